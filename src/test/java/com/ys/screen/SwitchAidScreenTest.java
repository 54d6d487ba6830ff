/*
 * Opens the aid screen from the menu and checks three things: its bullet preview animates, gold
 * upgrades an owned pet, and a locked pet is bought, saved and selected only when the billing stub
 * reports success.
 */
package com.ys.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.BillingResult;
import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.utils.Array;
import com.ys.Peek;
import com.ys.Start;
import com.ys.data.PlayerData;
import com.ys.raiden.android.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchAidScreenTest {

	/**
	 * The stub's billing result is static, so it is reset to FAILED after each test.
	 */
	@After
	public void unpaid() {
		GameInterface.setBillingResult(BillingResult.FAILED);
	}

	@Test
	public void petsAreUpgradedWithGoldAndBoughtOnlyWhenPaid() {
		Phone phone = Start.menu();
		phone.tap(360, 157);
		SwitchAidScreen screen = (SwitchAidScreen) phone.screen();
		int previewed = 0;
		// Summed over 20 frames, since a single frame may hold no preview bullets.
		for (int frame = 0; frame < 20; frame++, phone.frames(1))
			previewed += Peek.<Array<?>>field(Peek.field(screen, "petBulletPreRight"), "petBullets").size;
		assertTrue(previewed > 0);

		phone.tap(360, 172); // pet 0 to level 2 for 200 gold
		assertEquals(300, PlayerData.getInstance().getGold());
		// Pet 0's level is saved under petLevel1, so the keys count from 1; petEnable2 for pet 1
		// below follows the same rule.
		assertEquals(2, Peek.prefs().getInt("petLevel1", 0));

		phone.tap(450, 490);
		phone.frames(6);
		assertEquals(1, (int) Peek.<Integer>field(screen, "petId"));
		phone.tap(240, 45); // locked: no game
		assertTrue(phone.screen() == screen);
		phone.tap(360, 172);
		assertTrue(Peek.<Boolean>field(screen, "buyAidDialogShow"));
		// With the stub unpaid, confirming leaves pet 1 locked.
		phone.tap(335, 330);
		assertFalse(PlayerData.getInstance().getPetEnable(1));

		GameInterface.setBillingResult(BillingResult.SUCCESS);
		phone.tap(360, 172);
		phone.tap(335, 330);
		assertTrue(Peek.prefs().getBoolean("petEnable2", false));
		assertEquals(1, PlayerData.getInstance().getCurrentPet());
		phone.tap(240, 45);
		assertTrue(phone.screen() instanceof GameScreen);
	}
}
