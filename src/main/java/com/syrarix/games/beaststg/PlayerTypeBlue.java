/*
 * Defines one player ship variant's main weapon. Each accepted fire request spawns a five-bullet
 * spread plus a wingmate burst, and each bullet's level comes from lane tables indexed by the
 * current shot power. fire first checks that object group 3 has room for the whole burst, then
 * calls fireSingleShot once per lane. fireSingleShot fills the shared template mainBulletProps and
 * hands it to the game object manager, so these calls must not interleave. The remaining methods
 * return this variant's animation indexes and HUD images.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.wingmates.WingMates;

public class PlayerTypeBlue implements PlayerType {
	/**
	 * Animation index for each bullet level from 0 to 5; index 1 is not used by any level.
	 */
	private static final int MAIN_SHOT_0_ANIMATION	= 0;
	private static final int MAIN_SHOT_1_ANIMATION	= 2;
	private static final int MAIN_SHOT_2_ANIMATION	= 3;
	private static final int MAIN_SHOT_3_ANIMATION	= 4;
	private static final int MAIN_SHOT_4_ANIMATION	= 5;
	private static final int MAIN_SHOT_5_ANIMATION	= 6;
	
	/**
	 * An empty script handed to every spawned bullet.
	 */
	private Script nullScript	= new Script();
	private Engine engine;
	private Image2D hudShip;
	private Image2D hudBomb;
	/**
	 * Holds only the most recently spawned bullet and is reassigned on each fireSingleShot call.
	 */
	private GameObject mainBulletObject;
	private GameObject mainBulletProps;
	/**
	 * Each 16-entry table maps shot power 0 to 15 to a bullet level 0 to 5 for one lane, so a
	 * power outside 0 to 15 throws ArrayIndexOutOfBoundsException in fire.
	 */
	private int[] mainShotPowerOuter;
	private int[] mainShotPowerBetween;
	private int[] mainShotPowerMiddle;
	private int[] mainShotPowerEnergy;
	
	public PlayerTypeBlue(Engine engine, Image2D hudShip, Image2D hudBomb) {
		int powerValues;
		
		powerValues			= 16;
		// Unset entries stay 0, so the outer pair stays at level 0 until power 3; after that, each
		// lane rises one level every three power steps.
		mainShotPowerOuter	= new int[powerValues];
		mainShotPowerOuter[3]	= 1;
		mainShotPowerOuter[4]	= 1;
		mainShotPowerOuter[5]	= 1;
		mainShotPowerOuter[6]	= 2;
		mainShotPowerOuter[7]	= 2;
		mainShotPowerOuter[8]	= 2;
		mainShotPowerOuter[9]	= 3;
		mainShotPowerOuter[10]	= 3;
		mainShotPowerOuter[11]	= 3;
		mainShotPowerOuter[12]	= 4;
		mainShotPowerOuter[13]	= 4;
		mainShotPowerOuter[14]	= 4;
		mainShotPowerOuter[15]	= 5;
		
		mainShotPowerBetween	= new int[powerValues];
		mainShotPowerBetween[2]	= 1;
		mainShotPowerBetween[3]	= 1;
		mainShotPowerBetween[4]	= 1;
		mainShotPowerBetween[5]	= 2;
		mainShotPowerBetween[6]	= 2;
		mainShotPowerBetween[7]	= 2;
		mainShotPowerBetween[8]	= 3;
		mainShotPowerBetween[9]	= 3;
		mainShotPowerBetween[10]	= 3;
		mainShotPowerBetween[11]	= 4;
		mainShotPowerBetween[12]	= 4;
		mainShotPowerBetween[13]	= 4;
		mainShotPowerBetween[14]	= 5;
		mainShotPowerBetween[15]	= 5;
		
		
		// The middle lane leads the others: at power 7 it is level 3, while the between and outer
		// pairs are level 2.
		mainShotPowerMiddle		= new int[powerValues];
		mainShotPowerMiddle[1]	= 1;
		mainShotPowerMiddle[2]	= 1;
		mainShotPowerMiddle[3]	= 1;
		mainShotPowerMiddle[4]	= 2;
		mainShotPowerMiddle[5]	= 2;
		mainShotPowerMiddle[6]	= 2;
		mainShotPowerMiddle[7]	= 3;
		mainShotPowerMiddle[8]	= 3;
		mainShotPowerMiddle[9]	= 3;
		mainShotPowerMiddle[10]	= 4;
		mainShotPowerMiddle[11]	= 4;
		mainShotPowerMiddle[12]	= 4;
		mainShotPowerMiddle[13]	= 5;
		mainShotPowerMiddle[14]	= 5;
		mainShotPowerMiddle[15]	= 5;
		
		// Bullet energy for each level, indexed by the table values; for example, level 3 gives
		// 65.
		mainShotPowerEnergy		= new int[] {50, 55, 60, 65, 70, 75};
		
		mainBulletProps	= new GameObject();
		
		this.engine	= engine;
		this.hudShip	= hudShip;
		this.hudBomb	= hudBomb;
		
		// Loads the "main_shot.g2d" properties from the engine's collection, so the engine must
		// already hold them when this runs.
		mainBulletProps.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot.g2d"));
		mainBulletProps.relative.value	= RelativeType.SCREEN;
	}
	
	@Override
	public boolean fire(GameObject mainObject, V2 backgroundPosition, int mainShotPower, WingMates wingmates) {
		// Needs 5 free slots in group 3 plus the wingmates' burst size for index 0. When there is
		// less room, nothing fires and false is returned, so a partial spread never appears.
		if(engine.gameObjectManager.hasFreeSpots(3, 5 + wingmates.numBulletsPerBurst(0))){
			this.fireSingleShot(mainObject, 0, 0,backgroundPosition, mainShotPowerMiddle[mainShotPower]);
			this.fireSingleShot(mainObject, -5, 7,backgroundPosition, mainShotPowerBetween[mainShotPower]);
			this.fireSingleShot(mainObject, 5, 7,backgroundPosition,  mainShotPowerBetween[mainShotPower]);
			this.fireSingleShot(mainObject, -9, 16, backgroundPosition, mainShotPowerOuter[mainShotPower]);
			this.fireSingleShot(mainObject, 9, 16,backgroundPosition,  mainShotPowerOuter[mainShotPower]);
			wingmates.fire();

			return true;
		}else{
			return false;
		}
	}

	/**
	 * x and y are offsets from the ship, and y is shifted a further 12. Every bullet gets speed
	 * 12, angle 90 and a z 0.5 below the ship. power is a level from 0 to 5.
	 */
	private void fireSingleShot(GameObject mainObject, float x, float y, V2 backgroundPosition, int power) {
		mainBulletProps.position.x	= mainObject.position.x + x;
		mainBulletProps.position.y	= mainObject.position.y + y - 12;
		mainBulletProps.z			= mainObject.z - 0.5f;
		mainBulletProps.movement.speed	= 12;
		mainBulletProps.movement.angle	= 90;
		mainBulletProps.energy			= mainShotPowerEnergy[power];

		// When addObject returns null, the shot is skipped. Only a created bullet is switched from
		// the template's SCREEN reference to WORLD relative to backgroundPosition and given its
		// animation.
		mainBulletObject	= engine.gameObjectManager.addObject(3, mainBulletProps, nullScript);
		if(mainBulletObject != null){
			mainBulletObject.relative.setNew(RelativeType.WORLD, mainBulletObject, backgroundPosition);
			mainBulletObject.autoClipCounter	= 0;
			// Level 0 uses animation 0, and each level n from 1 to 5 uses animation n+1.
			if(power == 0){
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_0_ANIMATION);
			}
			if(power == 1){
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_1_ANIMATION);
			}
			if(power == 2){
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_2_ANIMATION);
			}
			if(power == 3){
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_3_ANIMATION);
			}
			if(power == 4){
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_4_ANIMATION);
			}
			if(power == 5){
				mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_5_ANIMATION);
			}
		}
			
	}
	

	@Override
	public int getAnimation(int type) {
		// Type 3 maps to 7, and every other type is returned unchanged; for example, 2 gives 2.
		if(type == 3){
			return 7;
		}
		return type;
	}

	@Override
	public int getSmartBombAnimation() {
		return 0;
	}

	@Override
	public Image2D getHudShip() {
		return hudShip;
	}

	@Override
	public Image2D getHudBomb() {
		return hudBomb;
	}

}
