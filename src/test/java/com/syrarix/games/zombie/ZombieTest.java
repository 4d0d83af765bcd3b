/*
 * Drives the Zombie game through GameHarness, reads its private state by reflection, and prepares
 * continue data with the launcher's saveString. Every test clears the save directory both before
 * and after it runs, so no saves are shared between tests. NAME_ASCENDING runs the tests in their
 * a-to-d order, which keeps the exit test last. Scene loads fail at the first scene, and
 * failingLoad turns that failure into the message the tests check.
 */
package com.syrarix.games.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.syrarix.android.gdx.GameHarness;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.android.gdx.ImagesToDraw;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.games.GameStart;
import com.syrarix.games.zombie.states.ZombieStateManager;

/**
 * Zombie as its launcher builds it: the title (new game, continue, exit), the interlude, and the stop at the first
 * scene it loads (scenes are not written). The launcher keeps the continue data in assets/z/. The exit runs last:
 * it ends the window.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ZombieTest {
	/**
	 * A relative path, resolved against the working directory; the continue test writes straight
	 * into a file here.
	 */
	private static final File SAVES = new File("z");
	/**
	 * JUnit makes a new test instance for each method, so every test gets a fresh launcher.
	 */
	private com.syrarix.android.gdx.Zombie launcher = new com.syrarix.android.gdx.Zombie();
	private Zombie zombie;

	@Before
	public void clearSaves() {
		GameHarness.clearSaves("z");
	}

	@After
	public void leaveNoSaves() {
		clearSaves();
	}

	/** Starts the game and lets its title window fade in (it takes input once shown fully). */
	private void start() {
		// The game screen is 480 by 270 in PC mode; 240 is its horizontal centre.
		GameHarness.start(new GameMain(GameStart.ZOMBIE, GameStart.PC, "resources/" + GameStart.ZOMBIE, launcher, launcher, 480, 270, true));
		zombie = (Zombie) GameHarness.game();
		GameHarness.frames(20);
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private boolean isState(int state) throws Exception {
		return ((ZombieStateManager) field(zombie, "stateManager")).isState(state);
	}

	private String window() {
		return GameHarness.engine().windowCollection.getCurrentWindowName();
	}

	/** Runs frames until the scene load the state change starts fails, and returns its message. */
	private String failingLoad() {
		// Sixty frames is the time allowed for the load to be reached. The catch assumes the
		// harness reports a render failure as an AssertionError caused by the GdxRuntimeException.
		try {
			GameHarness.frames(60);
		} catch (AssertionError e) {
			assertTrue(e.getCause() instanceof GdxRuntimeException);
			return e.getCause().getMessage();
		}
		fail("no scene load failed");
		// fail always throws, but Java still needs a return statement here.
		return null;
	}

	@Test
	public void aTitleNewGameInterludeStopsAtFirstStageScene() throws Exception {
		start();
		assertTrue(isState(Zombie.STATE_TITLE));
		assertEquals("no continue saved", "title_no_continue", window());
		// its menu reads as a list: "Exit" is drawn a row (16) under "New Game"
		float[] rows = GameHarness.on(new Callable<float[]>() {
			public float[] call() throws Exception {
				// Runs on the render thread through GameHarness.on. It empties the recorded images
				// and redraws only the current window, so every recorded y belongs to the menu.
				ImagesToDraw drawn = (ImagesToDraw) field(GameHarness.main, "imagesToDraw");
				drawn.clear();
				GameHarness.engine().windowCollection.getCurrentWindow().draw(0, 0, 1, zombie, GameHarness.engine().gameObjectManager);
				// The starting values are the extremes, so the first image sets both the minimum
				// and the maximum.
				float[] rows = { Float.MAX_VALUE, -Float.MAX_VALUE };
				for (Object image : (List<?>) field(drawn, "images")) {
					rows[0] = Math.min(rows[0], (Float) field(image, "y"));
					rows[1] = Math.max(rows[1], (Float) field(image, "y"));
				}
				return rows;
			}
		});
		// The gap between the top and bottom rows must be 16, within 1.
		assertEquals(16, rows[1] - rows[0], 1);
		GameHarness.key(Keys.DPAD_DOWN, 1);
		// Down and then up brings the cursor back to the first row, New Game, before Z chooses it.
		GameHarness.key(Keys.DPAD_UP, 1);
		GameHarness.key(Keys.Z, 1);
		GameHarness.frames(40);
		assertTrue(isState(Zombie.STATE_INTERLUDE));
		GameObject torso = (GameObject) field(field(zombie, "player"), "playerTorso");
		assertTrue(torso.active);
		assertEquals(240, torso.position.x, 0);
		// The chosen stage is 0, which matches the stage_0.s2d load checked below.
		assertEquals(0, field(field(field(zombie, "stateManager"), "currentState"), "stageNumber"));
		GameHarness.frames(90);
		assertEquals("the title window faded out", "", window());
		assertEquals("the pistol's clip animation", 1, torso.animationRunnerVariables.animation);
		// Z leaves the interlude and starts loading the first stage scene, and that load fails.
		GameHarness.key(Keys.Z, 1);
		String message = failingLoad();
		assertTrue(message, message.contains("resources/zombie/scenes/stage_0.s2d"));
	}

	@Test
	public void bContinueFromSavedDataStopsAtShopScene() throws Exception {
		// Stage 4 is saved, and the title shows it as "Stage 5", one higher.
		launcher.saveString("4", "zc_stage");
		launcher.saveString("120", "zc_coins");
		start();
		assertEquals("title", window());
		assertTrue(zombie.getContinueData().hasContinue);
		assertEquals("Stage 5 ($120)?", zombie.getContinueData().continueText);
		// With a continue saved, one step down selects the continue entry.
		GameHarness.key(Keys.DPAD_DOWN, 1);
		GameHarness.key(Keys.Z, 1);
		String message = failingLoad();
		assertTrue(message, message.contains("resources/zombie/scenes/shop.s2d"));
		// The state is already the shop even though its scene failed to load.
		assertTrue(isState(Zombie.STATE_SHOP));
		assertEquals("the saved coins", 120, ((Player) field(zombie, "player")).coins);
	}

	@Test
	public void cRulesOfStartAndSaves() throws Exception {
		// a save whose hash does not match is no continue
		launcher.saveString("4", "zc_stage");
		launcher.saveString("120", "zc_coins");
		// The coins file is overwritten after saveString has stored its value, so the saved data
		// no longer matches its hash.
		FileWriter w = new FileWriter(new File(SAVES, "zc_coins"));
		w.write("9999");
		w.close();
		start();
		assertFalse(zombie.getContinueData().hasContinue);
		assertEquals("title_no_continue", window());
	}

	@Test
	public void dTitleExitQuits() throws Exception {
		start();
		// With no continue, one step down moves from New Game to Exit.
		GameHarness.key(Keys.DPAD_DOWN, 1);
		assertTrue(GameHarness.on(new Callable<Boolean>() {
			public Boolean call() {
				// Presses the key and renders one frame inside a single render-thread call, then
				// reads shouldQuitB straight after that frame.
				Gdx.input.getInputProcessor().keyDown(Keys.Z);
				GameHarness.main.render();
				return zombie.shouldQuitB;
			}
		}));
	}
}
