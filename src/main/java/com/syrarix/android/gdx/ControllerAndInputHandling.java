/*
 * Gathers keyboard, touch and game-controller input into two InputAdapterImpl objects, one per
 * player. Up to four controllers occupy slots in controllers, each with a mapping number chosen
 * from its name. A player is bound to a slot the first time that controller sends a button or axis
 * event, and checkButtons then polls each bound slot through KnownControllerMappings. Keyboard and
 * touch always feed player 0. create must run before any event arrives because it builds both
 * adapters and registers this object, and setScale must run before touches, since the scale fields
 * start at 0.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerAdapter;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.mappings.Ouya;

public class ControllerAndInputHandling implements InputProcessor {
	
	private KnownControllerMappings KCP;
	
	public Controller[] controllers;

	/**
	 * Mapping number for each slot, indexed like controllers.
	 */
	private int[] controllerMap;
	/**
	 * Index is the player (0 or 1) and value is the controller slot bound to it, or -1 when that
	 * player is free.
	 */
	private int[] usedControllerIndex;
	
	/**
	 * Both entries stay null until create runs.
	 */
	public InputAdapterImpl[] inputAdapters = new InputAdapterImpl[2];
	
	private boolean shouldQuit;
	
	/**
	 * While true, an escape press does not request quit; the next escape release clears it.
	 */
	public boolean waitForEscUp;
	
	private boolean runningOnMojo;
	
	/**
	 * Set only on key release, so it reports the last key let go.
	 */
	private int lastKeyCode;
	
	private float scaleX;
	private float scaleY;

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	
	public ControllerAndInputHandling(String devicename, boolean debugPrinting) {
		controllers = new Controller[4];
		controllerMap = new int[4];
		usedControllerIndex = new int[2];
		
		usedControllerIndex[0] = -1;
		usedControllerIndex[1] = -1;
		
		if (devicename.contains("mojo") || devicename.contains("m.o.j.o")) {
			runningOnMojo = true;
		}
		// KCP receives this same array; create fills its elements later, so the array itself must
		// not be replaced.
		KCP = new KnownControllerMappings(inputAdapters, debugPrinting);
		
	}
	
	public void addControllerSupport() {
		
		int i = 0;
	
		// Controllers already present are placed in slots 0, 1, 2 in the order the library lists
		// them.
		for (Controller controller : Controllers.getControllers()) {
			
			System.out.println("Controller: " + controller.getName());
			
			controllers[i] = controller;
			
			controllerMap[i] = getMappingIntByName(controller.getName());
			
			i++;
		}
	
		
		Controllers.addListener(new ControllerAdapter() {
			
			@Override
			public void connected (Controller controller) {
				
				// A new controller takes the first empty slot; if all four are taken it is not
				// stored.
				for(int i = 0; i < 4; i++) {
					if(controllers[i] == null) {
						controllers[i] = controller;
						controllerMap[i] = getMappingIntByName(controller.getName());

						return;
					}
				}
			}
			
			@Override
			public void disconnected (Controller controller) {
				System.out.println("disconnected!");
				
				// Matching is by identity; freeing the slot also unbinds its player, so another
				// controller can claim that player with its next input.
				for(int i = 0; i < 4; i++) {
					if(controllers[i] == controller) {
						
						controllers[i] = null;
						removePlayerControllerMap(i);
						return;
					}
				}
				
			}
			
			@Override
			public boolean buttonDown (Controller controller, int buttonCode) {
				
				// Menu sets start for both players and consumes the event without binding the
				// controller to a player.
				if(buttonCode == Ouya.BUTTON_MENU) {
					inputAdapters[0].startButton = true;
					inputAdapters[1].startButton = true;
					return true;
				} else {
					mapPlayerToController(controller);
				}
				
				return false;
			}
			
			@Override
			public boolean axisMoved(Controller controller, int axisCode, float value) {
				mapPlayerToController(controller);
				return false;
			}
			
		});
		
	}
	
	/**
	 * Checks run in order: on Ouya an xbox name gives 3; then the OUYA controller name, Ouya or
	 * mojo gives 0; an xbox name gives 1; "USB Gamepad" gives 2; anything else gives -1. E.g.
	 * "Xbox 360 Controller" gives 3 on Ouya and 1 on a desktop.
	 */
	private int getMappingIntByName(String name) {
		if(Ouya.runningOnOuya && name.toLowerCase().contains("xbox")) {
			return 3;			
		}
		
		if(name.equals("OUYA Game Controller") || Ouya.runningOnOuya || runningOnMojo) {
			return 0;
		} else if (name.toLowerCase().contains("xbox")) {
			return 1;
		} else if (name.contains("USB Gamepad")) {
			return 2;
		}		
		return -1;
	}
	
	public void checkButtons() {
		for(int i = 0; i < 4; i++) {
			if(controllers[i] != null) {	
				checkButtons(controllers[i], controllerMap[i], i);
			}
		}
	}
	
	/**
	 * Slots with no bound player are skipped.
	 */
	private void checkButtons(Controller controller, int controllerMap, int i) {
		
		int player = convertToPlayerIndex(i);
		
		if (player == -1)
			return;
		
		KCP.checkButtons(controller, controllerMap, player);
		
	}
	
	private void removePlayerControllerMap (int i) {
		for(int j = 0; j < 2; j++) {
			if(usedControllerIndex[j] == i ) {
				usedControllerIndex[j] = -1;
				return;
			}
		}
	}
	
	/**
	 * A slot already bound does nothing; otherwise it takes the lowest free player. E.g. slot 2
	 * pressing first becomes player 0 and slot 0 then becomes player 1; a third controller stays
	 * unbound.
	 */
	private void mapPlayerToController(Controller axisController) {
		
		for(int i = 0; i < 4; i++) {
			if(controllers[i] == axisController) {
				
				for(int j = 0; j < 2; j++) {
					if(usedControllerIndex[j] == i ) {
						return;
					}
				}
				
				for(int j = 0; j < 2; j++) {
					if(usedControllerIndex[j] == -1) {
						usedControllerIndex[j] = i;
						return;
					}
				}
			}
		}
	}
	
	private int convertToPlayerIndex(int i) {
		for(int j = 0; j < 2; j++) {
			if(usedControllerIndex[j] == i) {
				return j;
			}
		}
		
		return -1;
	}

	public void create(float resolutionW, float resolutionH) {
		
		inputAdapters[0] = new InputAdapterImpl( (int)resolutionW, (int)resolutionH);
		inputAdapters[1] = new InputAdapterImpl( (int)resolutionW, (int)resolutionH);
		// Catching menu and back keeps the system from acting on them, so they reach processKeys
		// as MENU and BACK.
		Gdx.input.setCatchMenuKey(true);

		//Android back button
		Gdx.input.setCatchBackKey(true);
		
		Gdx.input.setInputProcessor(this);
		
	}

	
	
	/**
	 * All keyboard input drives player 0 only; A and MENU both drive start, and S and BACK both
	 * drive back.
	 */
	private void processKeys(int keycode, boolean pressed) {
	
		// Player 1
		if(keycode == Keys.DPAD_LEFT) {
			inputAdapters[0].leftButton = pressed;
		}
		
		if(keycode == Keys.DPAD_RIGHT) {
			inputAdapters[0].rightButton = pressed;
		}
		
		if(keycode == Keys.DPAD_UP) {
			inputAdapters[0].upButton = pressed;
		}
		
		if(keycode == Keys.DPAD_DOWN) {
			inputAdapters[0].downButton = pressed;
		}

		if(keycode == Keys.Z) {
			inputAdapters[0].fireButton1 = pressed;
		}
		
		if(keycode == Keys.C) {
			inputAdapters[0].fireButton2 = pressed;
		}
		
		if(keycode == Keys.X) {
			inputAdapters[0].fireButton3 = pressed;	
		}
		
		if(keycode == Keys.V) {
			inputAdapters[0].fireButton4 = pressed;
		}
		
		if(keycode == Keys.B) {
			inputAdapters[0].fireButton5 = pressed;
		}
		
		if(keycode == Keys.N) {
			inputAdapters[0].fireButton6 = pressed;
		}
		
		if(keycode == Keys.D) {
			inputAdapters[0].fireButton7 = pressed;
		}
		
		if(keycode == Keys.F) {
			inputAdapters[0].fireButton8 = pressed;
		}
		
		if(keycode == Keys.A) {
			inputAdapters[0].startButton = pressed;		
		}
		
		if(keycode == Keys.S) {
			inputAdapters[0].backButton = pressed;		
		}
		
		if(keycode == Keys.BACK) {
			inputAdapters[0].backButton = pressed;		
		}
		
		if(keycode == Keys.MENU) {
				inputAdapters[0].startButton = pressed;
		}

		// With waitForEscUp set, a held escape is ignored until released; after that the next
		// press sets shouldQuit.
		if (keycode == Keys.ESCAPE) {
			if (waitForEscUp) {
				if (pressed == false)
					waitForEscUp = false;
				else return;
			} else if (pressed) {
				shouldQuit = true;
			}
		}
	}
	
	public boolean getShouldQuit() {
		return shouldQuit;
	}

	@Override
	public boolean keyDown(int keycode) {
		
		processKeys(keycode, true);
		
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		lastKeyCode = keycode;
		
		processKeys(keycode, false);
		
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
			// Only the first pointer counts; screen coordinates are divided by the scale from
			// setScale.
			if(pointer == 0) {
				inputAdapters[0].touched = true;
				inputAdapters[0].touchCoordinates.x = (float)screenX / scaleX;
				inputAdapters[0].touchCoordinates.y = (float)screenY / scaleY;
			}
		
		return false;

	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		// Release keeps the last position so the game can see where the touch ended.
		if(pointer == 0) {
			inputAdapters[0].touched = false;
			inputAdapters[0].touchCoordinates.x = (float)screenX / scaleX;
			inputAdapters[0].touchCoordinates.y = (float)screenY / scaleY;
		}

		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// A drag is treated as a continued touch, keeping touched true while the coordinates
		// follow the finger.
		return touchDown(x, y, pointer, 0);
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}
	
	/**
	 * The controller menu button only ever sets start to true, so callers clear it here once
	 * handled.
	 */
	public void clearStartButtons() {
		inputAdapters[0].startButton = false;
		inputAdapters[1].startButton = false;
	}
	
	public void clearShouldQuit() {
		shouldQuit = false;
	}
	
	/**
	 * These getters pass through the last controller input that KCP recorded.
	 */
	public String getLastController() {
		return KCP.lastController;
	}

	public int getLastButton() {
		return KCP.lastButton;
	}
	
	public int getLastAxis() {
		return KCP.lastAxis;
	}
	
	public float getLastAxisValue() {
		return KCP.lastAxisValue;
	}
	
	public int getLastKeycode() {
		return lastKeyCode;
	}

	public String getLastPovDir() {
		return KCP.lastPovDir;
	}
}
