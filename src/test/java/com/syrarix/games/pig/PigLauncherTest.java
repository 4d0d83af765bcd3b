/*
 * Starts the real launcher and then checks its state from the test thread. Each round posts a
 * runnable to the render thread, which reads the game's private state and play button by
 * reflection and puts a report on a queue. The test takes up to 120 rounds and waits up to a
 * second for each answer.
 */
package com.syrarix.games.pig;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.engine.gameobject.GameObject;

/** The launcher's own start: Pig.main opens its window and shows the title with its play button. */
public class PigLauncherTest {
	/**
	 * getDeclaredField finds only fields declared on the object's own class, so an inherited field
	 * throws NoSuchFieldException.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void mainShowsTheTitle() throws Exception {
		com.syrarix.android.gdx.Pig.main(new String[0]);
		final BlockingQueue<String> answers = new ArrayBlockingQueue<String>(100);
		String answer = "";
		// The loop stops after 120 rounds or once an answer starts with "title".
		for (int i = 0; i < 120 && !answer.startsWith("title"); i++) {
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					try {
						Pig pig = (Pig) ((GameMain) ((LwjglApplication) Gdx.app).getApplicationListener()).getGame();
						GameObject play = (GameObject) field(pig, "playButton");
						// The answer is "title" only when the state is STATE_TITLE and the play
						// button is active; any other state gives "other".
						answers.add(pig == null ? "no game" : (Integer) field(pig, "state") == Pig.STATE_TITLE && play.active ? "title" : "other");
					} catch (Exception e) {
						answers.add("error " + e);
					}
				}
			});
			// poll gives null after a second with no answer, and appending "" turns that into
			// "null", so the loop goes on.
			answer = answers.poll(1, TimeUnit.SECONDS) + "";
		}
		assertEquals("title", answer);
	}
}
