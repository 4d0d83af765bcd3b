/*
 * Sets up one object per stage kind, with each kind reached by its index constant, and three
 * weighted tables of stage numbers, then uses them to assign stages to a 10 by 6 board of tiles.
 * create fills every tile from the main table and then fixes the final tile and a three-tile start
 * row. addIcons must run after create so each tile's stage can place its board icon. The other
 * calls change tiles during play: clear empties one tile, randomizeNewExceptDoor redraws one tile
 * and its icon, and reRandomAfterSlayedDragon redraws the whole board without placing icons.
 */
package com.syrarix.games.knightslash.stages;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2int;
import com.syrarix.games.knightslash.platformspecials.EnemyAndItemsCollection;
import com.syrarix.games.knightslash.states.BoardTile;

public class Stages {
	public static final int TIMED = 0;
	public static final int FINAL = 1;
	public static final int FIRST_KEY = 2;
	public static final int SPIKE = 3;
	public static final int DOOR = 4;
	public static final int SPIDER = 5;
	public static final int RUBY = 6;
	public static final int AXE = 7;
	public static final int SPEAR = 8;
	public static final int SHORT_TIMED = 9;
	public static final int CRUMBLING = 10;
	public static final int MIST = 11;
	public static final int KEY = 12;
	public static final int DRAGON = 13;
	public static final int CROWN = 14;
	
	/**
	 * Fifteen slots, one for each constant from TIMED (0) to CROWN (14); getStage and addIcons
	 * index straight into it with no bounds check.
	 */
	public Stage[] stages = new Stage[15];
	
	// stage numbers drawn at random; repeated entries weight the draw
	int[] stageDistributionTab = new int[16];
	
	/**
	 * Eight entries with no DOOR, FINAL, KEY or TIMED; SPIDER fills 3 slots and RUBY 2, so a draw
	 * gives SPIDER 3 times in 8.
	 */
	int[] stageDistributionTabAfterDoor = new int[8];
	
	/**
	 * Eight different stage numbers, each drawn with equal chance, including DRAGON; FINAL, DOOR,
	 * KEY and TIMED are not among them.
	 */
	int[] stageDistributionTabAfterSlayedDragon = new int[8];
	
	public Stages(Engine engine, GameObject boardPieces, Script script, EnemyAndItemsCollection enemyCollection) {
		// One progress bar is shared by every stage that takes one, so those stages all draw
		// through the same object.
		ProgressBar progressBar = new ProgressBar(engine);
		stages[TIMED] = new TimedStage(enemyCollection, progressBar);
		stages[FINAL] = new FinalStage(enemyCollection, boardPieces, script);
		stages[FIRST_KEY] = new KeyStage(engine, enemyCollection, boardPieces, script, true);
		stages[SPIKE] = new SpikeStage(enemyCollection, boardPieces, script, progressBar);
		stages[DOOR] = new DoorStage(enemyCollection, boardPieces, script);
		stages[SPIDER] = new ThreeSpidersStage(engine, enemyCollection, boardPieces, script);
		stages[RUBY] = new RubyStage(engine, enemyCollection, boardPieces, script);
		stages[AXE] = new AxeStage(enemyCollection, boardPieces, script, progressBar);
		stages[SPEAR] = new SpearStage(enemyCollection, boardPieces, script, progressBar);
		stages[SHORT_TIMED] = new ShortTimedStage(enemyCollection, progressBar);
		stages[CRUMBLING] = new CrumbleStage(enemyCollection, boardPieces, script, progressBar);
		stages[MIST] = new MistStage(enemyCollection, boardPieces, script, progressBar);
		stages[KEY] = new KeyStage(engine, enemyCollection, boardPieces, script, false);
		stages[DRAGON] = new DragonStage(enemyCollection, boardPieces, script);
		stages[CROWN] = new CrownStage(enemyCollection, boardPieces, script);
		
		// DOOR and SPIDER each fill 3 of the 16 slots, TIMED and KEY 2, and the rest 1, so a draw
		// gives DOOR 3 times in 16.
		stageDistributionTab[0] = TIMED;
		stageDistributionTab[1] = TIMED;
		stageDistributionTab[2] = DOOR;
		stageDistributionTab[3] = DOOR;
		stageDistributionTab[4] = DOOR;
		stageDistributionTab[5] = KEY;
		stageDistributionTab[6] = KEY;
		stageDistributionTab[7] = SPIDER;
		stageDistributionTab[8] = SPIDER;
		stageDistributionTab[9] = SPIDER;
		stageDistributionTab[10] = AXE;
		stageDistributionTab[11] = SPEAR;
		stageDistributionTab[12] = RUBY;
		stageDistributionTab[13] = SPIKE;
		stageDistributionTab[14] = CRUMBLING;
		stageDistributionTab[15] = MIST;
		
		stageDistributionTabAfterDoor[0] = SPIKE;
		stageDistributionTabAfterDoor[1] = SPIDER;
		stageDistributionTabAfterDoor[2] = AXE;
		stageDistributionTabAfterDoor[3] = RUBY;
		stageDistributionTabAfterDoor[4] = SPIDER;
		stageDistributionTabAfterDoor[5] = SPIDER;
		stageDistributionTabAfterDoor[6] = SPEAR;
		stageDistributionTabAfterDoor[7] = RUBY;
		
		stageDistributionTabAfterSlayedDragon[0] = CRUMBLING;
		stageDistributionTabAfterSlayedDragon[1] = SPIKE;
		stageDistributionTabAfterSlayedDragon[2] = SPIDER;
		stageDistributionTabAfterSlayedDragon[3] = SPEAR;
		stageDistributionTabAfterSlayedDragon[4] = RUBY;
		stageDistributionTabAfterSlayedDragon[5] = MIST;
		stageDistributionTabAfterSlayedDragon[6] = AXE;
		stageDistributionTabAfterSlayedDragon[7] = DRAGON;
	}

	public Stage getStage(int stageNumber) {
		return stages[stageNumber];
	}
	
	/**
	 * Tiles are indexed [x][y] and must be at least 10 wide and 6 high; startPos.x + 2 must also
	 * be inside the board.
	 */
	public void create(V2int startPos, BoardTile[][] tiles) {
		for (int y = 0; y<6; y++) {
			for (int x = 0; x<10; x++) {
				// If random() returns a value below 1, the index stays within the table; e.g. 0.5
				// * 16 = 8 picks SPIDER.
				int stageDistNumber = (int) (StaticHolder.math.random() * stageDistributionTab.length);
				tiles[x][y].setStageNumber(stageDistributionTab[stageDistNumber]);
			}
		}
		// Written after the random fill so that it overrides it; the start row is written last and
		// wins if it covers this tile. For example, startPos (7,1) would turn this tile into
		// FIRST_KEY.
		tiles[8][1].setStageNumber(FINAL);
		
		tiles[startPos.x + 0][startPos.y].setStageNumber(TIMED);
		tiles[startPos.x + 1][startPos.y].setStageNumber(FIRST_KEY);
		tiles[startPos.x + 2][startPos.y].setStageNumber(DOOR);
	}
	
	public void addIcons(float originX, float originY, Engine engine, BoardTile[][] tiles) {
		for (int y = 0; y<6; y++) {
			for (int x = 0; x<10; x++) {
				// Tiles sit 68 units apart, so tile (3,2) is drawn at originX + 204, originY +
				// 136.
				float tileX = originX + x * 68;
				float tileY = originY + y * 68;
				int stageNumber = tiles[x][y].getStageNumber();
				stages[stageNumber].setIcon(engine, tileX, tileY, tiles[x][y]);
			}
		}
	}
	
	public void clear(V2int cursorPos, BoardTile[][] tiles) {
		clear(cursorPos.x, cursorPos.y, tiles);
	}
	
	/**
	 * The tile keeps a stage, SHORT_TIMED, rather than being left without one, and its board piece
	 * object is removed.
	 */
	public void clear(int posX, int posY, BoardTile[][] tiles) {
		tiles[posX][posY].setStageNumber(SHORT_TIMED);
		tiles[posX][posY].removeBoardPieceObject();
	}
	
	public void randomizeNewExceptDoor(float originX, float originY, Engine engine, int posX, int posY, BoardTile[][] tiles) {
		// The old piece is removed before the new stage adds its own icon, at the same 68-unit
		// spacing that addIcons uses.
		tiles[posX][posY].removeBoardPieceObject();
		int rnd = (int) (StaticHolder.math.random() * stageDistributionTabAfterDoor.length);
		int stageNumber = stageDistributionTabAfterDoor[rnd];
		tiles[posX][posY].setStageNumber(stageNumber);
		stages[stageNumber].setIcon(engine, originX + posX * 68, originY + posY * 68, tiles[posX][posY]);
	}

	/**
	 * Every tile is redrawn, including the FINAL tile and the start row, and no icons are placed
	 * here; addIcons has to run again before the board shows the new stages.
	 */
	public void reRandomAfterSlayedDragon(BoardTile[][] tiles) {
		for (int y = 0; y<6; y++) {
			for (int x = 0; x<10; x++) {
				int stageDistNumber = (int) (StaticHolder.math.random() * stageDistributionTabAfterSlayedDragon.length);
				tiles[x][y].setStageNumber(stageDistributionTabAfterSlayedDragon[stageDistNumber]);
			}
		}
	}
}
