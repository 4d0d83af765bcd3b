/*
 * Contract for player weapons: animation setters for the torso, numeric tuning for clip, fire
 * rate, clip change time and burst size, and fire, which spawns bullets from a template toward the
 * given facing.
 */
package com.syrarix.games.zombie.weapons;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;

public interface Weapon {
	void setIdleAnimation(GameObject torsoObject);
	void setFireAnimation(GameObject torsoObject);
	void setClipAnimation(GameObject torsoObject);
	int getAmmoClipSize();
	int getFirerate();

	void fire(GameObject playerTorso, GameObject mainBulletInit, Engine engine,
			boolean toTheRight, Script nullScript);
	int getClipChangeTime();
	int getMaxNumBulletsOnScreen();
	int getNumBulletsPerBurst();
}
