package com.syrarix.android.gdx;

import static com.syrarix.android.gdx.FirstSceneStop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.syrarix.engine.Engine;
import com.syrarix.engine.util.V2;
import com.syrarix.games.Oscar;
import com.syrarix.games.PlayerUtil;

public class HeavyRecoilStartTest {
	@Test
	public void startsOscarUpToItsIntroSceneWithTheScanlinesOverlay() throws Exception {
		final Object[] overlay = new Object[2];
		Throwable stop = run(() -> HeavyRecoil.main(new String[0]), () -> {
			// what GameMain.render does after the game's picture (create stopped at the scene, so render never comes)
			GameMain gm = (GameMain) ((LwjglApplication) Gdx.app).getApplicationListener();
			OverlayDrawer drawer = (OverlayDrawer) field(gm, "overlayDrawer");
			gm.spriteBatch.begin();
			// Two draws of one texture within one begin/end flush once, so totalRenderCalls must
			// be 1; a second texture or an earlier flush would raise it.
			drawer.draw(gm.spriteBatch);
			drawer.draw(gm.spriteBatch);
			gm.spriteBatch.end();
			overlay[0] = field(drawer, "texture");
			overlay[1] = gm.spriteBatch.totalRenderCalls;
		});
		assertStopsAt(stop, "resources/oscar/scenes/intro.s2d");
		// The overlay texture must come from scanlines1.png.
		assertEquals("scanlines1.png", ((FileTextureData) ((Texture) overlay[0]).getTextureData()).getFileHandle().path());
		assertEquals(1, overlay[1]);

		Oscar oscar = (Oscar) gameMain.getGame();
		Engine engine = (Engine) field(oscar, "engine");
		// createWindows: its hiscore lists and the four window files; engineInitialized: its players, then the scene
		assertWindows(engine.windowCollection, "hiscore_list_new", "title_screen", "character_select", "dialog_1",
				"pause_menu", "stage_complete_score_rush");
		// The second human player is created before the scene load.
		assertNotNull(field(oscar, "humanPlayer2"));

		// a respawn where no ground stands in reach (no scene's map here) comes back, standing nowhere
		V2 pos = new V2();
		// On its own daemon thread with a 10-second join, so an endless search fails the test
		// instead of hanging the JVM.
		Thread respawn = new Thread(() -> ((PlayerUtil) field(oscar, "playerUtil1")).getXAndYForReentry(new V2(), 32, engine, pos));
		respawn.setDaemon(true);
		respawn.start();
		respawn.join(10000);
		assertFalse("the respawn search ends", respawn.isAlive());
		// y of -1, with no tolerance, marks that no standing place was found.
		assertEquals(-1, pos.y, 0);
	}
}
