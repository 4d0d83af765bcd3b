package com.syrarix.games.knightslash;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;
import com.syrarix.games.knightslash.stages.Stage;

/**
 * Lays the platforms the knight runs on, ahead of the scrolling screen:
 * runs of platform segments at changing heights with gaps between, and on
 * them the specials (enemies and items) of the stage. When the stage is
 * cleared it lays flat ground only and puts the exit.
 */
public class Platforms {

	private static final float SCREEN_WIDTH = 800;
	private static final float SEGMENT_WIDTH = 128;
	// The first ground starts behind the knight (it starts at x -40)
	private static final float START_X = -256;
	// No gaps and no specials before this
	private static final float SAFE_END_X = 768;
	// How far past the right side of the screen platforms are laid
	private static final float AHEAD = 256;
	private static final float GROUND_Y = 420;
	private static final float HIGHEST_Y = 300;
	// Less than the knight's climb (60), so steps up are walked
	private static final float STEP_Y = 40;
	private static final float GAP_UNIT = 32;
	private static final float GAP_CHANCE = 0.3f;
	private static final float SPECIAL_CHANCE = 0.6f;
	private static final int MAX_RUN = 3;
	/**
	 * The looks use animations 0 and 1 of platforms.g2d, so the exit is the next animation, 2.
	 */
	private static final int EXIT_ANIMATION = 2;
	private static final float EXIT_DISTANCE = 2 * SEGMENT_WIDTH;
	// Screen x where the exit comes to rest: the knight walks on alone to it
	private static final float EXIT_SCREEN_X = 680;
	// SlashGame scrolls (120 / speed) * 4 frames past the returned distance
	private static final float TRAILING_SCROLL = 480;
	private static final float PARALLAX = 0.5f;

	private Engine engine;
	private Script script = new Script();
	private GameObject platformInit = new GameObject();
	private GameObject exitInit = new GameObject();
	private Image2D[] backgrounds = new Image2D[2];
	/**
	 * Used for stages whose getPlatformSpecialTab returns null, so addSegment always has a table
	 * to draw from.
	 */
	private PlatformSpecial[] emptyTab = new PlatformSpecial[1];
	private PlatformSpecial[] specialTab;
	private int stageLooks;
	private float nextX;
	private float surfaceY;
	private boolean lastWasGap;
	private boolean stageClear;

	public Platforms(Engine engine, PlatformSpecial emptySpecial) {
		this.engine = engine;
		emptyTab[0] = emptySpecial;

		GameObjectProperties properties = engine.getGameObjectPropertiesCollection().get("platforms.g2d");
		platformInit.setProperties(properties);
		platformInit.autoClipPadding = SEGMENT_WIDTH * 2;

		exitInit.setProperties(properties);
		exitInit.animationRunnerVariables.animation = EXIT_ANIMATION;
		exitInit.autoClipPadding = SEGMENT_WIDTH * 2;

		backgrounds[0] = engine.imageCollection.getImage("bkg_outside.png");
		backgrounds[1] = engine.imageCollection.getImage("bkg_castle.png");
	}

	/**
	 * Starts a stage: safe ground under and ahead of the knight
	 * @param stageLooks 0 outside the castle, 1 inside
	 */
	public void init(int stageLooks, Stage stage) {
		this.stageLooks = stageLooks;
		specialTab = stage.getPlatformSpecialTab();
		if (specialTab == null) {
			specialTab = emptyTab;
		}
		stageClear = false;
		lastWasGap = false;
		surfaceY = GROUND_Y;
		nextX = START_X;
		// Lays plain segments from -256 up to 768, which is 8 segments of 128, with no gaps or
		// specials under the start.
		while (nextX < SAFE_END_X) {
			addSegment(false);
		}
	}

	public void update(V2 backgroundPosition) {
		// Lays until the ground reaches AHEAD past the right screen edge. For example, at scroll x
		// 1000 it lays up to 2056, and a whole run may overshoot that.
		while (nextX < backgroundPosition.x + SCREEN_WIDTH + AHEAD) {
			if (stageClear) {
				addSegment(false);
			} else {
				addRandom();
			}
		}
	}

	private void addRandom() {
		// Never two gaps in a row, so every gap is followed by ground.
		if (!lastWasGap && StaticHolder.math.random() < GAP_CHANCE) {
			// A gap is 2 to 4 units wide: 64, 96 or 128.
			nextX += GAP_UNIT * (2 + (int) (StaticHolder.math.random() * 3));
			lastWasGap = true;
			return;
		}
		lastWasGap = false;

		// Goes up a step, stays level or goes down a step (-40, 0 or +40) with equal chance, then
		// is clamped to 300..420.
		surfaceY += STEP_Y * ((int) (StaticHolder.math.random() * 3) - 1);
		if (surfaceY < HIGHEST_Y) {
			surfaceY = HIGHEST_Y;
		}
		if (surfaceY > GROUND_Y) {
			surfaceY = GROUND_Y;
		}

		// A run is 1 to 3 segments, all at the same height.
		int run = 1 + (int) (StaticHolder.math.random() * MAX_RUN);
		boolean special = StaticHolder.math.random() < SPECIAL_CHANCE;
		for (int i = 0; i < run; i++) {
			// At most one special per run, on the middle segment. run / 2 gives index 0 for a run
			// of 1 and index 1 for a run of 2 or 3.
			addSegment(special && i == run / 2);
		}
	}

	private void addSegment(boolean withSpecial) {
		// nextX is the segment's left edge, and the object is placed at its centre.
		platformInit.position.x = nextX + SEGMENT_WIDTH / 2;
		platformInit.position.y = surfaceY;
		// The animation index picks the outside or castle look, matching the index into
		// backgrounds.
		platformInit.animationRunnerVariables.animation = stageLooks;
		engine.gameObjectManager.addObject(GameObjectManager.ENEMY, platformInit, script);
		if (withSpecial) {
			// Needs a table of at least one entry. init puts the one-entry empty table in place of
			// null.
			specialTab[(int) (StaticHolder.math.random() * specialTab.length)].add(platformInit.position.x, surfaceY);
		}
		nextX += SEGMENT_WIDTH;
	}

	/**
	 * Lays only flat ground from now on and puts the exit on it
	 * @return how far the screen has to scroll, besides SlashGame's own
	 * trailing scroll, until the exit stands where the knight's walk ends
	 */
	public int setStageClear(V2 backgroundPosition) {
		stageClear = true;
		// The exit goes two segment widths past the laid ground. stageClear is now set, so update
		// lays flat ground under it at the same surfaceY.
		float exitX = nextX + EXIT_DISTANCE;
		exitInit.position.x = exitX;
		exitInit.position.y = surfaceY;
		engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACITVE, exitInit, script);
		// For example, exitX 3000 at scroll 1000 gives 3000 - 1000 - 680 - 480 = 840.
		return (int) (exitX - backgroundPosition.x - EXIT_SCREEN_X - TRAILING_SCROLL);
	}

	/**
	 * Draws the backdrop of the stage's looks, scrolling slower than the platforms
	 */
	public void draw(V2 backgroundPosition) {
		Image2D bkg = backgrounds[stageLooks];
		// For a non-negative scroll, x stays in (-width, 0], and the second copy at x + width
		// covers the rest. For example, scroll 1000 at half speed with width 800 gives x = -500.
		float x = -((backgroundPosition.x * PARALLAX) % bkg.getWidth());
		bkg.draw(x, 0, -bkg.getWidth() / 2, -bkg.getHeight() / 2, 0, 1, 1, 1f, 1f, 1f, 0, 1f, 1f, 1f, false);
		bkg.draw(x + bkg.getWidth(), 0, -bkg.getWidth() / 2, -bkg.getHeight() / 2, 0, 1, 1, 1f, 1f, 1f, 0, 1f, 1f, 1f, false);
	}
}
