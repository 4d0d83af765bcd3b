/*
 * Fires the green ship's five-bullet spread and supplies its animation indices and HUD images.
 * fire first asks the object manager for room, then calls fireSingleShot five times. Each call
 * overwrites the single template mainBulletProps with position, angle and energy before the
 * manager adds a bullet from it. The main shot power picks a level 0–5 for each bullet position
 * from the tables, and that level sets both the bullet's energy and its animation.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.wingmates.WingMates;

public class PlayerTypeGreen implements PlayerType
{

	private static final int MAIN_SHOT_0_ANIMATION 		= 0;
	private static final int MAIN_SHOT_1_ANIMATION 		= 2;
	private static final int MAIN_SHOT_2_ANIMATION 		= 3;
	private static final int MAIN_SHOT_3_ANIMATION 		= 4;
	private static final int MAIN_SHOT_4_ANIMATION 		= 5;
	private static final int MAIN_SHOT_5_ANIMATION 		= 6;
	
	private Script nullScript = new Script();
	
	//Bullet power level of each shot position, indexed by main shot power
	private int[] mainShotPowerOuter                    = new int[]{0,0,0,1,1,1,2,2,2,3,3,3,4,4,4,5}; // 16
	private int[] mainShotPowerBetween                  = new int[]{0,0,1,1,1,2,2,2,3,3,3,4,4,4,5,5}; // 16
	/**
	 * Middle reaches each level one step before between, and between one step before outer. At
	 * mainShotPower 4 the levels are outer 1, between 1, middle 2, so mainShotPower must stay
	 * within 0–15.
	 */
	private int[] mainShotPowerMiddle                   = new int[]{0,1,1,1,2,2,2,3,3,3,4,4,4,5,5,5}; // 16
	/**
	 * Energy per bullet level 0–5; a level 3 bullet gets 65.
	 */
	private int[] mainShotPowerEnergy                   = new int[]{50,55,60,65,70,75};
	
	/**
	 * Template for every bullet, rewritten on each fireSingleShot call; the constructor sets it to
	 * screen-relative.
	 */
	private GameObject mainBulletProps;
	/**
	 * Holds only the most recently added bullet, and is null when the last add failed.
	 */
	private GameObject mainBulletObject;
	
	private Engine engine;

	private Image2D hudShip;
	private Image2D hudBomb;
	
	public PlayerTypeGreen(Engine engine, Image2D hudShip, Image2D hudBomb)
	{
		mainBulletProps = new GameObject();
		this.engine = engine;
		this.hudShip = hudShip;
		this.hudBomb = hudBomb;
		mainBulletProps.setProperties( engine.getGameObjectPropertiesCollection().get("main_shot.g2d") );	
		mainBulletProps.relative.value = RelativeType.SCREEN;
	}

	@Override
	public boolean fire(GameObject mainObject, V2 backgroundPosition, int mainShotPower, WingMates wingmates)
	{
		// Type 3 is the type every bullet here is added as; room is requested for five main
		// bullets plus the wingmates' burst, and if there is none nothing fires and false is
		// returned.
		if (engine.gameObjectManager.hasFreeSpots(3, 5+wingmates.numBulletsPerBurst(0)))
		{
			// Combined with the -12 in fireSingleShot, the y offsets 7, 2 and -3 start the outer
			// bullets 5, the between bullets 10 and the middle bullet 15 above the ship.
			fireSingleShot(mainObject, 0, 7, backgroundPosition, -80, mainShotPowerOuter[mainShotPower]);
			fireSingleShot(mainObject, 0, 2, backgroundPosition, 80, mainShotPowerBetween[mainShotPower]);				
			fireSingleShot(mainObject, 0, -3, backgroundPosition, 90, mainShotPowerMiddle[mainShotPower]);				
			fireSingleShot(mainObject, 0, 2, backgroundPosition, 100, mainShotPowerBetween[mainShotPower]);
			fireSingleShot(mainObject, 0, 7, backgroundPosition, -100, mainShotPowerOuter[mainShotPower]);		
			
			wingmates.fire();
			
			return true;
		}
		
		return false;
	}
	
	private void fireSingleShot(GameObject mainObject, float x, float y, V2 backgroundPosition, float angle, int power)
	{
		mainBulletProps.position.x			= mainObject.position.x+x;
		mainBulletProps.position.y			= mainObject.position.y+y-12;
		// Half a unit below the ship in z.
		mainBulletProps.z					= mainObject.z-0.5f;

		mainBulletProps.movement.speed		= 12;
		mainBulletProps.movement.angle		= angle;
		// Aligns the sprite with its heading, so angle 90 gives rotation 0.
		mainBulletProps.rotation			= angle-90;
		
		// power indexes a six-entry table, so it must be 0–5.
		mainBulletProps.energy				= mainShotPowerEnergy[power];
		
		mainBulletObject = engine.gameObjectManager.addObject(
			3, 										//Type
			mainBulletProps,							//Main Properties
			nullScript										//Script
		);			
		
		if (mainBulletObject != null)
		{
			// Once added, the bullet is re-anchored to world coordinates relative to the
			// background position.
			mainBulletObject.relative.setNew(RelativeType.WORLD, mainBulletObject, backgroundPosition);
			
			mainBulletObject.autoClipCounter = 0;
			
			// Levels 0–5 map to animations 0, 2, 3, 4, 5, 6; animation 1 is never chosen here.
			if (power == 0)	mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_0_ANIMATION);
			if (power == 1)	mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_1_ANIMATION);
			if (power == 2)	mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_2_ANIMATION);
			if (power == 3) mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_3_ANIMATION);
			if (power == 4) mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_4_ANIMATION);
			if (power == 5) mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_5_ANIMATION);
		}			
	}	

	@Override
	public int getAnimation(int type)
	{
		// Every type but 3 is offset by 8, so 0 gives 8 and 2 gives 10, while 3 gives 11.
		if (type == 3) return 11;
		return type+8;
	}

	@Override
	public int getSmartBombAnimation()
	{
		return 2;
	}

	@Override
	public Image2D getHudShip()
	{
		return hudShip;
	}

	@Override
	public Image2D getHudBomb()
	{
		return hudBomb;
	}	
	
}
