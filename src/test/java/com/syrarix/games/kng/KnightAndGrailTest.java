/*
 * Builds Knight'n'Grail through GameHarness with the launcher's settings and lets the start-up
 * fail on the first room's scene. The tests then call the game's collision, death, creation and
 * frame callbacks directly, passing bare objects that carry only a name. Private fields of the
 * game, the rooms and the player are read and written by reflection. The engine is taken from the
 * rooms because GameMain's own is still null. Every scene load a step triggers is expected to fail
 * with the same file-not-found message, which loadFails checks, and results are read back from the
 * engine's running objects and windows.
 */
package com.syrarix.games.kng;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.syrarix.android.gdx.GameHarness;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.engine.Engine;
import com.syrarix.engine.background.LayerProperties;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.RunningGameObjectCollection;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowText;
import com.syrarix.games.GameStart;

/**
 * Knight'n'Grail as its launcher builds it. The rooms are scenes, which are not written: the start-up stops at the
 * load of the first room's scene, and every test goes on from the game and the engine built up to there.
 */
public class KnightAndGrailTest {
	/**
	 * One launcher instance, shared by every test, is passed as both of GameMain's launcher
	 * arguments.
	 */
	private static final com.syrarix.android.gdx.KnightAndGrail LAUNCHER = new com.syrarix.android.gdx.KnightAndGrail();

	private KnightAndGrail game;
	private Rooms rooms;
	private Engine engine;

	@Before
	public void startUpToTheFirstRoomsScene() throws Exception {
		// 352 by 192 is the screen size that the boss test's spawn points are measured against.
		loadFails("room_0_0.s2d", () -> GameHarness.start(new GameMain(GameStart.KNG, GameStart.PC, "resources/" + GameStart.KNG, LAUNCHER, LAUNCHER, 352, 192, true)));
		assertNull(get(GameHarness.main, "engine"));
		game = (KnightAndGrail) GameHarness.game();
		rooms = get(game, "rooms");
		engine = get(rooms, "engine");
		assertEquals("Castle Gate", rooms.getRoomName());
	}

	@Test
	public void elementFactorsInAFight() throws Exception {
		Player player = player();
		GameObject sword = sword();
		// sword() gives a fresh sword with energy 1, so the energy read after a hit is that hit's
		// factor: 1 for iron on water, 2 for lightning on water. The lightning bird, of the
		// sword's own element, leaves the sword alive, and the call returns true.
		assertFalse("the iron sword hits a water drop", game.collisionOccured(named("drop.g2d"), sword, engine));
		assertTrue(sword.dead);
		assertEquals(1, sword.energy);

		// The sword pickup's animation index is twice the element constant, the same index that
		// fly uses.
		pickUp("sword_pickup.g2d", player.playerElementHandling.swordAnimations[2 * ElementHandling.LIGHTNING]);
		sword = sword();
		assertFalse(game.collisionOccured(named("drop.g2d"), sword, engine));
		assertEquals("lightning strikes water twice as hard", 2, sword.energy);
		sword = sword();
		assertTrue("no effect on a lightning bird", game.collisionOccured(named("bird.g2d"), sword, engine));
		assertFalse(sword.dead);
		assertEquals(1, sword.energy);

		// The shield pickup is indexed by the element itself, without the doubling.
		pickUp("shield_pickup.g2d", player.playerElementHandling.shieldAnimations[ElementHandling.FIRE]);
		assertTrue("the fire shield stops the harm of fire", game.collisionOccured(named("main.g2d"), named("fire.g2d"), engine));
		assertFalse("but not of water", game.collisionOccured(named("main.g2d"), named("drop.g2d"), engine));
	}

	@Test
	public void eachSwordsFlight() throws Exception {
		Player player = player();
		GameObject sword = get(player, "swordObject"), main = get(player, "mainObject");
		float x = main.position.x - 12 * main.mirrored.x, y = main.position.y - 6;// the knight looks to the right

		// Ice covers 40 pixels in 10 frames, 4 a frame, straight ahead. Earth covers the same 40
		// at 45 degrees, 40 × cos 45° ≈ 28.28 on each axis, with y shrinking as it rises.
		List<float[]> flight = fly(player, ElementHandling.ICE, 10);
		assertArrayEquals("straight ahead", new float[] { x + 40, y, 0 }, flight.get(9), 0.01f);

		flight = fly(player, ElementHandling.EARTH, 10);
		assertArrayEquals("ahead and up at 45 degrees", new float[] { x + 28.28f, y - 28.28f, 0 }, flight.get(9), 0.01f);

		// Lightning goes 150 pixels ahead in 60 frames, 2.5 a frame. Its y is 42 above the start
		// at frame 20 and more than 100 below it by frame 60.
		flight = fly(player, ElementHandling.LIGHTNING, 60);
		assertEquals("lobbed ahead", x + 150, flight.get(59)[0], 0.01f);
		assertEquals("rising first", y - 42, flight.get(19)[1], 0.01f);
		assertTrue("then falling", flight.get(59)[1] > y + 100);

		// Iron's 200 frames are only a cap. fly stops at the first frame the swing reports over,
		// so the last sample is the catch, within 8 pixels of the knight's x and y minus 6.
		flight = fly(player, ElementHandling.IRON, 200);
		assertTrue("the boomerang flies out", flight.get(30)[0] > x + 80);
		float[] caught = flight.get(flight.size() - 1);
		assertEquals("and comes back into the hand", 1, caught[2], 0);
		assertTrue(Math.abs(caught[0] - main.position.x) <= 8 && Math.abs(caught[1] - (main.position.y - 6)) <= 8);
		assertEquals(0, sword.movement.speed, 0);
		assertEquals(player.playerElementHandling.getSwordIdleAnimation(), sword.animationRunnerVariables.animation);
	}

	@Test
	public void walkingOutOfARoomIntoTheConnectedOne() throws Exception {
		Player player = player();
		// without a scene the room has no size: the knight stands at its right edge and the fade to black is over
		loadFails("room_0_1.s2d", () -> player.transitionInDone(null, engine));
		assertEquals(0, rooms.currentWorld);
		assertEquals(1, rooms.currentRoom);
		assertEquals("Guardian Hall", rooms.getRoomName());
	}

	@Test
	public void anOrbOpensItsDoors() throws Exception {
		GameObject orb = named("orb.g2d");
		// extraInteger 0 marks this as orb 0.
		orb.extraInteger = 0;
		game.objectDead(orb, engine);
		assertTrue(rooms.getRoom(0, 0).isOrbDestroyed());
		assertEquals("door 0 opens (x: its tile, the null scene's tiles are 1 pixel), door 5 stays shut", Arrays.asList(10f), doorsOpening());
		Integer text = get(game, "orbDestroyText");
		assertEquals("\"A Door Gets Unlocked\" shows", 120, (int) text);
	}

	/**
	 * Fills the game's bossWeapons and bossUtils by reflection with fresh instances, then runs a
	 * boss fight in phases 1 and 3 and checks where each weapon comes from and that the boss's
	 * death ends the fight.
	 */
	@Test
	public void theBossesWeaponsAndTheRoomReopening() throws Exception {
		set(game, "bossWeapons", new BossWeapons(engine.getGameObjectPropertiesCollection(), engine.getScriptCollection()));
		set(game, "bossUtils", new BossUtils());
		GameObject boss = named("boss_1.g2d");
		game.objectCreated(boss, null, engine);
		engine.getGlobalEvents().setEvent(0, 1);// the boss' script starts the fight and locks the camera on its room
		engine.getGlobalEvents().cameraMove = false;
		// fight counts frames from 1 and ignores enemies already running, so 120 is the frame of
		// the first fireball after the boss was created.
		List<String> fired = fight(1, 120);
		assertEquals(Arrays.asList("fireball.g2d@120"), fired);
		GameObject fireball = enemies().get(0);
		// y grows downward. -8 is just above the 192-pixel screen and 200 just below it, and an
		// iceball's x of -8 or 360 is just off either side of the 352-pixel width. 270 and 90 are
		// the headings for falling and rising.
		assertEquals("from above the screen, falling", -8, fireball.position.y, 0);
		assertEquals(270, fireball.movement.angle, 0);

		// This call starts a new frame count: phase 3 fires at 90 and at 140, fifty frames apart.
		fired = fight(3, 140);
		assertEquals("phase 3 adds iceballs and spears, every 50 frames", Arrays.asList("iceball.g2d@90", "spear.g2d@140"), fired);
		GameObject iceball = enemies().get(1), spear = enemies().get(2);
		assertTrue("from a side", iceball.position.x == -8 || iceball.position.x == 360);
		assertEquals("from below the screen, rising", 200, spear.position.y, 0);
		assertEquals(90, spear.movement.angle, 0);

		game.objectDead(boss, engine);
		assertTrue("the room is open again", engine.getGlobalEvents().cameraMove);
		assertEquals(0, engine.getGlobalEvents().getEvent(0), 0);
		for (GameObject weapon : enemies()) {
			assertTrue(weapon.energy <= 0);
		}
		assertEquals("the great door 5 opens", Arrays.asList(20f), doorsOpening());
		assertEquals(Arrays.asList(), fight(3, 200));
	}

	@Test
	public void aRunesText() throws Exception {
		set(game, "runeButtonPressed", true);// X pressed
		GameObject rune = named("rune.g2d");
		rune.extraInteger = 4;
		assertTrue(game.collisionOccured(named("main.g2d"), rune, engine));
		assertEquals(Arrays.asList("Elements", "A shield of the same element as a foe stops all harm from it. A sword of the same element does it no harm."), texts("rune_w1"));
		press(Keys.Z);// Back
		// Allows at most 25 frames for the window to fade out once Back is pressed.
		for (int frame = 0; frame < 25 && engine.windowCollection.isWindowShown(); frame++) {
			engine.update();// fades out
		}
		assertFalse(engine.windowCollection.isWindowShown());
	}

	@Test
	public void gameOverAndRestart() throws Exception {
		Player player = player();
		loadFails("room_0_1.s2d", () -> player.transitionInDone(null, engine));// into the Guardian Hall
		// playerHitNonMoveCounter is zeroed before each of the four deaths. The Game Over window
		// must show only after the fourth.
		for (int hit = 1; hit <= 4; hit++) {
			assertFalse(engine.windowCollection.isWindowShown());
			player.playerHitNonMoveCounter = 0;
			game.objectDead(named("main.g2d"), engine);
		}
		assertEquals(Arrays.asList("Game Over"), texts("game_over"));
		assertFalse(((GameObject) get(player, "mainObject")).active);
		press(Keys.Z);// Restart
		assertTrue(get(game, "shouldRestartGame"));
		// The restart happens on the next engine update, whose load of room_0_0 fails. The flag is
		// cleared and the first room is current again.
		loadFails("room_0_0.s2d", () -> engine.update());// the game starts again in the first room
		assertFalse(get(game, "shouldRestartGame"));
		assertEquals(0, rooms.currentRoom);
	}

	@Test
	public void elementRules() throws Exception {
		ElementHandling elements = get(game, "elementHandling");
		String[] enemies = { "bird.g2d", "drop.g2d", "face.g2d", "fire.g2d", "spear.g2d" };
		int[] element = { ElementHandling.LIGHTNING, ElementHandling.WATER, ElementHandling.ICE, ElementHandling.FIRE, ElementHandling.EARTH };
		String[] strongAgainst = { "drop.g2d", "fire.g2d", "spear.g2d", "face.g2d", "bird.g2d" };
		for (int i = 0; i < element.length; i++) {
			for (String enemy : enemies) {
				int expected = enemy.equals(enemies[i]) ? 0 : enemy.equals(strongAgainst[i]) ? 2 : 1;
				assertEquals(element[i] + " against " + enemy, expected, elements.getCollisionEfficencyFactor(element[i], enemy));
			}
			assertEquals("iron", 1, elements.getCollisionEfficencyFactor(ElementHandling.IRON, enemies[i]));
			assertEquals("an enemy of no element", 1, elements.getCollisionEfficencyFactor(element[i], "urn.g2d"));
		}
	}

	@Test
	public void doorRules() throws Exception {
		Map map = engine.background.getMap(-1);// the null scene's map stands for the room's
		// Indexed as [layer][column][row]: 5 layers of 22 by 12 tiles, all set to 7, so any tile a
		// door clears shows up as EMPTY_TILE.
		map.map = new int[5][22][12];
		for (int[][] layer : map.map) {
			for (int[] column : layer) {
				Arrays.fill(column, 7);
			}
		}
		map.layerProperties = new LayerProperties[5];
		map.widthInTiles = 22;
		map.heightInTiles = 12;
		map.tileWidth = map.tileHeight = 16;

		rooms.dragonOrbDestroyed(1, engine);
		rooms.openDoorWithNumber(1);
		assertEquals("no door has orb 1 or number 1", Arrays.asList(), doorsOpening());
		// Door 5 is opened twice to check that it spawns one door object. Its x of 320 is column
		// 20 times the 16-pixel tile.
		rooms.openDoorWithNumber(5);
		rooms.openDoorWithNumber(5);
		assertEquals("door 5 opens once", Arrays.asList(320f), doorsOpening());
		// Only rows 8 to 10 of column 20 are cleared, on layers 1 to 4. Layer 0, rows 7 and 11,
		// and the columns on either side keep tile 7.
		for (int layer = 0; layer < 5; layer++) {
			for (int y = 7; y <= 11; y++) {
				boolean door = layer > 0 && y >= 8 && y <= 10;
				assertEquals("layer " + layer + " y " + y, door ? Map.EMPTY_TILE : 7, map.map[layer][20][y]);
				assertEquals(7, map.map[layer][19][y]);
				assertEquals(7, map.map[layer][21][y]);
			}
		}

		// From room 1, a knight at x 4 leaving through the left edge must be sent to room 0, whose
		// scene load then fails.
		rooms.currentRoom = 1;
		GameObject knight = named("main.g2d"), knightInit = named("main.g2d");
		knight.position.x = 4;
		knight.position.y = 160;
		loadFails("room_0_0.s2d", () -> rooms.walkedOutTheDoor(engine, RoomConnection.LEFT, game.backgroundPosition, knight, knightInit, null));
		assertEquals("the exit leads back too", 0, rooms.currentRoom);
		assertEquals(0, rooms.currentWorld);
	}

	@Test
	public void bossWeaponRules() throws Exception {
		set(game, "bossWeapons", new BossWeapons(engine.getGameObjectPropertiesCollection(), engine.getScriptCollection()));
		engine.getGlobalEvents().setEvent(0, 1);
		game.objectCreated(named("boss_1.g2d"), null, engine);
		// A fresh boss is created before each fight, and each fight's first weapon is expected at
		// frame 120. Phase 2 alternates iceball and fireball every 70 frames, phase 1 fires
		// fireballs every 90, and phase 3 cycles fireball, iceball and spear every 50.
		assertEquals("phase 2: iceballs and fireballs every 70 frames", Arrays.asList("iceball.g2d@120", "fireball.g2d@190", "iceball.g2d@260"), fight(2, 260));
		game.objectCreated(named("boss_1.g2d"), null, engine);
		assertEquals("below phase 1 is phase 1", Arrays.asList("fireball.g2d@120", "fireball.g2d@210"), fight(0, 210));
		game.objectCreated(named("boss_1.g2d"), null, engine);
		assertEquals("above phase 3 is phase 3", Arrays.asList("fireball.g2d@120", "iceball.g2d@170", "spear.g2d@220", "fireball.g2d@270"), fight(7, 270));
	}

	// the player, built as engineInitialized builds it after the first room's scene
	private Player player() throws Exception {
		Player player = new Player(engine, engine.getGameObjectPropertiesCollection(), game.backgroundPosition, rooms, game.backgroundPosition);
		set(game, "player", player);
		return player;
	}

	private void pickUp(String name, int animation) {
		// The pickup takes effect through the game's objectDead, with extraInteger holding the
		// sword or shield animation index.
		GameObject pickup = named(name);
		pickup.extraInteger = animation;
		game.objectDead(pickup, engine);
	}

	// throws the sword of the element and lets it fly as the engine moves it: x, y and 1 when the flight is over
	private List<float[]> fly(Player player, int element, int frames) throws Exception {
		pickUp("sword_pickup.g2d", player.playerElementHandling.swordAnimations[2 * element]);
		GameObject sword = get(player, "swordObject"), main = get(player, "mainObject");
		SwordSwingInterface swing = player.playerElementHandling.getCurrentSwing();
		// The position is advanced by the sword's movement before swing.update, so each sample
		// holds both the move and any course change the swing made.
		swing.throwSword(engine, sword, main);
		List<float[]> flight = new ArrayList<>();
		for (int i = 0; i < frames; i++) {
			sword.movement.move(sword.position);
			boolean over = swing.update(engine, sword, main);
			flight.add(new float[] { sword.position.x, sword.position.y, over ? 1 : 0 });
			// The list ends at the first finished frame, so it can hold fewer than frames samples.
			if (over) {
				break;
			}
		}
		return flight;
	}

	// the fight's frames in the phase: the weapons fired, with the frame each came at
	private List<String> fight(float phase, int frames) {
		engine.getGlobalEvents().setEvent(1, phase);
		List<String> fired = new ArrayList<>();
		int before = enemies().size();
		for (int frame = 1; frame <= frames; frame++) {
			game.frameUpdate(engine, engine.inputHelpers);
			List<GameObject> enemies = enemies();
			// A frame that adds more than one enemy is recorded under the first new one only.
			if (enemies.size() > before) {
				fired.add(enemies.get(before).propertiesName + "@" + frame);
				before = enemies.size();
			}
		}
		return fired;
	}

	private List<GameObject> enemies() {
		return active(GameObjectManager.ENEMY, null);
	}

	private List<Float> doorsOpening() {
		List<Float> x = new ArrayList<>();
		for (GameObject door : active(GameObjectManager.NON_INTERACITVE, "door.g2d")) {
			x.add(door.position.x);
		}
		return x;
	}

	private List<GameObject> active(int type, String name) {
		RunningGameObjectCollection collection = engine.gameObjectManager.getRunningObjects(type);
		List<GameObject> found = new ArrayList<>();
		for (int i = 0; i < collection.getNumberOfActiveObjects(); i++) {
			if (name == null || name.equals(collection.get(i).propertiesName)) {
				found.add(collection.get(i));
			}
		}
		return found;
	}

	private List<String> texts(String window) throws Exception {
		assertTrue(window, engine.windowCollection.isWindowShown(window));
		List<String> texts = new ArrayList<>();
		for (WindowComponent c : engine.windowCollection.getCurrentWindow().getChildren()) {
			if (c instanceof WindowText) {
				// WindowText's private finalText holds the shown characters as ints, which are
				// turned back into a String one char at a time.
				ColoredCharacterIntArray shown = get(c, "finalText");
				StringBuilder text = new StringBuilder();
				for (int i = 0; i < shown.size(); i++) {
					text.append((char) shown.get(i));
				}
				texts.add(text.toString());
			}
		}
		return texts;
	}

	// engine frames while the shown window fades in, then the key pressed for one (the game waits behind the window)
	private void press(int key) {
		// Runs through GameHarness.on. Twenty-five frames let the window fade in, then comes key
		// down, one update and key up.
		GameHarness.on(() -> {
			for (int i = 0; i < 25; i++) {
				engine.update();
			}
			Gdx.input.getInputProcessor().keyDown(key);
			engine.update();
			Gdx.input.getInputProcessor().keyUp(key);
			return null;
		});
	}

	private static GameObject sword() {
		GameObject sword = named("main_sword.g2d");
		sword.energy = 1;
		return sword;
	}

	private static GameObject named(String name) {
		// A bare object with only its properties name set, which is enough for the game's checks
		// that go by that name.
		GameObject go = new GameObject();
		go.propertiesName = name;
		return go;
	}

	private static void loadFails(String scene, Runnable run) {
		Throwable t = null;
		try {
			run.run();
		} catch (AssertionError e) {
			// An AssertionError passes on its cause, while a GdxRuntimeException is taken as it
			// is. If run throws nothing, or the cause is null, t stays null and assertNotNull
			// fails.
			t = e.getCause();
		} catch (GdxRuntimeException e) {
			t = e;
		}
		assertNotNull("scenes/" + scene + " is not written", t);
		assertEquals("File not found: resources/kng/scenes/" + scene + " (Internal)", t.getMessage());
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(Object o, String name) throws Exception {
		return (T) field(o.getClass(), name).get(o);
	}

	private static void set(Object o, String name, Object value) throws Exception {
		field(o.getClass(), name).set(o, value);
	}

	private static Field field(Class<?> c, String name) throws Exception {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			// Walks up the superclasses. A name found in no class reaches the null superclass of
			// Object and ends in a NullPointerException.
			return field(c.getSuperclass(), name);
		}
	}
}
