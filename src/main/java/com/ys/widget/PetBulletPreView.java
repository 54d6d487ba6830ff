/*
 * Previews a pet's bullet pattern around a fixed point. setData loads the pet's JSON file, keeps
 * the node list for the chosen level and reads that level's fire interval. draw then advances a
 * timer, fires one bullet per node each time the interval passes, and draws, moves and removes the
 * live bullets. The constructor calls setData, so draw has nodes to fire from the start.
 */
package com.ys.widget;

import java.util.Iterator;

import com.badlogic.gdx.Gdx;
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

public class PetBulletPreView extends Sprite {

	private Vector2 pos;
	private float bulletPosY = 30; // 子弹创建偏移
	private Array<BarrageNode> pModes; // 链表
	private String[] PET_PATH = { "data//files//guagua_bullets.json",
			"data//files//pipi_bullets.json",
			"data//files//xiaoyan_bullets.json" };

	private int id = 0, level = 1; // 宠物ID,宠物等级
	private float fireTime = 0, fireInterval = 0; // 开火时间,开火间隔
	private Array<Bullet> petBullets = new Array<Bullet>(); // 宠物子弹
	private Rectangle boundingBox; // 宠物子弹的包装盒

	public PetBulletPreView(Vector2 pos) {
		this.pos = pos;
		// The removal box spans 50 to either side of pos.x and runs from y 0 to 140 above pos.y;
		// for pos (240, 100) that is x 190 to 290 and y 0 to 240.
		boundingBox = new Rectangle(this.pos.x - 50, 0, 100,
				this.pos.y + 140);
		setData(id, level);
	}

	/**
	 * 判断子弹是否飞出屏幕以外
	 */
	private boolean JudgeFlyOut(Bullet bullet, int bulletIndex) {
		boolean flyOut = false;// 判断子弹是否还存在
		// The bullet is removed from petBullets in place, so the caller must step its index back
		// when this returns true.
		if (!bullet.bounds.overlaps(boundingBox)) {
			petBullets.removeIndex(bulletIndex);
			flyOut = true;
		}
		return flyOut;
	}

	private void firing(float delta) {
		fireTime += delta;
		if (fireTime >= fireInterval) {
			// Setting the timer to zero drops any time past the interval instead of carrying it
			// into the next shot.
			fireTime = 0;
			brushPetBullet();
		}
	}

	private Array<BarrageNode> getChain(JsonValue pJson) {
		Array<BarrageNode> pArray = new Array<BarrageNode>();
		// Expects a "nodes" array whose entries each hold integer id, offx, offy and angle; each
		// node becomes one bullet per shot, in file order.
		JsonValue pData = pJson.get("nodes");
		Iterator<JsonValue> it = pData.iterator();
		while (it.hasNext()) {
			JsonValue pNode = it.next();
			BarrageNode pBn = new BarrageNode();
			pBn.id = pNode.getInt("id");
			pBn.offx = pNode.getInt("offx");
			pBn.offy = pNode.getInt("offy");
			pBn.angle = pNode.getInt("angle");
			pArray.add(pBn);
		}
		return pArray;
	}

	/**
	 * 子弹发射
	 */
	public void brushPetBullet() {
		for (int i = 0; i < pModes.size; i++) {
			BarrageNode pBn = pModes.get(i);
			Bullet tempBullet = new Bullet();
			tempBullet.power = GVProvider.getInstance().getBulletValue(pBn.id,
					1);// 子弹攻击力
			// Node ids start at 1: id 1 uses bulletRegion[0].
			tempBullet.image = UIAssets.getInstance().bulletRegion[pBn.id - 1];
			tempBullet.pos.set(pos.x + pBn.offx, pos.y + bulletPosY + pBn.offy);// 位置偏移
			tempBullet.angle = pBn.angle;// 角度
			// Value 2 of the bullet table is the speed, split by the node angle in degrees: speed
			// 10 at angle 90 gives a velocity of about (0, 10).
			double radian = Math.toRadians(pBn.angle);
			double speedX = GVProvider.getInstance().getBulletValue(pBn.id, 2)
					* Math.cos(radian);
			double speedY = GVProvider.getInstance().getBulletValue(pBn.id, 2)
					* Math.sin(radian);
			tempBullet.vel.set((float) speedX, (float) speedY);
			tempBullet.rotate = GVProvider.getInstance().getBulletValue(pBn.id,
					3) == 1 ? true : false;
			tempBullet.resetBullet();
			petBullets.add(tempBullet);
		}
	}

	public void draw(SpriteBatch batch, float delta) {
		firing(delta);
		for (int i = 0; i < petBullets.size; i++) {
			petBullets.get(i).draw(batch);
			petBullets.get(i).update(delta);
			// Draw and update run before the bounds check, and i is stepped back after a removal
			// so the bullet shifted into slot i is not skipped.
			if (JudgeFlyOut(petBullets.get(i), i)) {
				i--;
			}
		}
	}

	public void setData(int id, int lv) {
		// 宠物子弹ID的赋值为玩家选择的ID
		JsonReader pjJson = new JsonReader();
		// id indexes PET_PATH, so only 0, 1 and 2 are valid; a level above the count under "lv" is
		// clamped, so lv 5 with three levels loads "class3".
		JsonValue pData = pjJson.parse(Gdx.files.internal(PET_PATH[id])).get(
				"lv");
		if (lv > pData.size) {
			lv = pData.size;
		}
		this.id = id;
		this.level = lv;
		pModes = getChain(pData.get("class" + lv));
		fireInterval = GVProvider.getInstance().getPetValue(id, lv, 0);// 开火间隔
																		// 宠物子弹等级的赋值为玩家选择的等级
	}

	private class BarrageNode {
		int id, offx, offy, angle;
	}

}
