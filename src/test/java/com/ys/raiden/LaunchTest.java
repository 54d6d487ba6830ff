/*
 * Times a first launch. LoadingScreen shows first, and Raiden's fee handler is the launcher
 * itself. Reaching MainMenu must take over 4 s of real time, which Phone's sleeping frames
 * provide. It then checks the PlayerData defaults of a new install.
 */
package com.ys.raiden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ys.data.PlayerData;
import com.ys.raiden.android.Phone;
import com.ys.screen.LoadingScreen;
import com.ys.screen.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsLoadingThenMainMenuWithDefaults() {
		long start = System.nanoTime();
		Phone phone = Phone.launch();
		assertTrue(phone.screen() instanceof LoadingScreen);
		assertTrue(Raiden.getInstance().getGameFee() == phone.launcher);

		phone.until("MainMenu");
		assertTrue(phone.screen() == MainMenu.getInstance());
		// Nanoseconds divided by 1e9 gives seconds.
		assertTrue((System.nanoTime() - start) / 1e9 > 4);

		PlayerData data = PlayerData.getInstance();
		assertEquals(500, data.getGold());
		assertEquals(3, data.getBomb());
		assertEquals(0, data.getCurrentHero());
		assertEquals(0, data.getCurrentPet());
		assertEquals(PlayerData.SIMPLE_MODE, data.getCurrentMode());
		assertTrue(data.getHeroEnable(0) && data.getPetEnable(0) && data.getEnableDiff(0));
		// Index 1 of heroes, pets and difficulties starts locked.
		assertFalse(data.getHeroEnable(1) || data.getPetEnable(1) || data.getEnableDiff(1));
		assertEquals(1, data.getHeroLevel(0));
		assertTrue(data.getMusicEnable());
	}
}
