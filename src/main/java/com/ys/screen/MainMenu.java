/*
 * Runs the main menu: show() reads saved progress from PlayerData and art from UIAssets and builds
 * every widget, render() redraws the whole menu each frame, and touchDown and touchUp turn touches
 * into actions. A press is stored in mButton on touch down, and it only takes effect in touchUp if
 * the finger is released over that same button; gotoSelectMenu then changes the mode, toggles
 * music or switches to another screen. While the gift dialog is open, only its two buttons respond
 * to touches. Purchase results come back through the IGameFeeBack callbacks, which update gold and
 * close the dialog.
 */
package com.ys.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.Ray;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.raiden.IGameFeeBack;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.Raiden;
import com.ys.raiden.UIAssets;
import com.ys.widget.DefaultButton;
import com.ys.widget.FactorySelector;
import com.ys.widget.ScaleButton;

/**
 * Main menu screen: difficulty selection, plane and aid switching, gold shop and gift pack.
 * */
public class MainMenu implements Screen, InputProcessor,IGameFeeBack {
	
	/**
	 * One shared menu, created lazily by getInstance; show() rebuilds its widgets and re-reads
	 * saved data each time the menu is displayed.
	 */
	private static MainMenu instance = null;
	
	/**
	 * Created in show() and disposed in hide(), so render() may only run between those two calls.
	 */
	private SpriteBatch batch;
	
	/**
	 * Taken from UIAssets; render() sets its scale to 0.7 and then 1.2 every frame, so it ends
	 * each frame at 1.2.
	 */
	private BitmapFont font;
	
	private TextureRegion mScreenBg;
	
	private TextureRegion npcgirl;
	
	private TextureRegion main_bg_1;
	
	private TextureRegion goldBg;
	
	private TextureRegion main_bg_2;
	
	// button pressed on touch down
	private DefaultButton mButton;
	
	private ScaleButton mMusicSetBtn;
	private ScaleButton mAddGoldBtn;
	private ScaleButton mGiftBtn;
	
	private ScaleButton mSwitchPlaneBtn;
	private ScaleButton mSwitchAidBtn;
	private ScaleButton mBeginGameBtn;
	
	private FactorySelector selector_simple;
	private FactorySelector selector_middle;
	private FactorySelector selector_hell;
	
	// gift dialog buttons
	private ScaleButton mGiftYes;
	private ScaleButton mGiftNo;
	
	private Sprite mGiftBg;
	
	/**
	 * While true, touch handling checks only mGiftYes and mGiftNo.
	 */
	private boolean isGiftShown;
	
	/**
	 * When true the gift icon and dialog are not drawn and the gift button cannot open the dialog.
	 */
	private boolean isGiftGet;
	
	/**
	 * Copied from PlayerData in show() and after a purchase; it is not re-read every frame.
	 */
	private int mGoldNumber;
	
	/**
	 * Used as an index into playerPlane and for the level lookup; forced to 0 in show() when the
	 * saved hero is locked.
	 */
	private int heroId;
	private int petId;
	
	private Sprite aidLeftSprite;
	private Sprite aidRightSprite;
	
	private Sprite smallPlaneSprite;
	private Sprite smallAidSprite;
	
	private Sprite mGoldPng;
	private Sprite playerPlaneSprite;
	
	/**
	 * Level numbers drawn after the "LV:" labels; filled in show().
	 */
	private String strPlaneLV = "";
	private String strAidLV = "";
	private String strLV = "LV:";
	
	/**
	 * Centred at half the logical width and height, so its view covers 0..width by 0..height, the
	 * same area the batch draws into; the touch handlers use it to map screen pixels onto that
	 * area.
	 */
	OrthographicCamera camera;
	
	// pick ray for button hit tests
	Ray collisionRay;
	
	/**
	 * Private so the screen is only obtained through getInstance.
	 */
	private MainMenu() {}
	
	
	
	private void addGold() {
		Raiden.getInstance().setScreen(new GoldShop());
	}
	
	private void beginGame() {
		Raiden.getInstance().setScreen(new GameScreen());
	}
	
	public static MainMenu getInstance() {
		if (instance == null) {
			instance = new MainMenu();
		}
		return instance;
	}
	
	/**
	 * Builds the sprite for the given pet id, or null for an unknown id.
	 * */
	private Sprite getPetSprite(int id) {
		Sprite sprite = null;
		if (id == RaidenProvider.PET_GUAGUA_ID) {
			sprite = new Sprite(UIAssets.getInstance().ggTexture[0]);
		}
		else if (id == RaidenProvider.PET_PIPI_ID) {
			sprite = new Sprite(UIAssets.getInstance().ppTexture[0]);
		}
		else if (id == RaidenProvider.PET_XIAOYAN_ID) {
			sprite = new Sprite(UIAssets.getInstance().xyTexture[0]);
		}
		return sprite;
	}
	
	/**
	 * Runs the action of the currently pressed button.
	 * */
	private void gotoSelectMenu() {
		
		// Identity checks against the widgets set in touchDown; touchUp only calls this when
		// mButton is non-null, so the gift widgets, which stay null when hero 2 is already
		// unlocked, never match by accident.
		if (mButton == mAddGoldBtn) {
			addGold();
		}
		else if (mButton == mSwitchPlaneBtn) {
			switchPlane();
		}
		else if (mButton == mSwitchAidBtn) {
			switchAid();
		}
		else if (mButton == mMusicSetBtn) {
			musicSetting();
		}
		else if (mButton == mBeginGameBtn) {
			beginGame();
		}
		else if (mButton == selector_simple) {
			selSimpleMode();
		}
		else if (mButton == selector_middle) {
			selMiddleMode();
		}
		else if (mButton == selector_hell) {
			selHellMode();
		}
		else if (mButton == mGiftBtn) {
			// Once the gift is obtained, the dialog cannot be opened again.
			if(!isGiftGet) {
				isGiftShown = true;
			}
		}
		else if (mButton == mGiftYes) {
			// Starts the purchase; the outcome arrives later through gameFeeSucceed, gameFeeFailed
			// or gameFeeCancel, and each of them closes the dialog.
			Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_HAPPY_PACKAGE);
		}
		else if (mButton == mGiftNo) {
			isGiftShown = false;
		}
	}
	
	/**
	 * Either marks the gift as obtained or builds its icon, dialog background and yes/no buttons;
	 * in the first case those widgets stay null, which is why the touch handlers null-check
	 * mGiftBtn.
	 */
	private void initGift(){
		// the gift is only offered while hero 2 is still locked
		if (PlayerData.getInstance().getHeroEnable(RaidenProvider.HERO_NINA_ID)) {
			isGiftGet = true;
		}
		else {
			mGiftBtn = new ScaleButton(
					UIAssets.getInstance().gift_icon, 
					new Vector2(30,280));
			
			mGiftYes = new ScaleButton(
					UIAssets.getInstance().gift_yes, 
					new Vector2(RaidenProvider.width/2f+40,RaidenProvider.height/2f-156));
					
			mGiftNo = new ScaleButton(
					UIAssets.getInstance().gift_no, 
					new Vector2(RaidenProvider.width/2f-140,RaidenProvider.height/2f-156));
					
			mGiftBg = UIAssets.getInstance().gift_bg;
			mGiftBg.setCenter(RaidenProvider.width/2f,RaidenProvider.height/2f);
			isGiftShown = false;
			isGiftGet = false;
		}
		
	}
	
	/**
	 * Toggles background music on or off.
	 * */
	private void musicSetting() {
		// The saved flag and live playback are flipped together and the icon is refreshed; the
		// flag is written to storage by the save in touchUp.
		boolean musicEnable = PlayerData.getInstance().getMusicEnable();
		
		PlayerData.getInstance().setMusicEnable(!musicEnable);
		MusicAssets.enablePlayMusic(!musicEnable);
		
		setMusicBtnSprite();
	}
	
	private void selHellMode() {
		// Acts only when this selector's getState() is true; it then marks this selector picked,
		// unpicks the other two and stores the mode.
		if (selector_hell.getState() == true) {
			selector_simple.setPicked(false);
			selector_middle.setPicked(false);
			selector_hell.setPicked(true);
			
			PlayerData.getInstance().setCurrentMode(PlayerData.HELL_MODE);
		}
	}
	
	private void selMiddleMode() {
		if (selector_middle.getState() == true) {
			selector_simple.setPicked(false);
			selector_middle.setPicked(true);
			selector_hell.setPicked(false);
			
			PlayerData.getInstance().setCurrentMode(PlayerData.MIDDLE_MODE);
		}
	}
	
	private void selSimpleMode() {
		if (selector_simple.getState() == true) {
			selector_simple.setPicked(true);
			selector_middle.setPicked(false);
			selector_hell.setPicked(false);
			
			PlayerData.getInstance().setCurrentMode(PlayerData.SIMPLE_MODE);
		}
	}
	
	private void setCurMode(int mode) {
		// Maps a saved mode 0, 1 or 2 to its selector; any other value leaves all three selectors
		// as constructed.
		switch(mode){
			case 0       : selSimpleMode();   break; 
			case 1       : selMiddleMode();   break; 
			case 2       : selHellMode();     break; 
			}
	}
	
	/**
	 * Shows the music button icon matching the current music setting.
	 * */
	private void setMusicBtnSprite() {
		if (PlayerData.getInstance().getMusicEnable()) {
			mMusicSetBtn.setMusicSprite(UIAssets.getInstance().ic_on);
		}
		else {
			mMusicSetBtn.setMusicSprite(UIAssets.getInstance().ic_off);
		}
	}
	
	private void showGift(){
		if(!isGiftGet){
			mGiftBtn.draw(batch);
			if (isGiftShown) {
				mGiftBg.draw(batch);
				mGiftYes.draw(batch);
				mGiftNo.draw(batch);
			}
		}
	}
	
	private void switchAid() {
		Raiden.getInstance().setScreen(new SwitchAidScreen());
	}
	
	private void switchPlane() {
		Raiden.getInstance().setScreen(new SwitchPlaneScreen());
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public void gameFeeCancel() {
		isGiftShown = false;
	}

	@Override
	public void gameFeeFailed() {
		isGiftShown = false;
	}

	@Override
	public void gameFeeSucceed(int status, int feeId) {
		// Unlocks hero 2 and adds 7200 gold; for example, 500 saved gold becomes 7700 on screen.
		// It saves straight away because this callback does not pass through touchUp's save.
		PlayerData.getInstance().setHeroEnable(RaidenProvider.HERO_NINA_ID, true);
		PlayerData.getInstance().addGold(7200);
		mGoldNumber = PlayerData.getInstance().getGold();
		
		PlayerData.getInstance().save();

		isGiftShown = false;
		isGiftGet = true;
	}
	
	@Override
	public void hide() {
		// show() makes a new batch each time the menu comes back.
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back only reaches this method because show() calls setCatchBackKey(true); progress is
		// saved before the exit request.
		if(keycode == Keys.BACK){
			PlayerData.getInstance().save();
			Raiden.getInstance().getGameFee().gameExit();
		}
		// Every input method returns false, so the event is never marked as handled.
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void render(float delta) {
		// Clears to blue, then draws from back to front; showGift comes last so the dialog covers
		// everything else.
		Gdx.gl.glClearColor(0, 0, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		
		// backgrounds
		batch.draw(mScreenBg, 0, 0,480,800);
		batch.draw(npcgirl, 20, 420);
		batch.draw(main_bg_1, 5, 280);
		batch.draw(main_bg_2, 15, 110);
		
		// difficulty selectors
		selector_simple.draw(batch);
		selector_middle.draw(batch);
		selector_hell.draw(batch);
		
		// gold display
		batch.draw(goldBg,295,743,140,44);
		mGoldPng.draw(batch);
		mAddGoldBtn.draw(batch);
		
		mSwitchPlaneBtn.draw(batch);
		mSwitchAidBtn.draw(batch);
		
		mMusicSetBtn.draw(batch);
		mBeginGameBtn.draw(batch);
		
		smallPlaneSprite.draw(batch);
		smallAidSprite.draw(batch);
		
		// Small scale for the plane and aid level labels; the gold count below uses 1.2.
		font.getData().setScale(0.7f);
		font.draw(batch,strLV,80,260);
		font.draw(batch,strLV,190,260);
		font.draw(batch,strPlaneLV,120,260);
		font.draw(batch,strAidLV,230,260);
		
		font.getData().setScale(1.2f);
		// The gold count is converted to text on every frame.
		font.draw(batch,String.valueOf(mGoldNumber),310,780);
		
		aidLeftSprite.draw(batch);
		aidRightSprite.draw(batch);
		
		playerPlaneSprite.draw(batch);
		showGift();
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void show() {
		// Re-registers this screen as the input processor each time it is shown, since other
		// screens replace it.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		batch = new SpriteBatch();
		// Replaced a few lines later by camera.combined, which gives the same x/y mapping from
		// 0..width and 0..height.
		batch.getProjectionMatrix().setToOrtho2D(0,0, RaidenProvider.width, RaidenProvider.height);
		
		camera = new OrthographicCamera(RaidenProvider.width, RaidenProvider.height);
		camera.position.x = RaidenProvider.width/2f;
		camera.position.y = RaidenProvider.height/2f;
		camera.update();
		
		batch.getProjectionMatrix().set(camera.combined);
		
		font = UIAssets.getInstance().getFont();
		
		mScreenBg = UIAssets.getInstance().ic_screen_bg;
	
		npcgirl = UIAssets.getInstance().ic_npcgirl_bg;
		
		main_bg_1 = UIAssets.getInstance().ic_main_bg1;
		
		main_bg_2 = UIAssets.getInstance().ic_main_bg3;
		
		selector_simple = new FactorySelector(new Vector2(40,570), 0);
		selector_middle = new FactorySelector(new Vector2(40,460), 1);
		selector_hell = new FactorySelector(new Vector2(40,350), 2);
		// Must run after all three selectors exist, because each sel method touches all three.
		setCurMode(PlayerData.getInstance().getCurrentMode());
		
		mGoldPng = UIAssets.getInstance().ic_gold;
		mGoldPng.setPosition(250, 740);
		
		goldBg = UIAssets.getInstance().ic_gold_bg;
		
		mAddGoldBtn = new ScaleButton(
			UIAssets.getInstance().ic_btnBg1,
			UIAssets.getInstance().ic_add_text,
			new Vector2(410,735));
		
		mGoldNumber = PlayerData.getInstance().getGold();
		
		mSwitchPlaneBtn = new ScaleButton(
			UIAssets.getInstance().ic_btnBg2,
			UIAssets.getInstance().ic_switch_plane_text,
			new Vector2(270, 200));
		
		mSwitchAidBtn = new ScaleButton(
			UIAssets.getInstance().ic_btnBg2,
			UIAssets.getInstance().ic_switch_aid_text,
			new Vector2(270, 125));
		
		mMusicSetBtn = new ScaleButton(
			UIAssets.getInstance().ic_btnBg4,
			UIAssets.getInstance().ic_music,
			new Vector2(10, 5));
		
		// Must follow the creation of mMusicSetBtn, which it updates.
		setMusicBtnSprite();
		
		mBeginGameBtn = new ScaleButton(
			UIAssets.getInstance().ic_btnBg3,
			UIAssets.getInstance().ic_beginGame_text,
			new Vector2(160, 5));
		
		// fall back to the first plane and aid when the saved ones are locked
		heroId = PlayerData.getInstance().getCurrentHero();
		petId = PlayerData.getInstance().getCurrentPet();
		
		// Locked saved choices fall back to id 0 so the sprites and level labels always show an
		// unlocked item.
		if (!PlayerData.getInstance().getHeroEnable(heroId)) {
			heroId = 0;
		}
		
		if (!PlayerData.getInstance().getPetEnable(petId)) {
			petId = 0;
		}
		
		// getPetSprite returns a new Sprite on each call, so the two large aids and the small icon
		// can each keep their own scale and position.
		aidLeftSprite = getPetSprite(petId);
		aidLeftSprite.setScale(0.8f);
		aidLeftSprite.setPosition(60, 135);
		
		aidRightSprite = getPetSprite(petId);
		aidRightSprite.setScale(0.8f);
		aidRightSprite.setPosition(190, 135);
		
		playerPlaneSprite = new Sprite(UIAssets.getInstance().playerPlane[heroId]);
		playerPlaneSprite.setScale(0.8f);
		playerPlaneSprite.setPosition(90, 120);
		
		smallPlaneSprite = new Sprite(UIAssets.getInstance().playerPlane[heroId]);
		smallPlaneSprite.setScale(0.3f);
		smallPlaneSprite.setPosition(0, 200);
		
		smallAidSprite = getPetSprite(petId);
		smallAidSprite.setScale(0.65f);
		smallAidSprite.setPosition(150, 220);
		
		strPlaneLV = "" + PlayerData.getInstance().getHeroLevel(heroId);
		strAidLV = "" + PlayerData.getInstance().getPetLevel(petId);
		
		MusicAssets.playMusic();
		
		// Builds the gift widgets; the assignment after it then overrides the isGiftGet value set
		// here.
		initGift();
		
		// the gift pack is currently disabled
		isGiftGet = true;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// The pick ray maps touch pixels, which have their origin at the top left, into the menu's
		// bottom-left coordinate space.
		collisionRay = camera.getPickRay(screenX, screenY);
		
		if (isGiftShown) {
			
			// Hit tests run in a fixed order and the first match wins where bounds overlap.
			if (Intersector.intersectRayBoundsFast(collisionRay, mGiftYes.getBoundingBox())) {
				mButton = mGiftYes;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, mGiftNo.getBoundingBox())) {
				mButton = mGiftNo;
			}
		}
		else {
			
			if (Intersector.intersectRayBoundsFast(collisionRay, mAddGoldBtn.getBoundingBox())) {
				mButton = mAddGoldBtn;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, selector_simple.getBoundingBox())) {
				mButton = selector_simple;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, selector_middle.getBoundingBox())) {
				mButton = selector_middle;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, selector_hell.getBoundingBox())) {
				mButton = selector_hell;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, mSwitchPlaneBtn.getBoundingBox())) {
				mButton = mSwitchPlaneBtn;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, mSwitchAidBtn.getBoundingBox())) {
				mButton = mSwitchAidBtn;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, mMusicSetBtn.getBoundingBox())) {
				mButton = mMusicSetBtn;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, mBeginGameBtn.getBoundingBox())) {
				mButton = mBeginGameBtn;
			}		
			else if (mGiftBtn != null && Intersector.intersectRayBoundsFast(collisionRay, mGiftBtn.getBoundingBox())) {
				mButton = mGiftBtn;
			}
			else {
				mButton = null;
			}
	
			// Only buttons on the main menu get the pressed look; in dialog mode setCheckedDown is
			// not called.
			if (mButton != null){
				mButton.setCheckedDown();
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Repeats touchDown's hit test at the release point, in the same order, so both handlers
		// resolve overlapping bounds the same way.
		collisionRay = camera.getPickRay(screenX, screenY);
		DefaultButton tempButton = null;
		
		if (isGiftShown) {
			
			if (Intersector.intersectRayBoundsFast(collisionRay, mGiftYes.getBoundingBox())) {
				tempButton = mGiftYes;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, mGiftNo.getBoundingBox())) {
				tempButton = mGiftNo;
			}
		}
		else {
			if (Intersector.intersectRayBoundsFast(collisionRay, mAddGoldBtn.getBoundingBox())) {
				tempButton = mAddGoldBtn;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, selector_simple.getBoundingBox())) {
				tempButton = selector_simple;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, selector_middle.getBoundingBox())) {
				tempButton = selector_middle;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, selector_hell.getBoundingBox())) {
				tempButton = selector_hell;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, mSwitchPlaneBtn.getBoundingBox())) {
				tempButton = mSwitchPlaneBtn;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, mSwitchAidBtn.getBoundingBox())) {
				tempButton = mSwitchAidBtn;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, mMusicSetBtn.getBoundingBox())) {
				tempButton = mMusicSetBtn;
			}
			else if (Intersector.intersectRayBoundsFast(collisionRay, mBeginGameBtn.getBoundingBox())) {
				tempButton = mBeginGameBtn;
			}		
			else if (mGiftBtn != null && Intersector.intersectRayBoundsFast(collisionRay, mGiftBtn.getBoundingBox())) {
				tempButton = mGiftBtn;
			}
		}
		
		// The pressed look is cleared on every release, including releases outside the pressed
		// button.
		if (mButton != null){
			mButton.setCheckedUp();
		}
		
		// only act when released over the same button that was pressed
		if (tempButton != null && tempButton == mButton) {
			// Pressing Begin Game, sliding off and releasing elsewhere starts nothing; on a match
			// the action runs first, then the tap sound plays and progress is saved.
			gotoSelectMenu();
			MusicAssets.playTapSound();
			PlayerData.getInstance().save();
		}
		
		return false;
	}

}
