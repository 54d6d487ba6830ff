/*
 * A button whose background is always drawn and whose overlay depends on mState: the MAX text in
 * MAX_STATE, the UI sprite with the upgrade and spend strings in NORMAL_STATE, or the buy-text
 * sprite in ENABLE_STATE. fnInit lays everything out once around a point derived from the
 * background. setCheckedDown and setCheckedUp shrink and restore the sprites and font, and leave a
 * button in MAX_STATE untouched.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.ys.raiden.UIAssets;

//升级型Button
public class UpgradeButton extends DefaultButton {
    private Sprite btnBg = null;
    private Sprite btnUI = null;
    private Sprite buyText = null;
    private float posX,posY;
    private String strUpgrade = "", strSpend = "",strMax = "MAX";
    private BitmapFont font = null;
    private BoundingBox collision;
    private Vector2 btnUIPos;
    private boolean isCheckDown = false;
    
    //按钮状态量标记
    private int mState = NORMAL_STATE;
    public static final int MAX_STATE = 0;
    public static final int NORMAL_STATE = 1;
    public static final int ENABLE_STATE = 2;
    
    public UpgradeButton(Sprite bg,Sprite UI, Vector2 pos) {
        btnBg = new Sprite(bg);
        btnUI = new Sprite(UI);
        posX = pos.x;
        posY = pos.y;
        fnInit();
    }

    private void drawEnable(Batch batch) {
    	buyText.draw(batch);
    }

    //Purchase maximum
    private void drawMax(Batch batch) {
        // MAX is drawn 20 left of and 10 above the overlay centre, with no UI sprite.
        font.draw(batch,strMax, btnUIPos.x -20,btnUIPos.y+10);
    }

    //upgrated type 
    private void drawNormal(Batch batch) {

        btnUI.draw(batch);

        // While pressed, the upgrade text moves from 70 to 40 left of centre and both strings drop
        // from 10 to 5 above it, to fit the smaller font.
        if(isCheckDown){
            font.draw(batch, strUpgrade,  btnUIPos.x -40, btnUIPos.y + 5);
            font.draw(batch, strSpend,  btnUIPos.x +20, btnUIPos.y + 5);           
        }else{
	        font.draw(batch, strUpgrade,  btnUIPos.x -70, btnUIPos.y + 10);
	        font.draw(batch, strSpend,  btnUIPos.x +20, btnUIPos.y + 10);
        }
     
    }

    //按钮三种状态，购买完,可购买，不可购买
    private void drawUI(Batch batch){
        // setState accepts any int; a value outside the three constants draws only the background.
        switch (mState) {
        case MAX_STATE:
            drawMax(batch);					
            break;
        case NORMAL_STATE:
            drawNormal(batch);
            break;
        case ENABLE_STATE:
            drawEnable(batch);
            break;
        default:
            break;
        }
    }

    private void fnInit() {
        //按钮背景位置设置
        btnBg.setPosition(posX, posY);

        //按钮UI中点位置设置
        btnUIPos = new Vector2();
        btnUIPos.x = posX + (btnBg.getWidth() / 2);
        // The overlay centre sits an eighth of the height above the middle: a background 80 high
        // puts it 50 above posY.
        btnUIPos.y = posY + (btnBg.getHeight() / 2) + (btnBg.getHeight() / 8); 
        
        btnUI.setScale(0.7f);
        btnUI.setCenter(btnUIPos.x,btnUIPos.y);

        strUpgrade = "\ufffd\ufffd";
        // Built once from the background's bottom-left and top-right vertices with z from -10 to
        // 10; press scaling does not resize it.
        collision = new BoundingBox(
        		new Vector3(btnBg.getVertices()[0],btnBg.getVertices()[1],-10),
        		new Vector3(btnBg.getVertices()[10],btnBg.getVertices()[11],10));
        
        // Each button has its own copy, so setCenter and setScale here leave the others alone.
        buyText = new Sprite(UIAssets.getInstance().ic_buy_text);
        buyText.setCenter(btnUIPos.x, btnUIPos.y);
        
        //font采用UIAssets提供的字体
        font = UIAssets.getInstance().getFont();
        // The scale is set on the font object returned by UIAssets; press and release switch it
        // between 0.4 and 0.7.
        font.getData().setScale(0.7f);
    }

    @Override
    public void draw(Batch batch) {
        //绘制背景，绘制UI(两个Sprite)
        btnBg.draw(batch);
        drawUI(batch);
    }

    public BoundingBox getBoundingBox() {
        return collision;
    }

    //Button Scale animation,and text Offset 
    @Override
    public void setCheckedDown() {
    	if(mState != MAX_STATE){    		 
    		isCheckDown = true;    		
            btnBg.setScale(0.7f);
            // Pressed scales are 0.7 for the background and buy text and 0.4 for the UI sprite,
            // whose resting scale is the 0.7 set in fnInit.
            btnUI.setScale(0.4f);
            if(font != null){
            	font.getData().setScale(0.4f);  
            }
            buyText.setScale(0.7f);
    	}
         
    }

    @Override
    public void setCheckedUp() {
    	if(mState != MAX_STATE){
    		isCheckDown = false;    		
            btnBg.setScale(1);
            btnUI.setScale(0.7f);
            if(font != null){
            	font.getData().setScale(0.7f);
            }
            buyText.setScale(1);
    	}
          
    }

    //设置按钮需消耗信息
    public void setSpend(String spend) {
         this.strSpend = spend;        
    }

    //设置按钮状态量
    public void setState(int state){
         mState = state;
    }
}
