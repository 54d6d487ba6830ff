/*
 * Shows the end-of-round result screen. show() reads the finished level, score and gold from
 * SettleData, turns the numbers into digit images, updates and saves PlayerData, and render() then
 * draws a fixed layout each frame. The same object is the input processor, so touchDown and
 * touchUp hit-test the back button through the camera and return to the main menu when a press
 * starts and ends on it. show() has to run before render(), because it fills the regions and
 * sprites that render() draws.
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
import com.badlogic.gdx.utils.Array;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.entitys.World;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.Raiden;
import com.ys.raiden.UIAssets;
import com.ys.widget.DefaultButton;
import com.ys.widget.ScaleButton;

public class SettleScreen implements Screen, InputProcessor {
	private SpriteBatch batch;
	private TextureRegion mScreenBg;
	private TextureRegion mRayRegion;
	private BitmapFont mFont;
	private Sprite mGuangmang;
	private TextureRegion mGirlBg;
	private TextureRegion mSettleBg1;
	private TextureRegion mSettleBg2;
	private ScaleButton mBackBtn;
	private TextureRegion mText;
	// 游戏当前等级
	private String levelString;
	/**
	 * Pick ray from the latest touchDown; touchUp builds its own ray and does not read this one.
	 */
	Ray collisionRay;
	OrthographicCamera camera;
	/**
	 * Button under the current press, or null when the press missed; touchUp compares against it
	 * so a click needs press and release on the same button.
	 */
	private DefaultButton mButton;
	// 得分图片
	private Array<TextureRegion> scoreRegionArray = new Array<TextureRegion>();
	// 分数居中位置
	private int centerNumber = 0;
	// 获得金币
	private Array<TextureRegion> goldRegionArray = new Array<TextureRegion>();
	// 金币和加号
	private Sprite mGoldPng, mAddSymbol;

	/**
	 * 构造方法，初始化所需数据
	 */
	public SettleScreen() {
		// Input is routed here from construction on, before show() has loaded the button it
		// hit-tests.
		Gdx.input.setInputProcessor(this);
		// 捕获后退键
		Gdx.input.setCatchBackKey(true);
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, RaidenProvider.width,
				RaidenProvider.height);
		// Centring a width-by-height camera at half width and half height makes world coordinates
		// run from 0 to width and 0 to height, the same area the earlier setToOrtho2D set, which
		// camera.combined then replaces.
		camera = new OrthographicCamera(RaidenProvider.width,
				RaidenProvider.height);
		camera.position.x = RaidenProvider.width / 2.0f;
		camera.position.y = RaidenProvider.height / 2.0f;
		camera.update();
		batch.setProjectionMatrix(camera.combined);

	}

	/**
	 * 返回主菜单
	 */
	private void backMainMenu() {
		Raiden.getInstance().setScreen(MainMenu.getInstance());
	}

	/**
	 * 主菜单选择
	 */
	private void gotoSelectMenu() {
		// Only the back button exists, so null or any other value does nothing.
		if (mButton == mBackBtn) {
			// 显示主菜单
			backMainMenu();
		}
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

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		// 背景
		batch.draw(mScreenBg, 0, 0, 480, 800);
		// 射线背景和等级
		batch.draw(mRayRegion, 20, 600);
		mFont.draw(batch, this.levelString, 33, 680);
		// 光芒
		mGuangmang.draw(batch);
		// 绘制picture
		batch.draw(mGirlBg, 140, 350);
		batch.draw(mSettleBg2, 95, 150, 310, 350);
		// 绘制结算框
		batch.draw(mSettleBg1, 30, 270, 420, 247);
		// 返回按钮
		mBackBtn.draw(batch);
		// 绘制提示文字
		batch.draw(mText, 110, 430, 220, 60);
		// 绘制分数
		for (int i = 0; i < scoreRegionArray.size; i++) {
			TextureRegion textureRegion = scoreRegionArray.get(i);
			// Digits are 40 wide and placed relative to centerNumber; for score 1234 (four digits,
			// centerNumber 3) x runs 150, 190, 230, 270.
			float x = 230 - (centerNumber - (i + 1)) * 40;
			// 绘制不同的数字
			batch.draw(textureRegion, x, 360, 40, 50);
		}
		// 绘制金币
		mGoldPng.draw(batch);
		// 绘制加号
		mAddSymbol.draw(batch);
		for (int i = 0; i < goldRegionArray.size; i++) {
			TextureRegion region = goldRegionArray.get(i);
			// Gold digits run left to right from x 270, 35 apart, after the coin and plus sign.
			float x = i * 35 + 270;
			batch.draw(region, x, 252, 35, 45);
		}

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
		mFont = UIAssets.getInstance().getFont();
		mFont.setColor(Color.BLACK);
		// 播放背景音乐
		MusicAssets.playMusic();
		mScreenBg = UIAssets.getInstance().ic_screen_bg;
		// 游戏当前等级
		int worldId = World.getInstance().getLevelId();
		// Three stages per chapter: levelId 5 gives chapter 2, stage 2 ("2-2"); levelId 6 gives
		// chapter 2 and stage 0, shown as 3 ("2-3").
		int chapter = (worldId - 1) / 3 + 1;
		int stage = worldId % 3;
		levelString = "\ufffd\ufffd" + chapter + "-" + (stage == 0 ? 3 : stage) + "\ufffd\ufffd";
		// 光芒
		mGuangmang = UIAssets.getInstance().ic_guangmang;
		mGuangmang.setPosition(60, 410);
		// 结算图片
		mGirlBg = UIAssets.getInstance().ic_npcgirl_bg;
		// 结算框
		mSettleBg1 = UIAssets.getInstance().ic_settle_bg;
		mSettleBg2 = UIAssets.getInstance().ic_main_bg2;
		// 返回按键
		mBackBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg5,
				UIAssets.getInstance().ic_back,
				new Vector2(10.0f, 5.0f));
		// 金币图片和加号
		mGoldPng = UIAssets.getInstance().ic_gold;
		mGoldPng.setPosition(170, 250);
		mAddSymbol = UIAssets.getInstance().ic_add_text;
		mAddSymbol.setPosition(230, 260);
		// 射线
		mRayRegion = UIAssets.getInstance().ic_ray;
		// 获得当前分数
		int currentScore = SettleData.getInstance().getScore();
		// A score equal to the stored value counts as a new best, shows the highest-score text and
		// is stored through setScoreDiff.
		if (currentScore < PlayerData.getInstance().getScoreDiff(
				PlayerData.getInstance().getCurrentMode())) {
			mText = UIAssets.getInstance().ic_comeon_text;
		} else {
			mText = UIAssets.getInstance().ic_highestScore_text;
			PlayerData.getInstance().setScoreDiff(currentScore);
		}
		scoreRegionArray.clear();
		// Digits come out lowest first, hence the reverse below; a score of 0 leaves the array
		// empty, so no score digits are drawn.
		while (currentScore != 0) {
			int number = currentScore % 10;
			scoreRegionArray
					.add(UIAssets.getInstance().ic_num_score[number]);
			currentScore /= 10;
		}
		scoreRegionArray.reverse();
		if (scoreRegionArray.size != 0) {
			// When no digits exist centerNumber keeps its previous value, which render never uses
			// because the loop draws nothing.
			centerNumber = scoreRegionArray.size / 2 + 1;
		}
		// 本局获得金币
		int goldNumber = SettleData.getInstance().getGoldNumber();
		// Gold is added to the player total before the digits are built, since the loop below
		// counts goldNumber down to zero.
		PlayerData.getInstance().addGold(goldNumber);
		if (goldNumber != 0) {
			while (goldNumber != 0) {
				int number = goldNumber % 10;
				goldRegionArray.add(UIAssets.getInstance().ic_num_score[number]);
				goldNumber /= 10;
			}
		} else {
			// Zero gold still shows a single 0 digit.
			goldRegionArray.add(UIAssets.getInstance().ic_num_score[0]);
		}
		goldRegionArray.reverse();
		// Saves both the score and the gold changes made above.
		PlayerData.getInstance().save();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// The camera turns screen pixels into a ray in world space, so the hit test matches where
		// the button is drawn.
		collisionRay = camera.getPickRay(screenX, screenY);
		boolean hit = Intersector.intersectRayBoundsFast(collisionRay,
				mBackBtn.getBoundingBox());
		// 判断碰撞按钮
		if (hit) {
			mButton = mBackBtn;
		} else {
			mButton = null;
		}
		if (mButton != null) {
			mButton.setCheckedDown();
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean hit = Intersector.intersectRayBoundsFast(
				camera.getPickRay(screenX, screenY),
				mBackBtn.getBoundingBox());
		DefaultButton btnUp = null;
		// 判断碰撞按钮
		if (hit) {
			btnUp = mBackBtn;
		}
		// Whatever the release position, the pressed button returns to its up state.
		if (mButton != null) {
			mButton.setCheckedUp();
		}
		// The action runs only when release and press both hit the back button.
		if (btnUp != null && btnUp == mButton) {
			gotoSelectMenu();
			// 点击音效
			MusicAssets.getInstance();
			MusicAssets.playTapSound();
		}

		return false;
	}

}
