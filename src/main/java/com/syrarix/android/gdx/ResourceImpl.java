/*
 * Implements the engine's Resources interface on libGDX by reading assets from the internal
 * "resources/" folder and passing platform services to the injected collaborators. The text
 * loaders skip blank and "#" lines and split rows on commas. Binary data goes through StreamImpl,
 * and audio goes through SoundAdapterImpl, which reads sfxVolume, musicVolume and
 * currentMusicPlaying back from this object. The int and float parsers share one error flag that
 * wasParsError reports, so callers must check it right after the parse they care about. Hiscores,
 * saved strings, user names and the version come from the FeedbackToNative object.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.util.HiscoreEntry;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResourceImpl implements Resources {

	/**
	 * Prefix joined directly to every asset name, so it must end with a slash.
	 */
	public String dir = "resources/";
	/**
	 * Only the int and float parsers set this; parseLongFromString leaves it unchanged.
	 */
	private boolean lastParseGotError;
	private InAppPurchase inAppPurchase;
	private FeedbackToNative feedback;
	public float sfxVolume = 1.0f;
	public float musicVolume = 1.0f;
	private GameMain gameMain;
	/**
	 * SoundAdapterImpl sets this when music starts, so setVolume can change the volume of the
	 * track already playing.
	 */
	public Music currentMusicPlaying;
	private FacebookInterface facebookInterface;
	private AdsInterface adsInterface;

	public ResourceImpl(InAppPurchase inAppPurchase, FeedbackToNative feedback, FacebookInterface facebookInterface, AdsInterface adsInterface, GameMain gameMain) {
		this.inAppPurchase = inAppPurchase;
		this.feedback = feedback;
		this.gameMain = gameMain;
		this.facebookInterface = facebookInterface;
		this.adsInterface = adsInterface;
	}

	@Override
	public Stream startStream(String filename) {
		// Closing the returned Stream closes this asset's input stream.
		return new StreamImpl(dir+filename, Gdx.files.internal(dir+filename).read());
	}

	@Override
	public String getPropertyFilename(String filename) {
		// Replaces the last extension with ".txt", so "level1.bin" gives "level1.txt". A name
		// without a dot makes substring(0, -1) throw.
		return filename.substring(0, filename.lastIndexOf('.'))+".txt";
	}

	/**
	 * Returns the widest row in fields, at least 1, so the table has a column slot for every field
	 * any row uses.
	 */
	private int getColLenght(ArrayList<String> lines) {
		int maxCols = 1;
		for (int i = 0; i < lines.size(); i++) {
			// split drops trailing empty strings, so "a,b,," counts as 2 columns.
			int cols = lines.get(i).trim().split(",").length;
			if (cols > maxCols)
				maxCols = cols;
		}
		return maxCols;
	}

	@Override
	public String[][] loadTextDataFileAsString(String filename) {
		String[][] data = null;
		try {
			BufferedReader bis = new BufferedReader(new InputStreamReader(Gdx.files.internal(dir+filename).read())); 

			String line;
			ArrayList<String> lines = new ArrayList<String>();
			while ((line = bis.readLine()) != null) {
				// Skips only lines that are empty before trimming or that start with "#" after
				// trimming. A whitespace-only line is kept and yields one empty field after trim.
				if (line.length() == 0 || line.trim().startsWith("#"))
					continue;
				lines.add(line);
			}	
			int colLength = getColLenght(lines);
			int rowLength = lines.size();
			// Indexed column first, as data[col][row]; rows with fewer fields leave their extra
			// cells null.
			data = new String[colLength][rowLength];
			for (int j = 0; j < rowLength; j++) {
				String[] tmpData = lines.get(j).trim().split(",");
				for (int i = 0; i < tmpData.length; i++) {
					// For example, kept lines "1,2,3" and "4,5" give a 3x2 array with data[2][1]
					// null.
					data[i][j] = tmpData[i];
				}
			}
			bis.close();
		} catch (FileNotFoundException e) {
			System.out.println("Error loading FileNotFoundException: "+dir+filename);
			// A read failure returns null rather than a partial or empty table.
			return null;
		} catch (IOException e) {
			System.out.println("Error loading IOException: "+dir+filename);
			return null;
		}
		return data;

	}

	@Override
	public int parseIntFromString(String value) {
		// Cleared first so the flag reflects this call alone. A failed parse returns 0, which
		// callers can tell from a real zero only through wasParsError.
		lastParseGotError = false;
		try {
			return Integer.parseInt(value);
		}catch (Exception e) {
			lastParseGotError = true;
			return 0;
		}
	}

	@Override
	public String getAnimationFilename(String filename) {
		// Cuts at the last "_a" and keeps it, so "boss_a3.png" gives "boss_a". A name without "_a"
		// throws.
		return filename.substring(0, filename.lastIndexOf("_a")) + "_a";
	}

	@Override
	public String[] loadScript(String filename) {
		int numRows = 0;
		List<String> rows = new ArrayList<String>();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(Gdx.files.internal(dir+filename).read()));
			String line;
			while ((line = br.readLine()) != null) {
				String trimmed = line.trim();
				// Lines are trimmed before the blank and "#" checks, unlike
				// loadTextDataFileAsString, so indented comment lines are skipped too.
				if (trimmed.length() == 0 || trimmed.trim().startsWith("#"))
					continue;
				rows.add(line.trim());
				numRows++;
			}
			br.close();
		}
		catch (Exception e) {
			// Any error is swallowed. The rows read up to that point are still returned, and a
			// file that fails to open yields an empty array.
			e.printStackTrace();
		}
		// numRows always equals rows.size(), so this copies the list into a plain array.
		String[] scriptRows = new String[numRows];
		for (int i = 0; i < numRows; i++)
			scriptRows[i] = rows.get(i);
		return scriptRows;
	}

	@Override
	public float parseFloatFromString(String value) {
		lastParseGotError = false;
		try {
			return Float.parseFloat(value);
		}catch (Exception e) {
			lastParseGotError = true;
			return 0;
		}				
	}

	@Override
	public boolean wasParsError() {
		return lastParseGotError;
	}

	@Override
	public SoundAdapter loadSound(String filename) {
		return new SoundAdapterImpl(dir+filename, false, this);
	}

	@Override
	public SoundAdapter loadMusic(String filename) {
		return new SoundAdapterImpl(dir+filename, true, this);
	}

	@Override
	public String getUsername(int userNumber) {
		return feedback.getUserName(userNumber);
	}

	@Override
	public boolean buyGame(int index, String product) {
		return inAppPurchase.buy(product);
	}

	@Override
	public boolean isTrialGame(String product) {
		// The logic is inverted: a product counts as trial until the purchase backend reports it
		// bought.
		return !inAppPurchase.hasBought(product);
	}

	@Override
	public boolean saveHiscores(HiscoreEntry[] entries, String filename) {
		feedback.saveHiscores(entries, filename);
		return false;
	}

	@Override
	public boolean loadHiscores(HiscoreEntry[] entries, String filename) {
		return feedback.loadHiscores(entries, filename);
	}

	@Override
	public void changeScreenSize(boolean fullScreen) {
		feedback.changeScreenSize(fullScreen);
	}

	@Override
	public void shareToFacebook(String title, String text, String link) {
		facebookInterface.shareToFacebook(title, text, link);
	}

	@Override
	public boolean canShareToFacebook() {
		return facebookInterface.canShareToFacebook();
	}

	@Override
	public long parseLongFromString(String value) {
		try {
			// A failed parse returns 0 without touching lastParseGotError, so wasParsError says
			// nothing about this method.
			return Long.parseLong(value);
		}catch (Exception e) {
			return 0;
		}
	}

	@Override
	public String loadTextFileAsString(String filename) {
		String data = "";
		try {
			BufferedReader bis = new BufferedReader(new InputStreamReader(Gdx.files.internal(dir+filename).read())); 

			String line;
			while ((line = bis.readLine()) != null) 
				data += line+"\n";
			bis.close();
		} catch (FileNotFoundException e) {
			System.out.println("Error loading: "+filename);
			return null;
		} catch (IOException e) {
			System.out.println("Error loading: "+filename);
			return null;
		}
		return data;
	}

	@Override
	public boolean uploadHiscore(HiscoreEntry entry, String hiscoreName) {
		return feedback.uploadHiscore(entry, hiscoreName);
	}

	@Override
	public void setVolume(boolean soundEffect, float volume) {
		// The effect volume is read only when a sound next plays, so sounds already playing keep
		// their volume. Music volume is also pushed to the current track at once.
		if (soundEffect)
			sfxVolume = volume;
		else {
			musicVolume = volume;
			if (currentMusicPlaying != null)
				currentMusicPlaying.setVolume(volume);
		}
	}

	@Override
	public void setScreenRotation(float rotation) {
		gameMain.setScreenRotation(rotation);
	}

	@Override
	public void setWallPaper(int num) {
		gameMain.setWallPaper(num);
	}

	@Override
	public void saveString(String data, String filename) {
		feedback.saveString(data, filename);
	}

	@Override
	public String loadString(String filename) {
		return feedback.loadString(filename);
	}

	@Override
	public String getVersion() {
		return feedback.getVersion();
	}

	@Override
	public Image2D getQRCodeForHiscoreEntryUpload(HiscoreEntry entry,
			String gamename, String hiscoreName) {
		// Always null on this platform.
		return null;
	}

	@Override
	public void showAd(boolean show) {
		adsInterface.showAd(show);
	}
}
