/*
 * Keeps a fixed-capacity list of layer numbers. canDrawShadow reports whether any listed layer has
 * a positive tile at a world position, and returns false when the list is empty.
 */
package com.syrarix.engine.background;

public class LayerList {
	
	private int[] layers;
	
	private int index = 0;
	
	public LayerList(int maxNumLayers) {
		this.layers = new int[maxNumLayers];
	}
	
	public void add(int layerNumber) {
		layers[index++] = layerNumber;
	}
	
	public boolean canDrawShadow(Map map, float worldX, float worldY) {
		
		for (int i = 0; i < index; i++) {
			if (map.getTileForWorldPosition(layers[i], worldX, worldY) > 0) {
				return true;
			}
		}
		return false;
	}
	
	public void clear() {
		index = 0;
	}
}
