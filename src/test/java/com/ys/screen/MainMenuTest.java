/*
 * Drives the main menu on a Robolectric-hosted Phone by tapping screen coordinates and sending
 * keys, then checks PlayerData, saved preferences and private fields read through Peek. Each test
 * builds its own menu with Start.menu(), so preferences written before that call are what the menu
 * loads; a fresh player has 500 gold and SIMPLE_MODE.
 */
package com.ys.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.badlogic.gdx.audio.Music;
import com.ys.Peek;
import com.ys.Start;
import com.ys.data.PlayerData;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.UIAssets;
import com.ys.raiden.android.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void lockedDifficultyRefusesAndOpenOneIsChosenAndSaved() {
		// Only this difficulty is unlocked before the menu loads, so hell stays locked and tapping
		// it must leave the default mode in place.
		Peek.prefs().edit().putBoolean("enableDifficulty2", true).commit();
		Phone phone = Start.menu();
		phone.tap(240, 395); // hell, locked
		assertEquals(PlayerData.SIMPLE_MODE, PlayerData.getInstance().getCurrentMode());
		phone.tap(240, 505); // middle, open
		assertEquals(PlayerData.MIDDLE_MODE, PlayerData.getInstance().getCurrentMode());
		// The -1 default makes a choice that was never saved fail this check.
		assertEquals(PlayerData.MIDDLE_MODE, Peek.prefs().getInt("currentMode", -1));
	}

	@Test
	public void musicButtonFlipsFlagPlayerAndIcon() {
		Phone phone = Start.menu();
		Music menuMusic = Peek.<Music[]>field(MusicAssets.class, "gameMusic")[0];
		assertTrue(menuMusic.isPlaying());
		// One tap on the toggle at (80, 50) clears the flag, stops the track playing and swaps the
		// sprite to ic_off; a second tap restores all three.
		phone.tap(80, 50);
		assertFalse(PlayerData.getInstance().getMusicEnable());
		assertFalse(menuMusic.isPlaying());
		assertSame(UIAssets.getInstance().ic_off, Peek.field(Peek.field(MainMenu.getInstance(), "mMusicSetBtn"), "mMusicSprite"));
		phone.tap(80, 50);
		assertTrue(PlayerData.getInstance().getMusicEnable() && menuMusic.isPlaying());
		assertSame(UIAssets.getInstance().ic_on, Peek.field(Peek.field(MainMenu.getInstance(), "mMusicSetBtn"), "mMusicSprite"));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		Phone phone = Start.menu();
		phone.tap(435, 760);
		assertTrue(phone.screen() instanceof GoldShop);
		// Each screen's back button sits near the top-left, at (80, 35) in the shop and (70, 35)
		// elsewhere, and must return to the menu so that the next tap hits a menu button.
		phone.tap(80, 35);
		phone.tap(360, 232);
		assertTrue(phone.screen() instanceof SwitchPlaneScreen);
		phone.tap(70, 35);
		phone.tap(360, 157);
		assertTrue(phone.screen() instanceof SwitchAidScreen);
		phone.tap(70, 35);
		assertSame(MainMenu.getInstance(), phone.screen());
		phone.tap(240, 45);
		assertTrue(phone.screen() instanceof GameScreen);
	}

	@Test
	public void backSavesAndAsksTheExitDialogWhoseCancelKeepsPlaying() {
		Phone phone = Start.menu();
		PlayerData.getInstance().addGold(25);
		phone.key(KeyEvent.KEYCODE_BACK);
		// Back saves before it asks: 500 starting gold plus 25 is 525.
		assertEquals(525, Peek.prefs().getInt("goldNumber", 0));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the messages the click queued on the main thread, so the cancel handling and the
		// dismissal are done before the checks.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(phone.launcher.isFinishing());
		phone.tap(435, 760);
		assertTrue(phone.screen() instanceof GoldShop);
	}
}
