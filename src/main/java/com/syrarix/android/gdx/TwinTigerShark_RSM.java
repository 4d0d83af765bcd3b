/*
 * Desktop launcher for Twin Tiger Shark started with GameStart.RETROSPELSMASSAN, opening
 * fullscreen at 1280 x 720 unless two arguments give another size. main keeps the GameMain it
 * creates in a static field, because uploadHiscore later reads the game's version from it.
 * Hiscores are saved and loaded as five files per entry under saveDirectory, each checked against
 * an MD5 of tag and score. Uploads report back through success or fail, purchases always succeed,
 * and controller and screen-size events do nothing.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class TwinTigerShark_RSM implements InAppPurchase, FeedbackToNative, HiscorePosterListener {
	
	
	static LwjglApplication app;
	
	static Graphics.DisplayMode[]    modes;
	
	/**
	 * Assigned inside main's constructor call, and uploadHiscore reads it, so uploading before
	 * main has run would hit a null.
	 */
	private static GameMain gameMain;
	
	public static void main(String[] args) {
		
		int width  = 1280;
		int height = 720;
		boolean fullscreenChoice = true;
		
		// Only exactly two numeric arguments change the size, and a non-numeric one makes parseInt
		// throw.
		if(args.length == 2){
			width 	= Integer.parseInt(args[0]);
			height 	= Integer.parseInt(args[1]);
		}
		
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Twin Tiger Shark";
		cfg.width = width;
		cfg.height = height;
		// Fullscreen stays on for every launch, since no argument can turn it off.
		cfg.fullscreen = fullscreenChoice;
		
		// Look for a display mode matching the requested resolution; any resolution is accepted
		boolean resolutionOk = true;
		modes = LwjglApplicationConfiguration.getDisplayModes();
		for(Graphics.DisplayMode mode : modes) {
			if(mode.width == width && mode.height == height) {
				resolutionOk = true;
			}
		}
		if(!resolutionOk) {
			throw new IllegalArgumentException("Unsupported screen resolution: "+width+" x "+height);
		}		
		
		
		TwinTigerShark_RSM main = new TwinTigerShark_RSM();
		// The assignment inside the call stores GameMain before the application starts. The game
		// is given a fixed 192 x 352 size, not the window size.
		app = new LwjglApplication(gameMain = new GameMain(GameStart.TWINTIGERSHARK,GameStart.RETROSPELSMASSAN, "resources/"+GameStart.TWINTIGERSHARK, main, main, 192,352, true), cfg);

		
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
		return "gamedev";
	}

	@Override
	public void saveHiscores(HiscoreEntry[] entries,String filename) {
		// Save the hiscores to file
		
		for(int i = 0; i < entries.length; i++) {
			// Each entry i is split over five files named prefix + filename + i, which
			// loadHiscores reads back under the same names.
			saveString(entries[i].tag, "hset_" + filename + i);
			saveString(entries[i].score+"", "hses_" + filename + i);
			saveString(hash(entries[i]), "hseh_" + filename + i);
			saveString(entries[i].difficulty, "hsed_" + filename + i);
			saveString(entries[i].stage, "hsest_" + filename + i);
		}
		
		
	}
	
	private String hash(HiscoreEntry entry) {
		String hashtext = "";

		try{

			byte[] bytesOfMessage;

			// The digest covers tag and score only. For example, tag "TTS" with score 500 hashes
			// the bytes of "TTS500salt".
			bytesOfMessage = (entry.tag + entry.score + "salt").getBytes("UTF-8");

			MessageDigest md;

			md = MessageDigest.getInstance("MD5");

			byte[] hash = null;

			hash = md.digest(bytesOfMessage);

			BigInteger bigInt = new BigInteger(1,hash);

			// The positive BigInteger drops leading zeros in hex, and since save and load both
			// call this method, the strings still compare equal.
			hashtext = bigInt.toString(16);
		}
		catch (Exception e){

		}

		return hashtext;
	}

	@Override
	public boolean loadHiscores(HiscoreEntry[] entries,String filename) {
		
		
		
		boolean result = false;
		
		for(int i = 0; i < entries.length; i++) {
			String tag   = loadString("hset_" + filename + i);
			// A tag file that could not be opened stops the load with false, leaving earlier
			// entries already replaced.
			if(tag == null) {
				return false;
			}
			
			entries[i].tag   = tag;
			
			String score = loadString("hses_" + filename + i);
			
			String ehash = loadString("hseh_" + filename + i);
			
			String diff  = loadString("hsed_" + filename + i);
			String stage = loadString("hsest_" + filename + i);
			
			// A missing score file gives null here, and parseInt then throws NumberFormatException
			// to the caller.
			entries[i].score = Integer.parseInt(score);
			entries[i].difficulty = diff;
			entries[i].stage = stage;
			
			
			String hashed = hash(entries[i]);
			
			// The stored hash must equal one recomputed from the loaded tag and score, and a
			// mismatch returns false with entry i already overwritten. An empty array returns
			// false.
			if(!hashed.equals(ehash)) {
				// Hash error, save file maybe altered
				return false;
			}else{
				result = true;
			}
		}
		
		return result;
	}

	@Override
	public boolean uploadHiscore(HiscoreEntry entry,String name) {
		HiscorePoster hiscorePoster = new HiscorePoster("http://www.hiscore-host.example/hiscores/register_hiscore.php", "pc");
		// The version comes from the running game's own field rather than from getVersion(), and
		// the cast throws ClassCastException if the game is of another type.
		String version = ((com.syrarix.games.twintigershark.TwinTigerShark) gameMain.getGame()).version;
		// The name is sent with the "tts" prefix. True is returned before the outcome is known,
		// and the outcome arrives via success or fail.
		hiscorePoster.post(entry, "tts"+name, true, version,this);
		return true;
	}
	
	@Override
	public void success(String tag, String name) {
		
		try {
			// Shows the posted score's page in the default browser, ignoring any failure to open
			// it.
			java.awt.Desktop.getDesktop().browse(new java.net.URI("http://www.hiscore-host.example/hiscores/?u="+tag+"&g="+name+"#"+tag));
		} catch (Exception e) {}
	}

	@Override
	public void fail() {
		
	}

	private static String saveDirectory = "tts";

	@Override
	public void saveString(String data, String filename) {
		
		try {
			 
			// Writes to saveDirectory/filename relative to the working directory, replacing old
			// content. An IOException, such as a missing folder, is only printed.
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
			
			line = new String("");
			String row;
			while((row = in.readLine()) != null) {
				// Joining with newlines and trimming strips the last newline and outer whitespace,
				// and an empty file yields "".
				line += row + "\n";
			}
			line = line.trim();
			
			in.close();
			
			return line;
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		
		
		// After a failure this is null if opening failed, or the untrimmed partial text if a later
		// read failed.
		return line;
	}

	@Override
	public String getVersion() {
		return "1.78";
	}


}
