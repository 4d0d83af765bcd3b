package com.syrarix.engine.input;

/**
 * Holds a time, button and value, mirroring RecordInput's fields.
 */
public class TimeButtonInputCombo {
	public int time;
	public int button;
	public boolean value;
}
