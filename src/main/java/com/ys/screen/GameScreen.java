/*
 * Runs one play session: show() builds the batch, camera and HUD buttons, and resets the shared
 * World singleton. Each frame, render() runs whichever of three GameRender states is current, then
 * draws the HUD and any open dialog on top. The play state advances the World, pause draws the
 * revive dialog over a frozen frame, and over switches to SettleScreen. A touch fires a button
 * only if it is released on the same button it was pressed on; other touches steer the hero.
 * Purchases go through the game fee service, which calls back into the gameFee* methods to close
 * dialogs and resume play.
 */
package com.ys.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.entitys.Entity;
import com.ys.entitys.World;
import com.ys.raiden.GameAssets;
import com.ys.raiden.IGameFeeBack;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.Raiden;
import com.ys.raiden.UIAssets;
import com.ys.widget.BoomWidget;
import com.ys.widget.DefaultButton;
import com.ys.widget.FuhuoDialog;
import com.ys.widget.ScaleButton;

public class GameScreen implements Screen, InputProcessor, IGameFeeBack {
	/** The invalid pointer is an unused pointer index **/
	public static int invalidPointer = -1;

	private TextureRegion mTipsBackground;
	private ScaleButton mBtnOK;
	private ScaleButton mBtnCancel;
	/**
	 * True while the buy-bomb dialog is open; touch routing and the fee callbacks both check it.
	 */
	private boolean buyBoomDialogShow;
	private String buyTips;
	/**
	 * Counts the frames the revive dialog has been drawn; it is reset in show() and after a paid
	 * revive, so the next death pauses again.
	 */
	private int fuhuoDialogShow;
	private boolean backMenuDialogShow;
	private ScaleButton pauseButton;
	private ScaleButton backMenuButton;
	private ScaleButton goonButton;

	/**
	 * Rebuilt from the camera on every touch down and up, to hit-test button bounding boxes.
	 */
	Ray collisionRay;
	/**
	 * The button pressed on touchDown, compared again on touchUp; while it is null, touches and
	 * drags move the hero instead.
	 */
	private DefaultButton mButton;
	BoomWidget mBoomBtn;
	private BitmapFont font;
	/**
	 * Frames left to show the kill-streak counter; conKillNumber holds the streak value latched
	 * when the timer was restarted.
	 */
	private int conKillShowTime = 0;
	private int conKillNumber = 0;
	
	/**
	 * Game state object whose onRender is called once per frame by render(); initRenders supplies
	 * the three concrete states.
	 */
	class GameRender {
		public void renderHUD() {
		}

		public void onRender(float delta) {
		}
	}

	SpriteBatch batch;
	OrthographicCamera camera;
	Vector3 touchPoint;
	Vector3 dragPoint;
	Vector3 touchHud;
	int touchPointer;
	GameRender currentRender;
	GameRender playRender;
	GameRender pauseRender;
	GameRender overRender;
	int mScore;
	private TextureRegion mHpSpriteBg;
	private TextureRegion mHpSprite;
	private TextureRegion mHpText;
	/**
	 * Bar pixels per hit point, set in show() so full starting HP fills 132 px; with 100 starting
	 * HP the scale is 1.32 and 50 HP draws a 66 px bar.
	 */
	private float mHpWidthScale = 0.0f;
	/**
	 * The last captured frame, drawn as the backdrop of the pause dialogs; its texture is disposed
	 * when the next capture replaces it.
	 */
	private Sprite screenShot;
	/**
	 * Reused every frame by updateScore to hold the score digit images, lowest digit first.
	 */
	private Array<TextureRegion> scoreRegionArray = new Array<TextureRegion>();

	/**
	 * Assets and the session's settle data are prepared at construction, before show() sets up the
	 * World.
	 */
	public GameScreen() {
		// 游戏资源初始化
		GameAssets.fnInitialize();
		GVProvider.getInstance().load();
		// 重置
		SettleData.getInstance().reset();
	}

	/**
	 * Seconds since the last tap, advanced in render(); -1 means idle, and render() returns it to
	 * -1 once it passes 0.8 s.
	 */
	private float doubleClickTime = 0.0f;

	/**
	 * 双击
	 */
	private void doubleClick() {
		// From idle, a tap starts the window at 0. A second tap at 0.2 s fires a bomb and returns
		// to idle. A tap at 0.5 s only restarts the window at 0.
		if (doubleClickTime < 0.0f) {
			doubleClickTime = 0.0f;
		} else if (doubleClickTime < 0.3) {
			brushBoom();
			doubleClickTime = -1.0f;
		} else {
			doubleClickTime = 0.0f;
		}

	}

	/**
	 * 释放炸弹
	 */
	private void brushBoom() {
		// Bombs can only be used during play; in the pause and over states the call does nothing.
		if (currentRender == playRender) {
			// One bomb is spent if any are on hand; otherwise the frame is captured and the buy
			// dialog opens in the pause state, which stops the World advancing.
			if (mBoomBtn.getBoomNumber() > 0) {// 发射火箭弹
				mBoomBtn.subBoom();
				World.getInstance().createBomb();
			} else { // 购买火箭弹，由暂停状态实现，锁屏操作
				screenShot = getScreenShot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				currentRender = pauseRender;
				buyBoomDialogShow = true;
			}
		}
	}

	/**
	 * Called from pauseRender in its own batch pass, and from render() when the state is not
	 * pause, so the dialog is drawn once per frame.
	 */
	private void drawFuhuoDialog(float delta) {
		if (FuhuoDialog.getInstance().getVisible()) {
			// Once the dialog's show time drops below 5, the World is stopped and the state moves
			// to game over.
			if (FuhuoDialog.getInstance().getShowTime() < 5) {
				World.getInstance().setRunning(false);
				currentRender = overRender;
				FuhuoDialog.getInstance().hide();
			}
			fuhuoDialogShow++;
			// Switching to pause only on the first drawn frame freezes play as soon as the dialog
			// appears.
			if (fuhuoDialogShow == 1) { // 仅在首次显示时切换到暂停
				currentRender = pauseRender;}
			FuhuoDialog.getInstance().draw(batch, delta);
		}
	}

	/**
	 * Coordinates are in the virtual RaidenProvider space because the batch uses the camera's
	 * projection.
	 */
	private void drawBuyBoomDialog() {
		if (buyBoomDialogShow) {
			if (screenShot != null) {
				batch.draw(screenShot, 0, 0, RaidenProvider.width,
						RaidenProvider.height);
			}
			batch.draw(mTipsBackground, 15, 260, 450, 300);
			font.setColor(Color.BLACK);
			font.getData().setScale(0.8f);
			font.draw(batch, buyTips, 70, 450);
			mBtnOK.draw(batch);
			mBtnCancel.draw(batch);
		}
	}

	private void drawBackMenuDialog() {
		if (backMenuDialogShow) {
			if (screenShot != null) {
				batch.draw(screenShot, 0, 0, RaidenProvider.width,
						RaidenProvider.height);
			}
			goonButton.draw(batch);
			backMenuButton.draw(batch);
		}
	}

	/**
	 * The streak count is read every frame; any streak above 4 restarts the display timer at
	 * CON_KILL_SHOWTIME frames.
	 */
	private void drawConsecutiveKill(float delta) {
		int conseKillNumber = SettleData.getInstance().getConseKillNumber(delta);
		if (conseKillNumber > 4) {
			conKillShowTime = RaidenProvider.CON_KILL_SHOWTIME;
			conKillNumber = conseKillNumber; // 决定显示几
		}
		if (conKillShowTime > 0) {
			conKillShowTime--;
			// A streak of 12 draws numScore[1] at x 75 and numScore[2] at x 97; a streak below 10
			// draws one digit.
			if (conKillNumber < 10){
				batch.draw(GameAssets.numScore[conKillNumber], 75, 450, 22, 35);
			} else if (conKillNumber >= 10){
				batch.draw(GameAssets.numScore[conKillNumber/10], 75, 450, 22, 35);
				batch.draw(GameAssets.numScore[conKillNumber%10], 75+22, 450, 22, 35);	
			}
			batch.draw(GameAssets.ic_consecutive_kill,10, 450); //连斩
		}
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	/**
	 * Called from show() after the World is initialised; each state replaces only onRender.
	 */
	private void initRenders() {
		playRender = new GameRender() {
			@Override
			public void onRender(float delta) {
				// Once the World stops running, the state moves to over, so the next frame opens
				// the settlement screen.
				if (World.getInstance().isRunning()) {
					World.getInstance().render(delta);
				} else {
					currentRender = overRender;}
			}
		};
		
		pauseRender = new GameRender() {
			@Override
			public void onRender(float delta) {
				// The World is not rendered here, so play stays frozen behind the revive dialog.
				// The batch is begun and ended here because render() opens its own pass
				// afterwards.
				batch.begin();
				drawFuhuoDialog(delta);
				batch.end();
			}
		};
		
		overRender = new GameRender() {
			@Override
			public void onRender(float delta) {
				// A new SettleScreen replaces this screen each time this state runs.
				Raiden.getInstance().setScreen(new SettleScreen());
			}
		};
	}

	/**
	 * Pixmap rows from the framebuffer come out bottom-up, so the sprite is flipped vertically to
	 * appear upright. The capture is taken before switching to pauseRender, so the dialog backdrop
	 * shows the last play frame. The pixmap and the previous capture are released.
	 */
	private Sprite getScreenShot(int x, int y, int width, int height) {
		Pixmap frameBufferPixmap = ScreenUtils.getFrameBufferPixmap(x, y,
				width, height);
		Texture texture = new Texture(frameBufferPixmap);
		frameBufferPixmap.dispose();
		if (screenShot != null)
			screenShot.getTexture().dispose();
		screenShot = new Sprite(texture);
		screenShot.setFlip(false, true);
		return screenShot;
	}

	@Override
	public void render(float delta) {
		// The frame time is capped at 0.1 s, so a 0.5 s stall advances the game by only 0.1 s.
		float deltaTime = Math.min(0.1f, Gdx.graphics.getDeltaTime());
		// The state renders first and the HUD goes into a second batch pass, so the HUD and
		// dialogs appear above the world.
		currentRender.onRender(deltaTime);
		batch.begin();
		pauseButton.draw(batch);
		mBoomBtn.draw(batch);
		batch.draw(mHpText, 1, 745);
		batch.draw(mHpSpriteBg, 60, 745, 135, 33);
		// The bar width is current HP times mHpWidthScale.
		float width = World.getInstance().hero.getHp(); // blood width
		batch.draw(mHpSprite, 60, 750, mHpWidthScale * width, 25);
		updateScore();
		// pauseRender has drawn the revive dialog already in this frame.
		if (currentRender != pauseRender)
			drawFuhuoDialog(deltaTime);
		drawBuyBoomDialog();
		drawBackMenuDialog();
		drawConsecutiveKill(deltaTime); //连斩
		// Advances the double-tap window unless it is idle.
		if (doubleClickTime != -1.0f) {
			doubleClickTime = doubleClickTime + deltaTime;
			if (doubleClickTime > 0.8) {
				doubleClickTime = -1.0f;
			}
			
		}
		
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
		// The projection set just below is overwritten by the camera's combined matrix at 290. The
		// camera is centred so the virtual width by height area fills the screen.
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, RaidenProvider.width,
				RaidenProvider.height);
		camera = new OrthographicCamera(RaidenProvider.width,
				RaidenProvider.height);
		camera.position.x = RaidenProvider.width / 2.0f;
		camera.position.y = RaidenProvider.height / 2.0f;
		camera.update();
		batch.getProjectionMatrix().set(camera.combined);
		touchHud = new Vector3();
		touchPoint = new Vector3();
		dragPoint = new Vector3();

		// The World is reset, given this batch and marked running before init(). The hero's HP is
		// read later, at 335.
		World.getInstance().reset();
		World.getInstance().setBatch(batch);
		World.getInstance().setRunning(true);
		World.getInstance().resetLevelId();
		World.getInstance().init();
		PlayerData.getInstance().resetTempBomb();

		font = GameAssets.getFont();
		buyTips = "是否花0.1元人民币购买3颗炸弹";
		mTipsBackground = UIAssets.getInstance().ic_tips_background;
		mBtnOK = new ScaleButton(UIAssets.getInstance().ic_sure, new Vector2(
				270, 300));
		mBtnOK.setScale(1.1f);
		mBtnCancel = new ScaleButton(UIAssets.getInstance().ic_cancel,
				new Vector2(80, 300));
		mBtnCancel.setScale(1.1f);

		buyBoomDialogShow = false;
		backMenuDialogShow = false;
		fuhuoDialogShow = 0;
		pauseButton = new ScaleButton(new Sprite(GameAssets.pauseRegion),
				new Vector2(420, 735));
		goonButton = new ScaleButton(GameAssets.ic_goon_bg,
				GameAssets.ic_goon_text, new Vector2(100, 400));
		goonButton.setSize(300, 100);
		goonButton.setTextScale(1.2f);
		backMenuButton = new ScaleButton(GameAssets.ic_backmenu_bg,
				GameAssets.ic_backmenu_text, new Vector2(100, 200));
		backMenuButton.setSize(300, 100);
		backMenuButton.setTextScale(1.2f);

		mBoomBtn = new BoomWidget(new Vector2(0, 200));

		initRenders();
		currentRender = playRender;
		// 设置血槽
		mHpSpriteBg = GameAssets.hp_blood_bg;
		mHpSprite = GameAssets.hp_blood;
		mHpText = GameAssets.hp_title;
		FuhuoDialog.getInstance().setPosition(new Vector2(30, 300));
		// This must follow World init so the hero's starting HP is known; it divides by that HP.
		mHpWidthScale = 132.0f / World.getInstance().hero.getHp();

		// Catching Back sends that key to keyDown, which opens the back-menu dialog instead of
		// leaving the app.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {		
		// Every touch counts toward a double tap, including touches on buttons.
		doubleClick();
		collisionRay = camera.getPickRay(screenX, screenY);
		// mButton 用于判定touchup
		if (FuhuoDialog.getInstance().getVisible()) {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					(FuhuoDialog.getInstance()).getBoundingBox())) {
				mButton = (FuhuoDialog.getInstance());
			}
		} else if (currentRender == playRender) {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					mBoomBtn.getBoundingBox())) {
				mButton = mBoomBtn;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					pauseButton.getBoundingBox())) {
				mButton = pauseButton;
			}
		} else if (backMenuDialogShow) {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					goonButton.getBoundingBox())) {
				mButton = goonButton;
			}
			if (Intersector.intersectRayBoundsFast(collisionRay,
					backMenuButton.getBoundingBox())) {
				mButton = backMenuButton;
			}
		} else if (buyBoomDialogShow) {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnOK.getBoundingBox())) {
				mButton = mBtnOK;
			}
			if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnCancel.getBoundingBox())) {
				mButton = mBtnCancel;
			}
		} else {
			mButton = null;
		}
		if (mButton != null) {
			mButton.setCheckedDown();
		} else {
			// Pointer 1, a second finger, never moves the hero. The y value is flipped because
			// screen y grows downward and the World's y grows upward.
			if (pointer != 1)
				// 忽略 pointer 1
				World.getInstance().setHeroBeginPos(screenX, RaidenProvider.height - screenY);
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// The button under the release point is found with the same routing order as touchDown.
		collisionRay = camera.getPickRay(screenX, screenY);
		DefaultButton mButtonTemp = null;
		
		if (FuhuoDialog.getInstance().getVisible()) {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					(FuhuoDialog.getInstance()).getBoundingBox())) {
				mButtonTemp = FuhuoDialog.getInstance();
			}
		} else if (currentRender == playRender) {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					mBoomBtn.getBoundingBox())) {
				mButtonTemp = mBoomBtn;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					pauseButton.getBoundingBox()) && currentRender == playRender) {
				mButtonTemp = pauseButton;
			}
		} else if (backMenuDialogShow) {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					backMenuButton.getBoundingBox())) {
				mButtonTemp = backMenuButton;
			}
			if (Intersector.intersectRayBoundsFast(collisionRay,
					goonButton.getBoundingBox())) {
				mButtonTemp = goonButton;
			}
		} else if (buyBoomDialogShow) {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnOK.getBoundingBox())) {
				mButtonTemp = mBtnOK;
			}
			if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnCancel.getBoundingBox())) {
				mButtonTemp = mBtnCancel;
			}
		} else {
			mButtonTemp = null;
		}
		
		if (mButton != null) {
			if (mButton != null)
				mButton.setCheckedUp();
		}
		// An action runs only when the touch is released on the same button it was pressed on.
		// Releasing anywhere else just cancels the press, and the button is let go either way.
		if (mButtonTemp != null && mButtonTemp == mButton) { // 按了并且有效执行，无效取消
			// gotoSelectMenu reads mButton, so mButton is cleared only after the action runs.
			gotoSelectMenu();
			MusicAssets.playTapSound();
			mButton = null;
		} else {
			mButton = null;
			// A release that fires no button ends the hero's drag, except for pointer 1.
			if (pointer != 1)
				World.getInstance().setHeroTouchUp();
		}
		
		return false;
	}

	/**
	 * Dispatches on the button in mButton. Purchase results do not come back here; they arrive
	 * later through the gameFee callbacks.
	 */
	private void gotoSelectMenu() {
		if (mButton == FuhuoDialog.getInstance()) {
			FuhuoDialog.getInstance().setStop(true);
			// The dialog is marked stopped while the revive purchase is pending; the cancel and
			// failure callbacks clear the mark.
			Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_RELIFE_ID); // this 实现了IGameFeeBack接口回调
		} else if (mButton == pauseButton) { // 点击暂停
			// Pausing is refused once the hero is dead, so the revive or game-over flow is not
			// interrupted.
			if (World.getInstance().hero.getState() != Entity.ENTITY_DEAD) {
				screenShot = getScreenShot(0, 0, Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight());
				currentRender = pauseRender;
				backMenuDialogShow = true;
			}
		} else if (mButton == mBoomBtn) { // 点击炸弹按钮
			brushBoom();
		} else if (mButton == backMenuButton) {
			Raiden.getInstance().setScreen(MainMenu.getInstance());
		} else if (mButton == goonButton) {
			currentRender = playRender;
			backMenuDialogShow = false;
		} else if (mButton == mBtnOK) {
			// The buy dialog stays open until a fee callback closes it.
			Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_BOMB);
		} else if (mButton == mBtnCancel) {
			currentRender = playRender;
			buyBoomDialogShow = false;
		}
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Dragging moves the hero only when the touch did not start on a button.
		if (mButton == null) {
			if (pointer != 1)
				World.getInstance().setHeroPos(screenX, RaidenProvider.height - screenY);
		}
		return false;
	}

	@Override
	public void gameFeeCancel() {
		if (FuhuoDialog.getInstance().getStop()) { // 复活支付取消
			FuhuoDialog.getInstance().setStop(false);
		}
		// Play resumes unless the game is already over; a cancelled purchase leaves that state as
		// it is.
		if( (currentRender != overRender)&& currentRender != playRender) {
			currentRender = playRender;
		}
		if (buyBoomDialogShow) {
			buyBoomDialogShow = false;
		} 
	}

	@Override
	public void gameFeeFailed() {
		if (FuhuoDialog.getInstance().getStop()) {
			FuhuoDialog.getInstance().setStop(false);
		}
		if( (currentRender != overRender)&& currentRender != playRender) {
			currentRender = playRender;
		}
		if (buyBoomDialogShow) {
			buyBoomDialogShow = false;
		}
		
	}

	@Override
	public void gameFeeSucceed(int status, int feeId) {
		if (currentRender != playRender) {
			currentRender = playRender;
		}
		if (buyBoomDialogShow) {
			buyBoomDialogShow = false;
		}
		if (feeId == RaidenProvider.BUY_BOMB) { // 炸弹购买支付成功
			// Bought bombs go to PlayerData in BUY_BOOM_VALUE units.
			PlayerData.getInstance().addBomb(RaidenProvider.BUY_BOOM_VALUE);
		} else if (feeId == RaidenProvider.BUY_RELIFE_ID) { //复活
			// Revive hides the dialog, resets the frame counter, shields the hero, fires a bomb
			// and restores the hero.
			currentRender = playRender;
			FuhuoDialog.getInstance().hide();
			FuhuoDialog.getInstance().setStop(false);
			fuhuoDialogShow = 0;
			World.getInstance().hero.setShield();
			World.getInstance().createBomb();
			World.getInstance().hero.setReLife();
		}
	}

	/**
	 * Digits are split lowest first and drawn right to left in 30 px steps from x 380; 507 puts 7
	 * at 380, 0 at 350 and 5 at 320. A score of 0 yields no digits, so nothing is drawn.
	 */
	private void updateScore() {
		int score = SettleData.getInstance().getScore();
		scoreRegionArray.clear();
		while (score != 0) {
			scoreRegionArray.add(UIAssets.getInstance().ic_num_score[score % 10]);
			score = score / 10;
		}

		for (int i = 0; i < scoreRegionArray.size; i++) {
			TextureRegion region = scoreRegionArray.get(i);
			batch.draw(region, 380 - i * 30, 745, 30,35);
		}
		
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back opens the back-menu pause only while the hero is alive and neither the revive
		// dialog nor the buy dialog is showing.
		if (keycode == Input.Keys.BACK) {
            if(World.getInstance().hero.getState() != Entity.ENTITY_DEAD &&
            		!FuhuoDialog.getInstance().getVisible() && !buyBoomDialogShow){
                screenShot = getScreenShot(0, 0, Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
                currentRender = pauseRender;
                backMenuDialogShow = true;
            } 
        }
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
}
