/*
 * Desktop launcher that starts the game fullscreen through LWJGL and also serves as its platform
 * callback object. main takes the window size from the first monitor, or from two numeric
 * arguments, and passes one BeastSTG instance twice to GameMain. buy and hasBought return true for
 * every sku. Hiscores are kept as one small file per field under the relative beast directory
 * through saveString and loadString, with an MD5 check value per entry that loadHiscores
 * recomputes. Uploads go through HiscorePoster, and its success callback opens the scoreboard page
 * in the browser.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;

public class BeastSTG implements InAppPurchase, FeedbackToNative, HiscorePosterListener{
    
	static LwjglApplication app;
	
	static Graphics.DisplayMode[] modes;
	
	/**
	 * Relative path, so it resolves against the working directory; saveString and loadString join
	 * it with the tag, and nothing here creates the directory.
	 */
	private static String saveDirectory = "beast";
	
	public static void main(String[] args) {

		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Broken Pearl";
		int monitorNum = 0;
		
		GraphicsDevice[] monitors = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		
		Dimension[] screen_resolution = new Dimension[monitors.length];
		
		// The loop only prints each monitor's size; the size actually used is read from
		// monitors[0] below.
		for(int monitorID = 0; monitorID<monitors.length; monitorID++) {
			
			screen_resolution[monitorID] = new Dimension(monitors[monitorID].getDisplayMode().getWidth(), monitors[monitorID].getDisplayMode().getHeight());
			System.out.println(monitors[monitorID].getIDstring() + " " + screen_resolution[monitorID]);
			monitorNum = monitorID;
		}
		
		cfg.width = monitors[0].getDisplayMode().getWidth();
		cfg.height = monitors[0].getDisplayMode().getHeight();
		
		// Exactly two arguments override the size, e.g. "1280 720"; a non-numeric argument makes
		// parseInt throw before the app starts.
		if(args.length == 2) {
			cfg.width = Integer.parseInt(args[0]);
			cfg.height = Integer.parseInt(args[1]);
		}
		cfg.fullscreen = true;
		BeastSTG main = new BeastSTG();
		
		app = new LwjglApplication(new GameMain(GameStart.BEAST_STG, GameStart.PC, "resources/" + GameStart.BEAST_STG, main, main, 224, 352, true), cfg);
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
		
		
	}

	@Override
	public void controllerConnected() {
		
		System.out.println("controllerConnected");
		
	}

	@Override
	public void changeScreenSize(boolean toFullScreen) {
		
		
	}

	@Override
	public String getUserName(int index) {
		return System.getProperty("user.name");
	}

	/**
	 * Each entry i becomes six files named prefix + gameName + i, e.g. entry 0 of game "A" gives
	 * hset_A0 for the tag, hses_A0 for the score and hseh_A0 for the check value, then difficulty,
	 * stage and ship.
	 */
	@Override
	public void saveHiscores(HiscoreEntry[] hiscoreEntry, String gameName) {
		String letterTag;
		
		for(int i = 0; i < hiscoreEntry.length; i++) {
			letterTag = "hset_" + gameName + i;
			saveString(hiscoreEntry[i].tag, letterTag);
			String numericTag = "hses_" + gameName + i;
			saveString(hiscoreEntry[i].score + "", numericTag);
			String hashTag = "hseh_" + gameName + i;
			saveString(hash(hiscoreEntry[i]), hashTag);
			String difficultyTag = "hsed_" + gameName + i;
			saveString(hiscoreEntry[i].difficulty, difficultyTag);
			String stageTag = "hsest_" + gameName + i;
			saveString(hiscoreEntry[i].stage, stageTag);
			String shipTag = "hsesh_" + gameName + i;
			saveString(hiscoreEntry[i].ship + "", shipTag);
		}
		
	}
	
	/**
	 * MD5 of the tag, the decimal score and the salt as UTF-8, printed as unsigned hex by
	 * BigInteger; leading zero digits are dropped, e.g. a digest starting 0x0a yields text
	 * starting "a". Only tag and score are covered. Any exception leaves the empty string, and
	 * save and load both use this method, so their formatting matches.
	 */
	private String hash(HiscoreEntry hiscoreEntry) {
		String hashtext = "";
		try {
			
			// Salt that makes editing the saved hiscores harder
			final String secret = "salt";

			// Create MD5 Hash
			byte[] bytesOfMessage = (hiscoreEntry.tag + hiscoreEntry.score + secret).getBytes("UTF-8");

			MessageDigest md = null;

			md = MessageDigest.getInstance("MD5");

			byte[] hash = null;

			hash = md.digest(bytesOfMessage);


			BigInteger bigInt = new BigInteger(1,hash);
			hashtext = bigInt.toString(16);
		} catch(Exception e) {
			
		}

		return hashtext;
	}

	/**
	 * Fills the caller's entries in place; an early false return leaves entries before the failing
	 * one already overwritten. True needs at least one entry whose files load and whose hash
	 * matches, so an empty array gives false.
	 */
	@Override
	public boolean loadHiscores(HiscoreEntry[] hiscoreEntry, String gameName) {

		boolean success = false;	
		
		for(int i = 0; i < hiscoreEntry.length; i++) {
			String letterTag = loadString("hset_" + gameName + i);
			String scoreString;
			String hashString;
			String difficultyString;
			String stage;
			String shipString;
			
			// loadString returns null when the tag file cannot be opened, which is taken as no
			// saved table.
			if(letterTag == null) {
				return false;
			}
			
			hiscoreEntry[i].tag = letterTag;
			scoreString = loadString("hses_" + gameName + i);
			hashString = loadString("hseh_" + gameName + i);
			difficultyString = loadString("hsed_" + gameName + i);
			stage = loadString("hsest_" + gameName + i);
			shipString = loadString("hsesh_" + gameName + i);
			
			hiscoreEntry[i].score = Integer.parseInt(scoreString);
			hiscoreEntry[i].difficulty = difficultyString;
			hiscoreEntry[i].stage = stage;
			hiscoreEntry[i].ship = Integer.parseInt(shipString);
			
			String hashedHiscore = hash(hiscoreEntry[i]);
			
			// Editing the stored tag or score changes the recomputed hash, so the whole load is
			// rejected.
			if(!hashedHiscore.equals(hashString)) {
				return false;
			}
			
			success = true;
			
		}
		return success;
	}

	/**
	 * The game tag gets the prefix beast; true is returned whatever post does, and the outcome
	 * arrives through success or fail on this object.
	 */
	@Override
	public boolean uploadHiscore(HiscoreEntry hiscoreEntry, String gameName) {
		HiscorePoster hiscorePoster = new HiscorePoster("http://www.scoreboard.example/hiscores/register_hiscore.php", "pc");
		
		String version = getVersion();
		
		hiscorePoster.post(hiscoreEntry, "beast" + gameName, true, version, this);
		return true;
	}

	@Override
	public void success(String playerID, String gameTag) {
		// The player id goes in both the query and the fragment; any exception, such as no desktop
		// browser support or a malformed URI, is ignored.
		try {
			Desktop.getDesktop().browse(new URI("http://www.scoreboard.example/hiscores/?u=" + playerID + "&g=" + gameTag + "#" + playerID));
		} catch (Exception e) {
		}	
	}

	@Override
	public void fail() {
		
	}

	/**
	 * Opening with append false replaces the file each time; a missing directory shows up only as
	 * a printed stack trace.
	 */
	@Override
	public void saveString(String data, String dataTag) {
		try {
	        FileWriter fstream = new FileWriter(saveDirectory + "/" + dataTag, false);
	        BufferedWriter out = new BufferedWriter(fstream);
	        out.write(data);
	        //Close the output stream
	        out.flush();
	        out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String loadString(String dataTag) {
		// Stays null if the file cannot be opened, which callers read as nothing stored.
		String line = null;
		try {
			FileReader fstream = new FileReader(saveDirectory + "/" + dataTag);
			
            BufferedReader in = new BufferedReader(fstream);

            line = "";
            String row;
            while ((row = in.readLine()) != null) {
                    line += row + "\n";
            }
            
            // Lines are rejoined with newlines and then trimmed, so a file holding "1200\n" yields
            // "1200".
            line = line.trim();
            
            in.close();
            
            return line;
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		
		return line;
	}
	
	/**
	 * uploadHiscore passes this value to HiscorePoster.
	 */
	@Override
	public String getVersion() {
		return "1.0";
	}

	

	

}
