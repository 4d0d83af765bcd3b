/*
 * Controls one helper plane that flies beside a main plane. init spawns it at its target y plus
 * 120 and at the main plane's x plus an offset. Each update then slides x by 0.5 toward that
 * offset and moves y by 2 until it reaches the target, or banks the plane away after setLeaving.
 * init must run before update, kill or setLeaving, since it creates the plane object those methods
 * use.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;

public class HelperPlane {
	private final static float SPEED = 0.5f;
	private GameObject plane;
	private GameObject planeInit;
	private int mainPlaneId;
	private float xOffset;
	private float yPosition;
	private Script script;
	private GameObject mainPlane;
	private Engine engine;
	public boolean leaving;
	private TwinTigerShark tts;

	public HelperPlane(final Engine engine, TwinTigerShark tts) {
		this.engine = engine;
		planeInit = new GameObject();
		planeInit.setProperties(engine.getGameObjectPropertiesCollection().get("main_helper_plane.g2d"));
		planeInit.relative.value = RelativeType.SCREEN;
		planeInit.z = 3f;
		script = new Script();
		this.tts=tts;
	}

	public void init(final GameObject mainPlane, final float xOffset, final float yPosition) {
		leaving = false;
		this.xOffset = xOffset;
		this.yPosition = yPosition;
		this.mainPlane = mainPlane;
		this.mainPlaneId = mainPlane.id;
		planeInit.position.y = yPosition + 120;
		planeInit.position.x = mainPlane.position.x + xOffset;
		plane = engine.gameObjectManager.addObject(2, planeInit, script);
	}

	public void kill() {
		plane.dead = true;
		plane.animationRunnerVariables.setAnimation(1);
	}

	public void update() {
		// Comparing the stored id catches a main-plane object reused for something else; in that
		// case, or if the main plane is gone or dead, the helper dies too, even while leaving.
		if (mainPlane != null && mainPlane.active && !mainPlane.dead && mainPlane.id == mainPlaneId) {
			if (leaving) {
				// On the right side (x above 160) it turns by 0.5 per update until rotation
				// reaches 145; otherwise it turns the other way while rotation is below 35.
				if (plane.position.x > 160) {
					if (plane.rotation < 145) {
						plane.movement.angle += SPEED;
						plane.rotation += SPEED;
					}
				} else {
					if (plane.rotation < 35) {
						plane.movement.angle -= SPEED;
						plane.rotation -= SPEED;
					}

				}
				return;
			}
			if (plane.position.x > mainPlane.position.x + xOffset) {
				plane.position.x -= SPEED;
			} else if (plane.position.x < mainPlane.position.x + xOffset) {
				plane.position.x += SPEED;
			}
			// With the start 120 past the target, the approach takes 60 updates, e.g. target 277
			// starts at 397.
			if (plane.position.y > yPosition) {
				plane.position.y -= 2;
			}
		} else {
			kill();
		}
	}

	public void clear() {
		if (plane != null) {
			if (plane.active)
				plane.active = false;
		}
	}

	public GameObject getGameObject() {
		if (isActive()) {
			return plane;
		}
		return null;
	}

	public boolean isActive() {
		// Leaving planes count as inactive, so getGameObject returns null for them too.
		return plane != null && plane.active && !plane.dead && !leaving;
	}

	public void setLeaving() {
		leaving = true;
		plane.movement.angle = 90;
		plane.movement.speed = 2;
		plane.autoClip = true;
		plane.relative.setNew(RelativeType.WORLD, plane, tts.getBackgroundPosition());
	}
}
