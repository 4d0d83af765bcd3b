/*
 * Starts the Knight Might launcher with no save files and polls the game's state every 50 ms, for
 * at most two minutes, until it is the title. Each poll posts a read of the state to the GL
 * thread, so the value seen lags one poll behind. The splash only has to be seen once along the
 * way.
 */
package com.syrarix.games.knightslash;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.games.knightslash.states.Splash;
import com.syrarix.games.knightslash.states.Title;

/** The launcher's own start: its main opens the window, shows the splash, then the title. */
public class KnightSlashLauncherTest {
	@Test
	public void mainShowsTheSplashThenTheTitle() throws Exception {
		KnightSlashTest.clearSaves();
		com.syrarix.android.gdx.KnightSlash.main(new String[0]);
		final AtomicReference<Object> state = new AtomicReference<Object>();
		boolean splash = false;
		for (long end = System.currentTimeMillis() + 120000; !(state.get() instanceof Title)
				&& System.currentTimeMillis() < end; Thread.sleep(50)) {
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					KnightSlash game = (KnightSlash) ((GameMain) ((LwjglApplication) Gdx.app).getApplicationListener()).getGame();
					// Polls posted before the launcher has built its game leave the state unset.
					if (game != null) {
						state.set(((StateManager) KnightSlashTest.get(game, "stateManager")).getState());
					}
				}
			});
			splash |= state.get() instanceof Splash;
		}
		assertTrue("the splash came first", splash);
		assertTrue("the title", state.get() instanceof Title);
	}
}
