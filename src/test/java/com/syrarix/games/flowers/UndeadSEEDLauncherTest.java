/*
 * Runs the Undead S.E.E.D launcher's main and waits, for up to 600 polls of 100 ms, for an
 * uncaught exception on any thread. The start-up is expected to stop on the load of the stage_99
 * scene. By then the game's state manager must already hold the demo state.
 */
package com.syrarix.games.flowers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.android.gdx.UndeadSEED;
import com.syrarix.games.flowers.appstates.AppStateDemo;

/** The Undead S.E.E.D launcher's own start: its window and the demo, up to the demo stage's scene load. */
public class UndeadSEEDLauncherTest {

	@Test
	public void startsTheDemoUpToItsStage() throws Exception {
		final Throwable[] stopped = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				stopped[0] = e;
			}
		});
		UndeadSEED.main(new String[0]);
		for (int i = 0; i < 600 && stopped[0] == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(stopped[0]);
		assertTrue(stopped[0].getMessage(), stopped[0].getMessage().contains("resources/flowers/scenes/stage_99.s2d"));
		Flowers game = (Flowers) ((GameMain) Gdx.app.getApplicationListener()).getGame();
		assertTrue(game.stateManager.getCurrentState() instanceof AppStateDemo);
	}
}
