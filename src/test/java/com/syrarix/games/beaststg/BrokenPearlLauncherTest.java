package com.syrarix.games.beaststg;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.engine.Engine;
import com.syrarix.engine.statehandling.StateManager;

/**
 * The launcher's own start: com.syrarix.android.gdx.BeastSTG.main opens its fullscreen window, builds the windows,
 * the beastiary, the player and the states, and stops in Title.init at the first scene load, scenes/ship_select.s2d
 * (not written): GameMain.create throws there on the LWJGL thread, which ends with it.
 */
public class BrokenPearlLauncherTest {
	/**
	 * The class is given so that fields declared on a superclass can be read too.
	 */
	private static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void mainRunsTheStartUpToTheTitlesScene() throws Exception {
		final Throwable[] stop = new Throwable[1];
		final CountDownLatch stopped = new CountDownLatch(1);
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable t) {
				// Only the LWJGL thread's throw counts, so other threads' uncaught throws do not
				// end the wait.
				if ("LWJGL Application".equals(thread.getName())) {
					stop[0] = t;
					stopped.countDown();
				}
			}
		});
		com.syrarix.android.gdx.BeastSTG.main(new String[0]);
		// Bounded so that a launcher that never stops fails instead of hanging.
		assertTrue("the launcher did not stop", stopped.await(120, TimeUnit.SECONDS));
		assertEquals("File not found: resources/beaststg/scenes/ship_select.s2d (Internal)", stop[0].getMessage());

		GameMain main = (GameMain) ((LwjglApplication) Gdx.app).getApplicationListener();
		// The engine's constructor threw, so GameMain never stored it.
		assertNull(field(main, GameMain.class, "engine"));
		BeastSTG game = (BeastSTG) main.getGame();
		assertTrue(((StateManager) field(game, BeastSTG.class, "stateManager")).isState(BeastSTG.STATE_TITLE));
		Engine engine = (Engine) field(game, BeastSTG.class, "engine");
		assertTrue(Arrays.asList(engine.windowCollection.windowNames).containsAll(Arrays.asList("title", "pause", "wallpaper")));
	}
}
