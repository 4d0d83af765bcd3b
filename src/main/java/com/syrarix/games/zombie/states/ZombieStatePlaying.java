/*
 * Runs an actual stage. startStage loads the stage's scene, resets the object managers and sets up
 * the player. Each update then checks, in order, for a quit request, the end of a game-over
 * countdown, the pause button, a random zombie voice and the player reaching the right end of the
 * level. Stage completion and game over both save continue data before switching state. Each
 * passes a one-entry result whose key 0 holds the next stage or a flag. draw overlays the HUD,
 * boss, score popups and, during the countdown, the Game Over text.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.obstacles.RhombUnRotatedObstacle;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ZSortStrategy;
import com.syrarix.games.zombie.BossManager;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.ScoreDisplayManager;
import com.syrarix.games.zombie.Zombie;

public class ZombieStatePlaying implements ZombieState {
	
	/**
	 * NEXT_STAGE and GAME_OVER are both key 0, so that one slot holds either the next stage number
	 * or the quit/game-over flag, depending on the result.
	 */
	public static final int GAME_OVER = 0;
	public static final int NEXT_STAGE = 0;
	public static final int WEAPON = 1;
	public static final int CONTINUE = 2;
	
	Player player;
	ScoreDisplayManager scoreDisplayManager;

	private Font font, font6x10;
	/**
	 * Updates left in the game-over countdown; 0 means play continues normally.
	 */
	private int gameOver;
	private CharacterIntArray gameOverText;
	
	private SoundAdapter[] vocals;

	private Zombie zombie;
	
	private ZSortStrategy zSort;
	
	/**
	 * Counts update calls for the voice timer.
	 */
	private int shouldSoundCounter;
	
	private int stage;
	
	private boolean shouldQuitGame;
	
	/**
	 * Each has capacity 1, so every use must reset before its single add.
	 */
	private ZombieStateResult stageResult, gameOverResult;
	
	private BossManager bossManager;

	public ZombieStatePlaying(Zombie zombie, BossManager bossManager, ScoreDisplayManager scoreDisplayManager, Player player, Engine engine, ZSortStrategy zSort) {
		vocals = new SoundAdapter[6];
		
		this.player = player;
		this.scoreDisplayManager = scoreDisplayManager;
		this.zombie = zombie;
		this.bossManager = bossManager;
		
		this.stageResult = new ZombieStateResult(1);
		this.gameOverResult = new ZombieStateResult(1);
		
		
		this.vocals[0] = engine.soundEffectCollection.get("sounds/vocal_brains.wav");
		this.vocals[1] = engine.soundEffectCollection.get("sounds/vocal_feedme.wav");
		this.vocals[2] = engine.soundEffectCollection.get("sounds/vocal_growl.wav");
		this.vocals[3] = engine.soundEffectCollection.get("sounds/vocal_moan.wav");
		this.vocals[4] = engine.soundEffectCollection.get("sounds/vocal_moan2.wav");
		this.vocals[5] = engine.soundEffectCollection.get("sounds/vocal_feedme_hi.wav");

		this.font = engine.getFontCollection().getFont("font_dialog.png");
		this.font6x10 = engine.getFontCollection().getFont("font_6x10.png");
		
		this.gameOverText = new CharacterIntArray("Game Over");
		
		this.zSort = zSort;
		
		RhombUnRotatedObstacle concreteVertical = new RhombUnRotatedObstacle();
		concreteVertical.x0 = -10;
		concreteVertical.y0 = 12;
		concreteVertical.x1 = 8;
		concreteVertical.y1 = 48;
		concreteVertical.width = 40;
		
		RhombUnRotatedObstacle concreteHorizontal = new RhombUnRotatedObstacle();
		concreteHorizontal.x0 = 0;
		concreteHorizontal.y0 = 0;
		concreteHorizontal.x1 = 8;
		concreteHorizontal.y1 = 16;
		concreteHorizontal.width = 72;
		

		engine.getObstacleCollection().add("conc_v", concreteVertical);
		engine.getObstacleCollection().add("conc_h", concreteHorizontal);
	}
	
	@Override
	public void update(ZombieStateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		this.scoreDisplayManager.update();
		this.bossManager.update(this.zombie.getBackgroundPosition());
		// Quit is checked first, so a pending quit wins over the countdown and pause. Key 0 set to
		// 0 marks a quit, and nothing is saved.
		if(this.shouldQuitGame) {
			engine.musicCollection.stopAll();
			this.gameOverResult.reset();
			this.gameOverResult.add(0, 0);
			stateManager.change(0, this.gameOverResult);
			return;
		}
/* ===============================================================================================
 *			Play to Game Over, then switch to intermediate scene.
 * ===============================================================================================
*/
		if(this.gameOver > 0) {
			// doGameOver sets 360, so the switch happens on the 360th update after it. The current
			// stage is saved so a continue restarts it, and key 0 set to 1 marks game over.
			this.gameOver--;
			if(this.gameOver == 0) {
				engine.musicCollection.stopAll();
				this.setContinueDataAndSave(this.stage);

				this.gameOverResult.reset();
				this.gameOverResult.add(0, 1);
				stateManager.change(0, this.gameOverResult);
				return;
			}
		}
/* ===============================================================================================
 *			PAUSE
 * ===============================================================================================
*/
		if(inputAdapters[0].buttonUnrepeat[6]) {
			engine.windowCollection.clearStack();
			engine.windowCollection.showWindow("pause", true);
			this.zombie.setPaused(true);
			return;
		}
/* ===============================================================================================
 *			PLAY VOICE		
 * ===============================================================================================
*/
		this.shouldSoundCounter++;
		// On every 30th update there is a one-in-ten roll (value 2 out of 0..9) for a voice, only
		// while running list 0 is not empty. The voice index is 0..4, so vocals[5] is played only
		// through vocalSound.
		if(this.shouldSoundCounter % 30 == 0) {
			boolean hasEnemies = engine.gameObjectManager.getRunningObjects(0).notEmpty();
			int shouldSound = (int)(StaticHolder.math.random() * 10);
			if(shouldSound == 2 && hasEnemies) {
				int vocalNum = (int)(StaticHolder.math.random() * 5);
				this.vocals[vocalNum].play(1, false);
			}
		}
/* ===============================================================================================
 *			GO TO NEXT STAGE	
 * ===============================================================================================
*/		
		if(this.player.playerTorso.position.x >= 480 - 8
				&& this.zombie.getBackgroundPosition().x >= engine.getScene().getBackgroundSize().x - 490
				&& !(engine.gameObjectManager.getRunningObjects(0).notEmptyAndCollidesWith(0))
				) {
			
			// Reached when the torso x is at least 472 and the background has scrolled to within
			// 490 of its width. notEmptyAndCollidesWith(0) must also be false for running list 0.
			// Continue data already points at the following stage: clearing stage 2 saves and
			// sends 3, and the result goes to state 3.
			this.setContinueDataAndSave(this.stage + 1);
			this.zombie.getContinueData().hasContinue = true;
			this.player.setLastEnergy();
			
			this.stageResult.reset();
			this.stageResult.add(NEXT_STAGE, this.stage + 1);
			engine.musicCollection.stopAll();
			stateManager.change(3, this.stageResult);
		}

	}
	
	/**
	 * Writes stage, coins and the continue flag into the shared continue data, refreshes its text
	 * and persists it. Callers pass the stage a continue should start at.
	 */
	private void setContinueDataAndSave(int stage) {
		this.zombie.getContinueData().stage = stage;
		this.zombie.getContinueData().hasContinue = true;
		this.zombie.getContinueData().coins = this.player.coins;
		this.zombie.getContinueData().setContinueText();
		this.zombie.saveProgress();
		
	}
	
	/**
	 * 
	 * @param stage
	 * 	 the stage.
	 * @param weapon
	 * 	 the weapon.
	 * @param continueGame
	 * 	 continue a game? 1 means yes.
	 */
	private void startStage(int stage, int weapon, int continueGame, Engine engine) {
		// Cleared so that a quit from an earlier run does not end the new stage at once.
		this.shouldQuitGame = false;
		// Stage 10 follows the last stage and wraps to 0, and -1 (key absent) also means 0. For
		// example, clearing stage 9 sends 10, the interlude shows its final caption, and this
		// loads stage_0 with a full player reset.
		if(stage == 10) {
			stage = 0;
		}
		if(stage == -1) {
			stage = 0;
		}
		
		// Player properties are fully reset only on stage 0, and never when continuing, where the
		// saved stage replaces the argument.
		boolean resetAllPlayerProperties = (stage == 0);
		if(continueGame == 1) {
			stage = this.zombie.getContinueData().stage;
			resetAllPlayerProperties = false;
		}
		this.scoreDisplayManager.clear();
		
		player.timeToMove = 120;
		this.gameOver = 0;
		
		// scene
		if(this.zombie.test) {
			// The test flag swaps every stage for the enemy test scene and, further down, skips
			// the stage music.
			engine.loadAndShowScene("enemy_test.s2d", new GameObjectInitsToKeepTrackOf(10));
		} else {
			engine.loadAndShowScene("stage_" + stage + ".s2d", new GameObjectInitsToKeepTrackOf(10));
		}
		
		engine.getScene().getMap().standingLayer = 0;
		
		engine.gameObjectManager.activateZSort(this.zSort);
		engine.getScene().getMap().activateZSort(this.zSort, 2);
		engine.getScene().getMap().setObstacleLayer(3);

		// Objects are cleared after the scene load, so whatever the previous state left is gone
		// before the player is created.
		engine.gameObjectManager.clearAll(); // a.k.a. free on start
		engine.particleEffectManager.clearAll();
		this.bossManager.clear();
		this.zombie.position.x = 0;
		
		this.player.init(weapon, resetAllPlayerProperties, engine, engine.getGameObjectPropertiesCollection());
		
		// Coins come from the continue data after player.init, so they override whatever init set.
		if(continueGame == 1) {
			this.player.coins = this.zombie.getContinueData().coins;
		}
		
		engine.musicCollection.stopAll();
		if(!this.zombie.test) {
			this.zombie.stage1Music.play(1, true);
		}
		// One scene and object update runs now, so the new stage has been stepped once before its
		// first draw.
		engine.getScene().update(engine.gameObjectManager, 1);
		engine.gameObjectManager.update(
				engine.getObstacleHandler(), 
				this.zombie.getBackgroundPosition(), 
				engine.getScene().getCameraSize(), 
				engine.getScene().getClippingArea(), 
				engine.getScene().getMap()
			);
		
		// Stored last, after any wrap or continue substitution, so setContinueDataAndSave later
		// saves the stage actually loaded.
		this.stage = stage;
		
	}

	@Override
	public void init(Engine engine, ZombieStateResult result) {
		// A missing weapon or continue key arrives as -1.
		this.startStage(result.get(NEXT_STAGE), result.get(WEAPON), result.get(CONTINUE), engine);
	}
	
	@Override
	public void draw(Engine engine) {		
		this.player.drawHud(
				engine, 
				this.font6x10,
				this.zombie.getBackgroundPosition()
			);
		
		this.bossManager.draw();
		
		this.scoreDisplayManager.draw(this.font6x10);
		
		// The Game Over text shows for the whole countdown.
		if(this.gameOver > 0) {
			this.font.drawAnchoredText(
					240, 135,
					this.gameOverText,
					1, Font.RED, Font.WHITE, 1.0f, 2
				);
		}
	}

	/**
	 * starts game over.
	 */
	public void doGameOver() {
		// Starts the 360-update countdown handled in update; calling it again restarts the
		// countdown.
		this.gameOver = 360;
	}

	public void vocalSound(int num, Engine engine) {
		this.vocals[num].play(1, false);
	}

	@Override
	public void actionFired(ZombieStateManager stateManager, Engine engine, String windowName, String actionCommand, int controllerID) {
		// Both commands hide the window and unpause; quit only raises a flag, and update performs
		// the switch on its next call.
		if("continue".equals(actionCommand)) {
			this.zombie.setPaused(false);
			engine.windowCollection.showWindow("", false);
		}
		
		if("quit".equals(actionCommand)) {
			this.shouldQuitGame = true;
			this.zombie.setPaused(false);
			engine.windowCollection.showWindow("", false);
		}
	}
}
