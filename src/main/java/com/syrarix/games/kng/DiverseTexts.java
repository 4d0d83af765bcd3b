package com.syrarix.games.kng;

/*
Texts of the miscellaneous windows
 */
public class DiverseTexts {
	/**
	 * Returned for the ${game_over_text} placeholder.
	 */
	public String gameOver = "Game Over";
}
