/*
 * Plays whole game situations on a started game through touch and key input, and reads GameScreen,
 * World and dialog state through Peek. playing stores the World singleton for each test. render
 * reads a named field of the current screen, so tests can compare the active render object with
 * pauseRender or playRender by identity. fired reports whether any bullet in a list is drawn with
 * a given bullet region. Billing is set to SUCCESS only where a purchase must go through, and is
 * reset to FAILED after each test.
 */
package com.ys.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import cn.cmgame.billing.api.BillingResult;
import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ys.Peek;
import com.ys.Start;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.entitys.Boss;
import com.ys.entitys.Bullet;
import com.ys.entitys.EvilPlane;
import com.ys.entitys.World;
import com.ys.raiden.GameAssets;
import com.ys.raiden.android.Phone;
import com.ys.widget.FuhuoDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	private World world;

	@After
	public void unpaid() {
		GameInterface.setBillingResult(BillingResult.FAILED);
	}

	private Phone playing() {
		Phone phone = Start.playing();
		world = World.getInstance();
		return phone;
	}

	private Object render(Phone phone, String name) {
		return Peek.field(phone.screen(), name);
	}

	private static boolean fired(Iterable<Bullet> bullets, int bulletId) {
		for (Bullet bullet : bullets)
			if (bullet.image == GameAssets.bulletRegion[bulletId])
				return true;
		return false;
	}

	@Test
	public void aLevelIsPlayedThroughToTheNext() {
		Phone phone = playing();
		// Holds level 1's map texture so the test can later see it was released.
		Texture map = Peek.field(world, "background1");
		phone.drag(445, 760, 240, 300); // pressed pause, let go away from it
		phone.drag(240, 300, 140, 300);
		// The hero follows the finger's horizontal movement: 240 minus 100 gives 140.
		assertEquals(140, world.hero.pos.x, 1);
		phone.drag(140, 300, 240, 300);
		assertEquals(240, world.hero.pos.x, 1);

		boolean heroFired = false, petsFired = false, enemiesFired = false, bossWarned = false, ranked = false;
		// Runs up to 1200 frames, stopping as soon as level 2 begins.
		for (int frame = 0; frame < 1200 && world.getLevelId() == 1; frame++) {
			if (frame % 150 == 0)
				world.hero.setShield(); // keeps the hero alive, so the test does not hang on a death
			heroFired |= fired(world.heroBullets, 1);
			petsFired |= fired(world.heroBullets, 13);
			enemiesFired |= world.evilBullets.size > 0;
			for (EvilPlane evil : world.evils)
				bossWarned |= evil instanceof Boss && Peek.<Integer>field(evil, "warningTime") > 0;
			// State 5 is the hero state this test counts as reaching the rank step.
			ranked |= world.hero.getState() == 5;
			phone.frames(1);
		}
		assertTrue(heroFired && petsFired && enemiesFired && bossWarned && ranked);
		// At least a boss at 500 and one kill at 50 must have been scored on the way.
		assertTrue(SettleData.getInstance().getScore() >= 500 + 50);
		assertEquals(2, world.getLevelId());
		// Texture.dispose sets the GL handle to 0, so 0 shows the map was released.
		assertEquals(0, map.getTextureObjectHandle()); // level 1's map is released
		// The next level starts with 1.3 times heroHp, capped at 300. For example, 200 gives 260,
		// and 250 gives 300 because 325 is over the cap.
		assertEquals(Math.min(RaidenProvider.heroHp * 1.3f, 300), world.hero.getHp(), 0.01);
		assertTrue(phone.screen() instanceof GameScreen);
	}

	@Test
	public void bombsClearEnemyBulletsAndAreOfferedWhenNoneAreLeft() {
		Phone phone = playing();
		// Waits, up to 400 frames, for enemy bullets to exist, so the bomb has something to clear.
		for (int frame = 0; frame < 400 && world.evilBullets.size == 0; frame++)
			phone.frames(1);
		int score = SettleData.getInstance().getScore();
		phone.tap(40, 240); // bomb button
		assertEquals(2, PlayerData.getInstance().getBomb());
		assertEquals(0, world.evilBullets.size);
		assertEquals(12, world.bombBooms.size);
		// One of the three bombs is used; it clears every enemy bullet, adds 12 explosions and
		// raises the score.
		assertTrue(SettleData.getInstance().getScore() > score);

		// Each bomb use below is separated from the last by 20 frames.
		phone.frames(20);
		phone.tap(240, 500);
		phone.tap(240, 500); // double tap
		// A double tap on the play field also uses a bomb.
		assertEquals(1, PlayerData.getInstance().getBomb());
		phone.frames(20);
		phone.tap(40, 240);
		assertEquals(0, PlayerData.getInstance().getBomb());

		phone.frames(20);
		phone.tap(40, 240); // none left: pause and offer 3 bombs
		assertTrue(Peek.<Boolean>field(phone.screen(), "buyBoomDialogShow"));
		assertSame(render(phone, "pauseRender"), render(phone, "currentRender"));
		phone.tap(335, 330); // unpaid
		// A failed payment closes the offer, returns to playRender and leaves the bomb count at 0.
		assertSame(render(phone, "playRender"), render(phone, "currentRender"));
		assertEquals(0, PlayerData.getInstance().getBomb());

		GameInterface.setBillingResult(BillingResult.SUCCESS);
		phone.frames(20);
		phone.tap(40, 240);
		phone.frames(10);
		phone.tap(335, 330);
		// A paid OK sets the count to 3 and closes the offer.
		assertEquals(3, PlayerData.getInstance().getBomb());
		assertFalse(Peek.<Boolean>field(phone.screen(), "buyBoomDialogShow"));
	}

	@Test
	public void pauseAndBackPauseAndOfferContinueOrMenu() {
		Phone phone = playing();
		// The pause button sits near the top-right corner.
		phone.tap(445, 760);
		assertSame(render(phone, "pauseRender"), render(phone, "currentRender"));
		Sprite shot = Peek.field(phone.screen(), "screenShot");
		float distance = Peek.field(world, "distance");
		phone.frames(10);
		// While paused, the world's distance does not advance.
		assertEquals(distance, Peek.<Float>field(world, "distance"), 0);

		phone.tap(250, 450); // continue
		assertSame(render(phone, "playRender"), render(phone, "currentRender"));
		phone.frames(10);
		// After continuing, the distance advances again.
		assertTrue(Peek.<Float>field(world, "distance") > distance);

		phone.key(KeyEvent.KEYCODE_BACK);
		// The back key opens the back-to-menu dialog and takes a new screenshot.
		assertTrue(Peek.<Boolean>field(phone.screen(), "backMenuDialogShow"));
		assertEquals(0, shot.getTexture().getTextureObjectHandle()); // the new capture released the old
		phone.frames(10);
		phone.tap(250, 250); // back to the menu
		assertSame(MainMenu.getInstance(), phone.screen());
	}

	private void die(Phone phone) {
		world.hero.damage(100000);
		// Allows up to 40 frames for the revive dialog to appear; the hero must then be in state
		// 3.
		for (int frame = 0; frame < 40 && !FuhuoDialog.getInstance().getVisible(); frame++)
			phone.frames(1);
		assertEquals(3, world.hero.getState());
		assertTrue(FuhuoDialog.getInstance().getVisible());
	}

	@Test
	public void aPaidReviveBringsTheHeroBackWithShieldAndBomb() {
		Phone phone = playing();
		die(phone);
		Sprite shot = Peek.field(FuhuoDialog.getInstance(), "screenShot");
		GameInterface.setBillingResult(BillingResult.SUCCESS);
		phone.tap(180, 280);
		assertFalse(FuhuoDialog.getInstance().getVisible());
		// A paid revive closes the dialog and releases the dialog's screenshot texture.
		assertEquals(0, shot.getTexture().getTextureObjectHandle());
		assertEquals(0, world.hero.getState());
		assertTrue(Peek.<Float>field(world.hero, "shieldTime") > 0);
		// The hero returns in state 0 with a shield, and a bomb fires, adding 12 explosions.
		assertEquals(12, world.bombBooms.size);
		phone.frames(40);
		// After 40 frames the hero has flown back in to state 1.
		assertEquals(1, world.hero.getState());
	}

	@Test
	public void anUnrevivedDeathSettlesScoreAndGold() {
		Phone phone = playing();
		// Scores at least 100 first, so the settled gold is more than the starting 500.
		for (int frame = 0; frame < 400 && SettleData.getInstance().getScore() < 100; frame++)
			phone.frames(1);
		die(phone);
		int left = FuhuoDialog.getInstance().getShowTime();
		phone.frames(10);
		assertEquals(left - 10, FuhuoDialog.getInstance().getShowTime()); // one tick a frame
		phone.tap(180, 280); // unpaid: the countdown goes on
		assertTrue(FuhuoDialog.getInstance().getVisible());
		// Allows up to 500 frames for the revive countdown to end and SettleScreen to show.
		for (int frame = 0; frame < 500 && !(phone.screen() instanceof SettleScreen); frame++)
			phone.frames(1);
		assertTrue(phone.screen() instanceof SettleScreen);

		int score = SettleData.getInstance().getScore();
		// Gold is 500 plus score over 100, rounded down; for example, a score of 430 gives 504.
		int gold = 500 + score / 100;
		assertTrue(score >= 100);
		assertEquals(score, PlayerData.getInstance().getScoreDiff(PlayerData.SIMPLE_MODE));
		// The best score and the gold are also written to the raiden preferences.
		assertEquals(score, Peek.prefs().getInt("scoreDifficulty1", 0));
		assertEquals(gold, Peek.prefs().getInt("goldNumber", 0));

		phone.tap(70, 35);
		assertSame(MainMenu.getInstance(), phone.screen());
		// The menu shows the new gold as soon as it returns.
		assertEquals(gold, (int) Peek.<Integer>field(MainMenu.getInstance(), "mGoldNumber"));
	}

	@Test
	public void clearingTheLastLevelOpensTheNextModeAndSettles() {
		Phone phone = playing();
		for (int level = 1; level < RaidenProvider.MAX_LEVEL; level++)
			world.nextLevel();
		assertEquals(30, world.getLevelId());
		phone.frames(40);
		// Empties the remaining formations and enemies, so the last level can end without a fight.
		GVProvider.getInstance().pStageModes.clear();
		world.evils.clear();
		for (int frame = 0; frame < 200 && !(phone.screen() instanceof SettleScreen); frame++)
			phone.frames(1);
		assertTrue(phone.screen() instanceof SettleScreen);
		assertTrue(PlayerData.getInstance().getEnableDiff(PlayerData.MIDDLE_MODE));
		// Clearing the last level unlocks the middle mode and saves it.
		assertTrue(Peek.prefs().getBoolean("enableDifficulty2", false));
	}
}
