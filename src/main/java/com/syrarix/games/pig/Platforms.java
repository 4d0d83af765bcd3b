/*
 * Spawns and tracks the moving play field: rows of platforms with stars that enter at ENTER_Y,
 * plus diamond stars from the sides and rockets, all created through the engine's object manager.
 * Pig calls update each play frame. update advances a tick timer and places a new row whenever the
 * row counter reaches the spacing for the current three-minute band, and it periodically adds a
 * diamond star and, later, rockets. Every created object is written into a 50-slot ring, so pause
 * can freeze and restore speeds, touches can collect stars, and explodeAll can burst and clear
 * them before re-placing the starting row.
 */
package com.syrarix.games.pig;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

public class Platforms {

	/**
	 * New rows and their stars start at this y, outside the 0–800 height Pig gives the scene.
	 */
	private static final float ENTER_Y = 900;
	
	private int[] platformList = { 0, 1, 2, 3, 4 };
	/**
	 * Seven columns 80 apart across the 480-wide scene. xSecond[i] equals x[(i + 2) % 7], the
	 * column two to the right with wrap-around.
	 */
	private float[] x = new float[]{ 0, 80, 160, 240, 320, 400, 480 };
	private float[] xSecond = new float[]{ 160, 240, 320, 400, 480, 0 , 80};

	/**
	 * Row spacing in ticks, indexed by timer / 10800, so each entry lasts three minutes. The
	 * values never decrease, so next, reset to 0 at each row, still meets the new target with an
	 * equality test.
	 */
	private int[] distance = new int[] { 128,  
										 128,128,128,
										 160,160,160,160,
										 192,192, 192, 192,
										 224, 224, 224, 224,
										 256, 256, 256, 256,
										 288, 288, 288, 288,
										 320, 320,
										 320,320, 320,320, 320,320, 320,320, 320,320, 320,320, 320,320, };
	private Script script;
	/**
	 * Ring of recently created objects, written at objectsIndex % 50 so the oldest slot is
	 * overwritten. savedSpeeds holds one entry per slot.
	 */
	private GameObject[] objects;
	private float[] savedSpeeds;
	private int objectsIndex;
	private Engine engine;
	private GameObject platform1Init;
	private GameObject starInit;
	private GameObject starExplosionInit;
	private GameObject rocketInit;
	private int next;
	private Script starScript;
	private int lastPos0;
	private int lastPos1;
	private int lastSecondPos0;
	private int lastSecondPos1;
	private int timer;
	private boolean paused;
	private Script diamondScript;
	private Script rocketScript;
	private int diamondCounter;
	private Pig pig;
	private int rocketCounter;
	private static final int TIME_IN_SECONDS_BEFORE_SINGLE_PLATFORMS = 180;
	private static final int TIME_BEFORE_ROCKETS_APPEAR = 30 * 60;

	/**
	 * Set when a touch in the current update collected a star.
	 */
	public boolean lastPressWasOnObject;

	/**
	 * Templates are configured once here. init at the end places the starting row, so constructing
	 * Platforms already adds objects to the engine.
	 */
	public Platforms(Engine engine, Pig pig) {
		objects = new GameObject[50];
		savedSpeeds = new float[objects.length];
		objectsIndex = 0;
		platform1Init = new GameObject();
		starInit = new GameObject();
		starExplosionInit = new GameObject();
		rocketInit = new GameObject();
		
		this.pig = pig;
		this.engine = engine;
		
		rocketInit.setProperties(engine.getGameObjectPropertiesCollection().get("rocket.g2d"));
		rocketInit.autoClipPadding = 256;
		rocketInit.position.x = 240.0f;
		rocketInit.position.y = 880.0f;
		
		starExplosionInit.setProperties(engine.getGameObjectPropertiesCollection().get("star.g2d"));
		starExplosionInit.autoClipPadding = 8;
		starExplosionInit.gravityRunner.active = true;
		rocketScript = engine.getScriptCollection().get("rocket.txt");
		diamondScript = engine.getScriptCollection().get("diamond.txt");
		starScript = engine.getScriptCollection().get("starexpl.txt");
		script = new Script();
		
		platform1Init.setProperties(engine.getGameObjectPropertiesCollection().get("platform1.g2d"));
		platform1Init.movement.angle = 90;
		platform1Init.movement.speed = 1.0f;
		platform1Init.autoClipPadding = 64f;
		
		starInit.setProperties(engine.getGameObjectPropertiesCollection().get("star.g2d"));
		starInit.movement.angle = 90;
		starInit.movement.speed = 1.0f;
		starInit.animationRunnerVariables.animation = 0;
		starInit.autoClipPadding = 64f;

		init();
	}
	
	/**
	 * Places three starting platforms at y 600. next starts at 127, so with the first band's
	 * spacing of 128 the first new row appears on the very first update. lastPos0 of −1 excludes
	 * no column.
	 */
	public void init(){
		add(0, 600, 0);
		add(160, 600, 1);
		add(440, 600, 5);
		lastSecondPos0 = -1;
		lastSecondPos1 = -1;
		lastPos0 = -1;
		lastPos1 = -1;
		next = 127;
		timer = 0;
		diamondCounter = 0;
		rocketCounter = 0;
	}
	public void update(WindowInputHelper inputAdapter) {
		if(paused) { return; }
		checkForPressesOnObjects(inputAdapter);
		timer++;
		next++;
		// For example, timer 20000 gives 20000 / 10800 = 1, so rows come every distance[1] = 128
		// ticks.
		if(next == distance[timer/(60*3 * 60)]){
			int pos = add();
			next = 0;
			// after the first three minutes, most rows get only a single platform
			if(!(StaticHolder.math.random() < 0.3) && timer >= 3 * 60 * 60) {
				lastSecondPos0 = pos;
				lastSecondPos1 = pos;
			} else {
				// The second platform goes two columns right of pos. The recorded second positions
				// are pos+2 and pos+3 modulo 7; for example, pos 6 gives 1 and 2.
				add(xSecond[pos], ENTER_Y);
				lastSecondPos0 = (pos+2) % x.length;
				lastSecondPos1 = (pos+3) % x.length;
			}
			lastPos0 = pos;
			lastPos1 = (pos+1) % x.length;
		}

		diamondCounter++;
		// Every 600 ticks a slower diamond star (animation 1, diamondScript) enters on the side
		// away from the pig. It starts at x 530 if the pig is at or left of 240; otherwise it
		// starts at −50 with angle 180.
		if(diamondCounter % 600 == 0) {
			starInit.position.x = 530;
			starInit.movement.angle = 0;
			if(pig.getPositionX() > 240) {
				starInit.position.x = -50;
				starInit.movement.angle = 180;
			}
			starInit.position.y = 500;
			starInit.movement.speed = 0.5f;
			starInit.animationRunnerVariables.animation = 1;
			starInit.extraInteger = 5;
			objects[(objectsIndex++) % objects.length] = engine.gameObjectManager.addObject(5, starInit, diamondScript);
		}

		rocketCounter++;
		// Rockets start only after 1800 ticks; the first one appears at tick 2100, the first
		// multiple of 700 past that point.
		if(rocketCounter > TIME_BEFORE_ROCKETS_APPEAR && rocketCounter % 700 == 0) {
			// Rocket x ranges from 40 to 439.
			rocketInit.position.x = 40 + (int)(StaticHolder.math.random() * 400);
			objects[(objectsIndex++) % objects.length] = engine.gameObjectManager.addObject(0, rocketInit, rocketScript);
		}
	}
	
	/**
	 * Every ring slot is tested, and touchButtonPressed skips null and inactive ones. Only touched
	 * stars are collected; other touched objects are ignored.
	 */
	private void checkForPressesOnObjects(WindowInputHelper inputAdapter) {
		lastPressWasOnObject = false;
		for(int i = 0; i < objects.length; i++) {
			if(pig.touchButtonPressed(inputAdapter, objects[i])) {
				if("star.g2d".equals(objects[i].propertiesName)) {
					pig.collisionWithStar(objects[i]);
					lastPressWasOnObject = true;
				}
			}
		}
	}

	/**
	 * Pausing saves the speed of each active moving object and sets it to 0. Unpausing restores
	 * only objects still at speed 0, so an object already moving keeps its current speed.
	 */
	public void pause(boolean b) {
		paused = b;
		for(int i = 0; i < objects.length; i++) {
			if(objects[i] != null && objects[i].active) {
				if(b && objects[i].movement.speed != 0) {
					savedSpeeds[i] = objects[i].movement.speed;
					objects[i].movement.speed = 0;
				} else if(!b && objects[i].movement.speed == 0) {
					objects[i].movement.speed = savedSpeeds[i];
				}
			}
		}
	}
	
	public void add(float x, float y, int anim){
		platform1Init.position.x = x;
		platform1Init.position.y = y;
		platform1Init.animationRunnerVariables.animation = anim;
		objects[(objectsIndex++) % objects.length] = engine.gameObjectManager.addObject(0, platform1Init, script);
	}

	public void add(float x, float y){
		add(x,y,platformList[(int)(StaticHolder.math.random() * platformList.length)]);
	}

	/**
	 * Picks a random column, moving one column right if it matches the previous row's column (6
	 * wraps to 0). It adds a platform there, with an 80% chance of a star at the same x; stars in
	 * the edge columns are moved 40 inward, to x 40 or 440.
	 */
	public int add(){
		int pos = (int)(StaticHolder.math.random() * x.length);
		if(pos == lastPos0) { pos++; pos = pos % x.length; }
		add(x[pos], ENTER_Y,platformList[(int)(StaticHolder.math.random() * platformList.length)]);
		if(StaticHolder.math.random() < 0.8) {
			starInit.position.x = x[pos];
			starInit.movement.angle = 90;
			starInit.movement.speed = 1.0f;
			starInit.animationRunnerVariables.animation = 0;
			starInit.extraInteger = 1;
			if(pos == 0) { starInit.position.x += 40; }
			if(pos == x.length-1) { starInit.position.x -= 40; }
			starInit.position.y = ENTER_Y;
			objects[(objectsIndex++) % objects.length] = engine.gameObjectManager.addObject(5, starInit, script);
		}
		return pos;
	}
	
	private void createStarExplosions(Engine engine, GameObject gameObject) {
		final int STAR_EXPLOSIONS = 16;
		for(int i = 0; i < STAR_EXPLOSIONS; i++) {
			initStarExplosion(gameObject.position);
			engine.gameObjectManager.addObject(4, starExplosionInit, starScript);
		}
	}
	
	/**
	 * Wider spread than Pig's burst: x within ±60, and y from position−32 to position+80.
	 */
	private void initStarExplosion(V2 position) {
		starExplosionInit.position.init(position);
		final float SIZE_X = 120;
		final float SIZE_Y = 112;
		starExplosionInit.position.x += -SIZE_X/2 + (float)StaticHolder.math.random() * SIZE_X;
		starExplosionInit.position.y += -32 + (float)StaticHolder.math.random() * SIZE_Y;

		final float MAX_ANGLE = 360;
		final float MAX_SPEED = 5;
		starExplosionInit.movement.angle = (float)StaticHolder.math.random() * MAX_ANGLE;
		starExplosionInit.movement.speed = (float)StaticHolder.math.random() * MAX_SPEED;
		
		final float MIN_SCALE = 0.25f;
		final float MAX_SCALE = 0.4f;
		float scale = MIN_SCALE + (float)StaticHolder.math.random() * MAX_SCALE;
		starExplosionInit.scale.x = scale;
		starExplosionInit.scale.y = scale;
	}

	/**
	 * Bursts and deactivates every active tracked object, then clears all slots so pause and touch
	 * checks skip them. init then places the starting row again, while objectsIndex keeps
	 * counting.
	 */
	public void explodeAll() {
		for(int i = 0; i < objects.length; i++) {
			if(objects[i] != null && objects[i].active){
				createStarExplosions(engine, objects[i]);
				objects[i].active = false;
			}
		}
		for(int i = 0; i < objects.length; i++) {
			objects[i] = null;
		}
		init();
	}

}
