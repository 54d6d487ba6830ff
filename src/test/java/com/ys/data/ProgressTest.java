/*
 * Plays a shop session through the menus, then launches again and checks that PlayerData reloaded
 * every change: gold, upgrade level, unlocks, current choices and bombs. Billing starts failed;
 * the @After resets the shared static billing result so later tests start unpaid.
 */
package com.ys.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.BillingResult;
import cn.cmgame.billing.api.GameInterface;

import com.ys.Start;
import com.ys.raiden.android.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

	@After
	public void unpaid() {
		GameInterface.setBillingResult(BillingResult.FAILED);
	}

	@Test
	public void boughtUpgradedUnlockedAndChosenSurviveARestart() {
		Phone phone = Start.menu();
		phone.tap(360, 232); // planes: upgrade plane 0, then buy plane 1
		phone.tap(360, 172);
		phone.tap(450, 490);
		phone.frames(6);
		// From here on, billed purchases succeed. The upgrade made above went through while
		// billing still failed.
		GameInterface.setBillingResult(BillingResult.SUCCESS);
		phone.tap(360, 172);
		phone.tap(335, 330);
		phone.tap(70, 35);
		phone.tap(360, 157); // pets: buy pet 2
		phone.tap(450, 490);
		phone.frames(6);
		phone.tap(450, 490);
		phone.frames(6);
		phone.tap(360, 172);
		phone.tap(335, 330);
		phone.tap(70, 35);

		// A second launch, so the asserts read the values loaded back from the saved preferences.
		Start.menu();
		PlayerData data = PlayerData.getInstance();
		// Gold starts at 500, as LaunchTest shows, so 300 was spent in this session.
		assertEquals(200, data.getGold());
		assertEquals(2, data.getHeroLevel(0));
		assertTrue(data.getHeroEnable(1) && data.getPetEnable(2));
		assertEquals(1, data.getCurrentHero());
		assertEquals(2, data.getCurrentPet());
		assertEquals(3, data.getBomb());
	}
}
