/*
 * Mutable slot for one floating text, reused by EventTextHandler's fixed pool.
 */
package com.syrarix.games;

public class EventText {

	public boolean active = false;
	
	public float x;
	public float y;
	
	public int textIndex;
	
	public float scale;
	public float alpha;
	public boolean integer;
	
}
