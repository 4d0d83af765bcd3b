/*
 * A weapon that fires straight shots whose count and width grow with power from 0 to 6, and at
 * power 7 fires one large shot on a cooldown. Two template objects built in the constructor are
 * repositioned for each shot and handed to the engine's object manager. addPower and setPower cap
 * power at 7, and the lookup table is indexed by power. update counts down the cooldown that fire
 * sets at max power, so max-power firing resumes only while update keeps being called.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

public class WeaponPower implements Weapon {

	private static final int MAX_POWER = 7;
	private static final int MAX_NUM_BULLETS = 4;
	
	private GameObject mainShot, mainShotMax;
	private Engine engine;
	private Script script = new Script();
	
	int power;
	
	
	/**
	 * Shots per burst for each power level, indexed by power. The max level fires one large shot,
	 * hence the 1.
	 */
	private int[] numBulletsFiredTab = new int[MAX_POWER + 1];
	/**
	 * Cooldown for the max-power shot: fire sets it and update decrements it.
	 */
	private int fireFireCounter;
	
	
	public WeaponPower(Engine engine) {
		numBulletsFiredTab[0] = 1;
		numBulletsFiredTab[1] = 2;
		numBulletsFiredTab[2] = 3;
		numBulletsFiredTab[3] = 4;
		numBulletsFiredTab[4] = 5;
		numBulletsFiredTab[5] = 6;
		numBulletsFiredTab[6] = 7;
		numBulletsFiredTab[7] = 1;
		
		mainShot = new GameObject();
		mainShot.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot.g2d"));
		mainShot.animationRunnerVariables.animation = 3;
		// Template fields set here persist, because fireSingle overwrites only position and z.
		mainShot.energy *= 1.5f;
		mainShot.movement.angle = 90;
		mainShot.movement.speed = 12;
		
		mainShotMax = new GameObject();
		mainShotMax.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot_max_power.g2d"));
		mainShotMax.animationRunnerVariables.animation = 2;
		
		this.engine = engine;
	}
	
	@Override
	public void fire(GameObject mainPlaneObject, V2 bkgPos) {
		if(power == MAX_POWER) {
			if(fireFireCounter > 0)
				return;
			// Six update calls must pass before the next max-power shot; the lower levels have no
			// cooldown.
			fireFireCounter = 6;
			fireLaser(0, -8, mainPlaneObject, bkgPos);
		}
		else {
		
			//fire center
			if(power == 0)
				fireSingle(0, -8, mainPlaneObject, bkgPos);
			
			// Offsets are measured from the plane. Odd levels use a centre pair and even levels a
			// single centre shot, and each level adds a wider outer pair, so power 6 reaches ±18.
			if(power == 1) {
				fireSingle(-3, -8, mainPlaneObject, bkgPos);
				fireSingle(3, -8, mainPlaneObject, bkgPos);
			}
			
			if(power == 2) {
				fireSingle(-6, -6, mainPlaneObject, bkgPos);
				fireSingle(0, -8, mainPlaneObject, bkgPos);
				fireSingle(6, -6, mainPlaneObject, bkgPos);
			}
			
			if(power == 3) {
				fireSingle(-3, -8, mainPlaneObject, bkgPos);
				fireSingle(3, -8, mainPlaneObject, bkgPos);
				
				fireSingle(-9, -5, mainPlaneObject, bkgPos);
				fireSingle(9, -5, mainPlaneObject, bkgPos);
			}
			
			if(power == 4) {
				fireSingle(-6, -6, mainPlaneObject, bkgPos);
				fireSingle(6, -6, mainPlaneObject, bkgPos);
				fireSingle(0, -8, mainPlaneObject, bkgPos);
				
				fireSingle(-12, -5, mainPlaneObject, bkgPos);
				fireSingle(12, -5, mainPlaneObject, bkgPos);
			}
			
			if(power == 5) {
				fireSingle(-3, -8, mainPlaneObject, bkgPos);
				fireSingle(3, -8, mainPlaneObject, bkgPos);
				
				fireSingle(-9, -5, mainPlaneObject, bkgPos);
				fireSingle(9, -5, mainPlaneObject, bkgPos);
				
				fireSingle(-15, -3, mainPlaneObject, bkgPos);
				fireSingle(15, -3, mainPlaneObject, bkgPos);
			}
			
			if(power == 6) {
				fireSingle(-6, -6, mainPlaneObject, bkgPos);
				fireSingle(6, -6, mainPlaneObject, bkgPos);
				fireSingle(0, -8, mainPlaneObject, bkgPos);
				
				fireSingle(-12, -5, mainPlaneObject, bkgPos);
				fireSingle(12, -5, mainPlaneObject, bkgPos);
				
				fireSingle(-18, -4, mainPlaneObject, bkgPos);
				fireSingle(18, -4, mainPlaneObject, bkgPos);
			}
			
		}
	}
	
	private void fireLaser(float x, float y, GameObject mainPlaneObject, V2 bkgPos) {

		// The spawn point is the plane position plus the given offset plus bkgPos, the same as in
		// fireSingle.
		mainShotMax.position.x = mainPlaneObject.position.x + x + bkgPos.x;
		mainShotMax.position.y = mainPlaneObject.position.y + y + bkgPos.y;
		mainShotMax.z = 2.9f;
		engine.gameObjectManager.addObject(3, mainShotMax, script);


		
	}
	
	private void fireSingle(float x, float y, GameObject mainPlaneObject, V2 bkgPos) {
		mainShot.position.x = mainPlaneObject.position.x + x + bkgPos.x;
		mainShot.position.y = mainPlaneObject.position.y + y + bkgPos.y;
		mainShot.z = 2.9f;
		// addObject can return null, so the clip counter is set only on a shot that was actually
		// added.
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
		// Returns false only when the sum went past MAX_POWER; power 6 plus 3 ends at 7 and
		// returns false. A drop below zero is clamped to 0 and still returns true.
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
		// Drops to the base level; the cooldown counter is left unchanged.
		power = 0;
	}

	
	@Override
	public int getMaxNumBulletsOnScreen() {
		// Four bursts' worth: power 3 gives 4 * 4 = 16, and max power gives 4 * 1 = 4.
		return MAX_NUM_BULLETS * numBulletsFiredTab[power];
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
