/*
 * Moves a position each step along a heading, with speed growing by the acceleration after each
 * step, and remembers the prior position and acceleration so that one step can be undone.
 */
package com.syrarix.engine.util;

public class Movement {
	public float angle;
	public float speed;
	public float acceleration;
	
	private V2 oldPos;
	private float oldAcceleration;
	
	public Movement () {
		oldPos = new V2();
	}
	public void init(Movement movement) {
		this.angle = movement.angle;
		this.speed = movement.speed;
		this.acceleration = movement.acceleration;
	}
	V2 tmpV = new V2();
	public void move(V2 position) {
		oldPos.x = position.x;
		oldPos.y = position.y;
		oldAcceleration = acceleration;
		tmpV.x = -speed;
		tmpV.y = 0;
		tmpV.rotate(angle);
		position.add(tmpV);
		speed += acceleration;
	}
	/**
	 * Speed is not restored, so it keeps the increment added by move.
	 */
	public void undo(V2 position) {
		position.x = oldPos.x;
		position.y = oldPos.y;
		acceleration = oldAcceleration;
	}
	
	
}
