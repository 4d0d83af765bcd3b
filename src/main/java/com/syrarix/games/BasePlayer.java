/*
 * Contract for one player slot that the game loop drives: create the main character, update it
 * each tick with input and background position, test hits, draw the HUD, then clear it. Shared
 * per-player state sits in the PlayerVariables returned by getVariables.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public interface BasePlayer {

	boolean isActive();

	void setActive(boolean b);

	void setUndeadFlashingCounter(int i);

	int getCurrentSecondaryWeapon();

	void addScore(int powerUpScore);

	int getScore();

	void createAndAddMainCharacter(Engine e, V2 backgroundPosition);

	void update(WindowInputHelper inputAdapter, Engine engine,
			V2 backgroundPosition, Oscar oscar);

	boolean isDead();

	/**
	 * In FasterPlayer, false means the caller still has to add the shot, and true means the shot
	 * was either left unconfigured or already added.
	 */
	boolean fireSecondaryWeaponCreated(int objectType, GameObject gameObject,
			GameObjectManager gameObjectManager);

	void fireCreated(GameObject gameObject);

	boolean isPlayer(GameObject answer);

	boolean checkIfHit(Oscar oscar, Engine engine, GameObject go,
			SoundAdapter explosionSound, SoundAdapter pickupSound, SoundAdapter pickupStarSound,
			SoundAdapter captiveSound);

	void drawHud(Engine engine, CharacterIntArray characterIntArray, int left, int top,
			int menuCounter);

	void clear();

	void makeMainEnterStage(Engine engine);

	void makeDead(SoundAdapter crashSound);
	
	PlayerVariables getVariables();

    void playerWasCreated();
}
