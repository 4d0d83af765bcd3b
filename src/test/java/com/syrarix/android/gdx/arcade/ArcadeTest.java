package com.syrarix.android.gdx.arcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.GameHarness;
import com.syrarix.android.gdx.GameMain;

public class ArcadeTest {

	@Test
	public void showsItsFourMachinesMovesBetweenThemAndStartsTheChosenOne() throws Exception {
		final Arcade arcade = start();
		MachineData[] machines = (MachineData[]) get(arcade, "machines");
		String[] names = { "Heavy Recoil", "Twin Tiger Shark", "X S.E.E.D", "Broken Pearl" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], machines[i].name);
		}

		// From machine 0, left wraps round to the last of the four, number 3.
		press(arcade, Keys.DPAD_RIGHT, 1);
		press(arcade, Keys.DPAD_LEFT, 0);
		press(arcade, Keys.DPAD_LEFT, 3);
		press(arcade, Keys.DPAD_LEFT, 2);

		final ArcadeGameRunning running = (ArcadeGameRunning) get(arcade, "currentGame");
		// With -1 the press waits until the running listener changes, here when the chosen game
		// starts.
		press(arcade, Keys.Z, -1);
		assertTrue(running.applicationListener instanceof GameMain);
		GameMain game = (GameMain) running.applicationListener;
		assertTrue(game.getGame() instanceof com.syrarix.games.flowers.Flowers);

		// Esc quits the game back to the arcade's menu
		press(arcade, Keys.ESCAPE, -1);
		// Quitting leaves the arcade with no game listener.
		assertNull(running.applicationListener);
		press(arcade, Keys.DPAD_RIGHT, 3);
		// Broken Pearl stops where its own launcher does
		assertEquals("File not found: resources/beaststg/scenes/ship_select.s2d (Internal)", startAndStop().getMessage());
	}

	static Arcade start() throws Exception {
		Arcade.main(new String[0]);
		// Arcade.main can return before Gdx.app is set; GameHarness.on needs the application to
		// exist.
		while (Gdx.app == null) {
			Thread.sleep(50);
		}
		return (Arcade) GameHarness.on(new Callable<Object>() {
			public Object call() {
				return Gdx.app.getApplicationListener();
			}
		});
	}

	/** Z starts the chosen game, whose first scene load ends the arcade's thread: returns what it threw. */
	static Throwable startAndStop() throws InterruptedException {
		final Throwable[] thrown = new Throwable[1];
		final CountDownLatch stopped = new CountDownLatch(1);
		// Replaces any earlier default handler; only the first throw counts down the latch.
		Thread.setDefaultUncaughtExceptionHandler((thread, t) -> {
			thrown[0] = t;
			stopped.countDown();
		});
		// the arcade still holds the Z that started a game before (that game took its release): Z is pressed anew
		input(Keys.Z, false);
		// Two round trips on the GL thread put time between the release and the new press.
		for (int frame = 0; frame < 2; frame++) {
			GameHarness.on(new Callable<Void>() {
				public Void call() {
					return null;
				}
			});
		}
		input(Keys.Z, true);
		// Bounded so that a start that never stops fails the test instead of hanging it.
		assertTrue("the game did not stop", stopped.await(120, TimeUnit.SECONDS));
		return thrown[0];
	}

	// holds the key through the arcade's own frames until the selection is the one expected
	// (or, for -1, until a game starts or ends), then lets it go
	static void press(final Object arcade, final int key, final int selected) throws Exception {
		final ArcadeGameRunning running = (ArcadeGameRunning) get(arcade, "currentGame");
		final Object before = running.applicationListener;
		input(key, true);
		// Up to 200 tries of 50 ms, about 10 s; after that the assert below reports the selection
		// reached.
		for (int i = 0; i < 200; i++) {
			// For -1 only the listener's identity is compared, since no selection is expected.
			if (selected == -1 ? before != running.applicationListener : get(arcade, "currentMachineNumber").equals(selected)) {
				break;
			}
			Thread.sleep(50);
		}
		input(key, false);
		if (selected != -1) {
			assertEquals(selected, get(arcade, "currentMachineNumber"));
		}
	}

	private static void input(final int key, final boolean down) {
		// Key events go to the input processor on the GL thread, as the arcade's frames read them.
		GameHarness.on(new Callable<Void>() {
			public Void call() {
				if (down) {
					Gdx.input.getInputProcessor().keyDown(key);
				} else {
					Gdx.input.getInputProcessor().keyUp(key);
				}
				return null;
			}
		});
	}

	private static Object get(final Object owner, final String name) throws Exception {
		return GameHarness.on(new Callable<Object>() {
			public Object call() throws Exception {
				// getDeclaredField sees only fields declared on the owner's own class, not
				// inherited ones.
				Field field = owner.getClass().getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			}
		});
	}
}
