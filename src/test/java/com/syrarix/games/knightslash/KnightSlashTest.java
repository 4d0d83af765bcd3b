package com.syrarix.games.knightslash;

import static com.syrarix.android.gdx.GameHarness.*;
import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.android.gdx.MathAdapterImpl;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.games.GameStart;
import com.syrarix.games.knightslash.stages.Stage;
import com.syrarix.games.knightslash.stages.Stages;
import com.syrarix.games.knightslash.states.BoardGame;
import com.syrarix.games.knightslash.states.BoardTile;
import com.syrarix.games.knightslash.states.SlashGame;
import com.syrarix.games.knightslash.states.Title;

/**
 * Knight Might as its launcher starts it: splash, title, board, shop / help and slash game,
 * driven by touches (input 14) and back (S). The dice (StaticHolder.math) are fixed where the
 * random board and platforms would decide the outcome.
 */
public class KnightSlashTest {
	static {
		// libGDX 1.9.14 makes GameMain's frame buffer with a null-offset glTexImage2D that LWJGL's checks refuse
		System.setProperty("org.lwjgl.util.NoChecks", "true");
	}

	static final File SAVES = new File("knightslash");
	// the tile right of the start (0,4): the first key stage
	static final int KEY_TILE_X = 78 + 68, KEY_TILE_Y = 70 + 4 * 68;

	KnightSlash game;
	SlashGame slash;
	double dice = -1;

	@Before
	public void noSave() {
		clearSaves();
	}

	@AfterClass
	public static void clearSaves() {
		for (File f : SAVES.listFiles()) {
			if (!f.getName().equals(".gitkeep")) {
				f.delete();
			}
		}
	}

	/** Starts the game as the launcher's main does and waits for the title. */
	void startToTitle() {
		com.syrarix.android.gdx.KnightSlash launcher = new com.syrarix.android.gdx.KnightSlash();
		GameMain gameMain = new GameMain(GameStart.KNIGHTSLASH, GameStart.PC, "resources/" + GameStart.KNIGHTSLASH,
				launcher, launcher, 800, 480, true, false, true);
		gameMain.setFacebookAndAdsInterface(launcher, launcher);
		start(gameMain);
		game = (KnightSlash) game();
		slash = game.getSlashGame();
		StaticHolder.math = new MathAdapterImpl() {
			@Override
			public double random() {
				return dice < 0 ? super.random() : dice;
			}
		};
		until(Title.class, 300);
	}

	void newGame() {
		touch(400, 200);
		until(BoardGame.class, 100);
		frames(2);
	}

	/** Moves from the start to the first key stage and waits for its slash game. */
	void toKeyStage() {
		touch(KEY_TILE_X, KEY_TILE_Y);
		until(SlashGame.class, 200);
		assertSame(((Stages) get(slash, "stages")).getStage(Stages.FIRST_KEY), get(slash, "currentStage"));
	}

	/** Wins the first key stage: the world is flat and empty, and the key lies on the knight's way. */
	void winKeyStage() {
		dice = 0.99;
		newGame();
		toKeyStage();
		Stage keyStage = get(slash, "currentStage");
		keyStage.getPlatformSpecialTab()[8].add(300, 420);
		until(BoardGame.class, 800);
	}

	@Test
	public void titleStartsANewGame() {
		startToTitle();
		touch(400, 300);
		frames(60);
		assertTrue("without a save there is no Continue", state() instanceof Title);
		newGame();
		assertEquals(2, slash.getLives());
		assertEquals(0, slash.getCoins());
		assertEquals(0, slash.getKeys());
		BoardTile[][] tiles = get(board(), "tiles");
		assertTrue(tiles[0][4].isVisible() && tiles[1][4].isVisible());
		assertEquals(2, tiles[1][4].getStageNumber());
		assertEquals(4, tiles[2][4].getStageNumber());
	}

	@Test
	public void aMoveOnTheBoardStartsThatTilesStage() {
		startToTitle();
		newGame();
		touch(78 + 3 * 68, KEY_TILE_Y);
		frames(70);
		assertTrue("not a neighbour", state() instanceof BoardGame);
		toKeyStage();
		assertFalse(slash.getKnightBoy().isDead());
	}

	@Test
	public void shopSellsForCoinsAndHelpAndBackClose() {
		startToTitle();
		newGame();
		BoardGame board = board();
		Object shop = get(board, "shop");
		touch(744, 24);
		assertTrue(on(isActive(shop)));
		touch(400, 150);
		assertEquals("refused for want of coins", 0, slash.getKeys());
		assertEquals(0, slash.getCoins());
		slash.setCoins(60);
		touch(400, 150);
		assertEquals(1, slash.getKeys());
		assertEquals(10, slash.getCoins());
		touch(400, 406);
		assertFalse("Close", on(isActive(shop)));
		frames(2);
		touch(744, 94);
		assertTrue(on(isActive(get(board, "help"))));
		touch(400, 240);
		assertFalse(on(isActive(get(board, "help"))));
		touch(744, 24);
		key(Keys.S, 1);
		assertFalse("back closes the shop", on(isActive(shop)));
		key(Keys.S, 1);
		until(Title.class, 100);
	}

	@Test
	public void aStageWonClearsItsTileAndSaves() {
		startToTitle();
		winKeyStage();
		assertEquals("the key picked up", 1, slash.getKeys());
		BoardTile[][] tiles = get(board(), "tiles");
		assertEquals(9, tiles[1][4].getStageNumber());
		assertTrue(game.saveStateHandler.gotSaveFile);
		assertEquals("1", read("savestate"));
		assertEquals("1;4", read("playerpos"));
		assertEquals("2;1;0;false;false", read("playerprofile"));
	}

	@Test
	public void aStageLostCostsALifeAndReturnsToTheBoard() {
		startToTitle();
		dice = 0.5;
		newGame();
		toKeyStage();
		until(BoardGame.class, 600);
		assertEquals(1, slash.getLives());
		assertEquals("back on the start", 0, ((com.syrarix.engine.util.V2int) get(board(), "cursorPos")).x);
		assertFalse(game.saveStateHandler.gotSaveFile);
	}

	@Test
	public void aSavedGameContinuesFromTheTitle() {
		startToTitle();
		winKeyStage();
		startToTitle();
		assertTrue(game.saveStateHandler.gotSaveFile);
		assertEquals(0, slash.getKeys());
		touch(400, 300);
		until(BoardGame.class, 100);
		assertEquals(1, slash.getKeys());
		assertEquals(2, slash.getLives());
		assertEquals(1, ((com.syrarix.engine.util.V2int) get(board(), "cursorPos")).x);
		BoardTile[][] tiles = get(board(), "tiles");
		assertEquals(9, tiles[1][4].getStageNumber());
	}

	// ---- helpers ----

	Object state() {
		return ((StateManager) get(game, "stateManager")).getState();
	}

	BoardGame board() {
		return get(slash, "boardGame");
	}

	/** Runs frames until the state is reached and its fade is over, failing after max frames. */
	void until(final Class<?> stateClass, int max) {
		Callable<Boolean> reached = new Callable<Boolean>() {
			public Boolean call() {
				return stateClass.isInstance(state()) && !engine().transitionManager.isInTransit();
			}
		};
		for (int i = 0; i < max && !on(reached); i += 5) {
			frames(5);
		}
		assertTrue(stateClass.getSimpleName() + " not reached, at " + state(), on(reached));
	}

	static Callable<Boolean> isActive(final Object overlay) {
		return new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return (Boolean) overlay.getClass().getMethod("isActive").invoke(overlay);
			}
		};
	}

	static String read(String name) {
		return StaticHolder.resources.loadString(name);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
