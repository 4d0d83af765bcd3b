/*
 * Starts the real Zombie launcher and checks from the test thread which window it shows. Each
 * round posts a runnable to the render thread, which reads the game's state manager and the
 * GameMain engine by reflection. It reports the current window name when the state is the title
 * and "other" otherwise. The test takes up to 120 rounds of up to a second each.
 */
package com.syrarix.games.zombie;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.syrarix.android.gdx.GameHarness;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.engine.Engine;
import com.syrarix.games.zombie.states.ZombieStateManager;

/** The launcher's own start: Zombie.main opens its window and shows the title (no continue saved in assets/z/). */
public class ZombieLauncherTest {
	/**
	 * The field is looked up on the class passed in rather than on getClass(). This finds a field
	 * declared on GameMain even when the object is a subclass.
	 */
	private static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void mainShowsTheTitle() throws Exception {
		// With no saves there is no continue, so the title should open the "title_no_continue"
		// window.
		GameHarness.clearSaves("z");
		com.syrarix.android.gdx.Zombie.main(new String[0]);
		final BlockingQueue<String> answers = new ArrayBlockingQueue<String>(100);
		String answer = "";
		for (int i = 0; i < 120 && !answer.startsWith("title"); i++) {
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					try {
						GameMain main = (GameMain) ((LwjglApplication) Gdx.app).getApplicationListener();
						Zombie zombie = (Zombie) main.getGame();
						Engine engine = (Engine) field(main, GameMain.class, "engine");
						boolean title = ((ZombieStateManager) field(zombie, Zombie.class, "stateManager")).isState(Zombie.STATE_TITLE);
						// The window name separates the two title windows; "other" means the title
						// state has not been reached yet.
						answers.add(title ? engine.windowCollection.getCurrentWindowName() : "other");
					} catch (Exception e) {
						answers.add("error " + e);
					}
				}
			});
			// A null from the one-second poll becomes "null", which keeps the loop running.
			answer = answers.poll(1, TimeUnit.SECONDS) + "";
		}
		// Fails with the last answer seen, such as "other", "null" or an "error" message.
		assertEquals("title_no_continue", answer);
	}
}
