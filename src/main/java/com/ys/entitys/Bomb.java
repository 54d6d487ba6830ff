/*
 * Plays a one-off explosion at a random spot after a countdown counted in draw calls. The
 * constructor sets the delay from port. Each draw ticks it down and, once it reaches 30, runs the
 * boomExplode animation. getShowTime exposes the counter.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.ys.raiden.GameAssets;

import java.util.Random;

public class Bomb {

	public final static int power = 800;
	private float time;
	private float stateTime;
	private TextureRegion image;
	private Random mRandom;
	private Vector2 pos;
	   
	/**
	 * port must be positive because it bounds nextInt; port 10 gives time 60, so 30 draws pass
	 * before the blast, with y in 33..692.
	 */
	public Bomb(int port) {
		this.time = port * 6;
		this.stateTime = 0.0f;
		this.image = null;
		this.mRandom = new Random();
		this.pos = new Vector2();
		this.pos.x = mRandom.nextInt(300) + 90;
		this.pos.y = mRandom.nextInt(66 * port) + 33;
	}

	public void draw(SpriteBatch sb, float delta) {
		if (time > 30.0f) {
			time -= 1;
		 }else{
			time -= 1;
			if(stateTime > GameAssets.boomExplode.getAnimationDuration()) {
				time = 0.0f;
			} else {
				image = GameAssets.boomExplode.getKeyFrame(stateTime, false);
				sb.draw(image, pos.x, pos.y);
			}
			stateTime += delta;
		 }
	}

	
	public float getShowTime(){
		return this.time; 
	}

}
