/*
 * A push button built from a copied background, an optional copied text sprite and an optional
 * status sprite. updateData places the background at the given position, centres the text a little
 * above the middle and builds the hit box. setCheckedDown shrinks the sprites to 0.7 and
 * setCheckedUp restores them, both only while enabled, and setEnable switches the background
 * between its own colour and dark grey.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

//缩放型Button
public class ScaleButton extends DefaultButton {
    private Sprite btnBg = null;
    private Sprite btnText = null;
    //音乐音效开关，标记
    private Sprite mMusicSprite = null;
    private Vector2 position = new Vector2();
    private BoundingBox collision;
    private boolean isEnable = true;
    private Color mColor = null; 
    private float mScale = 1 ;

    public ScaleButton(Sprite bg, Sprite text, Vector2 pos) {
        btnBg = new Sprite(bg);
        btnText = new Sprite(text);
        position = pos;
        fnInit();
    }

    public ScaleButton(Sprite bg, Vector2 pos) {
        btnBg = new Sprite(bg);
        position = pos;
        fnInit();
    }

    private void fnInit() {
        // A copy of this colour is kept so that setEnable(true) can restore it after the grey tint.
        mColor = new Color(btnBg.getColor());
        updateData();
    }
    
    private void updateData(){
        btnBg.setPosition(position.x,position.y);

        if(btnText != null){
            float btnTextCentX = position.x + (btnBg.getWidth() / 2);
            // The text sits a tenth of the height above centre: a background 80 high puts it 48
            // above position.y.
            float btnTextCentY = position.y + (btnBg.getHeight() / 2) 
            		+ (btnBg.getHeight() / 10);
            btnText.setCenter(btnTextCentX,  btnTextCentY);
        }       
        // A Sprite vertex array holds five floats per corner, so indices 0-1 and 10-11 are the
        // bottom-left and top-right corners; the z range of -10 to 10 holds points at z 0. The box
        // is rebuilt only here, so setScale and press scaling leave it unchanged.
        collision = new BoundingBox(
        		new Vector3(btnBg.getVertices()[0],btnBg.getVertices()[1],-10),
        		new Vector3(btnBg.getVertices()[10],btnBg.getVertices()[11],10));
    }

    @Override
    public void draw(Batch batch) {
        btnBg.draw(batch);
        if(btnText != null)
        	btnText.draw(batch);
        if(mMusicSprite != null){
        	mMusicSprite.draw(batch);
        }
    }

    public BoundingBox getBoundingBox() {
        return collision;
    }

    public boolean getEnable(){
    	return isEnable;
    }
    
    @Override
    public void setCheckedDown() {
    	if(isEnable){
            btnBg.setScale(0.7f);
            if(btnText != null){
            	btnText.setScale(0.7f);
            }
            if(mMusicSprite != null){
            	mMusicSprite.setScale(0.7f);
            }
    	}

    }

    @Override
    public void setCheckedUp() {
    	if(isEnable){
            // Background and text return to the scale last passed to setScale, the status sprite
            // to 1.
            btnBg.setScale(mScale);
            if(btnText != null){
            	btnText.setScale(mScale);
            }
            if(mMusicSprite != null){
            	mMusicSprite.setScale(1);
            }
    	}

    }

    //按钮使能
    public void setEnable(boolean enable){
    	isEnable = enable;
    	if(isEnable){
            btnBg.setColor(mColor);	    		
    	}
    	else{
            btnBg.setColor(Color.DARK_GRAY);
    	}
    }
    public void setMusicSprite(Sprite musicSprite){
    	mMusicSprite = musicSprite;
    	// The given sprite is kept, not copied, and moved to 45, 20 from the button position, so a
    	// null argument throws here.
    	mMusicSprite.setPosition(position.x + 45, position.y + 20);
    }
    @Override
    public void setScale(float scale){
    	mScale = scale;
    	btnBg.setScale(mScale);
    	if(btnText != null){
    		btnText.setScale(mScale);
    	}
    }

    @Override
    public void setSize(float width, float height) {
    	btnBg.setSize(width, height);
        updateData();
    }
    public void setTextScale(float scale){
        if(btnText != null){
        	btnText.setScale(scale);
        }
    }
}
