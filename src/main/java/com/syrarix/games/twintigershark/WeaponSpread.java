/*
 * A weapon that fires a fan of angled shots which widens with power from 0 to 4, and at power 5
 * fires five angled lightning shots on a long cooldown. Each shot reuses one of two template
 * objects built in the constructor. Its position, heading and rotation are written just before it
 * is handed to the object manager. Two tables indexed by power give the shots per burst and the
 * bursts allowed on screen, and their product is the on-screen cap. update counts down the
 * max-power cooldown that fire sets.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

public class WeaponSpread implements Weapon {

	private static final int MAX_POWER = 5;
	
	
	private GameObject mainShot, mainShotMax;
	private Engine engine;
	private Script script = new Script();
	
	private int[] numBulletsFiredTab = new int[MAX_POWER + 1];
	/**
	 * Bursts allowed on screen for each power level; the number shrinks as bursts get wider, down
	 * to 1 at max.
	 */
	private int[] numBulletsOnScreenTab;
	
	int power;
	private int fireFireCounter;
	
	public WeaponSpread(Engine engine) {
		
		numBulletsFiredTab[0] = 1;
		numBulletsFiredTab[1] = 3;
		numBulletsFiredTab[2] = 5;
		numBulletsFiredTab[3] = 7;
		numBulletsFiredTab[4] = 9;
		numBulletsFiredTab[5] = 5;
		
		numBulletsOnScreenTab = new int[MAX_POWER + 1];
		numBulletsOnScreenTab[0] = 4;
		numBulletsOnScreenTab[1] = 4;
		numBulletsOnScreenTab[2] = 3;
		numBulletsOnScreenTab[3] = 3;
		numBulletsOnScreenTab[4] = 3;
		numBulletsOnScreenTab[5] = 1;
		
		mainShot = new GameObject();
		mainShot.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot.g2d"));
		mainShot.animationRunnerVariables.animation = 2;
		mainShot.movement.angle = 90;
		mainShot.movement.speed = 12;
		
		mainShotMax = new GameObject();
		mainShotMax.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot_max_wide.g2d"));
		
		this.engine = engine;
	}
	
	//at max power a fan of five lightning shots is fired instead of the spread
	@Override
	public void fire(GameObject mainPlaneObject, V2 bkgPos) {
		
		if(power == MAX_POWER) {
			if(fireFireCounter > 0)
				return;
			// 24 update calls must pass before the next fan.
			fireFireCounter = 24;
			fireLightning(0, -8, 0, mainPlaneObject, bkgPos);
			fireLightning(0, -8, -30, mainPlaneObject, bkgPos);
			fireLightning(0, -8, 30, mainPlaneObject, bkgPos);
			fireLightning(0, -8, -60, mainPlaneObject, bkgPos);
			fireLightning(0, -8, 60, mainPlaneObject, bkgPos);
		}
		else {
			// Levels add up: each threshold adds a mirrored pair, so powers 0 to 4 fire 1, 3, 5, 7
			// and 9 shots, which matches numBulletsFiredTab.
			if(power >= 0) {
				fireSingle(0, -8, 0, mainPlaneObject, bkgPos);
			}
			
			if(power >= 1) {
				fireSingle(-8, -6, -22.5f, mainPlaneObject, bkgPos);
				fireSingle(8, -6, 22.5f, mainPlaneObject, bkgPos);
			}
			
			if(power >= 2) {
				fireSingle(-12, -4, -11, mainPlaneObject, bkgPos);
				fireSingle(12, -4, 11, mainPlaneObject, bkgPos);
			}

			if(power >= 3) {
				fireSingle(-16, -2, -45, mainPlaneObject, bkgPos);
				fireSingle(16, -2, 45, mainPlaneObject, bkgPos);
			}
			
			if(power == 4) {
				fireSingle(-20, 0, -34, mainPlaneObject, bkgPos);
				fireSingle(20, 0, 34, mainPlaneObject, bkgPos);
			}
		}
		
	}
	private void fireLightning(float x, float y, float angle, GameObject mainPlaneObject, V2 bkgPos) {

		mainShotMax.position.x = mainPlaneObject.position.x + x + bkgPos.x;
		mainShotMax.position.y = mainPlaneObject.position.y + y + bkgPos.y;
		// Rotation is the offset angle and the heading adds 90, so angle 0 flies at the same 90
		// heading as the plain shots. Speed 6 is half the plain shot's 12.
		mainShotMax.rotation = angle;
		mainShotMax.movement.angle = angle + 90;
		mainShotMax.movement.speed = 6;
		mainShotMax.z = 2.9f;
		engine.gameObjectManager.addObject(3, mainShotMax, script);

	}
	private void fireSingle(float x, float y, float angle, GameObject mainPlaneObject, V2 bkgPos) {
		mainShot.position.x = mainPlaneObject.position.x + x + bkgPos.x;
		mainShot.position.y = mainPlaneObject.position.y + y + bkgPos.y;
		// The constructor's heading of 90 is overwritten on every shot; angle 0 gives that same
		// heading.
		mainShot.movement.angle = angle + 90;
		mainShot.rotation = angle;
		mainShot.z = 2.9f;
		GameObject go = engine.gameObjectManager.addObject(3, mainShot, script);
		if(go != null) {
			go.autoClipCounter = 1;
		}
	}

	@Override
	public int getAutoFire() {
		return 5;
	}

	@Override
	public boolean addPower(int pow) {
		power += pow;
		if(power < 0)
			power = 0;
		// Returns false only when the sum passed 5, after capping it; a drop below zero is clamped
		// to 0.
		if(power > MAX_POWER) {
			power = MAX_POWER;
			return false;
		}
		return true;
	}
	
	@Override
	public int getNumBulletsPerBurst() {
		
		return numBulletsFiredTab[power];
		
	}
	
	@Override
	public void clear() {
		power = 0;
	}
	
	@Override
	public int getMaxNumBulletsOnScreen() {
		// Power 2 gives 3 * 5 = 15, and max power gives 1 * 5 = 5.
		return numBulletsOnScreenTab[power] * numBulletsFiredTab[power];
	}
	
	@Override
	public int getPower() {
		return power;
	}
	
	@Override
	public void setPower(int power) {
		this.power = power;
		if(this.power > MAX_POWER)
			this.power = MAX_POWER;
	}

	@Override
	public void update(GameObject mainPlaneObject, V2 bkgPos) {
		if(fireFireCounter > 0)
			fireFireCounter--;
	}
}
