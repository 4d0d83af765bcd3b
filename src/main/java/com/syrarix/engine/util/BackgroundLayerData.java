/*
 * Plain holder for one background layer's index, two-int position, alpha and colour.
 */
package com.syrarix.engine.util;

public class BackgroundLayerData {
	public int layerIndex;
	public int[] pos;
	public float alpha;
	public EngineColor color = new EngineColor();
	
	public BackgroundLayerData() {
		pos = new int[2];
	}
}
