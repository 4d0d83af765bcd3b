/*
 * A mutable 2D float vector whose operations change the receiver in place, using the shared math
 * helper for trigonometry and square roots.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.StaticHolder;

public class V2 {
	public float x;
	public float y;
	private double vx, vy;

	public V2() {
	
	}
	
	public V2 (int i, int j) {
		this.x = i;
		this.y = j;
	}
	
	public V2(float f, float g) {
		this.x = f;
		this.y = g;
	}

	public void init(V2 v2) {
		x = v2.x;
		y = v2.y;
	}

	/**
	 * Applies the standard rotation formulas, storing results in vx and vy first so y is computed
	 * from the original x; an angle with cosine 0 and sine 1 turns (1, 0) into (0, 1).
	 */
	public void rotate (float angle) {	
		vx = this.x * StaticHolder.math.cos(angle) - this.y * StaticHolder.math.sin(angle);
		vy = + this.y * StaticHolder.math.cos(angle) +  this.x * StaticHolder.math.sin(angle);
		this.x = (float) vx;
		this.y = (float) vy;
	}

	public void add(V2 v) {
		this.x += v.x;
		this.y += v.y;
	}
	
	/**
	 * Multiplies component-wise, so a mirror of (-1, 1) flips x.
	 */
	public void mirror (V2 mirrored) {
		this.x = mirrored.x * this.x;
		this.y = mirrored.y * this.y;
	}

	/**
	 * Stores v minus v1, the vector from v1 to v.
	 */
	public void set(V2 v, V2 v1) {
		this.x = v.x - v1.x;
		this.y = v.y - v1.y;
	}

	public V2 init(float x2, float y2) {
		x = x2;
		y = y2;
		return this;
	}

	/**
	 * Passes x as the first argument and y as the second.
	 */
	public float getAngle() {
		return StaticHolder.math.atan2(this.x, this.y);
	}

	public float size() {
		return StaticHolder.math.squareRootOf(this.x*this.x + this.y*this.y);
	}
	
	public float size(V2 position) {
		return StaticHolder.math.squareRootOf((this.x-position.x)*(this.x-position.x) + (this.y-position.y)*(this.y-position.y));
	}

	public void sub(V2 v) {
		this.x -= v.x;
		this.y -= v.y;
	}

	public void sysout(String txt) {
		System.out.println(txt + " " + x + " " + y);
	}

	public void clear() {
		this.x = 0;
		this.y = 0;
	}

	public void mul(float f) {
		this.x *= f;
		this.y *= f;
	}

	public float size(V2int position) {
		return StaticHolder.math.squareRootOf((this.x-position.x)*(this.x-position.x) + (this.y-position.y)*(this.y-position.y));
	}

	public void sub(V2int v) {
		this.x -= v.x;
		this.y -= v.y;
	}

	public void divide(float f) {
		this.x /= f;
		this.y /= f;
	}

}
