/*
 * Runs a game session as a parent state that hosts two sub-states, a progress map and the play
 * state, in its own AppStateManager, and forwards engine callbacks, drawing and frame updates to
 * whichever one is current. Each frame it counts play frames and raises the shared HiscoreEntry to
 * the running score. It also draws a HUD that cycles through elapsed time, lives and score.
 * Sub-states end the session through finished, which saves a new record and picks the parent's
 * next state from the result flags. init must run before finished or exitGame, because both use
 * the parent manager that init stores.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateExitListener;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.Florist;
import com.syrarix.games.flowers.appstates.game.AppStateGamePlaying;
import com.syrarix.games.flowers.appstates.game.AppStateGameProgressMap;

public class AppStateGame implements AppState, AppStateExitListener {

	private AppStateManager stateManager;
	private AppStateGameProgressMap progressMap;
	private AppStateGamePlaying playing;
	
	/**
	 * Result handed to the first sub-state on each init, carrying the "stage" and "strider" keys.
	 */
	private AppStateResult gameInitResult = new AppStateResult(2);
	/**
	 * Result passed on to the next parent state; init resets its "hiscore" flag to 0, and only
	 * finished sets it to 1 when it saves a record.
	 */
	private AppStateResult hiscoreResult = new AppStateResult(1);
	
	private Florist florist;
	private Font font;
	/**
	 * Frames spent in the play sub-state while the game is not over; the HUD clock formats this
	 * value and it is stored as the record time.
	 */
	private int timer;
	private AppStateManager parentStateManager;
	private CharacterIntArray score = new CharacterIntArray(26);
	private CharacterIntArray time = new CharacterIntArray(15);
	/**
	 * Scratch buffer shared by secondsOf, minutesOf and hoursOf; each call resets it, so a result
	 * must be consumed before the next helper runs.
	 */
	private CharacterIntArray tmp = new CharacterIntArray(2);
	private int blinkTimer;
	private HiscoreEntry hiscore;
	/**
	 * One-element list wrapping hiscore so that the same entry can be handed to saveHiscores.
	 */
	private HiscoreEntry[] hiscoreList = new HiscoreEntry[1];
	private int startStage;
	private Engine engine;
	private String nextState;
	
	public AppStateGame(
			Engine e,
			Transition transition,
			Florist florist,
			AppStateGamePlaying playing,
			HiscoreEntry hiscore, String nextState) {
		
		this.nextState = nextState;
		this.engine = e;
		// This instance is the exit listener of the inner manager, which is how sub-states reach
		// finished.
		this.stateManager = new AppStateManager(3, e, this);
		
		this.progressMap = new AppStateGameProgressMap(e);
		this.playing = playing;
		
		stateManager.setTransition(transition);
		
		this.startStage = 0;
		
		// Keys are created here with put; init and finished only change them with set.
		gameInitResult.put("stage", startStage);
		gameInitResult.put("strider", 0);
		hiscoreResult.put("hiscore", 0);
		
		stateManager.add("progress_map", progressMap);
		stateManager.add("playing", playing);
		stateManager.setState("progress_map");

		score.setThousandSeparation(true);
		
		this.florist = florist;
		
		this.font = e.getFontCollection().getFont("font.png");
		
		this.hiscore = hiscore;
		hiscoreList[0] = hiscore;
	}
	
	@Override
	public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
		
		this.parentStateManager = parentStateManager;
		
		hiscoreResult.set("hiscore", 0);
		
		// Only the strider flag comes from the previous state; the stage stays at startStage.
		gameInitResult.set("strider", lastStateResult.get("strider"));
		
		// startStage picks which reset the florist gets; the constructor sets it to 0.
		if (startStage != 0) {
			florist.clearWithPower();
		} else {
			florist.clear();
		}
		
		this.timer = 0;

		// Each session starts on the progress map, whatever sub-state was current when the last
		// one ended, and its init receives the inner manager as parent.
		stateManager.setState("progress_map");
		
		stateManager.getCurrentState().init(engine, gameInitResult, stateManager);
	}

	@Override
	public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		// The record follows the running score live, so a tie or better updates it every frame;
		// the record time only follows while the game is not over.
		if (florist.getScore() >= hiscore.score) {
			hiscore.score = florist.getScore();
			
			if (!florist.isGameOver()) {
				hiscore.time = timer;
			}
		}
		
		// The clock counts only frames spent in the play sub-state, so time on the progress map is
		// not added.
		if (stateManager.getCurrentState() == playing) {
			if (!florist.isGameOver()) {
				timer += 1;
			}
		}
		
		// The inner manager is updated before delegating, and the current state is read again
		// after that update.
		stateManager.update(engine);
		return stateManager.getCurrentState().frameUpdate(stateManager, engine, inputAdapters);
	}
	
	@Override
	public void draw() {
		stateManager.getCurrentState().draw();
		
		int y1 = 34;
		int y2 = 38;
		
		// blinkTimer advances by 4 per draw, and its value modulo 600 picks the view: above 400
		// the clock, above 200 the lives if any remain, otherwise the score; for example 404 shows
		// the clock, 204 the lives and 200 the score.
		blinkTimer += 4;
		
		if (blinkTimer % 600 > 400) {
			time.reset();
			time.add(hoursOf(timer));
			time.add(":");
			time.add(minutesOf(timer));
			time.add(":");
			time.add(secondsOf(timer));
			// Starting at 176 minus half the text width centres the line on x = 176; the other HUD
			// texts use the same rule.
			font.drawText(176 - time.size() * font.characterWidth / 2, y1, time, 1);
		} else if (blinkTimer % 600 > 200 && florist.getLives() > 0) {
			florist.drawLives(y2);
		} else {
			score.reset();
			score.add(florist.getScore());
			if (florist.getScore() >= hiscore.score) {
				// Drawn in red and white while the score equals or beats the record, which
				// frameUpdate keeps in step.
				font.drawText(176 - score.size() * font.characterWidth / 2, y1, score, 1, Font.RED, Font.WHITE, 1f);
			} else {
				font.drawText(176 - score.size() * font.characterWidth / 2, y1, score, 1);
			}
		}
		
		// Only the progress map also shows the record, lower down at y = 168.
		if (stateManager.getCurrentState() == progressMap) {
			score.reset();
			score.add("Hiscore: ");
			score.add(hiscore.score);
			font.drawText(176- score.size() * font.characterWidth / 2, 168, score, 1, Font.RED, Font.WHITE, 1f);
		}
	}

	/**
	 * Dividing the frame count by 60 gives the seconds field, wrapped to 0 to 59 and padded to two
	 * digits; for 4000 frames that is 66 % 60 = 6, written "06".
	 */
	private CharacterIntArray secondsOf(int elapsed) {
		tmp.reset();
		
		int tid = (elapsed / 60) % 60;
		if (tid < 10) {
			tmp.add("0");
		}
		tmp.add(tid);
		
		return tmp;
	}
	
	/**
	 * Divides by 3600 and wraps at 60; 4000 frames gives 1, written "01".
	 */
	private CharacterIntArray minutesOf(int elapsed) {
		tmp.reset();
		
		int tid = (elapsed / 60) / 60;
		tid = tid % 60;
		if (tid < 10) {
			tmp.add("0");
		}
		tmp.add(tid);
		
		return tmp;
	}

	/**
	 * Divides by 216000 with no wrap, so only values under 10 get a leading zero; 4000 frames
	 * gives "00", making the clock 00:01:06.
	 */
	private CharacterIntArray hoursOf(int elapsed) {
		tmp.reset();
		
		int tid = (elapsed / 60) / 60 / 60;
		if (tid < 10) {
			tmp.add("0");
		}
		tmp.add(tid);
		return tmp;
	}

	/**
	 * This method and the event methods after it answer through the current sub-state, so the
	 * result depends on whether the map or the play state is active.
	 */
	@Override
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return stateManager.getCurrentState().emmiterCreated(objectType, gameObject, script, gameObjectManager, engine, createdBy);
	}

	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		return stateManager.getCurrentState().collisionOccured(gameObject1, gameObject2, engine);
	}
	
	@Override
	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
		stateManager.getCurrentState().objectCreated(gameObject, createdBy, engine);
	}
	
	@Override
	public void objectDead(GameObject go, Engine e) {
		stateManager.getCurrentState().objectDead(go, e);
	}

	@Override
	public V2 getBackgroundPosition() {
		return stateManager.getCurrentState().getBackgroundPosition();
	}

	@Override
	public void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine) {
		// The inner manager is passed instead of the parent, so the sub-state moves between map
		// and play, not among top-level states.
		stateManager.getCurrentState().mainCharacterUpdate(stateManager, player, inputAdapter, engine);
	}

	@Override
	public void done(Engine engine) {
		stateManager.getCurrentState().done(engine);
		
		// Clearing the florist and stopping every music track leaves nothing from the session
		// running into the next state.
		florist.clear();
		
		engine.musicCollection.stopAll();
	}

	@Override
	public void finished(AppStateResult result) {
		// Called by the inner manager when a sub-state ends the session; the current sub-state is
		// closed first.
		stateManager.getCurrentState().done(engine);
		
		boolean gothiscore = false;
		
		// Because frameUpdate already raises hiscore.score to the running score, this holds
		// whenever the final score equals the record, including a tie with an older record; the
		// entry is then tagged with the first user name and saved.
		if (florist.getScore() >= hiscore.score) {
			hiscore.score = florist.getScore();
			hiscoreResult.set("hiscore", 1);
			
			hiscore.tag = StaticHolder.resources.getUsername(0);
			
			StaticHolder.resources.saveHiscores(hiscoreList, "flowers");
			
			gothiscore = true;
		}
		
		// Game over leads to title with the record flag when a record was saved, otherwise to
		// nextState with the sub-state's own result; the ending flags lead to the matching ending
		// states, and a result with none of these flags changes no state.
		if (result.get("game_over") == 1) {
			if (gothiscore) {
				parentStateManager.next("title", 30, hiscoreResult);
			} else {
				parentStateManager.next(nextState, 30, result);
			}
			
			return;
		}
		
		if (result.get("good_ending_1") == 1) {
			parentStateManager.next("good_ending_1", 30, hiscoreResult);
			return;
		}
		
		if (result.get("bad_ending") == 1) {
			parentStateManager.next("bad_ending", 30, hiscoreResult);
			return;
		}
	}

	@Override
	public ColoredCharacterIntArray getTextFor(String text) {
		return stateManager.getCurrentState().getTextFor(text);
	}
	
	public void exitGame() {
		// Leaves the session directly for title with the current hiscoreResult, passing 10 rather
		// than the usual 30 to next.
		engine.windowCollection.showWindow("", false);
		parentStateManager.next("title", 10, hiscoreResult);
	}
}
