/*
 * A single-shot weapon: one bullet per burst, fire rate 8, a clip change time of 56 and at most 6
 * bullets on screen. fire places one template bullet beside the torso, aims it by facing and
 * spawns it.
 */
package com.syrarix.games.zombie.weapons;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;

public class Pistol implements Weapon {

	@Override
	public void setIdleAnimation(GameObject torsoObject) {
		torsoObject.animationRunnerVariables.setAnimation(0);
	}

	@Override
	public void setFireAnimation(GameObject torsoObject) {
		torsoObject.animationRunnerVariables.setAnimation(0);
		torsoObject.animationRunnerVariables.setAnimation(5);
	}

	@Override
	public void setClipAnimation(GameObject torsoObject) {
		torsoObject.animationRunnerVariables.setAnimation(1);
	}
	
	@Override
	public int getFirerate() {
		return 8;
	}

	@Override
	public int getAmmoClipSize() {
		return 599940;
	}

	@Override
	public void fire(GameObject playerTorso, GameObject mainBulletInit,
			Engine engine, boolean toTheRight, Script nullScript) {
		// The default setup is for toTheRight: x at -8, angle 180 and mirror 1. The branch below
		// overwrites x, angle and both mirrors when facing the other way, and y is +4 either way.
		mainBulletInit.position.x = playerTorso.position.x -8;
		mainBulletInit.position.y = playerTorso.position.y +4;
		mainBulletInit.movement.angle = 180;
		mainBulletInit.mirrored.x = 1;
		// The torso's mirror is set along with the bullet's, so firing turns the player toward the
		// shot.
		playerTorso.mirrored.x = 1;
		if (!toTheRight) {
			mainBulletInit.position.x = playerTorso.position.x +8;
			mainBulletInit.movement.angle = 0;
			mainBulletInit.mirrored.x = -1;
			playerTorso.mirrored.x = -1;
		}
		mainBulletInit.movement.speed = 12;
		
		// The template is passed to addObject, and the result can be null. autoClipCounter is only
		// set on an object that was actually added.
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
		return 6;
	}

	@Override
	public int getNumBulletsPerBurst() {
		return 1;
	}

}
