/*
 * Runs the title screen as a game state. The constructor loads the saved hiscore into the public
 * static one-slot array `tmpHiscore`, or fills it with defaults when loading fails. `init` resets
 * the title animation, starts music track 1, loads the `ship_select.s2d` scene and writes the
 * hiscore and beastiary back to storage. Each frame, `update` advances a 60-frame countdown before
 * the hiscore text is built, swings the title image and slides it into place, and `draw` renders
 * the title, its offset copy, the two hiscore rows and an optional QR overlay. `actionFired`
 * dispatches menu parameter strings to state changes, exiting, hiscore upload and screen rotation
 * settings.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.music.MusicHandler;

public class Title implements State {

	private Font font;
	private Image2D titleImage;
	private CommonBackground commonBackground;
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	private float rotateDir = 0.01f;
	private int turns;
	private float rotateScale;
	private float y;
	private float shadowY;
	private MusicHandler musicHandler;
	private BeastSTG beastSTG;
	
	
	/**
	 * Holds exactly one entry; the constructor fills it, and `init` saves whatever it contains
	 * each time the title is entered.
	 */
	public static HiscoreEntry[] tmpHiscore = new HiscoreEntry[1];
	private ColoredCharacterIntArray tmpHiscoreText = new ColoredCharacterIntArray(50);
	private ColoredCharacterIntArray tmpHiscoreTextRow2 = new ColoredCharacterIntArray(50);
	
	private BeastiaryManager beastiaryManager;
	private Image2D whiteSquare;
	
	private int timeBeforeShowingHiscore;

	private Image2D qrCodeImage;

	private boolean qrCode;
	
	
	public Title(BeastSTG beastSTG, BeastiaryManager beastiaryManager,
			Font font, Engine engine, CommonBackground commonBackground, MusicHandler musicHandler, Image2D whiteSquare) {
		
		this.whiteSquare = whiteSquare;
		tmpHiscore[0] = new HiscoreEntry();
		// When `loadHiscores` returns false, the slot is given placeholder values so that
		// `createHiscoreText` always has a tag and a score to print.
		if (!StaticHolder.resources.loadHiscores(tmpHiscore, "beasths")) {
			tmpHiscore[0].tag = "none";
			tmpHiscore[0].score = 0;
			tmpHiscore[0].stage = "1";
			tmpHiscore[0].ship = 0;
			tmpHiscore[0].difficulty = "Default";
		}
		
		this.beastSTG = beastSTG;
		this.font = font;
		this.commonBackground = commonBackground;
		this.beastiaryManager = beastiaryManager;
		titleImage = engine.imageCollection.getImage("title.png");
		this.musicHandler = musicHandler;
		// This runs after both the loaded and the default branch, so a loaded difficulty is always
		// replaced.
		tmpHiscore[0].difficulty = "Default";
	}
	
	/**
	 * Rebuilds both rows from `tmpHiscore[0]`, so a tag or score changed later shows only after
	 * the next rebuild.
	 */
	private void createHiscoreText() {
		tmpHiscoreText.reset();
		tmpHiscoreText.add("Hiscore: ", Font.LIGHT_GRAY);
		tmpHiscoreText.add(" ", Font.LIGHT_GRAY);
		tmpHiscoreText.add(tmpHiscore[0].score, Font.YELLOW);
		tmpHiscoreTextRow2.reset();
		tmpHiscoreTextRow2.add("(", Font.LIGHT_GRAY);
		tmpHiscoreTextRow2.add(tmpHiscore[0].tag, Font.ORANGE);
		tmpHiscoreTextRow2.add(")", Font.LIGHT_GRAY);

	}
	
	@Override
	public void update(StateManager stateManager, Engine engine,
			WindowInputHelper[] inputAdapters) {

		// While the QR overlay is up, an unrepeated press of input 4 on the first adapter closes
		// it and shows the "title" window again.
		if (qrCode) {
			if (inputAdapters[0].isPressedUnrepeated(4)) {
				qrCode = false;
				engine.windowCollection.showWindow("title", true);
			}
		}
		
		// `init` empties both text rows, so `draw` prints nothing for 60 frames; the text is built
		// once, on the frame the counter reaches 0.
		if (timeBeforeShowingHiscore > 0) {
			timeBeforeShowingHiscore--;
			
			if (timeBeforeShowingHiscore == 0) {
				createHiscoreText();
			}
		}
		
		commonBackground.update(-0.5f);
		
		// Starting from `rotateScale` 1 and `rotateDir` -0.2, the scale sweeps down to -1 and
		// bounces back. Each time it passes 1, the speed is scaled by -0.75 (0.2, then 0.15, then
		// 0.1125), and after 3 such turns it stays at 1.
		if (turns > 0) {
			rotateScale += rotateDir;
			if (rotateScale < -1) {
				rotateScale = -1;
				rotateDir *= -1f;
			}
			if (rotateScale > 1) {
				rotateScale = 1;
				rotateDir *= -0.75f;
				turns--;
			}
		}
		// From -226 at 2 per frame, `y` reaches 0 after 113 frames.
		if (y < 0) {
			y += 2;
		}
		// From 64 at 0.8 per frame, `shadowY` stops after about 78 frames near 1.6, pulling the
		// offset copy toward the title.
		if (shadowY > 2) {
			shadowY -= 0.8f;
		}
	}

	@Override
	public void init(Engine engine, StateResult result) {
		
		// Clearing here keeps the previous visit's text hidden until the countdown below finishes.
		tmpHiscoreText.reset();
		tmpHiscoreTextRow2.reset();
		
		musicHandler.stopUnless(1);
		musicHandler.play(1);
		
		timeBeforeShowingHiscore = 60;
		
		turns = 3;
		rotateScale = 1;
		// Overrides the field's initial 0.01, so every entry replays the same swing.
		rotateDir = -0.2f;
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("ship_select.s2d", gotkto);
		engine.getScene().getMap().layerProperties[3].positionMultiplicatorX = 1f;
		commonBackground.setAtMiddleBottom();
		y = -226;
		shadowY = 64;
		
		engine.windowCollection.showWindow("title", true);

		// Saving happens on every entry to the title, persisting any changes made to `tmpHiscore`
		// since the last save.
		StaticHolder.resources.saveHiscores(tmpHiscore, "beasths");
		beastiaryManager.save();
		
	}

	@Override
	public void draw(Engine engine) {
		// The first draw is shifted by `shadowY` in both axes and uses different colour and alpha
		// arguments from the second, which draws the title itself.
		titleImage.draw(BeastSTG.SCREEN_HALF_WIDTH + shadowY, 110 + shadowY + y, 0, 0, y * 2, 1, 1, 0.2f, 1, rotateScale, 4, 0, 0, 0, false);
		titleImage.draw(BeastSTG.SCREEN_HALF_WIDTH, 110 + y, 0, 0, y * 2, 1, 1, 1, 1, rotateScale, 4, 1, 1, 1, false);

		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 16, tmpHiscoreText, 1, Font.DARK_RED, 1, 2);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 26, tmpHiscoreTextRow2, 1, Font.DARK_RED, 1, 2);

		// `qrCodeImage` is assigned before `qrCode` is set, so it is non-null whenever this block
		// runs.
		if (qrCode) {
			whiteSquare.draw(BeastSTG.SCREEN_HALF_WIDTH, 176, 0,0,0,1,1,0.8f,6,11,4.8f,1,1,1,false);
			qrCodeImage.draw(BeastSTG.SCREEN_HALF_WIDTH, 176, 0,0,0,1,1,1,2,2,5,1,1,1,false);
		}
		
		
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine,
			String action, String parameter, int controllerIndex) {
		
		// Sets the entry's tag to the username of user 0 before uploading. The upload path returns
		// early, so none of the parameter checks below run.
		if ("upload_hiscore".equals(parameter)) {
			
			tmpHiscore[0].tag = StaticHolder.resources.getUsername(0);
			// On this platform no direct upload happens; a QR image is built for the entry instead
			// and shown until `update` sees input 4.
			if (beastSTG.platform == GameStart.XBOX) {
				HiscoreEntry hiscoreToPrint = tmpHiscore[0];
				qrCodeImage = StaticHolder.resources.getQRCodeForHiscoreEntryUpload(hiscoreToPrint, "beast","");
				engine.windowCollection.showWindow("", true);
				qrCode = true;
			} else {
				StaticHolder.resources.uploadHiscore(tmpHiscore[0], "");
			}
			return;
		}
		
		if ("start".equals(parameter)) {
			engine.windowCollection.showWindow("", true);
			stateManager.change(2, null);
		} else if ("beastiary".equals(parameter)) {
			engine.windowCollection.showWindow("", true);
			stateManager.change(5, null);
		} else if ("exit".equals(parameter)) {
			beastSTG.exit = true;
		} else if ("no_rotation_screen".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(0);
			StaticHolder.resources.setScreenRotation(0);
			StaticHolder.resources.saveString("0", "rotation");
			StaticHolder.resources.saveString("false", "control_rotation");
		} else if ("90_rotation_screen".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(0);
			StaticHolder.resources.setScreenRotation(270);
			StaticHolder.resources.saveString("90", "rotation");
			StaticHolder.resources.saveString("false", "control_rotation");
		} else if ("270_rotation_screen".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(0);
			StaticHolder.resources.setScreenRotation(90);
			StaticHolder.resources.saveString("270", "rotation");
			StaticHolder.resources.saveString("false", "control_rotation");
		} else if ("90_rotation_screen_controls".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(3);
			StaticHolder.resources.setScreenRotation(270);
			StaticHolder.resources.saveString("90", "rotation");
			StaticHolder.resources.saveString("true", "control_rotation");
		} else if ("270_rotation_screen_controls".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(1);
			StaticHolder.resources.setScreenRotation(90);
			StaticHolder.resources.saveString("270", "rotation");
			StaticHolder.resources.saveString("true", "control_rotation");
		}
	}

}
