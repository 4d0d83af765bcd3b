/*
 * Starts the TwinTigerShark desktop launcher until it stops at stage_0_new.s2d, then checks the
 * game in demo mode: its four windows, the title window shown, a frame picture, and the default
 * easy hiscore list written to tts. The tts and ttsn folders are cleared first, so no kept list
 * exists and the start has to write the defaults.
 */
package com.syrarix.android.gdx;

import static com.syrarix.android.gdx.FirstSceneStop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.syrarix.engine.Engine;

public class TwinTigerSharkStartTest {
	@Test
	public void startsTheDemoUpToStage0WithTheTitleInAFrame() throws Exception {
		deleteSaves("tts", "ttsn");
		try {
			Throwable stop = run(() -> TwinTigerShark.main(new String[0]), null);
			assertStopsAt(stop, "resources/twintigershark/scenes/stage_0_new.s2d");

			com.syrarix.games.twintigershark.TwinTigerShark game = (com.syrarix.games.twintigershark.TwinTigerShark) gameMain.getGame();
			Engine engine = (Engine) field(game, "engine");
			assertWindows(engine.windowCollection, "hiscores_easy", "options", "pause", "continue_looping");
			assertEquals("title", engine.windowCollection.getCurrentWindowName());
			assertTrue(game.demo);
			// no hiscore lists were kept, so the start saved the default ones
			assertTrue(new File("tts/hset_ttsn_easy0").exists());
			// the tate picture stands in frame.png
			assertTrue(field(gameMain, "framePicture") instanceof Image2DImpl);
		} finally {
			deleteSaves("tts", "ttsn");
		}
	}
}
