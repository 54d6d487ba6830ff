/*
 * Shows the gold shop: six purchase rows, the player's gold total, an exchange button and a back
 * button, all drawn through one batch whose projection comes from a camera sized to
 * RaidenProvider's width and height. Touches are matched by casting a pick ray from that camera
 * against each button's bounding box. touchDown remembers the pressed button, and touchUp acts
 * through gotoSelectMenu only if the release lands on the same one. Choosing a row opens a confirm
 * dialog that holds the row id in mId; confirming hands this screen to the game's fee interface,
 * whose success callback credits that row's gold and saves. show must run before render or any
 * touch, since it creates every widget.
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
import com.ys.widget.GoldListItem;
import com.ys.widget.ScaleButton;

//商店界面
public class GoldShop implements Screen, InputProcessor, IGameFeeBack{
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private BitmapFont font;//字体
	private TextureRegion mScreenBg;//背景
	private TextureRegion mMainBg2;//商店背景图

	/**
	 * The six rows share one layout; show places each 90 units below the previous one, from y 600
	 * down to 150, and gives it an id that is used as a row index into GVProvider's purchase
	 * table.
	 */
	GoldListItem mGoldItem1;//购物列表1
	GoldListItem mGoldItem2;//购物列表2
	GoldListItem mGoldItem3;//购物列表3
	GoldListItem mGoldItem4;//购物列表4
	GoldListItem mGoldItem5;//购物列表5
	GoldListItem mGoldItem6;//购物列表6
	
	private TextureRegion goldBg;//金币框
	private Sprite mGoldPng;//金币图标	
	/**
	 * Cached copy of the player's gold, drawn every frame; it changes only when show, purchase1 or
	 * gameFeeSucceed re-read PlayerData.
	 */
	private int mGoldNumber = 0;
	private ScaleButton mAddGoldBtn;//货币兑换按钮
	private ScaleButton mBackBtn;//返回按钮
	
	private TextureRegion mTipsBackground;//提示背景
	private ScaleButton mBtnOK;//确定与取消
	private ScaleButton mBtnCancel;//确定与取消
	/**
	 * Button hit by the last touchDown; touchUp compares against it, so a press and its release
	 * must land on the same button to count.
	 */
	private DefaultButton mButton;//当前按下的按钮
	
	private Ray collisionRay;//碰撞射线
	private boolean dialogShow;//dialog提示框
	private String mGoldTips;//提示字符串
	/**
	 * Row index of the pending purchase, set when a row is tapped and read both by the dialog text
	 * and by gameFeeSucceed, so it has to keep its value while the fee call is outstanding.
	 */
	private int mId;//id
	private int mCost = 0;//消费
	private int mBuyGoldNumber = 0;//购买的金币数量

	public GoldShop() {//构造函数
		// The constructor claims input, so a fresh GoldShop has to be built each time the screen
		// is entered; catching the back key makes it arrive at the app instead of the system.
		Gdx.input.setInputProcessor(this);// 设置接收处理事件的对象
		Gdx.input.setCatchBackKey(true);// 手机监听返回事件
		// 初始化画笔，设置相机投影矩阵
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, RaidenProvider.width,RaidenProvider.height);
		// 初始化相机,设置屏幕 相机的位置 投影矩阵
		camera = new OrthographicCamera(RaidenProvider.width, RaidenProvider.height);
		camera.position.x = RaidenProvider.width / 2.0f;
		camera.position.y = RaidenProvider.height / 2.0f;
		camera.update();
		// This replaces the setToOrtho2D matrix; with the camera centred on half the width and
		// height, both map world 0..width by 0..height onto the screen. Sharing camera.combined
		// keeps drawn positions in the same space as the pick rays in touchDown and touchUp.
		batch.setProjectionMatrix(camera.combined);
	}
	
	//dialog框提示
	private void drawTipsDialog() {
		if (dialogShow) {//判断dialog提示框是否需要显示
			// The text is rebuilt every frame from row mId: column 0 is shown as the price in yuan
			// and column 1 as the gold amount, so a row {6, 600} reads as spending 6 yuan for 600
			// gold.
			mGoldTips = "是否花费" + GVProvider.getInstance().getBuyGoldNum()[mId][0]// 系统提示
					+ "元人民币，购买" + GVProvider.getInstance().getBuyGoldNum()[mId][1] + "金币";
			batch.draw(mTipsBackground, 15, 260, 450, 300);//绘制提示框
			// The font is shared through UIAssets, so its scale and colour are set before each
			// draw; render sets them back to 1.2 and white for the gold total on the next frame.
			font.getData().setScale(0.8f);//字体大小
			font.setColor(Color.BLACK);//字体颜色
			font.draw(batch, mGoldTips, 50, 450);//绘制提示性的字符串
			mBtnOK.draw(batch);//绘制确定
			mBtnCancel.draw(batch);//绘制取消
		}
	}

	// 界面跳转
	private void gotoSelectMenu() {
		if (dialogShow) {// 提示框是显示的
			if (mButton == mBtnOK) {// 如果是按的确定按钮
				// The dialog is hidden before the fee call so it is gone whichever callback comes
				// back; the call passes this screen as the listener and mId as the fee id.
				dialogShow = false;

				// 调用计费接口
				Raiden.getInstance().getGameFee().gameFee(this, mId);
			}
			if (mButton == mBtnCancel) {
				dialogShow = false;// 如果是按的取消按钮，就隐藏提示框
			}
		} else {// 提示框不显示
			if (mButton == mBackBtn)// 判断按钮是否为返回按钮
			{
				Raiden.getInstance().setScreen(MainMenu.getInstance());// 隐藏金币商店，显示主界面
			}
			// Any of the six rows opens the dialog for its own id; while the dialog is up, touches
			// test only OK and Cancel, so the list beneath cannot be pressed.
			if (mButton == mGoldItem1|| mButton == mGoldItem2 || 
					mButton == mGoldItem3||mButton == mGoldItem4 || mButton == mGoldItem5 
					|| mButton == mGoldItem6)// 判断按钮是否为购买按钮
			{

				mId = mButton.getId();// 获得购买的id

				dialogShow = true;// 显示询问按钮
			}
		}
	}

	/**
	 * Credits row 0's gold amount straight to PlayerData and refreshes the cached total, without
	 * going through the fee interface and without calling save.
	 */
	private void purchase1() {
		mCost = GVProvider.getInstance().getBuyGoldNum()[0][0];// 花费
		mBuyGoldNumber = GVProvider.getInstance().getBuyGoldNum()[0][1];// 购买数量
		
		PlayerData.getInstance().addGold(mBuyGoldNumber);
		mGoldNumber = PlayerData.getInstance().getGold();
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public void hide() {
		// A new screen is built for every visit, so leaving it is its end.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// Every asset here comes from the UIAssets singleton, which LoadingScreen initialises on
		// its first frame, so the shop can only be shown after that.
		font = UIAssets.getInstance().getFont();
		mScreenBg = UIAssets.getInstance().ic_screen_bg;
		mMainBg2 = UIAssets.getInstance().ic_main_bg2;

		mGoldItem1 = new GoldListItem(new Vector2(44, 600));
		mGoldItem1.setId(RaidenProvider.BUY_GOLD_ID1);
		mGoldItem2 = new GoldListItem(new Vector2(44, 510));
		mGoldItem2.setId(RaidenProvider.BUY_GOLD_ID2);
		mGoldItem3 = new GoldListItem(new Vector2(44, 420));
		mGoldItem3.setId(RaidenProvider.BUY_GOLD_ID3);
		mGoldItem4 = new GoldListItem(new Vector2(44, 330));
		mGoldItem4.setId(RaidenProvider.BUY_GOLD_ID4);
		mGoldItem5 = new GoldListItem(new Vector2(44, 240));
		mGoldItem5.setId(RaidenProvider.BUY_GOLD_ID5);
		mGoldItem6 = new GoldListItem(new Vector2(44, 150));
		mGoldItem6.setId(RaidenProvider.BUY_GOLD_ID6);

		mGoldPng = UIAssets.getInstance().ic_gold;
		mGoldPng.setPosition(250, 740);
		mGoldNumber = PlayerData.getInstance().getGold();// 获取金币数量

		mCost = 0;
		mBuyGoldNumber = 0;

		goldBg = UIAssets.getInstance().ic_gold_bg;
		mAddGoldBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg1, UIAssets
				.getInstance().ic_add_text, new Vector2(410, 735)); // 货币兑换按钮
		mBackBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg5, UIAssets
				.getInstance().ic_back, new Vector2(20, 5));// 返回按钮
		mTipsBackground = UIAssets.getInstance().ic_tips_background;// 提示框
		mBtnOK = new ScaleButton(UIAssets.getInstance().ic_sure, new Vector2(
				270, 300)); // 确认按钮
		mBtnCancel = new ScaleButton(UIAssets.getInstance().ic_cancel,
				new Vector2(80, 300)); // 取消按钮

		// Each visit starts with the dialog closed.
		dialogShow = false;
	}
	

	@Override
	public void gameFeeCancel() {

	}

	@Override
	public void gameFeeFailed() {

	}

	@Override
	public void gameFeeSucceed(int status, int feeId) {
		// Credits the gold of row mId, the row confirmed in gotoSelectMenu, refreshes the cached
		// total and persists it; cancel and failure leave gold untouched because their bodies are
		// empty.
		PlayerData.getInstance().addGold(
				GVProvider.getInstance().getBuyGoldNum()[mId][1]);

		mGoldNumber = PlayerData.getInstance().getGold();
		PlayerData.getInstance().save();// 保存
	}

	@Override
	public void render(float delta) {
		// 清屏
		Gdx.gl.glClearColor(0f, 0f, 1.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		// Coordinates are fixed for a 480 by 800 layout, and everything is drawn from back to
		// front.
		batch.draw(mScreenBg, 0, 0, 480, 800);
		batch.draw(mMainBg2, 10, 100, 460, 650);

		mGoldItem1.draw(batch);
		mGoldItem2.draw(batch);
		mGoldItem3.draw(batch);
		mGoldItem4.draw(batch);
		mGoldItem5.draw(batch);
		mGoldItem6.draw(batch);

		batch.draw(goldBg, 295, 743, 140, 44);
		mGoldPng.draw(batch);
		mAddGoldBtn.draw(batch);

		font.getData().setScale(1.2f);
		font.setColor(Color.WHITE);
		font.draw(batch, String.valueOf(mGoldNumber), 310, 780);

		mBackBtn.draw(batch);

		// The dialog is drawn last inside the same begin/end pair so that it covers the list.
		drawTipsDialog();
		batch.end();
	}

	@Override
	public void resume() {

	}

	// 输入接口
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
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// getPickRay turns the touch, whose y grows downward, into a ray in the camera's y-up
		// world. The ray is then tested against each bounding box in turn and the first hit wins:
		// the back button first, then the rows from top to bottom.
		collisionRay = camera.getPickRay(screenX, screenY);
		// With the dialog up, only OK and Cancel are tested; a touch that misses both leaves
		// mButton as it was.
		if (dialogShow) {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnOK.getBoundingBox())) {
				mButton = mBtnOK;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnCancel.getBoundingBox())) {
				mButton = mBtnCancel;
			}
		} else {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					mBackBtn.getBoundingBox()))// 判断触屏位置是否结束按钮对象所在区域
			{
				mButton = mBackBtn;

			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem1.getBoundingBox())) {
				mButton = mGoldItem1;
			}else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem2.getBoundingBox())) {
				mButton = mGoldItem2;
			}else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem3.getBoundingBox())) {
				mButton = mGoldItem3;
			}else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem4.getBoundingBox())) {
				mButton = mGoldItem4;
			}else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem5.getBoundingBox())) {
				mButton = mGoldItem5;
			}else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem6.getBoundingBox())) {
				mButton = mGoldItem6;
			}
			
			else {
				mButton = null; // 未按中任何按钮
			}
		}

		if (mButton != null) {
			// Gives the pressed button its down look until the next touchUp.
			mButton.setCheckedDown();
		}
		// Returns false, so the event is reported as not handled.
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// The release is hit-tested the same way and in the same order as touchDown.
		Ray collisionRay = camera.getPickRay(screenX, screenY);
		DefaultButton tempButton = null;

		if (dialogShow) {
			if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnOK.getBoundingBox())) {
				tempButton = mBtnOK;
			} else if (Intersector.intersectRayBoundsFast(collisionRay,
					mBtnCancel.getBoundingBox())) {
				tempButton = mBtnCancel;
			}
		} else {
			if (Intersector.intersectRayBoundsFast(collisionRay,	mBackBtn.getBoundingBox())) {
				tempButton = mBackBtn;
			}else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem1.getBoundingBox())) {
				tempButton = mGoldItem1;
			}else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem2.getBoundingBox())) {
				tempButton = mGoldItem2;
			}else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem3.getBoundingBox())) {
				tempButton = mGoldItem3;
			}else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem4.getBoundingBox())) {
				tempButton = mGoldItem4;
			}else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem5.getBoundingBox())) {
				tempButton = mGoldItem5;
			}else if (Intersector.intersectRayBoundsFast(collisionRay,
					mGoldItem6.getBoundingBox())) {
				tempButton = mGoldItem6;
			}
			
			else {
				tempButton = null;
			}
		}
		// The pressed look is cleared on every release, wherever it lands.
		if (mButton != null)
			mButton.setCheckedUp();
		if (tempButton != null) {
			// The action fires only when the release and the press hit the same button; pressing
			// row 2 and sliding onto row 3 does nothing.
			if (tempButton == mButton) {
				gotoSelectMenu();
				MusicAssets.playTapSound();
			}
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
}
