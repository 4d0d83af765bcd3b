package com.syrarix.games.knightslash.shop;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.animation.InterpolationType;

/**
 * A set of touch buttons, each activated with a position and a receiver
 */
public class Buttons {

	private KnightButton[] buttons;
	private int index;
	private Font font;
	private Image2D ninePatch;
	private InterpolationType overshoot;
	private InterpolationType maximumOvershoot;

	public Buttons(Engine engine, int capacity, Font font) {
		this.font = font;
		buttons = new KnightButton[capacity];
		ninePatch = engine.imageCollection.getImage("button_9p.png");
		overshoot = engine.interpolationCollection.interpolation(1);
		maximumOvershoot = engine.interpolationCollection.interpolation(2);
	}

	/**
	 * Adds an inactive button
	 * @param strongPop pops in with the maximum overshoot, else with the overshoot
	 */
	public void add(int id, String text, boolean strongPop) {
		// At most capacity adds. The next one throws ArrayIndexOutOfBoundsException.
		buttons[index++] = new KnightButton(id, text, ninePatch, font, strongPop ? maximumOvershoot : overshoot);
	}

	public void activate(int id, int x, int y, ButtonActionReceiver receiver) {
		for (int i = 0; i < index; i++) {
			// Every button with this id is activated, not only the first.
			if (buttons[i].id == id) {
				buttons[i].init(x, y, receiver);
			}
		}
	}

	public void deActivateAll() {
		for (int i = 0; i < index; i++) {
			buttons[i].deActivate();
		}
	}

	/**
	 * Fires the receiver of the active button at x, y
	 * @return true if a button was touched
	 */
	public boolean pressed(int x, int y) {
		for (int i = 0; i < index; i++) {
			// Only the first button hit gets the touch. Overlapping buttons later in the array are
			// not asked.
			if (buttons[i].checkAction(x, y)) {
				return true;
			}
		}
		return false;
	}

	public void update() {
		for (int i = 0; i < index; i++) {
			buttons[i].update();
		}
	}

	public void draw() {
		for (int i = 0; i < index; i++) {
			buttons[i].draw();
		}
	}
}
