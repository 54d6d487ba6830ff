/*
 * Seeds preferences before Start.menu() so the screens load a chosen level and amount of gold. It
 * then taps the upgrade button at (360, 172) and reads gold and levels back from PlayerData.
 */
package com.ys.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ys.Peek;
import com.ys.Start;
import com.ys.data.PlayerData;
import com.ys.raiden.android.Phone;
import com.ys.widget.UpgradeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What an upgrade costs, when gold is short, and what a plane at its top level offers. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeRulesTest {

	@Test
	public void aTopLevelPlaneHasNoUpgradeAndGoldEqualToTheCostIsEnough() {
		// heroLevel1 at 5 puts plane 0 at its top level, heroEnable2 unlocks plane 1, and 400 gold
		// matches plane 1's next cost.
		Peek.prefs().edit().putInt("heroLevel1", 5).putBoolean("heroEnable2", true).putInt("goldNumber", 400).commit();
		Phone phone = Start.menu();
		phone.tap(360, 232);
		SwitchPlaneScreen screen = (SwitchPlaneScreen) phone.screen();
		assertEquals(UpgradeButton.MAX_STATE, (int) Peek.<Integer>field(Peek.field(screen, "mUpgradeBtn"), "mState"));
		phone.tap(360, 172);
		// At the top level the tap spends nothing and opens no buy-gold dialog.
		assertEquals(400, PlayerData.getInstance().getGold());
		assertEquals(5, PlayerData.getInstance().getHeroLevel(0));
		assertFalse(Peek.<Boolean>field(screen, "buyGoldDialogShow"));

		phone.tap(450, 490);
		phone.frames(6);
		phone.tap(360, 172); // plane 1 to level 2 costs 400
		// Gold equal to the cost is enough: 400 minus 400 leaves 0.
		assertEquals(0, PlayerData.getInstance().getGold());
		assertEquals(2, PlayerData.getInstance().getHeroLevel(1));
	}

	@Test
	public void aPetNeedsAsMuchGoldAsItsUpgradeCosts() {
		Peek.prefs().edit().putInt("goldNumber", 200).commit();
		Phone phone = Start.menu();
		phone.tap(360, 157);
		SwitchAidScreen screen = (SwitchAidScreen) phone.screen();
		phone.tap(360, 172); // pet 0 to level 2 costs 200
		assertEquals(2, PlayerData.getInstance().getPetLevel(0));
		assertEquals(0, PlayerData.getInstance().getGold());
		phone.tap(360, 172); // level 3 costs 600
		assertTrue(Peek.<Boolean>field(screen, "buyGoldDialogShow"));
		assertEquals(2, PlayerData.getInstance().getPetLevel(0));
		// (145, 330) is the dialog's other button; it closes the dialog and buys nothing.
		phone.tap(145, 330);
		assertFalse(Peek.<Boolean>field(screen, "buyGoldDialogShow"));
		assertEquals(0, PlayerData.getInstance().getGold());
	}
}
