/*
 * Shows a short logo screen for 180 frames, or until button 4 or 6 is pressed, and then moves the
 * parent to the state named by nextState. The "start" flag in the result is 1 when the screen was
 * skipped and 0 when it timed out. Drawing happens only when the platform passed to the
 * constructor matches the constant tested in draw. On other platforms the screen stays empty for
 * the same time.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.GameStart;
import com.syrarix.games.flowers.AppStateManager;

public class AppStateLogos implements AppState {

	private int logosTimer = 0;
	private V2 bkgPos = new V2();
	private AppStateResult res = new AppStateResult(1);
	private Font font;
	Image2D rgcdLogo;
	private int platform;
	private String nextState;
	
	public AppStateLogos(Engine engine, int platform, String nextState) {
		this.nextState = nextState;
		this.platform = platform;
		
		font = engine.getFontCollection().getFont("font.png");
		
		// Loaded at construction on every platform, although only one platform draws it.
		rgcdLogo = engine.imageCollection.getImage("unsourced/rgcd_logo.png");
		
		res.put("start", 0);
	}
	
	@Override
	public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
		engine.setNullScene();
		
		engine.gameObjectManager.clearAll();
		
		logosTimer = 0;
	}

	@Override
	public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		
		// Either button skips; returning at once means the timer code does not run on that frame.
		if (inputAdapters[0].isPressedUnrepeated(4) || inputAdapters[0].isPressedUnrepeated(6)) {
			engine.soundEffectCollection.get("sounds/ping.wav").play(1, false);
			res.set("start", 1);
			parentStateManager.next(nextState, 30, res);
			return true;
		}
		
		
		logosTimer += 1;
		
		// With == the timed exit fires once, at frame 180; init resets the timer for the next
		// visit.
		if (logosTimer == 30 * 6) {
			res.set("start", 0);
			parentStateManager.next(nextState, 30, res);
		}
		
		return true;
	}
	
	@Override
	public void draw() {
		if (platform != GameStart.OUYA) {
			return;
		}
		
		font.drawText(107, 48, "Sponsored by SPONSOR.EXAMPLE", 0);
		
		rgcdLogo.draw(176, 96, 0, 0, 0, 1, 1, 1, 1, 1, 4, 1, 1, 1, false);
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
		return this.bkgPos;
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
