package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateManager;

/**
 * A state handled by the AppStateManager
 * @see AppStateManager
 * Each state could be a title screen, menu, highscore list,
 * every scene in the game, the actual game, etc, etc.
 */
public interface AppState {
	
	/**
	 * 
	 * @param previousState The result handed over from the previous AppState
	 * @param appStateManager
	 */
	public void init(Engine engine, AppStateResult previousState, AppStateManager appStateManager);	
	
	/**
	 * Called once per frame; wrapping states pass on the value their nested state returns.
	 */
	public boolean frameUpdate(AppStateManager appStateManager, Engine engine, WindowInputHelper[] windowInputHelpers);
	public void draw();
	
	public boolean emmiterCreated(int id, GameObject go, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject emmiterGO);
	public boolean collisionOccured(GameObject go, GameObject go2, Engine engine);
	public void objectCreated(GameObject go, GameObject createdBy, Engine engine);
	public void objectDead(GameObject go, Engine engine);
	public V2 getBackgroundPosition(); // The background position			
	/**
	 * The manager passed here is the one that owns this state, so a state leaves by calling next()
	 * on it.
	 */
	public void mainCharacterUpdate(AppStateManager appStateManager, int id, WindowInputHelper windowInputHelper,  Engine engine);
	
	/**
	 * Called when leaving the state; the ending states stop their music here.
	 */
	public void done(Engine engine);
	
	/**
	 * May return null; the ending states have no texts.
	 */
	public ColoredCharacterIntArray getTextFor(String text);
}
