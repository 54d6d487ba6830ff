/*
 * Opens the gold shop from the menu and taps each of the six packs. Each tap opens a dialog whose
 * tips show both numbers of that pack's getBuyGoldNum row, and cancel closes it. An unpaid OK then
 * leaves gold at 500. A paid OK adds the fourth pack's gold to PlayerData, the shop's display and
 * the saved preferences.
 */
package com.ys.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.BillingResult;
import cn.cmgame.billing.api.GameInterface;

import com.ys.Peek;
import com.ys.Start;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.raiden.android.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoldShopTest {

	@After
	public void unpaid() {
		GameInterface.setBillingResult(BillingResult.FAILED);
	}

	private static void tapPack(Phone phone, int pack) {
		// Pack 1 is at y 644 and each later pack sits 90 lower; for example, pack 4 is at 374.
		phone.tap(369, 644 - (pack - 1) * 90);
	}

	@Test
	public void packsAskBillingAndOnlyAPaidOneCreditsGold() {
		Phone phone = Start.menu();
		phone.tap(435, 760);
		GoldShop shop = (GoldShop) phone.screen();
		// Rows are read from index 1 to 6, matching the pack numbers.
		int[][] packs = GVProvider.getInstance().getBuyGoldNum();
		for (int pack = 1; pack <= 6; pack++) {
			tapPack(phone, pack);
			assertTrue(Peek.<Boolean>field(shop, "dialogShow"));
			String tips = Peek.field(shop, "mGoldTips");
			assertTrue(tips, tips.contains(packs[pack][0] + "") && tips.contains(packs[pack][1] + ""));
			phone.tap(145, 330); // cancel
			assertFalse(Peek.<Boolean>field(shop, "dialogShow"));
		}
		tapPack(phone, 2);
		phone.tap(335, 330); // OK, unpaid
		assertFalse(Peek.<Boolean>field(shop, "dialogShow"));
		// A failed payment closes the dialog without crediting gold.
		assertEquals(500, PlayerData.getInstance().getGold());

		GameInterface.setBillingResult(BillingResult.SUCCESS);
		tapPack(phone, 4);
		phone.tap(335, 330);
		// Only column 1 of the pack's row is added to the starting 500.
		int gold = 500 + packs[4][1];
		assertEquals(gold, PlayerData.getInstance().getGold());
		assertEquals(gold, (int) Peek.<Integer>field(shop, "mGoldNumber"));
		assertEquals(gold, Peek.prefs().getInt("goldNumber", 0));

		// The back button returns to the main menu.
		phone.tap(80, 35);
		assertSame(MainMenu.getInstance(), phone.screen());
	}
}
