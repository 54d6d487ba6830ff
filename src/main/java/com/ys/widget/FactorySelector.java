/*
 * Draws a selection box for one difficulty. It shows a label, a best score built from digit
 * sprites, and arrows while the box is picked. The constructor reads from PlayerData whether the
 * difficulty is enabled, which picks the box texture, and what its score is, then lays the sprites
 * out around pos. The pressed and released visuals apply only while the box is unpicked and
 * enabled, the same test getState reports.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.ys.data.PlayerData;
import com.ys.raiden.UIAssets;

//选择关卡
public class FactorySelector extends DefaultButton {

	private Sprite background;
	private Sprite text;
	private Sprite right_arrow;
	private Sprite left_arrow;
	private Sprite highest_score;

	private boolean picked = false;
	private boolean isEnable = true;
	private Vector2 pos = new Vector2();
	private Array<Sprite> scoreSprite = new Array<Sprite>();
	private int centerNumber = 0;
	private int diffId;

	public FactorySelector(Vector2 pos, int diffId) {
		this.pos = pos;
		this.setPosition(pos.x, pos.y);
		this.diffId = diffId;
		// diffId also indexes ic_level_text, so it must be a valid index into that array.
		isEnable = PlayerData.getInstance().getEnableDiff(diffId);
		if (isEnable) {
			background = new Sprite(UIAssets.getInstance().main_box1);
		} else {
			background = new Sprite(UIAssets.getInstance().main_box2);
		}
		background.setPosition(pos.x, pos.y);

		updateScore();

		text = new Sprite(UIAssets.getInstance().ic_level_text[diffId]);
		text.setPosition(pos.x + 40, pos.y + 30);

		right_arrow = new Sprite(UIAssets.getInstance().ic_arrow1);
		left_arrow = new Sprite(UIAssets.getInstance().ic_arrow1);
		left_arrow.setFlip(true, false);
		left_arrow.setPosition(pos.x - 10, pos.y + 20);
		right_arrow.setPosition(pos.x + background.getWidth() - 10, pos.y + 20);
		highest_score = new Sprite(UIAssets.getInstance().ic_highestScore_text);
		highest_score.setPosition(pos.x + 250, pos.y + 55);

		// Taken from the background's top-right and bottom-left vertices at construction, so the
		// scaling done when pressed does not shrink the touch area.
		collision = new BoundingBox(new Vector3(background.getVertices()[0], background.getVertices()[1], -10), new Vector3(background.getVertices()[10], background.getVertices()[11], 10));
	}

	private void updateScore() {
		int score = PlayerData.getInstance().getScoreDiff(diffId);
		scoreSprite.clear();
		// Digits come out least significant first and are reversed afterwards. A score of 0 adds
		// no sprites, so no number is drawn.
		while (score != 0) {
			Sprite sprite = new Sprite(UIAssets.getInstance().ic_num_score[score % 10]);
			scoreSprite.add(sprite);
			score = score / 10;
		}
		scoreSprite.reverse();
		if (scoreSprite.size != 0) {
			// For example, score 407 gives digits 4, 0, 7, size 3 and centerNumber 3/2+1 = 2. The
			// offsets are then 20, 0 and -20, placing the digits at x+270, x+290 and x+310. With
			// no digits, centerNumber keeps its previous value.
			centerNumber = (scoreSprite.size / 2) + 1;
		}

		for (int i = 0; i < scoreSprite.size; i++) {
			float curWidth = 20;
			float widthNumber = curWidth * (centerNumber - (i + 1));
			scoreSprite.get(i).setPosition(pos.x + 290 - widthNumber, pos.y + 15);
			scoreSprite.get(i).setSize(20, 25);
		}
	}

	@Override
	public void draw(Batch spriteBatch) {
		background.draw(spriteBatch);
		if (picked) {
			left_arrow.draw(spriteBatch);
			right_arrow.draw(spriteBatch);
		}
		text.draw(spriteBatch);
		highest_score.draw(spriteBatch);
		for (int i = 0; i < scoreSprite.size; i++) {
			scoreSprite.get(i).draw(spriteBatch);
		}
	}

	private BoundingBox collision;

	public BoundingBox getBoundingBox() {
		return collision;
	}

	// 获得是否可按下
	public boolean getState() {
		if (!picked && isEnable) {
			return true;
		} else {
			return false;
		}
	}

	// 设置按下状态
	public void setCheckedDown() {
		if (!picked && isEnable) {
			background.setScale(0.8f);
			text.setScale(0.8f);
			highest_score.setScale(0.8f);
			for (int i = 0; i < scoreSprite.size; i++) {
				// Halves the spacing to 10 px while the digits shrink to 0.7, so the pressed
				// number stays packed around x+290.
				float curWidth = 10;
				float widthNumber = curWidth * (centerNumber - (i + 1));
				scoreSprite.get(i).setPosition(pos.x + 290 - widthNumber, pos.y + 15);
				scoreSprite.get(i).setScale(0.7f);
			}
		}
	}

	// 设置显示状态
	public void setCheckedUp() {
		if (!picked && isEnable) {
			background.setScale(1.0f);
			text.setScale(1.0f);
			highest_score.setScale(1.0f);
			for (int i = 0; i < scoreSprite.size; i++) {
				// Restores the 20 px spacing and full scale used by updateScore.
				float curWidth = 20;
				float widthNumber = curWidth * (centerNumber - (i + 1));
				scoreSprite.get(i).setPosition(pos.x + 290 - widthNumber, pos.y + 15);
				scoreSprite.get(i).setScale(1.0f);
			}
		}
	}

	public void setNormal() {
		picked = false;
	}

	public void setPicked(boolean value) {
		picked = value;
	}

	float delta;
}
