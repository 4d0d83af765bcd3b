/*
 * Plays a two-part closing sequence driven by a frame counter. The first part is a terminal-style
 * run of green lines drawn left-aligned at (128,112). The second part is drawn centred on x=176,
 * with the animation object switched from animation 3 to 4. init clears the game objects, spawns
 * the animation, restarts the texts and loops the music. frameUpdate advances the texts and the
 * counter and, at frame 3000, sends the outer manager to the title with the result received in
 * init; input is ignored.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.IntroTexts;

public class AppStateEnding1 implements AppState {
	
	private V2 backgroundPosition = new V2();
	GameObject ending1Animation = new GameObject(); 
	GameObject ending1AnimationObject;
	Script script = new Script();
	
	Font font;
	
	IntroTexts endingTexts;
	
	/**
	 * Left edge for the terminal lines; used only while counter is below 1900.
	 */
	private int x = 128;
	private int y = 112;
	
	private int counter = 0;
	
	AppStateResult asr;
	
	SoundAdapter ending1Music;
	
	public AppStateEnding1(Engine engine) {
		
		// Alternating entries such as >_ and > make a blinking cursor. By their durations, the
		// lines up to >exit take 1520 frames, and the 440-frame blank entry then runs to frame
		// 1960.
		this.endingTexts = new IntroTexts(50);
		
		this.endingTexts.add(30, Font.GREEN, ">_");
		this.endingTexts.add(30, Font.GREEN, ">");
		this.endingTexts.add(30, Font.GREEN, ">_");
		this.endingTexts.add(30, Font.GREEN, ">");
		this.endingTexts.add(30, Font.GREEN, ">_");
		this.endingTexts.add(30, Font.GREEN, ">");
		this.endingTexts.add(180, Font.GREEN, ">DNA reload");
		this.endingTexts.add(30, Font.GREEN, "_");
		this.endingTexts.add(30, Font.GREEN, "");
		this.endingTexts.add(30, Font.GREEN, "_");
		this.endingTexts.add(30, Font.GREEN, "");
		this.endingTexts.add(180, Font.GREEN, "[INSERT BLOOD SAMPLE]");
		this.endingTexts.add(30, Font.GREEN, "_");
		this.endingTexts.add(30, Font.GREEN, "");
		this.endingTexts.add(60, Font.GREEN, "[ANALYZING]");
		this.endingTexts.add(60, Font.GREEN, "[ANALYZING.]");
		this.endingTexts.add(60, Font.GREEN, "[ANALYZING..]");
		this.endingTexts.add(60, Font.GREEN, "[ANALYZING...]");
		this.endingTexts.add(30, Font.GREEN, "_");
		this.endingTexts.add(30, Font.GREEN, "");
		this.endingTexts.add(120, Font.GREEN, "[COMPLETE]");
		this.endingTexts.add(120, Font.GREEN, "[DNA RELOADED]");
		this.endingTexts.add(30, Font.GREEN, ">_");
		this.endingTexts.add(30, Font.GREEN, ">");
		this.endingTexts.add(30, Font.GREEN, ">_");
		this.endingTexts.add(30, Font.GREEN, ">");
		this.endingTexts.add(140, Font.GREEN, ">exit");
		this.endingTexts.add(440, Font.WHITE, "");
		// By the listed durations these seven lines span 840 frames, from 1960 to 2800, leaving
		// 200 frames before the exit at 3000.
		this.endingTexts.add(180, Font.YELLOW,"It exploded sir.");
		this.endingTexts.add(120, Font.YELLOW, "The spores will cover...");
		this.endingTexts.add(120, Font.YELLOW, "...the entire planet.");
		this.endingTexts.add(120, Font.WHITE, "");
		this.endingTexts.add(180, Font.WHITE, "Only one thing left to do.");
		this.endingTexts.add(60, Font.WHITE, "Contact...");
		this.endingTexts.add(60, Font.WHITE, "Super S.E.E.D");
		
		this.ending1Animation.position.x = 176;
		this.ending1Animation.position.y = 60;
		this.ending1Animation.setProperties (engine.getGameObjectPropertiesCollection().get("intro.g2d"));
		
		this.font = engine.getFontCollection().getFont("font.png");		
		
		this.ending1Music = engine.musicCollection.get("music/five_armies_kevin_macleod.mp3");
	}

	@Override
	public boolean collisionOccured(GameObject go, GameObject go2, Engine engine) {
		return false;
	}

	@Override
	public void done(Engine engine) {
		// Stops only this track, unlike AppStateEnding0, which stops all music.
		this.ending1Music.stop();
	}

	@Override
	public boolean emmiterCreated(int id, GameObject go, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject emmiterGO) {
		return false;
	}

	@Override
	public void draw() {
		// The layout switch at 1900 falls while the 440-frame empty entry is current, by the
		// durations listed in the constructor.
		if (counter < 1900) {
			this.endingTexts.drawUncentered(x, y, font);
		} else {
			this.endingTexts.draw(176, this.y, this.font);
		}
	}

	@Override
	public boolean frameUpdate(AppStateManager appStateManager, Engine engine, WindowInputHelper[] windowInputHelpers) {
		
		this.endingTexts.update();
		
		counter++;
		
		// Same frame as the layout switch in draw; ending1AnimationObject is set only in init, so
		// init must come first.
		if (this.counter == 1900) {
			this.ending1AnimationObject.animationRunnerVariables.setAnimation(4);
		}
		
		// counter equals 3000 only once per visit; init resets it to 0.
		if (this.counter == 3000) {
			appStateManager.next("title", 30, this.asr);
			return true;
		}
		
		return true;
	}

	@Override
	public V2 getBackgroundPosition() {
		return backgroundPosition;
	}

	@Override
	public void init(Engine engine, AppStateResult previousState, AppStateManager appStateManager) {
		engine.setNullScene();		
		
		engine.gameObjectManager.clearAll();
		this.ending1AnimationObject = engine.gameObjectManager.addObject(4, this.ending1Animation, script);
		this.ending1AnimationObject.animationRunnerVariables.setAnimation(3);
		
		this.endingTexts.reset();
		this.ending1Music.play(1, true);
		
		// Passed on unchanged to the title state.
		asr = previousState;
		
		this.counter = 0;
	}

	@Override
	public void mainCharacterUpdate(AppStateManager appStateManager, int id, WindowInputHelper windowInputHelper, Engine engine) {
	}

	@Override
	public void objectCreated(GameObject go, GameObject createdBy, Engine engine) {
	}

	@Override
	public void objectDead(GameObject go, Engine engine) {
	}

	@Override
	public ColoredCharacterIntArray getTextFor(String text) {
		return null;
	}

}
