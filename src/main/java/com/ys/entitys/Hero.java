/*
 * Drives the player's plane through a per-frame state machine: update dispatches on state to the
 * spawn fly-in, free flight with timed firing, the explosion, or the upward exit that carries hp
 * into the next level. Timed shield and bullet power-ups count down alongside, and the bullet mode
 * goes back to normal when a power-up timer runs out. Dragging works in three steps: setTouchBegin
 * records the touch, setPos offsets the anchor mSavePos by the scaled drag distance, and
 * setHeroTouchUp makes the new position the next anchor. All three act only while flying.
 */
package com.ys.entitys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.ys.data.BulletManager;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.raiden.GameAssets;
import com.ys.raiden.MusicAssets;
import com.ys.widget.FuhuoDialog;

public class Hero extends Entity {
	/**
	 * Screen point where the current drag started.
	 */
	private Vector2 mTouchBegin = new Vector2(0,0);
	
	/**
	 * Anchor world position that drag offsets are added to; it is set when the fly-in ends and on
	 * each touch-up.
	 */
	private Vector2 mSavePos = new Vector2(0,0);
	
	/**
	 * Seconds of shield left; damage is ignored while this is positive.
	 */
	private float shieldTime = 0;
	
	private float shieldInterval = 10;
		
	/**
	 * Seconds left for enhanced and max bullets; changeHero counts both down.
	 */
	private float powerUpTime = 0;
	
	private float powerUpInterval = 10;
	
	private float powerMaxTime = 0;
	
	private float powerMaxInterval = 10;
	
	float hp;
	
	/**
	 * Hits are ignored while this is positive; resetHero and setReLife set it to 0.
	 */
	float invincibleDuration;
	
	public final static float exitDuration = 3;

	/**
	 * Frames left of the hurt flash; starting from 40, drawHurt shows the overlay on 40, 36, ...,
	 * 4, which makes ten flashes.
	 */
	private int heroTime = 0;
	
	private int heroHurtTime = 40;
	
	private boolean jetAnimationShow = false;  //是否显示喷气动画

	private TextureRegion mShieldRegion;
	
	/**
	 * Two overlays for the screen edges; the right one is rotated 180 degrees and anchored at x
	 * 400.
	 */
	private Sprite[] mHurtSprite = new Sprite[2];
	
	int planeId;
	
	int planeLevel;
	
	float fireInterval;

	float fireTime;

	private boolean isFire;
	
	private TextureRegion jetRegion;

	public Hero() {
		super();
		mHurtSprite[0] = new Sprite(GameAssets.planeHurtRegion);
		mHurtSprite[0].setPosition(0, 0);
		mHurtSprite[0].setSize(150, 800);
		mHurtSprite[1] = new Sprite(GameAssets.planeHurtRegion);
		mHurtSprite[1].setRotation(180);
		mHurtSprite[1].setPosition(400, 800);
		mHurtSprite[1].setSize(150, 800);
	}
	
	/**
	 * The power timers reset the bullet state only on the tick that crosses zero, so a timer that
	 * is already at 0 never touches it.
	 */
	private void changeHero(float delta){
		if(shieldTime > 0){
			mShieldRegion=GameAssets.shieldsAnimation.getKeyFrame(shieldTime, true);
			shieldTime -= delta;
		}
		
		if(powerUpTime > 0){
			powerUpTime -= delta;
			if(powerUpTime <= 0){
				BulletManager.getInstance().setState(BulletManager.HERO_BULLET_NORMAL);
			}
		}
		
		if(powerMaxTime > 0){
			powerMaxTime -= delta;
			if(powerMaxTime <= 0){
				BulletManager.getInstance().setState(BulletManager.HERO_BULLET_NORMAL);
			}
		}
	}

	/**
	 * From the start point below the screen, the plane rises at 300 per second for one second,
	 * then sinks at 100 per second for half a second, a net gain of 250 units before flight
	 * begins.
	 */
	private void coming(float delta) {
		if (stateTime > 1.5f) {
			setState(ENTITY_FLYING);
			// 回城点
			mSavePos.set(pos);
		} else if (stateTime > 1f) {
			pos.y -= 100 * delta;
		} else {
			pos.y += 300 * delta;
		}
		stateTime += delta;
	}
	
	private void drawGiftState(SpriteBatch batch){
		if(shieldTime <= 0 || mShieldRegion == null) return;
		float tx = pos.x -mShieldRegion.getRegionWidth()/2;
		float ty = pos.y -mShieldRegion.getRegionHeight()/2;
		batch.draw(mShieldRegion,tx,ty);
	}
	
	private void drawHurt(SpriteBatch batch) {
		if (heroTime != 0) {
			if (heroTime % 4 == 0) {
				mHurtSprite[0].draw(batch);
				mHurtSprite[1].draw(batch);
			}
			heroTime--;
		}
	}
	
	private void drawJetAnimation(SpriteBatch batch) {
		if (jetAnimationShow) {
			jetRegion = GameAssets.jetAnimation.getKeyFrame(stateTime, true);
			batch.draw(jetRegion, pos.x - 32.5f * 2, pos.y - 10 * 17f);
		}
	}

	private void exit(float delta) {
		// Moves a fixed 16 units per update, not scaled by delta.
		if (stateTime > exitDuration) {
			// Carries the remaining hp into the next level, where resetHero reads it.
			RaidenProvider.heroHp = hp;
			World.getInstance().nextLevel();
		} else {
			pos.y += 4 * 4;
		}
		stateTime += delta;
	}
	
	private void exploding(float delta) {
		// When the explosion animation ends, the state becomes dead, update then does nothing, and
		// the revive dialog is shown.
		if (stateTime > GameAssets.heroExplode.getAnimationDuration()) {
			state = ENTITY_DEAD;
			FuhuoDialog.getInstance().show();
		} else {
			image = GameAssets.heroExplode.getKeyFrame(stateTime, false);
		}
		stateTime += delta;
	}

	private void firing(float delta) {
		if (!isFire) return;
		fireTime += delta;
		// fireTime is reset to 0 rather than reduced by the interval, so any leftover time is
		// dropped.
		if (fireTime > fireInterval) {
			fireTime = 0;
			BulletManager.getInstance().brushPlayerBullet(this);
			MusicAssets.playBulletSound();
		}
	}

	private void flying(float delta) {
		// vel is a displacement for one frame and is cleared afterwards, so callers must set it
		// again each frame; the position is clamped to the world box from 0 to width and height.
		pos.add(vel);
		pos.x = Math.max(0, pos.x);
		pos.x = Math.min(pos.x, RaidenProvider.width);
		pos.y = Math.max(0, pos.y);
		pos.y = Math.min(pos.y, RaidenProvider.height);
		vel.set(0, 0);
		bounds.setCenter(pos);
	}
	
	public void addHp() {
		float nowHp = hp + Gift.GIFT_HP_VALUE;
		// Healing is capped at the plane's maximum hp, which is value index 0.
		hp = Math.min(nowHp, GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0));
	}

	/**
	 * Hits are ignored while exploding, once dead, while exiting, while shielded or while
	 * invincible. Each hit restarts a 40-frame flash. At zero hp the carried hp is recorded as 0, so
	 * resetHero gives full hp.
	 */
	public void damage(int n) {
		if (state == ENTITY_DYING || state == ENTITY_DEAD || state == ENTITY_EXIT) return;
		if (shieldTime > 0) return;
		if (invincibleDuration > 0) return;
		heroTime = heroHurtTime;
		hp -= n;
		if (hp <= 0) {
			hp = 0;
			RaidenProvider.heroHp = hp;
			MusicAssets.playBoomSound();
			World.getInstance().spawnGiftWithHero();
			state = ENTITY_DYING;
			stateTime = 0;
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		drawGiftState(batch);
		drawHurt(batch);
		drawJetAnimation(batch);
	}

	public float getHp() {
		return hp;
	}

	public void resetHero(int index) {
		this.planeId = PlayerData.getInstance().getCurrentHero();
		this.planeLevel = PlayerData.getInstance().getHeroLevel(planeId); 
		// A carried hp of 0 means a fresh start or a death, so hp is set to full; otherwise the
		// carried hp gets a 30% bonus up to the cap, so 100 carried with a cap of 200 becomes 130.
		if (RaidenProvider.heroHp == 0) {
			hp = GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0);
		} else {
			hp = Math.min(RaidenProvider.heroHp * 1.3f, GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0));
		}
		invincibleDuration = 0;
		this.image = GameAssets.playerRegion[planeId];
		pos.x = RaidenProvider.width / 2f;
		pos.y = -RaidenProvider.height * 0.1f;
		setState(ENTITY_SPAWN);
		stateTime = 0;
		fireTime = 0;
		isFire = true;
		// Value index 1 is the number of seconds between shots.
		fireInterval = GVProvider.getInstance().getHeroValue(planeId, planeLevel, 1); 
		// The hitbox is a fixed 24 by 24, centred each flying frame.
		bounds.setSize(24, 24);
		BulletManager.getInstance().setState(BulletManager.HERO_BULLET_NORMAL);
	}
	
	public void setFire(boolean isFire) {
		this.isFire = isFire;
	}
	
	public void setHeroTouchUp(){
		if(state == ENTITY_FLYING){
			mSavePos.set(pos);
		}
	}

	public void setHp(float hp) {
		this.hp = Math.min(hp, GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0));
	}

	public void setPos(float newX,float newY){
		if(state == ENTITY_FLYING){
			// Converts a screen-pixel drag into world units: with a screen 960 wide and a world
			// 480 wide, ox is 2, so a 100-pixel drag moves the plane 50.
			float ox=Gdx.graphics.getWidth()/RaidenProvider.width;	
			float oy=Gdx.graphics.getHeight()/RaidenProvider.height;	
			pos.x=mSavePos.x+ (newX-mTouchBegin.x)/ox;
			pos.y=mSavePos.y+ (newY-mTouchBegin.y)/oy;
		}
	}
	
	/**
	 * Choosing max bullets cancels the enhance timer, and setPowerUp does the reverse, so only one
	 * of them expires into normal.
	 */
	public void setPowMax(){
		powerMaxTime=powerMaxInterval;
		powerUpTime=0;
		BulletManager.getInstance().setState(BulletManager.HERO_BULLET_MAX);
	}
	
	public void setPowerUp(){
		powerUpTime = powerUpInterval;
		powerMaxTime=0;
		BulletManager.getInstance().setState(BulletManager.HERO_BULLET_ENHANCE);
	}
	
	/**
	 * Restores full hp and restarts the fly-in; isFire and the bullet mode are left as they were.
	 */
	public void setReLife(){
		pos.x = RaidenProvider.width / 2f;
		pos.y = -RaidenProvider.height * 0.1f;
		setState(ENTITY_SPAWN);
		stateTime = 0;
		fireTime = 0;
		hp = GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0);
		invincibleDuration = 0;
		pos.x = RaidenProvider.width / 2f;
		pos.y = -RaidenProvider.height * 0.1f;
		this.image = GameAssets.playerRegion[planeId];
	}
	
	public void setShield(){
		shieldTime = shieldInterval;
	}
	
	public void setState(int state) {
		this.state = state;
		// jet flame is shown while coming in (0) and exiting (5)
		if (this.state == ENTITY_SPAWN || this.state == ENTITY_EXIT) {
			jetAnimationShow = true;
		} else {
			jetAnimationShow = false;
		}
	}
	
	public void setTouchBegin(float x,float y){
		if(state == ENTITY_FLYING){
			mTouchBegin.set(x, y);
		}
	}

	@Override
	public void update(float delta) {
		switch (state) {
		case ENTITY_SPAWN:
			coming(delta);
			changeHero(delta);
			break;
		case ENTITY_FLYING:
			flying(delta);
			firing(delta);
			changeHero(delta);
			break;
		case ENTITY_DYING:
			exploding(delta);
			break;
		case ENTITY_EXIT:
			exit(delta);
			break;
		default:
			break;
		}
	}
}
