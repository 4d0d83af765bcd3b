/*
 * Produces a pulsing colour: each update moves value by dir, reversing at 0 and 0.8, and scales
 * the base r, g, b by it.
 */
package com.syrarix.engine.util;

public class Flash {
	private EngineColor color;
	private float r;
	private float g;
	private float b;
	/**
	 * A step of 1/30 takes about 24 updates from 0 to 0.8. The colour stays white until the first
	 * update.
	 */
	private float dir = 0.033333333333333333333333333333333333f;
	private float value;
	
	public Flash(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
		
		color = new EngineColor(1,1,1);
	}
	
	public void update() {
		value += dir;
		if (value>0.80f) {
			value = 0.80f;
			dir *= -1;
		}
		if (value<0.00f) {
			value = 0.00f;
			dir *= -1;
		}

		color.r = value * r; 
		color.g = value * g; 
		color.b = value * b;
	}
	
	public EngineColor getColor() {
		return color;
	}

	public void set(EngineColor flashColor) {
		r = flashColor.r;
		g = flashColor.g;
		b = flashColor.b;
		
	}
}
