/*
 * Runs the screen where the player browses support planes (pets), unlocks them and upgrades them.
 * show() builds every widget and calls updateUIData(), which copies the shown pet's level, stats
 * and costs from GVProvider and PlayerData into fields that render() draws each frame. touchDown()
 * remembers the button under the finger in mButton and presses it. touchUp() runs gotoSelectMenu()
 * only when the release lands on that same button, then saves player data. While a purchase dialog
 * flag is set, only OK and Cancel respond. Buying a locked pet goes through the game fee service,
 * which reports back to this object.
 */
package com.ys.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.Ray;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.raiden.IGameFeeBack;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.Raiden;
import com.ys.raiden.UIAssets;
import com.ys.widget.DefaultButton;
import com.ys.widget.PetBulletPreView;
import com.ys.widget.ProgressBar;
import com.ys.widget.ScaleButton;
import com.ys.widget.ScrollGallery;
import com.ys.widget.UpgradeButton;

/**
 * Implements IGameFeeBack so the screen can pass itself to gameFee() and get the purchase result.
 */
public class SwitchAidScreen implements Screen, InputProcessor,IGameFeeBack  {
	private ScaleButton mAddGoldBtn;
	private Sprite arrowSprite;
	private PetBulletPreView petBulletPreLeft;
	private PetBulletPreView petBulletPreRight;
	private ScaleButton mLeftBtn;
	private ScaleButton mRightBtn;
	/**
	 * Set from the gallery in updateUIData(); leftPage, rightPage and touchUp compare it with the
	 * gallery id to tell whether the shown pet changed.
	 */
	private int petId = 0;
	/**
	 * Loaded from PlayerData in updateUIData() and raised by one in upGrade().
	 */
	private int petLevel = 0;
	private UpgradeButton mUpgradeBtn;
	private Sprite mGoldPng; // 金币图标
	private ScaleButton mBeginGameBtn; // 开始游戏
	private ScrollGallery imageGallery;// 卷轴
	private TextureRegion goldBg;
	private TextureRegion aidPlane;
	private TextureRegion mTipsBackground, mBackground1,mBackground2, mScreenBg; // 纹理
	/**
	 * Button pressed in touchDown(), or null; touchUp() acts only when the release is on this same
	 * object.
	 */
	private DefaultButton mButton;
	/**
	 * Pick ray of the most recent touchDown(); touchDragged() and touchUp() reuse it for the
	 * gallery test, so a gesture that began on the gallery stays with the gallery.
	 */
	private Ray collisionRay;
	private BitmapFont font;
	
	/**
	 * Dialog text, written by upGrade() just before it raises one of the dialog flags.
	 */
	private String mGoldTips;
	private ProgressBar mATKBar, mATKSpeedBar; 
	private float stateTime = 0;
	private ScaleButton mBtnOK, mBtnCancel, mBackBtn;  // 对话框确定取消按钮
	/**
	 * Either flag makes drawTipsDialog() draw and limits touch hit tests to OK and Cancel.
	 */
	private boolean buyGoldDialogShow;
	private boolean buyAidDialogShow;
	private String strATK = "";
	private String atk = ""; 
	private String strATKSpeed = "";
	private String atkSpeed = "";
	private String strLV = "";
	private String level = "";
	private String strSpend = "";
	private String strUpgrade = ""; 
	/**
	 * Gold total for display; reread from PlayerData in show() and after each upgrade payment.
	 */
	private int mGoldNumber;
	private String strNextLevel = "";
	private String nextLevel = "";
	private SpriteBatch batch;
	private OrthographicCamera camera;

	/**
	 * Catches the back key and makes this screen the input processor. The camera is centred so
	 * world units match the RaidenProvider width and height; the second projection assignment
	 * replaces the first.
	 */
	public SwitchAidScreen() {
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, RaidenProvider.width,
				RaidenProvider.height);
		camera = new OrthographicCamera(RaidenProvider.width, RaidenProvider.height);
		camera.position.x = RaidenProvider.width / 2f;
		camera.position.y = RaidenProvider.height / 2f;
		camera.update();
		// 让batch根据camera进行坐标转换，我们通过camera进行位置的改变就可以改变整个游戏画面，而无需每个对象去单独改变。
		batch.getProjectionMatrix().set(camera.combined);
	}

	private void addGold() {
		Raiden.getInstance().setScreen(new GoldShop());
	}

	private void backMainMenu() {
		Raiden.getInstance().setScreen(MainMenu.getInstance());
	}

	/**
	 * Does nothing for a locked pet; the start button is also hidden in that case, but touchDown()
	 * still hit tests it, so this check is what blocks the start.
	 */
	private void beginGame() {
		if (PlayerData.getInstance().getPetEnable(petId)) {
			Raiden.getInstance().setScreen(new GameScreen());
		}
	}

	/**
	 * Called last in render() so the dialog sits above everything else. The black colour and 0.8
	 * scale stay on the shared font; render() sets both again before its own text on the next
	 * frame.
	 */
	private void drawTipsDialog() {
		if ((!buyGoldDialogShow && !buyAidDialogShow))
			return;
		batch.draw(mTipsBackground, 15f, 260f, 450f, 300f); // 对话框

		font.setColor(Color.BLACK);
		font.getData().setScale(0.8f);
		font.draw(batch, mGoldTips, 70f, 450f);
		mBtnOK.draw(batch);
		mBtnCancel.draw(batch);
	}

	/**
	 * Dispatches on the identity of mButton. Cancel clears both dialog flags. OK on the gold
	 * dialog opens the shop. OK on the pet dialog closes it and asks for a paid purchase with a
	 * fee id chosen by pet; a pet other than the two listed closes the dialog with no request.
	 */
	private void gotoSelectMenu() {
		if (mButton == mBackBtn) {
			backMainMenu();
		} else if (mButton == mRightBtn) {
			rightPage();
		} else if (mButton == mLeftBtn) {
			leftPage();
		} else if (mButton == mBeginGameBtn) {
			beginGame();
		} else if (mButton == mUpgradeBtn) {
			upGrade();
		} else if (mButton == mAddGoldBtn) {
			addGold();
		} else if (mButton == mBtnCancel) {
			if (buyAidDialogShow)
				buyAidDialogShow = false;
			if (buyGoldDialogShow)
				buyGoldDialogShow = false;
		} else if (mButton == mBtnOK) {
			if (buyGoldDialogShow) {
				buyGoldDialogShow = false;
				addGold();
			}
			else if (buyAidDialogShow) {
				buyAidDialogShow = false;
				GVProvider.getInstance().getCostByPet(petId);
				if (petId == RaidenProvider.PET_PIPI_ID)
					Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_AID_PIPI);
				else if (petId == RaidenProvider.PET_XIAOYAN_ID)
					Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_AID_XY);
			}
		}
	}

	/**
	 * Reloads the UI only when the gallery now shows a different pet, so a press that leaves the
	 * same pet shown does no reload.
	 */
	private void leftPage() {
		imageGallery.left();
		if (petId != imageGallery.getId()) {
			updateUIData();
		}
	}

	private void rightPage() {
		imageGallery.right();
		if (petId != imageGallery.getId()) {
			updateUIData();
		}
	}

	/**
	 * At max level the level label and value are blank, since there is no next level to show.
	 */
	private void setMaxState() {
		strNextLevel = "";
		level = ""; 
		strLV= "";
	}

	/**
	 * Shows the level an upgrade would reach, e.g. petLevel 3 gives "LV:" and "4".
	 */
	private void setNormalState() {
		strNextLevel = "下一级";
		strLV = "LV:";
		level = (petLevel + 1) + ""; 
	}
	
	/**
	 * A locked pet shows the level it would have once bought, which is 1.
	 */
	private void setShopState(){
		strNextLevel = "下一级";
		strLV = "LV:";
		level = 1 + ""; 
	}

	/**
	 * Does nothing at max level. A locked pet opens the purchase dialog with its price. An
	 * unlocked pet pays the cost of level petLevel + 1 (value type 1): e.g. at level 2 with cost
	 * 300 and 1000 gold, 300 is subtracted, 700 is shown, and level 3 is stored and drawn. The
	 * save to disk happens later, in touchUp().
	 */
	private void upGrade() {
		int petLevelMax = GVProvider.getInstance().getPetMaxLevel(petId);
		if (petLevel == petLevelMax)
			return;

		boolean isEnable = PlayerData.getInstance().getPetEnable(petId);
		if (!isEnable) {
			mGoldTips = "购买此宠物需要\n" + "花费" + GVProvider.getInstance().getCostByPet(this.petId) + "元人民币" + ",是否确认?";
			buyAidDialogShow = true;
		} else {
			int val = (int) GVProvider.getInstance().getPetValue(petId,
					petLevel + 1, 1);
			// Gold equal to the cost is enough. For example, 500 gold against a cost of 500
			// upgrades; 499 opens the shop prompt.
			if (val > mGoldNumber) {
				mGoldTips = "金币不足,是否前往商城购买?";
				buyGoldDialogShow = true;
			} else {
				PlayerData.getInstance().subGold(val);
				// Reads the total back from PlayerData instead of subtracting locally, so the
				// display matches the stored value.
				mGoldNumber = PlayerData.getInstance().getGold();

				petLevel += 1;
				PlayerData.getInstance().setPetLevel(petId, petLevel);
				updateUIData();
				MusicAssets.getInstance();
				MusicAssets.playUpgradeSound();
			}
		}
	}

	/**
	 * Sets bar pixel widths for each known pet; any other id keeps the widths from the last known
	 * pet.
	 */
	private void updateBarWidth(int petId) {
		if (petId == RaidenProvider.PET_GUAGUA_ID) {
			mATKBar.setWidth(150);
			mATKSpeedBar.setWidth(150);
		} else if (petId == RaidenProvider.PET_PIPI_ID) {
			mATKBar.setWidth(140);
			mATKSpeedBar.setWidth(220);
		}
		else if (petId == RaidenProvider.PET_XIAOYAN_ID) {
			mATKBar.setWidth(200);
			mATKSpeedBar.setWidth(170);
		}
	}

	/**
	 * The button state is picked in order: locked, then max level, then normal. Text stats use
	 * value types 2 and 3 at the current level. The button's price is type 1 at the next level.
	 * Each bar gets the pet's maximum, its current value and its next-level value.
	 */
	private void updateUIData() { 
		petId = imageGallery.getId();
		// Only an unlocked pet becomes the current pet, so browsing locked ones keeps the last
		// usable choice.
		if (PlayerData.getInstance().getPetEnable(petId))
			PlayerData.getInstance().setCurrentPet(petId);

		petLevel = PlayerData.getInstance().getPetLevel(petId);
		if (!PlayerData.getInstance().getPetEnable(petId)) {
			mUpgradeBtn.setState(UpgradeButton.ENABLE_STATE);
			setShopState();
		} 
		else if (petLevel == GVProvider.getInstance().getPetMaxLevel(petId)) {
			mUpgradeBtn.setState(UpgradeButton.MAX_STATE);
			setMaxState();
		} else {
			mUpgradeBtn.setState(UpgradeButton.NORMAL_STATE);
			setNormalState();
		}  
		
		// 数值类型: 1 花费, 2 攻击力, 3 攻击速度
		int atkValue = (int) GVProvider.getInstance().getPetValue(petId, petLevel,
				2);  
		atk =  String.valueOf(atkValue );
		
		atkValue = (int) GVProvider.getInstance().getPetValue(petId, petLevel,
				3);
		atkSpeed = String.valueOf(atkValue ); 
		
		atkValue = (int) GVProvider.getInstance().getPetValue(petId, petLevel + 1,
				1);
		mUpgradeBtn.setSpend( String.valueOf(atkValue)); 
		
		// Left preview shows the current level and right shows the next; render() draws the
		// animated plane above each one.
		petBulletPreLeft.setData(petId, petLevel); 
		petBulletPreRight.setData(petId, petLevel + 1); 
		
		atkValue = (int) GVProvider.getInstance().getPetValue(petId, petLevel,
				1);
		strSpend = String.valueOf(atkValue);
		  
		updateBarWidth(petId);
		 
		atkValue = (int) GVProvider.getInstance().getPetMaxValue(petId,
				2); 
		mATKBar.setMaxValue(atkValue);  
		
		atkValue = (int) GVProvider.getInstance().getPetValue(petId, petLevel,
				2); 
		mATKBar.setCurValue(atkValue); 
		
		atkValue = (int) GVProvider.getInstance().getPetValue(petId, petLevel + 1,
				2); 
		mATKBar.setNextValue(atkValue); 
		
		atkValue = (int) GVProvider.getInstance().getPetMaxValue(petId,
				3); 
		mATKSpeedBar.setMaxValue(atkValue);  
		
		atkValue = (int) GVProvider.getInstance().getPetValue(petId, petLevel,
				3); 
		mATKSpeedBar.setCurValue(atkValue); 
		
		atkValue = (int) GVProvider.getInstance().getPetValue(petId, petLevel + 1,
				3);
		mATKSpeedBar.setNextValue(atkValue);
	}

	/**
	 * Only the batch is owned here; fonts, textures and sprites come from the UIAssets singleton
	 * and stay with it.
	 */
	@Override
	public void dispose() {
		batch.dispose();
	}

	/**
	 * Nothing to undo, because OK already closed the purchase dialog before the fee request.
	 */
	@Override
	public void gameFeeCancel() {

	}

	@Override
	public void gameFeeFailed() {

	}

	/**
	 * Unlocks the pet held in petId when the result arrives, and refreshes so the button leaves
	 * its locked state. The data is saved at once, because this callback does not go through
	 * touchUp().
	 */
	@Override
	public void gameFeeSucceed(int status, int feeId) {
		PlayerData.getInstance().setPetEnable(petId, true); 
		updateUIData(); 
		PlayerData.getInstance().save();
	}

	@Override
	public void hide() {
		// A new screen is built for every visit, so leaving it is its end.
		dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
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

	/**
	 * Draws back to front: background, gold bar, gallery and arrows, animated planes and previews,
	 * buttons, labels, stat bars, then the dialog.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 1, 1); 
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();

		batch.draw(mScreenBg, 0, 0, 480, 800);
		batch.draw(mBackground1, 5, 280); 
		batch.draw(mBackground2, 15, 110); 
		// 金币背景
		batch.draw(goldBg, 295, 743, 140, 44);
		mGoldPng.draw(batch);
		mAddGoldBtn.draw(batch);

		imageGallery.draw(batch, delta);
		mLeftBtn.draw(batch);
		mRightBtn.draw(batch);
		arrowSprite.draw(batch);

		// Uses the frame time from Gdx.graphics rather than the delta parameter. aidAnimation is
		// indexed by petId, so petId must be a valid index into it.
		stateTime += Gdx.graphics.getDeltaTime();
		// Looping key frame, so the animation repeats however large stateTime grows.
		aidPlane = UIAssets.getInstance().aidAnimation[petId].getKeyFrame(
				stateTime, true);
		batch.draw(aidPlane, 50f, 145f, 40, 35f);
		batch.draw(aidPlane, 185f, 145f, 40, 35f);
		petBulletPreLeft.draw(batch, delta);
		petBulletPreRight.draw(batch, delta); 
		mUpgradeBtn.draw(batch);

		mBackBtn.draw(batch);
		// The start button appears only for an unlocked pet, which matches the check in
		// beginGame().
		boolean result = PlayerData.getInstance().getPetEnable(petId);
		if (result)
			mBeginGameBtn.draw(batch);

		// The gold total uses 1.2 scale; the level labels that follow use 0.7.
		font.getData().setScale(1.2f);
		font.setColor(Color.WHITE);
		font.draw(batch, String.valueOf(mGoldNumber), 310f, 780f);
		
		font.getData().setScale(0.7f);
		font.draw(batch, strNextLevel, 290f, 250f);
		font.draw(batch, strLV, 360f, 250f);
		font.draw(batch, level, 400f, 250f);
		
		font.setColor(Color.BLACK);
		font.draw(batch, strATK, 40f, 400);
		font.draw(batch, atk, 140f, 400); 
		font.draw(batch, strATKSpeed, 40f, 360f);
		font.draw(batch, atkSpeed, 140f, 360f);
		
		mATKBar.draw(batch);
		mATKSpeedBar.draw(batch);
		
		drawTipsDialog();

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

	/**
	 * Rebuilds every widget each time the screen is shown. This must run before render() and the
	 * touch handlers, because they use these fields without null checks (apart from the gallery
	 * and ray checks in the drag and release handlers).
	 */
	@Override
	public void show() {
		font = UIAssets.getInstance().getFont();
		mScreenBg = UIAssets.getInstance().ic_screen_bg;

		goldBg = UIAssets.getInstance().ic_gold_bg;
		mGoldPng = UIAssets.getInstance().ic_gold;
		mGoldPng.setPosition(250, 740);
		mAddGoldBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg1,
				UIAssets.getInstance().ic_add_text, new Vector2(410, 735));

		// Rereads gold here so a return from the shop shows the new total.
		mGoldNumber = PlayerData.getInstance().getGold();
 

		mBackground1 = UIAssets.getInstance().ic_main_bg1;
		mBackground2 = UIAssets.getInstance().ic_main_bg3;

		imageGallery = new ScrollGallery(
				UIAssets.getInstance().ic_aidPlane, new Vector2(150f,
						420f));
		petId = PlayerData.getInstance().getCurrentPet();
		// The gallery starts on the saved current pet; this must come before updateUIData(), which
		// takes petId from the gallery.
		imageGallery.setId(petId);

		arrowSprite = new Sprite(UIAssets.getInstance().ic_arrow3); 
		arrowSprite.setPosition(120f, 170f);

		mUpgradeBtn = new UpgradeButton(UIAssets.getInstance().ic_btnBg2,
				UIAssets.getInstance().ic_gold, new Vector2(270, 140));

		mLeftBtn = new ScaleButton(UIAssets.getInstance().ic_arrow2,
				new Vector2(10f, 450f));
		// The right arrow is the left arrow's texture flipped horizontally.
		Sprite arrow = new Sprite(UIAssets.getInstance().ic_arrow2);
		arrow.setFlip(true, false);
		mRightBtn = new ScaleButton(arrow, new Vector2(420f, 450f));

		mBackBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg5,
				UIAssets.getInstance().ic_back, new Vector2(10, 5));
		mBeginGameBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg3,
				UIAssets.getInstance().ic_beginGame_text, new Vector2(160, 5));

		Sprite _bgBar = UIAssets.getInstance().ic_progressBar2;
		Sprite _fgBar = UIAssets.getInstance().ic_progressBar1;
		Sprite _curvalueBar = UIAssets.getInstance().ic_progressBar3;

		petBulletPreLeft = new PetBulletPreView(new Vector2(70f, 130f));
		petBulletPreRight = new PetBulletPreView(new Vector2(205f, 130f));

		// Both bars share the same three sprites; their own positions and values are set
		// separately.
		mATKBar = new ProgressBar(_bgBar, _fgBar, _curvalueBar);
		mATKBar.setPosition(180f, 383f);

		mATKSpeedBar = new ProgressBar(_bgBar, _fgBar, _curvalueBar);
		mATKSpeedBar.setPosition(180f, 342f);

		strATKSpeed = "攻击速度";
		strATK = "攻  击  力"; 
		 
        mTipsBackground = UIAssets.getInstance().ic_tips_background;
		
		mBtnOK = new ScaleButton(UIAssets.getInstance().ic_sure, new Vector2(270f, 300f));
		mBtnOK.setScale(1.1f);
		mBtnCancel = new ScaleButton(UIAssets.getInstance().ic_cancel, new Vector2(80f, 300f));
		mBtnCancel.setScale(1.1f);
		// Both dialogs start closed on every show, so a dialog left open is not shown again.
		buyGoldDialogShow = false;
		buyAidDialogShow = false;
		// Fills the labels, bars and button state before the first frame is drawn.
		updateUIData();
		
	}

	/**
	 * Converts the touch to a world ray with the camera. The gallery is tested first and gets the
	 * raw x; a hit there clears mButton so no button is pressed. Returns false in every case.
	 */
	@Override
	public boolean touchDown(int screenx, int screeny, int pointer, int button) {
		collisionRay = camera.getPickRay(screenx, screeny); 
		if (buyAidDialogShow || buyGoldDialogShow) {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnOK.getBoundingBox())) {
				mButton = mBtnOK;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnCancel.getBoundingBox())) {
				mButton = mBtnCancel;
			} else {
				mButton = null;
			}
		} else {

			if (Intersector.intersectRayBoundsFast(collisionRay,
					imageGallery.getBoundingBox())) {
				imageGallery.touchDown(screenx);
				mButton = null;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					mBackBtn.getBoundingBox())) {
				mButton = mBackBtn;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					mLeftBtn.getBoundingBox())) {
				mButton = mLeftBtn;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					mRightBtn.getBoundingBox())) {
				mButton = mRightBtn;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					mBeginGameBtn.getBoundingBox())) {
				mButton = mBeginGameBtn;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					mUpgradeBtn.getBoundingBox())) {
				mButton = mUpgradeBtn;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					mAddGoldBtn.getBoundingBox())) {
				mButton = mAddGoldBtn;
			} else {
				mButton = null;
			}
		}
		if (mButton != null) {
			mButton.setCheckedDown();
		}
		return false;
	}

	/**
	 * Returns early before the first touch and while a dialog is open. It tests the ray stored at
	 * touchDown rather than the current point, so the gallery scrolls only for drags that began on
	 * it.
	 */
	@Override
	public boolean touchDragged(int screenx, int screeny, int pointer) {
		if (collisionRay == null || imageGallery == null
				|| buyAidDialogShow || buyGoldDialogShow)
			return false;
		if (Intersector.intersectRayBoundsFast(collisionRay,
				imageGallery.getBoundingBox())) {
			imageGallery.touchDragged(screenx);
		}
		return false;
	}

	/**
	 * If the press began on the gallery, the release goes to the gallery wherever the finger ends.
	 * Otherwise a new ray at the release point picks a button. Whatever was pressed is released,
	 * but it acts only when both match: e.g. press Left, slide onto Right and release, and nothing
	 * happens.
	 */
	@Override
	public boolean touchUp(int screenx, int screeny, int arg2, int arg3) {
		DefaultButton button = null;
		// Guards against a release that arrives before show() or before any touchDown().
		if (imageGallery.getBoundingBox() == null || collisionRay == null)
			return false;
		if (!buyAidDialogShow && !buyGoldDialogShow
				&& Intersector.intersectRayBoundsFast(collisionRay,
						imageGallery.getBoundingBox())) {
			imageGallery.touchUp();
			if (petId != imageGallery.getId()) {
				updateUIData();
			}  
		} else {
			Ray ray = camera.getPickRay(screenx, screeny);
			if (buyAidDialogShow || buyGoldDialogShow) {
				if (Intersector.intersectRayBoundsFast(ray,
						mBtnOK.getBoundingBox())) {
					button = mBtnOK;
				} else if (Intersector.intersectRayBoundsFast(ray,
						mBtnCancel.getBoundingBox())) {
					button = mBtnCancel;
				}
			} else {
				if (Intersector.intersectRayBoundsFast(ray,
						mBackBtn.getBoundingBox())) {
					button = mBackBtn;
				} else if (Intersector.intersectRayBoundsFast(ray,
						mLeftBtn.getBoundingBox())) {
					button = mLeftBtn;
				} else if (Intersector.intersectRayBoundsFast(ray,
						mRightBtn.getBoundingBox())) {
					button = mRightBtn;
				} else if (Intersector.intersectRayBoundsFast(ray,
						mBeginGameBtn.getBoundingBox())) {
					button = mBeginGameBtn;
				} else if (Intersector.intersectRayBoundsFast(ray,
						mUpgradeBtn.getBoundingBox())) {
					button = mUpgradeBtn;
				} else if (Intersector.intersectRayBoundsFast(ray,
						mAddGoldBtn.getBoundingBox())) {
					button = mAddGoldBtn;
				} else {
					button = null;
				}
			}
			if (mButton != null) {
				if (mButton != null) {
					mButton.setCheckedUp();
				}
			}
			// Each completed button action plays the tap sound and saves player data, which also
			// saves upgrades made in upGrade().
			if (button != null && button == mButton) {
				gotoSelectMenu();
				MusicAssets.playTapSound();
				PlayerData.getInstance().save();
			}
		}
		return false;
	}
}
