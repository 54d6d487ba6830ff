/*
 * Draws one shop row that sells a pack of gold: a background box, a gold icon, a buy button with
 * its price, and the amount. setId chooses the pack, storing the id and reading the price and gold
 * count from a row of GVProvider's table, and draw prints both with the shared UI font. Only the
 * buy button's area serves as the touch box.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.ys.data.GVProvider;
import com.ys.raiden.UIAssets;

public class GoldListItem extends DefaultButton {
    private boolean picked = false;

    private int goldGroupId;
    private int mCost;
    private int mGoldNumber;
    private float posX = 0.0f;
    private float posY = 0.0f;
    private Sprite mGold;
    private Sprite background;
    private BitmapFont mFont;
    private TextureRegion mRmbSymbol;
    private Sprite buyTextPng;
    private Sprite btnBg;

    public GoldListItem(Vector2 pos) {
        posX = pos.x;
        posY = pos.y;
        background = new Sprite(UIAssets.getInstance().main_box1);
        btnBg = new Sprite(UIAssets.getInstance().ic_btnBg6);

        buyTextPng = new Sprite(UIAssets.getInstance().ic_buy_text);

        mFont = UIAssets.getInstance().getFont();

        background.setPosition(posX, posY);
        // A Sprite scales around its origin, by default its centre, so the box shrinks in place
        // rather than toward its corner.
        background.setScale(0.95f, 0.9f);

        mGold = new Sprite(UIAssets.getInstance().ic_gold);

        mGold.setPosition(posX + 35, posY + 24);

        btnBg.setPosition(posX + 255, posY + 4);
        btnBg.setScale(0.7f, 0.9f);

        buyTextPng.setPosition(posX + 295, posY + 45);
        buyTextPng.setScale(0.7f);

        mRmbSymbol = UIAssets.getInstance().ic_rmb_symbol;
        // getVertices reflects the position and scale set above, so the box matches the scaled
        // button and not its full texture size.
        collision = new BoundingBox(new Vector3(btnBg.getVertices()[0], btnBg.getVertices()[1], -10), new Vector3(btnBg.getVertices()[10], btnBg.getVertices()[11], 10));
    }

    private BoundingBox collision;

    public void draw(Batch spriteBatch) {
        background.draw(spriteBatch);
        btnBg.draw(spriteBatch);
        mGold.draw(spriteBatch);

        buyTextPng.draw(spriteBatch);
        // The font is shared, so its colour is set before each label. The font is left blue after
        // draw returns.
        mFont.setColor(Color.WHITE);
        mFont.draw(spriteBatch, String.valueOf(mCost), posX + 330, posY + 50);

        mFont.setColor(Color.BLUE);
        mFont.draw(spriteBatch, "X", posX + 100, posY + 60);
        mFont.draw(spriteBatch, String.valueOf(mGoldNumber), posX + 130,
                posY + 60);
        spriteBatch.draw(mRmbSymbol, posX + 300, posY + 30);
    }

    public BoundingBox getBoundingBox() {
        return collision;
    }

    public int getId() {
        return goldGroupId;
    }

    /**
     * Row goldGroupId of the table holds the price in column 0 and the gold count in column 1.
     * Until this runs, both values print as 0.
     */
    public void setId(int id) {
        goldGroupId = id;
        mCost = GVProvider.getInstance().getBuyGoldNum()[goldGroupId][0];
        mGoldNumber = GVProvider.getInstance().getBuyGoldNum()[goldGroupId][1];
    }

}
