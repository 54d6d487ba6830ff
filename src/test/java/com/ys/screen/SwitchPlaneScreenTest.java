/*
 * Opens the plane screen from the menu at (360, 232) and checks browsing, gold upgrades and paid
 * unlocking. A tap at (450, 490) or a leftward drag shows the next plane, and a tap at (40, 490)
 * or a rightward drag shows the previous one. A tap at (360, 172) upgrades or buys. Six frames
 * pass after a switch before the next input.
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
import com.ys.widget.UpgradeButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchPlaneScreenTest {

	@After
	public void unpaid() {
		// Resets the static billing result so that a SUCCESS set here cannot leak into later
		// tests.
		GameInterface.setBillingResult(BillingResult.FAILED);
	}

	private Phone planes() {
		Phone phone = Start.menu();
		phone.tap(360, 232);
		return phone;
	}

	/**
	 * Reads planeId from whichever screen is on top, so it only works while the plane screen is
	 * showing.
	 */
	private static int plane(Phone phone) {
		return Peek.field(phone.screen(), "planeId");
	}

	@Test
	public void browsingAndUpgradingWithGold() {
		Phone phone = planes();
		SwitchPlaneScreen screen = (SwitchPlaneScreen) phone.screen();
		// hpValue is a string: 300 for plane 0 and 320 for plane 1.
		assertEquals("300", Peek.field(screen, "hpValue"));
		int previewed = 0;
		for (int frame = 0; frame < 20; frame++, phone.frames(1))
			previewed += Peek.<Array<?>>field(Peek.field(screen, "heroBulletPreRight"), "heroBullets").size;
		assertTrue(previewed > 0);
		phone.tap(450, 490);
		assertEquals(1, plane(phone));
		assertEquals("320", Peek.field(screen, "hpValue"));
		phone.frames(6);
		phone.drag(330, 545, 150, 545);
		phone.frames(6);
		assertEquals(2, plane(phone));
		phone.drag(150, 545, 330, 545);
		phone.frames(6);
		phone.tap(40, 490);
		assertEquals(0, plane(phone));

		phone.tap(360, 172); // upgrade for 300 gold
		assertEquals(200, PlayerData.getInstance().getGold());
		assertEquals(2, PlayerData.getInstance().getHeroLevel(0));
		// Plane 0's level is saved under heroLevel1, and the life bar rises to 340.
		assertEquals(2, Peek.prefs().getInt("heroLevel1", 0));
		assertEquals(340, (int) Peek.<Integer>field(Peek.field(screen, "mLifeBar"), "mValue"));

		phone.tap(360, 172); // the next level costs 800
		// The 200 gold left is short of 800, so the tap opens the buy-gold dialog instead.
		// Confirming that dialog at (335, 330) leads to the gold shop.
		assertTrue(Peek.<Boolean>field(screen, "buyGoldDialogShow"));
		assertEquals(2, PlayerData.getInstance().getHeroLevel(0));
		phone.tap(335, 330);
		assertTrue(phone.screen() instanceof GoldShop);
	}

	@Test
	public void lockedPlaneIsBoughtOnlyWhenPaidAndOnlyThenStarts() {
		Phone phone = planes();
		SwitchPlaneScreen screen = (SwitchPlaneScreen) phone.screen();
		phone.tap(450, 490);
		assertEquals(UpgradeButton.ENABLE_STATE, (int) Peek.<Integer>field(Peek.field(screen, "mUpgradeBtn"), "mState"));
		phone.tap(240, 45);
		assertTrue(phone.screen() == screen);

		phone.tap(360, 172);
		assertTrue(Peek.<Boolean>field(screen, "buyHeroDialogShow"));
		// Unpaid, confirming leaves plane 1 locked; paid, heroEnable2 is saved and the plane is
		// selected.
		phone.tap(335, 330);
		assertFalse(PlayerData.getInstance().getHeroEnable(1));

		GameInterface.setBillingResult(BillingResult.SUCCESS);
		phone.tap(360, 172);
		phone.tap(335, 330);
		assertTrue(PlayerData.getInstance().getHeroEnable(1));
		assertTrue(Peek.prefs().getBoolean("heroEnable2", false));
		assertEquals(1, PlayerData.getInstance().getCurrentHero());
		phone.tap(240, 45);
		assertTrue(phone.screen() instanceof GameScreen);
	}
}
