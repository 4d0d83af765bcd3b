/*
 * Lists the settings each Oscar variant supplies: a save name, music paths by purpose and by
 * stage, scene and window names, and the index of the first stage.
 */
package com.syrarix.games;

public interface OscarConfig {
	String getSaveName();
	
	String getMusicTitle();
	String getMusicBoss();
	String getMusicStage(int stage);
	String getMusicEnding();
	String getMusicGain();
	String getMusicCharSelect();
	
	String getIntroScene();
	String getTitleScreenWindow();
	int getFirstStage();

	String getGoodEndingWindow();
}
