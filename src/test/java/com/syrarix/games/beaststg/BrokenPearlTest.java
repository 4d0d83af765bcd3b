package com.syrarix.games.beaststg;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.syrarix.android.gdx.GameHarness;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.android.gdx.ResourceImpl;
import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.GameStart;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.missions.MissionManager;
import com.syrarix.games.beaststg.states.CommonBackground;
import com.syrarix.games.beaststg.states.Playing;
import com.syrarix.games.beaststg.states.Title;

/**
 * Broken Pearl as its launcher starts it. No engine scene is written: the first load, scenes/ship_select.s2d in
 * Title.init, throws inside the Engine's constructor, so GameMain.engine stays null; the game and the engine it
 * was handed stand built, and the tests hand that engine to GameMain so that render() runs its frames. Every
 * state whose init loads a scene runs up to that load (the tests assert it is the load that fails); the fade
 * then goes out as it would after the init, and the state runs on from what its init set before the load.
 */
public class BrokenPearlTest {
	static GameMain main;
	static BeastSTG game;
	static Engine engine;
	static StateManager states;
	static Player player;
	static final String SCENES = "File not found: resources/beaststg/scenes/";
	/** Playing's scene of each stage */
	static final String[] STAGE_SCENES = { "stage_0.s2d", "stage_2.s2d", "stage_1.s2d", "stage_3.s2d", "stage_4.s2d", "stage_5.s2d", "stage_6.s2d" };

	@Before
	@After
	public void clearSaves() {
		// Runs before and after each test, so saves neither come from an earlier test nor outlive
		// this one.
		GameHarness.clearSaves("beast");
	}

	/** Starts the game as com.syrarix.android.gdx.BeastSTG.main does, up to the title's scene load. */
	static void start() throws Exception {
		com.syrarix.android.gdx.BeastSTG launcher = new com.syrarix.android.gdx.BeastSTG();
		main = new GameMain(GameStart.BEAST_STG, GameStart.PC, "resources/" + GameStart.BEAST_STG, launcher, launcher, 224, 352, true);
		String scene = null;
		try {
			// The scene load's throw comes back as an AssertionError with it as cause; any other
			// end leaves scene null and fails below.
			GameHarness.start(main);
		} catch (AssertionError e) {
			scene = sceneOf(e.getCause());
		}
		assertEquals("ship_select.s2d", scene);
		game = (BeastSTG) main.getGame();
		engine = get(game, "engine");
		states = get(game, "stateManager");
		player = get(game, "player");
		assertTrue(states.isState(BeastSTG.STATE_TITLE));
		Field f = GameMain.class.getDeclaredField("engine");
		f.setAccessible(true);
		// Set by reflection so that main.render() runs frames with the engine the game was handed.
		f.set(main, engine);
	}

	static String sceneOf(Throwable t) {
		assertTrue(String.valueOf(t), t instanceof GdxRuntimeException && t.getMessage().startsWith(SCENES));
		// Worked example: "File not found: resources/beaststg/scenes/ship_select.s2d (Internal)"
		// gives "ship_select.s2d".
		return t.getMessage().substring(SCENES.length(), t.getMessage().length() - " (Internal)".length());
	}

	/**
	 * Runs up to n frames; returns the scene whose load threw, or null. Playing's and the Beastiary's frames are
	 * the engine's update alone: drawing their objects' shadows asks the layers of the scene's map.
	 */
	static String run(final int n) {
		return GameHarness.on(new Callable<String>() {
			public String call() {
				return frames(n);
			}
		});
	}

	/** Presses a key for one frame, lets it go, then runs n frames; returns the scene whose load threw, or null. */
	static String tap(final int key, final int n) {
		return GameHarness.on(new Callable<String>() {
			public String call() {
				Gdx.input.getInputProcessor().keyDown(key);
				String scene = frames(1);
				Gdx.input.getInputProcessor().keyUp(key);
				// A press that already threw at a scene load returns that scene, and the remaining
				// frames are not run.
				return scene != null ? scene : frames(n);
			}
		});
	}

	/** Taps each key for a frame (no scene load follows). */
	static void keys(int... keys) {
		// Any scene load during a tap fails the test.
		for (int key : keys) assertNull(tap(key, 1));
	}

	static String frames(int n) {
		try {
			// The first failed load ends the run; the frames after it are not run.
			for (int i = 0; i < n; i++) frame();
		} catch (GdxRuntimeException e) {
			return sceneOf(e);
		}
		return null;
	}

	static void frame() {
		// Checked every frame, since a state change inside the run changes how frames are run.
		if (states.isState(BeastSTG.STATE_PLAYING) || states.isState(BeastSTG.STATE_BEASTIARY)) {
			engine.update();
		} else {
			main.render();
		}
	}

	/** The state's init stopped at its scene load inside the fade: the fade goes out as it would have after it. */
	static void resume() throws Exception {
		final FadeBlackTransition fade = get(states, "transition");
		GameHarness.on(new Callable<Void>() {
			public Void call() {
				fade.transitionOut();
				while (engine.transitionManager.isInTransit()) frame();
				return null;
			}
		});
	}

	static StateResult result(int... keyValues) {
		StateResult r = new StateResult(10);
		// Pairs of key and value; an odd count throws on the last key.
		for (int i = 0; i < keyValues.length; i += 2) r.add(keyValues[i], keyValues[i + 1]);
		return r;
	}

	/** Changes state with the result the previous state hands over; returns the scene whose load threw, or null. */
	static String change(final int state, final StateResult result) {
		GameHarness.on(new Callable<Void>() {
			public Void call() {
				states.change(state, result);
				return null;
			}
		});
		// The change is made on the GL thread before the 40 frames run.
		return run(40);
	}

	/** The map with ShipSelect's result ({ship, stage, reset 1}), its mission select, the mission and Playing. */
	static void toPlaying(int ship, int stage, int mission) throws Exception {
		// Keys 0 ship, 1 stage, 2 reset 1; the map's init stops at ship_select.s2d.
		assertEquals("ship_select.s2d", change(BeastSTG.STATE_MAP, result(0, ship, 2, 1, 1, stage)));
		resume();
		assertNull(tap(Keys.Z, 40));
		assertTrue(states.isState(BeastSTG.STATE_MISSIONSELECTION));
		for (int i = 0; i < mission; i++) keys(Keys.RIGHT);
		// STAGE_SCENES is indexed by stage, and stages 1 and 2 load each other's numbered file.
		assertEquals(STAGE_SCENES[stage], tap(Keys.Z, 40));
		assertTrue(states.isState(BeastSTG.STATE_PLAYING));
		resume();
	}

	/** Puts an object into the running game the way a stage's scene spawns it (at a screen position if screen). */
	static void spawn(final int type, final String g2d, final V2 at, final boolean screen) {
		GameHarness.on(new Callable<Void>() {
			public Void call() {
				GameObject init = new GameObject();
				init.setProperties(engine.getGameObjectPropertiesCollection().get(g2d));
				init.position.init(at);
				// SCREEN places the object by screen position, WORLD by world position.
				init.relative.value = screen ? RelativeType.SCREEN : RelativeType.WORLD;
				// An empty Script: the object runs no script of its own.
				engine.gameObjectManager.addObject(type, init, new Script());
				return null;
			}
		});
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	static String text(ColoredCharacterIntArray t) {
		StringBuilder b = new StringBuilder();
		// The cast to char keeps only the low 16 bits of each int.
		for (int i = 0; i < t.size(); i++) b.append((char) t.get(i));
		return b.toString();
	}

	static int score() throws Exception {
		return (Integer) get(player, "score");
	}

	@Test
	public void titleToShipSelectToMapToMissionToPlaying() throws Exception {
		start();
		// Title.init stopped before showing its window, so it is shown here.
		game.quickInit(); // the title window, which Title.init shows after its scene
		assertNull(run(25));
		assertEquals("beastiary.s2d", tap(Keys.Z, 40)); // "start"
		assertTrue(states.isState(BeastSTG.STATE_SHIPSELECT));
		// ShipSelect adds its three ships after its scene; each ship as its fire hands it on
		PlayerType[] types = { player.playerTypeBlue, player.playerTypeRed, player.playerTypeGreen };
		int[] idle = { 0, 3, 8 };
		for (int ship = 0; ship < 3; ship++) {
			// Each round restarts from the map with reset 1, so lives and bombs are back at 2 and
			// 3.
			toPlaying(ship, 0, 1);
			assertEquals(ship, player.ship);
			assertSame(types[ship], player.playerType);
			assertEquals(idle[ship], player.getMainObject().animationRunnerVariables.animation);
			assertEquals(2, player.lives);
			assertEquals(3, player.bombs);
			MissionManager missions = get(game, "missionManager");
			assertEquals(1000, missions.getMissionType().getValue()); // the first stage's second mission: a Vires, 1000 pts
		}
	}

	@Test
	public void bossBeatenBonusCountWithAwardNextStage() throws Exception {
		start();
		toPlaying(0, 0, 0); // the first stage's first mission: a Cavus shot down, 500 pts
		spawn(0, "hole.g2d", new V2(40, 100), false);
		spawn(0, "boss_1.g2d", new V2(112, 60), false);
		assertNull(run(40)); // the ship flies in
		for (int i = 0; i < 5; i++) {
			// The pearls appear at the ship's screen position, so each is picked up at once.
			spawn(5, "pickups.g2d", player.getMainObject().position, true); // pearls where the ship is: picked up
		}
		assertNull(tap(Keys.X, 5)); // the bomb
		assertEquals(2, player.bombs);
		assertEquals(5, player.pearls);
		MissionManager missions = get(game, "missionManager");
		// A status of 2 means the mission is fulfilled and its award is given.
		assertEquals(2, missions.getFullfillmentStatus());
		int score = score();
		assertEquals("ship_select.s2d", run(300)); // the boss's stage over: the bonus count
		assertTrue(states.isState(BeastSTG.STATE_BONUSCOUNT));
		resume();
		// One frame per pearl: 5 pearls give 5 points, then the fulfilled mission's 500.
		assertNull(run(60 + 5 + 30 + 2));
		assertEquals(score + 5 + 500, score());
		assertEquals(0, player.pearls);
		assertEquals("ship_select.s2d", tap(Keys.Z, 40)); // the next stage's map
		assertTrue(states.isState(BeastSTG.STATE_MAP));
		assertEquals(1, (int) (Integer) get(states.getState(), "stage"));
		resume();
		// Z on the map opens mission select, and Z there starts Playing.
		assertNull(tap(Keys.Z, 40));
		assertEquals("stage_2.s2d", tap(Keys.Z, 40)); // Playing's second stage
		assertEquals(1, ((Playing) states.getState()).getCurrentStage());
		assertEquals(score + 505, score());
		assertEquals(2, player.lives);
		// The bomb spent on the first stage is not given back.
		assertEquals(2, player.bombs);
	}

	@Test
	public void lastStageEndingTitleWithHiscore() throws Exception {
		start();
		toPlaying(1, 6, 0); // the last stage; its first mission: every Wing shot (none came), 4500 pts
		spawn(0, "boss_7.g2d", new V2(112, 60), false);
		assertNull(run(40));
		assertNull(tap(Keys.X, 5));
		assertEquals("ship_select.s2d", run(300));
		resume();
		assertNull(run(100));
		assertEquals(4500, score());
		assertEquals("ship_select.s2d", tap(Keys.Z, 40)); // the ending
		assertTrue(states.isState(BeastSTG.STATE_ENDING));
		assertEquals(4500, Title.hiscoreEntryManager.getEntry(1).score);
		assertEquals("1-ALL", Title.hiscoreEntryManager.getEntry(1).stage);
		assertEquals(System.getProperty("user.name"), Title.hiscoreEntryManager.getEntry(1).tag);
		resume();
		// This Z falls in the ending's first frame, before its 2 s; the 130 frames after it put
		// the next Z past them.
		assertNull(tap(Keys.Z, 130)); // too soon to leave (2 s)
		assertTrue(states.isState(BeastSTG.STATE_ENDING));
		assertEquals("ship_select.s2d", tap(Keys.Z, 40)); // back to the title
		assertTrue(states.isState(BeastSTG.STATE_TITLE));
		resume();
		assertNull(run(60 + 120));
		ColoredCharacterIntArray hi = get(states.getState(), "tmpHiscoreText");
		assertEquals("Hi:  4500", text(hi));
	}

	@Test
	public void beastiaryShowsTheBeastsShotDown() throws Exception {
		start();
		toPlaying(0, 0, 0);
		spawn(0, "hole.g2d", new V2(40, 100), false);
		spawn(0, "sneaker.g2d", new V2(180, 100), false);
		assertNull(run(40));
		assertNull(tap(Keys.X, 5));
		BeastiaryManager beasts = get(game, "beastiaryManager");
		assertEquals(2, beasts.numBeastsUnlocked()); // Cavus and Lucanidae
		assertNull(tap(Keys.A, 25)); // the pause window
		assertTrue(engine.windowCollection.isWindowShown("pause"));
		keys(Keys.DOWN);
		// DOWN in the pause window moved to "quit".
		assertEquals("ship_select.s2d", tap(Keys.Z, 80)); // "quit": the title
		resume();
		game.quickInit();
		assertNull(run(25));
		keys(Keys.DOWN);
		assertEquals("beastiary.s2d", tap(Keys.Z, 40));
		assertTrue(states.isState(BeastSTG.STATE_BEASTIARY));
		resume();
		int[] shown = { 2, 5, 2 }; // the unlocked ones, round to the first again
		for (int number : shown) {
			keys(Keys.RIGHT);
			assertEquals(number, (int) (Integer) get(beasts, "number"));
		}
		assertEquals("ship_select.s2d", tap(Keys.Z, 40)); // back to the title
		beasts.save(); // as Title.init does after its scene
		// A fresh start reads the saved beastiary.
		start();
		assertEquals(2, ((BeastiaryManager) get(game, "beastiaryManager")).numBeastsUnlocked());
	}

	@Test
	public void controlAndVolumeScreens() throws Exception {
		start();
		game.quickInit();
		assertNull(run(25));
		keys(Keys.DOWN, Keys.DOWN);
		assertNull(tap(Keys.Z, 25)); // "control_config"
		ControlConfigScreen controls = get(game, "controls");
		assertTrue(controls.active);
		keys(Keys.C, Keys.DOWN, Keys.Z); // shoot on the second fire button, the bomb on the first
		assertEquals(5, player.fireButton);
		assertEquals(4, player.bombButton);
		keys(Keys.DOWN);
		assertNull(tap(Keys.Z, 25)); // "Back"
		assertFalse(controls.active);
		assertTrue(engine.windowCollection.isWindowShown("title"));
		keys(Keys.DOWN);
		assertNull(tap(Keys.Z, 25)); // "volume_config"
		VolumeConfigScreen volume = get(game, "volumeControl");
		assertTrue(volume.active);
		keys(Keys.RIGHT, Keys.RIGHT, Keys.RIGHT); // the sound effects: 3 up to 5 at most
		keys(Keys.DOWN, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.LEFT); // the music: 3 down to 0 at least
		assertNull(tap(Keys.C, 25)); // leaves from any row
		assertFalse(volume.active);
		assertTrue(engine.windowCollection.isWindowShown("title"));
		start(); // the saved settings come back
		assertEquals(5, player.fireButton);
		assertEquals(4, player.bombButton);
		// The volume levels come back as fractions: 5 of 5 is 1, 0 is 0.
		ResourceImpl resources = (ResourceImpl) StaticHolder.resources;
		assertEquals(1f, resources.sfxVolume, 0);
		assertEquals(0f, resources.musicVolume, 0);
	}

	@Test
	public void hiscoresPerShipSavedAndLoaded() throws Exception {
		start();
		for (int ship = 0; ship < 3; ship++) {
			toPlaying(ship, 2, 0);
			// Scores of 3000, 2000 and 1000 for ships 0, 1 and 2.
			player.addScore(1000 * (3 - ship));
			// Stage index 2 is recorded as "3".
			player.doHiscoreCheckAndSet(2); // as a game over on the third stage does
		}
		Title.hiscoreEntryManager.saveHiscores(); // as Title.init does after its scene
		start();
		for (int ship = 0; ship < 3; ship++) {
			assertEquals(1000 * (3 - ship), Title.hiscoreEntryManager.getEntry(ship).score);
			assertEquals("3", Title.hiscoreEntryManager.getEntry(ship).stage);
			assertEquals(ship, Title.hiscoreEntryManager.getEntry(ship).ship);
			assertEquals(System.getProperty("user.name"), Title.hiscoreEntryManager.getEntry(ship).tag);
		}
	}

	@Test
	public void missionSelectMovesOverEightMissionsFourToARow() throws Exception {
		start();
		MissionManager missions = get(game, "missionManager");
		for (int round = 0; round < 2; round++) {
			assertEquals("ship_select.s2d", change(BeastSTG.STATE_MAP, result(0, 0, 2, 1, 1, 3))); // the fourth stage
			resume();
			assertNull(tap(Keys.Z, 40));
			assertTrue(states.isState(BeastSTG.STATE_MISSIONSELECTION));
			// Each visit to mission select starts at mission 0.
			assertEquals(0, (int) (Integer) get(states.getState(), "selected"));
			if (round == 0) {
				// Eight missions, four to a row, with no wrapping: LEFT and UP at 0 stay there,
				// DOWN goes to 4, a second DOWN stays, RIGHT goes up to 7 and stays, UP goes to 3,
				// LEFT to 2.
				int[] keys = { Keys.LEFT, Keys.UP, Keys.DOWN, Keys.DOWN, Keys.RIGHT, Keys.RIGHT, Keys.RIGHT, Keys.RIGHT, Keys.UP, Keys.UP, Keys.LEFT };
				int[] selected = { 0, 0, 4, 4, 5, 6, 7, 7, 3, 3, 2 };
				for (int i = 0; i < keys.length; i++) {
					keys(keys[i]);
					assertEquals("key " + i, selected[i], (int) (Integer) get(states.getState(), "selected"));
				}
			}
			assertEquals("stage_3.s2d", tap(Keys.Z, 40));
			assertEquals(3, ((Playing) states.getState()).getCurrentStage());
			// Round 0 chose mission 2, the third, worth 6000; round 1 chose mission 0, worth 2500.
			assertEquals(round == 0 ? 6000 : 2500, missions.getMissionType().getValue()); // the fourth stage's third, first
		}
	}

	/** Hands BonusCount a stage result as Playing does when the boss is beaten, and runs it past the award. */
	static void bonusCount(int stage, int multiplier, int pearls, int status, int award, int value) throws Exception {
		assertEquals("ship_select.s2d", change(BeastSTG.STATE_BONUSCOUNT,
				result(4, pearls, 3, multiplier, 0, 2, 5, 1, 6, 1, 1, stage, 2, 0, 7, status, 8, award, 9, value)));
		resume();
		// 60 frames, one per pearl, then 30 and 2 more.
		assertNull(run(60 + pearls + 30 + 2));
	}

	static void nextMap(int stage, int multiplier) throws Exception {
		assertEquals("ship_select.s2d", tap(Keys.Z, 40));
		assertTrue(states.isState(BeastSTG.STATE_MAP));
		StateResult r = get(states.getState(), "result");
		// The map gets key 0 as 2, the stage, reset 0 and the multiplier the award left.
		assertEquals(2, r.get(0));
		assertEquals(stage, r.get(1));
		assertEquals(0, r.get(2));
		assertEquals(multiplier, r.get(3));
	}

	@Test
	public void bonusCountCountsThePearlsAndGivesAFulfilledMissionsAward() throws Exception {
		start();
		int score = score(), lives = player.lives, bombs = player.bombs;
		bonusCount(1, 2, 0, 2, MissionManager.LIFE_PLUS_1, 0);
		assertEquals(lives + 1, player.lives);
		nextMap(2, 0);
		bonusCount(2, 1, 0, 2, MissionManager.BOMB_PLUS2, 0);
		assertEquals(bombs + 2, player.bombs);
		nextMap(3, 0);
		// BONUS_X_HELD with 4 gives the next map 4, and BONUS_X_PLUS_5 with 4 gives 6; without
		// these awards it is 0.
		bonusCount(3, 4, 0, 2, MissionManager.BONUS_X_HELD, 0);
		nextMap(4, 4);
		bonusCount(4, 4, 0, 2, MissionManager.BONUS_X_PLUS_5, 0);
		nextMap(5, 6);
		bonusCount(5, 2, 1, 1, MissionManager.LIFE_PLUS_1, 0); // the mission not fulfilled: no award
		// 1 pearl at a multiplier of 2 gives 2 points.
		assertEquals(score += 2, score());
		assertEquals(lives + 1, player.lives);
		assertEquals(bombs + 2, player.bombs);
		nextMap(6, 0);
		assertEquals("ship_select.s2d", change(BeastSTG.STATE_BONUSCOUNT,
				result(4, 100, 3, 2, 0, 2, 1, 6, 2, 0, 7, 0, 8, MissionManager.SCORE, 9, 0)));
		resume();
		assertNull(run(60 + 10));
		assertNull(tap(Keys.Z, 1)); // fire counts the rest at once
		// 100 pearls at a multiplier of 2 give 200.
		assertEquals(score += 200, score());
		assertNull(run(30 + 2));
		assertEquals("ship_select.s2d", tap(Keys.Z, 40)); // the last stage's: the ending
		assertTrue(states.isState(BeastSTG.STATE_ENDING));
	}

	@Test
	public void endingRecordsOnlyAHiscoreAndLeavesAfterTwelveSeconds() throws Exception {
		start();
		// The default hiscore of the blue ship is 10, so 5 is not recorded.
		player.addScore(5); // below the blue ship's hiscore (10)
		assertEquals("ship_select.s2d", change(BeastSTG.STATE_ENDING, null));
		assertEquals(10, Title.hiscoreEntryManager.getEntry(0).score);
		assertEquals("1", Title.hiscoreEntryManager.getEntry(0).stage);
		resume();
		// 700 frames stay in the ending; within the next 40, past 720 frames or 12 s, it goes to
		// the title.
		assertNull(run(12 * 60 - 20));
		assertEquals("ship_select.s2d", run(40)); // the title
	}

	@Test
	public void menuBackgroundScrollsUpAndStartsOverAtTheMapsBottom() throws Exception {
		start();
		CommonBackground background = get(states.getState(), "commonBackground");
		engine.getScene().getMap().map = new int[1][320][1000]; // the map a menu scene brings: 320 x 1000
		background.setAtMiddleBottom(); // as the menu states do after their scene
		V2 camera = game.getBackgroundPosition();
		// 48 = (320 - 224) / 2 and 648 = 1000 - 352, with 224 and 352 as passed to GameMain in
		// start().
		assertEquals(48, camera.x, 0);
		assertEquals(648, camera.y, 0);
		camera.y = 1;
		assertNull(run(2));
		// The camera moves 0.5 up per frame, so 1 takes 2 frames to reach 0.
		assertEquals(0, camera.y, 0);
		assertNull(run(1)); // past the top
		// Moving past 0 starts it over at the map's bottom, 648.
		assertEquals(648, camera.y, 0);
		assertNull(run(1));
		assertEquals(647.5f, camera.y, 0);
	}
}
