/*
 * Launches the Feathered launcher until its first scene load fails. The test then checks that the
 * failing file is the title scene, the windows, and that the state is the title state.
 */
package com.syrarix.android.gdx;

import static com.syrarix.android.gdx.FirstSceneStop.*;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.games.feathered.FeatheredOrbs;

public class FeatheredStartTest {
	@Test
	public void startsFeatheredOrbsUpToItsTitleScene() throws Exception {
		// No stop action is needed, because the checks read plain fields after the thread ends.
		Throwable stop = run(() -> Feathered.main(new String[0]), null);
		assertStopsAt(stop, "resources/feathered/scenes/title.s2d");

		FeatheredOrbs game = (FeatheredOrbs) gameMain.getGame();
		assertWindows((WindowCollection) field(game.windowsFocusGroupCollection, "windowCollection"), "title_window", "pause_window");
		// engineInitialized went on to the title state's init, which asks for the scene
		assertSame(game.titleState, game.state);
	}
}
