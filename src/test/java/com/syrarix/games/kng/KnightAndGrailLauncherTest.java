package com.syrarix.games.kng;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;
import org.lwjgl.opengl.Display;

import com.syrarix.android.gdx.GameMain;

/**
 * The launcher's own start: its window opens, the game starts up and stops at the load of the first room's scene
 * (scenes are not written). The exception ends the launcher's GL thread, so it is caught there.
 */
public class KnightAndGrailLauncherTest {

	@Test
	public void startsUpToTheFirstRoomsScene() throws Exception {
		final Throwable[] thrown = new Throwable[1];
		// Without this handler, the failure on the GL thread would never reach the test.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
		com.syrarix.android.gdx.KnightAndGrail.main(new String[0]);
		// Waits up to 120 seconds, in 100 ms steps.
		for (int wait = 0; wait < 1200 && thrown[0] == null; wait++) {
			Thread.sleep(100);
		}
		assertNotNull("the start-up stops", thrown[0]);
		// libGDX's message for a missing internal file.
		assertEquals("File not found: resources/kng/scenes/room_0_0.s2d (Internal)", thrown[0].getMessage());
		assertTrue("the window opened", Display.isCreated());

		// The launcher keeps its GameMain in a static field.
		GameMain main = (GameMain) field(com.syrarix.android.gdx.KnightAndGrail.class, "gameMain").get(null);
		// Start-up stopped before GameMain got its engine, so engine is still null.
		assertNull(field(GameMain.class, "engine").get(main));
		// The rooms were already built by then, and they stand at world 0, room 0.
		Rooms rooms = (Rooms) field(KnightAndGrail.class, "rooms").get(main.getGame());
		assertEquals(0, rooms.currentWorld);
		assertEquals(0, rooms.currentRoom);
		assertEquals("Castle Gate", rooms.getRoomName());
	}

	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
