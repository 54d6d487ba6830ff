/*
 * Power-up dropped by enemies. It pops up with a random sideways drift, falls under gravity and
 * dies once outside the play area, unless switched to chasing, where it homes in on the hero.
 * received ends it on the next update.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.ys.data.RaidenProvider;
import com.ys.raiden.GameAssets;
import com.ys.raiden.MusicAssets;

import java.util.Random;

public class Gift extends Entity{
	
	public final static int GIFT_HP_VALUE = 30;
	public final static int GIFT_POWERUP = 1;
	public final static int GIFT_POWERMAX = 2;
	public final static int GIFT_HP = 3;
	public final static int GIFT_COVER = 4;
	public final static int GIFT_STAR = 5;
	public final static int GIFT_BOOM = 6;

	
	int type;
	/**
	 * Moves with the gift while it falls; chasing stops updating it.
	 */
	public Rectangle chaseRect = new Rectangle(0, 0, 200, 200);
	float speed = 600;
	float gravity = 360;
	int dir = 50;
	
	/**
	 * Heads straight at the hero's position at 600 units per second, recomputing the direction
	 * every update.
	 */
	private void chasing(float delta){
		vel.set(World.getInstance().hero.pos);
		vel.sub(pos).nor().scl(speed);
		pos.add(vel.x * delta, vel.y * delta);
		bounds.setCenter(pos);
	}
	
	private void flying(float delta){
		pos.x += vel.x * delta;
		pos.x = Math.max(0, pos.x);   //不能超出屏幕的X
		pos.x = Math.min(pos.x, RaidenProvider.width);   //不能超出屏幕的x
		pos.y += vel.y * delta;
		vel.y -= gravity * delta;
		chaseRect.setCenter(pos);
		bounds.setCenter(pos); 
		if(bounds.overlaps(RaidenProvider.boundingBox) == false){  // 不在区域内
			state = ENTITY_DEAD;
		}
	}
	
	
	public void draw(SpriteBatch sb) {
		super.draw(sb);
	}
	
	/**
	 * color is 1-based into giftRegion; horizontal speed is random in -50..49 with an upward 90,
	 * so gravity 360 brings it to its apex after 0.25 s.
	 */
	public void resetGift(int color){
		image = GameAssets.giftRegion[color - 1];
		type = color;
		bounds.setSize(32, 32);
		bounds.setCenter(pos);
		state = ENTITY_SPAWN;
		stateTime = 0;
	    Random ran = new Random();
	    int i=ran.nextInt(2*dir);
		vel.set((i - dir), 90);
	}
	
	public void received(){
		MusicAssets.playGoldSound();
		state = ENTITY_DYING;
		stateTime = 0;
	}
	
	public void startChasing(){
		state = ENTITY_CHASING;
	}
	
	public void update(float delta) {
		switch(state){
		// Falls through into flying, so it also moves during its first 0.15 s.
		case ENTITY_SPAWN:
			stateTime += delta;
			if(stateTime > 0.15f){   // 比 0.15 s 大的时候 切换到 flying 状态
				state = ENTITY_FLYING;
			}
		case ENTITY_FLYING:
			flying(delta);
			break;
		// Received gifts are dead on the next update.
		case ENTITY_DYING:
			state = ENTITY_DEAD;
			break;
		case ENTITY_CHASING:
			// Holds still while the hero is not flying.
			if(World.getInstance().hero.state == ENTITY_FLYING){
				chasing(delta);
			}
			break;
		default:
			break;
		}
	}
	
}
