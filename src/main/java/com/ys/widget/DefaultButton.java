/*
 * Base class for sprite widgets. Every hook here does nothing and getId returns 1, so subclasses
 * override only the hooks they use.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.g2d.Sprite;

public abstract class DefaultButton extends Sprite {
    public DefaultButton() {
    }

    public void setId(int id) {
    }

    public int getId() {
        return 1;
    }

    public void setCheckedUp() {

    }

    public void setCheckedDown() {

    }

    public void show() {
    }

    public void hide() {
    }
}
