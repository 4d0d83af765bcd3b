/*
 * Shows the title card between stages. init clears the world and works out which stage comes next
 * from the result it is handed. It then poses a still player sprite in mid-screen and starts the
 * intro music. Each update advances a frame counter that starts the reload clip animation once and
 * re-rolls the title's shake offsets. draw renders the stage number and a caption picked by that
 * stage. Pressing button 4 on the first controller passes the unchanged result on to state 1.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.Zombie;

public class ZombieStateInterlude implements ZombieState {

	
	private Font font, font6x10;
	
	
	private int stageNumber;
	private CharacterIntArray stageNumberText, stageText;
	/**
	 * Captions are indexed by stageNumber, and index 10 follows the last stage, so stageNumber
	 * must stay within 0..10.
	 */
	private String[] stageTextArr;
	
	private ZombieStateResult stageResult;
	
	Player player;
	
	/**
	 * Frames since init; it is reset in init so the clip animation fires 60 updates after each
	 * entry.
	 */
	private int clipAnimationCounter;
	/**
	 * Shake offsets for the red title shadow, each in -3..2.
	 */
	private int rand, rand2;

	private Zombie zombie;
	
	public ZombieStateInterlude(Zombie zombie, Engine engine, Player player) {
		this.zombie = zombie;
		this.player = player;
		
		font = engine.getFontCollection().getFont("font_dialog.png");
		font6x10 = engine.getFontCollection().getFont("font_6x10.png");
		
		
		this.stageNumberText = new CharacterIntArray(8);
		this.stageText = new CharacterIntArray(100);
		
		stageTextArr = new String[11];
		
		stageTextArr[0] = "\"I couldn't believe the horror that met me.\"";
		stageTextArr[1] = "\"Fat zombies puking projectiles...\"";
		stageTextArr[2] = "\"...and the skinny ones. Ah, the skinny ones.\"";
		stageTextArr[3] = "\"Even the dogs were affected.\"";
		stageTextArr[4] = "\"And outside school, it was even worse...\"";
		stageTextArr[5] = "\"...at least I could get myself lots of gold.\"";
		stageTextArr[6] = "\"They had really tried to stop them...\"";
		stageTextArr[7] = "\"...but some areas were too crowded.\"";
		stageTextArr[8] = "\"Barrels helps to keep the warmth.\"";
		stageTextArr[9] = "\"I have to cross the park.\"";
		stageTextArr[10] = "\"Since I've got nothing more to say, restarting game.\"";
	}
	
	@Override
	public void update(ZombieStateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		this.clipAnimationCounter++;
		if(this.clipAnimationCounter == 60) {
			this.player.currentWeapon.setClipAnimation(this.player.playerTorso);
		}
		// Every fifth frame, random() in [0,1) times 6 truncates to 0..5, and minus 3 gives -3..2,
		// so the shadow jitters by up to three pixels each way.
		if(this.clipAnimationCounter % 5 == 0) {
			this.rand = (int)(StaticHolder.math.random() * 6) - 3;
			this.rand2 = (int)(StaticHolder.math.random() * 6) - 3;
		}

		// Only the first input helper is read, and the same result object moves on, so the next
		// state sees the keys this one received.
		if(inputAdapters[0].buttonUnrepeat[4]) {
			stateManager.change(1, this.stageResult);
			return;
		}
	}
	
	@Override
	public void init(Engine engine, ZombieStateResult result) {
		this.clipAnimationCounter = 0;
		engine.setNullScene();
		engine.gameObjectManager.clearAll();
		engine.particleEffectManager.clearAll();

		
		this.stageResult = result;
		// Key 0 carries the stage; a missing key returns -1, which is treated as stage 0.
		this.stageNumber = this.stageResult.get(0);
		if(this.stageNumber == -1) {
			this.stageNumber = 0;
		}
		
		
		// Key 2 set to 1 means a saved game is continued, and the saved stage then overrides key
		// 0.
		int continueGame = this.stageResult.get(2);
		if(continueGame == 1) {
			this.stageNumber = this.zombie.getContinueData().stage;
		}
		
		// The torso is placed at 240,180 relative to the screen. The legs are then put one pixel
		// left of it at the same height and given animation 1.
		this.player.playerTorsoInit.position.x = 240;
		this.player.playerTorsoInit.position.y = 180;
		this.player.playerTorsoInit.relative.value = RelativeType.SCREEN;
		this.player.playerTorso = engine.gameObjectManager.addObject(
				2, 
				this.player.playerTorsoInit,
				this.player.nullScript
			);
		this.player.playerLeg = engine.gameObjectManager.addObject(
				4,
				this.player.playerLegInit,
				this.player.nullScript
			);
		
		this.player.playerLeg.position.y = this.player.playerTorso.position.y;
		this.player.playerLeg.position.x = this.player.playerTorso.position.x - 1;
		this.player.currentWeapon.setIdleAnimation(this.player.playerTorso);
		this.player.playerLeg.animationRunnerVariables.setAnimation(1);
		
		this.zombie.introMusic.play(1, true);
	}
	
	@Override
	public void draw(Engine engine) {
		
		this.stageNumberText.reset();
		this.stageNumberText.add("Stage ");
		// The displayed number is one-based: stageNumber 0 reads 'Stage 1'.
		this.stageNumberText.add(this.stageNumber + 1);
		
		this.stageText.reset();
		this.stageText.add(this.stageTextArr[this.stageNumber]);
		
		// The red copy is drawn first at the jittered position, so the grey and white copy drawn
		// afterwards at the fixed 240,60 lies on top of it.
		this.font.drawAnchoredText(
				240 + this.rand, 60 + this.rand2,
				this.stageNumberText,
				2, Font.DARK_RED, Font.DARK_RED, 1.0f, 2
			);
		
		this.font.drawAnchoredText(
				240, 60,
				this.stageNumberText,
				0, Font.DARK_GRAY, Font.WHITE, 1.0f, 2
		);
		
		
		this.font6x10.drawAnchoredText(
				240, 190,
				this.stageText,
				1, Font.DARK_GRAY, Font.WHITE, 1.0f, 2
			);
	}

	@Override
	public void actionFired(ZombieStateManager manager, Engine engine,
			String windowName, String actionCommand, int controllerID) {
	}

}
