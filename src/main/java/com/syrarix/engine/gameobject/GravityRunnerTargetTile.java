package com.syrarix.engine.gameobject;

import com.syrarix.engine.background.Map;
import com.syrarix.engine.util.V2;

/**
 * GravityRunnerTargetTile uses a Tile as the surface to land/try
 * to stand on
 *
 */
public class GravityRunnerTargetTile implements GravityRunnerTarget {

	private Map map;
	float yDiff;
	int impactProperty;
	
	/**
	 * This must be called before any other method, since they all read map.
	 */
	public void setMap (Map map) {
		this.map = map;
	}
	
	@Override
	public boolean setStandingAtBottom(float x, float y) {
		// Casting to int truncates toward zero, so a negative coordinate maps to tile 0 rather
		// than -1.
		float xx = x/map.tileWidth;
		float yy = y/map.tileHeight;
		
		if ((int)yy == map.heightInTiles-1) { // if bottom row of map/platform
			return true;
		}
		
		// if standing on some platform that only kills you
		if (isOnlyDeadlyBelow ((int)xx, (int)yy, map)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns false as soon as a lower tile in the same column reports 1, meaning real ground
	 * still lies below.
	 */
	private boolean isOnlyDeadlyBelow (int xx, int yy, Map map) {
		for (int i = yy+1; i < map.heightInTiles; i++) {
			if (map.getTilePropertyForStandingLayer(xx, i, 1) == 1) {
				return false;
			}
		}
		
		return true;
	}

	@Override
	public int getImpactProperty(float x, float y) {
		
		float xx = x/map.tileWidth;
		float yy = y/map.tileHeight;
		
		return map.getTilePropertyFor(map.standingLayer, (int)xx, (int)yy);
	}

	@Override
	public float getYDiff(float y, V2 cameraPosition) {
		float yy = y/map.tileHeight;
		// Offset of y inside its tile row. For example, tileHeight 32 and y 70 give 6.
		return y-((int)yy*map.tileHeight);
	}

}
