/*
 * Fires the player's straight-shot weapon at one of nine power levels, 0 to MAX_POWER. For levels
 * 0 to 7, fire() spawns a fixed pattern of bullets from the mainShot template; the side bullets
 * run the left or right script with a side-step count. At the top level, fire() spawns a single
 * mainShotMax object instead, limited by a cooldown. update() is meant to run each frame: it
 * counts that cooldown down and keeps the live top-level shot pinned to the plane at its firing
 * offset. The two per-level tables feed the burst size and the on-screen cap that callers read.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

public class WeaponStraight implements Weapon{
	/**
	 * The top power level, and also the highest index of both lookup tables, which are sized
	 * MAX_POWER+1.
	 */
	private int MAX_POWER = 8;

	/**
	 * Template for normal bullets, flying at angle 90 and speed 12; fireSingle overwrites its
	 * position before each spawn.
	 */
	private GameObject mainShot;
	private Engine engine;
	private GameObject mainShotMax;
	private Script script = new Script();
	int power;
	private int[] numBulletsFiredTab; //will contain the number of bullets fired on each level 
	/**
	 * Multiplied by numBulletsFiredTab in getMaxNumBulletsOnScreen, so each entry counts bursts
	 * rather than single bullets.
	 */
	private int[] numBulletsOnScreenTab;
	
	
	private Script toLeftScript;
	private Script toRightScript;
	
	/**
	 * Side-step counts handed to the side bullets' scripts; wider pairs get larger counts, 5, 10
	 * and 15, as the power level rises.
	 */
	private int sideStepCount0 = 5;
	private int sideStepCount1 = 10;
	private int sideStepCount2 = 15;
	private GameObject fireO; //gameobject associated with the flame on the front
	/**
	 * Spawn id of fireO at firing time; update compares it with fireO.id to tell whether fireO is
	 * still the same live shot.
	 */
	private int uid;
	private float fireX;
	private float fireY;
	/**
	 * Frames left before another top-level shot may fire; set to 33 on firing and cleared early
	 * once that shot is gone.
	 */
	private int fireFireCounter;
	
	public WeaponStraight(Engine engine) {
		this.numBulletsFiredTab = new int[MAX_POWER+1];
		numBulletsFiredTab[0] = 1;
		numBulletsFiredTab[1] = 2;
		numBulletsFiredTab[2] = 3;
		numBulletsFiredTab[3] = 4;
		numBulletsFiredTab[4] = 5;
		numBulletsFiredTab[5] = 6;
		numBulletsFiredTab[6] = 7;
		numBulletsFiredTab[7] = 8;
		// Entries 0 to 7 equal the number of fireSingle calls that fire() makes at that level;
		// keep them in step when a pattern changes.
		numBulletsFiredTab[8] = 1; //full power - 1 fire routine
		
		
		this.numBulletsOnScreenTab = new int[MAX_POWER+1];
		numBulletsOnScreenTab[0] = 4;
		numBulletsOnScreenTab[1] = 4;
		numBulletsOnScreenTab[2] = 4;
		numBulletsOnScreenTab[3] = 4;
		numBulletsOnScreenTab[4] = 3;
		numBulletsOnScreenTab[5] = 3;
		numBulletsOnScreenTab[6] = 3;
		numBulletsOnScreenTab[7] = 3;
		numBulletsOnScreenTab[8] = 1; //full power - 1 fire routine
		
		
		this.mainShot = new GameObject();
		mainShot.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot.g2d"));
		mainShot.movement.angle = 90f;
		mainShot.movement.speed = 12f;
		
		this.mainShotMax = new GameObject();
		mainShotMax.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot_max_widereal.g2d"));
		mainShotMax.animationRunnerVariables.animation = 4;
		
		this.toLeftScript = engine.getScriptCollection().get("main_shot_left.txt");
		this.toRightScript = engine.getScriptCollection().get("main_shot_right.txt");
		
		
		this.engine = engine;
	}

	@Override
	public void fire(GameObject mainPlaneObject, V2 bkgPos) {
		// The top level returns early, so none of the per-level patterns below run at MAX_POWER.
		if(power==MAX_POWER){
			if(fireFireCounter>0) return;
			fireFireCounter=33; //cooldown for fireball
			fireFire(0,-8f, mainPlaneObject, bkgPos);
			return;
		}
		// Each level adds bullets in mirrored pairs; the offsets are relative to the plane, and
		// negative y places a bullet ahead of it.
		if(power==0){
			fireSingle(0,-7f, mainPlaneObject, bkgPos, script, 0);
		}
		if(power==1){
			fireSingle(-6f,-7f, mainPlaneObject, bkgPos, script, 0);
			fireSingle(6f,-7f, mainPlaneObject, bkgPos, script, 0);
		}
		if(power==2){
			fireSingle(0,-7f, mainPlaneObject, bkgPos, script, 0);
			// Side bullets get their left or right script plus a step count; straight ones share
			// the plain script and a count of 0.
			fireSingle(-5f,-6f, mainPlaneObject, bkgPos, toLeftScript, sideStepCount0);
			fireSingle(5f,-6f, mainPlaneObject, bkgPos, toRightScript, sideStepCount0);
		}
		if(power==3){
			fireSingle(-6f,-7f, mainPlaneObject, bkgPos, script, 0);
			fireSingle(6f,-7f, mainPlaneObject, bkgPos, script, 0);
			fireSingle(-5f,-6f, mainPlaneObject, bkgPos, toLeftScript, sideStepCount0);
			fireSingle(5f,-6f, mainPlaneObject, bkgPos, toRightScript, sideStepCount0);
		}
		if(power==4){
			fireSingle(0,-7f, mainPlaneObject, bkgPos, script, 0);
			fireSingle(-5f,-6f, mainPlaneObject, bkgPos, toLeftScript, sideStepCount0);
			fireSingle(5f,-6f, mainPlaneObject, bkgPos, toRightScript, sideStepCount0);
			fireSingle(-5f,-5f, mainPlaneObject, bkgPos, toLeftScript, sideStepCount1);
			fireSingle(5f,-5f, mainPlaneObject, bkgPos,toRightScript, sideStepCount1);
		}
		if(power==5){
			fireSingle(-6f,-7f, mainPlaneObject, bkgPos,script, 0);
			fireSingle(6f,-7f, mainPlaneObject, bkgPos,script, 0);
			fireSingle(-5f,-6f, mainPlaneObject, bkgPos,toLeftScript, sideStepCount0);
			fireSingle(5f,-6f, mainPlaneObject, bkgPos,toRightScript, sideStepCount0);
			fireSingle(-5f,-5f, mainPlaneObject, bkgPos,toLeftScript, sideStepCount1);
			fireSingle(5f,-5f, mainPlaneObject, bkgPos,toRightScript, sideStepCount1);
		}
		if(power==6){
			fireSingle(0,-7f, mainPlaneObject, bkgPos,script, 0);
			fireSingle(-5f,-6f, mainPlaneObject, bkgPos,toLeftScript, sideStepCount0);
			fireSingle(5f,-6f, mainPlaneObject, bkgPos,toRightScript, sideStepCount0);
			fireSingle(-5f,-5f, mainPlaneObject, bkgPos,toLeftScript, sideStepCount1);
			fireSingle(5f,-5f, mainPlaneObject, bkgPos,toRightScript, sideStepCount1);
			fireSingle(-5f,-4f, mainPlaneObject, bkgPos,toLeftScript, sideStepCount2);
			fireSingle(5f,-4f, mainPlaneObject, bkgPos,toRightScript, sideStepCount2);
		}
		if(power==7){
			fireSingle(-6f,-7f,mainPlaneObject, bkgPos,script, 0);
			fireSingle(6f,-7f,mainPlaneObject, bkgPos,script, 0);
			fireSingle(-5f,-6f,mainPlaneObject, bkgPos,toLeftScript, sideStepCount0);
			fireSingle(5f,-6f,mainPlaneObject,bkgPos, toRightScript, sideStepCount0);
			fireSingle(-5f,-5f,mainPlaneObject,bkgPos, toLeftScript, sideStepCount1);
			fireSingle(5f,-5f,mainPlaneObject,bkgPos, toRightScript, sideStepCount1);
			fireSingle(-5f,-4f,mainPlaneObject,bkgPos, toLeftScript, sideStepCount2);
			fireSingle(5f,-4f,mainPlaneObject,bkgPos, toRightScript, sideStepCount2);
		}
	}
	
	private void fireFire(float x, float y, GameObject mainPlaneObject, V2 bkgPos){
		
		// The spawn point is the plane's position plus the offset plus bkgPos, so bullets are
		// placed in background-scrolled coordinates.
		mainShotMax.position.x = mainPlaneObject.position.x + x + bkgPos.x;
		mainShotMax.position.y = mainPlaneObject.position.y + y + bkgPos.y;
		mainShotMax.z = 2.9f;
		
		fireO = engine.gameObjectManager.addObject(3, mainShotMax, script);
		
		// The offset is kept only when a spawn succeeds, so update can re-pin the shot at that
		// same offset each frame.
		if(fireO!=null){
			uid = fireO.id;
			this.fireX = x;
			this.fireY = y;
		}
	}
	
	/**
	 * The script argument shadows the field of the same name; fireSingleShot passes the field to
	 * get a plain straight bullet.
	 */
	private void fireSingle(float x, float y, GameObject mainPlaneObject, V2 bkgPos, Script script, int sideSteps){
		mainShot.position.x = mainPlaneObject.position.x + x + bkgPos.x;
		mainShot.position.y = mainPlaneObject.position.y + y + bkgPos.y;
		mainShot.z = 2.9f;
		GameObject go = engine.gameObjectManager.addObject(3, mainShot, script);
		if(go!=null){
			// variable0 in the spawned object's first script holder carries the side-step count
			// that the side scripts work with.
			go.scriptHolder[0].variable0 = sideSteps;
			go.autoClipCounter=1;
		}
	}
	
	@Override
	public int getAutoFire(){
		return 5;
	}
	
	/**
	 * Clamps the result to 0..MAX_POWER and returns false only when the sum overflowed the cap.
	 * For example, power 7 plus 2 gives 9, which is set to 8 and returns false, while 7 plus 1
	 * gives 8 and returns true.
	 */
	@Override public boolean addPower(int pow) {
		power += pow;
		if(power<0) power = 0;
		if(power>MAX_POWER){
			power = MAX_POWER;
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public int getNumBulletsPerBurst() {
		return numBulletsFiredTab[power];
	}
	
	@Override
	public void clear(){
		power = 0;
	}
	
	/**
	 * This is used for controlling the autoClip variable. We don't
	 * want more bullets on the screen than this. No point anyway.
	 */
	@Override
	public int getMaxNumBulletsOnScreen(){
		// For example, at power 3 the cap is 4 bursts times 4 bullets, so 16; at MAX_POWER it is 1
		// times 1, so 1.
		return numBulletsOnScreenTab[power]*numBulletsFiredTab[power];
	}

	@Override
	public int getPower() {
		return power;
	}

	@Override
	public void setPower(int power) {
		// Only the upper bound is clamped here, unlike addPower.
		this.power = power;
		if(this.power>MAX_POWER) this.power = MAX_POWER;
	}

	/**
	 * Lets another plane fire one plain straight bullet through this weapon's template; it does
	 * nothing when that plane is null.
	 */
	public void fireSingleShot(GameObject helperPlane, float x, float y, V2 bkgPos) {
		if(helperPlane!=null){
			fireSingle(x, y, helperPlane, bkgPos, script, 0);
		}
	}

	@Override
	public void update(GameObject mainPlaneObject, V2 bkgPos) {
		if(fireFireCounter>0) {
			--fireFireCounter;
		}
		// The id check also catches fireO having been reused for a different spawn; in that case,
		// or once the shot is inactive, it is no longer followed.
		if(fireO!=null && (uid==fireO.id && fireO.active)){
			fireO.position.x = mainPlaneObject.position.x + fireX + bkgPos.x;
			fireO.position.y = mainPlaneObject.position.y + fireY + bkgPos.y;
		} else {
			// Clearing the cooldown lets a new top-level shot fire as soon as the previous one has
			// gone.
			fireFireCounter = 0;
		}
	}
}
