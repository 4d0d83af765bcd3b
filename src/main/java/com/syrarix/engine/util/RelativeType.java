/*
 * Records whether a game object's position is world- or screen-relative; when that changes, the
 * position is converted by adding or subtracting the screen position, so with screen position
 * (100, 50) a screen point (10, 10) becomes world point (110, 60).
 */
package com.syrarix.engine.util;

import com.syrarix.engine.gameobject.GameObject;

public class RelativeType {
	
	public static int WORLD = 0;
	public static int SCREEN = 1;
	
	public int value;
	
	public void init (RelativeType relative) {
		this.value = relative.value;
	}
	
	public void setNew (int newVal, GameObject gameObject, V2 screenPosition) {
		if (gameObject.relative.value == SCREEN && newVal == WORLD) {
			gameObject.position.x += screenPosition.x;
			gameObject.position.y += screenPosition.y; 
		}
		else if (gameObject.relative.value == WORLD && newVal == SCREEN) {
			gameObject.position.x -= screenPosition.x;
			gameObject.position.y -= screenPosition.y; 
		}
		gameObject.relative.value = newVal;
		
	}
}
