package com.syrarix.games.knightslash.states;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;

public class BoardTile {
	private int type = 0;
	private Image2D image = null;
	private Image2D vignette;
	private boolean visible;
	private float scale = 1f;
	
	private int stageLooks;
	private int stageNumber;
	
	public float alpha = 1f;
	
	//Game data holder
	private GameObject boardPieceObject = null;
	
	/**
	 * Constructor
	 * @param vignette 
	 */
	public BoardTile(Image2D vignette){
		this.vignette = vignette;
		image = null;
		visible = false;
	}	
	
	/**
	 * Set the image for this tile 
	 * @param image
	 */
	public void setImage(Image2D image){
		this.image = image;
	}
	
	/**
	 * Makes a tile visible if the type of movements matches
	 * @param type
	 * @return
	 */
	public boolean setVisibleIfCanMove(int type){
		// A tile that is already visible is left alone, so its fade-in is not restarted and the
		// caller gets false.
		if (visible){
			return false;
		}
		if (canMove(type)){
			visible = true;
			// Starting alpha and scale at 0 lets update() grow the tile in; at 0.05 per call it
			// takes about 20 updates to reach full size.
			alpha = 0f;
			scale = 0f;
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Flag if this square has these movements
	 * @param type
	 * @return
	 */
	public boolean canMove(int type){
		// True only when every bit of the requested type is also set on this tile, so a type of 0
		// always matches. Example: tile type 0b0101 matches 0b0100 but not 0b0110.
		if ((this.type & type) == type){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Draws this tile
	 * @param x
	 * @param y
	 */
	public void draw(float x, float y){
		//Check if the tile image exists and the tile is visible
		if (image != null && visible){
			//Draw image and vignette
			image.draw(x, y, 0f, 0f, 0f, 1, 1, alpha, scale, scale, 2f, 1.0f, 1.0f, 1.0f, false);		
			vignette.draw(x, y, 0f, 0f, 0f, 1, 1, 1f, 1f, 1f, 1.05f*2f, 1f, 1f, 1f, false);
		}else{
			//Draw vignette
			vignette.draw(x, y, 0f, 0f, 0f, 1, 1, 1f, 1f, 1f, 2f, 1f, 1f, 1f, false);
		}		
	}
	
	public void update(){	
		if (alpha < 1f){
			alpha += 0.05f;
			scale += 0.05f;
		}else{
			alpha = 1.0f;
			scale = 1f;
		}
	} 
	
	/**
	 * Fix the current tile to be set to this kind of movement
	 * @param type
	 */
	public void fixType(int type){
		// Bits are only added here; reset() is the only place that clears them.
		this.type = this.type | type;
	}
	
	/**
	 * Returns the type for this tile
	 * @return
	 */
	public int getType(){
		return type;
	}
	
	/**
	 * Sets visible or not
	 * @param visible
	 */
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	
	/**
	 * Returns if this tile is visible
	 * @return
	 */
	public boolean isVisible(){
		return visible;
	}

	public int getStageLooks() {
		return stageLooks;
	}

	public void setStageLooks(int stageLooks) {
		this.stageLooks = stageLooks;
	}

	public int getStageNumber() {
		return stageNumber;
	}

	public void setStageNumber(int stageNumber) {
		this.stageNumber = stageNumber;
	}

	/**
	 * Sets the game piece on the screen that is sitting on this board piece
	 * @param boardPieceObject
	 */
	public void setBoardPieceObject(GameObject boardPieceObject) {
		this.boardPieceObject = boardPieceObject;
	}
	
	/**Remove the board piece object so it can be added again for updates*/
	public void removeBoardPieceObject(){
		if (boardPieceObject != null){
			// The object is deactivated before the reference is dropped, since this tile no longer
			// holds it afterwards.
			boardPieceObject.active = false;
			boardPieceObject = null;
		}
	}

	/**
	 * Reset the board tile to an unused state
	 */
	public void reset() {
		type = 0;
		boardPieceObject = null;
		alpha = 1.0f;
		visible = false;
		image=null;;
	}
	
	/**
	 * Returns the save text for this board tile
	 * @return
	 */
	public String getSaveText(){
		// Field order must match the indices read in setData: type, alpha, visible, stageLooks,
		// stageNumber, one tile per line.
		StringBuilder save = new StringBuilder();
		save.append(type);
		save.append(";");
		save.append(alpha);
		save.append(";");
		save.append(visible);
		save.append(";");
		save.append(stageLooks);
		save.append(";");
		save.append(stageNumber);
		save.append("\n");
		return save.toString();
	}

	/**
	 * Needs at least five entries. Only the exact text "true", which is what getSaveText writes,
	 * makes the tile visible.
	 */
	public void setData(String[] tileData) {
		type = StaticHolder.resources.parseIntFromString(tileData[0]);
		alpha = StaticHolder.resources.parseFloatFromString(tileData[1]);
		visible = "true".equals(tileData[2]);
		stageLooks = StaticHolder.resources.parseIntFromString(tileData[3]);
		stageNumber = StaticHolder.resources.parseIntFromString(tileData[4]);
	}
	
}
