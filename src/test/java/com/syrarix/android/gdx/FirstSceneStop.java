package com.syrarix.android.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.syrarix.engine.windowsystem.WindowCollection;

/**
 * Runs a launcher's main (one per test JVM) up to the load of its first scene. Scenes are not written, so
 * GameMain.create throws there on the LWJGL thread, which ends with it.
 */
final class FirstSceneStop {
	static GameMain gameMain;

	/** Runs main and waits for the LWJGL thread to stop; atStop runs on that thread (its GL context still current). */
	static Throwable run(Runnable main, Runnable atStop) throws InterruptedException {
		// Slot 0 holds what ended the LWJGL thread, slot 1 what atStop threw.
		final Throwable[] thrown = new Throwable[2];
		final CountDownLatch stopped = new CountDownLatch(1);
		// Replaces the JVM-wide default handler without restoring it, hence one launcher per test
		// JVM; it runs on the thread that threw.
		Thread.setDefaultUncaughtExceptionHandler((thread, t) -> {
			// Exceptions from any other thread are ignored.
			if (!"LWJGL Application".equals(thread.getName())) {
				return;
			}
			thrown[0] = t;
			try {
				if (atStop != null) {
					atStop.run();
				}
			} catch (Throwable e) {
				thrown[1] = e;
			}
			stopped.countDown();
		});
		main.run();
		// Fails if the LWJGL thread has not died within 120 seconds.
		assertTrue("the launcher did not stop", stopped.await(120, TimeUnit.SECONDS));
		if (thrown[1] != null) {
			throw new AssertionError("at the stop", thrown[1]);
		}
		gameMain = (GameMain) ((LwjglApplication) Gdx.app).getApplicationListener();
		return thrown[0];
	}

	/** The first load that failed is the scene's (every load before it found its file). */
	static void assertStopsAt(Throwable stop, String scene) {
		// Exact match on the message libGDX gives for a missing internal file.
		assertEquals("File not found: " + scene + " (Internal)", stop.getMessage());
	}

	static void assertWindows(WindowCollection windows, String... names) {
		// Order and extra windows don't matter.
		assertTrue(Arrays.asList(windows.windowNames).containsAll(Arrays.asList(names)));
	}

	/** Deletes the saved files whose names hold part from a launcher's save folder. */
	static void deleteSaves(String folder, String part) {
		// listFiles returns null for a missing folder, which throws here.
		for (File f : new File(folder).listFiles()) {
			if (f.getName().contains(part)) {
				f.delete();
			}
		}
	}

	static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the runtime class, not its superclasses.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
