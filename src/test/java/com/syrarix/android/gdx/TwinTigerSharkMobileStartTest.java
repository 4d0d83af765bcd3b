/*
 * Starts the TwinTigerSharkMobile launcher until it stops at its first stage scene, then checks
 * what the touch build set up: its four windows, no current window, a title image kept by the game
 * and no frame picture in the launcher. The knightslash and ttsn save folders are cleared before
 * the run and again in finally, so one run's saves do not carry into the next.
 */
package com.syrarix.android.gdx;

import static com.syrarix.android.gdx.FirstSceneStop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.syrarix.engine.Engine;

public class TwinTigerSharkMobileStartTest {
	@Test
	public void startsTheDemoUpToStage0UnderItsTitlePicture() throws Exception {
		deleteSaves("knightslash", "ttsn");
		try {
			Throwable stop = run(() -> TwinTigerSharkMobile.main(new String[0]), null);
			assertStopsAt(stop, "resources/twintigershark/scenes/stage_0_new.s2d");

			com.syrarix.games.twintigershark.TwinTigerShark game = (com.syrarix.games.twintigershark.TwinTigerShark) gameMain.getGame();
			Engine engine = (Engine) field(game, "engine");
			assertWindows(engine.windowCollection, "pause", "continue_looping", "donate", "donate_done");
			// the touch platform shows no title window but draws title.png, and its window has no frame
			assertEquals("", engine.windowCollection.getCurrentWindowName());
			assertNotNull(field(game, "titleImage"));
			assertNull(field(gameMain, "framePicture"));
		} finally {
			deleteSaves("knightslash", "ttsn");
		}
	}
}
