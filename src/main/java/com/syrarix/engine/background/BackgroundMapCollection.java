/*
 * Registers background maps and tilesets by file name, ignoring repeated names and returning
 * stable indices. It forwards per-frame obstacle checks and layer drawing to a Map. Callers get a
 * Map through getMap and pass it back to update and draw, together with a tileset index from
 * addTileset. A missing map index resolves to a placeholder Map instead of null.
 */
package com.syrarix.engine.background;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.obstacles.ObstacleCollection;
import com.syrarix.engine.util.V2;

public class BackgroundMapCollection {

    private static final int MAX_NUM_MAPS = 100;
    private static final int MAX_NUM_TILESETS = 10;
    private String[] tileSetFilename;
    private Image2D[] tileSets;
    private AdapterCollection adapterCollection;
    private Map[] maps;
    private int currentMapIndex = 0;
    private int currentTilesetIndex = 0;
    /**
     * Truncated from the V2 floats in the constructor, for example 20.9 becomes 20. Each new Map
     * receives these values.
     */
    public int screenWidthInTiles;
    public int screenHeightInTiles;
    private EngineCallback engineCallback;
    private Map nullMap;

    public BackgroundMapCollection(EngineCallback ec, AdapterCollection ac, V2 screenSizeInTiles) {
        tileSetFilename = new String[MAX_NUM_TILESETS];
        tileSets = new Image2D[MAX_NUM_TILESETS];
        maps = new Map[MAX_NUM_MAPS];
        this.adapterCollection = ac;
        this.screenWidthInTiles = (int) screenSizeInTiles.x;
        this.screenHeightInTiles = (int) screenSizeInTiles.y;
        this.engineCallback = ec;
        //a Map instance is needed even if no maps are set in the game. This instance is returned by getMap().
        this.nullMap = new Map(ac.getResources(), "", 1, 1, ec);
    }

    /**
     * Linear search on filename, so a repeated name returns its earlier index without loading
     * again. A new name takes the next slot, up to MAX_NUM_MAPS. The 101st distinct name throws
     * ArrayIndexOutOfBoundsException.
     */
    public int addMap(String filename) {
        for (int i = 0; i < currentMapIndex; i++) {
            if (filename.equals(maps[i].filename)) {
                return i;
            }
        }
        maps[currentMapIndex++] = new Map(adapterCollection.getResources(), filename, screenWidthInTiles, screenHeightInTiles, engineCallback);
        return currentMapIndex - 1;
    }

    /**
     * Same scheme as addMap: the first call for a name creates the image through the factory, and
     * later calls return its index. There is room for MAX_NUM_TILESETS images.
     */
    public int addTileset(String filename) {
        for (int i = 0; i < currentTilesetIndex; i++) {
            if (filename.equals(tileSetFilename[i])) {
                return i;
            }
        }
        tileSetFilename[currentTilesetIndex] = filename;
        tileSets[currentTilesetIndex++] = adapterCollection.getImage2DFactory().create(filename);
        return currentTilesetIndex - 1;
    }

    /**
     * -1 or an empty slot gives nullMap. For example, with two maps added, getMap(5) finds null
     * and returns nullMap. An index below -1 or at or above MAX_NUM_MAPS throws.
     */
    public Map getMap(int mapIndex) {
        if (mapIndex != -1 && maps[mapIndex] != null) {
            return maps[mapIndex];
        }
        return nullMap;
    }

    /**
     * Delegates entirely to the map, which compares the camera position with its data and hands
     * obstacles to the handler.
     */
    public void update(Map map, V2 cameraPosition, ObstacleHandler obstacleHandler, ObstacleCollection obstacles) {
        map.checkAndAddObstacles(cameraPosition, obstacleHandler, obstacles);
    }

    /**
     * Draws layers in ascending index order, so higher layers are drawn after lower ones. Camera
     * coordinates are truncated to int and the third argument is always 0. tileSetIndex is used
     * without a range check.
     */
    public void draw(Map map, int tileSetIndex, V2 cameraPosition) {
        for (int i = 0; i < map.getNumLayers(); i++) {
            map.draw((int) cameraPosition.x, (int) cameraPosition.y, 0, i, tileSets[tileSetIndex]);
        }
    }
}
