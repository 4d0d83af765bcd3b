/*
 * Loads a layered tile map from a resource stream and draws the visible part of a layer with
 * parallax offsets and optional edge wrapping. It also answers tile and property lookups by tile
 * or world coordinates and places obstacles from one chosen layer. The map is indexed
 * [layer][x][y]; tile ids 0 and 1 are never drawn, and other ids minus one index the property
 * arrays and the tileset. The draw, world-position and obstacle methods index layerProperties by
 * layer, so setlayerProperties must be called first. backgroundLayerData and position are scratch
 * objects that every draw or obstacle pass overwrites.
 */
package com.syrarix.engine.background;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.obstacles.ObstacleCollection;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V2int;
import com.syrarix.engine.util.ZSortStrategy;

public class Map{
	/**
	 * Property bit flags; getTilePropertyForStandingLayer masks a tile's property with one of
	 * them. Property codes 8 and 16, read in the constructor, mark tiles that carry an int value
	 * or a text value.
	 */
	public static final int EMPTY_TILE = 0;
	public static final int STAND_TILE = 1;
	public static final int DIE_TILE = 2;
	public static final int STOP_TILE = 4;
	public static final int WATER_TILE = 32;
	public static final int NO_OBSTACLE_LAYER = -1;
	/**
	 * Direction and edge values passed to repeatEdge.
	 */
	public static final int HORIZONTAL=1;
	public static final int VERTICAL=2;
	public static final int START=1;
	public static final int END=2;
	
	/** Tile ids of every layer, indexed [layer][x][y] */
									public int [][][] map = null;
	/** Count of tiles we can show on our screen comfortably at a time */														 
																		public int screenWidthInTiles;
	/** Count of tiles we can show on our screen comfortably at a time */																							 
																		public int screenHeightInTiles;
																		public int tileWidth;
																		public int tileHeight;
																		public LayerProperties [] layerProperties = new LayerProperties[0];
																		public int widthInTiles;
																		public int heightInTiles;
																		/**
																		 * getTilePropertyForStandingLayer reads this layer
																		 * directly, without checking it against the layer
																		 * count.
																		 */
																		public int standingLayer=3;
	public String filename;
	
	/**
	 * Parallel arrays indexed by tile id minus one. A tile's int value is filled only for code 8
	 * and its text only for code 16; other entries stay 0 or null.
	 */
	public int[] tileProperties;
	public int[] tilePropertyValues0;
	public String[] tilePropertyValuesAsText;
	
	/**
	 * Filled at the end of the constructor, so it stays (0,0) when no file is loaded.
	 */
	private V2 backgroundSize = new V2();
	public EngineCallback engineCallback;
	
	private BackgroundLayerData backgroundLayerData = new BackgroundLayerData();
	private V2 position = new V2();
	
	public Map(Resources resources, String filename, int screenWidthInTiles, int screenHeightInTiles, EngineCallback engineCallback){
		tmpPos = new V2();
		this.engineCallback = engineCallback;
		this.filename = filename;
		// With an empty name, map stays null and the screen sizes stay 0; the query methods that
		// test map == null then return EMPTY_TILE.
		if("".equals(filename)){
			//Nothing will be drawn, only the tile size is needed
			tileWidth = 1;
			tileHeight = 1;
			return;
		}
		
		// Stream layout: width, height, tile width, tile height, layer count, every layer's tile
		// ids, then the tile property table.
		Stream stream = resources.startStream(filename);
		
		widthInTiles = stream.readInt();
		heightInTiles = stream.readInt();
		tileWidth = stream.readInt();
		tileHeight = stream.readInt();
		
		int numLayers = stream.readInt();
		map = new int [numLayers][][];
		
		//Initialize map array
		for(int layer=0; layer<numLayers; layer++){
			map[layer] = new int[widthInTiles][];
			for(int x=0; x<widthInTiles; x++){
				map[layer][x] = new int[heightInTiles];
			}
		}
		// Tile ids are read row by row (y outer, x inner) but stored as [x][y].
		for(int layer=0; layer<numLayers; layer++){
			for(int y=0; y<heightInTiles; y++){
				for(int x=0; x<widthInTiles; x++){
					map[layer][x][y] = stream.readInt();
				}
			}
		}
		
		//Tile properties:
		int numTileProperties = stream.readInt();
		tileProperties = new int[numTileProperties];
		tilePropertyValues0 = new int[numTileProperties];
		tilePropertyValuesAsText = new String[numTileProperties];
		
		// Each entry is a code; code 8 is followed by an int, code 16 by a string, and any other
		// code has no payload.
		for(int tileProperty=0; tileProperty<numTileProperties; tileProperty++){
			tileProperties[tileProperty] = stream.readInt();
			if(tileProperties[tileProperty] == 8){
				tilePropertyValues0[tileProperty] = stream.readInt();
			}
			else if(tileProperties[tileProperty] == 16){
				tilePropertyValuesAsText[tileProperty] = stream.readString();
			}
		}
		
		stream.close();
		
		this.screenWidthInTiles = screenWidthInTiles;
		this.screenHeightInTiles = screenHeightInTiles;
		// getWidth and getHeight read map[0], so a loaded file needs at least one layer.
		backgroundSize.x = getWidth();
		backgroundSize.y = getHeight();
	}
	
	private void setBackgroundLayerData(int xx, int yy, int layer){
		
		// Parallax: a multiplicator of 0.5 turns x 100 into 50; the compound assignment truncates
		// the float product back to int.
		xx *= layerProperties[layer].positionMultiplicatorX;
		yy *= layerProperties[layer].positionMultiplicatorY;
		
		backgroundLayerData.pos[0] = xx;
		backgroundLayerData.pos[1] = yy;
		backgroundLayerData.layerIndex = layer;
		backgroundLayerData.alpha = 1;
		backgroundLayerData.color.r = 1;
		backgroundLayerData.color.g = 1;
		backgroundLayerData.color.b = 1;
	}
	
	/**
	 * Draws the visible tiles of a layer.
	 * @param xx x position of the background
	 * @param yy y position of the background
	 * @param z base z value, the layer's z is added
	 * @param layer index of the layer to draw
	 * @param tileSet image holding the tiles
	 */
	public void draw(int xx, int yy, float z, int layer, Image2D tileSet){
		setBackgroundLayerData(xx, yy, layer);
		// The callback can skip the layer, and it sees the data before drawing, so the position is
		// read back from it afterwards.
		if(!engineCallback.willDrawLayer(backgroundLayerData)){
			return;
		}
		xx = backgroundLayerData.pos[0];
		yy = backgroundLayerData.pos[1];

		
		// Example with tileWidth 16 and xx -10: the division gives 0 and the modulo gives -10, and
		// the fix below turns that into xStart -1 and xx 6, so tile -1 is drawn at -6.
		int xStart = xx/tileWidth;
		int yStart = yy/tileHeight;

		xx %= tileWidth;
		yy %= tileHeight;

		//We have to do this because when xx is negative, the modulo can still be negative.
		if(xx < 0){
			xStart--;
			xx += tileWidth;
		}
		if(yy < 0){
			yStart--;
			yy += tileHeight;
		}
		
		// One extra row and column covers the partly visible tiles at both screen edges.
		for(int y=yStart; y<yStart+screenHeightInTiles+1; y++){
			for(int x=xStart; x<xStart+screenWidthInTiles+1; x++){
				position.x = -xx + (x-xStart)*tileWidth;
				position.y = -yy + (y-yStart)*tileHeight;
				
				// The layer's own z is added to the base z.
				draw(position, x, y, z+layerProperties[layer].z, layer, tileSet, backgroundLayerData.alpha, backgroundLayerData.color);
			}
		}
	}
	

	private ZSortStrategy zSortStrategy = null;
	private int zSortStrategyLayer;
	/**
	 * On the chosen layer, tiles with property code 8 get their z from the strategy instead of the
	 * layer z.
	 */
	public void activateZSort(ZSortStrategy zSortStrategy, int zSortStrategyLayer){
		this.zSortStrategy = zSortStrategy;
		this.zSortStrategyLayer = zSortStrategyLayer;
	}
	
	/**
	 * Scratch vector reused for the z-sort lookup.
	 */
	V2 tmpPos;
	
	/**
	 * Draws a single tile, wrapping the coordinates for repeating edges.
	 */
	private void draw(V2 position, int x, int y, float z, int layer, Image2D tileSet, float alpha, EngineColor color){
		//Bounds check
		if(x<0||x>=map[0].length){
			if(direction != HORIZONTAL){
				return;
			}
			
			// Wrapping the start maps negative columns into the first numTiles columns: with
			// numTiles 4, x -1 becomes 3, -4 becomes 0 and -5 becomes 3.
			if(x<0 && edge == START){
				if(x <= -numTiles){
					x += numTiles*(1+(-x-1)/numTiles);
				}
				else{
					x += numTiles*(1+-x/numTiles);
				}
			}
			else{
				// Wrapping the end maps columns past the width into the last numTiles columns:
				// with width 10 and numTiles 4, x 10 becomes 6, 13 becomes 9 and 14 becomes 6.
				if(x<map[0].length || edge != END){
					return;
				}
				x -= numTiles*(1+(x-map[0].length)/numTiles);
			}
		}
		// Same wrapping as for x, applied to rows when the vertical direction is set.
		if(y<0||y>=map[0][0].length){
			if(direction != VERTICAL){
				return;
			}
			
			if(y<0 && edge == START){
				if(y <= -numTiles){
					y += numTiles*(1+(-y-1)/numTiles);
				}
				else{
					y += numTiles*(1+-y/numTiles);
				}
			}
			else{
				if(y<map[0][0].length || edge != END){
					return;
				}
				y -= numTiles*(1+(y-map[0][0].length)/numTiles);
			}
		}
		
		
		
		int gid = map[layer][x][y]-1;
		if(gid <= 0){
			return;
		}
		// The sort point lies 16 pixels below the tile's top plus the tile's own int value.
		if(tileProperties[gid] == 8 && zSortStrategy != null && zSortStrategyLayer == layer){
			tmpPos.x = position.x;
			tmpPos.y = position.y+16;
			tmpPos.y += tilePropertyValues0[gid];
			z = zSortStrategy.getZFor(tmpPos);
		}
		// ss is the number of tile columns in the tileset; with a 256-pixel-wide set and 16-pixel
		// tiles ss is 16, so gid 37 is taken from column 5, row 2.
		int ss = tileSet.getWidth()/tileWidth;
		int sx = gid % ss; 
		int sy = gid / ss;
		tileSet.draw(position.x, position.y, z, sx*tileWidth, sy*tileHeight, tileWidth, tileHeight, color.r, color.g, color.b, alpha);
	}

	public void setlayerProperties(LayerProperties[] layerProperties) {
		this.layerProperties = layerProperties;
	}
	/**
	 * Counts the layers given in layerProperties, not the layers read from the file.
	 */
	public int getNumLayers(){
		return layerProperties.length;
	}

	public int getWidth() {
		return tileWidth*map[0].length;
	}
	public int getTileWidth() {
		return tileWidth;
	}
	public int getHeight() {
		return tileHeight*map[0][0].length;
	}
	public int getTileHeight() {
		return tileHeight;
	}
	
	/**
	 * Out-of-range coordinates are clamped to the nearest edge tile, so x -3 reads column 0.
	 */
	public int getTileFor(int layer, int x, int y){
		if(x<0){
			x=0;
		}
		if(x>=map[0].length){
			x=map[0].length-1;
		}
		if(y<0){
			y=0;
		}
		if(y>=map[0][0].length){
			y=map[0][0].length-1;
		}
		
		return map[layer][x][y];
	}
	
	public int getTileForWorldPosition(int layer, float x, float y){
		// Undoes the parallax: the background position is subtracted, then added back scaled. With
		// background x 100 and multiplicator 0.5, world x 300 becomes 250.
		float xxx = x-engineCallback.getBackgroundPosition().x + engineCallback.getBackgroundPosition().x*layerProperties[layer].positionMultiplicatorX;
		float yyy = y-engineCallback.getBackgroundPosition().y + engineCallback.getBackgroundPosition().y*layerProperties[layer].positionMultiplicatorY;
		
		float xx = xxx/tileWidth;
		float yy = yyy/tileHeight;
		return getTileFor(layer, (int)xx, (int)yy);
	}
	
	public int getTilePropertyWithWorldPosition(int layer, float x, float y){
		// Layers without properties report no property.
		if(layer >= layerProperties.length){
			return 0;
		}
		
		float xxx = x-engineCallback.getBackgroundPosition().x + engineCallback.getBackgroundPosition().x*layerProperties[layer].positionMultiplicatorX;
		float yyy = y-engineCallback.getBackgroundPosition().y + engineCallback.getBackgroundPosition().y*layerProperties[layer].positionMultiplicatorY;
		
		float xx = xxx/tileWidth;
		float yy = yyy/tileHeight;
		return getTilePropertyFor(layer, (int)xx, (int)yy);
	}
	
	public int getTilePropertyFor(int layer, int x, int y){
		if(map == null){
			return EMPTY_TILE;
		}	
		if(layer >= map.length){
			return EMPTY_TILE;
		}		
		if(x<0||x>=map[0].length){
			return EMPTY_TILE;
		}
		if(y<0||y>=map[0][0].length){
			return EMPTY_TILE;
		}
		int tile = map[layer][x][y];
		// Ids 0 and 1 both count as empty here, the same as in draw.
		if(tile<=1){
			return EMPTY_TILE;
		}
		return tileProperties[tile-1];
	}
	
	public int getTilePropertyValueFor(int layer, int x, int y){
		if(map == null){
			return EMPTY_TILE;
		}	
		if(layer >= map.length){
			return EMPTY_TILE;
		}		
		if(x<0||x>=map[0].length){
			return EMPTY_TILE;
		}
		if(y<0||y>=map[0][0].length){
			return EMPTY_TILE;
		}
		int tile = map[layer][x][y];
		if(tile<=1){
			return EMPTY_TILE;
		}
		// Gives 0 for tiles whose code is not 8, because that entry was never set.
		return tilePropertyValues0[tile-1];
	}
	
	public int getTilePropertyForStandingLayerWithWorldPosition(float x, float y, int tileProperty){
		// Takes the world coordinates as they are, with no background or parallax offset.
		float xx = x/tileWidth;
		float yy = y/tileHeight;
		return getTilePropertyForStandingLayer((int)xx, (int)yy, tileProperty);
	}
	
	public int getTilePropertyForStandingLayer(int x, int y, int tileProperty){
		if(map == null){
			return EMPTY_TILE;
		}
		if(x<0||x>=map[0].length){
			return EMPTY_TILE;
		}
		if(y<0||y>=map[0][0].length){
			return EMPTY_TILE;
		}
		int tile = map[standingLayer][x][y];
		// Only id 0 counts as empty here, so id 1 reads tileProperties[0]. The mask gives back the
		// requested flag if it is set and 0 otherwise.
		if(tile==EMPTY_TILE){
			return EMPTY_TILE;
		}
		return tileProperties[tile-1]&tileProperty;
	}
	

	/**
	 * 
	 * @param xPosition
	 * @return	The y position of the top of the lowest standable tile in that column, or -1 if there is none
	 */
	public float getLowestStandableForXPosition(float xPosition) {
		int yy;
		// result tracks the top pixel of row yy while the scan moves up from the bottom row, so
		// the first match is the lowest one; the loop stops before row 0.
		float result = (heightInTiles-1)*tileHeight;
		
		int xx = (int)xPosition/tileWidth;
		for(yy=heightInTiles-1; yy>0; yy--){
			if(getTilePropertyForStandingLayer(xx, yy, STAND_TILE) == STAND_TILE){
				return result;
			}
			result -= tileHeight;
		}
		return -1;
	}

	public void fillArea(int layer, V2int pos, V2int size, int tileNumber) {
		
		// The fill is clipped only at the right and bottom edges of the map.
		for(int x=pos.x; x<pos.x+size.x && x<widthInTiles; x++){
			for(int y=pos.y; y<pos.y+size.y && y<heightInTiles; y++){
				
				map[layer][x][y] = tileNumber;
			}
		}
	}
	
	/**
	 * Copies tile ids within the same rectangle from one layer to another; no clipping is applied.
	 */
	public void copyArea(int fromLayer, int toLayer, V2int pos, V2int size){
		for(int x=pos.x; x<pos.x+size.x; x++){
			for(int y=pos.y; y<pos.y+size.y; y++){
				
				map[toLayer][x][y] = map[fromLayer][x][y];
			}
		}
	}

	public V2 getBackgroundSize() {
		return backgroundSize;
	}

	/**
	 * NO_OBSTACLE_LAYER switches obstacle placement off.
	 */
	private int obstacleLayer = NO_OBSTACLE_LAYER; 
	public void setObstacleLayer(int layer) {
		obstacleLayer = layer;
	}

	public void checkAndAddObstacles(V2 cameraPosition, ObstacleHandler obstacleHandler, ObstacleCollection obstacles) {
		if(obstacleLayer == NO_OBSTACLE_LAYER){
			return;
		}
		
		// Uses the camera position with the obstacle layer's parallax, the same way draw does.
		setBackgroundLayerData((int)cameraPosition.x, (int)cameraPosition.y, obstacleLayer);
		int xx = backgroundLayerData.pos[0];
		int yy = backgroundLayerData.pos[1];
		
		int xStart = xx/tileWidth;
		int yStart = yy/tileHeight;

		xx %= tileWidth;
		yy %= tileHeight;
	
		for(int y=yStart; y<yStart+screenHeightInTiles+1; y++){
			for(int x=xStart; x<xStart+screenWidthInTiles+1; x++){
				// Screen-relative position of the tile; it is passed to the obstacle handler.
				position.x = -xx + (x-xStart)*tileWidth;
				position.y = -yy + (y-yStart)*tileHeight;
				
				checkAndAddObstacle(position, x, y, obstacleHandler, obstacleLayer, obstacles);
			}
		}
	}

	private void checkAndAddObstacle(V2 position, int x, int y, ObstacleHandler obstacleHandler, int obstacleLayer, ObstacleCollection obstacles) {
		if(x<0||x>=map[0].length){
			return;
		}
		if(y<0||y>=map[0][0].length){
			return;
		}
		
		int gid = map[obstacleLayer][x][y]-1;
		if(gid <= 0){
			return;
		}
		
		// Tiles with code 16 name their obstacle through their text value.
		if(tileProperties[gid] == 16){
			obstacleHandler.add(position, obstacles.get(tilePropertyValuesAsText[gid]));
		}
	}

	/**
	 * Set the tileNumber of a pos on x/y coordinates.
	 * @param xx 
	 * @param yy
	 * @param tileNumber
	 */
	public void setTile(int layer, int xx, int yy, int tileNumber) {
		map[layer][xx][yy] = tileNumber;
	}

	private int edge;
	private int direction;
	private int numTiles;
	/**
	 * Sets the wrapping that draw applies; only one direction and one edge are active at a time,
	 * and numTiles is the size of the repeated strip.
	 */
	public void repeatEdge(int edge, int direction, int numTiles) {
		this.edge = edge;
		this.direction = direction;
		this.numTiles = numTiles;
	}
}
