/*
 * Contract shared by the player's weapons: firing a burst from the plane, changing power level,
 * and limits on bullet counts.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

public interface Weapon {

	void fire(GameObject mainPlaneObject, V2 bkgPos);
	
	int getAutoFire();

	boolean addPower(int pow);
	
	int getNumBulletsPerBurst();
	
	void clear();
	
	int getMaxNumBulletsOnScreen();
	
	int getPower();
	
	void setPower(int power);
	
	void update(GameObject mainPlaneObject, V2 bkgPos);
	
	
}
