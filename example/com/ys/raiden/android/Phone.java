/*
 * Drives the game under Robolectric the way a device would. launch builds the AndroidLauncher
 * activity, takes its AndroidGraphics and view, fires the surface callbacks at 480x800 and runs
 * one frame. Every input method ends in frames, which sleeps, draws one frame, drains the main
 * looper and logs any screen change, so each tap, drag step or key leaves the game at least one
 * frame further on. The field shown holds the last screen logged and is shared by all calls on one
 * Phone. play reads a list of steps from the play system property and runs them in order on a
 * fresh Phone.
 */
package com.ys.raiden.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.ys.raiden.Raiden;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the phone's part for AndroidLauncher under Robolectric: starts the activity, calls
 * AndroidGraphics' renderer callbacks at 480x800 frame by frame with short real sleeps, hands taps,
 * drags and keys to the libGDX view, and prints each screen change.
 *
 * Start: mvn -q test -Dtest=Phone -Dplay="until:MainMenu tap:435,760 frames:10"
 * Steps: frames:N, until:ScreenName, tap:x,y, drag:x1,y1,x2,y2, key:back. Positions are in the
 * game's 480x800 world, y up, as the screens draw them.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	/**
	 * Size passed to onSurfaceChanged; touch also uses HEIGHT to flip y from the game's y-up world
	 * into Android's y-down view.
	 */
	public static final int WIDTH = 480, HEIGHT = 800;
	/**
	 * This is a real sleep, so each onDrawFrame call sees about 50 ms pass. The 400 frames allowed
	 * by until therefore take at least 20 s.
	 */
	private static final long FRAME_MS = 50;

	public AndroidLauncher launcher;
	private AndroidGraphics graphics;
	private View view;
	/**
	 * Starts null, so the first frame after launch always prints the current screen.
	 */
	private Screen shown;
	/** The GL10 handed to onSurfaceCreated only feeds libGDX the version string. */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

	public static Phone launch() {
		// Every media source reports a 1000 ms duration and no preparation delay, so the game's
		// MediaPlayer calls can complete under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Phone phone = new Phone();
		// setup takes the activity through create, start and resume before the surface callbacks
		// below.
		phone.launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		phone.graphics = (AndroidGraphics) phone.launcher.getGraphics();
		phone.view = phone.graphics.getView();
		// Surface created comes before surface changed, as on a device. The size given to the
		// second call is the size the screens see.
		phone.graphics.onSurfaceCreated(phone.gl, null);
		phone.graphics.onSurfaceChanged(phone.gl, WIDTH, HEIGHT);
		// One frame is run so the screen the game starts on gets created and printed before launch
		// returns.
		phone.frames(1);
		return phone;
	}

	/**
	 * Reads the live screen from the Raiden singleton rather than the field shown, so it is
	 * current even between frames.
	 */
	public Screen screen() {
		return Raiden.getInstance().getScreen();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			graphics.onDrawFrame(gl);
			// Runs anything posted to the main thread, such as billing answers, before the screen
			// check, so its effect shows in the same frame.
			shadowOf(Looper.getMainLooper()).idle();
			if (screen() != shown) {
				shown = screen();
				System.out.println("screen: " + shown.getClass().getSimpleName());
			}
		}
	}

	/** Runs frames until the named screen shows, at most 20 s of them. */
	public void until(String screenName) {
		// The check runs before each frame, so a screen that is already showing costs no frames.
		for (int i = 0; i < 400 && !screen().getClass().getSimpleName().equals(screenName); i++) {
			frames(1);
		}
		if (!screen().getClass().getSimpleName().equals(screenName))
			throw new IllegalStateException(screenName + " did not show");
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Four moves at the quarter points end on the target. For example, a drag from 0,0 to
		// 100,200 moves to 25,50, then 50,100, then 75,150, then 100,200, followed by the UP
		// event.
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void key(int keycode) {
		// A key press is a DOWN and an UP with one frame run after the pair, unlike touch, which
		// runs a frame after each event.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
		frames(1);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Flips y. A tap at world y 760 becomes view y 40, counted from the top.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		view.dispatchTouchEvent(event);
		// The event came from the obtain pool and is returned only after dispatch has finished
		// with it.
		event.recycle();
		// Each touch event runs one frame, so a tap runs two frames and a drag runs six.
		frames(1);
	}

	@Test
	public void play() {
		Phone phone = launch();
		// With no property set, this only waits for MainMenu and runs ten frames. Steps are
		// separated by any whitespace.
		for (String step : System.getProperty("play", "until:MainMenu frames:10").trim().split("\\s+")) {
			// The limit of 2 keeps everything after the first colon as the argument list.
			String[] part = step.split(":", 2);
			String[] arg = part.length > 1 ? part[1].split(",") : new String[0];
			System.out.println("step: " + step);
			switch (part[0]) {
			case "frames":
				phone.frames(Integer.parseInt(arg[0]));
				break;
			case "until":
				phone.until(arg[0]);
				break;
			case "tap":
				phone.tap(Float.parseFloat(arg[0]), Float.parseFloat(arg[1]));
				break;
			case "drag":
				phone.drag(Float.parseFloat(arg[0]), Float.parseFloat(arg[1]), Float.parseFloat(arg[2]),
						Float.parseFloat(arg[3]));
				break;
			case "key":
				// A name such as back becomes KEYCODE_BACK before being looked up.
				phone.key(KeyEvent.keyCodeFromString("KEYCODE_" + arg[0].toUpperCase()));
				break;
			default:
				// A misspelt step name fails the run instead of being skipped.
				throw new IllegalArgumentException("unknown step " + step);
			}
		}
	}
}
