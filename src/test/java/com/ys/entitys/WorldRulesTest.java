/*
 * Runs on the live World, Hero, BulletManager and GVProvider singletons of a game started from the
 * menu. The tests call game methods directly and read or write private state through Peek. chain
 * reads BulletManager's current firing chain, so tests can compare it by identity with the chains
 * GVProvider holds.
 */
package com.ys.entitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.ys.Peek;
import com.ys.Start;
import com.ys.data.BulletManager;
import com.ys.data.Formation;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.raiden.GameAssets;
import com.ys.raiden.android.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of play, tried on the live world of a game begun from the main menu (no frames run meanwhile). */
@RunWith(RobolectricTestRunner.class)
public class WorldRulesTest {

	private static Object chain() {
		return Peek.field(BulletManager.getInstance(), "currentChain");
	}

	@Test
	public void caughtGiftsTakeEffectAndShieldsSpareTheHero() {
		Phone phone = Start.playing();
		World world = World.getInstance();
		Hero hero = world.hero;
		int score = SettleData.getInstance().getScore();
		world.spawnGiftWithHero(); // two each of power max, bomb and shield
		phone.frames(10);
		// Six gifts at 30 points each set the lowest allowed rise; kills in those frames may add
		// more.
		assertTrue(SettleData.getInstance().getScore() >= score + 6 * 30);
		// Each of the two bomb gifts adds one to the temporary bomb count.
		assertEquals(2, PlayerData.getInstance().getTempBomb());
		// Catching power max switches firing to GVProvider's pModeMax chain.
		assertSame(GVProvider.getInstance().pModeMax, chain());
		assertTrue(Peek.<Float>field(hero, "shieldTime") > 0);

		hero.setHp(200);
		float hp = hero.getHp();
		// While shieldTime is above zero, damage leaves hp unchanged.
		hero.damage(50);
		assertEquals(hp, hero.getHp(), 0);
		// Clearing the shield time by hand makes the next hit count in full.
		Peek.set(hero, "shieldTime", 0f);
		hero.damage(50);
		assertEquals(hp - 50, hero.getHp(), 0);
		world.implementGift(Gift.GIFT_HP);
		// The hp gift adds 30: 200 minus 50 is 150, and the gift brings it to 180, which is hp
		// minus 20.
		assertEquals(hp - 20, hero.getHp(), 0);
		float full = GVProvider.getInstance().getHeroValue(0, 1, 0);
		hero.setHp(full - 10);
		world.implementGift(Gift.GIFT_HP);
		// Healing is capped at the full hp for hero 0 at level 1, so full minus 10 plus 30 ends at
		// full.
		assertEquals(full, hero.getHp(), 0);
		world.implementGift(Gift.GIFT_POWERUP);
		// A power-up taken after max switches the chain to pModeEnhance.
		assertSame(GVProvider.getInstance().pModeEnhance, chain());

		EvilPlane starDropper = new EvilPlane();
		// This enemy setup drops only star gifts, between one and four of them.
		starDropper.resetEvil(0, 1);
		starDropper.pos.set(240, 600);
		starDropper.bounds.setCenter(starDropper.pos);
		world.spawnGiftWithEvil(starDropper);
		assertTrue(world.gifts.size >= 1 && world.gifts.size <= 4);
		for (Gift gift : world.gifts)
			assertEquals(Gift.GIFT_STAR, gift.type);

		int gifts = world.gifts.size;
		hero.damage(100000);
		assertEquals(Entity.ENTITY_DYING, hero.getState());
		assertEquals(0, RaidenProvider.heroHp, 0);
		// The killing blow sets the hero dying, zeroes RaidenProvider.heroHp and drops six gifts.
		assertEquals(gifts + 6, world.gifts.size);
		hero.damage(100000); // hit again while exploding
		assertEquals(gifts + 6, world.gifts.size);
		hero.setState(Entity.ENTITY_EXIT);
		hero.damage(100000); // hit while leaving a won level
		assertEquals(Entity.ENTITY_EXIT, hero.getState());
	}

	@Test
	public void formationsSpawnAtTheirDistanceAndPlanesFlyTheirRoutesAndFire() {
		Start.playing();
		World world = World.getInstance();
		world.evils.clear();
		world.evilBullets.clear();
		// Loads stage 1's formation data before a fresh Formation reads it.
		GVProvider.getInstance().initStage(1);
		Formation formation = new Formation();
		formation.updateFormation();
		formation.update(100);
		// Distance 100 spawns nothing and 101 spawns the first group, so that group's start
		// distance lies between the two.
		assertEquals(0, world.evils.size);
		formation.update(101); // category 2: five planes on a diagonal, the last of the vice type
		assertEquals(5, world.evils.size);
		assertSame(GameAssets.evilRegion[0], world.evils.get(0).image);
		assertSame(GameAssets.evilRegion[1], world.evils.get(4).image);
		// The first plane of the diagonal starts at 0.9 of the screen width, which is 432 at a
		// width of 480.
		assertEquals(RaidenProvider.width * 0.9f, world.evils.get(0).pos.x, 0.01);
		formation.update(301); // category 3: one plane from each side
		assertEquals(7, world.evils.size);
		formation.update(501);
		formation.update(801);
		// By distance 801 the boss is the last enemy added, and the formation has no child left to
		// spawn.
		assertTrue(world.evils.peek() instanceof Boss);
		assertTrue(!formation.hasChild());

		EvilPlane plane = world.evils.get(0);
		float startY = plane.pos.y;
		plane.update(0.5f);
		// The plane moves down by its speed, getEvilValue(0, 1), times the elapsed 0.5 s, within 1
		// unit.
		assertEquals(startY - GVProvider.getInstance().getEvilValue(0, 1) * 0.5f, plane.pos.y, 1);
		for (int i = 0; i < 100 && plane.getState() != Entity.ENTITY_DEAD; i++)
			plane.update(0.1f);
		assertEquals(Entity.ENTITY_DEAD, plane.getState());
		// Steps of 0.1 s until the plane dies, which happens about 1200 below its start, within
		// 20. All shots on its route fly downward.
		assertEquals(startY - 1200, plane.pos.y, 20);
		assertTrue(world.evilBullets.size > 0);
		for (Bullet bullet : world.evilBullets)
			assertTrue(bullet.vel.y < 0);

		world.evilBullets.clear();
		Vector2 gun = new Vector2(100, 700);
		BulletManager.getInstance().burstEvilBullets(2, gun); // aimed
		Vector2 toHero = new Vector2(world.hero.pos).sub(gun).nor();
		// Mode 2 aims at the hero: the first bullet's heading must be within 2 degrees of the line
		// from the gun to the hero.
		assertEquals(toHero.angleDeg(), world.evilBullets.get(0).vel.angleDeg(), 2);
	}

	@Test
	public void heroAndPetsFireThePatternOfTheirLevelAndState() {
		Start.playing();
		World world = World.getInstance();
		int[] nodes = { 2, 7, 11 }; // abby level 1: class 1, class 6 (level + 5), class 10 (the last)
		for (int state = 0; state < 3; state++) {
			world.heroBullets.clear();
			// Each state selects its own pattern from the level's classes; the bullet list is
			// cleared so each count stands alone.
			BulletManager.getInstance().setState(state);
			BulletManager.getInstance().brushPlayerBullet(world.hero);
			assertEquals(nodes[state], world.heroBullets.size);
		}
		Bullet straight = world.heroBullets.get(5);
		// After the loop the list holds state 2's 11 bullets. The one at index 5 flies straight up
		// at bulletValue(4, 2).
		assertEquals(90, straight.angle);
		assertEquals(GVProvider.getInstance().getBulletValue(4, 2), straight.vel.y, 1);

		world.heroBullets.clear();
		BulletManager.getInstance().brushPetBullet(world.pets.get(0));
		assertEquals(1, world.heroBullets.size);
		assertSame(GameAssets.bulletRegion[13], world.heroBullets.get(0).image);
		// Pet 0 fires a single bullet using region 13, with its power taken from column 1 of
		// bulletValue row 13.
		assertEquals(GVProvider.getInstance().getBulletValue(13, 1), world.heroBullets.get(0).power);
	}
}
