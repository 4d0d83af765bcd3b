/*
 * Platform hooks that a launcher such as BeastSTG or Feathered hands to GameMain: controller
 * status, screen mode switching, user names, saving, loading and uploading hiscores, storing
 * strings by tag, and a version string.
 */
package com.syrarix.android.gdx;

import com.syrarix.engine.util.HiscoreEntry;

public interface FeedbackToNative {
	
	public void controllersUnsupported();

	public void controllerConnected();
	
	public void changeScreenSize(boolean toFullScreen);
	
	public String getUserName(int index);
	
	public void saveHiscores(HiscoreEntry[] hiscoreEntry , String gameName );
	
	public boolean loadHiscores(HiscoreEntry[] hiscoreEntry, String gameName);
	
	public boolean uploadHiscore(HiscoreEntry hiscoreEntry, String gameName);
	
	public void saveString(String data, String dataTag);
	
	public String loadString(String dataTag);
	
	public String getVersion();
}
