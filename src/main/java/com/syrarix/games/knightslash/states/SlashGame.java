/*
 * Runs one stage of play. Each tick it advances the popups, the knight, the platforms and the
 * stage script, and scrolls the background. It also counts down two frame timers, stage clear and
 * lost life, which leave the state through stateManager.change carrying the result. objectDead is
 * the hub for every dying object: it credits coins, lives and keys, spawns explosions, coin bursts
 * and pickups from shared template objects, and hands the knight's death to killKnight. Coins,
 * lives and keys survive init calls and can be saved or loaded as a profile string. init must run
 * before update or draw because it sets currentStage.
 */
package com.syrarix.games.knightslash.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.knightslash.KnightBoy;
import com.syrarix.games.knightslash.PlatformSpecial;
import com.syrarix.games.knightslash.Platforms;
import com.syrarix.games.knightslash.popup.SimplePopup;
import com.syrarix.games.knightslash.popup.SingelRowPopup;
import com.syrarix.games.knightslash.stages.Stage;
import com.syrarix.games.knightslash.stages.Stages;

public class SlashGame implements State {
	
	
	/**
	 * Slot keys written into result: LOST_LIFE is set to 0 by init and to 1 by killKnight, and
	 * DRAGON_SLAYED is set to 1 when the dragon dies on stage 1.
	 */
	public static final int LOST_LIFE = 	0;
	public static final int NEW_GAME = 	  	1;
	public static final int CONTINUE = 		2;
	public static final int DRAGON_SLAYED = 3;
	
	
	/**
	 * Pickup kinds, stored in extraInteger of pickups.g2d objects and also used as their animation
	 * index.
	 */
	public static final int OBJECT_COIN = 		0;
	public static final int OBJECT_HEART = 		1;
	public static final int OBJECT_DIAMOND = 	2;
	public static final int OBJECT_KEY = 		3;
	public static final int OBJECT_RUBY = 		4;
	
	/**
	 * Enemy kinds, matched against extraInteger of enemies.g2d objects; the values overlap the
	 * pickup kinds, so propertiesName decides which set applies.
	 */
	public static final int OBJECT_FROG = 		0;
	public static final int OBJECT_CHEST = 		1;
	public static final int OBJECT_SPIDER = 	2;
	public static final int OBJECT_AXE = 		3;
	public static final int OBJECT_SPEAR = 		4;
	public static final int OBJECT_SPIKE = 		5;
	public static final int OBJECT_BRICK1 = 	6;
	public static final int OBJECT_BRICK2 = 	7;
	public static final int OBJECT_MIST = 	 	8;
	public static final int OBJECT_MIST_DEAD = 	9;
	public static final int OBJECT_DRAGON = 	10;
	public static final int OBJECT_DRAGON_FIRE =11;
	public static final int OBJECT_BAT = 		12;
	public static final int OBJECT_LADYBUG = 	13;
	public static final int OBJECT_LADYBUG_FLIGHT = 14;
	
	
	// Configuration variables
	public float speed = 4f;
	
	// Engine objects
	private Image2D bkg;
	private KnightBoy knightBoy;
	private Platforms platforms;
	private V2 backgroundPosition;
	/**
	 * Outgoing result passed to stateManager.change when the stage ends.
	 */
	private StateResult result = new StateResult(4);
	private Script script;
	private Script coinScript;
	/**
	 * Entries 0 and 1 are the in-game tracks, alternated by song; entry 2 plays once on game over.
	 */
	private SoundAdapter[] music = new SoundAdapter[3];
	private Engine engine;
	private CharacterIntArray lengthCia = new CharacterIntArray(10);
	private Font smallFont;
	/**
	 * Frames left before leaving the state after the knight dies; 0 while alive, set to 120 or 240
	 * by killKnight.
	 */
	private int lostLifeCounter;
	private GameObject pickups;
	private int coins = 0;
	private int lives;
	private Stages stages;
	/**
	 * Frames left before the stage-clear transition; 0 until the stage reports completion.
	 */
	private int stageClearCounter;
	private Stage currentStage;
	/**
	 * Play frames for this stage; it drives the stage script and its completion check and pauses
	 * while either counter runs.
	 */
	private int time;
	private GameObject diverse;
	private GameObject returnedFire = new GameObject();
	private Script explStarScript;
	private int keys;
	
	/**
	 * Fallback chest loot table for stages whose getPickupTypeTab returns null.
	 */
	private int[] defaultPickupTypeTab = new int[20];
	private int[] currentPickupTypeTab;
	
	private BoardGame boardGame;
	
	private SimplePopup popup;
	private SingelRowPopup pickupPopup;

	private Font largeFont;

	/**
	 * Incremented on each init so the in-game track alternates between stages.
	 */
	private int song;

	
	/**
	 * Loads the popups, scripts and music, configures the returned-fire template, and builds
	 * Platforms and a KnightBoy that receives this instance.
	 */
	public SlashGame(Engine engine, V2 backgroundPosition, Font largeFont, Font smallFont, 
			Script script, GameObject pickups, Stages stages,
			PlatformSpecial emptySpecial, GameObject diverse, BoardGame boardGame) {
		
		Image2D popupBkgImage = engine.imageCollection.getImage("popup_9p.png");
		popup = new SimplePopup(
				new NinePatchBackground(popupBkgImage, "", 1), 
				largeFont, smallFont, engine.interpolationCollection);
		
		popupBkgImage = engine.imageCollection.getImage("singlerowpopup_9p.png");
		pickupPopup = new SingelRowPopup(
				new NinePatchBackground(popupBkgImage, "", 1), 
				smallFont, engine.interpolationCollection);
		
		this.boardGame = boardGame;
		
		this.script = script;
		this.pickups = pickups;
		this.engine = engine;
		this.backgroundPosition = backgroundPosition;
		this.smallFont = smallFont;
		this.largeFont = largeFont;
		this.diverse = diverse;
		
		coinScript = engine.getScriptCollection().get("coin.txt");
		explStarScript = engine.getScriptCollection().get("expl_star.txt");
		
		GameObject enemies = new GameObject();
		enemies.setProperties(engine.getGameObjectPropertiesCollection().get("enemies.g2d"));
		
		enemies.autoClipPadding = 160f;
		enemies.z = 1.0f;

		returnedFire.setProperties(engine.getGameObjectPropertiesCollection().get("returned_fire.g2d"));
		returnedFire.autoClipPadding = 160f;
		returnedFire.z = 4.0f;
		
		music[0] = engine.musicCollection.get("music/KnightSlashIngame1.mp3");
		music[1] = engine.musicCollection.get("music/KnightSlashIngame2.mp3");
		music[2] = engine.musicCollection.get("music/KnightSlashIGameOver.mp3"); 
		
		this.stages = stages;
		
		// Platforms runner
		platforms = new Platforms(engine, emptySpecial);
		
		knightBoy = new KnightBoy(engine, platforms, this);
		
		// 14 of the 20 entries are coins, 3 are diamonds, 2 are keys and 1 is a heart, so a chest
		// gives a coin burst in about 70% of draws.
		defaultPickupTypeTab[0] = OBJECT_COIN;
		defaultPickupTypeTab[1] = OBJECT_COIN;
		defaultPickupTypeTab[2] = OBJECT_COIN;
		defaultPickupTypeTab[3] = OBJECT_COIN;
		defaultPickupTypeTab[4] = OBJECT_KEY;
		defaultPickupTypeTab[5] = OBJECT_KEY;
		defaultPickupTypeTab[6] = OBJECT_DIAMOND;
		defaultPickupTypeTab[7] = OBJECT_DIAMOND;
		defaultPickupTypeTab[8] = OBJECT_HEART;
		defaultPickupTypeTab[9] = OBJECT_DIAMOND;
		defaultPickupTypeTab[10] = OBJECT_COIN;
		defaultPickupTypeTab[11] = OBJECT_COIN;
		defaultPickupTypeTab[12] = OBJECT_COIN;
		defaultPickupTypeTab[13] = OBJECT_COIN;
		defaultPickupTypeTab[14] = OBJECT_COIN;
		defaultPickupTypeTab[15] = OBJECT_COIN;
		defaultPickupTypeTab[16] = OBJECT_COIN;
		defaultPickupTypeTab[17] = OBJECT_COIN;
		defaultPickupTypeTab[18] = OBJECT_COIN;
		defaultPickupTypeTab[19] = OBJECT_COIN;
	}
	

	
	
	/**
	 * With lives starting at 2 and game over at -1, the knight can die three times (2, 1, 0, -1).
	 */
	public void initNewGame() {
		lives = 2;
		coins = 0;
		keys = 0;
		
		knightBoy.hasGoldBody = false;
		knightBoy.hasGoldSword = false;
		
	}



	@Override
	public void update(StateManager stateManager, 
			Engine engine,
			WindowInputHelper[] inputAdapters	) {
		
		popup.update();
		pickupPopup.update();
		
		// time is held while a counter runs, so the stage script freezes during the clear or death
		// sequence.
		if (lostLifeCounter == 0 && stageClearCounter == 0) {
			time++;
		}
		
		// While dying, speed 0 stops both the knight and the background scroll.
		float spd = speed;
		if (lostLifeCounter > 0) {
			spd = 0;
		}
		
		knightBoy.update(inputAdapters[0], spd, backgroundPosition);
		platforms.update(backgroundPosition);
		currentStage.update(time);
		
		// Checked only while no counter runs, so completion arms the timer once. It uses the
		// distance returned by setStageClear divided by speed, plus (120/speed)*4+120. With speed
		// 4 and a distance of 400: 100 + 240 = 340 frames.
		if (stageClearCounter == 0 && lostLifeCounter == 0 && currentStage.isStageComplete(time)) {
			stageClearCounter = platforms.setStageClear(backgroundPosition) / (int) speed;
			stageClearCounter += (int) ((120f/speed) * 4 + 120);
		}
		
		// Background
		if ((stageClearCounter == 0 || stageClearCounter >= 120) && time >= 60) {
			backgroundPosition.x += spd;
		}
		
		// Stage clear counter
		if (stageClearCounter > 0) {
			stageClearCounter--;
			if (stageClearCounter == 0) {
				stateManager.change(0, result);
			}
		}
		
		// Lost life counter
		if (lostLifeCounter > 0) {
			lostLifeCounter--;
			if (lostLifeCounter == 0) {
				
				// Lives at -1 or below mean game over, which goes to state 2; otherwise play
				// returns to state 0.
				if (lives <= -1) {
					stateManager.change(2, result);
				} else {
					stateManager.change(0, result);
				}
				
			}
		}
		
	}

	/**
	 * Reads stage looks from slot 0 and the stage number from slot 1 of the incoming result. It
	 * then resets the per-stage timers, loot table, outgoing result, music and background.
	 */
	@Override
	public void init(Engine engine, StateResult result) {
		
		engine.gameObjectManager.clearAll();
		
		lostLifeCounter = 0;
		time = 0;
		
		int stageLooks = result.get(0);
		int stageNumber = result.get(1);
				
		currentStage = stages.getStage(stageNumber);
		currentStage.init();
		
		this.currentPickupTypeTab = currentStage.getPickupTypeTab();
		
		if (this.currentPickupTypeTab == null) {
			this.currentPickupTypeTab = defaultPickupTypeTab;			
		}
		
		// The outgoing result is cleared and LOST_LIFE is marked 0, so a stage clear reports no
		// death unless killKnight overwrites it.
		this.result.reset();
		this.result.add(LOST_LIFE, 0); 
		
		
		
		engine.musicCollection.stopAll();
		// Post-increment plays music[0] on the first stage, then music[1], music[0] and so on.
		music[song++ % 2].play(1, true);
		
		backgroundPosition.x = 0;
		backgroundPosition.y = 0;
		stageClearCounter = 0;
		
		popup.set(currentStage.getTitle().getColoredText(),
				currentStage.getText().getColoredText(), 
				400, 100, 60);
		
		knightBoy.init();

		
		platforms.init(stageLooks, currentStage); 
	}

	@Override
	public void draw(Engine engine) {

		platforms.draw(backgroundPosition);
		currentStage.draw(largeFont, time);
		
		popup.draw();
		pickupPopup.draw();
		
	}

	@Override
	public void actionFired(StateManager stateManager, 
			Engine engine, 
			String action, 
			String parameter,
			int controllerIndex) {
	}

	/**
	 * The <r,g,b> markup in these texts switches the colour of the text that follows.
	 */
	private ColorFormatedText dragonSlayed = new ColorFormatedText(
			"Dragon Slayer!");
	
	private ColorFormatedText dragonSlayedText = new ColorFormatedText(
			"Now, go get the <255,255,0>Crown!");
	
	private ColorFormatedText heart = new ColorFormatedText(
	"Extra Life!");

	private ColorFormatedText diamond = new ColorFormatedText(
			"<255,255,0>Coins <255,255,255>+50!");

	private ColorFormatedText key = new ColorFormatedText(
			"Key!");

	private ColorFormatedText gem = new ColorFormatedText(
			"<255,255,0>Coins <255,255,255>+100!");

	private ColorFormatedText gameOver = new ColorFormatedText(
			"GAME OVER");

	private ColorFormatedText gameOverText = new ColorFormatedText(
			"Your Quest Has <255,255,0>Failed<255,255,255>!");
	
	/**
	 * The stage is told about every death first. The object's propertiesName then picks the
	 * branch, and each branch deactivates the object.
	 */
	public void objectDead(GameObject go, Engine gameEngine) {
		currentStage.registerObjectDead(go);
		// A coin adds 1, a diamond 50 and a ruby 100. A heart adds a life and a key adds a key.
		// Every kind except the coin shows a pickup popup.
		if ("pickups.g2d".equals(go.propertiesName)) {

			if (go.extraInteger == OBJECT_COIN) {
				coins += 1;
			}
			
			if (go.extraInteger == OBJECT_HEART) {
				pickupPopup.set(heart.getColoredText(), 400, 60, 30);
				lives += 1;
			}
			
			if (go.extraInteger == OBJECT_DIAMOND) {
				pickupPopup.set(diamond.getColoredText(), 400, 60, 30);
				coins += 50;
			}
			
			if (go.extraInteger == OBJECT_KEY) {
				pickupPopup.set(key.getColoredText(), 400, 60, 30);
				keys += 1;
			}
			
			if (go.extraInteger == OBJECT_RUBY) {
				pickupPopup.set(gem.getColoredText(), 400, 60, 30);
				coins += 100;
			}
			go.active = false;
			
		} else if ("main.g2d".equals(go.propertiesName)) {
			killKnight(go);
			
		} else if ("enemies.g2d".equals(go.propertiesName)) {

			// A destroyed dragon fireball explodes and spawns a returned fire moving at angle 180.
			if (go.extraInteger == OBJECT_DRAGON_FIRE) {
				go.active = false;
				createBigExplosion(go, gameEngine, 0);	
				createReturnedFire(go, gameEngine);				
				
			} else if (	go.extraInteger == OBJECT_SPIDER || 
						go.extraInteger == OBJECT_LADYBUG ||
						go.extraInteger == OBJECT_BAT ||
						go.extraInteger == OBJECT_SPEAR ||
						go.extraInteger == OBJECT_BRICK1 ||
						go.extraInteger == OBJECT_FROG) {
				go.active = false;
				createBigExplosion(go, gameEngine, -40);	
				createExplosionShatter(go, gameEngine);	
				createCoinShatter(8, go, gameEngine);
				
			} else if (go.extraInteger == OBJECT_DRAGON) {
				
				go.active = false;
				createSuperExplosionShatter(go, gameEngine);
				createBigExplosion(go, gameEngine, 0);	
				createCoinShatter(24, go, gameEngine);
				
				// The popup and the DRAGON_SLAYED flag happen only when the dragon dies on stage 1
				// while the knight is alive.
				if (currentStage == stages.getStage(1) && !knightBoy.isDead()) {

					popup.set(dragonSlayed.getColoredText(), 
							dragonSlayedText.getColoredText(), 400, 100, 180);
					
					result.add(DRAGON_SLAYED, 1);
				}
				
			} else if (go.extraInteger == OBJECT_CHEST){

				go.active = false;
				createBigExplosion(go, gameEngine, -40);	
				createExplosionShatter(go, gameEngine);
	
				// Picks an entry by scaling a random value by the table length. A coin entry
				// yields a 24-coin burst instead of a single pickup.
				int pickupTypeRnd = (int)(StaticHolder.math.random() * this.currentPickupTypeTab.length);
				int pickupType = this.currentPickupTypeTab[pickupTypeRnd];
				if (pickupType == OBJECT_COIN) {
					createCoinShatter(24, go, gameEngine);	
				} else {
					createPickup(go, gameEngine, pickupType);
				}
				
			}	
			
		} else if ("returned_fire.g2d".equals(go.propertiesName)) {
			
			go.active = false;
			createBigExplosion(go, gameEngine, 0);
			createExplosionShatter(go, gameEngine);	
			
		} else if ("main_fire.g2d".equals(go.propertiesName)) {
			
			go.active = false;
			createBigExplosion(go, gameEngine, 0);
			
		}
		
	}
	
	
	
	/**
	 * Sets fields on the shared diverse template and passes it to the object manager. Fields not
	 * set here keep whatever the last spawn helper left on the template.
	 */
	private void createBigExplosion(GameObject go, Engine gameEngine, 
			float offsetY
			) {
		diverse.animationRunnerVariables.animation = 3;
		diverse.position.init(go.position);
		diverse.position.y += offsetY;
		diverse.scale.x = 1;
		diverse.scale.y = 1;
		diverse.movement.speed = 0;
		diverse.gravityRunner.active = false;
		diverse.relative.value = RelativeType.WORLD;
		
		gameEngine.gameObjectManager.addObject(4, diverse, script);
	}
	
	private void createSuperExplosionShatter(GameObject go, Engine gameEngine) {
		
		for (int i = 0; i < 64; i++) {
			// x falls in [position.x-300, position.x) and y in [position.y-200, position.y+200).
			// The stars are screen-relative with speed 2.
			float x = (go.position.x - 300) + (float) StaticHolder.math.random() * 300;
			float y = (go.position.y - 200) + (float) StaticHolder.math.random() * 400;
			
			diverse.animationRunnerVariables.animation = 2;
			diverse.position.init(x, y);
			diverse.scale.x = 1;
			diverse.scale.y = 1;
			diverse.movement.speed = 2;
			diverse.relative.value = RelativeType.SCREEN;
			diverse.movement.angle = (float) StaticHolder.math.random() * 360;
			diverse.gravityRunner.active = false;
			gameEngine.gameObjectManager.addObject(4, diverse, explStarScript);	
		}
	}
	
	/**
	 * The animation index doubles as the pickup kind in extraInteger, which is how objectDead
	 * later credits it.
	 */
	private void createPickup(GameObject go, Engine gameEngine, int animation) {
		
		pickups.animationRunnerVariables.animation = animation;
		pickups.extraInteger = animation;
		pickups.z = 4f;
		pickups.position.init(go.position);
		pickups.movement.speed = 0;
		pickups.gravityRunner.active = false;
		
		gameEngine.gameObjectManager.addObject(5, pickups, script);	
		
	}
	
	private void createCoinShatter(int num, GameObject go, Engine gameEngine) {
		
		for (int i = 0; i < num; i++) {
			// Coins spread over 80 units around x and up to 60 units below y in value. They launch
			// at speed 7, at an angle between 45 and 90, with gravity on.
			float x = (go.position.x - 40) + (float) StaticHolder.math.random() * 80;
			float y = (go.position.y) - (float) StaticHolder.math.random() * 60;
			pickups.animationRunnerVariables.animation = OBJECT_COIN;
			pickups.extraInteger = OBJECT_COIN;
			pickups.z = 4f;
			pickups.position.init(x, y);
			pickups.movement.speed = 7;
			pickups.movement.angle = 45 + (float) StaticHolder.math.random() * 45;
			pickups.gravityRunner.active = true;
			
			gameEngine.gameObjectManager.addObject(5, pickups, coinScript);	
		}
	}
	
	
	private void createReturnedFire(GameObject go, Engine gameEngine) {
		
		float x = go.position.x;
		float y = go.position.y;
		
		returnedFire.animationRunnerVariables.animation = 11;
		returnedFire.position.init(x, y);
		returnedFire.movement.speed = 10;
		returnedFire.relative.value = RelativeType.WORLD;
		returnedFire.movement.angle = 180;
		returnedFire.gravityRunner.active = false;
		GameObject addedFire = engine.gameObjectManager.addObject(3, returnedFire, script);
		// Rotation is set on the object addObject returns, not on the template.
		addedFire.rotation = 180;
	}

	public void createExplosionShatter(GameObject go, Engine gameEngine) {
		
		for (int i = 0; i < 10; i++) {
			// Ten world-relative stars in a 100 by 100 box whose y range ends at the object's y,
			// each moving at speed 7 in a random direction.
			float x = (go.position.x) - 50 + (float) StaticHolder.math.random() * 100;
			float y = (go.position.y) - 100 + (float) StaticHolder.math.random() * 100;
			
			diverse.animationRunnerVariables.animation = 2;
			diverse.position.init(x, y);
			diverse.scale.x = 1;
			diverse.scale.y = 1;
			diverse.movement.speed = 7;
			diverse.relative.value = RelativeType.WORLD;
			diverse.movement.angle = (float) StaticHolder.math.random() * 360;
			diverse.gravityRunner.active = false;
			gameEngine.gameObjectManager.addObject(4, diverse, explStarScript);	
		}
	}
	
	/**
	 * Marks LOST_LIFE in a freshly reset result and takes a life. On game over it waits 240
	 * frames, saves the profile and plays the non-looping game-over track; otherwise it waits 120
	 * frames. update then changes state once the counter reaches 0.
	 */
	public void killKnight(GameObject go) {
		
		go.active = false;
		createBigExplosion(go, engine, -40);	

		result.reset();
		result.add(LOST_LIFE, 1);
		
		lives--;
		if (lives <= -1) {
			lostLifeCounter = 240;
			// The profile is saved with lives at -1, which is what continueGame checks to decide
			// on a reset.
			savePlayerProfile();
			
			popup.set(gameOver.getColoredText(), 
					gameOverText.getColoredText(), 400, 160, 240);

			engine.musicCollection.stopAll();
			music[2].play(1, false);
			
		} else {
			lostLifeCounter = 120;
		}
		
	}

	public int getCoins() {
		return coins;
	}
	
	public int getLives() {
		return lives;
	}
	
	public int getKeys() {
		return keys;
	}
	
	public void useKey() {
		keys--;
	}
	
	public boolean knightHit(GameObject enemy, GameObject main) {
		return knightBoy.knightHit(enemy, main);
	}

	public KnightBoy getKnightBoy() {
		return knightBoy;
	}
	
	/**
	 * Deducts the price only if the balance stays at or above 0. For example, coins 30 and price
	 * 50 gives -20, which is restored to 30 and returns false.
	 */
	public boolean drawCoins(int price) {
		coins -= price;
		
		if (coins >= 0) {
			return true;
		} else {
			coins += price;
			return false;
		}
		
	}

	public void addKey() {
		keys++;
	}

	public void addLife() {
		lives++;
	}
	
	public void savePlayerProfile() {
		
		// Produces lives;keys;coins;goldBody;goldSword, for example 2;1;57;true;false.
		String saveText = lives + ";" + keys + ";" + coins + ";" + knightBoy.hasGoldBody + ";" + knightBoy.hasGoldSword;
		
		StaticHolder.resources.saveString(saveText, "playerprofile");
		
	}
	
	
	/**
	 * Expects at least the five fields written by savePlayerProfile. The gold flags are true only
	 * for the exact text "true", and setGoldIfEquiped runs after both are set.
	 */
	public void loadPlayerProfile() {
		
		String playerProfileText = StaticHolder.resources.loadString("playerprofile");
		
		String[] playerProfileValues = StaticHolder.stringFunctions.split(playerProfileText, ";");
		
		lives = StaticHolder.resources.parseIntFromString(playerProfileValues[0]);
		keys = StaticHolder.resources.parseIntFromString(playerProfileValues[1]);
		coins = StaticHolder.resources.parseIntFromString(playerProfileValues[2]);
		
		knightBoy.hasGoldBody = "true".equals(playerProfileValues[3]);
		knightBoy.hasGoldSword= "true".equals(playerProfileValues[4]);
	
		knightBoy.setGoldIfEquiped();
	}

	/**
	 * Resets coins, lives, keys and gold gear only after a game over (lives at -1 or below).
	 * Otherwise the current values are kept.
	 */
	public void continueGame() {
		
		if (lives <= -1) {
			coins = 0;
			lives = 2;
			keys = 0;
			
			knightBoy.hasGoldBody = false;
			knightBoy.hasGoldSword = false;
			
			knightBoy.setGoldIfEquiped();
		}
		
		
	}




	public void setLives(int i) {
		this.lives = i;
	}




	public void setKeys(int i) {
		this.keys = i;
	}




	public void setCoins(int i) {
		this.coins = i;
	}
	
	
}
