/*
 * Groups the platform services behind one interface: file, text and script loading, number
 * parsing, sound and music loading, hiscore persistence and upload, screen and wallpaper control,
 * string storage, purchase, sharing, ads and volume.
 */
package com.syrarix.engine.adapters;

import com.syrarix.engine.util.HiscoreEntry;

public interface Resources {

	/**
	 * Returns a Stream that the caller reads with typed calls and then closes.
	 */
	public abstract Stream startStream(String filename);

	public abstract String[][] loadTextDataFileAsString( String filename);

	public abstract String loadTextFileAsString( String filename);

	public abstract String getPropertyFilename( String propertyName);

	/**
	 * The three parse methods take a string and return a primitive, so a failure cannot show up in
	 * the return value. wasParsError is the only status query declared next to them.
	 */
	public abstract int parseIntFromString( String intstring);

	public abstract float parseFloatFromString( String floatstring);

	public abstract long parseLongFromString( String longString);

	public abstract String getAnimationFilename( String animationName);

	public abstract String[] loadScript( String scriptFileName);

	public abstract boolean wasParsError();

	/**
	 * SoundEffectCollection calls this and caches each result under its file name.
	 */
	public abstract SoundAdapter loadSound( String filename);

	/**
	 * MusicCollection calls this and caches each result under its file name, so each name is
	 * loaded once per collection.
	 */
	public abstract SoundAdapter loadMusic( String filename);

	public abstract String getUsername( int userNumber);

	public abstract boolean buyGame(int gameindex, String gamename);

	public abstract boolean isTrialGame(String teststring);

	/**
	 * Both hiscore methods take a caller-supplied HiscoreEntry array plus a file name and report
	 * the outcome as a boolean.
	 */
	public abstract boolean saveHiscores( HiscoreEntry h[], String hiscorefile);

	public abstract boolean loadHiscores( HiscoreEntry h[], String hiscorefile);

	public abstract boolean uploadHiscore( HiscoreEntry h, String hiscoreName);

	/**
	 * Returns an Image2D, so the result can be drawn like any other image.
	 */
	public abstract Image2D getQRCodeForHiscoreEntryUpload( HiscoreEntry h, String gameName, String hiscoreName);

	public abstract void changeScreenSize( boolean fullsize);

	public abstract void setScreenRotation(float degrees);

	public abstract void setWallPaper(int wallpaperNumber);

	public abstract void saveString(String string, String string2);

	public abstract String loadString(String string);

	public abstract String getVersion();

	public abstract void shareToFacebook(String user, String score, String letters);

	public abstract boolean canShareToFacebook();

	public abstract void showAd(boolean show);

	public abstract void setVolume(boolean soundEffect, float volume);

}
