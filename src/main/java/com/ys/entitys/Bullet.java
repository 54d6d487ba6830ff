/*
 * Projectile that moves in a straight line until it leaves the play area or is hit, then plays a
 * short explosion before being marked dead. resetBullet puts it back into flight and hit starts
 * the explosion. update drives whichever state is current.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.ys.data.RaidenProvider;
import com.ys.raiden.GameAssets;

public class Bullet extends Entity{
	
	public boolean isAim;
	public float defer;
	public int power;	
	public boolean rotate = false;
	private int tRotate = 0;
	private void exploding(float delta){
		if(stateTime > GameAssets.bulletExplode.getAnimationDuration()){
			state = ENTITY_DEAD;
		}else{
			image = GameAssets.bulletExplode.getKeyFrame(stateTime, false);
		}
		stateTime += delta;  //增加动画（爆炸动画）
	}
	
	private void flying(float delta){
		pos.add(vel.x * delta, vel.y * delta);
		bounds.setCenter(pos);
		if(bounds.overlaps(RaidenProvider.boundingBox) == false){
			state = ENTITY_DEAD;
		}
	}
	
	/**
	 * Maps angle to a sprite rotation: 0 stays 0, up to 180 subtracts 90 (90 becomes 0), above 180
	 * adds 90 (270 becomes 360).
	 */
	private int getRoAngle() {
		int fangle = 0;
		if(angle != 0 ) {
			if(angle ==270){
				fangle = angle -90;
			}
		}
		if(angle != 0 && angle <= 180) {
			fangle = angle -90;
		}
		if(angle != 0 && angle > 180) {
			fangle = angle + 90;
		}
		return fangle;
	}
	
	@Override
	public void draw(SpriteBatch sb) {
		float x = pos.x - image.getRegionWidth()/2;
		float y = pos.y - image.getRegionHeight()/2;
		// Spinning bullets turn 10 degrees per draw around their centre; others rotate about the
		// region's corner by getRoAngle.
		if(rotate) {
			tRotate = tRotate + 10;
			if(tRotate >= 360)tRotate = 0;
			sb.draw(image, x,  y,				
					image.getRegionWidth()/2, image.getRegionHeight()/2, 
					image.getRegionWidth(), image.getRegionHeight(), 1.0f, 1.0f, tRotate);
		}else{
			sb.draw(image, x,  y,				
					0, 0, 
					image.getRegionWidth(),	image.getRegionHeight(), 1.0f, 1.0f, getRoAngle());
		}
	}
	
	public Vector2 getPosition(){
		return pos;
	}
	
	public void hit() {
		this.state = ENTITY_DYING;
		// Restarting stateTime makes the explosion play from its first frame.
		stateTime = 0;
	}
	/**
	 * Restarts flight with a 10x10 hitbox centred on the current pos, so pos must be set first.
	 */
	public void resetBullet(){
		state = ENTITY_FLYING;
		stateTime = 0;
		bounds.setSize(10, 10);
		bounds.setCenter(pos);
	}
	
	@Override
	public void update(float delta) {
		switch(state){
		case ENTITY_FLYING:
			flying(delta);
			break; 
		case ENTITY_DYING:
			exploding(delta);
			break;
		default:
			break;
		}
	}
	
}
