/*
 * Turns the raw buttons, axes and POV hat of a libGDX Controller into the boolean button fields of
 * one InputAdapterImpl per player, under one of four fixed layouts chosen by the caller.
 * checkButtons is the entry point: for the given layout it calls a reader once per logical button.
 * The reader ORs the physical button with any stick, trigger or hat reading that should count as
 * that button, and a writer stores the result in the matching field. Because every listed button
 * is rewritten on each call, released buttons return to false. With debug printing on, it also
 * records the last seen input into public fields.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.controllers.mappings.Ouya;

public class KnownControllerMappings {
	/**
	 * Values accepted as controllerMap by checkButtons; any other value updates nothing except the
	 * debug fields.
	 */
	public static final int OUYA_MAPPING = 0;
	public static final int XBOX_MAPPING = 1;
	public static final int USB_GAMEPAD_MAPPING = 2;
	public static final int XBOX_ON_OUYA_MAPPING = 3;
	
	// Xbox on ouya
	private static final int XBOX_ON_OUYA_AXIS_LEFT_X 			= 6;
	/**
	 * Stick axis indices used in place of the Ouya library axes when an Xbox pad reports through
	 * the Ouya layout.
	 */
	private static final int XBOX_ON_OUYA_AXIS_LEFT_Y 			= 7;
	
	// Xbox usb
	private static final int XBOX_DPAD_UP  						= 920;
	/**
	 * Codes 920 to 925 sit far above the physical button indices used here, so they never collide
	 * with them in processKeysXbox; the reader still passes them to getButton and adds hat, stick
	 * or trigger readings on top.
	 */
	private static final int XBOX_DPAD_DOWN  					= 921;
	private static final int XBOX_DPAD_LEFT   					= 922;
	private static final int XBOX_DPAD_RIGHT  					= 923;
	private static final int XBOX_LEFT_TRIGGER					= 924;
	private static final int XBOX_RIGHT_TRIGGER					= 925;
	
	/**
	 * Both triggers read the same axis 4: the left one counts when it rises above 0.1 and the
	 * right one when it falls below -0.1. LB is also 4, but it is a button index, which is
	 * numbered separately from axes.
	 */
	private static final int XBOX_LEFT_TRIGGER_AXIS  			= 4;
	private static final int XBOX_RIGHT_TRIGGER_AXIS 			= 4;
	private static final int XBOX_BUTTON_LB  					= 4;
	private static final int XBOX_BUTTON_RB 					= 5;
	private static final int XBOX_BUTTON_A		 				= 0;
	private static final int XBOX_BUTTON_B		 				= 1;
	private static final int XBOX_BUTTON_X		 				= 2;
	private static final int XBOX_BUTTON_Y		 				= 3;
	private static final int XBOX_BUTTON_BACK		 			= 6;
	private static final int XBOX_BUTTON_START	 				= 7;
	/**
	 * The left stick's X is read from axis 1 and its Y from axis 0.
	 */
	private static final int XBOX_STICK_LEFT_X 					= 1;
	private static final int XBOX_STICK_LEFT_Y 					= 0;
	
	private static final int USB_GAMEPAD_BUTTON_SELECT	        = 8;
	private static final int USB_GAMEPAD_BUTTON_START		    = 9;
	private static final int USB_GAMEPAD_BUTTON_A	     		= 1;
	private static final int USB_GAMEPAD_BUTTON_B	     		= 2;
	
	private static final int USB_GAMEPAD_AXIS_X 				= 1;
	private static final int USB_GAMEPAD_AXIS_Y 				= 0;
	
	/**
	 * Same virtual codes as the Xbox d-pad; they only need to differ from the USB button numbers
	 * 1, 2, 8 and 9.
	 */
	private static final int USB_GAMEPAD_UP  			    	= 920;
	private static final int USB_GAMEPAD_DOWN  					= 921;
	private static final int USB_GAMEPAD_LEFT   				= 922;
	private static final int USB_GAMEPAD_RIGHT  				= 923;	
	
	/**
	 * One adapter per player, indexed by the player argument; the caller reads the fields this
	 * class writes.
	 */
	InputAdapterImpl[] inputAdapters;
	private boolean debugPrinting;
	
	public KnownControllerMappings(InputAdapterImpl[] inputAdapters, boolean debugPrinting)
	{
		this.inputAdapters = inputAdapters;
		this.debugPrinting = debugPrinting;
	}
	
	/**
	 * Meant to be called on each poll for each controller; player must be a valid index into
	 * inputAdapters, or an ArrayIndexOutOfBoundsException follows.
	 */
	public void checkButtons(Controller controller, int controllerMap, int player)
	{
		// Scans indices 0 to 1022 as both buttons and axes. Later indices overwrite earlier ones,
		// so the highest pressed button and the highest axis at least 0.1 from zero are kept.
		if (debugPrinting)
		{
			for (int i = 0; i < 1023; i++)
			{
				boolean action = controller.getButton(i);
				if (action)
				{
					lastButton = i;
					lastController = controller.getName();
				}
				
				float v = controller.getAxis(i);
				if (v >= 0.1f || v <= -0.1f)
				{
					lastAxisValue = controller.getAxis(i);
					lastAxis = i;
				}
			}
			
			// Only non-centre directions are recorded, so lastPovDir keeps the last direction
			// after the hat is released.
			if (controller.getPov(0) != PovDirection.center)
			{
				lastPovDir = controller.getPov(0).name();
			}
		}
		
		if (controllerMap == KnownControllerMappings.OUYA_MAPPING)
		{
			processKeysOuyaX(Ouya.BUTTON_DPAD_LEFT, controller, player);
			processKeysOuyaX(Ouya.BUTTON_DPAD_RIGHT, controller, player);
			processKeysOuyaX(Ouya.BUTTON_DPAD_UP, controller, player);
			processKeysOuyaX(Ouya.BUTTON_DPAD_DOWN, controller, player);
			processKeysOuyaX(Ouya.BUTTON_O, controller, player);
			processKeysOuyaX(Ouya.BUTTON_U, controller, player);
			processKeysOuyaX(Ouya.BUTTON_Y, controller, player);
			processKeysOuyaX(Ouya.BUTTON_A, controller, player);
			processKeysOuyaX(Ouya.BUTTON_L2, controller, player);
			processKeysOuyaX(Ouya.BUTTON_R2, controller, player);
			processKeysOuyaX(Ouya.BUTTON_L1, controller, player);
			processKeysOuyaX(Ouya.BUTTON_R1, controller, player);
		}
		else if (controllerMap == KnownControllerMappings.XBOX_ON_OUYA_MAPPING)
		{
			processKeysXboxOnOuya(Ouya.BUTTON_DPAD_LEFT, controller, player);
			processKeysXboxOnOuya(Ouya.BUTTON_DPAD_RIGHT, controller, player);
			processKeysXboxOnOuya(Ouya.BUTTON_DPAD_UP, controller, player);
			processKeysXboxOnOuya(Ouya.BUTTON_DPAD_DOWN, controller, player);
			processKeysOuyaX(Ouya.BUTTON_O, controller, player);
			processKeysOuyaX(Ouya.BUTTON_U, controller, player);
			processKeysOuyaX(Ouya.BUTTON_Y, controller, player);
			processKeysOuyaX(Ouya.BUTTON_A, controller, player);
			processKeysOuyaX(Ouya.BUTTON_L2, controller, player);
			processKeysOuyaX(Ouya.BUTTON_R2, controller, player);
			processKeysOuyaX(Ouya.BUTTON_L1, controller, player);
			processKeysOuyaX(Ouya.BUTTON_R1, controller, player);
		}
		else if (controllerMap == KnownControllerMappings.XBOX_MAPPING)
		{
			// The order does not matter, because each call writes a different adapter field.
			processKeysXboxX(XBOX_BUTTON_START, controller, player);
			processKeysXboxX(XBOX_DPAD_UP, controller, player);
			processKeysXboxX(XBOX_DPAD_DOWN, controller, player);
			processKeysXboxX(XBOX_DPAD_LEFT, controller, player);
			processKeysXboxX(XBOX_DPAD_RIGHT, controller, player);
			processKeysXboxX(XBOX_BUTTON_A, controller, player);
			processKeysXboxX(XBOX_BUTTON_B, controller, player);
			processKeysXboxX(XBOX_BUTTON_X, controller, player);
			processKeysXboxX(XBOX_BUTTON_Y, controller, player);
			processKeysXboxX(XBOX_BUTTON_LB, controller, player);
			processKeysXboxX(XBOX_BUTTON_RB, controller, player);
			processKeysXboxX(XBOX_LEFT_TRIGGER, controller, player);
			processKeysXboxX(XBOX_RIGHT_TRIGGER, controller, player);
		}
		else if (controllerMap == KnownControllerMappings.USB_GAMEPAD_MAPPING)
		{
			processKeysUSBGamedpadX(USB_GAMEPAD_BUTTON_START, controller, player);
			processKeysUSBGamedpadX(USB_GAMEPAD_BUTTON_SELECT, controller, player);
			processKeysUSBGamedpadX(USB_GAMEPAD_BUTTON_A, controller, player);
			processKeysUSBGamedpadX(USB_GAMEPAD_BUTTON_B, controller, player);
			processKeysUSBGamedpadX(USB_GAMEPAD_UP, controller, player);
			processKeysUSBGamedpadX(USB_GAMEPAD_DOWN, controller, player);
			processKeysUSBGamedpadX(USB_GAMEPAD_LEFT, controller, player);
			processKeysUSBGamedpadX(USB_GAMEPAD_RIGHT, controller, player);
		}
	}
	/**
	 * Up counts as held when button 920 reports pressed or the Y axis reads below -0.3, so a stick
	 * at -0.5 sets upButton; values between -0.3 and 0.3 count as centred.
	 */
	private void processKeysUSBGamedpadX(int button, Controller controller, int player)
	{
		boolean action = false;
		action = controller.getButton(button);
		
		if (button == USB_GAMEPAD_UP)
		{
			action |= controller.getAxis(USB_GAMEPAD_AXIS_Y) < -0.3f;
		}
		
		if (button == USB_GAMEPAD_DOWN)
		{
			action |= controller.getAxis(USB_GAMEPAD_AXIS_Y) > 0.3f;
		}
		
		if (button == USB_GAMEPAD_LEFT)
		{
			action |= controller.getAxis(USB_GAMEPAD_AXIS_X) < -0.3f;
		}
		
		if (button == USB_GAMEPAD_RIGHT)
		{
			action |= controller.getAxis(USB_GAMEPAD_AXIS_X) > 0.3f;
		}
		
		processKeysUSBGamedpad(button, action, player);
	}
	/**
	 * Returns whether the code is one of the eight mapped here, and callers ignore the result. The
	 * codes are distinct, so each call writes at most one field.
	 */
	private boolean processKeysUSBGamedpad(int keyCode, boolean action, int player)
	{
		if (keyCode == USB_GAMEPAD_BUTTON_START)
		{
			inputAdapters[player].startButton = action;
			return true;
		}
		else if (keyCode == USB_GAMEPAD_BUTTON_SELECT)
		{
			inputAdapters[player].backButton = action;
			return true;
		}
		else if (keyCode == USB_GAMEPAD_BUTTON_A)
		{
			inputAdapters[player].fireButton1 = action;
			return true;
		}
		else if (keyCode == USB_GAMEPAD_BUTTON_B)
		{
			inputAdapters[player].fireButton2 = action;
			return true;
		}
		else if (keyCode == USB_GAMEPAD_UP)
		{
			inputAdapters[player].upButton = action;
			return true;
		}
		else if (keyCode == USB_GAMEPAD_DOWN)
		{
			inputAdapters[player].downButton = action;
			return true;
		}
		else if (keyCode == USB_GAMEPAD_LEFT)
		{
			inputAdapters[player].leftButton = action;
			return true;
		}
		else if (keyCode == USB_GAMEPAD_RIGHT)
		{
			inputAdapters[player].rightButton = action;
			return true;
		}
		return false;
	}
	/**
	 * Each d-pad direction also accepts the two diagonal hat positions beside it, so northEast
	 * sets both up and right; the left stick past 0.3 counts as well.
	 */
	private void processKeysXboxX(int button, Controller controller, int player)
	{
		boolean action = false;
		action = controller.getButton(button);
		
		if (button == XBOX_DPAD_UP)
		{
			action |= controller.getPov(0) == PovDirection.north;
			action |= controller.getPov(0) == PovDirection.northEast;
			action |= controller.getPov(0) == PovDirection.northWest;
			
			action |= controller.getAxis(XBOX_STICK_LEFT_Y) < -0.3f;
		}
		
		if (button == XBOX_DPAD_DOWN)
		{
			action |= controller.getPov(0) == PovDirection.south;
			action |= controller.getPov(0) == PovDirection.southEast;
			action |= controller.getPov(0) == PovDirection.southWest;
			
			action |= controller.getAxis(XBOX_STICK_LEFT_Y) > 0.3f;
		}
		
		if (button == XBOX_DPAD_LEFT)
		{
			action |= controller.getPov(0) == PovDirection.west;
			action |= controller.getPov(0) == PovDirection.southWest;
			action |= controller.getPov(0) == PovDirection.northWest;
			
			action |= controller.getAxis(XBOX_STICK_LEFT_X) < -0.3f;
		}
		
		if (button == XBOX_DPAD_RIGHT)
		{
			action |= controller.getPov(0) == PovDirection.east;
			action |= controller.getPov(0) == PovDirection.northEast;
			action |= controller.getPov(0) == PovDirection.southEast;
			
			action |= controller.getAxis(XBOX_STICK_LEFT_X) > 0.3f;
		}
		
		if (button == XBOX_LEFT_TRIGGER)
		{
			action |= controller.getAxis(XBOX_LEFT_TRIGGER_AXIS) > 0.1;
		}
		if (button == XBOX_RIGHT_TRIGGER)
		{
			action |= controller.getAxis(XBOX_RIGHT_TRIGGER_AXIS) < -0.1;
		}		
		
		processKeysXbox(button, action, player);
	}
	/**
	 * A through Y go to fireButton1 to 4, LB and RB to 5 and 6, and the left and right triggers to
	 * 7 and 8.
	 */
	private boolean processKeysXbox(int keyCode, boolean action, int player)
	{
		if (keyCode == XBOX_DPAD_LEFT)
		{
			inputAdapters[player].leftButton = action;
			return true;
		}
		else if (keyCode == XBOX_DPAD_RIGHT)
		{
			inputAdapters[player].rightButton = action;
			return true;
		}
		else if (keyCode == XBOX_DPAD_UP)
		{
			inputAdapters[player].upButton = action;
			return true;
		}
		else if (keyCode == XBOX_DPAD_DOWN)
		{
			inputAdapters[player].downButton = action;
			return true;
		}
		else if (keyCode == XBOX_BUTTON_A)
		{
			inputAdapters[player].fireButton1 = action;
			return true;
		}
		else if (keyCode == XBOX_BUTTON_B)
		{
			inputAdapters[player].fireButton2 = action;
			return true;
		}
		else if (keyCode == XBOX_BUTTON_X)
		{
			inputAdapters[player].fireButton3 = action;
			return true;
		}
		else if (keyCode == XBOX_BUTTON_Y)
		{
			inputAdapters[player].fireButton4 = action;
			return true;
		}
		else if (keyCode == XBOX_BUTTON_LB)
		{
			inputAdapters[player].fireButton5 = action;
			return true;
		}
		else if (keyCode == XBOX_BUTTON_RB)
		{
			inputAdapters[player].fireButton6 = action;
			return true;
		}
		else if (keyCode == XBOX_LEFT_TRIGGER)
		{
			inputAdapters[player].fireButton7 = action;
			return true;
		}
		else if (keyCode == XBOX_RIGHT_TRIGGER)
		{
			inputAdapters[player].fireButton8 = action;
			return true;
		}
		else if (keyCode == XBOX_BUTTON_START)
		{
			inputAdapters[player].startButton = action;
			return true;
		}
		return false;
	}
	/**
	 * Same scheme as the Xbox reader, using the Ouya library's stick axes; L1 and R1 also count as
	 * pressed when the matching analogue trigger axis exceeds 0.1.
	 */
	private void processKeysOuyaX(int button, Controller controller, int player)
	{
		boolean action = false;
		action = controller.getButton(button);
		
		if (button == Ouya.BUTTON_DPAD_LEFT)
		{
			action |= controller.getAxis(Ouya.AXIS_LEFT_X) < -0.3;
		}
		
		if (button == Ouya.BUTTON_DPAD_RIGHT)
		{
			action |= controller.getAxis(Ouya.AXIS_LEFT_X) > 0.3;
		}
		
		if (button == Ouya.BUTTON_DPAD_UP)
		{
			action |= controller.getAxis(Ouya.AXIS_LEFT_Y) < -0.3;
		}
		
		if (button == Ouya.BUTTON_DPAD_DOWN)
		{
			action |= controller.getAxis(Ouya.AXIS_LEFT_Y) > 0.3;
		}
		
		if (button == Ouya.BUTTON_L1)
		{
			action |= controller.getAxis(Ouya.AXIS_LEFT_TRIGGER) > 0.1;
		}
		if (button == Ouya.BUTTON_R1)
		{
			action |= controller.getAxis(Ouya.AXIS_RIGHT_TRIGGER) > 0.1;
		}
		
		processKeysOuya(button, action, player);
	}
	/**
	 * Identical to processKeysOuyaX except that the four d-pad directions come from axes 6 and 7.
	 */
	private void processKeysXboxOnOuya(int button, Controller controller, int player)
	{
		boolean action = false;
		action = controller.getButton(button);
		
		if (button == Ouya.BUTTON_DPAD_LEFT)
		{
			action |= controller.getAxis(XBOX_ON_OUYA_AXIS_LEFT_X) < -0.3;
		}
		
		if (button == Ouya.BUTTON_DPAD_RIGHT)
		{
			action |= controller.getAxis(XBOX_ON_OUYA_AXIS_LEFT_X) > 0.3;
		}
		
		if (button == Ouya.BUTTON_DPAD_UP)
		{
			action |= controller.getAxis(XBOX_ON_OUYA_AXIS_LEFT_Y) < -0.3;
		}
		
		if (button == Ouya.BUTTON_DPAD_DOWN)
		{
			action |= controller.getAxis(XBOX_ON_OUYA_AXIS_LEFT_Y) > 0.3;
		}

		if (button == Ouya.BUTTON_L1)
		{
			action |= controller.getAxis(Ouya.AXIS_LEFT_TRIGGER) > 0.1;
		}
		if (button == Ouya.BUTTON_R1)
		{
			action |= controller.getAxis(Ouya.AXIS_RIGHT_TRIGGER) > 0.1;
		}
		
		processKeysOuya(button, action, player);
	}
	/**
	 * Writer shared by both Ouya layouts: O, A, U and Y go to fireButton1 to 4, L2 and R2 to 5 and
	 * 6, and L1 and R1 to 7 and 8; unknown codes write nothing and return false.
	 */
	private boolean processKeysOuya(int keyCode, boolean action, int player)
	{
		if (keyCode == Ouya.BUTTON_DPAD_LEFT)
		{
			inputAdapters[player].leftButton = action;
			return true;
		}
		else if (keyCode == Ouya.BUTTON_DPAD_RIGHT)
		{
			inputAdapters[player].rightButton = action;
			return true;
		}
		else if (keyCode == Ouya.BUTTON_DPAD_UP)
		{
			inputAdapters[player].upButton = action;
			return true;
		}
		else if (keyCode == Ouya.BUTTON_DPAD_DOWN)
		{
			inputAdapters[player].downButton = action;
			return true;
		}
		else if (keyCode == Ouya.BUTTON_O)
		{
			inputAdapters[player].fireButton1 = action;
			return true;
		}
		else if (keyCode == Ouya.BUTTON_A)
		{
			inputAdapters[player].fireButton2 = action;
			return true;
		}
		else if (keyCode == Ouya.BUTTON_U)
		{
			inputAdapters[player].fireButton3 = action;
			return true;
		}
		else if (keyCode == Ouya.BUTTON_Y)
		{
			inputAdapters[player].fireButton4 = action;
			return true;
		}
		else if (keyCode == Ouya.BUTTON_L2)
		{
			inputAdapters[player].fireButton5 = action;
			return true;
		}
		else if (keyCode == Ouya.BUTTON_R2)
		{
			inputAdapters[player].fireButton6 = action;
			return true;
		}
		else if (keyCode == Ouya.BUTTON_L1)
		{
			inputAdapters[player].fireButton7 = action;
			return true;
		}
		else if (keyCode == Ouya.BUTTON_R1)
		{
			inputAdapters[player].fireButton8 = action;
			return true;
		}
		return false;
	}
	
	/**
	 * Debug snapshot written by checkButtons only while debugPrinting is on; these fields are
	 * public and never read in this class.
	 */
	public String lastController = "none";
	public int lastButton = -1;
	/**
	 * Holds a fresh getAxis read of the same index, not the value that was just tested.
	 */
	public float lastAxisValue;
	public int lastAxis;
	public String lastPovDir;
}
