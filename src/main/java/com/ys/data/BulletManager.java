/*
 * Turns bullet patterns loaded by GVProvider into live bullets. Each method walks a list of
 * barrage nodes and takes a Bullet from the world's bulletCache, or creates one when the cache is
 * empty. It fills the bullet from the node's offset and angle and from per-id stats given by
 * getBulletValue, then adds it to the hero or evil bullet list. Hero bullets follow the chain
 * chosen by setState, pet bullets follow the pet chain, and enemy bullets follow a numbered mode.
 */
package com.ys.data;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ys.entitys.Bullet;
import com.ys.entitys.Entity;
import com.ys.entitys.World;
import com.ys.raiden.GameAssets;

public class BulletManager {

	/**
	 * Created on the first getInstance call and shared afterwards.
	 */
	private static BulletManager mBulletManager = null;
	
	public static final int HERO_BULLET_NORMAL = 0;	//正常状态
	public static final int HERO_BULLET_ENHANCE = 1;	//强化状态
	public static final int HERO_BULLET_MAX = 2;		//最强状态
	
	/**
	 * Stays null until setState runs, so setState must come before brushPlayerBullet. It holds the
	 * GVProvider array object itself, so setState must be called again after GVProvider.load,
	 * because initPlayer replaces those arrays with new ones.
	 */
	Array<GVProvider.BarrageNode> currentChain = null;
	
	public static BulletManager getInstance(){
		if (mBulletManager == null)
			mBulletManager = new BulletManager();
		return mBulletManager;
	}
	
	/**
	 * Spawns one bullet per pet node at the entity's position plus the node offset. Velocity comes
	 * only from the node angle: speed 10 at angle 90 gives about (0, 10). The aim flag is stored
	 * on the bullet but does not change the velocity here.
	 */
	public void brushPetBullet(Entity entity){
		int size = GVProvider.getInstance().pPetBulletModes.size;
		for (int i = 0; i < size; i++) {
			GVProvider.BarrageNode mNode = GVProvider.getInstance().pPetBulletModes.get(i);
			Bullet mBullet;
			if (World.getInstance().bulletCache.size != 0) 
				mBullet = World.getInstance().bulletCache.pop();
			else
				mBullet = new Bullet();
			// Stat columns read through getBulletValue are 1 power, 2 speed, 3 rotate flag and 4
			// aim flag, where a value of 1 means true.
			mBullet.power = GVProvider.getInstance().getBulletValue(mNode.id, 1);
			mBullet.image = GameAssets.bulletRegion[mNode.id];
			mBullet.pos.set(entity.pos.x + mNode.offX, entity.pos.y + mNode.offY);
			mBullet.angle = mNode.angle;
			double radian = Math.toRadians(mNode.angle);
			double speedX = GVProvider.getInstance().getBulletValue(mNode.id, 2) * Math.cos(radian);
			double speedY = GVProvider.getInstance().getBulletValue(mNode.id, 2) * Math.sin(radian);
			mBullet.vel.set((float)speedX, (float)speedY);
			mBullet.rotate = (GVProvider.getInstance().getBulletValue(mNode.id, 3) == 1);
			mBullet.isAim = (GVProvider.getInstance().getBulletValue(mNode.id, 4) == 1);
			mBullet.resetBullet();
			World.getInstance().heroBullets.add(mBullet);
		}
	}
	
	/**
	 * Works like brushPetBullet, but walks the chain chosen by setState.
	 */
	public void brushPlayerBullet(Entity entity){
		for (int i = 0; i < currentChain.size; i++) {
			GVProvider.BarrageNode mNode = currentChain.get(i);
			Bullet mBullet;
			if (World.getInstance().bulletCache.size != 0) 
				mBullet = World.getInstance().bulletCache.pop();
			else
				mBullet = new Bullet();
			mBullet.power = GVProvider.getInstance().getBulletValue(mNode.id, 1);
			mBullet.image = GameAssets.bulletRegion[mNode.id];
			mBullet.pos.set(entity.pos.x + mNode.offX, entity.pos.y + mNode.offY);
			mBullet.angle = mNode.angle;
			double radian = Math.toRadians(mNode.angle);
			double speedX = GVProvider.getInstance().getBulletValue(mNode.id, 2) * Math.cos(radian);
			double speedY = GVProvider.getInstance().getBulletValue(mNode.id, 2) * Math.sin(radian);
			mBullet.vel.set((float)speedX, (float)speedY);
			mBullet.rotate = (GVProvider.getInstance().getBulletValue(mNode.id, 3) == 1);
			mBullet.isAim = (GVProvider.getInstance().getBulletValue(mNode.id, 4) == 1);
			mBullet.resetBullet();
			World.getInstance().heroBullets.add(mBullet);
		}
	}
	
	/**
	 * 敌机子弹发射
	 * @param mode 子弹模式
	 * @param pos 发射位置
	 */
	public void burstEvilBullets(int mode, Vector2 pos){
		// Modes are numbered from 1, so mode 1 reads list index 0.
		GVProvider.EvilModes mModes = GVProvider.getInstance().pEvilBulletModes.get(mode-1);
		int mSize = mModes.pNodes.size;
		for (int i = 0; i < mSize; i++) {
			GVProvider.BarrageNode mNode = mModes.pNodes.get(i);
			Bullet mBullet;
			if (World.getInstance().bulletCache.size != 0)
				mBullet = World.getInstance().bulletCache.pop();
			else
				mBullet = new Bullet();
			mBullet.power = GVProvider.getInstance().getBulletValue(mNode.id, 1);
			mBullet.pos.set(pos.x + mNode.offX, pos.y + mNode.offY);
			mBullet.isAim = (GVProvider.getInstance().getBulletValue(mNode.id, 4) == 1);
			mBullet.image = GameAssets.bulletRegion[mNode.id];
			mBullet.angle = mNode.angle;
			// An aimed bullet heads toward the hero's position at spawn time. With the hero at
			// (100, 0), the bullet at (100, 200) and speed 5, the difference (0, -200) normalises
			// to (0, -1) and scales to (0, -5).
			if (mBullet.isAim){
				mBullet.vel.set(World.getInstance().hero.pos);
				mBullet.vel.sub(mBullet.pos).nor().scl(GVProvider.getInstance().getBulletValue(mNode.id, 2));
			} else {
				double radian = Math.toRadians(mNode.angle);
				double speedX = GVProvider.getInstance().getBulletValue(mNode.id, 2) * Math.cos(radian);
				double speedY = GVProvider.getInstance().getBulletValue(mNode.id, 2) * Math.sin(radian);
				mBullet.vel.set((float)speedX, (float)speedY);
			}
			mBullet.rotate = (GVProvider.getInstance().getBulletValue(mNode.id, 3) == 1);
			mBullet.resetBullet();
			World.getInstance().evilBullets.add(mBullet);
		}
	}
	
	/**
	 * Any value other than the three HERO_BULLET constants leaves the current chain unchanged.
	 */
	public void setState(int state){
		switch (state) {
		case HERO_BULLET_NORMAL:
			currentChain = GVProvider.getInstance().pModeNormal;
			break;
		case HERO_BULLET_ENHANCE:
			currentChain = GVProvider.getInstance().pModeEnhance;
			break;
		case HERO_BULLET_MAX:
			currentChain = GVProvider.getInstance().pModeMax;
			break;
		}
	}
	
	
}
