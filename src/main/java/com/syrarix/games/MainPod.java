/*
 * Steers one pod object so it trails the main character at a fixed offset, and switches its firing
 * animation. set adds the pod to the engine's object manager in group 4 and stores the offset.
 * Every other call first checks that the stored object is not null and still carries the pod's
 * properties name, and does nothing otherwise.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;

public class MainPod {
	
	public boolean active;
	
	private GameObject mainPod;	
	String podName;
	
	private float xRelative = 0;
	private float yRelative = 0;
	
	/**
	 * Horizontal following works through speed, nudged by 0.025 per call and clamped to between -2
	 * and 2, so the pod drifts rather than snapping. Vertical following moves the position
	 * directly, 0.5 per call.
	 */
	public void update(GameObject mainGubbe) {
		if (!isStillAMainPod()) {
			return;
		}
		
		if (mainPod.position.x < mainGubbe.position.x + xRelative) {
			mainPod.movement.speed -= 0.025f;
		}
		else {
			mainPod.movement.speed += 0.025f;			
		}

		if (mainPod.position.y < mainGubbe.position.y + yRelative) {
			mainPod.position.y += 0.5f;
		}
		else {
			mainPod.position.y -= 0.5f;			
		}

		if (mainPod.movement.speed > 2) {
			mainPod.movement.speed = 2;
		}
		if (mainPod.movement.speed < -2) {
			mainPod.movement.speed = -2;
		}
	}
	
	private boolean isStillAMainPod() {
		if (mainPod != null && podName.equals(mainPod.propertiesName)) {
			return true;
		}
		
		return false;
	}

	public void set(Engine e, String podName, GameObject init, Script podScript, float xRelative, float yRelative) {
		mainPod = e.gameObjectManager.addObject(4, init, podScript);
		mainPod.animationRunnerVariables.animation = 0;
		this.xRelative = xRelative;
		this.yRelative = yRelative;
		active = true;
		this.podName = podName;
	}

	public void fire(float mirror) {
		if (!isStillAMainPod()) {
			return;
		}
		mainPod.mirrored.x = mirror;
		mainPod.animationRunnerVariables.setAnimation(1, 0);
	}

	public void stopFire() {
		if (!isStillAMainPod()) {
			return;
		}
		mainPod.animationRunnerVariables.setAnimation(0, 0);
	}

	/**
	 * active is cleared even when the object check fails, so the slot is free again for
	 * addMainPod.
	 */
	public void deActivate() {
		stopFire();
		active = false;
		if (!isStillAMainPod()) {
			return;
		}
		mainPod.active = false;
	}
}
