/*
 * Previews a hero's bullet pattern inside a 100 by 250 area centred on pos. setData loads the
 * hero's JSON file, caps the level at the number of entries under "lv", and reads that level's
 * node list and fire interval. Each draw advances the fire timer and fires one bullet per node
 * when the timer reaches the interval. It then draws and moves the bullets and removes any that
 * leave the area.
 */
package com.ys.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.ys.data.GVProvider;
import com.ys.entitys.Bullet;
import com.ys.raiden.UIAssets;

public class HeroBulletPreView extends Sprite {
	private Rectangle boundingBox;

	private class BarrageNode {
		int id;
		int offx;
		int offy;
		int angle;
	}

	private int id = 0;
	private int level = 1;

	private float fireTime = 0;
	private float fireInterval = 0;
	private Array<BarrageNode> pModes;

	private Array<Bullet> heroBullets = new Array<Bullet>();
	private String[] HERO_PATH = {
			"data//files//abby_bullets.json"
			, "data//files//jessie_bullets.json"
			, "data//files//nina_bullets.json"
	};

	private boolean JudgeFlyOut(Bullet bullet, int bulletIndex) {
		boolean flyOut = false;
		if (!bullet.bounds.overlaps(boundingBox)) {
			// Removes the bullet from the list. The caller must step its index back so the next
			// bullet, which shifts into this slot, is not skipped.
			heroBullets.removeIndex(bulletIndex);
			flyOut = true;
		}

		return flyOut;
	}

	private void firing(float delta) {
		fireTime += delta;
		if (fireTime >= fireInterval) {
			// The timer is reset to zero rather than reduced by the interval, so leftover time is
			// lost and at most one volley fires per call.
			fireTime = 0;
			brushPlayerBullet();
		}
	}

	float bulletPosY = 50;

	public HeroBulletPreView(Vector2 pos) {
		this.pos = pos;
		boundingBox = new Rectangle();
		boundingBox.setSize(100, 250);
		boundingBox.setCenter(pos);
		// Starts with hero 0 at level 1 until setData is called again.
		setData(id, level);
	}

	Vector2 pos;

	public void brushPlayerBullet() {
		for (int i = 0; i < pModes.size; i++) {
			BarrageNode bn = pModes.get(i);
			Bullet bullet = new Bullet();
			// getBulletValue columns as used here: 1 is power, 2 is speed, 3 is the rotate flag
			// and 4 is the aim flag. bulletRegion is indexed by id minus 1, so node ids start at
			// 1.
			bullet.power = GVProvider.getInstance().getBulletValue(bn.id, 1);
			bullet.image = UIAssets.getInstance().bulletRegion[bn.id - 1];
			bullet.pos.set(pos.x + bn.offx, pos.y + bulletPosY + bn.offy);
			bullet.angle = bn.angle;

			// Splits the speed along the node angle. For example, speed 10 at 90 degrees gives a
			// velocity of about (0, 10), straight up in y-up coordinates.
			double rad = Math.toRadians(bn.angle);
			double xVel = GVProvider.getInstance().getBulletValue(bn.id, 2)
					* Math.cos(rad);
			double yVel = GVProvider.getInstance().getBulletValue(bn.id, 2)
					* Math.sin(rad);
			bullet.vel.set((float) xVel, (float) yVel);
			bullet.rotate = (GVProvider.getInstance().getBulletValue(bn.id, 3) == 1);
			bullet.isAim = (GVProvider.getInstance().getBulletValue(bn.id, 4) == 1);
			bullet.resetBullet();
			heroBullets.add(bullet);
		}
	}

	public void draw(SpriteBatch spriteBatch, float delta) {
		firing(delta);
		for (int i = 0; i < heroBullets.size; i++) {
			heroBullets.get(i).draw(spriteBatch);

			// Drawn before moving, so a bullet is removed only after it has been drawn at its last
			// inside position.
			heroBullets.get(i).update(delta);
			if (JudgeFlyOut(heroBullets.get(i), i)) {
				i--;
			}

		}
	}

	private Array<BarrageNode> getChain(JsonValue jsChain) {
		Array<BarrageNode> barrageNodes = new Array<HeroBulletPreView.BarrageNode>();

		for (JsonValue js : jsChain.get("nodes")) {
			BarrageNode bn = new BarrageNode();
			bn.id = js.getInt("id");
			bn.offx = js.getInt("offx");
			bn.offy = js.getInt("offy");
			bn.angle = js.getInt("angle");
			barrageNodes.add(bn);
		}

		return barrageNodes;
	}

	public void setData(int id, int level) {
		// id indexes HERO_PATH, so it must be 0, 1 or 2.
		FileHandle file = Gdx.files.internal(HERO_PATH[id]);
		JsonReader r = new JsonReader();
		JsonValue heroData = r.parse(file);

		JsonValue playerData = heroData.get("lv");
		// For example, a file with 3 level entries asked for level 5 uses level 3 and reads
		// "class3".
		if (level > playerData.size) {
			level = playerData.size;
		}

		this.id = id;
		this.level = level;
		pModes = getChain(playerData.get("class" + level));
		fireInterval = GVProvider.getInstance().getHeroValue(id, level, 1);

	}

}
