/*
 * Compares the pressed state of every button, as seen through a WindowInputHelper's rotation, with
 * a stored snapshot. setState stores the snapshot. getDifference rereads the helper and lists the
 * buttons that changed against it. getDifference does not update the snapshot, so repeated calls
 * keep measuring from the last setState.
 */
package com.syrarix.engine.input;

public class InputState{
	
	private WindowInputHelper input;
	public boolean[] buttons;
	private boolean[] current;
	
	private InputStateDifference inputStateDifference;
	
	public InputState(WindowInputHelper input) {
		this.input = input;
		buttons = new boolean[WindowInputHelper.NUM_BUTTONS];
		current = new boolean[buttons.length];
		
		inputStateDifference = new InputStateDifference(buttons.length);
		
	}
	
	public void setState()
	{
		for (int i=0;i<buttons.length;i++)
		{
			setButton(i);
		}
	}
	
	public InputStateDifference getDifference()
	{
		for (int i=0;i<current.length;i++)
		{
			current[i] = input.isPressed(i);
		}
		inputStateDifference.update(buttons, current);
		
		return inputStateDifference;
	}
	
	public void setButton(int button)
	{
		buttons[button] = input.isPressed(button);
	}
	
}
