/*
 * Tracks the held state and the newly pressed state of fifteen buttons read from an InputAdapter.
 * Each update call polls the adapter once. It sets button to the held state, and sets
 * buttonUnrepeat true only on the call where a button goes from released to pressed. isPressed,
 * isPressedUnrepeated and getFirstPressedUnrepeatButton read through RotatedInput, so directions
 * follow the controller rotation while the arrays stay in unrotated order. The public arrays can
 * also be written directly, or through setButtonPressed, setButtonUnrepeat, set and
 * clearGamePlayButtons.
 */
package com.syrarix.engine.input;

import com.syrarix.engine.adapters.InputAdapter;
import com.syrarix.engine.util.V2;

public class WindowInputHelper {
	/**
	 * Length of both state arrays; indexes run 0-14, with SCREEN_TOUCH last.
	 */
	public static final int NUM_BUTTONS = 15;
	
	/**
	 * Returned by getFirstPressedUnrepeatButton when no button is newly pressed.
	 */
	public static final int NONE = -1;
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;
	
	/**
	 * RotatedInput rotates only indexes below FIRE_1, so the four directions must stay at 0-3.
	 */
	public static final int FIRE_1 = 4;
	public static final int FIRE_2 = 5;
	
	public static final int START = 6;
	public static final int BACK = 7;
	
	public static final int FIRE_3 = 8;
	public static final int FIRE_4 = 9;
	public static final int FIRE_5 = 10;
	public static final int FIRE_6 = 11;
	public static final int FIRE_7 = 12;
	public static final int FIRE_8 = 13;
	
	public static final int SCREEN_TOUCH = 14;
	
	/**
	 * OK and CANCEL share indexes with FIRE_1 and FIRE_2 and read the same state.
	 */
	public static final int OK = FIRE_1;
	public static final int CANCEL = FIRE_2;
	
	public boolean[] button;
	public boolean[] buttonUnrepeat;
	
	/**
	 * One of RotatedInput's NONE, RIGHT, RIGHT_180 or LEFT values; it starts at 0, which is NONE.
	 */
	private int rotation;
	
	private InputAdapter input;
	
	private RotatedInput rotated;
	
	public WindowInputHelper(InputAdapter input)
	{
		this.input = input;
		
		button = new boolean[NUM_BUTTONS];
		buttonUnrepeat = new boolean[NUM_BUTTONS];
		
		rotated = new RotatedInput();
	}
	
	public void setControllerRotation(int rotation)
	{
		this.rotation = rotation;
	}
	
	/**
	 * Scans in index order, so when UP and FIRE_1 are both newly pressed it returns UP (0). The
	 * result is the requested index, before rotation.
	 */
	public int getFirstPressedUnrepeatButton()
	{
		for (int i=0;i<NUM_BUTTONS;i++)
		{
			if(rotated.getRotatedUnrepeat(this, i, rotation))
				return i;
		}
		return NONE;
	}
	
	public boolean isPressedUnrepeated(int button)
	{
		return rotated.getRotatedUnrepeat(this, button, rotation);
	}
	
	public boolean isPressed(int button)
	{
		return rotated.getRotatedPressed(this, button, rotation);
	}
	
	
	
	public V2 getLastTouch()
	{
		return input.getLastTouch();
	}
	
	public void clearGamePlayButtons()
	{
		clearArray(button);
		clearArray(buttonUnrepeat);
	}
	
	/**
	 * START and BACK are not cleared here, so they keep their state.
	 */
	private void clearArray(boolean[] arr)
	{
		arr[LEFT] = false;
		arr[RIGHT] = false;
		arr[UP] = false;
		arr[DOWN] = false;
		arr[FIRE_1] = false;
		arr[FIRE_2] = false;
		arr[FIRE_3] = false;
		arr[FIRE_4] = false;
		arr[FIRE_5] = false;
		arr[FIRE_6] = false;
		arr[FIRE_7] = false;
		arr[FIRE_8] = false;
		arr[SCREEN_TOUCH] = false;
	}
	
	public void update()
	{
		update(input);
	}
	
	/**
	 * This overload can poll a different adapter, such as a playback adapter, without replacing
	 * the one stored by the constructor.
	 */
	public void update(InputAdapter input)
	{
		
		// Every button follows the same edge pattern. If a button is held for three calls, the
		// first call sets button and buttonUnrepeat true. The second and third clear
		// buttonUnrepeat and leave button true, and release clears both. Because the check reads
		// button, a button already marked pressed through setButtonPressed or set gives no
		// unrepeat edge.
		if (input.getLeftButton())
		{
			buttonUnrepeat[LEFT]=false;
			if (!button[LEFT])
			{
				buttonUnrepeat[LEFT]=true;
				button[LEFT]=true;
			}
		}else{
			button[LEFT]=false;
			buttonUnrepeat[LEFT]=false;
		}
		if (input.getRightButton())
		{
			buttonUnrepeat[RIGHT]=false;
			if (!button[RIGHT])
			{
				buttonUnrepeat[RIGHT]=true;
				button[RIGHT]=true;
			}
		}else{
			button[RIGHT]=false;
			buttonUnrepeat[RIGHT]=false;
		}
		if (input.getUpButton())
		{
			buttonUnrepeat[UP]=false;
			if (!button[UP])
			{
				buttonUnrepeat[UP]=true;
				button[UP]=true;
			}
		}else{
			button[UP]=false;
			buttonUnrepeat[UP]=false;
		}
		if (input.getDownButton())
		{
			buttonUnrepeat[DOWN]=false;
			if (!button[DOWN])
			{
				buttonUnrepeat[DOWN]=true;
				button[DOWN]=true;
			}
		}else{
			button[DOWN]=false;
			buttonUnrepeat[DOWN]=false;
		}
		
		if (input.getFireButton1())
		{
			buttonUnrepeat[FIRE_1] = false;
			if (!button[FIRE_1])
			{
				buttonUnrepeat[FIRE_1] = true;
				button[FIRE_1] = true;
			}
		}else{
			buttonUnrepeat[FIRE_1] = false;
			button[FIRE_1] = false;
		}
		if (input.getFireButton2())
		{
			buttonUnrepeat[FIRE_2] = false;
			if (!button[FIRE_2])
			{
				buttonUnrepeat[FIRE_2] = true;
				button[FIRE_2] = true;
			}
		}else{
			buttonUnrepeat[FIRE_2] = false;
			button[FIRE_2] = false;
		}
		
		if (input.getStartButton())
		{
			buttonUnrepeat[START] = false;
			if (!button[START])
			{
				buttonUnrepeat[START] = true;
				button[START] = true;
			}
		}else{
			buttonUnrepeat[START] = false;
			button[START] = false;
		}
		if (input.getBackButton())
		{
			buttonUnrepeat[BACK] = false;
			if (!button[BACK])
			{
				buttonUnrepeat[BACK] = true;
				button[BACK] = true;
			}
		}else{
			buttonUnrepeat[BACK] = false;
			button[BACK] = false;
		}
		
		if (input.getFireButton3())
		{
			buttonUnrepeat[FIRE_3] = false;
			if (!button[FIRE_3])
			{
				buttonUnrepeat[FIRE_3] = true;
				button[FIRE_3] = true;
			}
		}else{
			buttonUnrepeat[FIRE_3] = false;
			button[FIRE_3] = false;
		}
		
		if (input.getFireButton4())
		{
			buttonUnrepeat[FIRE_4] = false;
			if (!button[FIRE_4])
			{
				buttonUnrepeat[FIRE_4] = true;
				button[FIRE_4] = true;
			}
		}else{
			buttonUnrepeat[FIRE_4] = false;
			button[FIRE_4] = false;
		}
		
		if (input.getFireButton5())
		{
			buttonUnrepeat[FIRE_5] = false;
			if (!button[FIRE_5])
			{
				buttonUnrepeat[FIRE_5] = true;
				button[FIRE_5] = true;
			}
		}else{
			buttonUnrepeat[FIRE_5] = false;
			button[FIRE_5] = false;
		}
		
		if (input.getFireButton6())
		{
			buttonUnrepeat[FIRE_6] = false;
			if (!button[FIRE_6])
			{
				buttonUnrepeat[FIRE_6] = true;
				button[FIRE_6] = true;
			}
		}else{
			buttonUnrepeat[FIRE_6] = false;
			button[FIRE_6] = false;
		}
		
		if (input.getFireButton7())
		{
			buttonUnrepeat[FIRE_7] = false;
			if (!button[FIRE_7])
			{
				buttonUnrepeat[FIRE_7] = true;
				button[FIRE_7] = true;
			}
		}else{
			buttonUnrepeat[FIRE_7] = false;
			button[FIRE_7] = false;
		}
		
		if (input.getFireButton8())
		{
			buttonUnrepeat[FIRE_8] = false;
			if (!button[FIRE_8])
			{
				buttonUnrepeat[FIRE_8] = true;
				button[FIRE_8] = true;
			}
		}else{
			buttonUnrepeat[FIRE_8] = false;
			button[FIRE_8] = false;
		}
		
		
		// Touch uses the adapter's getTouched flag and the same edge pattern as the buttons.
		if (input.getTouched())
		{
			buttonUnrepeat[SCREEN_TOUCH]=false;
			if (!button[SCREEN_TOUCH])
			{
				buttonUnrepeat[SCREEN_TOUCH]=true;
				button[SCREEN_TOUCH]=true;
			}
		}else{
			button[SCREEN_TOUCH]=false;
			buttonUnrepeat[SCREEN_TOUCH]=false;
		}
	}
	
	/**
	 * Writes the raw array index, with no rotation applied.
	 */
	public void setButtonPressed(int button, boolean pressed)
	{
		this.button[button] = pressed;
	}
	
	public void setButtonUnrepeat(int button, boolean unrepeat)
	{
		this.buttonUnrepeat[button] = unrepeat;
	}
	
	/**
	 * Copies both state arrays from another helper; its rotation and adapter are not copied.
	 */
	public void set(WindowInputHelper inputHelper)
	{
		for (int i=0;i<NUM_BUTTONS;i++)
		{
			this.button[i] = inputHelper.button[i];
			this.buttonUnrepeat[i] = inputHelper.buttonUnrepeat[i];
		}
	}
	
}
