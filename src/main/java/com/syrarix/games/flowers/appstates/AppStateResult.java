package com.syrarix.games.flowers.appstates;

/**
 * The result handed from one AppState to the next: a small fixed-size
 * table of named values, declared with put.
 * A name that was never put reads as -1 (not set) and is not set by set.
 */
public class AppStateResult {
	private String[] resultNames;
	private int[] resultValues;
	/**
	 * Number of names put so far. A put beyond capacity throws ArrayIndexOutOfBoundsException, and
	 * with a duplicate name get and set use the first one.
	 */
	private int index;
	
	public AppStateResult(int capacity) {
		this.resultNames = new String[capacity];
		this.resultValues = new int[capacity];
	}
	
	public void put(String name, int value) {
		this.resultNames[this.index] = name;
		this.resultValues[this.index++] = value;
	}
	
	/**
	 * @return -1 if the name was never put.
	 */
	public int get(String name) {
		for (int i = 0; i < this.index; i++) {
			if (name.equals(this.resultNames[i])) {
				return this.resultValues[i];
			}
		}
		return -1;
	}
	
	public void set(String name, int value) {
		for (int i = 0; i < this.index; i++) {
			if (name.equals(this.resultNames[i])) {
				this.resultValues[i] = value;
				return;
			}
		}
	}
}
