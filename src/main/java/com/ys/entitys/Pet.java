/*
 * Drives a wingman that copies the hero's state every update and stays at a fixed offset beside
 * and below the hero. While the hero flies, it shoots pet bullets on an interval taken from the
 * pet's level. resetPet loads the animation and fire interval for a pet id, and setWing picks the
 * side, so call setWing before resetPet for the first placement to be on the right side.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ys.data.BulletManager;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.raiden.GameAssets;

public class Pet extends Entity {

	float fireTime;

	float fireInterval;

	Animation<TextureRegion> ani;

	/**
	 * Horizontal offset indexed by wing: 0 puts the pet 55 units left of the hero, 1 puts it 55
	 * right; any other index throws.
	 */
	int[] offset = { -55, 55 };

	int wing;
	
	private boolean isFire;
	
	/**
	 * Places the pet 20 units below the hero.
	 */
	final int vertical = -20;

	public Pet() {
		super();
	}

	private void firing(float delta) {
		if (!isFire) return;
		fireTime += delta;
		if (fireTime > fireInterval) {
			fireTime = 0;
			BulletManager.getInstance().brushPetBullet(this);
		}
	}

	private void flying(float delta) {
		pos.set(World.getInstance().hero.pos.x + offset[wing], World.getInstance().hero.pos.y + vertical);
		stateTime += delta;
		this.image = ani.getKeyFrame(stateTime, true);
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
	}

	public void resetPet(int petId) {
		this.ani = GameAssets.petFlying.get(petId);
		stateTime = 0;
		image = ani.getKeyFrame(stateTime);
		state = World.getInstance().hero.state;
		pos.set(World.getInstance().hero.pos.x + offset[wing], World.getInstance().hero.pos.y + vertical);
		fireTime = 0;
		final int petLevel = PlayerData.getInstance().getPetLevel(petId);
		// Value index 0 is the number of seconds between pet shots at this level.
		fireInterval = GVProvider.getInstance().getPetValue(petId, petLevel, 0);
		isFire = true;
	}
	
	public void setFire(boolean isFire) {
		this.isFire = isFire;
	}

	public void setWing(int index) {
		this.wing = index;
	}

	@Override
	public void update(float delta) {
		state = World.getInstance().hero.state;
		// follows the hero's state: fires only while flying (1), moves while coming (0), flying or exiting (5)
		switch (state) {
		case ENTITY_FLYING:
			// There is no break here, so a flying pet also falls through to follow the hero and
			// animate.
			firing(delta);
		case ENTITY_SPAWN:
		case ENTITY_EXIT:
			flying(delta);
			break;
		default:
			break;
		}
	}
}
