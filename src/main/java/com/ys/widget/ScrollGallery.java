/*
 * Pages horizontally through a row of sprites spaced 480 apart, with mSpriteId as the current
 * page. A drag shifts every sprite by deltaX; on release, or through left and right, the sprites
 * slide linearly over 0.2 seconds toward an offset endX, and reset then lays them out around the
 * new page. draw must run each frame, since it applies both the drag and the slide.
 */
package com.ys.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class ScrollGallery extends Sprite{

	private float posX = 0 ,posY = 0 ,deltaX = 0;
	private float downX = 0 ,beginX = 0 ,endX = 0 ;
	private float duration = 0.2f , time = 0;

	private boolean mIsLtl = false , isAnimation = false ,complete = false;
	private Sprite[] mSprite ;
	private Float[] mSpritePosX;
	private BoundingBox collision;
	private final float SCREEN_WIDTH = 480.0f;
	private final float MOVE_DISTANCE = 100.0f;

	private int mSpriteId ,mSpriteSize  ;
	private final int MOVE_LEFT = 0, MOVE_RIGHT = 1;
	
	public ScrollGallery(Sprite[] bgSprite , Vector2 pos) {      
		mSprite = bgSprite;
		posX    = pos.x;              
		posY    = pos.y;         
		init();
	}

	private void init(){                
		mSpriteId   = 0 ;
		mSpriteSize = mSprite.length ;
		mSpritePosX = new Float[mSpriteSize]; 

		for(int i = 0 ; i < mSpriteSize ;i++){
			mSpritePosX[i] = posX + SCREEN_WIDTH * i;
			mSprite[i].setPosition(mSpritePosX[i], posY); 
		}                      

		// Hit box of the first sprite at its starting place; page changes do not move it.
		collision = new BoundingBox(
				new Vector3(mSprite[0].getVertices()[0],mSprite[0].getVertices()[1],-10),
				new Vector3(mSprite[0].getVertices()[10],mSprite[0].getVertices()[11],10));  
	}

	private void reset(){                          

			complete   = false;
			isAnimation= false;  
			time       = 0;                                       
			downX      = 0;
			deltaX     = 0;
			beginX     = 0;
			endX       = 0;
			for(int i = 0 ; i < mSpriteSize ;i++){
				// Rest positions follow the current page: on page 2, sprite 2 sits at posX and
				// sprite 0 at posX - 960.
				mSpritePosX[i] = posX + SCREEN_WIDTH * (i-mSpriteId);
			}
		

	}

	private void setMove(int direction){

		mIsLtl      = (direction == MOVE_LEFT ? true : false) ;            
		// MOVE_LEFT slides every sprite 480 to the right; left() lowers the page, so from page 1
		// reset ends with sprite 0 at posX.
		endX        = mIsLtl ?  SCREEN_WIDTH : -SCREEN_WIDTH; 
		isAnimation = true;               
	}

	private void slideAnimation(float deltaTime){                

		if(!complete){          
			time = time + deltaTime;                
			complete = (time >= duration) ? true:false;            
			if(complete){
				reset();
			}
			else {                    
				// At time 0.1, alpha is 0.5 and each sprite is halfway from its dragged place to
				// rest plus endX; after completion the next update sets the new rest places.
				float alpha = time/duration;                
				for(int i = 0 ; i < mSpriteSize ;i++){                  
				beginX = mSpritePosX[i] + deltaX;
				float endXX = mSpritePosX[i] + endX ;
				mSprite[i].setPosition(beginX + (endXX - beginX) * alpha , posY);
				}
			}
		}
	}

	private void update(float deltaTime){                  
		if(isAnimation){
			slideAnimation(deltaTime);
		}            
		else{
			for(int i = 0 ; i < mSpriteSize ;i++){                  
				mSprite[i].setPosition(mSpritePosX[i] + deltaX, posY);
			}
		}
	}

	private void updateEndPosition(){        
            // Snaps back with endX 0 when dragging right on the first page or left on the last.
            // Otherwise a drag over 100 pixels turns the page: dragging left by 150 raises the
            // page and slides from -150 to -480. A shorter drag slides toward the endX that reset
            // sets to 0.
            if(!mIsLtl && mSpriteId == 0 || (mSpriteId == mSpriteSize - 1 && mIsLtl)){  //边界处理
				endX = 0;            
            }     
            else if(Math.abs(deltaX) > MOVE_DISTANCE ){   
				mSpriteId = mIsLtl ? ++mSpriteId : --mSpriteId ;                
				endX = mIsLtl ? - SCREEN_WIDTH : SCREEN_WIDTH; 
			}
	}

	@Override
	public void draw(Batch batch, float deltaTime) {
		update(deltaTime);
		for(int i = 0 ; i < mSpriteSize ;i++){
                mSprite[i].draw(batch) ; 
		}
	}

	public BoundingBox getBoundingBox() {
		return collision;
	}

	public int getId(){
		return mSpriteId;            
	}

	public void left() {
		if(mSpriteId  != 0){
			setMove(MOVE_LEFT);
			mSpriteId-- ;
		}
	}

	public void right() {
            if(mSpriteId != mSpriteSize - 1){
    			setMove(MOVE_RIGHT);
    			mSpriteId++;                
            }
	}

	public void setId(int spriteId){                 
		// Jumps without a slide; passing the current page does nothing.
		if( mSpriteId != spriteId){
			mSpriteId = spriteId ;
			reset();
		}            
	}

	public void touchDown(float x) {
		downX  = x ;
	}

	public void touchDragged(float x) {
			// Moves within 20 pixels of the touch point leave deltaX unchanged, so a tap starts no
			// slide.
			if(Math.abs(x - downX) > 20 )
				deltaX = x - downX;
	}

	public void touchUp() {        
		mIsLtl = deltaX > 0 ? false :true ;
		updateEndPosition();   
		if(deltaX != 0)
			isAnimation = true;           
	}
}
