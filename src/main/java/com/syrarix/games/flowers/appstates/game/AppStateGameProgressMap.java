/*
 * Shows the route through the eight stages between stages, then passes the previous state's result
 * unchanged to the "playing" state. init clears the game objects and reads the zero-based "stage"
 * from that result. frameUpdate counts updates in timer and asks the state manager for "playing"
 * once. draw uses stage and timer to colour the markers: earlier stages green, later ones dim
 * grey, and the coming one larger and blinking.
 */
package com.syrarix.games.flowers.appstates.game;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.appstates.AppState;
import com.syrarix.games.flowers.appstates.AppStateResult;

/**
 * Shown before the first stage of a game and between stages: the route
 * through the stages with the coming one marked. After a pause, or the
 * fire button, it goes on to "playing" with the same result ("stage", "strider").
 */
public class AppStateGameProgressMap implements AppState {

	private static final int STAGES = 8;
	/**
	 * Counted in frameUpdate calls: leaving happens on the 180th update unless button 4 comes
	 * first.
	 */
	private static final int SHOW_TIME = 60 * 3;
	private static final int STAGE_SPACING = 40;
	/**
	 * Left end of the route, placed so the whole route is centred on x 176: 176 - 7 * 40 / 2 = 36,
	 * so the markers sit at 36, 76, … 316.
	 */
	private static final int ROUTE_X = 176 - (STAGES - 1) * STAGE_SPACING / 2;
	private static final int ROUTE_Y = 96;
	
	private V2 backgroundPosition = new V2();
	private Font font;
	private Image2D whiteSquare;
	private String[] stageNumbers = new String[STAGES];
	private String[] stageTitles = new String[STAGES];
	private int titleX;
	private AppStateResult result;
	private int stage;
	private int timer;
	private boolean leaving;
	
	public AppStateGameProgressMap(Engine engine) {
		font = engine.getFontCollection().getFont("font.png");
		whiteSquare = engine.imageCollection.getImage("unsourced/white32x32.png");
		
		for (int i = 0; i < STAGES; i++) {
			stageNumbers[i] = "" + (i + 1);
			stageTitles[i] = "Stage " + (i + 1);
		}
		
		// Centred on 176 using the width of "Stage 1"; titles for stages 1 to 8 all have the same
		// number of characters.
		titleX = 176 - font.getWidth(stageTitles[0]) / 2;
	}
	
	@Override
	public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
		engine.setNullScene();
		
		engine.gameObjectManager.clearAll();
		
		result = lastStateResult;
		// Zero-based, and it must be 0 to 7 because draw uses it to index stageTitles.
		stage = result.get("stage");
		
		timer = 0;
		leaving = false;
	}

	@Override
	public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		timer += 1;
		
		// The leaving flag makes sure next is called only once, even if button 4 is pressed again
		// later or the timer passes SHOW_TIME.
		if (!leaving && (timer == SHOW_TIME || inputAdapters[0].isPressedUnrepeated(4))) {
			leaving = true;
			parentStateManager.next("playing", 30, result);
		}
		
		return true;
	}
	
	@Override
	public void draw() {
		// the route
		whiteSquare.draw(176, ROUTE_Y, 0, 0, 0, 1, 1, 0.4f, (STAGES - 1) * STAGE_SPACING / 32f, 2 / 32f, 3, Font.LIGHT_GRAY.r, Font.LIGHT_GRAY.g, Font.LIGHT_GRAY.b, false);
		
		// the part already travelled
		if (stage > 0) {
			// The green bar covers the route from the first marker to the current one. Its centre
			// x is halfway along and its width is stage * 40, scaled from the 32 pixel square. For
			// stage 2 the centre is 36 + 40 = 76 and the width is 80. Depth 3.1 puts it over the
			// grey route at 3.
			whiteSquare.draw(ROUTE_X + stage * STAGE_SPACING / 2, ROUTE_Y, 0, 0, 0, 1, 1, 1, stage * STAGE_SPACING / 32f, 2 / 32f, 3.1f, Font.GREEN.r, Font.GREEN.g, Font.GREEN.b, false);
		}
		
		for (int i = 0; i < STAGES; i++) {
			int x = ROUTE_X + i * STAGE_SPACING;
			EngineColor color = Font.LIGHT_GRAY;
			float alpha = 0.5f;
			float size = 8;
			
			if (i < stage) {
				color = Font.GREEN;
				alpha = 1;
			} else if (i == stage) {
				// Switches between yellow and white every 15 updates.
				color = (timer % 30 < 15) ? Font.YELLOW : Font.WHITE;
				alpha = 1;
				size = 12;
			}
			
			whiteSquare.draw(x, ROUTE_Y, 0, 0, 0, 1, 1, alpha, size / 32f, size / 32f, 3.5f, color.r, color.g, color.b, false);
			// Centres the number under its marker by shifting it half a character width left, 10
			// pixels below the route.
			font.drawText(x - font.characterWidth / 2, ROUTE_Y + 10, stageNumbers[i], 1, Font.BLACK, color, alpha);
		}
		
		font.drawText(titleX, ROUTE_Y - 28, stageTitles[stage], 1, Font.BLACK, Font.YELLOW);
	}

	@Override
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return false;
	}

	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		return false;
	}

	@Override
	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
	}

	@Override
	public void objectDead(GameObject go, Engine e) {
	}

	@Override
	public V2 getBackgroundPosition() {
		return backgroundPosition;
	}

	@Override
	public void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine) {
	}

	@Override
	public void done(Engine engine) {
	}

	@Override
	public ColoredCharacterIntArray getTextFor(String text) {
		return null;
	}
}
