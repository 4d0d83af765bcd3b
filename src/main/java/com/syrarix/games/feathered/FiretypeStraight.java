/*
 * Straight-shot weapon for the player. fire spawns bullets at fixed offsets from the player's
 * current object, with one more pair per power level, and the class reports how many medals each
 * level needs. Every bullet comes from one shared template that is overwritten and then passed to
 * the engine's object manager.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;

public class FiretypeStraight implements FireType {
	private int POW_MAX=3;
	private int[] powerLevels;
	
	private GameObject bullet0Init = new GameObject();
	private Player playerO; 
	private Script script;
	GameObject player;
	GameObject tmp;
	
	public FiretypeStraight(GameObjectPropertiesCollection gameObjectPropertiesCollection, Player player, Script script) {
		this.bullet0Init.setProperties(gameObjectPropertiesCollection.get("main_bullet0.g2d"));
		this.playerO = player;
		this.script = script;
		
		powerLevels = new int[POW_MAX];
		// Medal thresholds by power level, read through getMedalsForPowerLevel.
		powerLevels[0]=25;
		powerLevels[1]=150;
		powerLevels[2]=300;
	}
	
	public void fire(int pow, Engine e) {		
		createMainBullet(0,0, e);
		// Power 0 gives one bullet, 1 gives three, 2 gives five, and 3 or more gives seven.
		if(pow>=1) {createMainBullet(-8, -8,  e);createMainBullet(-8, +8,  e);}
		if(pow>=2) {createMainBullet(-20, -16,  e);createMainBullet(-20, 16,  e);}
		if(pow>=3) {createMainBullet(-40, -24,  e);createMainBullet(-40, 24,  e);}
	}
	
	private void createMainBullet(float x, float y, Engine e) {
		// The player object is read again for each bullet, so the offsets follow the current ship
		// after init or recreate replaces it.
		player = playerO.getPlayerObject();
		bullet0Init.position.x = player.position.x + x;
		bullet0Init.position.y = player.position.y + 1 + y;
		bullet0Init.movement.angle=180;
		bullet0Init.movement.speed=12;
		bullet0Init.z=player.z-0.1f;
		bullet0Init.relative.value = RelativeType.SCREEN;
		tmp = e.gameObjectManager.addObject(3, bullet0Init, script);
		tmp.autoClipCounter=5;
	}
	
	public int getMedalsForPowerLevel(int pow) {
		// Levels at or above POW_MAX use the last threshold; a negative pow would index out of
		// bounds.
		if(pow>=POW_MAX) pow=POW_MAX-1;
		return powerLevels[pow];
	}
	
	public boolean isMax(int pow) {
		if(pow>=POW_MAX) return true;		
		return false;
	}
}
