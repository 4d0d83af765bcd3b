/*
 * Sets up one player and runs that player's combat and HUD logic, while all per-player state lives
 * in a shared PlayerVariables object. Movement, spawning, clearing and hit checks are passed on to
 * PlayerUtil together with that same PlayerVariables, so both classes read and write one set of
 * fields. The constructor must run before any other call, because it fills in the game objects,
 * scripts and limits that the other methods use. Bullet setup, secondary weapon cooldowns, death
 * handling and the blinking HUD are done here directly from those fields.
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

public class Player implements BasePlayer {

	/**
	 * Shared mutable state; every call delegated to PlayerUtil receives this same instance, so
	 * changes made there show up here.
	 */
	private PlayerVariables playerVariables;
	private PlayerUtil playerUtil;

	/**
	 * Text shown in alternate blink phases of drawHud while the player is not active.
	 */
	private String PRESS_START_TEXT;

	public Player(String PRESS_START_TEXT, Engine eng, PlayerUtil playerUtil,
			PlayerVariables playerVariables, GameObjectProperties mainProp,
			String POD_PROP_NAME, int startX, int startY,
			GameObjectPropertiesCollection propertiesCollection, int playerNumber, ScriptCollection scripts) {
		this.PRESS_START_TEXT = PRESS_START_TEXT;
		this.playerUtil = playerUtil;
		this.playerVariables = playerVariables;

		// Overwrites the PlayerVariables field defaults (move speed 2) before anything reads them;
		// mainCharacterSpeed is copied from DEFAULT_MOVE_SPEED below, so this order matters.
		playerVariables.DEFAULT_MOVE_SPEED = 1.25f;
		playerVariables.MAX_FIRE_POWER = 3;
		playerVariables.MAX_SHIELD_POWER = 3;

		playerVariables.mainCharacterSpeed = playerVariables.DEFAULT_MOVE_SPEED;
		playerVariables.mainSphere = new GameObject();
		playerVariables.mainSphere.setProperties(propertiesCollection.get("main_sphere.g2d"));
		playerVariables.smartBomb = new GameObject();
		playerVariables.smartBomb.setProperties(propertiesCollection.get("smart_bomb.g2d"));
		playerVariables.mainGubbeScript = new Script();

		playerVariables.mainProp = mainProp;
		playerVariables.mainCharacter = new GameObject();
		playerVariables.startX = startX;
		playerVariables.startY = startY;
		playerVariables.playerNumber = playerNumber;

		playerVariables.mainPodCollection = new MainPodCollection(POD_PROP_NAME, propertiesCollection);

		playerVariables.mainSphereScript = scripts.get("main_sphere.txt");
		playerVariables.homingScript = scripts.get("main_homing.txt");

		// Elements 0 and 1 get the same values the field initializer already holds; elements 2 and
		// 3 keep 6.5 and 7.
		playerVariables.jumpPowerValues[0] = 5f;
		playerVariables.jumpPowerValues[1] = 5.7f;

	}

	@Override
	public void update(WindowInputHelper inputAdapter, Engine eng, V2 backgroundPosition, Oscar oscar) {
		playerUtil.update(inputAdapter, eng, backgroundPosition, oscar, playerVariables, this);
	}

	@Override
	public void createAndAddMainCharacter(Engine eng, V2 backgroundPosition) {
		playerUtil.createAndAddMainCharacter(eng, backgroundPosition, playerVariables);
	}

	@Override
	public void clear() {
		playerUtil.clear(playerVariables);
	}

	@Override
	public void fireCreated(GameObject go) {
		// firePower picks the bullet's energy, animation and speed; a value outside 0 to 3 leaves
		// the bullet as it was created. For example, firePower 2 gives energy 150 at speed 8, and
		// 3 keeps that but raises the speed to 10.
		if (playerVariables.firePower == 0) {
			go.energy = 50;
			go.animationRunnerVariables.animation = 0;
			go.movement.speed = 8f;
		}
		else if (playerVariables.firePower == 1) {
			go.energy = 100;
			go.animationRunnerVariables.animation = 2;
			go.movement.speed = 8f;
		}
		else if (playerVariables.firePower == 2) {
			go.energy = 150;
			go.animationRunnerVariables.animation = 3;
			go.movement.speed = 8f;
		}
		else if (playerVariables.firePower == 3) {
			go.energy = 150;
			go.animationRunnerVariables.animation = 3;
			go.movement.speed = 10f;
		}
	}

	@Override
	public boolean fireSecondaryWeaponCreated(int goType, GameObject go, GameObjectManager gom) {
		// Fires only when the cooldown has run out. The result is true when nothing was fired
		// (cooldown still positive, weapon NONE or an unknown id) and also for homing, which adds
		// the bullet itself. It is false when the caller's bullet was only configured.
		if (playerVariables.lastFiredSecondaryWeaponCounter <= 0) {
			if (playerVariables.currentSecondaryWeapon == PlayerVariables.GRENADE) {
				return fireGrenade(go);
			}
			else if (playerVariables.currentSecondaryWeapon == PlayerVariables.LASER) {
				return fireLaser(go);
			}
			else if (playerVariables.currentSecondaryWeapon == PlayerVariables.ROCKET) {
				return fireRocket(go);
			}
			else if (playerVariables.currentSecondaryWeapon == PlayerVariables.HOMING) {
				return fireHoming(goType, go, gom);
			}
		}

		return true;
	}

	private boolean fireLaser(GameObject bullet) {
		// Laser and rocket share the shortest cooldown of 10; grenade uses 20 and homing uses 60.
		playerVariables.lastFiredSecondaryWeaponCounter = 10;

		bullet.movement.speed = 12f;
		bullet.energy = 20;

		bullet.scale.x = 1;
		bullet.scale.y = 1;

		return false;
	}

	private boolean fireRocket(GameObject bullet) {
		playerVariables.lastFiredSecondaryWeaponCounter = 10;

		bullet.movement.speed = 6f;
		// The angle depends on facing: with mirrored.x equal to 1 this gives 1 * 45 + 90 = 135,
		// and with -1 it gives 45. Movement and sprite rotation are kept equal.
		bullet.movement.angle = playerVariables.mainGubbe.mirrored.x * 45f + 90;
		bullet.rotation = playerVariables.mainGubbe.mirrored.x * 45f + 90;

		bullet.energy = 40;

		return false;
	}

	private boolean fireHoming(int goType, GameObject bullet, GameObjectManager gom) {
		// Starts facing 180 and switches to 0 only when mirrored.x is exactly -1.
		bullet.movement.angle = 180;
		bullet.rotation = 180;
		if (playerVariables.mainGubbe.mirrored.x == -1) {
			bullet.movement.angle = 0;
			bullet.rotation = 0;
		}

		// Aims at the closest object among the manager's running objects of group 0, steering by
		// movement direction.
		bullet.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_MOVEMENT_FACING, 5f, 0, gom.getRunningObjects(0),
				-1);

		playerVariables.lastFiredSecondaryWeaponCounter = 60;

		bullet.movement.speed = 4f;

		bullet.scale.x = 1;
		bullet.scale.y = 1;

		bullet.energy = 70;

		// This is the only secondary weapon that registers its own bullet, attaching the homing
		// script; that is why it returns true.
		gom.addObject(goType, bullet, playerVariables.homingScript);

		return true;
	}

	private boolean fireGrenade(GameObject bullet) {
		playerVariables.lastFiredSecondaryWeaponCounter = 20;

		bullet.movement.speed = 4f;
		bullet.energy = 100;

		// Grenade is the only weapon here that changes the bullet's gravity runner.
		bullet.gravityRunner.impactAction = 1;

		return false;
	}

	@Override
	public void makeMainEnterStage(Engine eng) {
		playerUtil.makeMainEnterStage(eng, playerVariables);
	}

	@Override
	public void makeDead(SoundAdapter sfxForce) {
		// The death counter is set before the shield drops. With shield 2 it becomes 1, which
		// requests a new sphere and clears the pods. With shield 1 it becomes 0 and neither
		// happens.
		playerVariables.dead = PlayerVariables.DEAD_COUNTER;

		sfxForce.play(50, false);

		playerVariables.shieldPower--;
		if (playerVariables.shieldPower > 0) {
			playerVariables.createMainSphere = true;
			playerVariables.mainPodCollection.clear();
		}
	}

	@Override
	public boolean checkIfHit(Oscar oscar, Engine eng, GameObject bullet, SoundAdapter sfxForce,
			SoundAdapter pickupItemSound, SoundAdapter sfxPickupStar, SoundAdapter dialogPlayer) {
		return playerUtil.checkIfHit(oscar, eng, bullet, sfxForce, pickupItemSound, sfxPickupStar, dialogPlayer,
				playerVariables);
	}

	@Override
	public boolean isDead() {
		// This ignores the dead counter: a player counts as dead only when the game is over or the
		// player is inactive.
		if (playerVariables.gameOver || !playerVariables.active) {
			return true;
		}

		return false;
	}

	@Override
	public void drawHud(Engine eng, CharacterIntArray characterIntArray, int x, int y, int counter) {
		if (playerVariables.active) {
			characterIntArray.reset();

			// The Game Over text blinks on a 120-tick cycle and shows for the first 60 ticks.
			// Since the player is active here, isDead is true only on gameOver. A negative counter
			// yields a negative remainder and always takes this first branch.
			if (isDead() && (counter % 120) < 60) {
				characterIntArray.add(" Game Over");
			}
			else {
				// playerNumber is 0-based, so player 0 shows "1p" before the score.
				characterIntArray.add(playerVariables.playerNumber + 1);
				characterIntArray.add("p ");
				characterIntArray.add(playerVariables.score);
			}

			eng.getFontCollection().getFont("font.png").drawText(x, y, characterIntArray, 1);
			// The shield bar goes 12 pixels below the score and the fire bar 10 further down.
			y += 12;

			playerUtil.drawBarWithStart(eng, x, y, 59, playerVariables.shieldPower, playerVariables.MAX_SHIELD_POWER);

			y += 10;

			playerUtil.drawBarWithStart(eng, x, y, 67, playerVariables.firePower, playerVariables.MAX_FIRE_POWER);

			// The ability and weapon rows use a fixed y of 170 and 180, whatever y was passed in.
			y = 160 + 10;

			eng.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, 81, 0);
			eng.getFontCollection().getFont("font_specials.png").drawCharacter(x + 8, y, 82, 0);
			eng.getFontCollection().getFont("font.png").drawText(x + 16, y, getAbilityText(), 1);

			y += 10;
			eng.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, 83, 0);
			eng.getFontCollection().getFont("font_specials.png").drawCharacter(x + 8, y, 84, 0);
			eng.getFontCollection().getFont("font.png").drawText(x + 16, y, getSecondaryWeaponText(), 1);
		}
		else {
			// While inactive, the press-start text and the player label alternate every 60 ticks;
			// player 2's text is drawn 8 pixels further left.
			if ((counter % 120) < 60) {
				if (playerVariables.playerNumber == 0) {
					eng.getFontCollection().getFont("font.png").drawText(x, y, PRESS_START_TEXT, 1);
				}
				else {
					eng.getFontCollection().getFont("font.png").drawText(x - 8, y, PRESS_START_TEXT, 1);
				}
			}
			else {
				if (playerVariables.playerNumber == 0) {
					eng.getFontCollection().getFont("font.png").drawText(x, y, " Player 1", 1);
				}
				else {
					eng.getFontCollection().getFont("font.png").drawText(x - 8, y, " Player 2", 1);
				}
			}
		}
	}

	private String getSecondaryWeaponText() {
		// The weapon id is shifted by one, so NONE (-1) maps to "-" and GRENADE (0) maps to
		// "Grenade".
		return playerVariables.secondaryWeaponText[playerVariables.currentSecondaryWeapon + 1];
	}

	private String getAbilityText() {
		return playerVariables.abilityText[playerVariables.abilityType];
	}

	@Override
	public boolean isPlayer(GameObject go) {
		// Both conditions must hold: the object must be the same instance as mainGubbe and carry
		// the main properties' name.
		if (go != null && go == playerVariables.mainGubbe) {
			if (playerVariables.mainProp.name.equals(go.propertiesName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isActive() {
		return playerVariables.active;
	}

	@Override
	public void setActive(boolean b) {
		playerVariables.active = b;
	}

	@Override
	public void setUndeadFlashingCounter(int i) {
		playerVariables.undeadFlashingCounter = i;
	}

	@Override
	public int getCurrentSecondaryWeapon() {
		return playerVariables.currentSecondaryWeapon;
	}

	@Override
	public void addScore(int i) {
		playerVariables.score += i;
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
