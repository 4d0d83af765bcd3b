/*
 * Desktop launcher and platform backend. main reads the window size, builds an LWJGL configuration
 * and starts GameMain, passing this object as both the purchase handler and the native feedback
 * handler. Purchases always succeed. Hiscores and strings are saved as small text files under the
 * "tts" folder, relative to the working directory. Hiscore uploads go through HiscorePoster, with
 * this object passed as the listener. Each saved hiscore entry is spread over five files whose
 * names join a prefix, the list name and the entry index.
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

public class TwinTigerShark implements InAppPurchase, FeedbackToNative, HiscorePosterListener {
	
	/**
	 * This folder must already exist. FileWriter does not create missing folders, so saves then
	 * fail and are only logged.
	 */
	private static String saveDirectory = "tts";
	static LwjglApplication app;
	static Graphics.DisplayMode[] modes;
	public static GameMain gameMain;

	
	public static void main(String[] args) {		
		boolean windowed;
		
		int aw, ay;
		aw = 1280;
		ay = 720;
		windowed = false;
		
		// Two arguments set width and height. A third argument equal to "windowed" turns
		// fullscreen off; any other value keeps it on. Non-numeric sizes throw
		// NumberFormatException.
		if (args.length == 2 ) {
			aw = Integer.parseInt(args[0]);
			ay = Integer.parseInt(args[1]);
		}
		else if (args.length == 3 ) {
			aw = Integer.parseInt(args[0]);
			ay = Integer.parseInt(args[1]);
			windowed = args[2].equals("windowed");
		}
		
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();		
		cfg.title = "Twin Tiger Shark";
		cfg.width = aw;
		cfg.height = ay;
		cfg.fullscreen = !windowed;
		
		boolean twelwe80isOk = true;
		modes = LwjglApplicationConfiguration.getDisplayModes();
		for (Graphics.DisplayMode mode : modes) {
			if (mode.width == aw && mode.height == ay)
				twelwe80isOk = true;
		}
		
		if (!twelwe80isOk)
			throw new IllegalArgumentException("Unsupported screen resolution: "+aw+" x " +ay);
		
		TwinTigerShark main = new TwinTigerShark();
		// gameMain is stored statically so that uploadHiscore can reach the running game for its
		// version.
		app = new LwjglApplication(gameMain = new GameMain(
				  GameStart.TWINTIGERSHARK, 
				  GameStart.PC, 
				  "resources/"+GameStart.TWINTIGERSHARK, 
				  main, 
				  main, 
				  192, 352,
				  true, false,
				  windowed), cfg);
	}

	@Override
	public boolean buy(String item) {
		return true;
	}

	@Override
	public boolean hasBought(String item) {
		// Every product counts as owned, so ResourceImpl.isTrialGame returns false on desktop.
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
		return "defaultplayer";
	}

	@Override
	public void saveHiscores(HiscoreEntry[] entries, String filename) {
		for (int i = 0; i < entries.length; i++) {
			// For example, list "easy" entry 0 writes hset_easy0, hses_easy0, hseh_easy0,
			// hsed_easy0 and hsest_easy0.
			saveString(entries[i].tag, "hset_"+filename+i);
			saveString(entries[i].score+"", "hses_"+filename+i);
			saveString(hash(entries[i]), "hseh_"+filename+i);
			saveString(entries[i].difficulty, "hsed_"+filename+i);
			saveString(entries[i].stage, "hsest_"+filename+i);
		}		
	}

	private String hash(HiscoreEntry entry) {
		String hashtext = "";
		try {
			// Only tag and score feed the digest; difficulty and stage are stored without a check.
			byte[] bytesOfMessage = (entry.tag+""+entry.score+"salt").getBytes("UTF-8");
			MessageDigest md;
			byte[] hash = null;
	 		md = MessageDigest.getInstance("MD5");
			hash = md.digest(bytesOfMessage);
			BigInteger bigInt = new BigInteger(1,hash);
			// Hex of the unsigned digest. BigInteger drops leading zeros, so the text can be
			// shorter than 32 characters, and loading compares it the same way.
			hashtext = bigInt.toString(16);
		} catch (Exception e) {}		
		return hashtext;
	}

	@Override
	public boolean loadHiscores(HiscoreEntry[] entries, String filename) {
		boolean result = false;
		for (int i = 0; i < entries.length; i++) {
			String tag = this.loadString("hset_"+filename+i);
			// A missing tag file ends loading with false, and the entries before it have already
			// been overwritten.
			if (tag == null)
				return false;
			entries[i].tag = tag;
			String score = loadString("hses_"+filename+i);
			String ehash = loadString("hseh_"+filename+i);
			String diff = loadString("hsed_"+filename+i);
			String stage = loadString("hsest_"+filename+i);
			// A missing score file gives null here, and parseInt then throws
			// NumberFormatException.
			entries[i].score = Integer.parseInt(score);
			entries[i].difficulty = diff;
			entries[i].stage = stage;			
			String hashed = hash(entries[i]);
			// A hash mismatch returns false at once. true requires every entry to load and verify,
			// and an empty array gives false.
			if (!hashed.equals(ehash))
				return false;
			result = true;
		}
		return result;
	}

	@Override
	public boolean uploadHiscore(HiscoreEntry entry, String name) {
		HiscorePoster hiscorePoster = new HiscorePoster("http://www.game-scores.example/hiscores/register_hiscore.php", "pc");
		String version = ((com.syrarix.games.twintigershark.TwinTigerShark) gameMain.getGame()).version;
		// this is passed as the HiscorePosterListener; its success and fail methods follow below.
		hiscorePoster.post(entry, "tts" + name, true, version, this);
		// Returns true as soon as the post is started, before any result is known.
		return true;
	}

	@Override
	public void success(String tag, String name) {
		try {
			// Opens the default browser on the score page for the posted entry; any error is
			// ignored.
			Desktop.getDesktop().browse(new URI("http://www.game-scores.example/hiscores/?u="+tag+"&g="+name+"#"+tag));
		} catch (Exception e) {
		}
	}

	@Override
	public void fail() {		
	}

	@Override
	public void saveString(String data, String filename) {
		try {
			// false selects overwrite mode, so each save replaces the whole file.
			FileWriter fstream = new FileWriter(saveDirectory+"/"+filename, false);
			BufferedWriter out = new BufferedWriter(fstream);
			out.write(data);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String loadString(String filename) {
		String line = null;
		try {
			FileReader fstream = new FileReader(saveDirectory+"/"+filename);
			BufferedReader in = new BufferedReader(fstream);
			String row = "";
			line = "";
			while ((row = in.readLine()) != null)
				line = line + row + "\n";
			line = line.trim();
			in.close();
		} catch (IOException e) {
			// A missing file raises an IOException, so null is returned, which loadHiscores treats
			// as no saved entry.
			System.out.println(e.getMessage());
		}
		return line;
	}

	@Override
	public String getVersion() {
		return "1.78";
	}
}
