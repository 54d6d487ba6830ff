/*
 * Regular enemy plane. resetEvil loads its sprite, speed, hp, gift and guns from GVProvider
 * tables, and setNavigation attaches a Navigator route and starts the first leg. update then moves
 * it along waypoint offsets and fires gun bursts through BulletManager until the route ends or
 * damage kills it. A kill plays a sound, records it in SettleData, asks World for a gift and plays
 * the explosion, after which the plane is dead and its guns are disabled.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.ys.data.BulletManager;
import com.ys.data.GVProvider;
import com.ys.data.Navigator;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.raiden.GameAssets;
import com.ys.raiden.MusicAssets;

public class EvilPlane extends Entity{
  boolean isAim;	
  int waypoint;
  int evilType;
  public int giftType;
  float hp;						//血量
  float speed;								//速度
  float waydelay;						//转向延时
  float waytime;						//时间
  /**
   * Sized once to RaidenProvider.evilGunSize; resetEvil enables only the first gunnum entries.
   */
  Array<Gun> guns = new Array<EvilPlane.Gun>();  // 每个EvilPlane 拥有一定的 Gun
  Navigator.NaviWay navi;
  
  float hpWidthScale;
  float hpRegionWidth;
  
  /**
   * Per-gun firing state: interval is the pause between volleys, times the bursts per volley, gap
   * the time since the last burst.
   */
  class Gun{
	 boolean enable;
	 float cooldown;
	 float gap;    //间隔时间
	 int times;  //私射次数
	 float interval;
	 int mode;
	 boolean active;
  }
  
  public EvilPlane() {
	  for(int i = 0; i < RaidenProvider.evilGunSize; i++){
		 Gun gun = new Gun();
		 guns.add(gun); 
	  }
	  bounds.setSize(RaidenProvider.evilCollision.x, RaidenProvider.evilCollision.y);
	  hpRegionWidth = 40;
	  evilType = 1;
  }
  
  private void dead(){
	 for(Gun gun : guns){
		 gun.enable = false;
		 gun.active = false;	
	 }
	
  }
	
  /**
   * A gun fires only when active with a nonzero interval; after cooldown exceeds interval it fires
   * a burst every 0.2 s until times is spent, then cooldown, times and gap reset for the next
   * volley.
   */
  private void firing(float delta){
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
   * Three phases each update: burn the turn delay, move for waytime, then load the next leg once
   * both reach zero.
   */
  private void flying(float delta) {
	 if(waydelay > 0){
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
  }
  
  /**
   * Waypoint offsets are relative moves: offset (0,-300) at speed 100 gives waytime 3 and vel
   * (0,-100). Guns activate only on fire points and start at 0.9 s of cooldown, so the first
   * volley comes sooner. When the route has no point at this index, the plane is marked dead.
   */
  private void updateNavigation() {
	 Navigator.Waypoint point = navi.getWaypoint(waypoint);       // 从上一个航线点到下一个航线点
	 if(point != null){
		waydelay = point.delay;
		vel.set(point.offx, point.offy);
		// Divides by speed, so resetEvil must set a nonzero speed before setNavigation.
		waytime = vel.len() / speed;        // 在2个航线点之间的时间 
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
   * A hit that leaves hp at or below 0 starts the dying state and passes the gift request to
   * World.spawnGiftWithEvil.
   */
  public void damage(int points){
	  hp -= points;
	  if(hp <= 0){
		  MusicAssets.playBoomSound();
		  SettleData.getInstance().addEvil();
		  state = ENTITY_DYING;
		  stateTime = 0;
		  
		  // 产生gift  中间的 实体掉落gift
		  World.getInstance().spawnGiftWithEvil(this);
		 }
  }
	
  public void draw(SpriteBatch sb) {
	    super.draw(sb);
		drawHpBlood(sb);
	}

	public void drawHpBlood(SpriteBatch sb) 
	{
		if(hp > 0) {
			TextureRegion hpRegion = GameAssets.evil_hp_blood;
			float x = pos.x - 20;
			float y = pos.y - image.getRegionHeight()/2 - 20;
			sb.draw(hpRegion, x, y, hpWidthScale*hp, 5);
		}
	}

  public void exploding(float delta){
	    if(stateTime > GameAssets.evilExplode.getAnimationDuration()){
			state = ENTITY_DEAD;
		}else{
			image = GameAssets.evilExplode.getKeyFrame(stateTime, false);
		}
		stateTime += delta;  //增加动画（爆炸动画）
  }
	
  	public float getHp(){
	  return hp;
  	}
  	
  	public int getType() {
  		return this.evilType;
  	}
  	
  	public void nextWaypoint() { 
		waypoint++;
	}

	/**
	 * Table layout as used here: value 1 is speed, value level+1 is hp, property 1 the gift type,
	 * property 2 the gun count, and properties 3+i and values 5+i each gun's mode and interval.
	 * gunnum must not exceed the guns created in the constructor.
	 */
	public void resetEvil(int id, int level){
	 image = GameAssets.evilRegion[id];
	 speed = GVProvider.getInstance().getEvilValue(id, 1);
	 giftType = GVProvider.getInstance().getEvilProperty(id, 1); // 第 1 个数据 是否有礼物 
	 hp = GVProvider.getInstance().getEvilValue(id, level + 1);
	 int gunnum = GVProvider.getInstance().getEvilProperty(id, 2); // 第2 个 数据 子弹数据 
	 for(int i = 0; i < gunnum; i++){
		 Gun gun = guns.get(i);
		 gun.enable = true;
		 gun.mode = GVProvider.getInstance().getEvilProperty(id, 3 + i); // 子弹类型  例如 散弹... vulcan
		 gun.interval = GVProvider.getInstance().getEvilValue(id, 5 + i); 
		  
		 gun.times = GVProvider.getInstance().getGunModeTime(gun.mode); 
	 }
	 // Bar width per hp point: a starting hp of 80 with the 40-px bar gives 0.5 px per point.
	 hpWidthScale = hpRegionWidth/hp;
	 state = ENTITY_SPAWN;
  }
  
	/**
	 * Restarts the route at its first point and sets up the first leg immediately.
	 */
	public void setNavigation(int navigation){ 
	Navigator.NaviWay navi = Navigator.getInstance().getWay(navigation);
	this.navi = navi;
	waypoint = 0;
	updateNavigation();
  }
  
  public void update(float delta){
	 switch(state){
		// Spawn falls through into flying, so movement starts on the first update.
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
}
