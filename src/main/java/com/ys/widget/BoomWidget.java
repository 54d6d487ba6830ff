/*
 * Draws the bomb button (a background, a label centred on it and a count badge) and keeps the
 * count text in step with PlayerData, which holds the owned and trial bomb counts. The constructor
 * lays out the sprites and builds the touch box once. draw renders the sprites and then calls
 * updateBoomShow, so a count change shows up on the next frame. subBoom spends a trial bomb before
 * an owned one.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.ys.data.PlayerData;
import com.ys.raiden.GameAssets;

public class BoomWidget extends DefaultButton {
    private Sprite btnBg = null;
    private Sprite btnText = null;
    private Sprite btnNumberBg = null;
    private BitmapFont mFont;
    private int playerBoom;
    private String strBoomNumber;
    private Vector2 position = new Vector2();
    private BoundingBox collision;

    public BoomWidget(Vector2 pos) {
        // These sprites are the shared GameAssets objects, not copies, so the positions and scales
        // set here change them for every other user too.
        btnBg = GameAssets.boomBg;
        btnText = GameAssets.boomText;
        btnNumberBg = GameAssets.boomNumBg;
        mFont = GameAssets.getFont();

        this.position = pos;
        btnBg.setPosition(position.x, position.y);

        btnNumberBg.setScale(1.1f, 1.2f);
        btnNumberBg.setPosition(position.x, position.y + 68);

        float centerX = position.x + btnBg.getWidth() / 2;
        float centerY = position.y + btnBg.getHeight() / 2;

        // 玩家拥有导弹数量
        playerBoom = PlayerData.getInstance().getBomb();

        // 将字体的位置移到中心
        btnText.setCenter(centerX, centerY);

        strBoomNumber = playerBoom + "";
        // In a libGDX Sprite's vertex array, indices 0 and 1 are the bottom-left corner and 10 and
        // 11 the top-right, so the box covers the background. The z range of -10 to 10 contains
        // touch points at z 0. The box is built once and does not follow later moves.
        collision = new BoundingBox(new Vector3(btnBg.getVertices()[0],
                btnBg.getVertices()[1], -10), new Vector3(
                btnBg.getVertices()[10], btnBg.getVertices()[11], 10));
    }

    @Override
    public void draw(Batch batch) {
        btnBg.draw(batch);
        btnText.draw(batch);
        btnNumberBg.draw(batch);
        mFont.getData().setScale(0.8f);
        mFont.draw(batch, strBoomNumber, position.x + 8, position.y + 90);
        // Runs after drawing, so the text and badge it computes take effect on the next draw.
        updateBoomShow();
    }

    /**
     * Counts the trial bombs and the owned bombs together, read fresh from PlayerData on each
     * call.
     */
    public int getBoomNumber() {
        return PlayerData.getInstance().getTempBomb()
                + PlayerData.getInstance().getBomb();
    }

    public BoundingBox getBoundingBox() {
        return collision;
    }

    public void subBoom() {
        // Trial bombs are spent first. An owned bomb is taken only when none are left and the
        // cached count, refreshed on each draw, is above zero.
        if (PlayerData.getInstance().getTempBomb() > 0) {
            PlayerData.getInstance().subTempBomb();
        } else {
            if (playerBoom > 0) {
                playerBoom--;
                PlayerData.getInstance().subBomb();
            }
        }
    }

    /**
     * 更新炸弹显示
     */
    public void updateBoomShow() {
        // 获取是否有试用装备
        int tempBomb = PlayerData.getInstance().getTempBomb();
        // 获取真正拥有的炸弹数量
        playerBoom = PlayerData.getInstance().getBomb();

        // For example, 3 owned and 2 trial bombs show "3+2", with the badge widened to 1.8 and
        // moved 12 px right. With 3 owned and 0 trial bombs the text is "3" at normal width. If
        // the owned count is negative, no branch runs and the previous text stays.
        if (playerBoom >= 0 && tempBomb > 0) {
            strBoomNumber = "" + playerBoom + "+" + tempBomb;
            btnNumberBg.setScale(1.8f, 1.2f);
            btnNumberBg.setPosition(position.x + 12, position.y + 68);
        } else if (playerBoom >= 0 && tempBomb == 0) {
            strBoomNumber = "" + playerBoom;
            btnNumberBg.setScale(1.1f, 1.2f);
            btnNumberBg.setPosition(position.x, position.y + 68);
        } else if (playerBoom == 0 && tempBomb > 0) {
            strBoomNumber = "" + tempBomb;
            btnNumberBg.setScale(1.1f, 1.2f);
            btnNumberBg.setPosition(position.x, position.y + 68);
        }
    }
}
