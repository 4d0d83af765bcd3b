/*
 * Player implementation that fills its shared PlayerVariables with its own speed, power limits,
 * jump values, scripts and pods, then hands movement, spawning, clearing and hit tests to
 * PlayerUtil. The rest of the code tunes shots as they are created, handles losing a shield, and
 * draws either the HUD or a blinking press-start prompt for the slot. All state lives in the
 * PlayerVariables object, so getVariables exposes the same instance that the PlayerUtil calls work
 * on.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.util.Aim;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public class FasterPlayer implements BasePlayer {

	private PlayerUtil playerUtil;
	private PlayerVariables p;
	private String PRESS_START_TEXT;
	
	/**
	 * The caller supplies the PlayerVariables to fill; it is changed in place, and the same
	 * instance is handed back by getVariables and passed to every PlayerUtil call.
	 */
	public FasterPlayer(String pressStartText, Engine engine,PlayerUtil playerUtil,PlayerVariables p,GameObjectProperties mainProp,String podPropName,int startX,int startY,GameObjectPropertiesCollection gameObjectPropertiesCollection,int playerNumber,ScriptCollection scriptCollection) {
		PRESS_START_TEXT = pressStartText;
		this.playerUtil = playerUtil;
		this.p = p;
		p.DEFAULT_MOVE_SPEED = 1.5f;
		p.MAX_FIRE_POWER = 1;
		p.MAX_SHIELD_POWER = 2;
		p.mainCharacterSpeed = p.DEFAULT_MOVE_SPEED;
		p.mainSphere = new GameObject();
		p.mainSphere.setProperties(gameObjectPropertiesCollection.get("main_sphere.g2d"));
		p.smartBomb = new GameObject();
		p.smartBomb.setProperties(gameObjectPropertiesCollection.get("smart_bomb.g2d"));
		p.mainGubbeScript = new Script();
		p.mainProp = mainProp;
		p.mainCharacter = new GameObject();
		p.startX = startX;
		p.startY = startY;
		p.playerNumber = playerNumber;
		p.mainPodCollection = new MainPodCollection(podPropName,gameObjectPropertiesCollection);
		p.mainSphereScript = scriptCollection.get("main_sphere.txt");
		p.homingScript = scriptCollection.get("main_homing.txt");
		p.jumpPowerValues[0] = 5f;
		p.jumpPowerValues[1] = 5.7f;
	}

	@Override
	public void update(WindowInputHelper inputAdapter, Engine engine,V2 backgroundPosition, Oscar oscar) {
		playerUtil.update(inputAdapter,engine,backgroundPosition,oscar,p,this);
	}

	@Override
	public void createAndAddMainCharacter(Engine e, V2 backgroundPosition) {
		playerUtil.createAndAddMainCharacter(e,backgroundPosition,p);
	}

	@Override
	public void clear() {
		playerUtil.clear(p);
	}

	/**
	 * Sets the primary shot's energy, animation and speed from firePower: 0 gives energy 50 at
	 * speed 8, 1 gives 100, 2 gives 150, and 3 keeps 150 but raises speed to 10. Any other value
	 * leaves the shot unchanged.
	 */
	@Override
	public void fireCreated(GameObject gameObject) {
		if ( p.firePower == 0 ) {
			gameObject.energy = 50; 
			gameObject.animationRunnerVariables.animation = 0;
			gameObject.movement.speed = 8;
		}
		else if ( p.firePower == 1 ) {
			gameObject.energy = 100; 
			gameObject.animationRunnerVariables.animation = 2;
			gameObject.movement.speed = 8;
		}
		else if ( p.firePower == 2 ) {
			gameObject.energy = 150; 
			gameObject.animationRunnerVariables.animation = 3;
			gameObject.movement.speed = 8;
		}
		else if ( p.firePower == 3 ) {
			gameObject.energy = 150; 
			gameObject.animationRunnerVariables.animation = 3;
			gameObject.movement.speed = 10;
		}
	}

	/**
	 * Dispatches on currentSecondaryWeapon only once the cooldown has run out. It returns true
	 * while cooling down, for an unknown weapon, and for homing, which adds the shot itself; it
	 * returns false after grenade, laser or rocket setup.
	 */
	@Override
	public boolean fireSecondaryWeaponCreated(int objectType, GameObject fire,
			GameObjectManager gom) {
		if ( p.lastFiredSecondaryWeaponCounter <= 0 ) {
			if ( p.currentSecondaryWeapon == 0 ) {
				return fireGrenade(fire);
			}
			if ( p.currentSecondaryWeapon == 1 ) {
				return fireLaser(fire);
			}
			if ( p.currentSecondaryWeapon == 3 ) {
				return fireRocket(fire);
			}
			if ( p.currentSecondaryWeapon == 2 ) {
				return fireHoming(objectType,fire,gom);
			}
		}
		return true;
	}

	private boolean fireLaser(GameObject fire) {
		// Each weapon sets its own cooldown: 10 for laser and rocket, 20 for grenade and 60 for
		// homing.
		p.lastFiredSecondaryWeaponCounter = 10;
		fire.movement.speed = 12f;
		fire.energy = 20;
		fire.scale.x = 1f;
		fire.scale.y = 1f;
		return false;
	}

	private boolean fireRocket(GameObject fire) {
		p.lastFiredSecondaryWeaponCounter = 10;
		fire.movement.speed = 6f;
		// The angle tilts 45 degrees by facing: a mirrored.x of 1 gives 135, and -1 gives 45.
		fire.movement.angle = 90f+45f*p.mainGubbe.mirrored.x;
		fire.rotation = 90f+45f*p.mainGubbe.mirrored.x;
		fire.energy = 40;
		return false;
	}

	private boolean fireHoming(int objectType,GameObject fire,GameObjectManager gom) {
		// Starts at 180 degrees, or at 0 when mirrored.x is -1, then aims at the closest object in
		// the list returned by getRunningObjects(0).
		fire.movement.angle = 180f;
		fire.rotation = 180f;
		if ( p.mainGubbe.mirrored.x == -1 ) {
			fire.movement.angle = 0f;
			fire.rotation = 0f;
		}
		fire.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_MOVEMENT_FACING, 5f, 0f, gom.getRunningObjects(0), -1);
		p.lastFiredSecondaryWeaponCounter = 60;
		fire.movement.speed = 4f;
		fire.scale.x = 1f;
		fire.scale.y = 1f;
		fire.energy = 70;
		// added here with the homing script, so the caller must not add it again
		gom.addObject(objectType, fire, p.homingScript);
		return true;
	}

	private boolean fireGrenade(GameObject fire) {
		p.lastFiredSecondaryWeaponCounter = 20;
		fire.movement.speed = 4f;
		fire.energy = 100;
		fire.gravityRunner.impactAction = 1;
		return false;
	}

	@Override
	public void makeMainEnterStage(Engine e) {
		playerUtil.makeMainEnterStage(e,p);
	}

	/**
	 * Starts a 180-tick dead counter, plays the crash sound and uses up one shield point. Only
	 * while shield remains does it request a new main sphere and drop the collected pods; with
	 * shield 2 that happens once, and going from 1 to 0 skips it.
	 */
	@Override
	public void makeDead(SoundAdapter crashSound) {
		p.dead = 180;
		crashSound.play(50, false);
		p.shieldPower--;
		if ( p.shieldPower > 0 ) {
			p.createMainSphere = true;
			p.mainPodCollection.clear();
		}
	}

	@Override
	public boolean checkIfHit(Oscar oscar, Engine engine, GameObject go,
			SoundAdapter explosionSound, SoundAdapter pickupSound, SoundAdapter pickupStarSound,
			SoundAdapter captiveSound) {
		return playerUtil.checkIfHit(oscar,engine,go,explosionSound,pickupSound,pickupStarSound,captiveSound,p);
		
	}

	/**
	 * Counts as dead when the game is over for this player or the slot is inactive, so a slot that
	 * has not joined reads as dead.
	 */
	@Override
	public boolean isDead() {
		if ( !p.gameOver && p.active ) return false;
		return true;
	}

	/**
	 * Active slots show the player number and score, which blink to Game Over during the first 60
	 * of every 120 menu ticks once the game is over. Below come the shield and fire bars, then the
	 * ability and secondary-weapon lines at a fixed y of 170. Inactive slots alternate a
	 * press-start prompt with the player label on the same 60/120 cycle, shifted 8 pixels left for
	 * player two.
	 */
	@Override
	public void drawHud(Engine engine, CharacterIntArray characterIntArray, int x, int y,
			int menuCounter) {
		if ( p.active ) {
			characterIntArray.reset();
			if ( isDead() && menuCounter % 120 < 60 ) {
				characterIntArray.add(" Game Over");
			}
			else {
				characterIntArray.add(p.playerNumber+1);
				characterIntArray.add("p ");
				characterIntArray.add(p.score);
			}
			engine.getFontCollection().getFont("font.png").drawText(x, y, characterIntArray, 1);
			y+=12;
			playerUtil.drawBarWithStart(engine, x, y, 59, p.shieldPower, p.MAX_SHIELD_POWER);
			y+=10;
			playerUtil.drawBarWithStart(engine, x, y, 67, p.firePower, p.MAX_FIRE_POWER);
			y=170;
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x,y,81,0);
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x+8,y,82,0);
			engine.getFontCollection().getFont("font.png").drawText(x+16, y, getAbilityText(), 1);
			y+=10;
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x,y,83,0);
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x+8,y,84,0);
			engine.getFontCollection().getFont("font.png").drawText(x+16, y, getSecondaryWeaponText(), 1);
		}
		else {
			if ( menuCounter % 120 < 60 ) {
				if ( p.playerNumber == 0 ) engine.getFontCollection().getFont("font.png").drawText(x, y, PRESS_START_TEXT, 1);
				else engine.getFontCollection().getFont("font.png").drawText(x-8, y, PRESS_START_TEXT, 1);
			}
			else {
				if ( p.playerNumber == 0 ) engine.getFontCollection().getFont("font.png").drawText(x, y, " Player 1", 1);
				else engine.getFontCollection().getFont("font.png").drawText(x-8, y, " Player 2", 1);
			}
		}

	}
	
	/**
	 * The text entry is the weapon index plus one, so weapon 0 reads entry 1.
	 */
	private String getSecondaryWeaponText() {
		return p.secondaryWeaponText[p.currentSecondaryWeapon+1];
	}
	
	private String getAbilityText() {
		return p.abilityText[p.abilityType];
	}

	/**
	 * Matches only the exact main object instance, and only while its properties name still equals
	 * mainProp's.
	 */
	@Override
	public boolean isPlayer(GameObject gameObject) {
		if (gameObject != null ) {
			if ( gameObject == p.mainGubbe ) {
				if ( p.mainProp.name.equals(gameObject.propertiesName)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isActive() {
		return p.active;
	}

	@Override
	public void setActive(boolean b) {
		p.active = b;
	}

	@Override
	public void setUndeadFlashingCounter(int i) {
		p.undeadFlashingCounter = i;
	}

	@Override
	public int getCurrentSecondaryWeapon() {
		return p.currentSecondaryWeapon;
	}

	@Override
	public void addScore(int score) {
		p.score += score;
	}

	@Override
	public int getScore() {
		return p.score;
	}

	@Override
	public PlayerVariables getVariables() {
		return p;
	}

    @Override
    public void playerWasCreated() {
    }

}
