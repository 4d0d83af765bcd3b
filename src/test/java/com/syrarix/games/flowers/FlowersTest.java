package com.syrarix.games.flowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.GameHarness;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.android.gdx.UndeadSEED;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;
import com.syrarix.games.flowers.appstates.AppState;
import com.syrarix.games.flowers.appstates.AppStateDemo;
import com.syrarix.games.flowers.appstates.AppStateEnding0;
import com.syrarix.games.flowers.appstates.AppStateEnding1;
import com.syrarix.games.flowers.appstates.AppStateGame;
import com.syrarix.games.flowers.appstates.AppStateIntro;
import com.syrarix.games.flowers.appstates.AppStateLogos;
import com.syrarix.games.flowers.appstates.AppStateResult;
import com.syrarix.games.flowers.appstates.AppStateTitle;
import com.syrarix.games.flowers.appstates.game.AppStateGamePlaying;
import com.syrarix.games.flowers.appstates.game.AppStateGameProgressMap;

/**
 * X S.E.E.D ("flowers") and Undead S.E.E.D ("darkflowers") as GameStart builds them with their launchers'
 * GameMain arguments. Scenes are not written: a job that needs one runs up to its load. Undead S.E.E.D starts
 * in the demo, whose stage_99.s2d load stops its start-up, so the title and game jobs run in X S.E.E.D.
 */
public class FlowersTest {
	/**
	 * Static and set by start, even when the start itself fails at a scene load.
	 */
	private static Flowers game;

	/**
	 * Saves are cleared before and after each test, so a hiscore or control config written by one
	 * test never reaches another. A second start inside one test still reads them back.
	 */
	@Before
	@After
	public void clearSaves() {
		GameHarness.clearSaves("flowers");
	}

	private static Flowers start(String name) {
		UndeadSEED launcher = GameStart.FLOWERS.equals(name) ? new com.syrarix.android.gdx.Flowers() : new UndeadSEED();
		try {
			// Both games read resources/flowers, which is why every failed load names a path under
			// resources/flowers/scenes.
			GameHarness.start(new GameMain(name, GameStart.PC, "resources/" + GameStart.FLOWERS, launcher, launcher, 352, 192, true));
		} finally {
			// Done in finally, so a start that fails at the demo's scene load still leaves game
			// set for the assertions that follow.
			game = (Flowers) GameHarness.game();
		}
		return game;
	}

	/** Runs the call, which must fail at the load of resources/flowers/scenes/scene. */
	private static void failsAt(String scene, Runnable call) {
		try {
			call.run();
		} catch (AssertionError e) {
			assertNotNull(e.getCause());
			String message = e.getCause().getMessage();
			assertTrue(message, message.contains("resources/flowers/scenes/" + scene));
			return;
		}
		fail("no load of " + scene);
	}

	private static void failsAt(String scene, final int frames) {
		failsAt(scene, new Runnable() {
			public void run() {
				GameHarness.frames(frames);
			}
		});
	}

	private static void until(Callable<Boolean> reached, int frames) throws Exception {
		// Stops at the first frame where the condition holds, and fails if it still does not hold
		// after the given number of frames.
		for (int i = 0; i < frames && !reached.call(); i++) {
			GameHarness.frames(1);
		}
		assertTrue(reached.call());
	}

	private static void until(final Class<?> state, int frames) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return state.isInstance(state());
			}
		}, frames);
	}

	private static AppState state() {
		return game.stateManager.getCurrentState();
	}

	private static AppStateManager games() {
		// The game state's own nested manager, read from its private field; its current state is
		// the progress map or the playing state.
		return (AppStateManager) get(state(), "stateManager");
	}

	private static Object get(Object o, String name) {
		try {
			// getDeclaredField sees only fields declared on the object's exact class, not
			// inherited ones.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Ends the fade whose midpoint the failed scene load interrupted, as the fade would have. */
	private static void resume() throws Exception {
		Object transitions = GameHarness.engine().transitionManager;
		Field current = transitions.getClass().getDeclaredField("currentTransition");
		current.setAccessible(true);
		// Putting the idle transition back as the current one lets later fades start; otherwise
		// the interrupted fade stays current.
		current.set(transitions, get(transitions, "nullTransition"));
	}

	/** X S.E.E.D from its start to the title (whose scene load fails), with the title window shown. */
	private static Flowers toTitle() throws Exception {
		start(GameStart.FLOWERS);
		until(AppStateIntro.class, 300);
		// Lets the intro run before Z leads on to the title.
		GameHarness.frames(35);
		GameHarness.key(Keys.Z, 1);
		failsAt("title.s2d", 100);
		// Must follow the failed title load directly: it resumes the interrupted fade before
		// anything else runs.
		titleShown();
		return game;
	}

	/** The title state, whose scene load failed, goes on with its window shown. */
	private static void titleShown() throws Exception {
		assertTrue(state() instanceof AppStateTitle);
		resume();
		game.quickInit();
		GameHarness.frames(30);
	}

	/** A new game (or strider game) from the title, up to the failed load of its first stage. */
	private static void toPlaying(boolean strider) throws Exception {
		toTitle();
		newGame(strider);
	}

	private static void newGame(boolean strider) throws Exception {
		if (strider) {
			// One step down the title menu picks the strider game instead of the new game.
			GameHarness.key(Keys.DPAD_DOWN, 1);
		}
		GameHarness.key(Keys.Z, 1);
		until(AppStateGame.class, 200);
		assertTrue(games().getCurrentState() instanceof AppStateGameProgressMap);
		// A new game's progress map always starts at stage 0.
		assertEquals(0, get(games().getCurrentState(), "stage"));
		failsAt(strider ? "stage_0_strider.s2d" : "stage_0.s2d", 320);
		assertTrue(games().getCurrentState() instanceof AppStateGamePlaying);
		assertEquals(strider, ((Florist) get(game, "florist")).isStrider);
		// Without this, the pause window and the exit fades that later tests need could not run.
		resume();
	}

	@Test
	public void proShowsLogosThenIntroThenTitle() throws Exception {
		start(GameStart.FLOWERS);
		assertTrue(state() instanceof AppStateLogos);
		// Still the logos after 170 frames; the intro has to come within the next 60.
		GameHarness.frames(170);
		assertTrue(state() instanceof AppStateLogos);
		until(AppStateIntro.class, 60);
		assertNotNull(get(state(), "introAnimationObject"));
		GameHarness.frames(35);
		GameHarness.key(Keys.Z, 1);
		failsAt("title.s2d", 100);
		assertTrue(state() instanceof AppStateTitle);
	}

	@Test
	public void darkStartsInTheDemoThatLeadsToTitle() {
		// Undead S.E.E.D's start itself fails, because the demo loads its stage during start-up.
		failsAt("stage_99.s2d", new Runnable() {
			public void run() {
				start(GameStart.DARK_SEED);
			}
		});
		assertTrue(state() instanceof AppStateDemo);
		// The demo plays stage 99 through the game's playing state, and the title is queued as its
		// next state.
		assertEquals(99, ((AppStateGamePlaying) get(game, "playing")).stage);
		assertEquals("title", get(state(), "nextState"));
	}

	@Test
	public void newGameAndStriderGameGoThroughTheProgressMapToPlaying() throws Exception {
		toPlaying(false);
		assertEquals(0, ((AppStateGamePlaying) games().getCurrentState()).stage);
		// the fire button leaves the progress map before its pause ends
		toTitle();
		// Here Z is pressed 70 frames into the progress map, so the stage load has to come within
		// 40 frames, not the 320 that newGame allows.
		GameHarness.key(Keys.DPAD_DOWN, 1);
		GameHarness.key(Keys.Z, 1);
		until(AppStateGame.class, 200);
		GameHarness.frames(70);
		GameHarness.key(Keys.Z, 1);
		failsAt("stage_0_strider.s2d", 40);
		assertTrue(((Florist) get(game, "florist")).isStrider);
	}

	@Test
	public void stageClearedShowsTheProgressMapWithTheNextStage() throws Exception {
		toPlaying(true);
		// what Florist hands over at the right edge of the stage's map
		AppStateResult cleared = (AppStateResult) get(get(game, "florist"), "stateResult");
		// Stage 1 and the strider flag are what the progress map reads to pick the next stage.
		cleared.set("stage", 1);
		cleared.set("strider", 1);
		games().next("progress_map", 30, cleared);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return games().getCurrentState() instanceof AppStateGameProgressMap;
			}
		}, 60);
		assertEquals(1, get(games().getCurrentState(), "stage"));
		// The strider flag is kept, and the next stage's scene is stage_1.s2d.
		failsAt("stage_1.s2d", 300);
		assertEquals(1, ((AppStateGamePlaying) games().getCurrentState()).stage);
		assertTrue(((Florist) get(game, "florist")).isStrider);
	}

	@Test
	public void gameOverAndEndingsGoToTitleWithTheHiscoreInOneSession() throws Exception {
		// each later game scores more, so each reaches the hiscore; the end flags of a game are not the next one's
		String[] ends = { "game_over", "bad_ending", "good_ending_1" };
		// The final scores are 60000, 110000 and 560000. Each is above the one before, so each
		// game sets the hiscore.
		int[] bonus = { 0, 50000, 500000 };
		Class<?>[] through = { null, AppStateEnding0.class, AppStateEnding1.class };
		toPlaying(false);
		for (int i = 0; i < ends.length; i++) {
			if (i > 0) {
				titleShown();
				newGame(false);
			}
			// the start button's pause window lets the game run without its stage
			GameHarness.key(Keys.A, 1);
			assertTrue(GameHarness.engine().windowCollection.isWindowShown("pause"));
			GameObject enemy = new GameObject();
			enemy.score = 60000;
			// The dead enemy's 60000 points go to Florist's score, before the bonus is added.
			game.objectDead(enemy, GameHarness.engine());
			GameHarness.frames(1);
			// the hand-over of Florist (game over, stage 7's exit) or of the stage 7 antagonist's death
			Florist florist = (Florist) get(game, "florist");
			AppStateResult result = (AppStateResult) get(florist, "gameResult");
			florist.addToScore(bonus[i]);
			result.set(ends[i], 1);
			games().exit(result);
			// Only the endings pass through an ending state; game over goes straight to the title.
			if (i > 0) {
				until(through[i], 100);
			}
			// 3100 frames leave room for the ending to play out before the title load.
			failsAt("title.s2d", 3100);
			assertTrue(state() instanceof AppStateTitle);
			// The hiscore line reads "user  :  " followed by the score and another "  :  ".
			assertTrue(((String) get(state(), "hiscoreText")).startsWith("user  :  " + (60000 + bonus[i]) + "  :  "));
			// A hiscore of 1 in the result handed to the title marks a new hiscore.
			assertEquals(1, ((AppStateResult) get(game.stateManager, "nextResult")).get("hiscore"));
		}
		// A fresh start reads the hiscore back from the saves: 60000 + 500000 = 560000.
		start(GameStart.FLOWERS);
		assertEquals(560000, ((HiscoreEntry) get(get(game, "appStateTitle"), "hiscore")).score);
	}

	@Test
	public void controlConfigIsSavedAndReadBack() throws Exception {
		toTitle();
		GameHarness.key(Keys.DPAD_DOWN, 1);
		GameHarness.key(Keys.DPAD_DOWN, 1);
		GameHarness.key(Keys.Z, 1);
		// Two steps down the title menu open the control config screen.
		ControlConfigScreen controls = (ControlConfigScreen) get(game, "controls");
		assertTrue(controls.active);
		// The keys pressed here set the button values that a fresh start reads back from the saves
		// below.
		GameHarness.key(Keys.V, 1);
		for (int i = 0; i < 3; i++) {
			GameHarness.key(Keys.DPAD_DOWN, 1);
		}
		GameHarness.key(Keys.Z, 1);
		assertFalse(controls.active);
		assertTrue(GameHarness.engine().windowCollection.isWindowShown("title"));
		start(GameStart.FLOWERS);
		Florist florist = (Florist) get(game, "florist");
		assertEquals(9, florist.fireButton);
		assertEquals(4, florist.jumpButton);
		assertEquals(5, florist.fastChangeButton);
	}

	@Test
	public void donateWindowIsAnsweredUnpaidByTheLauncher() throws Exception {
		toTitle();
		// Three steps down the title menu lead to the donate item.
		for (int i = 0; i < 3; i++) {
			GameHarness.key(Keys.DPAD_DOWN, 1);
		}
		GameHarness.key(Keys.Z, 1);
		GameHarness.frames(30);
		assertTrue(GameHarness.engine().windowCollection.isWindowShown("donate"));
		// Z answers the donate window, the launcher answers that nothing was paid, and the title
		// window comes back.
		GameHarness.key(Keys.Z, 1);
		assertTrue(GameHarness.engine().windowCollection.isWindowShown("title"));
	}
}
