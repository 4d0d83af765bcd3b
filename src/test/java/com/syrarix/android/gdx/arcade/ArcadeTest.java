package com.syrarix.android.gdx.arcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.GameHarness;
import com.syrarix.android.gdx.GameMain;

public class ArcadeTest {

	@Test
	public void showsItsFourMachinesMovesBetweenThemAndStartsTheChosenOne() throws Exception {
		Arcade.main(new String[0]);
		while (Gdx.app == null) {
			Thread.sleep(50);
		}
		final Arcade arcade = (Arcade) GameHarness.on(new Callable<Object>() {
			public Object call() {
				return Gdx.app.getApplicationListener();
			}
		});
		MachineData[] machines = (MachineData[]) get(arcade, "machines");
		String[] names = { "Heavy Recoil", "Twin Tiger Shark", "X S.E.E.D", "Broken Pearl" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], machines[i].name);
		}

		press(arcade, Keys.DPAD_RIGHT, 1);
		press(arcade, Keys.DPAD_LEFT, 0);
		press(arcade, Keys.DPAD_LEFT, 3);
		press(arcade, Keys.DPAD_LEFT, 2);

		final ArcadeGameRunning running = (ArcadeGameRunning) get(arcade, "currentGame");
		press(arcade, Keys.Z, -1);
		assertTrue(running.applicationListener instanceof GameMain);
		GameMain game = (GameMain) running.applicationListener;
		assertTrue(game.getGame() instanceof com.syrarix.games.flowers.Flowers);

		// Esc quits the game back to the arcade's menu
		press(arcade, Keys.ESCAPE, -1);
		assertNull(running.applicationListener);
		press(arcade, Keys.DPAD_RIGHT, 3);
	}

	// holds the key through the arcade's own frames until the selection is the one expected
	// (or, for -1, until a game starts or ends), then lets it go
	private static void press(final Object arcade, final int key, final int selected) throws Exception {
		final ArcadeGameRunning running = (ArcadeGameRunning) get(arcade, "currentGame");
		final Object before = running.applicationListener;
		input(key, true);
		for (int i = 0; i < 200; i++) {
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
				Field field = owner.getClass().getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			}
		});
	}
}
