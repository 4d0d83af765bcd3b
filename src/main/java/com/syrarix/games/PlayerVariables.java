/*
 * Holds mutable per-player state that a player class and PlayerUtil share, along with the numeric
 * ids for weapons and abilities. The capitalised instance fields are limits that player
 * constructors overwrite, and the text arrays are indexed by those ids.
 */
package com.syrarix.games;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;

public class PlayerVariables {

	/**
	 * The weapon ids double as indexes into secondaryWeaponText after adding one, so their order
	 * must match that array.
	 */
	public static final int NONE = -1;

	public static final int GRENADE = 0;
	public static final int LASER = 1;
	public static final int HOMING = 2;
	public static final int ROCKET = 3;

	public static final int DEAD_COUNTER = 180;
	public static final int DEAD_FLASH_COUNTER = 180;
	public static final int DASH_INIT_TIME = 30;

	public static final int ABILITY_NONE = 0;
	public static final int ABILITY_JUMP = 1;
	public static final int ABILITY_DASH = 2;

	/**
	 * These are not constants: each player constructor replaces them, for example MAX_SHIELD_POWER
	 * becomes 7 in ScoreRushPlayer.
	 */
	public float DEFAULT_MOVE_SPEED = 2;
	public int MAX_FIRE_POWER = 3;
	public int MAX_SHIELD_POWER = 3;
	public int FIRECOUNTER_MAX = 30;

	public int currentSecondaryWeapon = NONE;
	/**
	 * A secondary weapon fires only when this is at or below zero, and each weapon sets it to its
	 * own cooldown.
	 */
	public int lastFiredSecondaryWeaponCounter;

	public String[] secondaryWeaponText = new String[] {
		"-",
		"Grenade",
		"Laser",
		"Homing",
		"Rocket" };

	public boolean active;

	public GameObject smartBomb;
	public GameObject mainGubbe;
	public int score;
	public Script mainGubbeScript;
	public GameObjectProperties mainProp;
	public GameObject mainCharacter;
	public Script homingScript;
	public float mainCharacterSpeed;
	public int dead = 0;
	public int shieldPower = 3;
	public int firePower;
	public int undeadFlashingCounter;
	public int startX;
	public int startY;
	/**
	 * Starts as true, so a new instance counts as dead for isDead until something clears it.
	 */
	public boolean gameOver = true;
	public int abilityType = ABILITY_NONE;
	/**
	 * Indexed directly by abilityType, so ABILITY_DASH (2) gives "Dash".
	 */
	public String[] abilityText = new String[] { "-", "Jump", "Dash" };
	public float[] jumpPowerValues = new float[] { 5, 5.7f, 6.5f, 7f };
	public int fireCounter;
	public boolean jumpIsOk;
	public MainPodCollection mainPodCollection;
	public int playerNumber;
	public int mainSphereCounter = 0;
	public GameObject mainSphere;
	public boolean createMainSphere;
	public Script mainSphereScript;
	public String[] hostageDialogs = new String[] {
		"dialog_1",
		"dialog_2",
		"dialog_3",
		"dialog_4",
		"dialog_5",
		"dialog_6",
		"dialog_7",
		"dialog_8",
		"dialog_2_1",
		"dialog_2_2",
		"dialog_2_3" };
	public int lastLeftPressTimer = 0;
	public int lastRightPressTimer = 0;
	public int dash;
	public int dashDir;

}
