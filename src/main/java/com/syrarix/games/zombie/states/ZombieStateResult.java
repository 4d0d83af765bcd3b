/*
 * Fixed-capacity list of int key/value pairs handed between states. reset rewinds without
 * clearing, and add appends, failing past capacity. get returns the first match or -1.
 */
package com.syrarix.games.zombie.states;

/**
 * Must be seeded with keys/values.
 *
 */
public class ZombieStateResult {
	private int[] resultKeys;
	private int[] resultValues;
	private int index;
	public ZombieStateResult(int size) {
		this.resultKeys = new int[size];
		this.resultValues = new int[size];
	}
	
	public void add(int key, int value) {
		this.resultKeys[this.index] = key;
		this.resultValues[this.index++] = value;
	}
	
	public void reset() {
		this.index = 0;
	}
	
	/**
	 * 
	 * @param key
	 * @return -1 if value not found.
	 */
	public int get(int key) {
		for(int i = 0; i < this.index; i++) {
			if(key == this.resultKeys[i]) {
				return this.resultValues[i];
			}
		}
		return -1;
	}

	/**
	 * Keys not yet added are ignored; set never appends.
	 */
	public void set(int key, int value) {
		for(int i = 0; i < this.index; i++) {
			if(key == this.resultKeys[i]) {
				this.resultValues[i] = value;
				return;
			}
		}
	}
}
