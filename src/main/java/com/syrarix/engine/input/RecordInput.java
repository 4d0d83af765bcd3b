/*
 * One recorded input event: its time, button index and new pressed state.
 */
package com.syrarix.engine.input;

public class RecordInput {

	public int time;
	public int button;
	public boolean value;
	
	
}
