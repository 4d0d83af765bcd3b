/*
 * No-op app state that the manager starts in and falls back to for unknown names. Every hook does
 * nothing and boolean hooks return false. getBackgroundPosition and getTextFor return null, so
 * their callers must cope with null.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.appstates.AppState;
import com.syrarix.games.flowers.appstates.AppStateResult;

public class AppStateNull implements AppState
{
	@Override
	public void init(Engine engine, AppStateResult previous, AppStateManager stateManager)
	{
		
	}

	@Override
	public boolean frameUpdate(AppStateManager stateManager, Engine engine, WindowInputHelper inputs[])
	{
		return false;
	}

	@Override
	public boolean emmiterCreated(int objectId, GameObject gameObject, Script script, GameObjectManager goManager, Engine engine, GameObject createdBy)
	{
		return false;
	}

	@Override
	public boolean collisionOccured(GameObject objectA, GameObject objectB, Engine engine)
	{
		return false;
	}

	@Override
	public void draw()
	{
		
	}

	@Override
	public void objectCreated(GameObject object, GameObject emitter, Engine engine)
	{
		
	}

	@Override
	public void objectDead(GameObject object, Engine engine)
	{
		
	}

	@Override
	public V2 getBackgroundPosition()
	{
		return null;
	}

	@Override
	public void mainCharacterUpdate(AppStateManager stateManager, int player, WindowInputHelper input, Engine engine)
	{
		
	}

	@Override
	public void done(Engine engine)
	{
		
	}

	@Override
	public ColoredCharacterIntArray getTextFor(String text)
	{
		return null;
	}
}
