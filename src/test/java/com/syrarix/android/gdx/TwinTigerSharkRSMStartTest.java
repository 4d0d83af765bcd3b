/*
 * Starts the TwinTigerShark_RSM launcher until it stops at stage_0_new.s2d, then checks that the
 * game loaded only its pause and continue windows, shows the title window, and that the launcher
 * holds a frame picture. The tts and ttsn save folders are cleared before and after the run.
 */
package com.syrarix.android.gdx;

import static com.syrarix.android.gdx.FirstSceneStop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.syrarix.engine.Engine;

public class TwinTigerSharkRSMStartTest {
	@Test
	public void startsTheDemoUpToStage0WithTheTitleInAFrame() throws Exception {
		deleteSaves("tts", "ttsn");
		try {
			Throwable stop = run(() -> TwinTigerShark_RSM.main(new String[0]), null);
			assertStopsAt(stop, "resources/twintigershark/scenes/stage_0_new.s2d");

			com.syrarix.games.twintigershark.TwinTigerShark game = (com.syrarix.games.twintigershark.TwinTigerShark) gameMain.getGame();
			Engine engine = (Engine) field(game, "engine");
			assertWindows(engine.windowCollection, "pause", "continue_looping");
			assertEquals("title", engine.windowCollection.getCurrentWindowName());
			assertTrue(field(gameMain, "framePicture") instanceof Image2DImpl);
		} finally {
			deleteSaves("tts", "ttsn");
		}
	}
}
