/*
 * Draws a bar 15 pixels high in three layers: the full-width background, a front segment for the
 * current value, and right after it a segment for the rise to the next value, drawn with the rear
 * sprite or, without one, with the background tinted dark grey. Call setWidth, then setMaxValue,
 * then setCurValue before setNextValue, since each uses what the one before set.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class ProgressBar extends Sprite {

    private final int PROGRESS_HEIGHT = 15;

    private Sprite background = null, frontProgress = null, rearProgress = null;
    private float posX = 0, posY = 0, mWidth, mScale = 1;
    private int mMaxValue = 0, mCurValue = 0, mValue = 0, mNextValue = 0;

    public ProgressBar(Sprite background, Sprite frontProgress,
            Sprite rearProgress) {
        super();
        this.background = new Sprite(background);
        this.frontProgress = new Sprite(frontProgress);
        if (rearProgress != null)
            this.rearProgress = new Sprite(rearProgress);
    }

    @Override
    public void draw(Batch batch) {
        // 绘制背景
        batch.draw(background, posX, posY, mWidth, PROGRESS_HEIGHT);
        // 绘制前进条
        batch.draw(frontProgress, posX, posY, mCurValue, PROGRESS_HEIGHT);
        if (rearProgress != null) {// 绘制后退条
            batch.draw(rearProgress, posX + mCurValue, posY, mNextValue,
                    PROGRESS_HEIGHT);
        } else {// 纯色绘制: the background tinted dark grey
            // The packed colour is saved and put back so the grey tint does not carry into later
            // draws.
            float color = batch.getPackedColor();
            batch.setColor(Color.DARK_GRAY);
            batch.draw(background, posX + mCurValue, posY, mNextValue,
                    PROGRESS_HEIGHT);
            batch.setPackedColor(color);
        }
    }

    public void setCurValue(int value) {
        mValue = value;
        mCurValue = (int) (mScale * value);
    }

    public void setMaxValue(int maxValue) {
        // Pixels per unit: width 200 and max 50 give 4, so a current value of 10 draws 40 pixels
        // and a next value of 15 adds 20 more.
        mScale = mWidth / maxValue;
        mMaxValue = (int) mWidth;
    }

    public void setNextValue(int nextValue) {
        float value = nextValue - mValue;
        mNextValue = (int) (mScale * value);
    }

    @Override
    public void setPosition(float x, float y) {
        // Only the bar's own coordinates are stored; draw uses these, not the Sprite position.
        posX = x;
        posY = y;
    }

    public void setWidth(float width) {
        mWidth = width;

    }

}
