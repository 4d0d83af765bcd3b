/*
 * Stores the parameters of a delayed area effect so it can be applied on a later frame; set
 * overwrites every field in place, so one instance can be reused.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.util.V2;

public class DelayedSmartBomb
{
	public int			delay;
	public int			hits;
	public GameObject	gameObjectWithArea	=new GameObject();
	public int objectArray;
	public V2 cameraPosition;
	public GameObject byGameObject;
	public boolean evenUncollidables;
	
	public void set(int delay, int hits, GameObject gameObjectWithArea, int objectArray, GameObject byGameObject, boolean evenUncollidables, V2 cameraPosition)
	{
		this.delay=delay;
		this.hits=hits;
		// The area object is not kept by reference: the owned instance is re-initialised from it
		// with its first script holder's script, so scriptHolder must have an entry.
		this.gameObjectWithArea.init(0, gameObjectWithArea, gameObjectWithArea.scriptHolder[0].script, 0);
		this.objectArray=objectArray;
		this.cameraPosition=cameraPosition;
		this.byGameObject=byGameObject;
		this.evenUncollidables=evenUncollidables;
	}
}
