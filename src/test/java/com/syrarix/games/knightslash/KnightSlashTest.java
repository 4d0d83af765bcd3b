/*
 * Builds Knight Might through GameHarness at 800 by 480 and plays it with touches and keys. It
 * waits for state changes with until, which checks every 5 frames for the target state with no
 * transition running. Some tests go through title, board, slash game and shop, while others drive
 * buttons, platforms, specials and popups directly inside on(...). Saves are cleared before every
 * test and after the class. StaticHolder.math is replaced so that a dice of 0 or more fixes every
 * draw made through it.
 */
package com.syrarix.games.knightslash;

import static com.syrarix.android.gdx.GameHarness.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.GameHarness;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.android.gdx.MathAdapterImpl;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V2int;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.GameStart;
import com.syrarix.games.knightslash.platformspecials.EnemyAndItemsCollection;
import com.syrarix.games.knightslash.popup.SimplePopup;
import com.syrarix.games.knightslash.popup.SingelRowPopup;
import com.syrarix.games.knightslash.shop.ButtonActionReceiver;
import com.syrarix.games.knightslash.shop.Buttons;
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
	// the tile right of the start (0,4): the first key stage
	static final int KEY_TILE_X = 78 + 68, KEY_TILE_Y = 70 + 4 * 68;

	KnightSlash game;
	SlashGame slash;
	/**
	 * -1 keeps the real random numbers. The replaced math reads this field on every call, so a
	 * change takes effect at once.
	 */
	double dice = -1;

	@Before
	public void noSave() {
		clearSaves();
	}

	@AfterClass
	public static void clearSaves() {
		GameHarness.clearSaves("knightslash");
	}

	/** Starts the game as the launcher's main does and waits for the title. */
	void startToTitle() {
		startGame();
		until(Title.class, 300);
	}

	void startGame() {
		com.syrarix.android.gdx.KnightSlash launcher = new com.syrarix.android.gdx.KnightSlash();
		GameMain gameMain = new GameMain(GameStart.KNIGHTSLASH, GameStart.PC, "resources/" + GameStart.KNIGHTSLASH,
				launcher, launcher, 800, 480, true, false, true);
		gameMain.setFacebookAndAdsInterface(launcher, launcher);
		start(gameMain);
		game = (KnightSlash) game();
		slash = game.getSlashGame();
		// The math adapter is swapped only after start returns, so draws made during start-up are
		// not fixed by dice.
		StaticHolder.math = new MathAdapterImpl() {
			@Override
			public double random() {
				return dice < 0 ? super.random() : dice;
			}
		};
	}

	void newGame() {
		touch(400, 200);
		until(BoardGame.class, 100);
		frames(2);
	}

	/** Moves from the start to the first key stage and waits for its slash game. */
	void toKeyStage() {
		// Tiles are 68 pixels apart from (78, 70), so the key tile is column 1, row 4.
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
		// Adds the stage's special at index 8 at x 300 on y 420, the ground height the platforms
		// test measures. The knight then has up to 800 frames to finish and return to the board.
		keyStage.getPlatformSpecialTab()[8].add(300, 420);
		until(BoardGame.class, 800);
	}

	@Test
	public void titleStartsANewGame() {
		startToTitle();
		// (400, 300) is Continue, which does nothing without a save, so 60 frames later the title
		// must still be current.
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
		// Column 3 of row 4 is three tiles from the start, so the touch must not leave the board.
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
		// A key costs 50: it is refused at 0 coins, and buying it at 60 leaves 10.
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
		// S is back: the first press closes the reopened shop, and the second leaves the board for
		// the title.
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
		// At 0.5 the stage is lost: one of the two lives goes, the cursor returns to column 0, and
		// nothing is saved.
		until(BoardGame.class, 600);
		assertEquals(1, slash.getLives());
		assertEquals("back on the start", 0, ((V2int) get(board(), "cursorPos")).x);
		assertEquals("not cleared", 2, ((BoardTile[][]) get(board(), "tiles"))[1][4].getStageNumber());
		assertFalse(game.saveStateHandler.gotSaveFile);
	}

	@Test
	public void aSavedGameContinuesFromTheTitle() {
		startToTitle();
		winKeyStage();
		// The second start builds a new game whose keys stay 0 until Continue loads the save.
		startToTitle();
		assertTrue(game.saveStateHandler.gotSaveFile);
		assertEquals(0, slash.getKeys());
		touch(400, 300);
		until(BoardGame.class, 100);
		assertEquals(1, slash.getKeys());
		assertEquals(2, slash.getLives());
		assertEquals(1, ((V2int) get(board(), "cursorPos")).x);
		BoardTile[][] tiles = get(board(), "tiles");
		assertEquals(9, tiles[1][4].getStageNumber());
	}

	// ---- rules of the classes the jobs rest on ----

	@Test
	public void shopRefusesWhatTheKnightOwnsAndGildsIt() {
		startToTitle();
		newGame();
		final KnightBoy knight = slash.getKnightBoy();
		touch(744, 24);
		// With 500 coins, the gold sword costs 150 (350 left), the gold body 200 (150 left) and a
		// life 100 (50 left).
		slash.setCoins(500);
		touch(400, 278);
		assertTrue(knight.hasGoldSword);
		assertEquals(350, slash.getCoins());
		touch(400, 278);
		assertEquals("owned: not sold again", 350, slash.getCoins());
		touch(400, 342);
		assertTrue(knight.hasGoldBody);
		assertEquals(150, slash.getCoins());
		assertSame(engine().imageCollection.getImage("main_gold_sword.png"), partImage(0));
		assertSame(engine().imageCollection.getImage("main_body_gold.png"), partImage(1));
		touch(400, 214);
		touch(400, 214);
		assertEquals("one life for 100, the second refused", 3, slash.getLives());
		assertEquals(50, slash.getCoins());
	}

	@Test
	public void buttonsFireOnlyTheActiveButtonTouched() {
		startGame();
		on(new Callable<Void>() {
			public Void call() {
				final int[] got = { -1 };
				ButtonActionReceiver receiver = new ButtonActionReceiver() {
					public boolean buttonPressed(int id) {
						got[0] = id;
						return id == 0;
					}
				};
				Buttons buttons = new Buttons(engine(), 3, engine().getFontCollection().getFont("font_small.png"));
				buttons.add(0, "Stay", false);
				buttons.add(1, "Go", true);
				buttons.add(2, "Never", false);
				// Only buttons 0 and 1 are activated, so a touch at (230, 120) still hits button 0
				// placed at (200, 100).
				buttons.activate(0, 200, 100, receiver);
				buttons.activate(1, 600, 100, receiver);
				assertFalse(buttons.pressed(400, 100));
				assertFalse("never activated", buttons.pressed(0, 0));
				assertTrue(buttons.pressed(230, 120));
				assertEquals(0, got[0]);
				// The receiver's answer decides whether a button stays: true for id 0 keeps it,
				// false for id 1 removes it.
				assertTrue("stays while its receiver says so", buttons.pressed(200, 100));
				assertTrue(buttons.pressed(600, 100));
				assertEquals(1, got[0]);
				assertFalse("gone once its receiver says so", buttons.pressed(600, 100));
				buttons.deActivateAll();
				assertFalse(buttons.pressed(200, 100));
				return null;
			}
		});
	}

	@Test
	public void platformsLaySafeGroundGapsAndTheExit() {
		startGame();
		dice = 0.1;
		on(new Callable<Void>() {
			public Void call() {
				Stages stages = get(slash, "stages");
				Platforms platforms = new Platforms(engine(), stages.getStage(Stages.FIRST_KEY).getPlatformSpecialTab()[0]);
				// Cleared first, so the counts below see only what init and update lay.
				engine().gameObjectManager.clearAll();
				platforms.init(1, stages.getStage(Stages.CROWN));
				assertEquals("flat ground from behind the knight to the screen's end", 8, objects(0, "platforms.g2d", 420));
				V2 camera = new V2();
				platforms.update(camera);
				// to 1056: a gap of 64, a segment a step (40) up, a gap, a segment a step further up
				assertEquals(8, objects(0, "platforms.g2d", 420));
				assertEquals(1, objects(0, "platforms.g2d", 380));
				assertEquals(1, objects(0, "platforms.g2d", 340));
				assertEquals("the empty special puts nothing", 0, objects(0, "enemies.g2d", -1));
				int distance = platforms.setStageClear(camera);
				GameObject exit = engine().gameObjectManager.getRunningObjects(GameObjectManager.NON_INTERACITVE).get(0);
				assertEquals(2, exit.animationRunnerVariables.animation);
				assertTrue(distance > 0 && exit.position.x > 1056);
				camera.x = 3000;
				platforms.update(camera);
				// The one piece at 340 from before, plus 23 pieces over the 2944 pixels from 1152
				// to 4096, 128 each.
				assertEquals("only gapless flat ground after the clear, from 1152 to 4096", 1 + 23, objects(0, "platforms.g2d", 340));
				return null;
			}
		});
	}

	@Test
	public void enemiesAndItemsSpawnAsSlashGameCountsThem() {
		startGame();
		on(new Callable<Void>() {
			public Void call() {
				Stages stages = get(slash, "stages");
				EnemyAndItemsCollection c = get(stages.getStage(Stages.FINAL), "enemyCollection");
				PlatformSpecial[] specials = { c.frog, c.chest, c.spider, c.axe, c.spear, c.spike, c.brick, c.mist, c.dragon,
						c.dragonFire, c.bat, c.ladyBug, c.smallDragon };
				// Expected extraInteger and animation for each special in order. The small dragon
				// shares 10 with the dragon.
				int[] kinds = { 0, 1, 2, 3, 4, 5, 6, 8, 10, 11, 12, 13, 10 };
				engine().gameObjectManager.clearAll();
				for (int i = 0; i < specials.length; i++) {
					specials[i].add(i * 50, 420);
					GameObject go = engine().gameObjectManager.getRunningObjects(GameObjectManager.ENEMY).get(i);
					assertEquals(kinds[i], go.extraInteger);
					assertEquals(kinds[i], go.animationRunnerVariables.animation);
					assertEquals(i * 50, go.position.x, 0);
				}
				c.nullSpecial.add(0, 420);
				assertEquals(specials.length, objects(GameObjectManager.ENEMY, null, -1));
				c.key.add(0, 420);
				GameObject key = engine().gameObjectManager.getRunningObjects(GameObjectManager.PICKUP).get(0);
				assertEquals(3, key.animationRunnerVariables.animation);
				Stage keyStage = stages.getStage(Stages.KEY);
				// init resets the key stage before the key's death is registered, and one dead key
				// completes it.
				keyStage.init();
				keyStage.registerObjectDead(key);
				assertTrue("the key stage counts it", keyStage.isStageComplete(0));
				return null;
			}
		});
	}

	@Test
	public void popupsShowForTheirTimeThenGo() {
		startGame();
		on(new Callable<Void>() {
			public Void call() {
				NinePatchBackground bkg = new NinePatchBackground(engine().imageCollection.getImage("popup_9p.png"), "", 1);
				Font font = engine().getFontCollection().getFont("font_small.png");
				SimplePopup two = new SimplePopup(bkg, font, font, engine().interpolationCollection);
				SingelRowPopup one = new SingelRowPopup(bkg, font, engine().interpolationCollection);
				ColoredCharacterIntArray text = new ColorFormatedText("Key!").getColoredText();
				two.set(text, text, 400, 100, 10);
				one.set(text, 400, 60, 10);
				// Each popup is updated and drawn once a frame. The two-row one stays active
				// through frame 49 (20 + 10 + 20 = 50), the single-row one through frame 39 (15 +
				// 10 + 15 = 40).
				for (int i = 1; i <= 50; i++) {
					two.update();
					one.update();
					two.draw();
					one.draw();
					assertEquals("in 20, 10 frames, out 20", i < 50, get(two, "active"));
					assertEquals("in 15, 10 frames, out 15", i < 40, get(one, "active"));
				}
				one.set(text, 400, 60, 10);
				one.clear();
				assertFalse((Boolean) get(one, "active"));
				return null;
			}
		});
	}

	/** Counts the active objects of an array made from the properties (null: any) standing at y (-1: anywhere). */
	int objects(int array, String properties, float y) {
		int n = 0;
		// Only the first 100 slots of the array are scanned, whether active or not.
		for (int i = 0; i < 100; i++) {
			GameObject go = engine().gameObjectManager.getRunningObjects(array).get(i);
			n += go.active && (properties == null || properties.equals(go.propertiesName)) && (y < 0 || go.position.y == y) ? 1 : 0;
		}
		return n;
	}

	/** The picture the knight model shows for a part (main.p2d's joints: sword, body, ...) */
	Image2D partImage(int part) {
		Image2D[] images = get(engine().animatedObjects.get("main.p2d").animations[4].frames[0].rootJoint.children[part].image, "images");
		return images[0];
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
		// Checks on the game's thread, then runs 5 frames, so max is spent in steps of 5. The
		// state is checked once more before failing.
		for (int i = 0; i < max && !on(reached); i += 5) {
			frames(5);
		}
		assertTrue(stateClass.getSimpleName() + " not reached, at " + state(), on(reached));
	}

	static Callable<Boolean> isActive(final Object overlay) {
		return new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Finds and calls the overlay's public no-argument isActive by reflection.
				return (Boolean) overlay.getClass().getMethod("isActive").invoke(overlay);
			}
		};
	}

	static String read(String name) {
		return StaticHolder.resources.loadString(name);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		// Walks from the object's class through every superclass. A field found in none fails with
		// an AssertionError naming it, and so does an access error.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
