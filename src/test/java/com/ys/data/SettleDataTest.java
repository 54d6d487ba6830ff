/*
 * Checks SettleData's score, gold, rank and combo counter. The instance is built through the
 * private constructor, so each test starts from zero instead of sharing the singleton's totals.
 */
package com.ys.data;

import static org.junit.Assert.assertEquals;

import com.ys.entitys.World;

import java.lang.reflect.Constructor;

import org.junit.Test;

public class SettleDataTest {
	private final SettleData settle;

	public SettleDataTest() throws Exception {
		Constructor<SettleData> fresh = SettleData.class.getDeclaredConstructor();
		fresh.setAccessible(true);
		// Each JUnit test gets a new test object, so each test also gets its own SettleData.
		settle = fresh.newInstance();
	}

	@Test
	public void scoreGoldAndRankFollowKillsBossesAndGifts() {
		// Sets the world's level before the score checks, since the score is read against it.
		World.getInstance().resetLevelId();
		assertEquals(0, settle.getScore());
		assertEquals(0, settle.getScoreId());
		for (int i = 0; i < 7; i++)
			settle.addEvil();
		settle.addGift();
		// The numbers fit 50 per kill and 30 per gift: 7 times 50 plus 30 is 380. Gold is score
		// over 100, rounded down: 3.
		assertEquals(380, settle.getScore());
		assertEquals(3, settle.getGoldNumber());
		assertEquals(0, settle.getScoreId());
		settle.addEvil();
		// getScore is called only for its effect; the rank read next follows the score it last
		// computed.
		settle.getScore();
		assertEquals(1, settle.getScoreId()); // 430
		settle.addBoss();
		settle.getScore();
		// Adding a boss to 430 gives 930, which fits 500 per boss, and 930 over 100 gives 9 gold.
		assertEquals(3, settle.getScoreId()); // 930
		assertEquals(9, settle.getGoldNumber());
		settle.reset();
		settle.addEvil();
		settle.addBoss();
		settle.getScore();
		// After reset, one kill and one boss give 550, which ranks 2: between 430, ranked 1, and
		// 930, ranked 3.
		assertEquals(2, settle.getScoreId()); // 550
	}

	@Test
	public void killsWithinASecondOfEachOtherCountAsACombo() {
		settle.addEvil();
		// The argument is the time since the last call. A kill within 0.5 s starts a combo of 1.
		assertEquals(1, settle.getConseKillNumber(0.5f));
		settle.addEvil();
		assertEquals(2, settle.getConseKillNumber(0.5f));
		settle.addEvil();
		assertEquals(0, settle.getConseKillNumber(1.5f)); // too slow
		settle.addEvil();
		assertEquals(1, settle.getConseKillNumber(0.2f));
		// A gap of exactly 1 s with no new kill keeps the count at 1.
		assertEquals(1, settle.getConseKillNumber(1f));
		assertEquals(0, settle.getConseKillNumber(3f)); // nothing for over 3 s
		for (int kill = 1; kill <= 99; kill++) {
			settle.addEvil();
			// Each kill 0.01 s apart raises the count by one, up to 99.
			assertEquals(kill, settle.getConseKillNumber(0.01f));
		}
		settle.addEvil();
		assertEquals(0, settle.getConseKillNumber(0.01f)); // wraps past 99
	}
}
