package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.util.V2;

/*
Fires the boss' weapons into its room while the fight goes on (the boss' script sets global event 0, event 1 is its
phase). Fireballs fall from the top of the screen, iceballs fly in from a side, spears shoot up from the floor. Phase 1
fires fireballs, phase 2 adds iceballs, phase 3 spears, and each phase fires more often.
 */
public class BossWeapons {
	private static final int FIREBALL = 0;
	private static final int ICEBALL = 1;
	private static final int SPEAR = 2;
	private static final int NUM_WEAPONS = 3;

	private static final int FIRST_DELAY = 120;
	private static final int DELAY = 90;
	private static final int DELAY_DECREASE_PER_PHASE = 20;

	private static final float SCREEN_WIDTH = 352;
	private static final float SCREEN_HEIGHT = 192;

	/**
	 * There is one template per weapon, reused for every shot. fire overwrites its position, angle
	 * and mirroring before each addObject.
	 */
	private GameObject[] weapons = new GameObject[NUM_WEAPONS];
	private Script[] scripts = new Script[NUM_WEAPONS];
	private int delay;
	private int lastWeapon;

	public BossWeapons(final GameObjectPropertiesCollection gameObjectPropertiesCollection, final ScriptCollection scriptCollection) {
		weapons[FIREBALL] = new GameObject();
		weapons[FIREBALL].setProperties(gameObjectPropertiesCollection.get("fireball.g2d"));
		weapons[FIREBALL].movement.angle = 270;
		weapons[FIREBALL].movement.speed = 2f;
		scripts[FIREBALL] = scriptCollection.get("fireball.txt");

		weapons[ICEBALL] = new GameObject();
		weapons[ICEBALL].setProperties(gameObjectPropertiesCollection.get("iceball.g2d"));
		weapons[ICEBALL].movement.speed = 2.5f;
		scripts[ICEBALL] = scriptCollection.get("iceball.txt");

		weapons[SPEAR] = new GameObject();
		weapons[SPEAR].setProperties(gameObjectPropertiesCollection.get("spear.g2d"));
		weapons[SPEAR].movement.angle = 90;
		weapons[SPEAR].movement.speed = 3f;
		scripts[SPEAR] = scriptCollection.get("spear.txt");
	}

	public void reset() {
		delay = FIRST_DELAY;
		// The first shot is weapon (2 + 1) % numWeapons: a fireball in phases 1 and 3, an iceball
		// in phase 2.
		lastWeapon = NUM_WEAPONS - 1;
	}

	public void update(final float phase, final Engine engine) {
		// reset has to come first. With delay 0 the very first update would fire at once instead
		// of after 120.
		delay--;
		if (delay > 0) {
			return;
		}

		// The phase is truncated and clamped to 1..3. A phase of 0 or below fires only fireballs.
		int numWeapons = (int) phase;
		if (numWeapons < 1) {
			numWeapons = 1;
		} else if (numWeapons > NUM_WEAPONS) {
			numWeapons = NUM_WEAPONS;
		}
		// Gives 90, 70 and 50 updates between shots for phases 1, 2 and 3.
		delay = DELAY - (numWeapons - 1) * DELAY_DECREASE_PER_PHASE;

		// If the phase drops, lastWeapon can be out of range, and the modulo brings it back.
		lastWeapon = (lastWeapon + 1) % numWeapons;
		fire(lastWeapon, engine);
	}

	private void fire(final int weapon, final Engine engine) {
		V2 camera = engine.getGlobalEvents().getCamera();
		GameObject go = weapons[weapon];
		float random = (float) StaticHolder.math.random();

		if (weapon == FIREBALL) {
			// Random x from camera.x + 16 to camera.x + 336, starting 8 above the top edge.
			go.position.x = camera.x + 16 + random * (SCREEN_WIDTH - 32);
			go.position.y = camera.y - 8;
		} else if (weapon == ICEBALL) {
			// from the left side flying right (mirrored -1 looks to the right) or from the right side flying left
			go.position.y = camera.y + SCREEN_HEIGHT - 72 + random * 48;
			if (StaticHolder.math.random() < 0.5) {
				go.position.x = camera.x - 8;
				go.movement.angle = 180;
				go.mirrored.x = -1;
			} else {
				go.position.x = camera.x + SCREEN_WIDTH + 8;
				go.movement.angle = 0;
				go.mirrored.x = 1;
			}
		} else {
			go.position.x = camera.x + 16 + random * (SCREEN_WIDTH - 32);
			// The spear starts 8 below the bottom edge.
			go.position.y = camera.y + SCREEN_HEIGHT + 8;
		}

		engine.gameObjectManager.addObject(GameObjectManager.ENEMY, go, scripts[weapon]);
	}
}
