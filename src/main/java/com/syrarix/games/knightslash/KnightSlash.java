/*
 * Sets up the game and sends the engine's callbacks to a state manager that holds four screens.
 * engineInitialized creates the fonts, the shared template objects, and the stages. It then
 * creates the board and slash states, which refer to each other, builds a save handler over both,
 * registers all four states and starts on the splash screen. Every frame, update and draw are
 * handed to the state manager. Collisions and object deaths go to the slash game, and the final
 * and dragon stages receive the dragon's remaining energy. Most of the other engine callbacks do
 * nothing or return false or null.
 */
package com.syrarix.games.knightslash;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.games.knightslash.platformspecials.EnemyAndItemsCollection;
import com.syrarix.games.knightslash.stages.DragonStage;
import com.syrarix.games.knightslash.stages.FinalStage;
import com.syrarix.games.knightslash.stages.Stages;
import com.syrarix.games.knightslash.states.BoardGame;
import com.syrarix.games.knightslash.states.SlashGame;
import com.syrarix.games.knightslash.states.Splash;
import com.syrarix.games.knightslash.states.Title;

/**
 * Knight Might: a board of chambers, each played as a slash game
 */
public class KnightSlash implements EngineCallback {

	// State ids, as the states' change() calls name them
	private static final int BOARD = 0;
	/**
	 * These ids are slots in the state manager, which is created with room for four states.
	 */
	private static final int SLASH = 1;
	private static final int TITLE = 2;
	private static final int SPLASH = 3;

	private static final int SCREEN_WIDTH = 800;
	private static final int SCREEN_HEIGHT = 480;
	private static final int TILE_SIZE = 32;

	public SaveStateHandler saveStateHandler;

	private StateManager stateManager;
	private SlashGame slashGame;
	private FinalStage finalStage;
	private DragonStage dragonStage;
	/**
	 * 800 / 32 by 480 / 32 gives 25 by 15 tiles.
	 */
	private V2 screenSizeInTiles = new V2(SCREEN_WIDTH / TILE_SIZE, SCREEN_HEIGHT / TILE_SIZE);
	// The slash game scrolls this one; the other screens stand still
	private V2 backgroundPosition = new V2();
	/**
	 * Nothing here changes it, so every screen except the slash game gets a fixed background
	 * origin.
	 */
	private V2 stillPosition = new V2();
	private V4 clippingArea = new V4();

	@Override
	public void createWindows(WindowCollection collection, Engine engine) {
	}

	@Override
	public void engineInitialized(Engine engine, AdapterCollection adapters, GameObjectPropertiesCollection properties) {
		engine.setNullScene(SCREEN_WIDTH, SCREEN_HEIGHT);

		Font largeFont = engine.getFontCollection().getFont("font_large.png");
		Font smallFont = engine.getFontCollection().getFont("font_small.png");

		Script script = new Script();

		GameObject pickups = new GameObject();
		pickups.setProperties(properties.get("pickups.g2d"));

		GameObject enemies = new GameObject();
		enemies.setProperties(properties.get("enemies.g2d"));
		// Enemies are given depth 1 so they are drawn at that layer.
		enemies.autoClipPadding = 160f;
		enemies.z = 1.0f;

		GameObject boardPieces = new GameObject();
		boardPieces.setProperties(properties.get("board_pieces.g2d"));

		GameObject diverse = new GameObject();
		diverse.setProperties(properties.get("diverse.g2d"));

		EnemyAndItemsCollection enemyCollection = new EnemyAndItemsCollection(engine, enemies, pickups, script);
		Stages stages = new Stages(engine, boardPieces, script, enemyCollection);
		// The stages behind FINAL and DRAGON must be these classes, or the casts throw
		// ClassCastException.
		finalStage = (FinalStage) stages.getStage(Stages.FINAL);
		dragonStage = (DragonStage) stages.getStage(Stages.DRAGON);

		BoardGame boardGame = new BoardGame(this, engine, diverse, stages, boardPieces, largeFont, smallFont);
		// The slash game receives the same backgroundPosition that getBackgroundPosition returns
		// during SLASH, so its scrolling moves the screen.
		slashGame = new SlashGame(engine, backgroundPosition, largeFont, smallFont, script, pickups, stages,
				enemyCollection.nullSpecial, diverse, boardGame);
		// The slash game needs the board game when it is created, so the board's link back to it
		// can only be set afterwards.
		boardGame.setSlashgame(slashGame);

		// Created only after both games exist, because it holds both of them.
		saveStateHandler = new SaveStateHandler(boardGame, slashGame);

		Title title = new Title(this, engine, largeFont, smallFont, engine.interpolationCollection.interpolation(5));
		Splash splash = new Splash(engine);

		FadeBlackTransition transition = new FadeBlackTransition(
				engine.imageCollection.getImage("unsourced/white32x32.png"), SCREEN_WIDTH, SCREEN_HEIGHT);
		// The capacity of 4 matches the four add calls that follow.
		stateManager = new StateManager(4, engine, transition);
		stateManager.add(BOARD, boardGame);
		stateManager.add(SLASH, slashGame);
		stateManager.add(TITLE, title);
		stateManager.add(SPLASH, splash);
		// The game starts on the splash screen; from there the states move between each other
		// using these ids.
		stateManager.set(SPLASH);
	}

	public SlashGame getSlashGame() {
		return slashGame;
	}

	@Override
	public boolean emmiterCreated(int method, GameObject gameObject, Script script, GameObjectManager manager, Engine engine, GameObject createdBy) {
		return false;
	}

	@Override
	public GameObject emmiterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy) {
		return null;
	}

	@Override
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables variables) {
		return false;
	}

	@Override
	public void objectCreated(GameObject object, GameObject createdBy, Engine engine) {
	}

	@Override
	public boolean collisionOccured(GameObject object1, GameObject object2, Engine engine) {
		// The knight ran into an enemy: true if the golden armour took it
		if ("main.g2d".equals(object1.propertiesName) && "enemies.g2d".equals(object2.propertiesName)) {
			// This only matches when the knight is the first object and the enemy the second; the
			// pair in reverse order is not checked here.
			return slashGame.knightHit(object2, object1);
		}
		// Fire hits a dragon: show the energy it is left with
		if ("enemies.g2d".equals(object1.propertiesName) && object1.extraInteger == SlashGame.OBJECT_DRAGON
				&& object2.objectType == GameObjectManager.MAIN_BULLET) {
			// The energy left after the hit is clamped at zero: a dragon with 3 energy hit by fire
			// with 5 shows 0, not -2.
			int energy = object1.energy - object2.energy;
			if (energy < 0) {
				energy = 0;
			}
			// Both stages are updated, so whichever one holds the dragon shows the correct value.
			finalStage.setDragonEnergy(energy);
			dragonStage.setDragonEnergy(energy);
		}
		return false;
	}

	@Override
	public void objectDead(GameObject object, Engine engine) {
		// Deaths that happen on the board, title or splash screens are not passed on.
		if (stateManager.isState(SLASH)) {
			slashGame.objectDead(object, engine);
		}
	}

	@Override
	public void draw(Engine engine) {
		stateManager.draw(engine);
	}

	@Override
	public void drawPressStartScreen(Engine engine) {
	}

	@Override
	public boolean shouldQuit() {
		return false;
	}

	@Override
	public boolean willDrawLayer(BackgroundLayerData data) {
		return false;
	}

	@Override
	public ColoredCharacterIntArray getText(String text) {
		return null;
	}

	@Override
	public V2 getScreenSizeInTiles() {
		return screenSizeInTiles;
	}

	@Override
	public void removed(GameObject removedObject, Engine engine) {
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return null;
	}

	@Override
	public Script getBulletPatternScript(int level) {
		return null;
	}

	@Override
	public GameObject getBulletPatternGameObject(int level, float offsetX, float offsetY) {
		return null;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject firingObject) {
		return null;
	}

	@Override
	public V2 getBackgroundPosition() {
		// Only the slash game's scrolling position is used; every other state gets the still
		// origin.
		if (stateManager.isState(SLASH)) {
			return backgroundPosition;
		}
		return stillPosition;
	}

	@Override
	public V4 getClippingArea() {
		return clippingArea;
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	@Override
	public void mainCharacterUpdate(int player, WindowInputHelper inputAdapter, Engine engine) {
	}

	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
		// Input and updates go only to the current state, so every game rule lives in the states.
		stateManager.update(engine, inputAdapters);
		return true;
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		// The engine keeps moving objects and the background on every screen, with the slash game
		// and the other states relying on it.
		return true;
	}

	@Override
	public void energyDecrease(int[] amount) {
	}

	@Override
	public void fireBulletPattern(int bulletPatternIndex, GameObject createdBy) {
	}

	@Override
	public void quickInit() {
	}
}
