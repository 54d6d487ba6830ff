/*
 * Lets the player pick a plane, upgrade it with gold, or buy a locked one. show() builds the
 * widgets and reads PlayerData, and updateUIData() then fills the stats, bars, bullet previews and
 * upgrade-button state for whichever plane the gallery shows. render() draws everything each frame
 * and draws the tips dialog last so it covers the rest. A button acts in two steps: touchDown
 * stores the pressed button in mButton, and touchUp calls gotoSelectMenu only if the release lands
 * on that same button. While a dialog flag is set, only OK and Cancel are hit-tested.
 */
package com.ys.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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
import com.ys.widget.HeroBulletPreView;
import com.ys.widget.ProgressBar;
import com.ys.widget.ScaleButton;
import com.ys.widget.ScrollGallery;
import com.ys.widget.UpgradeButton;

/**
 * Works as the libGDX screen, as its own input processor (registered in the constructor) and as
 * the payment callback target passed to gameFee when a locked plane is bought.
 */
public class SwitchPlaneScreen implements Screen, InputProcessor,
		IGameFeeBack {
	private BitmapFont font;// 字体
	private TextureRegion mScreenBg;// 背景
	private TextureRegion goldBg;// 金币背景
	private TextureRegion mTipsBackground;// 提示框背景

	private Sprite gold_png;// 金币
	private Sprite arrowSprite;// 箭头

	/**
	 * Button hit at touchDown; touchUp fires an action only when the release hits this same
	 * object, and it stays null when the press lands on the gallery or on empty space.
	 */
	private DefaultButton mButton;
	private ScaleButton mAddGoldBtn;// 增加金币
	private ScaleButton mBackBtn;// 返回
	private UpgradeButton mUpgradeBtn;// 升级
	private ScaleButton mBeginGameBtn;// 开始游戏
	private ScaleButton mLeftBtn;// 左
	private ScaleButton mRightBtn;// 右
	private ScaleButton mBtnOK;// 确定按钮
	private ScaleButton mBtnCancel;// 取消按钮

	private TextureRegion playerPlaneLeft;// 飞机
	private TextureRegion playerPlaneRight;// 飞机(右)

	private TextureRegion main_bg_1;// 标题背景
	private TextureRegion main_bg_2;// 内容背景

	private ScrollGallery imageGallery;// 飞机选择

	private HeroBulletPreView heroBulletPreLeft;// 飞机子弹预览
	private HeroBulletPreView heroBulletPreRight;

	private ProgressBar mLifeBar;// 血条
	private ProgressBar mATKBar;// 攻击力
	private ProgressBar mATKSpeedBar;// 攻击速度

	private String strHpValue = "";
	private String hpValue = "";
	private String strATK = "";
	private String atk = "";
	private String strAtkSpeed = "";
	private String atkSpeed = "";
	private String strNextLevel = "";// 下一级
	private String strLV = "";
	private String level = "";
	private String strSpend = "";
	private String strUpgrade = "";// 升级

	/**
	 * Cached copy of the player's gold, read in show() and again right after an upgrade spends
	 * gold.
	 */
	private int mGoldNumber;// 当前金币数量
	/**
	 * Text for whichever dialog upGrade raises, set just before the matching flag.
	 */
	private String mDialogTips;

	/**
	 * Kept equal to the gallery's id by updateUIData; handlers compare it with
	 * imageGallery.getId() to see whether the selection changed.
	 */
	private int planeId;// 当前飞机id
	private int planeLevel;// 当前飞机等级

	/**
	 * Only upGrade raises these flags, and it is reachable only while both are false, so at most
	 * one dialog is open at a time.
	 */
	private boolean buyGoldDialogShow;// 金币不足时弹出框
	private boolean buyHeroDialogShow;// 购买飞机对话框

	private SpriteBatch batch;
	private OrthographicCamera camera;
	/**
	 * Set at touchDown and reused by touchDragged and touchUp, so a swipe that starts on the
	 * gallery keeps being routed there.
	 */
	private Ray collisionRay;// 射线

	private float beginTouchX;// 开始触摸的x点

	/**
	 * Registers itself for input and catches Back so the key reaches keyDown.
	 */
	public SwitchPlaneScreen() {
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, RaidenProvider.width,
				RaidenProvider.height);
		camera = new OrthographicCamera(RaidenProvider.width,
				RaidenProvider.height);
		// Centring the camera at (width/2, height/2) makes its combined matrix map world 0..width
		// and 0..height onto the view, the same space the draw calls use, so its pick rays match
		// drawn positions.
		camera.position.x = RaidenProvider.width / 2.0f;
		camera.position.y = RaidenProvider.height / 2.0f;
		camera.update();
		batch.getProjectionMatrix().set(camera.combined);
	}

	/** 添加金币 **/
	private void addGold() {
		Raiden.getInstance().setScreen(new GoldShop());
	}

	private void backMainMenu() {
		Raiden.getInstance().setScreen(MainMenu.getInstance());
	}

	/** 开始游戏 **/
	private void beginGame() {
		// render hides the start button for a locked plane, but touchDown still hit-tests it, so
		// this check is what keeps a locked plane out of the game.
		if (PlayerData.getInstance().getHeroEnable(planeId)) {
			Raiden.getInstance().setScreen(new GameScreen());
		}
	}

	/**
	 * Called inside render's begin/end pair. It changes font colour and scale, which render sets
	 * again before its own text on the next frame.
	 */
	private void drawTipsDialog() {
		if (buyGoldDialogShow || buyHeroDialogShow) {
			// 绘制背景框
			batch.draw(mTipsBackground, 15, 260, 450, 300);
			// 绘制提示语
			font.setColor(Color.BLACK);
			font.getData().setScale(0.8f);
			font.draw(batch, mDialogTips, 70, 450);

			mBtnOK.draw(batch);
			mBtnCancel.draw(batch);
		}
	}

	/**
	 * Chooses the action by object identity with the button pressed. Cancel only closes the open
	 * dialog. OK on the gold dialog opens the gold shop. OK on the plane dialog starts a payment
	 * whose code depends on planeId; for any id other than those two, no payment request is made.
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
		} else if (mButton == mBtnCancel) {// 取消按钮
			if (buyGoldDialogShow) {
				buyGoldDialogShow = false;
			} else if (buyHeroDialogShow) {
				buyHeroDialogShow = false;
			}
		} else if (mButton == mBtnOK) {// 确定按钮
			if (buyGoldDialogShow) {
				buyGoldDialogShow = false;
				addGold();
			} else if (buyHeroDialogShow) {
				buyHeroDialogShow = false;
				GVProvider.getInstance().getCostByPlane(planeId);
				if (planeId == RaidenProvider.HERO_JESSIE_ID) {
					Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_HERO_JESSIE);
				} else if (planeId == RaidenProvider.HERO_NINA_ID) {
					Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_HERO_NINA);
				}
			}
		}
	}

	/** 向左翻页 **/
	private void leftPage() {
		// The UI is refreshed only if the gallery's id now differs from planeId, so a move that
		// keeps the same plane does no refresh.
		imageGallery.left();
		// 如果图片选中图片发生了改变，则更新ui
		if (planeId != imageGallery.getId()) {
			updateUIData();
		}
	}

	/** 向右翻页 **/
	private void rightPage() {
		imageGallery.right();
		// 如果图片选中图片发生了改变，则更新ui
		if (planeId != imageGallery.getId()) {
			updateUIData();
		}
	}

	/**
	 * At the top level there is no next level to show, so the next-level labels are blanked.
	 */
	private void setMaxState() {
		strNextLevel = "";
		strLV = "";
		level = "";
		// 已经满级了
		mUpgradeBtn.setState(UpgradeButton.MAX_STATE);
	}

	/**
	 * Shows the level an upgrade would reach, e.g. planeLevel 3 shows "4".
	 */
	private void setNormalState() {
		strNextLevel = "下一级";
		strLV = "LV:";
		level = (planeLevel + 1) + "";
		mUpgradeBtn.setState(UpgradeButton.NORMAL_STATE);
	}

	/**
	 * A locked plane shows level 1, the level it has once bought.
	 */
	private void setShopState() {
		strNextLevel = "下一级";
		strLV = "LV:";
		level = "1";
		mUpgradeBtn.setState(UpgradeButton.ENABLE_STATE);
	}

	/**
	 * The max-level test comes first, so a plane at its top level does nothing, locked or not. A
	 * locked plane gets the purchase dialog. An enabled plane pays the stat-2 value of the next
	 * level, the same figure shown as strSpend. For example, with a cost of 500 and 300 gold, the
	 * shop dialog opens. With 800 gold, 500 is subtracted, the level rises by one and is stored,
	 * and the UI is refreshed.
	 */
	private void upGrade() {
		// 如果飞机不是最高级
		if (planeLevel != GVProvider.getInstance()
				.getHeroMaxLevel(planeId)) {
			// 如果飞机是禁用状态
			if (!PlayerData.getInstance().getHeroEnable(planeId)) {
				// 取出购买飞机的花费
				mDialogTips = "购买此飞机需要\n花费"
						+ GVProvider.getInstance().getCostByPlane(planeId)
						+ "元人民币,是否确认?";
				buyHeroDialogShow = true;
			} else {// 飞机为启用状态，正常购买流程
				int gold = (int) GVProvider.getInstance().getHeroValue(planeId,
						planeLevel + 1, 2);
				if (gold > mGoldNumber) {
					mDialogTips = "金币不足,是否前往商城购买?";
					buyGoldDialogShow = true;
				} else {// 金额足
					// 金币扣除
					PlayerData.getInstance().subGold(gold);
					mGoldNumber = PlayerData.getInstance().getGold();
					planeLevel++;
					PlayerData.getInstance().setHeroLevel(planeId, planeLevel);
					updateUIData();
					MusicAssets.playUpgradeSound();
				}
			}

		}
	}

	/**
	 * Fixed pixel widths per plane; any other id leaves the bars at their previous widths.
	 */
	private void updateBarWidth(int planeId) {
		if (planeId == RaidenProvider.HERO_ABBY_ID) {
			mLifeBar.setWidth(150);
			mATKBar.setWidth(160);
			mATKSpeedBar.setWidth(160);
		} else if (planeId == RaidenProvider.HERO_JESSIE_ID) {
			mLifeBar.setWidth(160);
			mATKBar.setWidth(180);
			mATKSpeedBar.setWidth(180);
		} else if (planeId == RaidenProvider.HERO_NINA_ID) {
			mLifeBar.setWidth(200);
			mATKBar.setWidth(210);
			mATKSpeedBar.setWidth(200);
		}
	}

	/** 当图片切换时，UI数据也要切换 **/
	private void updateUIData() {
		// 获取当前飞机的id，由id来决定其他UI
		planeId = imageGallery.getId();
		// 获取飞机等级
		planeLevel = PlayerData.getInstance().getHeroLevel(planeId);
		// 切换飞机图片
		playerPlaneLeft = UIAssets.getInstance().playerPlane[planeId];
		// Both panels show the same plane image; the left one goes with the current level and the
		// right one with the next.
		playerPlaneRight = UIAssets.getInstance().playerPlane[planeId];

		// 更新预览图
		heroBulletPreLeft.setData(planeId, planeLevel);
		// The right preview uses planeLevel + 1 to show the bullets after an upgrade.
		heroBulletPreRight.setData(planeId, planeLevel + 1);

		// 如果飞机是启用状态的，就设置当前飞机
		if (PlayerData.getInstance().getHeroEnable(planeId)) {
			// Browsing to an enabled plane makes it the current hero at once, so the choice holds
			// without pressing start; locked planes never become current here.
			PlayerData.getInstance().setCurrentHero(planeId);
		}

		// Order matters: a locked plane gets the shop state even if its level equals the maximum.
		if (!PlayerData.getInstance().getHeroEnable(planeId)) {
			setShopState();
		} else if (planeLevel == GVProvider.getInstance()
				.getHeroMaxLevel(planeId)) {
			setMaxState();
		} else
			setNormalState();

		// Stat indices are used consistently: 0 for life, 4 for attack, 3 for attack speed and 2
		// for the next-level cost; each is cut to an int for display.
		hpValue = ""
				+ (int) GVProvider.getInstance().getHeroValue(planeId,
						planeLevel, 0);
		atk = ""
				+ (int) GVProvider.getInstance().getHeroValue(planeId,
						planeLevel, 4);
		atkSpeed = ""
				+ (int) GVProvider.getInstance().getHeroValue(planeId,
						planeLevel, 3);
		strSpend = ""
				+ (int) GVProvider.getInstance().getHeroValue(planeId,
						planeLevel + 1, 2);

		// 更新进度条
		updateBarWidth(planeId);
		// Each bar gets the plane's maximum, the current value and the next-level value, so it can
		// show how much an upgrade adds.
		mLifeBar.setMaxValue(GVProvider.getInstance()
				.getHeroMaxLife(planeId));
		mLifeBar.setCurValue((int) GVProvider.getInstance().getHeroValue(
				planeId, planeLevel, 0));
		mLifeBar.setNextValue((int) GVProvider.getInstance().getHeroValue(
				planeId, planeLevel + 1, 0));

		mATKBar.setMaxValue((int) GVProvider.getInstance().getHeroMaxPower(
				planeId));
		mATKBar.setCurValue((int) GVProvider.getInstance().getHeroValue(
				planeId, planeLevel, 4));
		mATKBar.setNextValue((int) GVProvider.getInstance().getHeroValue(
				planeId, planeLevel + 1, 4));

		mATKSpeedBar.setMaxValue(GVProvider.getInstance()
				.getHeroMaxSpeed(planeId));
		mATKSpeedBar.setCurValue((int) GVProvider.getInstance().getHeroValue(
				planeId, planeLevel, 3));
		mATKSpeedBar.setNextValue((int) GVProvider.getInstance().getHeroValue(
				planeId, planeLevel + 1, 3));

		// 设置升级按钮上的花费
		mUpgradeBtn.setSpend(strSpend);
	}

	@Override
	public void dispose() {
		// Releases only the SpriteBatch made in the constructor; textures and sprites come from
		// UIAssets and are not disposed here.
		batch.dispose();
	}

	@Override
	public void gameFeeCancel() {
	}

	@Override
	public void gameFeeFailed() {
	}

	@Override
	public void gameFeeSucceed(int status, int feeId) {
		// 购买成功后，改变对应的pay状态
		PlayerData.getInstance().setHeroEnable(planeId, true);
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
		// Back returns to the main menu; returning false reports the key as not consumed.
		switch (keycode) {
		case Keys.BACK:
			Raiden.getInstance().setScreen(MainMenu.getInstance());
			break;
		}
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
		// The background is drawn over the full 480x800 area, so the clear colour shows only
		// outside it.
		Gdx.gl.glClearColor(0, 0, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		batch.draw(mScreenBg, 0, 0, 480, 800);
		batch.draw(goldBg, 295, 743, 140, 44);
		mAddGoldBtn.draw(batch);
		gold_png.draw(batch);
		batch.draw(main_bg_1, 5, 280);
		batch.draw(main_bg_2, 15, 110);
		arrowSprite.draw(batch);
		mBackBtn.draw(batch);
		imageGallery.draw(batch, delta);
		mLeftBtn.draw(batch);
		mRightBtn.draw(batch);

		// The start button is drawn only for an enabled plane.
		if (PlayerData.getInstance().getHeroEnable(planeId)) {
			mBeginGameBtn.draw(batch);
		}

		// 文字部分
		font.setColor(Color.WHITE);
		// Font state is set per group: scale 1.2 white for the gold count, 0.7 black for stats,
		// then white for the level labels.
		font.getData().setScale(1.2f);
		font.draw(batch, String.valueOf(mGoldNumber), 310, 780);
		font.getData().setScale(0.7f);
		font.setColor(Color.BLACK);
		font.draw(batch, strHpValue, 40, 410);
		font.draw(batch, hpValue, 140, 410);
		font.draw(batch, strATK, 40, 380);
		font.draw(batch, atk, 140, 380);
		font.draw(batch, strAtkSpeed, 40, 350);
		font.draw(batch, atkSpeed, 140, 350);
		font.setColor(Color.WHITE);
		font.draw(batch, strNextLevel, 290, 250);
		font.draw(batch, strLV, 360, 250);
		font.draw(batch, level, 400, 250);

		// 生命 攻击 速度随着飞机数据的刷新而刷新

		mLifeBar.draw(batch);
		mATKBar.draw(batch);
		mATKSpeedBar.draw(batch);

		// 绘制飞机预览子弹
		heroBulletPreLeft.draw(batch, delta);
		heroBulletPreRight.draw(batch, delta);

		mUpgradeBtn.draw(batch);
		// Plane images are drawn at fixed 60x50 sizes below the previews.
		batch.draw(playerPlaneLeft, 40, 130, 60, 50);
		batch.draw(playerPlaneRight, 180, 130, 60, 50);

		// Drawn last so the dialog covers every other widget.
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

	@Override
	public void show() {
		// Everything is rebuilt on each show, so widgets always start fresh.
		font = UIAssets.getInstance().getFont();
		mScreenBg = UIAssets.getInstance().ic_screen_bg;

		mGoldNumber = PlayerData.getInstance().getGold();
		goldBg = UIAssets.getInstance().ic_gold_bg;
		mAddGoldBtn = new ScaleButton(
				UIAssets.getInstance().ic_btnBg1,
				UIAssets.getInstance().ic_add_text, new Vector2(410, 735));
		gold_png = UIAssets.getInstance().ic_gold;
		gold_png.setPosition(250, 740);
		main_bg_1 = UIAssets.getInstance().ic_main_bg1;
		main_bg_2 = UIAssets.getInstance().ic_main_bg3;
		arrowSprite = new Sprite(UIAssets.getInstance().ic_arrow3);
		arrowSprite.setPosition(120, 170);

		mBackBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg5,
				UIAssets.getInstance().ic_back, new Vector2(10, 5));

		planeId = PlayerData.getInstance().getCurrentHero();
		planeLevel = PlayerData.getInstance().getHeroLevel(planeId);
		// 飞机图集
		imageGallery = new ScrollGallery(UIAssets.getInstance().ic_playerPlane,
				new Vector2(90, 420));
		// The gallery must hold the current hero before updateUIData, which reads planeId back
		// from the gallery; otherwise the gallery's own id would replace the saved selection.
		imageGallery.setId(planeId);
		// 血条
		Sprite progressBg = UIAssets.getInstance().ic_progressBar2;
		Sprite progressFront = UIAssets.getInstance().ic_progressBar1;
		Sprite progressNext = UIAssets.getInstance().ic_progressBar3;
		mLifeBar = new ProgressBar(progressBg, progressFront, progressNext);
		mLifeBar.setPosition(190, 392);
		mATKBar = new ProgressBar(progressBg, progressFront, progressNext);
		mATKBar.setPosition(190, 362);
		mATKSpeedBar = new ProgressBar(progressBg, progressFront, progressNext);
		mATKSpeedBar.setPosition(190, 332);

		playerPlaneLeft = UIAssets.getInstance().playerPlane[planeId];
		playerPlaneRight = UIAssets.getInstance().playerPlane[planeId];

		// 飞机子弹预览
		heroBulletPreLeft = new HeroBulletPreView(new Vector2(70, 120));
		heroBulletPreLeft.setData(planeId, planeLevel);
		heroBulletPreRight = new HeroBulletPreView(new Vector2(210, 120));
		heroBulletPreRight.setData(planeId, planeLevel + 1);

		mLeftBtn = new ScaleButton(UIAssets.getInstance().ic_arrow2,
				new Vector2(10, 450));
		// The right arrow is a horizontally flipped copy of the left arrow texture.
		Sprite rightBtn = new Sprite(UIAssets.getInstance().ic_arrow2);
		rightBtn.setFlip(true, false);
		mRightBtn = new ScaleButton(rightBtn, new Vector2(420, 450));
		mUpgradeBtn = new UpgradeButton(UIAssets.getInstance().ic_btnBg2,
				UIAssets.getInstance().ic_gold, new Vector2(270, 140));
		mBeginGameBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg3,
				UIAssets.getInstance().ic_beginGame_text, new Vector2(160, 5));

		strHpValue = "生  命  值";
		strATK = "攻  击  力";
		strAtkSpeed = "攻击速度";
		strUpgrade = "升级";

		mTipsBackground = UIAssets.getInstance().ic_tips_background;
		mBtnOK = new ScaleButton(UIAssets.getInstance().ic_sure, new Vector2(
				270, 300));
		mBtnOK.setScale(1.1f);
		mBtnCancel = new ScaleButton(UIAssets.getInstance().ic_cancel,
				new Vector2(80, 300));
		mBtnCancel.setScale(1.1f);

		// Cleared so a newly shown screen never opens with a dialog up.
		buyGoldDialogShow = false;
		buyHeroDialogShow = false;

		// Runs last because it needs every widget built above.
		updateUIData();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// The pick ray turns screen coordinates into world coordinates for the bounding-box tests.
		collisionRay = camera.getPickRay(x, y);

		if (!buyGoldDialogShow && !buyHeroDialogShow) {
			// The gallery is tested before the buttons, so a press there starts a swipe and
			// presses no button.
			if (Intersector.intersectRayBoundsFast(collisionRay,
					imageGallery.getBoundingBox())) {
				imageGallery.touchDown(x);
				mButton = null;
			} else {
				// Where bounds overlap, the first match in this order wins.
				if (Intersector.intersectRayBoundsFast(collisionRay,
						mBackBtn.getBoundingBox())) {
					mButton = mBackBtn;
				} else if (Intersector.intersectRayBoundsFast(collisionRay,
						mAddGoldBtn.getBoundingBox())) {
					mButton = mAddGoldBtn;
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
				} else
					mButton = null;
			}
		} else {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnOK.getBoundingBox())) {
				mButton = mBtnOK;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnCancel.getBoundingBox())) {
				mButton = mBtnCancel;
			} else
				mButton = null;
		}
		// Gives the pressed button its down look until touchUp calls setCheckedUp.
		if (mButton != null)
			mButton.setCheckedDown();

		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// 在飞机图集上滑动时交给图集处理
		if (collisionRay != null && imageGallery != null
				&& !buyGoldDialogShow&&!buyHeroDialogShow) {
			// Tests the ray saved at touchDown, not the current point, so a swipe that began on
			// the gallery keeps scrolling even after the finger leaves it.
			if (Intersector.intersectRayBoundsFast(collisionRay,
					imageGallery.getBoundingBox())) {
				imageGallery.touchDragged(x);
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		DefaultButton button_temp = null;

		// Does nothing if no touchDown has set collisionRay yet.
		if (imageGallery.getBoundingBox() != null && collisionRay != null) {
			if (!buyHeroDialogShow &&!buyGoldDialogShow&&Intersector.intersectRayBoundsFast(
					collisionRay, imageGallery.getBoundingBox())) {
				imageGallery.touchUp();

				// After the gallery settles, the panel is refreshed only if the selected plane
				// changed.
				if (planeId != imageGallery.getId()) {
					updateUIData();
				}
			} else {
				// A new ray at the release point; this local variable shadows the field, which
				// keeps the press ray.
				Ray collisionRay = camera.getPickRay(x, y);
				if (!buyHeroDialogShow && !buyGoldDialogShow) {
					if (Intersector.intersectRayBoundsFast(collisionRay,
							mBackBtn.getBoundingBox())) {
						button_temp = mBackBtn;
					} else if (Intersector.intersectRayBoundsFast(collisionRay,
							mAddGoldBtn.getBoundingBox())) {
						button_temp = mAddGoldBtn;
					} else if (Intersector.intersectRayBoundsFast(collisionRay,
							mLeftBtn.getBoundingBox())) {
						button_temp = mLeftBtn;
					} else if (Intersector.intersectRayBoundsFast(collisionRay,
							mRightBtn.getBoundingBox())) {
						button_temp = mRightBtn;
					} else if (Intersector.intersectRayBoundsFast(collisionRay,
							mBeginGameBtn.getBoundingBox())) {
						button_temp = mBeginGameBtn;
					} else if (Intersector.intersectRayBoundsFast(collisionRay,
							mUpgradeBtn.getBoundingBox())) {
						button_temp = mUpgradeBtn;
					}
				} else {
					if (Intersector.intersectRayBoundsFast(collisionRay,
							mBtnOK.getBoundingBox())) {
						button_temp = mBtnOK;
					} else if (Intersector.intersectRayBoundsFast(collisionRay,
							mBtnCancel.getBoundingBox())) {
						button_temp = mBtnCancel;
					}
				}
				// Restores the pressed button's look whether or not the release counts as a click.
				if (mButton != null) {
					mButton.setCheckedUp();
				}
				// Press and release must hit the same button; sliding off cancels the action.
				// Player data is saved after every action.
				if (button_temp != null && button_temp == mButton) {
					gotoSelectMenu();
					MusicAssets.playTapSound();
					PlayerData.getInstance().save();
				}
			}
		}
		return false;
	}
}
