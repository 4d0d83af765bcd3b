package com.syrarix.engine.input;

public class InputState{
	
	private WindowInputHelper input;
	public boolean[] buttons;
	
	private InputStateDifference inputStateDifference;
	
	public InputState(WindowInputHelper input) {
		this.input = input;
		buttons = new boolean[15];
		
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
		inputStateDifference.update(buttons, input.button);
		
		return inputStateDifference;
	}
	
	public void setButton(int button)
	{
		buttons[button] = input.isPressed(button);
	}
	
}
