/*
 * Desktop launcher that starts the game on LWJGL and also serves as the callback object handed to
 * GameMain for purchases and native feedback. main reads an optional resolution from the
 * arguments, builds a fullscreen configuration and creates the application, passing this one
 * instance as both callback interfaces. Saved strings go under saveDirectory, each with a
 * companion "_h" file holding an MD5 digest of the data. loadString returns data only when its
 * digest matches. Purchase and upload calls report success, while hiscore loading reports failure.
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

public class Zombie implements InAppPurchase, FeedbackToNative {

	static boolean fullscreenIsOk = false;
	static LwjglApplication app;
	static LwjglApplicationConfiguration windowedCfg = new LwjglApplicationConfiguration();
	static Graphics.DisplayMode[] modes;
	static int indexToUse = -1;
	private static LwjglApplicationConfiguration cfg;
	
	public static void main(String[] args) {
	int aw = 1280;
	int ay = 720;
	// Exactly two arguments replace the 1280x720 default, for example "1920 1080". Any other count
	// keeps the default, and non-numeric values throw NumberFormatException.
	if (args.length == 2) {
		aw = Integer.parseInt(args[0]);
		ay = Integer.parseInt(args[1]);
	}
	cfg = new LwjglApplicationConfiguration();
	cfg.title = "Zombie";
	cfg.width = aw;
	cfg.height = ay;
	cfg.fullscreen = true;
	boolean twelwe80isOk = true;
	modes = LwjglApplicationConfiguration.getDisplayModes();
	for (Graphics.DisplayMode mode : modes) {
		if (mode.width == aw && mode.height == ay) {
			twelwe80isOk = true;
		}
	}
	if (!twelwe80isOk) {
		throw new IllegalArgumentException("Unsupported screen resolution: " + aw + " x " + ay);
	}
	Zombie main = new Zombie();
	app = new LwjglApplication(new GameMain(GameStart.ZOMBIE, GameStart.PC, "resources/"+GameStart.ZOMBIE,main, main, 480, 270, true), cfg);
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
		System.out.println("controllersUnsupported");
	}

	@Override
	public void controllerConnected() {
		System.out.println("controllerConnected");
	}

	@Override
	public void changeScreenSize(boolean fullscreen) {
		// The fullscreen branch also needs indexToUse to be a valid index into modes. Otherwise
		// the window is restored to the configured width and height.
		if (fullscreen && fullscreenIsOk) {
			app.getGraphics().setFullscreenMode(modes[indexToUse]);
		} else {
			app.getGraphics().setWindowedMode(cfg.width, cfg.height);
		}
	}

	@Override
	public String getUserName(int userNumber) {
		return null;
	}

	@Override
	public void saveHiscores(HiscoreEntry[] entries, String filename) {
	}

	@Override
	public boolean loadHiscores(HiscoreEntry[] entries, String filename) {
		return false;
	}
	
	@Override
	public boolean uploadHiscore(HiscoreEntry entry, String name) {
		return true;
	}
	
	private static String saveDirectory = "z";
	
	/**
	 * The data gets a fixed suffix, is digested with MD5, and the digest is read as an unsigned
	 * BigInteger in hex. toString(16) drops leading zeros, so the text can be shorter than 32
	 * characters. Any exception yields the empty string.
	 */
	private String hash(String data) {
		String hashtext = "";
		try {
			String msg = data+"salt";
	    	byte[] bytesOfMessage = msg.getBytes("UTF-8");
	    	byte[] thedigest = null;
	    	MessageDigest md5 = MessageDigest.getInstance("MD5");
	    	thedigest = md5.digest(bytesOfMessage);
	    	BigInteger bigInt = new BigInteger(1,thedigest);
	    	hashtext = bigInt.toString(16);
		} catch (Exception ex) {
		}
		return hashtext;
	}
	
	@Override
	public void saveString(final String data, final String filename) {
		writeString(data, filename);
		// Both files are overwritten. The digest is taken from the data as passed in, not from
		// what writeString stored.
		writeString(hash(data), filename + "_h");
	}
	
	private void writeString(final String data, final String filename) {
		try {
			// The append flag is false, so the file is replaced. If saveDirectory does not exist,
			// the IOException is printed and nothing is written.
			final FileWriter fstream = new FileWriter(saveDirectory + "/" + filename, false);
			final BufferedWriter out = new BufferedWriter(fstream);
			out.write(data);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String loadString(String filename) {
		String data = readString(filename);
		if (data != null) {
			String hashedData = readString(filename+"_h");
			// A missing data file, a missing digest file or a digest mismatch all give null.
			if (hashedData != null && hashedData.equals(hash(data))) {
				return data;
			}
		}
		return null;
	}
	
	@Override
	public String getVersion() {
		return "1.0";
	}

	/**
	 * Lines are joined with "\n" and the result is trimmed, so leading and trailing whitespace is
	 * lost. Any IOException, including a missing file, returns null.
	 */
	public String readString(String filename) {
		String line = null;
		try {
			final FileReader fstream = new FileReader(saveDirectory + "/" + filename);
			final BufferedReader in = new BufferedReader(fstream);
			line = "";
			String row;
			while ((row = in.readLine()) != null) {
				line += row + "\n";
			}
			line = line.trim();
			in.close();
			return line;
		} catch (IOException e) {
			System.out.println(e.getMessage());
			return null;
		}
	}
	
}
