/*
 * Game state for a stage in play. Each frame it counts down the game-over delay, the stage intro
 * and the boss timer, and scrolls the background while no window is shown. After the boss dies it
 * runs an explosion phase, then a 480-frame bonus tally that draw displays, and then a fade. When
 * the fade ends the next stage starts with the player's power kept. Shared game data lives in
 * FeatheredOrbs.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.util.CharacterIntArray;

public class PlayingState implements State, TransitionListener {

	/**
	 * Length in frames of the bonus tally; draw measures row timing from this start value.
	 */
	private int endOfStageBonusCounterStart = 480;
	private int endOfStageBonusCounter;
	
	private String endOfStageBonus_timeText = "Boss Destruction";
	private CharacterIntArray endOfStageBonus_time = new CharacterIntArray(20, true);
	private int endOfStageBonus_timeInt;
	
	private String endOfStageBonus_bombText = "Bombs";
	private CharacterIntArray endOfStageBonus_bomb = new CharacterIntArray(20, true);
	private int endOfStageBonus_bombInt;

	private String endOfStageBonus_liveText = "Lives";
	private CharacterIntArray endOfStageBonus_live = new CharacterIntArray(20, true);
	private int endOfStageBonus_liveInt;

	private String endOfStageBonus_secretText = "Seed of Life";
	private CharacterIntArray endOfStageBonus_secret = new CharacterIntArray(20, true);
	private int endOfStageBonus_secretInt;

	private String endOfStageBonus_totalText = "Bonus Total";
	private CharacterIntArray endOfStageBonus_total = new CharacterIntArray(20, true);
	
	private FeatheredOrbs fo;
	private SoundAdapter bonusCount;

	public PlayingState(FeatheredOrbs fo, SoundAdapter bonusCount) {
		this.fo = fo;
		this.bonusCount=bonusCount;
		
	}

	@Override
	public void frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
		if(fo.gameOverCounter>0) {
			fo.gameOverCounter--;
			if(fo.gameOverCounter==0) {
				fo.nextState = fo.titleState;
			}
		}
		// When the intro countdown reaches zero, scrolling starts.
		if(fo.stageIntro>0) {
			fo.stageIntro--;
			if(fo.stageIntro==0) {
				fo.screenIsMoving = true;
			}
		}
		
		// Both background counters stop while a window is shown.
		if(engine.windowCollection.isWindowShown()==false) {
			fo.bkgPosFakeX++;
			if(fo.screenIsMoving) {
        		fo.backgroundPosition.x+=1.0f;
        	}
		}
		
		// Only one of boss death, bonus tally or boss timer advances each frame, so bossTimer
		// stays fixed at the moment of the kill and sets the time bonus.
		if(fo.bossDeadCounter>0) {
			fo.bossDeadCounter--;
			if(fo.bossDeadCounter==0) {
				endOfStageBonusCounter=endOfStageBonusCounterStart;
				createEndOfStageBonusStrings();
			} else if(fo.bossDeadCounter%8==0 && fo.bossDeadCounter>120) {
				fo.expl.position.x = 80 + (float) StaticHolder.math.random() * 192 + fo.backgroundPosition.x;
				fo.expl.position.y = 50 + (float) StaticHolder.math.random() * 92 + fo.backgroundPosition.y;
				engine.gameObjectManager.addObject(4, fo.expl, fo.script);
			}
		} else if(endOfStageBonusCounter>0) {
			endOfStageBonusCounter--;
			if(endOfStageBonusCounter==0) {
				// This object is the listener, so transitionInDone starts the next stage when the
				// fade completes.
				engine.transitionManager.startTransition(fo.fadeToBlackTransition, 60, this);
			}
		} else if(fo.bossTimer >0) {
			fo.bossTimer--;
		}		
	}
	
	private void createEndOfStageBonusStrings() {
		// Example: bossTimer 30, 2 bombs, 1 life and the secret killed give 30000 + 300000 +
		// 500000 + 1000000 = 1830000.
		endOfStageBonus_timeInt = fo.bossTimer * 1000;
		endOfStageBonus_time.reset();
		endOfStageBonus_time.add(endOfStageBonus_timeInt);
		int total = endOfStageBonus_timeInt;
		
		endOfStageBonus_bombInt = fo.player.getNumberOfBombs() * 150000;
		endOfStageBonus_bomb.reset();
		endOfStageBonus_bomb.add(endOfStageBonus_bombInt);
		total += endOfStageBonus_bombInt;
		
		endOfStageBonus_liveInt = fo.player.getNumberOfLives() * 500000;
		endOfStageBonus_live.reset();
		endOfStageBonus_live.add(endOfStageBonus_liveInt);
		total += endOfStageBonus_liveInt;
		
		endOfStageBonus_secretInt = fo.secretDead ? 1000000 : 0;
		endOfStageBonus_secret.reset();
		endOfStageBonus_secret.add(endOfStageBonus_secretInt);		
		total += endOfStageBonus_secretInt;
		
		endOfStageBonus_total.reset();
		endOfStageBonus_total.add(total);
		
	}

	@Override
	public void init(Engine engine) {
		// keepPower false gives a fresh player; transitionInDone later passes true.
		this.fo.startStage(engine, this.fo.nextStageConfig.stage, false);
		engine.musicCollection.stopAll();
		fo.nextStageConfig.music.play(0, true);		
	}

	@Override
	public void draw(Engine engine) {
		Font f = engine.getFontCollection().getFont("font.png");
		Font f1616 = engine.getFontCollection().getFont("font1616.png");
		// Each HUD getter reuses one buffer, so each result is drawn before the next getter is
		// called.
		f.drawText(8, 8, this.fo.player.getScoreHud(), 1);
		f1616.drawText(8, 20, this.fo.player.getLivesHud(), 2);
		f1616.drawText(8, 168, this.fo.player.getBombsHud(), 2);
        if(endOfStageBonusCounter>0) {
        	// p is the number of frames since the tally began. Rows appear after p passes 30, 90,
        	// 150, 210 and 270.
        	int p=endOfStageBonusCounterStart- endOfStageBonusCounter;
        	int y=16;
        	
        	drawBonusPair(y, f, f1616, endOfStageBonus_timeText, endOfStageBonus_time, endOfStageBonus_timeInt, p, 30);
        	drawBonusPair(y+32, f, f1616, endOfStageBonus_bombText, endOfStageBonus_bomb, endOfStageBonus_bombInt, p, 90);
        	drawBonusPair(y+64, f, f1616, endOfStageBonus_liveText, endOfStageBonus_live, endOfStageBonus_liveInt, p, 150);
        	drawBonusPair(y+96, f, f1616, endOfStageBonus_secretText, endOfStageBonus_secret, endOfStageBonus_secretInt, p, 210);
        	// The total row passes 0 points, because each row above already adds its own amount.
        	drawBonusPair(y+128, f, f1616, endOfStageBonus_totalText, endOfStageBonus_total, 0, p, 270);
        }
	}
	
	private void drawBonusPair(int y, Font f, Font f1616, String text, CharacterIntArray points, int pointsInt, int time, int timeOver) {
		int x;
		// Points are added only when time equals timeOver exactly, so awarding depends on draw
		// seeing that value of p.
		if(time==timeOver) {
    		this.fo.player.addScore(pointsInt);
    		this.bonusCount.play(0, false);
		}
    	if(time>timeOver) {
    		// Both lines are centred on x = 176, and the points sit one font height plus 2 px
    		// below the label.
    		x=176-f.getWidth(text)/2;
    		f.drawText(x, y, text, 2);
        	x=176-f1616.getWidth(points)/2;
        	f1616.drawText(x, y+f.characterHeight + 2, points, 2);
    	}
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	@Override
	public void transitionInDone(Transition transition, Engine engine) {
		this.fo.startStage(engine, this.fo.nextStageConfig.stage, true);
		
		engine.musicCollection.stopAll();
		fo.nextStageConfig.music.play(0, true);		
	}
}
