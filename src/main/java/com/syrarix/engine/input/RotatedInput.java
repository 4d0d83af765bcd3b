/*
 * Maps the direction buttons through a controller rotation before reading a WindowInputHelper's
 * public state arrays. The constructor builds one table row per rotation, where
 * buttonConversion[rotation][requested direction] gives the direction index actually read. Indexes
 * from FIRE_1 upward, which covers the fire, start, back and touch buttons, pass straight through
 * unchanged.
 */
package com.syrarix.engine.input;

public class RotatedInput {
	
	public static final int NONE = 0;
	public static final int RIGHT = 1;
	public static final int RIGHT_180 = 2;
	public static final int LEFT = 3;
	
	private WindowInputHelper helper;
	
	private int[][] buttonConversion;
	
	public RotatedInput()
	{
		// Rows are indexed by the rotation constants NONE..LEFT (0-3), and columns by
		// WindowInputHelper's direction constants UP..RIGHT (0-3), so rotation must be in 0-3.
		buttonConversion = new int[4][];
		buttonConversion[NONE] = new int[4];
		buttonConversion[NONE][WindowInputHelper.LEFT] = WindowInputHelper.LEFT;
		buttonConversion[NONE][WindowInputHelper.RIGHT] = WindowInputHelper.RIGHT;
		buttonConversion[NONE][WindowInputHelper.UP] = WindowInputHelper.UP;
		buttonConversion[NONE][WindowInputHelper.DOWN] = WindowInputHelper.DOWN;
		
		buttonConversion[RIGHT] = new int[4];
		// With RIGHT rotation, a request for LEFT reads DOWN: buttonConversion[1][2] is 1.
		buttonConversion[RIGHT][WindowInputHelper.LEFT] = WindowInputHelper.DOWN;
		buttonConversion[RIGHT][WindowInputHelper.RIGHT] = WindowInputHelper.UP;
		buttonConversion[RIGHT][WindowInputHelper.UP] = WindowInputHelper.LEFT;
		buttonConversion[RIGHT][WindowInputHelper.DOWN] = WindowInputHelper.RIGHT;
		
		
		buttonConversion[LEFT] = new int[4];
		buttonConversion[LEFT][WindowInputHelper.LEFT] = WindowInputHelper.UP;
		buttonConversion[LEFT][WindowInputHelper.RIGHT] = WindowInputHelper.DOWN;
		buttonConversion[LEFT][WindowInputHelper.UP] = WindowInputHelper.RIGHT;
		buttonConversion[LEFT][WindowInputHelper.DOWN] = WindowInputHelper.LEFT;
		
		
		// A half turn swaps opposite directions, so UP reads DOWN and LEFT reads RIGHT.
		buttonConversion[RIGHT_180] = new int[4];
		buttonConversion[RIGHT_180][WindowInputHelper.LEFT] = WindowInputHelper.RIGHT;
		buttonConversion[RIGHT_180][WindowInputHelper.RIGHT] = WindowInputHelper.LEFT;
		buttonConversion[RIGHT_180][WindowInputHelper.UP] = WindowInputHelper.DOWN;
		buttonConversion[RIGHT_180][WindowInputHelper.DOWN] = WindowInputHelper.UP;
		
	}
	
	public boolean getRotatedPressed(WindowInputHelper helper, int button, int rotation)
	{
		// Indexes of FIRE_1 (4) and above skip the table, which holds only four entries per
		// rotation.
		if (button >= WindowInputHelper.FIRE_1) {
			return helper.button[button];
		}else{
			return helper.button[buttonConversion[rotation][button]];
		}
	}
	
	public boolean getRotatedUnrepeat(WindowInputHelper helper, int button, int rotation)
	{
		if (button >= WindowInputHelper.FIRE_1) {
			return helper.buttonUnrepeat[button];
		}else if (button >= 0){
			return helper.buttonUnrepeat[buttonConversion[rotation][button]];
		}else{
			return false;
		}
	}
	
}
