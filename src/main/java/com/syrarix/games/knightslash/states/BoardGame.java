/*
 * Runs the board map screen of the game. A 10 by 6 grid of BoardTile objects holds a randomly
 * drawn path, and touches move a cursor piece one tile at a time along connected tiles. Map
 * generation draws line segments that set connection bits on neighbouring tiles, then picks each
 * tile's image from the resulting type. A finished 60-frame move hands the chosen tile's looks and
 * stage number to state 1 through a shared StateResult, and init reads flags in the returned
 * result to start, continue, revert or advance the map. Door tiles spend keys held by the
 * SlashGame given through setSlashgame, which must be set before init or update run.
 */
package com.syrarix.games.knightslash.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.FadedSquare;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V2int;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.knightslash.KnightSlash;
import com.syrarix.games.knightslash.popup.SimplePopup;
import com.syrarix.games.knightslash.popup.SingelRowPopup;
import com.syrarix.games.knightslash.shop.ButtonActionReceiver;
import com.syrarix.games.knightslash.shop.Buttons;
import com.syrarix.games.knightslash.shop.KnightButton;
import com.syrarix.games.knightslash.shop.Shop;
import com.syrarix.games.knightslash.stages.Stages;

public class BoardGame implements State, ButtonActionReceiver {
	public static final int PLATFORM_STAGE_LOOKS = 0;
	public static final int PLATFORM_STAGE = 1;
	public static final int TILE_SPACE = 68;
	public static final int MAX_X = 10;
	public static final int MAX_Y = 6;
	public static final int END_X = 8;
	public static final int END_Y = 1;
	/**
	 * Indexed by tile type, so sixteen images cover every combination of the connection bits 1, 2,
	 * 4 and 8.
	 */
	private Image2D[] tileImages = new Image2D[16];
	/**
	 * Indexed as tiles[x][y], column first, with x below MAX_X and y below MAX_Y.
	 */
	private BoardTile tiles[][];
	private Engine engine;
	private Image2D vignette;
	private Image2D bkg;
	/**
	 * A single five-slot result, reset and refilled before each state change.
	 */
	private StateResult result = new StateResult(5);
	private GameObject boardPieces;
	private Script script = new Script();
	/**
	 * Screen position of tile (0,0); tile (x,y) is drawn at xx + x*TILE_SPACE, yy + y*TILE_SPACE.
	 */
	private float xx = 78;
	private float yy = 70;
	/**
	 * initNewMap and init also write to the tile one column right of this, so x must stay below
	 * MAX_X - 1.
	 */
	public V2int startPos = new V2int();
	private V2int cursorPos = new V2int();
	/**
	 * Frames left in the current cursor move; 0 means idle, and only then are board touches
	 * accepted.
	 */
	private int moving;
	private V2 moveToDirection = new V2();
	private GameObject cursorObject;
	private int stageLooks;
	private int stageNumber;
	private SoundAdapter music;
	/**
	 * Maps a line direction to a different one for the second segment of each random pair: row 0
	 * turns right, left, down, up into left, down, up, right, and row 1 turns them into up, right,
	 * left, down.
	 */
	private int[][] dirReverseTab;
	/**
	 * Tile the cursor stood on before the last move, restored when init receives flag 0.
	 */
	private V2int oldCursorPos = new V2int();
	/**
	 * Template for spawned effects; each effect method overwrites its fields before passing it to
	 * the object manager.
	 */
	private GameObject diverse;
	private Stages stages;
	private SlashGame slashGame;
	private SimplePopup popup;
	ColorFormatedText popupDoorUnlockedText = new ColorFormatedText("<255,128,0>Door<255,255,255> Unlocked!");
	ColorFormatedText popupNeedAKeyText = new ColorFormatedText("Need a <255,128,0>Key!");
	ColorFormatedText finalTitle = new ColorFormatedText("Kings Crown!");
	ColorFormatedText finalText = new ColorFormatedText("You have been crowned <255,255,0>King!");
	private Buttons buttons;
	private Shop shop;
	private Help help;
	private SingelRowPopup singleRowPopup;
	private KnightButton shopButton;
	private KnightSlash main;
	/**
	 * Once set, all board and button input is ignored and the dimming square is drawn.
	 */
	private boolean playerIsKing;
	private FadedSquare fadedSquare;
	private KnightButton helpButton;
	
	public BoardGame(KnightSlash main, Engine engine, GameObject diverse,Stages stages,GameObject boardPieces,Font largeFont,Font smallFont) {
		tiles = new BoardTile[MAX_X][];
		for(int i = 0;i < MAX_X;i++){
			tiles[i] = new BoardTile[MAX_Y];
		}
		dirReverseTab = new int[2][];
		dirReverseTab[0] = new int[4];
		dirReverseTab[1] = new int[4];
		
		dirReverseTab[0][0]= 1;
		dirReverseTab[0][1]= 2;
		dirReverseTab[0][2]= 3;
		dirReverseTab[0][3]= 0;
		// dirs
		dirReverseTab[1][0] = 3;
		dirReverseTab[1][1] = 0;
		dirReverseTab[1][2] = 1;
		dirReverseTab[1][3] = 2;
		
		this.main = main;
		this.engine = engine;
		this.stages = stages;
		// Full-screen 800 by 480 rectangle, shared with the shop and help and drawn behind the
		// final popup.
		V4 pos = new V4(0,0,800,480);
		fadedSquare = new FadedSquare(engine.imageCollection.getImage("unsourced/white32x32.png"),pos,0.5f,4);
		
		Image2D popupBkgImage = engine.imageCollection.getImage("popup_9p.png");
		popup = new SimplePopup(new NinePatchBackground(popupBkgImage,"",1),largeFont,smallFont,engine.interpolationCollection);
		singleRowPopup = new SingelRowPopup(new NinePatchBackground(engine.imageCollection.getImage("singlerowpopup_9p.png"),"",1),smallFont,engine.interpolationCollection);
		music = engine.musicCollection.get("music/KnightSlashMenu.mp3");
		buttons = new Buttons(engine,20,smallFont);
		
		shop = new Shop(main,engine,buttons,smallFont,fadedSquare);
		
		help = new Help(engine,fadedSquare,largeFont,smallFont);

		
		shopButton = new KnightButton(0,"Shop",engine.imageCollection.getImage("button_9p.png"),smallFont,engine.interpolationCollection.interpolation(2));
		helpButton = new KnightButton(1,"Help",engine.imageCollection.getImage("button_9p.png"),smallFont,engine.interpolationCollection.interpolation(1));
		
		// Cursor and previous position both start on the start tile, so a revert before any move
		// keeps the cursor where it is.
		startPos.x = 0;
		startPos.y = 4;
		cursorPos.x = startPos.x;
		cursorPos.y = startPos.y;
		this.diverse = diverse;
		oldCursorPos.init(cursorPos);
		
		this.boardPieces = boardPieces;
		bkg = engine.imageCollection.getImage("board_bkg.png");
		vignette = engine.imageCollection.getImage("board_tile_vignette.png");
		for(int i = 0;i < 16;i++){
			tileImages[i] = engine.imageCollection.getImage("board_tile_" + i + ".png");
		}
		
		for(int y = 0;y < MAX_Y;y++){
			for(int x = 0;x < MAX_X;x++){
				tiles[x][y] = new BoardTile(vignette);
				tiles[x][y].setStageLooks(PLATFORM_STAGE);
			}
		}
		

	}
	public void initNewMap(){
		for(int y = 0;y < MAX_Y;y++){
			for(int x = 0;x < MAX_X;x++){
				tiles[x][y].reset();
			}
		}
		createNewMap();
		stages.create(startPos,tiles);
		tiles[startPos.x][startPos.y].setStageLooks(PLATFORM_STAGE);
		tiles[startPos.x + 1][startPos.y].setStageLooks(PLATFORM_STAGE_LOOKS);
	}
	/**
	 * Builds the path: a two-tile rightward line from the start, then 30 pairs of short random
	 * lines where the second turns via dirReverseTab, then lines that bring the end to column
	 * END_X and row END_Y. With startPos (0,4) the first line ends at (2,4).
	 */
	private void createNewMap() {
		// line directions: 0 right, 1 left, 2 down, 3 up
		// start line
		V2int newPos = drawLine(startPos,0,2);
		int numberOfLines = 30;
		
		for(int i = 0;i < numberOfLines;i++){
			int dir = (int)(StaticHolder.math.random() * 4);
			newPos = drawRandomLengthLine(newPos,dir);
			int dir2 = (int)(StaticHolder.math.random() * 2);
			newPos = drawRandomLengthLine(newPos,dirReverseTab[dir2][dir]);

		}
		if(newPos.x > END_X){
			newPos = drawLine(newPos,1,newPos.x - END_X);
		}else if(newPos.y < END_X){
			newPos = drawLine(newPos,0,END_X - newPos.x);
		}
		if(newPos.y > END_Y){
			newPos = drawLine(newPos,3,newPos.y - END_Y);
		}else if(newPos.y < END_Y){
			newPos = drawLine(newPos,2,END_Y - newPos.y);
		}
		setTileImages();
		
	}
	/**
	 * Type 0 means the tile has no connection, so it keeps no image.
	 */
	private void setTileImages() {
		for(int y = 0;y < MAX_Y;y++){
			for(int x = 0;x < MAX_X;x++){
				int tileNumber = tiles[x][y].getType();
				if(tileNumber != 0){
					tiles[x][y].setImage(tileImages[tileNumber]);
				}
			}
		}
		
	}
	/**
	 * Walks up to num steps from pos in dir, linking each new tile to the previous one: a
	 * horizontal step sets bit 1 on the right-hand tile and 4 on the left-hand one, a vertical
	 * step sets 2 on the lower and 8 on the upper. Leftward lines stop at column 1, the others at
	 * the board edge; the last tile reached is returned. Example: from (0,4) rightward with num 2
	 * links (0,4)-(1,4) and (1,4)-(2,4) and returns (2,4).
	 */
	private V2int drawLine(V2int pos,int dir,int num){
		V2int newPos = new V2int();
		newPos.x = pos.x;
		newPos.y = pos.y;
		if(dir == 0){
			for(int i = pos.x;i <= pos.x + num && i < MAX_X;i++){
				if(i != pos.x){
					fixTileType(i, pos.y, 1);
					fixTileType(i - 1, pos.y, 4);
				}
				newPos.x = i;
			}
		}
		if(dir == 1){
			for(int i = pos.x;i >= pos.x - num && i > 0;i--){
				if(i != pos.x){
					fixTileType(i, pos.y, 4);
					fixTileType(i + 1, pos.y, 1);
				}
				newPos.x = i;
			}
		}
		if(dir == 2){
			for(int i = pos.y;i <= pos.y + num && i < MAX_Y;i++){
				if(i != pos.y){
					fixTileType(pos.x, i, 2);
					fixTileType(pos.x, i - 1, 8);
				}
				newPos.y = i;
			}
		}
		if(dir == 3){
			for(int i = pos.y;i >= pos.y - num && i >= 0;i--){
				if(i != pos.y){
					fixTileType(pos.x, i, 8);
					fixTileType(pos.x, i + 1, 2);
				}
				newPos.y = i;
			}
		}
		return newPos;
	}
	
	private void fixTileType(int x, int y, int type) {
		if(x < 0 || y < 0 || x >= MAX_X || y >= MAX_Y){
			return;
		}
		tiles[x][y].fixType(type);
	}
	private V2int drawRandomLengthLine(V2int pos, int dir) {
		// If random() returns values in [0,1), the length is 1 or 2.
		int num = 1 + (int)(StaticHolder.math.random() * 2);
		return drawLine(pos,dir,num);
	}
	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		popup.update();
		singleRowPopup.update();
		buttons.update();
		shopButton.update();
		helpButton.update();
		shop.update();
		help.update(inputAdapters[0]);
		// input 14 is a touch, input 7 is back
		if(!playerIsKing){
			// A touch that lands on one of the buttons is consumed there. Only other touches, or
			// frames with no touch, reach the board and the shop and help buttons, and nothing
			// reaches them while shop or help is open.
			if(!inputAdapters[0].isPressedUnrepeated(14) || !buttons.pressed((int)inputAdapters[0].getLastTouch().x,(int)inputAdapters[0].getLastTouch().y)){
				if(!shop.isActive() && !help.isActive()){
					// Both buttons are set up again whenever they are inactive, which restores the
					// one that buttonPressed switched off.
					if(!shopButton.isActive()){
						shopButton.init(744,24,this);
					}
					if(!helpButton.isActive()){
						helpButton.init(744,94,this);
					}
					checkBoardInput(stateManager, inputAdapters);
					if(inputAdapters[0].isPressedUnrepeated(14)){
						if(shopButton.checkAction((int)inputAdapters[0].getLastTouch().x,(int)inputAdapters[0].getLastTouch().y)){
							shop.show();
							popup.clear();
							singleRowPopup.clear();
						}
						if(helpButton.checkAction((int)inputAdapters[0].getLastTouch().x,(int)inputAdapters[0].getLastTouch().y)){
							help.show();
							popup.clear();
							singleRowPopup.clear();
						}
					}
				}
			}
		}
		// Back closes the shop first, then help, and only with both closed leaves for state 2 with
		// a reset result.
		if(inputAdapters[0].isPressedUnrepeated(7)){
			if(shop.isActive()){
				shop.setActive(false);
			}else if(help.isActive()){
				help.setActive(false);
			}else{
				result.reset();
				stateManager.change(2, result);
			}
		}
		// The piece moves one step of moveToDirection per frame. After the 60th frame, state 1 is
		// entered with slot 0 holding the tile's looks and slot 1 its stage number.
		if(moving > 0){
			moving--;
			cursorObject.position.add(moveToDirection);
			if(moving == 0){
				result.reset();
				result.add(0, stageLooks);
				result.add(1, stageNumber);
				stateManager.change(1, result);
			}
		}
		for(int y = 0;y < MAX_Y;y++){
			for(int x = 0;x < MAX_X;x++){
				tiles[x][y].update();
			}
		}

	}
	private void checkBoardInput(StateManager stateManager,WindowInputHelper[] inputAdapters) {
		if(moving == 0){
			if(inputAdapters[0].isPressedUnrepeated(14)){
				// Column x covers screen x from xx + x*68 - 32 up to 36 pixels past the tile
				// position. Example: a touch at x 150 gives (150 - 78 + 32) / 68 = 1.
				int posX = (int)((inputAdapters[0].getLastTouch().x - xx + 32) / TILE_SPACE);
				int posY = (int)((inputAdapters[0].getLastTouch().y - yy + 32) / TILE_SPACE);
				int dir;
				// Door and king's chair touches are handled there and end the touch, so they never
				// start a move.
				if(!checkIfDoorAndUnlocking(posX,posY)){
					// A move needs an on-board, visible, orthogonally adjacent tile that is not
					// the cursor's own and whose canMove accepts the bit from isAdjacentToCursor.
					// The cursor tile is excluded because isAdjacentToCursor returns 8 for it.
					if(isValidCoordinates(posX,posY) && (posX != cursorPos.x || posY != cursorPos.y) && tiles[posX][posY].isVisible() && (dir = isAdjacentToCursor(posX, posY)) != -1 && tiles[posX][posY].canMove(dir)){
						oldCursorPos.x = cursorPos.x;
						oldCursorPos.y = cursorPos.y;
						cursorPos.x = posX;
						cursorPos.y = posY;
						stageLooks = tiles[posX][posY].getStageLooks();
						stageNumber = tiles[posX][posY].getStageNumber();
						// The step is (target - current position) / 60, so after 60 frames the
						// piece ends at the tile's drawing position.
						moving = 60;
						moveToDirection.x = xx + posX * TILE_SPACE;
						moveToDirection.y = yy + posY * TILE_SPACE;
						moveToDirection.sub(cursorObject.position);
						moveToDirection.divide(60);
					}
				}
			}
		}
		
	}

	private boolean checkIfDoorAndUnlocking(int posX, int posY) {
		// stage 4 is a door, stage 14 is the king's chair
		if(isValidCoordinates(posX, posY) && tiles[posX][posY].isVisible()){
			// With at least one key, one is spent and the unlock effect is spawned at the door;
			// returning true ends the touch.
			if(tiles[posX][posY].getStageNumber() == 4 && slashGame.getKeys() > 0){
				slashGame.useKey();
				singleRowPopup.set(popupDoorUnlockedText.getColoredText(), 400, 80,60);
				stages.randomizeNewExceptDoor(xx, yy, engine, posX, posY, tiles);
				createKeyUnlockEffect(posX,posY);
				return true;
			}else if(tiles[posX][posY].getStageNumber() == 4 && slashGame.getKeys() == 0){
				singleRowPopup.set(popupNeedAKeyText.getColoredText(), 400, 80,60);
				return true;
			}else if(isAdjacentToCursor(posX, posY) != -1 && tiles[posX][posY].getStageNumber() == 14){
				// Reaching the chair ends play: playerIsKing stops board input, both buttons are
				// switched off, and the save handler is cleared.
				popup.set(finalTitle.getColoredText(), finalText.getColoredText(), 400, 100,99999);
				playerIsKing = true;
				shopButton.deActivate();
				helpButton.deActivate();
				main.saveStateHandler.clear();
				activateFinalPic();
				return true;
			}
		}
		return false;
	}
	/**
	 * Shows the final picture at the centre of the 800 by 480 screen, with z 4.
	 */
	private void activateFinalPic() {
		diverse.animationRunnerVariables.animation = 4;
		diverse.position.init(400,240);
		diverse.movement.speed = 0;
		diverse.scale.x = 1;
		diverse.scale.y = 1;
		diverse.gravityRunner.active = false;
		diverse.relative.value = RelativeType.SCREEN;
		GameObject go = engine.gameObjectManager.addObject(20,4,diverse,script,null);
		go.z = 4;
		
	}
	private boolean isValidCoordinates(int x, int y) {
		if(x < 0 || x >= MAX_X || y < 0 || y >= MAX_Y){
			return false;
		}
		return true;
	}
	// returns the tile connection bit towards the touched tile, -1 if not a direct neighbour
	private int isAdjacentToCursor(int touchX, int touchY) {
		if(touchX - cursorPos.x >= -1 && touchX - cursorPos.x <= 1){
			if(touchY - cursorPos.y >= -1 && touchY - cursorPos.y <= 1){
				// Diagonal neighbours fail both equality checks and fall through to -1, while the
				// cursor's own tile returns 8.
				if(touchX == cursorPos.x){
					if(touchY > cursorPos.y){
						return 2;
					}else{
						return 8;
					}
				}else if(touchY == cursorPos.y){
					if(touchX > cursorPos.x){
						return 1;
					}else{
						return 4;
					}
				}
			}
		}
		return -1;
	}
	@Override
	public void init(Engine engine, StateResult result) {
		playerIsKing = false;
		if(result.get(1) == 1){
			cursorPos.x = this.startPos.x;
			cursorPos.y = this.startPos.y;
			initNewMap();
			slashGame.initNewGame();
		}else if(result.get(2) == 1){
			main.saveStateHandler.load();
			slashGame.continueGame();
			// Rebuilds each tile's image from its type after loading.
			setTileImages();
		}else if(result.get(0) == 1){
			cursorPos.x = oldCursorPos.x;
			cursorPos.y = oldCursorPos.y;
		}else{
			if(result.get(3) == 1){
				stages.reRandomAfterSlayedDragon(tiles);
				tiles[startPos.x][startPos.y].setStageNumber(14);
				tiles[startPos.x + 1][startPos.y].setStageLooks(BoardGame.PLATFORM_STAGE);
			}
		
			stages.clear(cursorPos,tiles);
			main.saveStateHandler.save();
		}

		popup.clear();
		singleRowPopup.clear();
		engine.musicCollection.stopAll();
		music.play(1, true);
		
		// All game objects are removed before the cursor piece and the stage icons are added
		// again, so each entry rebuilds the board's objects from the tile data.
		engine.gameObjectManager.clearAll();
		boardPieces.position.x = xx + cursorPos.x * TILE_SPACE;
		boardPieces.position.y = yy + cursorPos.y * TILE_SPACE;
		boardPieces.animationRunnerVariables.animation = 0;
		cursorObject = engine.gameObjectManager.addObject(4,boardPieces,script);
		determineVisibleTiles();
		stages.addIcons(xx,yy,engine,tiles);
		
	}
	/**
	 * Reveals the cursor tile and checks each orthogonal neighbour with the bit isAdjacentToCursor
	 * would give it; a ray effect marks each neighbour that setVisibleIfCanMove reports as newly
	 * visible.
	 */
	private void determineVisibleTiles() {
		tiles[cursorPos.x][cursorPos.y].setVisible(true);
		setVisibleTile(cursorPos.x + 1, cursorPos.y, 1);
		setVisibleTile(cursorPos.x - 1, cursorPos.y, 4);
		setVisibleTile(cursorPos.x, cursorPos.y + 1, 2);
		setVisibleTile(cursorPos.x, cursorPos.y - 1, 8);
	}
	private void setVisibleTile(int x, int y, int type) {
		if(isValidCoordinates(x,y)){
			boolean gotVisible = tiles[x][y].setVisibleIfCanMove(type);
			if(gotVisible){
				createRayEffect(x,y);
			}
		}
		
	}
	private void createRayEffect(float x, float y) {
		diverse.animationRunnerVariables.animation = 1;
		diverse.position.init(xx + x * TILE_SPACE,yy + y * TILE_SPACE);
		diverse.movement.speed = 0;
		diverse.scale.x = 1;
		diverse.scale.y = 1;
		diverse.gravityRunner.active = false;
		diverse.relative.value = RelativeType.SCREEN;
		engine.gameObjectManager.addObject(20,4,diverse,script,null);
		
	}
	/**
	 * Same template setup as the ray effect except for a 0.7 scale, the other addObject form and z
	 * 2.
	 */
	private void createKeyUnlockEffect(float x, float y) {
		diverse.animationRunnerVariables.animation = 1;
		diverse.position.init(xx + x * TILE_SPACE,yy + y * TILE_SPACE);
		diverse.movement.speed = 0;
		diverse.scale.x = 0.7f;
		diverse.scale.y = 0.7f;
		diverse.gravityRunner.active = false;
		diverse.relative.value = RelativeType.SCREEN;
		GameObject go = engine.gameObjectManager.addObject(4,diverse,script);
		go.z = 2;
		
	}
	@Override
	public void draw(Engine engine) {
		// Drawn back to front: background, tiles, the dimming square once king, the popup, the
		// buttons and panels, and the single-row notice last, on top.
		bkg.draw(0,0,-bkg.getWidth()/2,-bkg.getHeight()/2,0,1,1,1f,1f,1f,0,1f,1f,1f,false);
		for(int y = 0;y < MAX_Y;y++){
			for(int x = 0;x < MAX_X;x++){
				float xxx = xx + x * TILE_SPACE;
				float yyy = yy + y * TILE_SPACE;
				tiles[x][y].draw(xxx,yyy);
			}
		}
		if(playerIsKing){
			fadedSquare.draw();
		}
		popup.draw();
		shopButton.draw();
		helpButton.draw();
		shop.draw();
		help.draw();
		buttons.draw();
		singleRowPopup.draw();
	}
	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndex) {
	
	}
	/**
	 * Must be called before init or update, which use slashGame for keys and game start.
	 */
	public void setSlashgame(SlashGame slashGame) {
		this.slashGame = slashGame;
		
	}
	@Override
	public boolean buttonPressed(int id) {
		if(id == 0){
			helpButton.deActivate();
			shop.show();
		}
		if(id == 1){
			shopButton.deActivate();
			help.show();
		}
		return true;
	}

	/**
	 * Writes the 60 tiles in row-major order, y outer and x inner, under the key tiles, and the
	 * cursor as x;y under playerpos, for example 3;2 for column 3, row 2.
	 */
	public void saveTiles(){
		String tilesSaveText = "";
		for(int y = 0;y < BoardGame.MAX_Y;y++){
			for(int x = 0;x < BoardGame.MAX_X;x++){
				tilesSaveText += tiles[x][y].getSaveText();
			}
		}
		String playerPosText = cursorPos.x + ";" + cursorPos.y;
		StaticHolder.resources.saveString(tilesSaveText, "tiles");
		StaticHolder.resources.saveString(playerPosText, "playerpos");
	}
	public void loadTiles(){
		String tilesLoadText = StaticHolder.resources.loadString("tiles");
		// Expects newline-separated entries in the same order saveTiles writes, with fields split
		// on ';'. Fewer than 60 entries would index past the array.
		String[] tileStrs = StaticHolder.stringFunctions.split(tilesLoadText, "\n");
		int i = 0;
		for(int y = 0;y < BoardGame.MAX_Y;y++){
			for(int x = 0;x < BoardGame.MAX_X;x++){
				String[] tileData = StaticHolder.stringFunctions.split(tileStrs[i++], ";");
				tiles[x][y].setData(tileData);
			}
		}
		String playerposLoadText = StaticHolder.resources.loadString("playerpos");
		String[] playerposValues = StaticHolder.stringFunctions.split(playerposLoadText, ";");
		cursorPos.x = StaticHolder.resources.parseIntFromString(playerposValues[0]);
		cursorPos.y = StaticHolder.resources.parseIntFromString(playerposValues[1]);
	}
	
}
