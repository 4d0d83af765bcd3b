/*
 * Keeps doors indexed by key number and opens them on request: the first still-closed door from
 * the requested key onward is cleared, a door animation spawns over it, and its world position is
 * reported back to the caller.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V2int;

public class StageDoors {
	Door[] doors;
	private V2int doorSize;
	
	public StageDoors(int capacity, V2int doorSize) {
		doors=new Door[capacity];
		this.doorSize=doorSize;
	}

	public void closeAll(Engine e) {
		for(int i=0; i<doors.length; i++) {
			if (doors[i]!=null) doors[i].close(e);
		}
	}

	public void add(int keyNumber, int x, int y) {
		doors[keyNumber]=new Door(x, y);
	}
	
	/**
	 * Skips doors that are already open by counting upward, so key 2 opens door 3 if door 2 is
	 * open. Tile coordinates scale by 16.
	 */
	private int openDoor(int keyNumber,Engine e, GameObject doorAnimation, Script script) {
		int keyno=keyNumber;
		while(doors[keyno].isOpen()) keyno++;
		doors[keyno].clear(e, doorSize);
		doorAnimation.position.x=doors[keyno].position.x*16+6;
		doorAnimation.position.y=doors[keyno].position.y*16;
		doorAnimation.z=0.0f;
		e.gameObjectManager.addObject(0, doorAnimation, script);
		return keyno;
	}

	public void getWorldPosAndOpenDoor(Engine e, int keyNumber, V2 pos, GameObject doorAnimation, Script script) {
		int keyno=openDoor(keyNumber, e, doorAnimation, script);
		// Same x as the animation, one tile lower in y.
		pos.x=doors[keyno].position.x*16+6;
		pos.y=doors[keyno].position.y*16+16;
	}
	
}
