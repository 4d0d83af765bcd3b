package com.syrarix.games.flowers;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.games.flowers.appstates.AppStateIntro;
import com.syrarix.games.flowers.appstates.AppStateLogos;

/** The X S.E.E.D launcher's own start: its window, then the logos, then the intro. */
public class FlowersLauncherTest {

	/** Asks the launcher's GL thread whether its game shows the state; waits up to 60 seconds for it. */
	static boolean reaches(final Class<?> state) throws Exception {
		// An array, so the runnable on the GL thread can hand its answer back to the test thread.
		final boolean[] shown = new boolean[1];
		// At most 600 asks, 100 ms apart, which makes the 60 seconds. The loop stops at the first
		// ask that finds the state.
		for (int i = 0; i < 600 && !shown[0]; i++) {
			final CountDownLatch asked = new CountDownLatch(1);
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					Flowers game = (Flowers) ((GameMain) Gdx.app.getApplicationListener()).getGame();
					shown[0] = game != null && game.stateManager != null && state.isInstance(game.stateManager.getCurrentState());
					asked.countDown();
				}
			});
			// Waits until the runnable has run, so shown[0] holds this ask's answer. The 10 second
			// limit keeps a stopped GL thread from blocking the loop forever.
			asked.await(10, TimeUnit.SECONDS);
			Thread.sleep(100);
		}
		return shown[0];
	}

	@Test
	public void startsWithTheLogosThenTheIntro() throws Exception {
		// Returns with the launcher's GL thread running, which is what lets reaches post to
		// Gdx.app.
		com.syrarix.android.gdx.Flowers.main(new String[0]);
		assertTrue(reaches(AppStateLogos.class));
		assertTrue(reaches(AppStateIntro.class));
	}
}
