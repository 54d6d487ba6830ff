/*
 * Base for every moving sprite: a position, velocity, hitbox and a state code from the constants
 * below, with stateTime timing the current state. Subclasses advance state in update, and draw
 * centres the image on pos.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class Entity  {

	
	public final static int ENTITY_SPAWN = 0;
	public final static int ENTITY_FLYING = 1;
	public final static int ENTITY_DYING = 2;
	public final static int ENTITY_DEAD = 3;
	public final static int ENTITY_CHASING = 4;
	public final static int ENTITY_EXIT = 5;
	
	public int angle = 0;   // 自身位置 和 产生子弹的位置 比较 
	/**
	 * Holds one of the ENTITY_ codes; outside the package it is read through getState.
	 */
	int state;
	float stateTime;
	public TextureRegion image;
	public Vector2 pos = new Vector2();
	public Vector2 vel = new Vector2();
	public Rectangle bounds = new Rectangle();
	public Entity() {}
	
	public void draw(SpriteBatch sb) {
		float x = pos.x - image.getRegionWidth()/2;
		float y = pos.y - image.getRegionHeight()/2;
		sb.draw(image, x, y);
	}
	
	public int getState() {
		return state;
	}

	public void update(float delta) {}

}
