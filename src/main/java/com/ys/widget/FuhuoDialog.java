/*
 * Shows a single shared revive dialog over a frozen screenshot, with a price and a countdown
 * digit. show captures the framebuffer into a texture and makes the dialog visible. Each draw
 * while visible counts showTime down by one unless stopped, and shows the digit showTime/number.
 * hide resets the countdown and disposes the screenshot texture. setPosition has to run before the
 * first visible draw, because draw and the touch box use position.
 */
package com.ys.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.ScreenUtils;
import com.ys.data.RaidenProvider;
import com.ys.raiden.GameAssets;
import com.ys.raiden.UIAssets;

public class FuhuoDialog extends DefaultButton {
	private Vector2 position;

	private TextureRegion mNpcGirlRegion = UIAssets.getInstance().ic_npcgirl_bg;
	private TextureRegion mFuhuoRegion = GameAssets.ic_fuhuo_bg;
	private Sprite fuhuoBtnBg = GameAssets.ic_goon_bg;
	private TextureRegion fuhuoText = GameAssets.ic_fuhuo_text;

	private Sprite rmbSymbol = new Sprite(UIAssets.getInstance().ic_rmb_symbol);
	private TextureRegion timeRegion;

	private int showTime;
	private boolean visible;
	private int number;
	private Sprite fuhuoCost;
	private boolean isStop = false;

	private FuhuoDialog() {
		rmbSymbol.setScale(1.5f);
		// RaidenProvider.fuhuoCost picks which digit image of numDis shows the price.
		fuhuoCost = new Sprite(GameAssets.numDis[RaidenProvider.fuhuoCost]);
		fuhuoCost.setScale(1.5f);

		showTime = RaidenProvider.FUHUO_DIALOG_SHOWTIME;
		// A quarter of the full time, so showTime/number steps from 4 down to 0. For example, a
		// full time of 200 gives number 50, and showTime 149 shows digit 149/50 = 2.
		number = showTime / 4;
		visible = false;
	}

	private static FuhuoDialog instance = null;

	public static FuhuoDialog getInstance() {
		if (instance == null) {
			instance = new FuhuoDialog();
		}
		return instance;
	}

	private Sprite screenShot;

	private Sprite getScreenShot(int x, int y, int w, int h) {
		// The pixmap is freed once its pixels are uploaded into the texture. The texture belongs
		// to screenShot until hide disposes it.
		Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		screenShot = new Sprite(texture);
		// Flipped vertically because the pixels are read from the bottom-left origin of the GL
		// framebuffer.
		screenShot.setFlip(false, true);
		return screenShot;
	}

	@Override
	public void draw(Batch spriteBatch, float parentAlpha) {
		if (visible) {
			if (screenShot != null) {
				// The screenshot is stretched over the logical size from RaidenProvider rather
				// than the physical pixel size it was captured at.
				spriteBatch.draw(screenShot, 0, 0, RaidenProvider.width, RaidenProvider.height);
			}
			spriteBatch.draw(mFuhuoRegion,
					30 + position.x, position.y + 50, 390, 200);
			spriteBatch.draw(mNpcGirlRegion,
					0 + position.x, position.y + 50,
					150, 260);

			fuhuoBtnBg.draw(spriteBatch);
			spriteBatch.draw(fuhuoText, position.x + 100, position.y - 20);

			rmbSymbol.draw(spriteBatch);
			fuhuoCost.draw(spriteBatch);

			if (!isStop) {
				// Counts frames, not seconds, so the countdown's real length depends on the frame
				// rate.
				showTime--;
			}

			// Once showTime reaches 0, timeRegion keeps the last digit chosen.
			if (showTime > 0) {
				timeRegion = GameAssets.numScore[showTime / number];
			}

			// Drawn at fixed coordinates, not relative to position.
			spriteBatch.draw(timeRegion, 228, 430);
		}
	}

	private BoundingBox collision;

	public BoundingBox getBoundingBox() {
		return collision;
	}

	public int getShowTime() {
		return showTime;
	}

	public boolean getStop() {
		return isStop;
	}

	public boolean getVisible() {
		return visible;
	}

	public void hide() {
		visible = false;
		// Resets the countdown but leaves isStop unchanged. The screenshot is released.
		showTime = RaidenProvider.FUHUO_DIALOG_SHOWTIME;
		if (screenShot != null)
			screenShot.getTexture().dispose();
		screenShot = null;
	}

	public void setCheckedDown() {
		// Pressed look. The button shrinks to 0.7 and the price to 0.8, down from the 1.5 used at
		// rest.
		fuhuoBtnBg.setScale(0.7f);
		rmbSymbol.setScale(0.8f);
		fuhuoCost.setScale(0.8f);
	}

	public void setCheckedUp() {
		fuhuoBtnBg.setScale(1f);
		rmbSymbol.setScale(1.5f);
		fuhuoCost.setScale(1.5f);
	}

	public void setPosition(Vector2 position) {
		this.position = position;
		fuhuoBtnBg.setPosition(this.position.x + 50, this.position.y - 60);

		collision = new BoundingBox(
				new Vector3(fuhuoBtnBg.getVertices()[0], fuhuoBtnBg.getVertices()[1], -10)
				, new Vector3(fuhuoBtnBg.getVertices()[10],
						fuhuoBtnBg.getVertices()[11], 10));

		// Placed at fixed screen coordinates, ignoring the position passed in.
		rmbSymbol.setPosition(250, 295);
		fuhuoCost.setPosition(290, 290);
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public void show() {
		visible = true;
		screenShot = getScreenShot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
}
