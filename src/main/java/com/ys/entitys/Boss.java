/*
 * Boss enemy that reuses EvilPlane's gun and waypoint fields but runs its own flight, firing and
 * death sequence. Spawning blocks hero fire and starts boss music and a blinking warning; hero
 * fire resumes once the first flight leg ends. nextWaypoint keeps the boss cycling over its last
 * two points. Fatal damage queues eighty staggered explosions that drawMultiExploding consumes
 * each frame, and exploding marks the boss dead only after that queue empties, so draw must keep
 * being called while dying.
 */
package com.ys.entitys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ys.data.BulletManager;
import com.ys.data.GVProvider;
import com.ys.data.Navigator;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.raiden.GameAssets;
import com.ys.raiden.MusicAssets;

import java.util.Random;

public class Boss extends EvilPlane{

	/**
	 * Number of draw calls the warning banner stays up.
	 */
	private static final int warningTimeInterval = 100;
	/**
	 * How many final waypoints the boss keeps looping through.
	 */
	private static final int repeatPointsNumber = 2;         //多余的飞行点 
	private static final int bossExplodingNum = 20; 	      //循环
	private int warningTime = 0;
	private Array<BossExplosion> bossExplosions = new Array<BossExplosion>();
	private TextureRegion warningRegion;
	private Random mRandom;
	
	public Boss() {
		super();
		bounds.setSize(RaidenProvider.bossCollision.x, RaidenProvider.bossCollision.y);
		mRandom = new Random();
		World.getInstance().setHeroFireEnable(false);
		warningRegion = GameAssets.ic_warning;
		warningTime = warningTimeInterval;
		hpRegionWidth = 200;
		MusicAssets.playBossMusic();
		evilType = 0;
	}

	/**
	 * Queues 4 explosions per index, 80 in all, two of each animation; index i starts its
	 * countdown at (i+1)*8, so the last group is gone 160 draw calls later.
	 */
	private void createBossExplosion() {
		bossExplosions.clear();
		for(int i = 0; i < bossExplodingNum; i++){
			bossExplosions.add(new BossExplosion(i,randomPosition(),GameAssets.bossExplode));
			bossExplosions.add(new BossExplosion(i,randomPosition(),GameAssets.bossExplode));
			bossExplosions.add(new BossExplosion(i,randomPosition(),GameAssets.boomExplode));
			bossExplosions.add(new BossExplosion(i,randomPosition(),GameAssets.boomExplode));
		}
	}

	private void dead(){
		for(Gun gun : guns){
			gun.enable = false;
			gun.active = false;	
		}
	}

	/**
	 * Each active gun builds cooldown; past interval it fires one burst every 0.2 s until times
	 * runs out, then reloads times and restarts the cooldown. With interval 2 and the 0.9 start
	 * set in updateNavigation, the first burst comes about 1.3 s after activation.
	 */
	private void firing(float delta) {
		for(Gun gun : guns){
			if((gun.active == false) || (gun.interval == 0))
				continue;
			gun.cooldown += delta;
			if(gun.cooldown > gun.interval){
				if(gun.times > 0){
					gun.gap += delta;
			        if(gun.gap >= 0.2f){
			        	BulletManager.getInstance().burstEvilBullets(gun.mode, pos);
				    	gun.times--;   // 发射次数 
				        gun.gap = 0;   // 间隔时间
			   
			        }
			     }else{
			     	gun.cooldown = 0;    //重置时间
			     	gun.times = GVProvider.getInstance().getGunModeTime(gun.mode);    // 重置私射次数
			     	gun.gap = 0;
			     }
			}
		}
		
	}

	/**
	 * Waits out the waypoint delay, then moves along vel for waytime seconds before loading the
	 * next leg; reaching that point also re-enables hero fire, which the constructor blocked.
	 */
	private void flying(float delta) {
		if(waydelay > 0) {
			waydelay -= delta;
			return;
		}
		if(waytime > 0){   //在2个航线点之间的时间 
			waytime -= delta;
			pos.add(vel.x * delta, vel.y * delta);
			bounds.setCenter(pos);
			return;
		}
		updateNavigation();
		World.getInstance().setHeroFireEnable(true);
		
	}
	
	
	/**
	 * Picks a point inside the current bounds; width and height must truncate to at least 1 or
	 * nextInt throws.
	 */
	private Vector2 randomPosition() {
		Vector2 vt = new Vector2();
		vt.x = mRandom.nextInt((int) bounds.width) + bounds.x;
		vt.y = mRandom.nextInt((int) bounds.height) + bounds.y;
		return vt;
	}
	private Vector2[] randomPosition(int num) {
		Vector2[] vts = new Vector2[num];
		for (int i = 0; i < vts.length; i++) {
			vts[i] = new Vector2();
			vts[i].x = mRandom.nextInt((int) bounds.width) + bounds.x;
			vts[i].y = mRandom.nextInt((int) bounds.height) + bounds.y;
		}
		return vts;
	}
	
	/**
	 * The waypoint offset gives direction and distance, and waytime is distance over speed, e.g.
	 * offset (0,-60) at speed 20 takes 3 s. A null waypoint ends the boss.
	 */
	private void updateNavigation() {
		Navigator.Waypoint point = navi.getWaypoint(waypoint);       // 从上一个航线点到下一个航线点
		if(point != null){
			waydelay = point.delay;
			vel.set(point.offx, point.offy);
			waytime = vel.len() / speed;       // 在2个航线点之间的时间 
			vel.nor().scl(speed);
			for(Gun gun : guns){
				if(!gun.enable || point.fire==0)
					continue;
				gun.active = true;
				gun.cooldown = 0.9f;
			}
		}else{
			state = ENTITY_DEAD;
		}
		nextWaypoint(); 
	}

	/**
	 * The body is hidden while dying, so only the explosion sprites show.
	 */
	public void draw(SpriteBatch sb) {
		if(state != ENTITY_DYING) {
			super.draw(sb);
		}
		drawWarning(sb);
		drawMultiExploding(sb);
		drawHpBlood(sb);
	}


	@Override
	public void damage(int points) {
		hp -= points;
		if(hp <= 0){
			MusicAssets.getInstance();
			MusicAssets.playBoomSound();
			SettleData.getInstance().addBoss();
			createBossExplosion();
			state = ENTITY_DYING;
			stateTime = 0;
			// Only gift types within giftRegion's 1-based range produce a drop.
			if(giftType > 0 && giftType <= GameAssets.giftRegion.length){
				 World.getInstance().spawnGiftWithEvil(this);
			}
		}
	}



	/**
	 * Full hp gives a 200-px bar because hpWidthScale is hpRegionWidth over starting hp; it starts
	 * 100 px left of the centre so it stays centred.
	 */
	@Override
	public void drawHpBlood(SpriteBatch sb) 
	{
		if(hp > 0) {	
			TextureRegion hpRegion = GameAssets.evil_hp_blood;
			float x = pos.x - 100;
			float y = pos.y - image.getRegionHeight()/2 - 20;
			sb.draw(hpRegion, x, y, hpWidthScale*hp, 5);
		}
	}

	/**
	 * One delayed explosion sprite; its countdown runs per draw call, not per second.
	 */
	class BossExplosion{
		float stateTime = 0;
		int beginTime = 0;
		Vector2 pos;
		Animation<TextureRegion> animation;
		public BossExplosion(int port,Vector2 pos,Animation<TextureRegion> animation) {
			// 按序号错开爆炸开始的时间
			this.beginTime = ((port + 1) * 8);
			this.pos = pos;
			this.animation = animation;
		}
		
		/**
		 * Counts down first and skips drawing while above 40, so each sprite shows for at most 40
		 * draw calls, ending when the count reaches 0; the animation clock itself uses the frame
		 * delta.
		 */
		public void draw(SpriteBatch sb) {
			beginTime--;
			if (beginTime > 40) return;
			if(stateTime < GameAssets.evilExplode.getAnimationDuration()) {
				image = animation.getKeyFrame(stateTime, false);
				sb.draw(image, pos.x, pos.y);
			} 
			stateTime += Gdx.graphics.getDeltaTime();
		}
	}
	
	
	/**
	 * An entry is removed once its countdown hits 0; i-- keeps the loop from skipping the element
	 * that shifts into the freed slot.
	 */
	public void drawMultiExploding(SpriteBatch sb) {
		for(int i = 0; i < bossExplosions.size; i++) {
			bossExplosions.get(i).draw(sb);
			if(bossExplosions.get(i).beginTime <= 0) {
				bossExplosions.removeIndex(i);
				i--;
			}
		}
	}

	/**
	 * Death lasts until every queued explosion is removed, not just one animation length; then the
	 * hero's stateTime is reset.
	 */
	@Override
	public void exploding(float delta) {
		if(stateTime < GameAssets.evilExplode.getAnimationDuration()) {
			image = GameAssets.bossExplode.getKeyFrame(stateTime, false);
		}
		// boss 不是直接 消失 
		if(bossExplosions.size == 0){
			state = ENTITY_DEAD;
			World.getInstance().hero.stateTime = 0;
		}
		stateTime += delta; 
	}

	/**
	 * Each step also fixes speed at 20. Past the last point the index falls back by 2, so with 6
	 * points the boss alternates between points 4 and 5 indefinitely.
	 */
	@Override
	public void nextWaypoint() { 
		 waypoint++;
		 speed = 20;
		if(waypoint >= navi.getPointsNumber()){		 
		  waypoint = navi.getPointsNumber() -repeatPointsNumber;      //滞留一定的点 
		}
	}

	@Override
	public void update(float delta) {
		switch(state){
		// Spawn falls through into flying, so the first update already moves and fires.
		case ENTITY_SPAWN: {
			state = ENTITY_FLYING;
		}
		case ENTITY_FLYING:
			flying(delta);
			firing(delta);
			break; 
		case ENTITY_DYING:
			exploding(delta);
			break;
		case ENTITY_DEAD:
			dead();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Counts down once per draw and skips every tenth call, which makes the banner blink.
	 */
	public void drawWarning(SpriteBatch sb) {
		if(warningTime > 0) {
			if(warningTime % 10 !=0)sb.draw(warningRegion, 80,  500);
			warningTime--;
		}
	}

}
