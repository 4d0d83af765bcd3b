/*
 * Supplies the first Oscar game's settings: its save name, music paths, intro scene, window names
 * and a first stage of 0. getMusicStage maps stages 0, 1 and 2 to their own tracks. Any other
 * value, including a negative one, falls through to the fourth track.
 */
package com.syrarix.games;

public class Oscar1Config implements OscarConfig {
	
	private String musicTitle = "music/hr_titel.mp3";
	private String musicBoss = "music/hr_boss.mp3";
	private String musicStage1 = "music/hr_stage_lu.mp3";
	private String musicStage2 = "music/hr_stage.mp3";
	private String musicStage3 = "music/hr_stage_ar.mp3";
	private String musicStage4 = "music/hr_stage_sw.mp3";
	private String musicEnding = "music/harbour.mp3";	
	private String musicGain = "music/gain.mp3";
	private String charSelectMusic = "music/hr_char_select.mp3";
	
	@Override
	public String getSaveName() {
		// This save name is distinct from the second config's "hr_hiscores_21", so the two games
		// keep separate high-score saves.
		return "hr_hiscores_12";
	}

	@Override
	public String getMusicTitle() {
		return musicTitle;
	}
	
	@Override
	public String getMusicBoss() {
		return musicBoss;
	}
	
	@Override
	public String getMusicStage(int i) {
		if (i == 0) {
			return musicStage1;
		}
		else if (i == 1) {
			return musicStage2;
		}
		else if (i == 2) {
			return musicStage3;
		}
		else {
			return musicStage4;
		}
	}
	
	@Override
	public String getMusicEnding() {
		return musicEnding;
	}
	
	@Override
	public String getMusicGain() {
		return musicGain;
	}
	
	@Override
	public String getMusicCharSelect() {
		return charSelectMusic;
	}
	
	@Override
	public String getIntroScene() {
		return "intro.s2d";
	}
	
	@Override
	public String getTitleScreenWindow() {
		return "title_screen";
	}
	
	@Override
	public String getGoodEndingWindow() {
		return "good_ending";	
	}

	@Override
	public int getFirstStage() {
		return 0;
	}	
}
