/*
 * Steers a game object toward a target each frame by turning its movement angle, its facing
 * rotation or both. init either copies another Aim or sets a target mode, a type bit mask, a turn
 * step, an angle offset and the collection to pick targets from. update copies the owner and the
 * chosen target into two scratch objects, moves both to screen space and takes the angle between
 * their collision centres. getClosestRotationDirection picks the shorter way round, so each call
 * turns by plus or minus speed, or not at all.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.RunningGameObjectCollection;

public class Aim {
	/**
	 * Type values are bit flags; 3 sets both bits, so update turns both movement angle and
	 * rotation.
	 */
	public static int TYPE_MOVEMENT = 1;
	public static int TYPE_FACING = 2;
	public static int TYPE_MOVEMENT_FACING = 3;
	
	public static int TARGET_TYPE_CLOSEST_OBJECT = 0;
	public static int TARGET_TYPE_OBJECT = 1;
	
	public int type;
	public int targetType;
	public float speed;
	public boolean active;
	private RunningGameObjectCollection targetGameObjects;
	private int objectNumber;
	private float offset;
	
	public void init(Aim aim) {
		active = aim.active;
		type = aim.type;
		targetType = aim.targetType;
		speed = aim.speed;
		targetGameObjects = aim.targetGameObjects;
		objectNumber = aim.objectNumber;
		offset = aim.offset;
	}
	
	public void init(int targetType, int type, float speed, float offset, RunningGameObjectCollection targetGameObjects, int objectNumber) {
		active = true;
		this.targetType = targetType;
		this.type = type;
		this.speed = speed;
		this.targetGameObjects = targetGameObjects;
		this.objectNumber = objectNumber;
		this.offset = offset;
	}
	
	private V2 tmpVector = new V2();
	private V2 tmpVector2 = new V2();
	
	public void update(GameObject gameObject, GameObject tmpGo, GameObject tmpGo2, V2 cameraPosition) {
		float angle = 0;
		tmpGo2.init(0, gameObject, null, 0);
		if (!active) {
			return;
		}

		if (targetType == TARGET_TYPE_CLOSEST_OBJECT) {
			// The closest object is found from the owner's world position, before either object is
			// moved to screen space.
			tmpGo.init(0, targetGameObjects.getClosestObject(gameObject.position, true), null, 0);
		} else {
			tmpGo.init(0, targetGameObjects.get(objectNumber), null, 0);
		}
		
		if (tmpGo.active == false) {
			return;
		}
		
		tmpGo.toScreenSpace(cameraPosition);
		tmpGo2.toScreenSpace(cameraPosition);
		
		tmpVector2.clear();
		tmpVector2.add(tmpGo2.getCenteredCollisionPosition());
		tmpVector.set(tmpVector2, tmpGo.getCenteredCollisionPosition());
		angle = tmpVector.getAngle()-offset;

		if ((type&TYPE_MOVEMENT)!=0) {
			gameObject.movement.angle += getClosestRotationDirection(gameObject.movement.angle, angle) * speed;
		}
		if ((type&TYPE_FACING)!=0) {
			gameObject.rotation += getClosestRotationDirection(gameObject.rotation, angle) * speed;
		}
	}
	
	private float getClosestRotationDirection(float currentAngle, float targetAngle) {
		float a, b;
		float rot;
		a = currentAngle%360;
		b = targetAngle%360;
		rot = a-b;
		// Wraps the difference into -180..180: current 350 and target 10 give 340, then -20, so
		// the result is 1 and the angle is increased.
		if (rot>=180) {
			rot = rot - 360;
		}
		if (rot<-180) {
			rot += 360;
		}
		if (rot>0) {
			return -1;
		} else if (rot<0) {
			return 1;
		} else {
			return 0;
		}
	}
}
