/*
 * Desktop launcher that opens a 704 by 384 window and also serves as the platform callback object.
 * main looks for an 800x600, 32-bit, 60 Hz display mode and records its index so changeScreenSize
 * can switch to it; without that mode every request ends in an 800x480 window. Purchases always
 * succeed, local hiscore and string storage do nothing, and uploads go through HiscorePoster,
 * opening the scoreboard page on success.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;

import java.awt.Desktop;
import java.net.URI;

public class Feathered implements InAppPurchase, FeedbackToNative, HiscorePosterListener{

	static LwjglApplication app;
	static LwjglApplicationConfiguration windowedCfg = new LwjglApplicationConfiguration();
	static Graphics.DisplayMode[] modes;
	static boolean fullscreenIsOk = false;
	/**
	 * Stays -1 unless the wanted mode exists; it is read only when fullscreenIsOk is true.
	 */
	static int indexToUse = -1;

	public static void main(String[] args) {

		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Feathered Orbs";
		
		cfg.width = 176 * 4;
		cfg.height = 96 * 4;
		
		int index = 0;
		modes = LwjglApplicationConfiguration.getDisplayModes();
		// If several modes match, the last index wins.
		for (Graphics.DisplayMode mode : modes) {
			if(mode.width == 800 && mode.height == 600 && mode.bitsPerPixel == 32 && mode.refreshRate == 60) {
				indexToUse =  index;	
			}
			index++;
		}
		System.out.println("modes " +  modes);
		
		if(indexToUse != -1) {
			fullscreenIsOk = true;
		}
		
		windowedCfg = cfg;
		Feathered feathered = new Feathered();
		app = new LwjglApplication(new GameMain(GameStart.FEATHERED_ORDBS, GameStart.PC, "resources/" + GameStart.FEATHERED_ORDBS, feathered, feathered, 352, 192, true), cfg);
	
	}

	@Override
	public boolean buy(String sku) {
		return true;
	}

	@Override
	public boolean hasBought(String sku) {
		return true;
	}

	@Override
	public void controllersUnsupported() {
		
		System.out.println("controllersUnsupported");
	}

	@Override
	public void controllerConnected() {
		
		System.out.println("controllerConnected");
		
	}

	@Override
	public void changeScreenSize(boolean toFullScreen) {
		
		// Fullscreen needs both the request and a found mode; otherwise, including a fullscreen
		// request without the mode, the window is set to 800x480.
		if(toFullScreen && fullscreenIsOk) {
			app.getGraphics().setFullscreenMode(modes[indexToUse]);
		} else {
			app.getGraphics().setWindowedMode(800, 480);
		}
		
	
	}

	@Override
	public String getUserName(int index) {
		return "guest_1";
	}

	@Override
	public void saveHiscores(HiscoreEntry[] hiscoreEntry, String gameName) {
		
	}

	/**
	 * Nothing is ever saved here, so this always reports no stored table.
	 */
	@Override
	public boolean loadHiscores(HiscoreEntry[] hiscoreEntry, String gameName) {
		return false;
	}

	@Override
	public boolean uploadHiscore(HiscoreEntry hiscoreEntry, String gameName) {
		HiscorePoster hiscorePoster = new HiscorePoster("http://www.scoreboard.example/hiscores/register_hiscore.php", "pc");
		
		// The game tag gets the prefix feather, and the version is the literal "1.4" rather than
		// getVersion.
		hiscorePoster.post(hiscoreEntry, "feather" + gameName, true, "1.4", this);
		return true;
	}

	@Override
	public void success(String playerID, String gameTag) {
		try {
			Desktop.getDesktop().browse(new URI("http://www.scoreboard.example/hiscores/?u=" + playerID + "&g=" + gameTag + "#" + playerID));
		} catch (Exception e) {
		}	
	}

	@Override
	public void fail() {
		
	}

	@Override
	public void saveString(String data, String dataTag) {
	
		
	}

	@Override
	public String loadString(String dataTag) {
		return null;
	}

	@Override
	public String getVersion() {
		return "1.0";
	}
	

}
