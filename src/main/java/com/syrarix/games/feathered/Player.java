/*
 * Holds the player's ship, its weapon, power, medals, score, lives and bombs, and moves and fires
 * the ship once per frame from input. init or recreate must run before update, because they add
 * the ship and egg objects to the engine and start the 180-frame entry sequence. The three weapons
 * share one Script and call back into getPlayerObject for bullet positions. The HUD getters all
 * fill one shared CharacterIntArray and return it.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

public class Player {
	private float speed=3.0f;
	
	private GameObject playerInit = new GameObject();
	private GameObject player = new GameObject();
	private GameObject eggInit = new GameObject();
	private GameObject mainEgg = new GameObject();	
	private GameObject smartBombInit = new GameObject();
	private Script script;
	
	/**
	 * Counts the frames the fire button has been held. A shot fires when the count is a multiple
	 * of 4, so on the first frame and every fourth frame after it.
	 */
	private int firePressedCounter;
	
	private int pow = 0;
	private int medal = 0;
	private int score = 0;
	private int lives = 2;
	private int bombs = 3;

	/**
	 * The current weapon sets the medal thresholds used by medalPickedUp and getPowerHud, and its
	 * isMax decides powerAtMax.
	 */
	private FireType fireType;
	private FiretypeStraight fireTypeStraight;
	private FiretypeSpread fireTypeSpread;
	private FiretypeFourway fireTypeFourway;

	/**
	 * Frames left in an active smart bomb. While it is above zero the ship has no collision and no
	 * new bomb can start.
	 */
	private int smartBombGoing;
	private SoundAdapter smartBombExplosion;
	private SoundAdapter mainFire;

	public Player(Engine engine, GameObjectPropertiesCollection gameObjectPropertiesCollection, SoundAdapter smartBombExplosion, SoundAdapter mainFire) {
		this.mainFire=mainFire;
		this.smartBombExplosion = smartBombExplosion;
		this.script = new Script();
		this.playerInit.setProperties(gameObjectPropertiesCollection.get("main.g2d"));
		this.playerInit.position.x = -140;
		this.playerInit.position.y = 96;
		this.playerInit.relative.value = RelativeType.SCREEN;
		
		this.eggInit.setProperties(gameObjectPropertiesCollection.get("main_egg.g2d"));
		this.eggInit.position.x = -120;
		this.eggInit.position.y = 96;
		this.eggInit.z+=0.1f;
		this.eggInit.relative.value = RelativeType.SCREEN;
		
		this.smartBombInit.setProperties(gameObjectPropertiesCollection.get("smart_bomb.g2d"));
		this.smartBombInit.position.x = 206;
		this.smartBombInit.position.y = 96;
		this.smartBombInit.z+=3;
		this.smartBombInit.relative.value = RelativeType.SCREEN;
		
		fireTypeStraight = new FiretypeStraight(gameObjectPropertiesCollection, this, script);		
		fireTypeSpread = new FiretypeSpread(gameObjectPropertiesCollection, this, script);		
		fireTypeFourway = new FiretypeFourway(gameObjectPropertiesCollection, this, script);
		
		// init with keepPower false replaces this weapon with the straight one.
		fireType = fireTypeFourway;
	}
	
	public void update(WindowInputHelper inputAdapter, Engine engine) {
		// undead starts at 180. The ship slides right 6 px per frame for 40 frames (179 down to
		// 140), taking it from -140 to 100, while the egg tracks it. Control returns below 140,
		// and collision and full alpha come back at 0.
		if(this.undead>0) {
			this.undead--;
			if(this.undead>=140) {
				if(this.undead == 140) this.mainEgg.animationRunnerVariables.setAnimation(1);
				
				this.player.position.x+=6.0f;
				this.mainEgg.position.x=this.player.position.x;
				this.mainEgg.position.y=this.player.position.y;
			} else {
				this.immobile = false;
			}
			if(this.undead == 0)
		        {
		            this.player.collisionActive = true;
		            this.player.alpha = 1;
		        }
		        else
		        {
		            // The ship flickers, with alpha cycling through 0.2, 0.4, 0.6 and 0.8 as
		            // undead counts down.
		            this.player.alpha = 0.2f + 0.2f * (this.undead % 4);
		        }
		}
		boolean playerMoved=false;
		if(!this.immobile) {
			// left
			if(inputAdapter.isPressed(2)) { 
				playerMoved=true;
				this.player.animationRunnerVariables.setAnimation(2, 0, 1);				
				// The bound is checked before the step, so x can end up to one speed step past it
				// (9 becomes 6).
				if(this.player.position.x>8) {
					this.player.position.x-=this.speed;
				}
			}
	
			// right
			if(inputAdapter.isPressed(3)) {
				playerMoved=true;
				this.player.animationRunnerVariables.setAnimation(3, 0, 3);				
				if(this.player.position.x<344) {
					this.player.position.x+=this.speed;
				}
			}
			
			// up
			if(inputAdapter.isPressed(0)) {
				if(this.player.position.y>8) {
					this.player.position.y-=this.speed;
				}
			}
			// down
			if(inputAdapter.isPressed(1)) {
				if(this.player.position.y<184) {
					this.player.position.y+=this.speed;
				}
			}
			
			// A press that is held does not fire again; a bomb needs bombs left and no bomb
			// already running.
			if(this.bombs>0 && this.smartBombGoing==0 && inputAdapter.isPressedUnrepeated(4)) {
				this.smartBombExplosion.play(0, false);
				this.smartBombGoing=60;
				this.player.collisionActive = false;

				engine.gameObjectManager.addObject(4, this.smartBombInit, script);
				
				bombs--;
			}
			
			if(inputAdapter.isPressed(5)) {
				if(firePressedCounter%4 == 0) {
					this.mainFire.play(0, false);
					// The shot uses the current pow, so the bullet count changes as soon as the
					// power changes.
					this.fireType.fire(this.pow, engine);
				}
				firePressedCounter++;
			} else {
				firePressedCounter = 0;
			}
		}
		// playerMoved is set only by left and right, so moving only up or down shows animation 0.
		if(playerMoved==false) {
			this.player.animationRunnerVariables.setAnimation(0, 0, 0);
		}
		
		// The counter keeps running while the ship is immobile, so collision is restored even
		// during the entry sequence.
		if(this.smartBombGoing>0) {
			this.smartBombGoing--;
			if(this.smartBombGoing == 0) {
				this.player.collisionActive = true;
			}
			//smart bomb removes bullets
			engine.gameObjectManager.smartBomb(200, 1, this.player, true);
			engine.gameObjectManager.smartBomb(200, 0, this.player, true);
		}
	}

	public V2 getPos() {
		return this.player.position;
	}
	
	public void medalPickedUp() {
		// At maximum power each medal gives 1000 points instead.
		if(powerAtMax()) {
			addScore(1000);
			this.medal=0;
			return;
		}
		this.medal++;
		// For example, with the straight weapon at pow 0, the 25th medal raises pow to 1 and
		// resets the count.
		if(this.medal>=this.fireType.getMedalsForPowerLevel(this.pow)) {
			this.medal=0;
			this.pow++;
		}
	}

	/**
	 * One buffer serves every HUD getter, and each getter resets it, so each result must be drawn
	 * before the next getter is called.
	 */
	private CharacterIntArray scoreArray = new CharacterIntArray(32, true);
	private int time = 0;
	public void addScore(int value) {
		this.score+=value;
	}
	public CharacterIntArray getScoreHud() {
		this.scoreArray.reset();

		//score
		this.scoreArray.add("1p ");
		this.scoreArray.add(this.score);
		return this.scoreArray;
	}
	public CharacterIntArray getLivesHud() {
		this.scoreArray.reset();
		for(int i=0;i<this.lives;i++) {
			this.scoreArray.add(";");
		}
		return this.scoreArray;
	}	
	public CharacterIntArray getBombsHud() {
		this.scoreArray.reset();
		for(int i=0;i<this.bombs;i++) {
			this.scoreArray.add(":");
		}
		return this.scoreArray;
	}
	public CharacterIntArray getLivesAndBombsHud() {
		this.scoreArray.reset();
		for(int i=0;i<this.lives;i++) {
			this.scoreArray.add(";<");
		}
		for(int i=0;i<this.bombs;i++) {
			this.scoreArray.add(":");
		}
		
		return this.scoreArray;
	}
	
	public CharacterIntArray getPowerHud() {
		this.scoreArray.reset();

		this.scoreArray.add("Pow: ");
		if(powerAtMax()) {
			this.scoreArray.add("MAX");
		} else {
			this.scoreArray.add(this.pow);
			this.scoreArray.add(" - (");
			this.scoreArray.add(this.medal);
			this.scoreArray.add("/");
			this.scoreArray.add(fireType.getMedalsForPowerLevel(this.pow));
			this.scoreArray.add(")");
		}
		this.scoreArray.add(" - ");
		// time advances by one on each call, so the shown value is the number of calls divided by
		// 60.
		this.scoreArray.add(this.time++ / 60);
		return this.scoreArray;
	}
	
	public boolean powerAtMax() {
		return fireType.isMax(this.pow);
	}
	
	/**
	 * Starting from 2 lives, the third loss takes lives to -1 and returns true. Other losses cost
	 * one power level, with 0 as the floor, clear the medal count and refill bombs to 3.
	 */
	public boolean lostLifeAndIsGameOver() {
		this.lives--;
		if(this.lives==-1) {
			//GAME OVER
			return true;
		}
		this.medal=0;
		this.pow--;
		if(this.pow<0) this.pow=0;
		this.bombs=3;
		return false;
	}

	public void recreate(Engine engine) {
		// Runs before the old ship reference is replaced, using it as the smartBomb argument.
		engine.gameObjectManager.smartBomb(150, 1, this.player, false);
		this.player = engine.gameObjectManager.addObject(2, this.playerInit, script);
		this.player.z=0.2f;
		this.mainEgg=engine.gameObjectManager.addObject(4, this.eggInit, script);
		this.player.collisionActive = false;
		this.undead = 180;
		this.immobile = true;
	}
	
	private int undead;
	private boolean immobile;
	/**
	 * keepPower true keeps the weapon, power, score, lives and bombs between stages; false resets
	 * them all to new-game values.
	 */
	public void init(Engine engine, boolean keepPower) {
		this.undead = 180;
		this.immobile = true;
		this.player=engine.gameObjectManager.addObject(2, this.playerInit, script);
		this.player.z=0.2f;
		this.mainEgg=engine.gameObjectManager.addObject(4, this.eggInit, script);		
		
		if(keepPower==false) {
			this.fireType = fireTypeStraight;
			medal = 0;
			pow = 0;
			score = 0;
			lives = 2;
			bombs = 3;
		}
	}
	
	public GameObject getPlayerObject() {
		return this.player;
	}

	public void weaponPickedUp(Engine e, GameObject go) {
		System.out.println("firetype: " + go.extraInteger);
		// Values other than 0, 1 and 2 keep the current weapon, but the smartBomb call after them
		// still runs.
		if(go.extraInteger == 0) {
			this.fireType = fireTypeStraight;
		}
		else if(go.extraInteger == 1) {
			this.fireType = fireTypeSpread;
		}
		else if(go.extraInteger == 2) this.fireType = fireTypeFourway;		
		
		e.gameObjectManager.smartBomb(200, 5, null, false);
	}

	public int getNumberOfBombs() {
		return this.bombs;
	}

	public int getNumberOfLives() {
		return this.lives;
	}
}
