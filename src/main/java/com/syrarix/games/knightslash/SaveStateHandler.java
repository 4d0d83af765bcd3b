package com.syrarix.games.knightslash;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.games.knightslash.states.BoardGame;
import com.syrarix.games.knightslash.states.SlashGame;

/**
 * Saves and loads the game in progress: the board and the player's profile.
 * A save mark tells if there is a game to continue.
 */
public class SaveStateHandler {

	private static final String SAVE_MARK = "savestate";
	private static final String SAVED = "1";
	private static final String CLEARED = "0";

	public boolean gotSaveFile;

	private BoardGame boardGame;
	private SlashGame slashGame;

	public SaveStateHandler(BoardGame boardGame, SlashGame slashGame) {
		this.boardGame = boardGame;
		this.slashGame = slashGame;
		// Any stored value other than "1", including none (equals on null is false), counts as no
		// save.
		gotSaveFile = SAVED.equals(StaticHolder.resources.loadString(SAVE_MARK));
	}

	public void load() {
		boardGame.loadTiles();
		slashGame.loadPlayerProfile();
	}

	public void save() {
		boardGame.saveTiles();
		slashGame.savePlayerProfile();
		// The mark is written only after the board and the profile are saved.
		StaticHolder.resources.saveString(SAVED, SAVE_MARK);
		gotSaveFile = true;
	}

	public void clear() {
		// Only the mark is reset. The saved board and profile are left stored, but gotSaveFile
		// stays false from here on and at the next start.
		StaticHolder.resources.saveString(CLEARED, SAVE_MARK);
		gotSaveFile = false;
	}
}
