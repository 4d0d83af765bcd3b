/*
 * Tests whether two game objects' collision boxes overlap, each box given as an offset pos and a
 * size around its object's position, with mirroring and rotation applied. Corners are built in the
 * static tmp1 and tmp2, which every instance shares, so both must be set before use and one check
 * must finish before another starts.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.gameobject.GameObject;

public class CollisionArea {
	public static CollisionAreaPoints tmp1;
	public static CollisionAreaPoints tmp2;
	
	
	public V2 pos = new V2();
	public V2 size = new V2();
	public boolean active;
	
	public void init(CollisionArea collisionArea) {
		pos.init(collisionArea.pos);
		size.init(collisionArea.size);
		active = collisionArea.active;
	}
	
	/**
	 * Ignores both pos offsets and the other area's size: true when object1's position lies in a
	 * size box centred on object0's position, edges included; size.x 10 with object0 at x 0
	 * accepts x 5 but not 5.1.
	 */
	public boolean checkWithoutRotation(GameObject object0, GameObject object1, CollisionArea otherArea) {
		if (!active || !otherArea.active) {
			return false;
		}

		if (object1.position.x > object0.position.x+(size.x/2)) {
			return false;
		}

		if (object1.position.x < object0.position.x-(size.x/2)) {
			return false;
		}
		
		if (object1.position.y > object0.position.y+(size.y/2)) {
			return false;
		}

		if (object1.position.y < object0.position.y-(size.y/2)) {
			return false;
		}
		
		return true;
	}

	public boolean checkIfPointInsideUnrotated(GameObject gameObject, V2 point) {
		tmp1.set(pos, size);
		tmp1.addPos(gameObject.position);
		
		// Strict comparisons, so a point on an edge counts as outside.
		if (point.x > tmp1.p0.x && point.x < tmp1.p1.x && point.y > tmp1.p0.y && point.y < tmp1.p2.y) {
			return true;
		} else {
			return false;
		}
	}

	
	public boolean check(GameObject object0, GameObject object1, CollisionArea otherArea) {
		if (!active || !otherArea.active) {
			return false;
		}
		
		boolean overlaps;
		float object0Rotation = 1;
		float object1Rotation = 1;
		
		// first pass: other area rotated into this object's unrotated frame
		tmp1.set(pos, size);
		// Mirroring flips the corner offsets before they are moved to the object, and reverses the
		// rotation direction used below.
		if (object0.mirrored.x==-1) {
			tmp1.multiply(-1, 1);
			object0Rotation = -1;
		}
		if (object0.mirrored.y==-1) {
			tmp1.multiply(1, -1);
			object0Rotation = -1;
		}
		tmp1.addPos(object0.position);
		
		tmp2.set(otherArea.pos, otherArea.size);
		if (object1.mirrored.x==-1) {
			tmp2.multiply(-1, 1);
			object1Rotation = -1;
		}
		if (object1.mirrored.y==-1) {
			tmp2.multiply(1, -1);
			object1Rotation = -1;
		}
		tmp2.rotate(object1.rotation*object1Rotation);
		tmp2.addPos(object1.position);
		// Moves the other box relative to object0, rotates it back by object0's rotation and
		// returns it, so it sits in this object's unrotated frame.
		tmp2.subPos(object0.position);
		
		tmp2.rotate(-object0.rotation*object0Rotation);
		tmp2.addPos(object0.position);
		
		tmp1.createExtremes();
		tmp2.createExtremes();
		
		// Each pass compares one exact box with the bounding box of the other, which is larger
		// than the rotated box; true needs both passes to overlap.
		overlaps = tmp1.overlaps(tmp2);
		if (!overlaps) {
			return false;
		}		

		object0Rotation = 1;
		object1Rotation = 1;
		
		// second pass: this area rotated into the other object's unrotated frame
		tmp1.set(pos, size);
		if (object0.mirrored.x==-1) {
			tmp1.multiply(-1, 1);
			object0Rotation = -1;
		}
		if (object0.mirrored.y==-1) {
			tmp1.multiply(1, -1);
			object0Rotation = -1;
		}
		tmp1.rotate(object0.rotation*object0Rotation);
		tmp1.addPos(object0.position);
		
		tmp2.set(otherArea.pos, otherArea.size);
		if (object1.mirrored.x==-1) {
			tmp2.multiply(-1, 1);
			object1Rotation = -1;
		}
		if (object1.mirrored.y==-1) {
			tmp2.multiply(1, -1);
			object1Rotation = -1;
		}
		tmp2.addPos(object1.position);
		
		tmp1.subPos(object1.position);
		tmp1.rotate(-object1.rotation*object1Rotation);
		tmp1.addPos(object1.position);
		tmp1.createExtremes();
		tmp2.createExtremes();

		overlaps = tmp1.overlaps(tmp2);
		if (!overlaps) {
			return false;
		}		

		return true;
	}
	
	public float getPosX() {
		return pos.x;
	}
	
	public float getPosY() {
		return pos.y;
	}
}
