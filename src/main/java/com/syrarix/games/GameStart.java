/*
 * Builds the game for a given name and returns it as an EngineCallback. The name is compared with
 * the string constants in turn using equals, and the first match picks the game class. Each game
 * gets only the settings its constructor takes: some get the platform, some the press-start text
 * and production flag, and only BeastSTG gets the width. If no name matches, the result stays
 * null.
 */
package com.syrarix.games;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.feathered.FeatheredOrbs;
import com.syrarix.games.flowers.Flowers;
import com.syrarix.games.kng.KnightAndGrail;
import com.syrarix.games.knightslash.KnightSlash;
import com.syrarix.games.pig.Pig;
import com.syrarix.games.twintigershark.TwinTigerShark;
import com.syrarix.games.zombie.Zombie;

public class GameStart {
	
	/**
	 * Platform codes are plain ints. Only MOBILE is final, so the other codes can be reassigned at
	 * run time.
	 */
	public static int XBOX = 0;
	public static int OUYA = 1;
	public static int PC = 2;
	public static int VITA = 3;
	public static int RETROSPELSMASSAN = 4;
	public static final int MOBILE = 5;
	
	public static String TEST = "test";
	public static String OSCAR = "oscar";
	public static String OSCAR_2 = "oscar2";
	public static String KNG = "kng";
	public static String FEATHERED_ORDBS = "feathered";
	public static String ZOMBIE = "zombie";
	public static String FLOWERS = "flowers";
	public static String DARK_SEED = "darkflowers";
	public static String TWINTIGERSHARK = "twintigershark";
	public static String BEAST_STG = "beaststg";
	public static String PIG = "pig";
	public static String KNIGHTSLASH = "knightslash";

	/**
	 * Returns null for an unknown name, so callers must check the result. A null name throws,
	 * because equals is called on it.
	 */
	public EngineCallback start(String name, int platform, String PRESS_START_TEXT, boolean PRODUCTION, int width, int height) {
		
		EngineCallback game = null;

		// OSCAR and OSCAR_2 build the same Oscar class and differ only in the last argument, 1 or
		// 2.
		if (name.equals(OSCAR)) {
			game = new Oscar(platform, PRESS_START_TEXT, PRODUCTION, 1);
		}
		else if (name.equals(OSCAR_2)) {
			game = new Oscar(platform, PRESS_START_TEXT, PRODUCTION, 2);
		}
		else if (name.equals(KNG)) {
			game = new KnightAndGrail(PRESS_START_TEXT, PRODUCTION);
		}
		else if (name.equals(FEATHERED_ORDBS)) {
			game = new FeatheredOrbs(PRESS_START_TEXT, PRODUCTION);
		}
		else if (name.equals(ZOMBIE)) {
			game = new Zombie(PRESS_START_TEXT, PRODUCTION);
		}
		else if (name.equals(FLOWERS)) {
			// FLOWERS and DARK_SEED build the same Flowers class and choose the variant through a
			// Flowers seed constant.
			game = new Flowers(platform, Flowers.GAME_PRO_SEED);
		}
		else if (name.equals(DARK_SEED)) {
			game = new Flowers(platform, Flowers.GAME_DARK_SEED);
		}
		else if (name.equals(TWINTIGERSHARK)) {
			game = new TwinTigerShark(platform);
		}
		else if (name.equals(BEAST_STG)) {
			game = new BeastSTG(platform, PRODUCTION, width);
		}
		else if (name.equals(PIG)) {
			game = new Pig();
		}
		else if (name.equals(KNIGHTSLASH)) {
			game = new KnightSlash();
		}

		
		return game;
	}
}
