/*
 * Plays a timed intro, a scripted animation object plus a sequence of coloured text lines over
 * music, and then moves the parent to the title state. init resets the scene, objects, timer and
 * text sequence and starts the music. frameUpdate counts frames, switches the animation at fixed
 * frames, and leaves either on a button press or when the timer reaches its end. done stops the
 * music. The result's "start" flag tells title whether the intro was skipped (1) or ran out (0).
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

public class AppStateIntro implements AppState {

	private GameObject introAnimation = new GameObject();
	private GameObject introAnimationObject;
	private Script script = new Script();

	private int introTimer = 0;
	private V2 bkgPos = new V2();
	private AppStateResult res = new AppStateResult(1);
	private Font font;

	private IntroTexts introTexts;

	private int x;
	private int y;

	private SoundAdapter introMusic;
	
	public AppStateIntro(Engine engine) {
		x = 176;
		y = 112;
		introTexts = new IntroTexts(20);
		
		// Lines are queued in the order they play, each with its number and colour;
		// introTexts.reset in init restarts the sequence on each visit.
		introTexts.add(180, Font.YELLOW, "S.E.E.D managed to contact us, sir.");
		introTexts.add(100, Font.WHITE, "Is it contained?");
		introTexts.add(140, Font.YELLOW, "They're not sure.");
		introTexts.add(100, Font.WHITE, "Worst case?");
		introTexts.add(120, Font.YELLOW, "The sea...");
		introTexts.add(180, Font.WHITE, "Is the island sealed off?");
		introTexts.add(120, Font.YELLOW, "The subs are in position.");
		introTexts.add(180, Font.WHITE, "Is he on board?");
		introTexts.add(120, Font.YELLOW, "Yes.");
		introTexts.add(120, Font.WHITE, "Good.");
		introTexts.add(160, Font.WHITE, "We might stand a chance...");
		introTexts.add(190, Font.WHITE, "...a small chance.");
		introTexts.add(80, Font.WHITE, "Maybe.");
		
		// The animation template is built once here; each init clears all objects and then adds an
		// object from it.
		introAnimation.position.x = 176;
		introAnimation.position.y = 60;
		introAnimation.setProperties(engine.getGameObjectPropertiesCollection().get("intro.g2d"));
		
		font = engine.getFontCollection().getFont("font.png");
		
		introMusic = engine.musicCollection.get("music/the_complex_kevin_macleod.mp3");
		
		res.put("start", 0);
	}
	
	@Override
	public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
		engine.setNullScene();
		
		engine.gameObjectManager.clearAll();
		
		introAnimationObject = engine.gameObjectManager.addObject(4, introAnimation, script);
		
		introTimer = 0;
		
		introTexts.reset();
		
		introMusic.play(1, true);
	}

	@Override
	public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		
		// An unrepeated press of button 4 skips the rest: it plays a ping, sets start to 1 and
		// returns before the timer or the texts advance.
		if (inputAdapters[0].isPressedUnrepeated(4)) {
			engine.soundEffectCollection.get("sounds/ping.wav").play(1, false);
			res.set("start", 1);
			parentStateManager.next("title", 30, res);
			return true;
		}
		
		introTimer += 1;
		
		// The cues compare with ==, so each fires on one frame only: animation 1 at frame 720,
		// animation 2 at 1740, and the exit to title at 30*63+10 = 1900.
		if (introTimer == 30 * 24) {
			introAnimationObject.animationRunnerVariables.setAnimation(1);
		}
		
		if (introTimer == 30 * 58) {
			introAnimationObject.animationRunnerVariables.setAnimation(2);
		}
		
		if (introTimer == 30*63+10) {
			res.set("start", 0);
			parentStateManager.next("title", 30, res);
		}
		
		introTexts.update();
		
		return true;
	}
	
	@Override
	public void draw() {
		introTexts.draw(x, y, font);
	}

	@Override
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return false;
	}

	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		return false;
	}

	@Override
	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
	}

	@Override
	public void objectDead(GameObject go, Engine e) {
	}

	@Override
	public V2 getBackgroundPosition() {
		// A fixed vector that this state never moves.
		return this.bkgPos;
	}

	@Override
	public void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine) {
	}

	@Override
	public void done(Engine engine) {
		introMusic.stop();
	}

	@Override
	public ColoredCharacterIntArray getTextFor(String text) {
		return null;
	}
}
