/*
 * Desktop launcher and platform bridge for the game. main reads an optional window size, builds an
 * LWJGL configuration and starts GameMain, passing this one object as every platform callback it
 * needs. Hiscores are stored as one small text file per field under saveDirectory, and each entry
 * is paired with a hash that loadHiscores recomputes and compares. Purchases always report
 * success. Uploads go through HiscorePoster, whose success callback opens a browser. The Facebook,
 * ads and controller hooks do nothing.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;

public class KnightSlash implements InAppPurchase, FeedbackToNative, HiscorePosterListener, AdsInterface, FacebookInterface {
	
	private static String saveDirectory = "knightslash";
	static LwjglApplication app;
	static Graphics.DisplayMode[] modes;
	
	public static void main (String[] args) {
		
		int width = 800;
		int height = 480;
		// Only exactly two arguments override the 800 by 480 default, read as width then height; a
		// non-numeric one makes Integer.parseInt throw before any window opens.
		if (args.length == 2)
		{
			width = Integer.parseInt(args[0]);
			height = Integer.parseInt(args[1]);
		}
		
	    LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
	    cfg.title = "Knight Might";
	    cfg.width = width;
	    cfg.height = height;
	    cfg.fullscreen = false;
	    
	    boolean resolutionOk = true;
	    modes = LwjglApplicationConfiguration.getDisplayModes();
	    for (Graphics.DisplayMode mode : modes)
	    {
	    	if (mode.width == width && mode.height == height)
	    	{
	    		resolutionOk = true;
	    	}
	    }

	    if (resolutionOk)
	    {
			KnightSlash main = new KnightSlash();
			// The window takes its size from cfg, but GameMain gets a fixed 800 by 480, and this
			// same instance fills both callback slots.
			GameMain gameMain = new GameMain(GameStart.KNIGHTSLASH, GameStart.PC, "resources/"+GameStart.KNIGHTSLASH, main, main, 800, 480, true, false, true);
			gameMain.setFacebookAndAdsInterface(main, main);
			app = new LwjglApplication(gameMain, cfg);
	    }
	    else
	    {
	    	throw new IllegalArgumentException("Unsupported screen resolution: " + width + " x " + height);
	    }
	}

	@Override
	public boolean buy(String item) {
		return true;
	}

	@Override
	public boolean hasBought(String item) {
		return true;
	}

	@Override
	public void controllersUnsupported() {
	}
	@Override
	public void controllerConnected() {
		
	}

	@Override
	public void changeScreenSize(boolean fullscreen) {
		
	}

	@Override
	public String getUserName(int userNumber) {
		return "studioplayer";
	}

	/**
	 * Writes six files per entry, named prefix + filename + index, so filename "easy" at index 2
	 * stores its score in "hses_easy2".
	 */
	@Override
	public void saveHiscores(HiscoreEntry[] entries, String filename) {
		for (int i = 0; i < entries.length; i++)
		{
			saveString(entries[i].tag, "hset_" + filename + i);
			saveString(""+entries[i].score, "hses_" + filename + i);
			saveString(hash(entries[i]), "hseh_" + filename + i);
			saveString(entries[i].difficulty, "hsed_" + filename + i);
			saveString(entries[i].stage, "hsest_" + filename + i);
			saveString(""+entries[i].ship, "hsesh_" + filename + i);
		}
	}
	// MD5 of tag and score, used to detect edited hiscore files
	private String hash(HiscoreEntry entry)
	{
		// Stays empty if the encoding or the MD5 lookup throws, so null is never returned.
		String hashtext = "";
    	try {
    		
    	    byte[] bytesOfMessage = ((""+entry.tag + entry.score + "salt").getBytes("UTF-8"));
    	    byte[] hash = null;

    		hash = MessageDigest.getInstance("MD5").digest(bytesOfMessage);
            
    	    // Signum 1 reads the digest as a positive number; toString(16) drops leading zeros,
    	    // and saving and loading both go through this same step.
    	    BigInteger bigInt = new BigInteger(1,hash);
    	    hashtext = bigInt.toString(16);
    	} catch (Exception e) {
    		
    	}
    	return hashtext;
	}
	/**
	 * Fills the caller's entries in place and returns false at the first slot whose tag file is
	 * missing or whose recomputed hash differs, after earlier slots were already filled; an empty
	 * array also returns false.
	 */
	@Override
	public boolean loadHiscores(HiscoreEntry[] entries, String filename) {
		boolean result = false;
		for (int i = 0; i < entries.length; i++)
		{
			String tag = loadString("hset_" + filename + i);
			if (tag == null)
				return false;
			entries[i].tag = tag;
			String score = loadString("hses_" + filename + i);
			String ehash = loadString("hseh_" + filename + i);
			String diff = loadString("hsed_" + filename + i);
			String stage = loadString("hsest_" + filename + i);
			String ship = loadString("hsesh_" + filename + i);
			entries[i].score = Integer.parseInt(score);
			entries[i].difficulty = diff;
			entries[i].stage = stage;
			entries[i].ship = Integer.parseInt(ship);
			
			String hashed = hash(entries[i]);
			if (!hashed.equals(ehash))
				return false;
			
			result = true;
		}
		return result;
	}

	@Override
	public boolean uploadHiscore(HiscoreEntry entry, String name) {
		// Posts under "beast" plus the name and getVersion, returns true at once, and gets the
		// outcome later through success or fail on this object.
		HiscorePoster hiscorePoster = new HiscorePoster("http://www.hiscores-host.example/hiscores/register_hiscore.php", "pc");
		String version = getVersion();
		hiscorePoster.post(entry, "beast"+name, true, version, this);
		return true;
	}

	@Override
	public void success(String tag, String name) {
		try {
			// Tag and name go into the page address unencoded; any failure, such as no desktop
			// browser support, is swallowed.
			Desktop.getDesktop().browse(new URI("http://www.hiscores-host.example/hiscores/?u=" + tag + "&g=" + name + "#" + tag));
		} catch (Exception e)
		{
			
		}
	}

	@Override
	public void fail() {
		
	}

	/**
	 * Replaces the file's contents; on IOException the stack trace is printed and nothing is
	 * saved.
	 */
	@Override
	public void saveString(String data, String filename) {
		FileWriter fstream;
		try {
			fstream = new FileWriter(saveDirectory + "/" + filename, false);
			BufferedWriter out = new BufferedWriter(fstream);
			out.write(data);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null only if the file cannot be opened; otherwise the lines are rejoined with
	 * newlines and trimmed, so a trailing newline is dropped.
	 */
	@Override
	public String loadString(String filename) {
		FileReader fstream;
		String line = null;
		try {
			fstream = new FileReader(saveDirectory + "/" + filename);
			BufferedReader in = new BufferedReader(fstream);
			line = "";
			String row;
			while ((row = in.readLine()) != null)
			  line += row + "\n";
			line = line.trim();
			in.close();
			return line;
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		return line;
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	@Override
	public void shareToFacebook(String title, String text, String link) {
		
	}

	@Override
	public boolean canShareToFacebook() {
		return false;
	}

	@Override
	public void showAd(boolean show) {
		
	}
}
