/*
 * A rapid single-shot weapon: fire rate 6, clip size 320, a clip change time of 56 and up to 12
 * bullets on screen. It uses animations 7, 6 and 8. fire works like the pistol's, spawning one
 * bullet from the template on the facing side.
 */
package com.syrarix.games.zombie.weapons;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;

public class Uzi implements Weapon {
	public static final int CLIP_SIZE = 320;
	
	@Override
	public void setIdleAnimation(GameObject torsoObject) {
		torsoObject.animationRunnerVariables.setAnimation(7);
	}

	@Override
	public void setFireAnimation(GameObject torsoObject) {
		torsoObject.animationRunnerVariables.setAnimation(7);
		torsoObject.animationRunnerVariables.setAnimation(6);
	}

	@Override
	public void setClipAnimation(GameObject torsoObject) {
		torsoObject.animationRunnerVariables.setAnimation(8);
	}

	@Override
	public int getAmmoClipSize() {
		return CLIP_SIZE;
	}
	
	@Override
	public int getFirerate() {
		return 6;
	}
	
	@Override
	public void fire(GameObject playerTorso,GameObject mainBulletInit, Engine engine, boolean toTheRight, Script nullScript) {
		// The default values are for toTheRight. When it is false, the branch moves x to +8, sets
		// the angle to 0 and flips both mirrors to -1.
		mainBulletInit.position.x = playerTorso.position.x -8;
		mainBulletInit.position.y = playerTorso.position.y +4;
		mainBulletInit.movement.angle = 180;
		mainBulletInit.mirrored.x = 1;
		// The torso mirror is set here too, so the player faces the direction of fire.
		playerTorso.mirrored.x = 1;
		if (!toTheRight) {
			mainBulletInit.position.x = playerTorso.position.x +8;
			mainBulletInit.movement.angle = 0;
			mainBulletInit.mirrored.x = -1;	
			playerTorso.mirrored.x = -1;
		}
		mainBulletInit.movement.speed = 12;
		// addObject may return null, so the counter is only set on a bullet that was added.
		GameObject mb = engine.gameObjectManager.addObject(3, mainBulletInit, nullScript);
		if (mb != null) {
			mb.autoClipCounter = 1;
		}
	}

	@Override
	public int getClipChangeTime() {
		return 56;
	}

	@Override
	public int getMaxNumBulletsOnScreen() {
		return 12;
	}

	@Override
	public int getNumBulletsPerBurst() {
		return 1;
	}
}
