/*
 * Shared starting points for tests. menu launches the game and waits for MainMenu. playing builds
 * on menu: it taps the start button, runs 40 frames and requires the hero to have reached state 1.
 */
package com.ys;

import static org.junit.Assert.assertEquals;

import com.ys.entitys.World;
import com.ys.raiden.android.Phone;

/** Starts the game the way a player does and brings it to the screen a test needs. */
public final class Start {
	private Start() {
	}

	public static Phone menu() {
		Phone phone = Phone.launch();
		phone.until("MainMenu");
		return phone;
	}

	/** Begins a game from the main menu and waits until the hero has flown in. */
	public static Phone playing() {
		Phone phone = menu();
		// In world coordinates, the start button's position is horizontally centred and 45 up from
		// the bottom.
		phone.tap(240, 45);
		phone.frames(40);
		// State 1 is the state the javadoc calls flown in; 40 frames must be enough to reach it.
		assertEquals(1, World.getInstance().hero.getState());
		return phone;
	}
}
