/*
 * Runs the game in a demonstration mode by wrapping a game-playing state inside a private
 * AppStateManager and forwarding every AppState callback to whatever state that manager holds. In
 * playback mode, updateInput advances a frame count, feeds recorded button changes from
 * diverse/demo.txt into a separate WindowInputHelper and copies that into the engine's first
 * input, so the wrapped game is driven by the recording. In recording mode it prints each input
 * change instead. init must run before updateInput does anything, because running is only set
 * there and is cleared by done. Leaving the demo goes through the outer manager passed into
 * mainCharacterUpdate.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.InputPlayBackAdapter;
import com.syrarix.engine.input.InputState;
import com.syrarix.engine.input.InputStateDifference;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateExitListener;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.Florist;
import com.syrarix.games.flowers.appstates.game.AppStateGamePlaying;

/**
 * Defines a complete demonstration mode
 */
public class AppStateDemo implements AppState, AppStateExitListener {

	/**
	 * Result handed to the outer manager on leaving; it gains a start entry when the player
	 * interrupts the demo.
	 */
	private AppStateResult asr;
	private AppStateManager stateManager;
	/**
	 * Fed to the wrapped game's init in place of whatever the outer manager passes, so the demo
	 * always starts with the same stage entry.
	 */
	private AppStateResult gameInitResult = new AppStateResult(1);
	private boolean recording;
	private int recordingTime;
	private InputState inputState;
	private WindowInputHelper originalInput;
	private InputPlayBackAdapter inputPlayBackAdapter;
	private WindowInputHelper playbackInput;
	private boolean running;
	/**
	 * Position returned by the playback adapter on the previous frame and handed back to it on the
	 * next; reset to 0 in init.
	 */
	private int lastIndex;
	private String nextState;
	private Engine engine;
	/**
	 * timeToQuit is raised in updateInput and consumed in mainCharacterUpdate; quitting then
	 * blocks a second request until init runs again.
	 */
	private boolean quitting;
	private boolean timeToQuit;
	private InputStateDifference isd;
	private Florist florist;
	private int demoX;
	private Font font;
	private int demoCounter;
	
	public AppStateDemo(Engine engine, Transition transition, Florist florist, boolean recording, AppStateGamePlaying appStateGamePlaying, String nextState) {
		
		this.asr = new AppStateResult(1);
		
		this.nextState = nextState;
		this.engine = engine;

		this.font = engine.getFontCollection().getFont("font.png");
		// Centres the label on x=176: a text 104 pixels wide gives 176 - 52 = 124.
		this.demoX = 176 - (this.font.getWidth("Demonstration")/2);
		
		// Nested manager owned by this state; it holds only the demoing state, and this object is
		// passed as its exit listener.
		this.stateManager = new AppStateManager(1, engine, this);
		this.stateManager.setTransition(transition);	
		
		this.gameInitResult.put("stage", 99);
		
		this.stateManager.add("demoing", appStateGamePlaying);				
		this.stateManager.setState("demoing");
		
		this.inputState = new InputState(engine.windowInputHelper0);
		this.recording = recording;
		if (!this.recording) {
			// Only playback mode loads the recording, so playbackInput and inputPlayBackAdapter
			// stay null when recording.
			this.inputPlayBackAdapter = new InputPlayBackAdapter(StaticHolder.resources.loadTextFileAsString("diverse/demo.txt"));
			this.playbackInput = new WindowInputHelper(this.inputPlayBackAdapter);
		}
		this.florist = florist;
		this.originalInput = engine.windowInputHelper0;
	}

	@Override
	public boolean collisionOccured(GameObject go1, GameObject go2, Engine engine) {
		return this.stateManager.getCurrentState().collisionOccured(go1, go2, engine);
	}

	@Override
	public void done(Engine engine) {
		this.stateManager.getCurrentState().done(engine);
		this.running = false;
	}

	@Override
	public boolean emmiterCreated(int id, GameObject go, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject emmiterGO) {
		return this.stateManager.getCurrentState().emmiterCreated(id, go, script, gameObjectManager, engine, emmiterGO);
	}

	@Override
	public void draw() {
		this.stateManager.getCurrentState().draw();
		
		demoCounter++;
		// Blinks the label: it is shown on 50 of every 100 draw calls.
		if ((demoCounter%100 < 50)) {
			this.font.drawText(demoX, 96, "Demonstration", 2, Font.BLUE, Font.WHITE);
		}
	}

	@Override
	public boolean frameUpdate(AppStateManager appStateManager, Engine engine, WindowInputHelper[] windowInputHelpers) {
		
		this.stateManager.update(engine);
				
		return this.stateManager.getCurrentState().frameUpdate(this.stateManager, engine, windowInputHelpers);
	}

	@Override
	public V2 getBackgroundPosition() {
		return this.stateManager.getCurrentState().getBackgroundPosition();
	}

	@Override
	public void init(Engine engine, AppStateResult previousState, AppStateManager appStateManager) {					
		// previousState is ignored; the wrapped game always gets gameInitResult and the nested
		// manager.
		this.stateManager.getCurrentState().init(engine, gameInitResult, stateManager);
		
		this.lastIndex = 0;
		this.recordingTime = 0;
		// Clearing the adapter and buttons, together with the counters above, restarts playback
		// from its first frame each time the demo is entered.
		if (!this.recording) {
			this.inputPlayBackAdapter.clear();
			this.playbackInput.clearGamePlayButtons();
		}
		this.quitting =false;
		this.running = true;
		this.timeToQuit = false;
		
		this.florist.setDemoMode();
	}

	@Override
	public void mainCharacterUpdate(AppStateManager appStateManager, int player, WindowInputHelper windowInputHelper, Engine engine) {		
		if (this.recording) {
			this.stateManager.getCurrentState().mainCharacterUpdate(this.stateManager, player, windowInputHelper, engine);							
		} else {
			this.stateManager.getCurrentState().mainCharacterUpdate(this.stateManager, player, this.playbackInput, engine);
			// Button 9 in the playback stream moves the outer manager to nextState.
			if (this.playbackInput.isPressed(9)) {
				appStateManager.next(nextState, 10, this.asr);	
			}			
		}				
		if (this.timeToQuit) {
			this.timeToQuit = false;
			this.quitting = true;
			this.asr.set("start", 1);
			appStateManager.next("title", 10, this.asr);						
		}	
	}
	
	@Override
	public void finished(AppStateResult result) {
		
	}

	@Override
	public void objectCreated(GameObject go, GameObject createdBy, Engine engine) {
		this.stateManager.getCurrentState().objectCreated(go, createdBy, engine);
	}

	@Override
	public void objectDead(GameObject go, Engine engine) {
		this.stateManager.getCurrentState().objectDead(go, engine);
	}
	
	public void updateInput() {
		if (!this.running) return;		
		if (!recording) {
			// playback
			// read input from the loaded demo
			
			recordingTime++;
			lastIndex = inputPlayBackAdapter.updatePlayback(recordingTime,lastIndex);
			playbackInput.update();
			// The real input is read here, before it is overwritten below, so a press of button 4
			// by the player is still seen while playback drives the game.
			if (!this.quitting &&this.originalInput.getFirstPressedUnrepeatButton() == 4) {				
				engine.soundEffectCollection.get("sounds/ping.wav").play(1, false);
				this.timeToQuit=true;
			}
			// Copies the played-back buttons into the engine's first input helper, replacing the
			// player's input for the rest of the frame.
			this.originalInput.set(this.playbackInput);
		} else {
			// if recording
			// read input and print the changes
			
			recordingTime++;
			// getDifference compares against the state stored by setState at the end of the
			// previous frame, so each change is printed once, as frame:button=value;.
			isd = inputState.getDifference();			
			int size = isd.getNumDif();
			if (size > 0) {
				for (int i=0;i<size;i++) {
					int button = isd.getDifferences()[i].name;
					boolean value = isd.getDifferences()[i].value;
					System.out.println(recordingTime+":"+button+"="+value+";");
				}
			}
			inputState.setState();
		}
	}
	
	@Override
	public ColoredCharacterIntArray getTextFor(String text) {			
		return this.florist.getTextFor(text);
	}
}
