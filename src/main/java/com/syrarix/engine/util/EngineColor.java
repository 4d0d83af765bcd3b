/*
 * Mutable RGB colour with float channels; the no-argument form is black, and set copies all three
 * channels from another instance.
 */
package com.syrarix.engine.util;

public class EngineColor {
	public float r;
	public float g;
	public float b;
	
	public EngineColor(float red, float green, float blue) {
		r = red;
		g = green;
		b = blue;
	}

	public EngineColor() {
		r = 0;
		g = 0;
		b = 0;
	}

	public void set(EngineColor color) {
		r = color.r;
		g = color.g;
		b = color.b;
	}
}
