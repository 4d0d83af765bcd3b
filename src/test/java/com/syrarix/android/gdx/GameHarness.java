package com.syrarix.android.gdx;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.syrarix.engine.Engine;
import com.syrarix.engine.gameadapters.EngineCallback;

/**
 * Runs a game as its launcher does (GameMain builds the adapters, GameStart the game, and the Engine)
 * in one LWJGL window per test JVM, the way the Arcade starts its games, and lets a test step its
 * frames and press its keys on the GL thread.
 */
public class GameHarness implements ApplicationListener {
	private static LwjglApplication app;
	private static final CountDownLatch created = new CountDownLatch(1);
	public static GameMain main;

	/** Opens the window, once per JVM. */
	public static void open() {
		// Later calls reuse the window; app is never reset.
		if (app == null) {
			LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
			cfg.width = 800;
			cfg.height = 480;
			// With forceExit off, the app's exit does not end the test JVM.
			cfg.forceExit = false;
			app = new LwjglApplication(new GameHarness(), cfg);
			// Waits for the harness's own create on the GL thread, so postRunnable has a running
			// loop.
			await(created);
		}
	}

	/** Creates the game on the GL thread and returns it. */
	public static GameMain start(final GameMain gameMain) {
		open();
		on(new Callable<Void>() {
			public Void call() {
				// Set before create, so engine() and game() refer to this game even if create
				// throws.
				main = gameMain;
				gameMain.create();
				return null;
			}
		});
		return gameMain;
	}

	/** Deletes what the launchers saved in their folder beside resources/ (all but its .gitkeep). */
	public static void clearSaves(String folder) {
		// listFiles returns null for a missing folder, which throws here.
		for (File f : new File(folder).listFiles()) {
			if (!f.getName().equals(".gitkeep")) {
				f.delete();
			}
		}
	}

	public static Engine engine() {
		return main.engine;
	}

	public static EngineCallback game() {
		return main.getGame();
	}

	/** Runs n frames of the game, as the launcher's render loop does. */
	public static void frames(final int n) {
		on(new Callable<Void>() {
			public Void call() {
				for (int i = 0; i < n; i++) {
					// Calls the game's render directly; the harness's own render does nothing.
					main.render();
				}
				return null;
			}
		});
	}

	/** Holds a key down for the given frames, then lets it go for one. */
	public static void key(final int keycode, int heldFrames) {
		// Each step is its own GL-thread call, so the key changes between frames, never within
		// one.
		input(keycode, true);
		frames(heldFrames);
		input(keycode, false);
		frames(1);
	}

	/** Touches the screen at x, y (window pixels) for one frame, then lifts. */
	public static void touch(final int x, final int y) {
		on(new Callable<Void>() {
			public Void call() {
				// Pointer 0, button 0; one frame is rendered while pressed and one after release.
				Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
				main.render();
				Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
				main.render();
				return null;
			}
		});
	}

	private static void input(final int keycode, final boolean down) {
		on(new Callable<Void>() {
			public Void call() {
				if (down) {
					Gdx.input.getInputProcessor().keyDown(keycode);
				} else {
					Gdx.input.getInputProcessor().keyUp(keycode);
				}
				return null;
			}
		});
	}

	/** Runs the call on the GL thread and returns its result; what it throws is thrown here. */
	@SuppressWarnings("unchecked")
	public static <T> T on(final Callable<T> call) {
		// Slot 0 holds the call's result, slot 1 what it threw.
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result[0] = call.call();
				} catch (Throwable t) {
					result[1] = t;
				}
				done.countDown();
			}
		});
		// Must not be called on the GL thread: the runnable would queue behind this wait, which
		// then ends only by the 120-second timeout.
		await(done);
		if (result[1] != null) {
			throw new AssertionError("on the GL thread: " + result[1], (Throwable) result[1]);
		}
		// Unchecked: the caller's T must match what the call returns.
		return (T) result[0];
	}

	private static void await(CountDownLatch latch) {
		try {
			if (!latch.await(120, TimeUnit.SECONDS)) {
				throw new AssertionError("the GL thread did not answer");
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public void create() {
		// Releases open(); the game itself is created later through start.
		created.countDown();
	}

	/**
	 * Empty: the game renders only when frames or touch call its render.
	 */
	@Override
	public void render() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
