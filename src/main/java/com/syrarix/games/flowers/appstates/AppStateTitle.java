/*
 * Runs the title screen: init formats the stored record into a line of text, loads the title scene
 * and shows either the hiscore window or the title window. frameUpdate drives three things from
 * counters and flags. An idle counter starts the demo after 600 frames with the title window
 * shown. A start countdown armed by actionFired plays a jingle and then enters gameplay. Upload
 * and donate actions lead back to the title window. getTextFor lets windows fill the "${hiscore}"
 * placeholder with the text built in init.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.Florist;

public class AppStateTitle implements AppState {

	private static final int TIME_TO_START = 30;
	private V2 backgroundPosition = new V2();
	private Font font;
	private AppStateResult res = new AppStateResult(1);
	private int titlecounter;
	private int timeToStart;
	private SoundAdapter gameStartJingle;
	private Engine engine;
	private boolean goToTitle;
	private String playerName;
	private String hiscoreText;
	private Florist florist;
	private HiscoreEntry hiscore;
	private Image2D whiteSquare;
	private boolean strider;
	
	public AppStateTitle(Engine e, Florist florist, HiscoreEntry hiscore, Image2D whiteSquare) {
		font = e.getFontCollection().getFont("font.png");
		gameStartJingle = florist.mainAppear;
		
		// Read once at construction and reused for every hiscore line this instance builds.
		playerName = StaticHolder.resources.getUsername(0);
		
		this.florist = florist;
		this.hiscore = hiscore;
		this.whiteSquare = whiteSquare;
		
		res.put("strider", 0);
	}
	
	@Override
	public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
		this.engine = engine;
		
		// Rebuilt on each init, so it shows the record as it stands when the title is entered; the
		// time uses the same frame arithmetic as the game clock.
		hiscoreText = playerName + "  :  " + hiscore.score + "  :  " + createTimeText(hiscore.time);
		
		engine.loadAndShowScene("title.s2d", null);
		
		engine.gameObjectManager.clearAll();
		
		// A result with the hiscore flag set opens the hiscore window instead of the title window.
		if (lastStateResult.get("hiscore") == 1) {
			engine.windowCollection.showWindow("hiscore", true);
		} else {
			engine.windowCollection.showWindow("title", true);
		}
		
		titlecounter = 0;
	}
	
	private String createTimeText(int time) {
		return hoursOf(time) + ":" + minutesOf(time) + ":" + secondsOf(time);
	}
	
	private String secondsOf(int elapsed) {
		String tmp = "";
		
		int tid = (elapsed / 60) % 60;
		if (tid < 10) {
			tmp += "0";
		}
		tmp += tid;
		
		return tmp;
	}
	
	private String minutesOf(int elapsed) {
		String tmp = "";
		
		int tid = (elapsed / 60) / 60;
		tid = tid % 60;
		if (tid < 10) {
			tmp += "0";
		}
		tmp += tid;
		
		return tmp;
	}

	private String hoursOf(int elapsed) {
		String tmp = "";
		
		int tid = (elapsed / 60) / 60 / 60;
		if (tid < 10) {
			tmp += "0";
		}
		tmp += tid;
		return tmp;
	}

	@Override
	public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		// Any new button press restarts the idle count, and the count only grows while the title
		// window is shown.
		if (inputAdapters[0].getFirstPressedUnrepeatButton() != -1) {
			titlecounter = 0;
		}
		
		if (engine.windowCollection.isWindowShown("title")) {
			titlecounter += 1;
		}
		
		// After 20*30 = 600 counted frames the parent switches to demo with strider 0.
		if (titlecounter == 20 * 30) {
			res.set("strider", 0);
			parentStateManager.next("demo", 30, res);
		}
		
		// actionFired sets timeToStart to 30; on the first frame the windows are hidden and the
		// jingle plays, then one is taken off each frame, so gameplay starts on the 30th frame
		// with the chosen strider flag.
		if (timeToStart == TIME_TO_START) {
			engine.windowCollection.showWindow("", true);
			gameStartJingle.play(1, false);
		}
		
		if (timeToStart > 0) {
			timeToStart -= 1;
			if (timeToStart == 0) {
				res.set("strider", strider ? 1 : 0);
				parentStateManager.next("gameplay", 60, res);
				return true;
			}
		}
		
		// goToTitle, set by the upload and donate actions, reopens the title window on the next
		// frame, and that frame skips the donate check.
		if (goToTitle) {
			engine.windowCollection.showWindow("title", true);
			goToTitle = false;
		} else 
		
		if (engine.windowCollection.isWindowShown("donate")) {
			// While the donate window is open, a non-trial game switches it to the donate_done
			// window.
			if (!StaticHolder.resources.isTrialGame("*")) {
				engine.windowCollection.showWindow("donate_done", true);
			}
		}
		
		return true;
	}
	
	@Override
	public void draw() {
		whiteSquare.draw(176, 96, 0, 0, 0, 1, 1, 0.4f, 11, 6, 2, 0.2f, 0.5f, 0.2f, false);
		
		// The credit line shows on the title window or when no window is shown.
		if (engine.windowCollection.isWindowShown("title") || !engine.windowCollection.isWindowShown()) {
			font.drawText(116, 172, "(C) Example Studio", 1, Font.BLUE, Font.WHITE);
		}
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
		return this.backgroundPosition;
	}

	@Override
	public void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine) {
	}

	@Override
	public void done(Engine engine) {
		engine.windowCollection.showWindow("", true);
	}

	/**
	 * Only parameter is read; the strings are distinct, so each call matches at most one branch.
	 */
	public void actionFired(String action, String parameter) {
		if ("start_game".equals(parameter)) {
			strider = false;
			timeToStart = TIME_TO_START;
		}
		
		if ("start_game_strider".equals(parameter)) {
			strider = true;
			timeToStart = TIME_TO_START;
		}
		
		if ("upload_hiscore".equals(parameter)) {
			StaticHolder.resources.uploadHiscore(hiscore, "");
			goToTitle = true;
		}
		
		if ("donate_99".equals(parameter)) {
			StaticHolder.resources.buyGame(0, "xseed-donate-99");
			goToTitle = true;
		}
		
		if ("donate_199".equals(parameter)) {
			StaticHolder.resources.buyGame(0, "xseed-donate-199");
			goToTitle = true;
		}
		
		if ("donate_299".equals(parameter)) {
			StaticHolder.resources.buyGame(0, "xseed-donate-299");
			goToTitle = true;
		}
	}
	
	/**
	 * Shared empty text returned for every placeholder other than "${hiscore}".
	 */
	ColoredCharacterIntArray nullCcia = new ColoredCharacterIntArray("");
	
	@Override
	public ColoredCharacterIntArray getTextFor(String text) {
		if ("${hiscore}".equals(text)) {
			return toCCIA(hiscoreText);
		}
		
		return nullCcia;
	}

	private ColoredCharacterIntArray toCCIA(String txt) {
		// A new white array sized to the text is built on every request.
		ColoredCharacterIntArray ccia = new ColoredCharacterIntArray(txt.length());
		ccia.add(txt, Font.WHITE);
		return ccia;
	}
}
