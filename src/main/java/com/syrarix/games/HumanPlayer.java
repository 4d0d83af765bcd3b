/*
 * Runs one human player, whose state lives in a PlayerVariables object shared with a PlayerUtil
 * helper. Per-frame update, spawning the character, stage entry, hit checks and clearing are all
 * passed to PlayerUtil together with those variables. This class itself fills in the starting
 * values, sets up each primary shot by fire power, picks the secondary weapon behind a cooldown,
 * spends shield power on death and draws the player's HUD block. The constructor must run before
 * any other call, since those calls read the objects and limits it stores.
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

public class HumanPlayer implements BasePlayer {
	
	private String PRESS_START_TEXT;

	private PlayerUtil playerUtil;
	
	private PlayerVariables playerVariables;
	
	public HumanPlayer(String PRESS_START_TEXT, Engine engine, PlayerUtil playerUtil, PlayerVariables playerVariables, GameObjectProperties mainGubbePropertyInit, String podPropName, int startX, int startY, GameObjectPropertiesCollection g2dfc, int playerNumber, ScriptCollection sc) {
		this.PRESS_START_TEXT = PRESS_START_TEXT;
		this.playerUtil = playerUtil;
		this.playerVariables = playerVariables;
		
		// These limits are written into the shared variables. drawHud draws the bars against them,
		// and fireCreated handles fire power levels up to 3.
		playerVariables.DEFAULT_MOVE_SPEED = 1.5f;
		playerVariables.MAX_FIRE_POWER = 2;
		playerVariables.MAX_SHIELD_POWER = 1;

		
		// A new player starts at the default speed of 1.5.
		playerVariables.mainCharacterSpeed = playerVariables.DEFAULT_MOVE_SPEED;
		
		playerVariables.mainSphere = new GameObject();
		playerVariables.mainSphere.setProperties(g2dfc.get("main_sphere.g2d"));
		
		playerVariables.smartBomb = new GameObject();
		playerVariables.smartBomb.setProperties(g2dfc.get("smart_bomb.g2d"));

		playerVariables.mainGubbeScript = new Script();
		
		playerVariables.mainProp = mainGubbePropertyInit;
		
		playerVariables.mainCharacter = new GameObject();
		
		playerVariables.startX = startX;
		playerVariables.startY = startY;

		playerVariables.playerNumber = playerNumber;
		
		// Each player owns its own collection of three pod slots, built from the pod property
		// name.
		playerVariables.mainPodCollection = new MainPodCollection(podPropName, g2dfc);
		
		playerVariables.mainSphereScript = sc.get("main_sphere.txt");
		playerVariables.homingScript = sc.get("main_homing.txt");
		
		// Stores two jump strengths, with index 0 weaker than index 1.
		playerVariables.jumpPowerValues[0] = 5.4f;
		playerVariables.jumpPowerValues[1] = 6.1f;	
	}

	@Override
	public void update(WindowInputHelper inputAdapter, Engine engine, V2 background, Oscar o) {
		playerUtil.update(inputAdapter, engine, background, o, playerVariables, this);
	}

	@Override
	public void createAndAddMainCharacter(Engine engine, V2 background) {
		playerUtil.createAndAddMainCharacter(engine, background, playerVariables);
	}

	@Override
	public void clear() {
		playerUtil.clear(playerVariables);
	}

	/**
	 * Sets a new primary shot's damage, animation and speed from firePower. Levels 0, 1 and 2 give
	 * energy 50, 100 and 150 at speed 8. Level 3 keeps 150 but raises the speed to 10. Any other
	 * value leaves the shot as it was created.
	 */
	@Override
	public void fireCreated(GameObject fire) {
		if (playerVariables.firePower == 0) {
			fire.energy = 50;
			fire.animationRunnerVariables.animation = 0;
			fire.movement.speed = 8.0f;
		}
		else if (playerVariables.firePower == 1) {
			fire.energy = 100;
			fire.animationRunnerVariables.animation = 2;
			fire.movement.speed = 8.0f;
		}
		else if (playerVariables.firePower == 2) {
			fire.energy = 150;
			fire.animationRunnerVariables.animation = 3;
			fire.movement.speed = 8.0f;
		}
		else if (playerVariables.firePower == 3) {
			fire.energy = 150;
			fire.animationRunnerVariables.animation = 3;
			fire.movement.speed = 10.0f;
		}
	}

	/**
	 * While lastFiredSecondaryWeaponCounter is above zero, nothing is set up and true is returned.
	 * Weapon 0 is grenade, 1 laser, 2 homing and 3 rocket; any other index also returns true.
	 * Homing adds the object to the manager itself and returns true. The other three only
	 * configure the passed object and return false.
	 */
	@Override
	public boolean fireSecondaryWeaponCreated(int type, GameObject gameObject, GameObjectManager gom) {
		if (playerVariables.lastFiredSecondaryWeaponCounter <= 0) {			
			if (playerVariables.currentSecondaryWeapon == 0) {
				return fireGrenade(gameObject);
			}
			else if (playerVariables.currentSecondaryWeapon == 1) {
				return fireLaser(gameObject);
			}
			else if (playerVariables.currentSecondaryWeapon == 3) {
				return fireRocket(gameObject);
			}
			else if (playerVariables.currentSecondaryWeapon == 2) {
				return fireHoming(type, gameObject, gom);
			}
		}
		return true;
	}

	private boolean fireLaser(GameObject laser) {
		// The laser uses a cooldown of 10 and the fastest secondary speed, 12.
		playerVariables.lastFiredSecondaryWeaponCounter = 10;
		
		laser.movement.speed = 12.0f;
		
		laser.energy = 20;
		laser.scale.x = 1.0f;
		laser.scale.y = 1.0f;

		return false;
	}

	private boolean fireRocket(GameObject rocket) {
		playerVariables.lastFiredSecondaryWeaponCounter = 10;
		
		rocket.movement.speed = 6f;
		// The angle follows the facing. With mirrored.x of 1 it is 90 + 45 = 135; with -1 it is 90
		// - 45 = 45. The sprite rotation is set to the same value.
		rocket.movement.angle = 90 + (45.0f * playerVariables.mainGubbe.mirrored.x);
		rocket.rotation = 90 + (45.0f * playerVariables.mainGubbe.mirrored.x);
		
		rocket.energy = 40;

		return false;
	}

	/**
	 * Starts the shot at angle 180, or at 0 when the character's mirrored.x is -1. It then aims at
	 * the closest of the running objects in group 0. Homing has the longest cooldown, 60.
	 */
	private boolean fireHoming(int type, GameObject fire, GameObjectManager gom) {
		fire.movement.angle = 180;
		fire.rotation = 180;
		
		if (playerVariables.mainGubbe.mirrored.x == -1.0f) {
			fire.movement.angle = 0;
			fire.rotation = 0;
		}
		
		fire.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_MOVEMENT_FACING, 5.0f, 0.0f, gom.getRunningObjects(0), -1);
		playerVariables.lastFiredSecondaryWeaponCounter = 60;
		
		fire.movement.speed = 4.0f;
		fire.scale.x = 1.0f;
		fire.scale.y = 1.0f;
		
		fire.energy = 70;
		
		// Homing is the only weapon added here, and it gets its own script.
		gom.addObject(type, fire, playerVariables.homingScript);

		return true;
	}
	
	private boolean fireGrenade(GameObject grenade) {		
		playerVariables.lastFiredSecondaryWeaponCounter = 20;

		grenade.movement.speed = 4.0f;
		
		grenade.energy = 100;		
		// The grenade is the only secondary weapon that sets a gravity impact action.
		grenade.gravityRunner.impactAction = 1;

		return false;
	}

	@Override
	public void makeMainEnterStage(Engine engine) {
		playerUtil.makeMainEnterStage(engine, playerVariables);
	}

	/**
	 * Starts a death counter of 180, plays the explosion and spends one shield point. Only while
	 * shield power is still above zero is a new main sphere requested and all pods cleared. For
	 * example, with MAX_SHIELD_POWER 1, a shield of 1 drops to 0 and skips that branch.
	 */
	@Override
	public void makeDead(SoundAdapter explosionSound) {
		playerVariables.dead = 180;
		explosionSound.play(50, false); 
		playerVariables.shieldPower--;

		if (playerVariables.shieldPower > 0) {
			playerVariables.createMainSphere = true;
			playerVariables.mainPodCollection.clear();
		}
	}

	@Override
	public boolean checkIfHit(Oscar o, Engine engine, GameObject go, SoundAdapter explodeSound, SoundAdapter pickupSound, SoundAdapter pickupStarSound, SoundAdapter captiveSound) {
		return playerUtil.checkIfHit(o, engine, go, explodeSound, pickupSound, pickupStarSound, captiveSound, playerVariables);
	}

	/**
	 * Only a player who is active and not game over counts as alive.
	 */
	@Override
	public boolean isDead() {		
		if (!playerVariables.gameOver && playerVariables.active) {
			return false;
		}
		
		return true;
	}

	/**
	 * The blink uses a cycle of 120: the first half shows one text and the second half the other.
	 * An active player who is dead alternates "Game Over" with the score. An inactive player
	 * alternates the press-start text with the player label. Player 2's text is drawn 8 pixels
	 * further left.
	 */
	@Override
	public void drawHud(Engine engine, CharacterIntArray hud, int x, int y, int blinkCounter) {
		if (playerVariables.active) {	
			hud.reset();
			if (isDead() && blinkCounter % 120 < 60) {
				hud.add(" Game Over");	
			}
			else {
				hud.add(playerVariables.playerNumber + 1);	
				hud.add("p ");	
				hud.add(playerVariables.score);
			}	
			
			engine.getFontCollection().getFont("font.png").drawText(x, y, hud, 1);
			
			// The shield bar sits 12 below the text line. The fire bar sits 10 below that, because
			// y += 10 inside the argument updates y before the call.
			y += 12;
			
			playerUtil.drawBarWithStart(engine, x, y, 59, playerVariables.shieldPower, playerVariables.MAX_SHIELD_POWER);
			playerUtil.drawBarWithStart(engine, x, y += 10, 67, playerVariables.firePower, playerVariables.MAX_FIRE_POWER);
			
			// The ability and weapon rows are drawn at fixed rows 170 and 180, whatever y was
			// passed in.
			y = 170;
			
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, 81, 0);
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x + 8, y, 82, 0);
			engine.getFontCollection().getFont("font.png").drawText(x + 16, y, getAbilityText(), 1);	
			
			y += 10;

			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, 83, 0);
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x + 8, y, 84, 0);
			engine.getFontCollection().getFont("font.png").drawText(x + 16, y, getSecondaryWeaponText(), 1);			
		}
		else if (blinkCounter % 120 < 60) {
			if (playerVariables.playerNumber == 0) {
				engine.getFontCollection().getFont("font.png").drawText(x, y, PRESS_START_TEXT, 1);
			}
			else {
				engine.getFontCollection().getFont("font.png").drawText(x - 8, y, PRESS_START_TEXT, 1);
			}
		}
		else {	
			if (playerVariables.playerNumber == 0) {
				engine.getFontCollection().getFont("font.png").drawText(x, y, " Player 1", 1);
			}
			else {
				engine.getFontCollection().getFont("font.png").drawText(x - 8, y, " Player 2", 1);
			}
		}
	}
	
	private String getSecondaryWeaponText() {
		// The text array is read one past the weapon index. For example, weapon 3 reads entry 4,
		// and entry 0 matches a weapon value of -1.
		return playerVariables.secondaryWeaponText[playerVariables.currentSecondaryWeapon + 1];
	}

	private String getAbilityText() {
		return playerVariables.abilityText[playerVariables.abilityType];
	}

	@Override
	public boolean isPlayer(GameObject otherPlayer) {
		// Both must hold: it must be the same object as mainGubbe, and its properties name must
		// still match the main property's name.
		if (otherPlayer != null && otherPlayer == playerVariables.mainGubbe && playerVariables.mainProp.name.equals(otherPlayer.propertiesName)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean isActive() {
		return playerVariables.active;
	}

	@Override
	public void setActive(boolean active) {
		playerVariables.active = active;
	}

	@Override
	public void setUndeadFlashingCounter(int undeadFlashingCounter) {
		playerVariables.undeadFlashingCounter = undeadFlashingCounter;
	}

	@Override
	public int getCurrentSecondaryWeapon() {
		return playerVariables.currentSecondaryWeapon;
	}

	@Override
	public void addScore(int score) {
		playerVariables.score += score;
	}

	@Override
	public int getScore() {
		return playerVariables.score;
	}

	@Override
	public PlayerVariables getVariables() {
		return playerVariables;
	}

	@Override
	public void playerWasCreated() {		
	}
}
