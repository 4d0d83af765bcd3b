package com.syrarix.engine.gameobject;

import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;

/**
 * Handles updating of a gameobjects values and performs actions if necessary
 *
 */
public class GameObjectUpdater {
	
	/**
	 * Shared by every update call; its map is set again before each gravity run.
	 */
	GravityRunnerTargetTile gravityRunnerTarget = new GravityRunnerTargetTile();
	private GameObject tmpGo = new GameObject();
	private GameObject tmpGo2 = new GameObject();
	
	public GameObjectUpdater () {
		tmpGo.relative.value = RelativeType.SCREEN;
		tmpGo2.relative.value = RelativeType.SCREEN;
		gravityRunnerTarget = new GravityRunnerTargetTile();
		tmpGo = new GameObject();
		tmpGo2 = new GameObject();
	}
	
	/**
	 * Updates a gameobjects values and performs actions if necessary
	 * @param go GameObject to be updated
	 * @param cameraPosition Position of camera on map
	 * @param cameraSize Size of active camera
	 * @param clippingArea Size/extra area at edges of camera
	 * @param map Active map
	 * @param goManager GameObjectManager that contains the GameObject
	 * @return true if gameobject is still active, false if it should be removed
	 */
	public boolean update (GameObject go, V2 cameraPosition, V2 cameraSize, V4 clippingArea, Map map, GameObjectManager goManager, ObstacleHandler obstacleHandler, ScriptCollection scriptCollection) {
		
		int overrideType = -1;
		/*
		 * Animation checks if it still should be active. If it returns true,
		 * it is marked to be deactivated
		 */
		if (go.animatedObject != null) {
			// Update animated object
			go.active = !go.animatedObject.update(go.animationRunnerVariables);
			
			// Emitters are checked only while the animation is still running, against the runner's
			// time minus one.
			if (go.active) {
				// Check emitters of activated GameObject
				go.animatedObject.animations[go.animationRunnerVariables.animation].checkEmitters(
						go.animationRunnerVariables,
						overrideType,
						go.position.x,
						go.position.y,
						go.rotation,
						go.mirrored,
						go.animationRunnerVariables.time-1,
						goManager,
						go,
						goManager.frameInterpolator,
						go.scale);
			} else { // animation has ended
				// An id of -1 goes with an inactive object, here and in the auto-clip removal
				// below.
				go.id = -1;
			}
		}
		
		/*
		 * Update the aim of the GameObject
		 */
		boolean hit = go.hit;

		// tmpGo and tmpGo2 are scratch objects reused on every call of this updater.
		go.aim.update(go, tmpGo, tmpGo2, cameraPosition);
		
		/*
		 * Move the characters movement
		 */
		if (go.obstacleCollisionActive) {
			go.movement.move(go.position);
			
			// Read before the reset below, so this frame's obstacle test still uses the previous
			// area index.
			int areaIndex = go.obstacleAreaIndex;
			if (go.obstacleArea == null)
				go.obstacleAreaIndex = -1;
			
			// undo move if it was into obstacle
			if (obstacleHandler.isWithinObstacle(go.getScreenSpacePosition(cameraPosition), areaIndex)) {
				// The test is in screen space, so the result depends on the camera position passed
				// in.
				go.movement.undo(go.position);
			}
		} else
			go.movement.move(go.position);
		
		/*
		 * Run the GravityRunner of the GameObject to simulate gravity and any
		 * jumping it might do
		 */
		if (go.standingOnElevator) {
			// Gravity is skipped while carried. The flag is cleared, so it must be set again each
			// frame or gravity resumes on the next one.
			go.elevatorObject.movement.move(go.position);
			go.standingOnElevator = false;
		} else {
			// Skipped on elevator frames, so the impact query below then uses the map set on an
			// earlier call.
			gravityRunnerTarget.setMap(map);
			// run the gravity simulation
			go.gravityRunner.update(go, cameraPosition, gravityRunnerTarget, true);
		}
		
		/*
		 * Check map collision if character has been set up to do this
		 */
		int tileProperty = gravityRunnerTarget.getImpactProperty(go.position.x, go.position.y);
		// Only tile properties 0 and 1 count as free; any other value is a background collision.
		go.isCollidingWithBackground = !(tileProperty == 0 || tileProperty == 1);
		if (go.simpleBackgroundCollisionAction && go.isCollidingWithBackground) {
			if (go.gravityRunner.impactAction == GravityRunner.IMPACT_ACTION_DIE) {
				go.dead = true;
				// A null lastHitBy is replaced by the manager's nullObject below.
				go.lastHitBy = null;
			} else
			if (go.gravityRunner.impactAction == GravityRunner.IMPACT_ACTION_BOUNCE) {
				// Reverses the heading. The angle is not wrapped, so two bounces leave it 360
				// higher.
				go.movement.angle += 180;
			}
		}
		
		/*
		 * check the characters energy and set up an effect if the character should die
		 */
		if (go.collisionActive && (go.dead || go.energy <= 0)) {
			if (go.destroyedOrPickedUpTracker != null) {
				go.destroyedOrPickedUpTracker.markDestroyed(go.destroyedOrPickedUpTrackerIndex);
			}
			if (go.lastHitBy == null)
				go.lastHitBy = goManager.nullObject;
			
			// Clearing collisionActive makes this block run once per death, even though dead stays
			// true.
			go.collisionActive = false;
			go.animationRunnerVariables.setAnimation(go.deadAnimation, 2);
			// Slot 0 gets the death script and slots 1 to 4 are cleared, so scriptHolder needs at
			// least five entries.
			if (go.deadScript != scriptCollection.nullScript) {		
				go.scriptHolder[0].init(go.deadScript);
				go.scriptHolder[1].init(null);
				go.scriptHolder[2].init(null);
				go.scriptHolder[3].init(null);
				go.scriptHolder[4].init(null);
			}
			// Also set when energy ran out, so dead is true for both causes.
			go.dead = true;
			
			goManager.engineCallback.objectDead(go, goManager.getEngine());
		}
	
		// Counts down every frame; auto-clip removal waits until it reaches zero or less.
		go.autoClipCounter--;
		go.outsideCamera = isOutSideCamera(go, cameraPosition, cameraSize, clippingArea);
		if (go.autoClip && go.autoClipCounter <= 0 && go.outsideCamera) {
			// The callback runs while the object is still marked active.
			goManager.engineCallback.removed(go, goManager.getEngine());
			go.active = false;
			go.id = -1;
		}
		
		return go.active;
	}

	/**
	 * WORLD objects are tested against the camera rectangle, others against 0..cameraSize.
	 * Example: camera x 100, clippingArea.x0 20, position.x 50, mirrored.x -1, autoClipPoint.x 10
	 * and padding 5 give 50 - 10 + 5 = 45 < 80, so the object is outside.
	 */
	private boolean isOutSideCamera(GameObject go, V2 cameraPosition, V2 cameraSize, V4 clippingArea) {
		
		if (go.relative.value == RelativeType.WORLD) {
			if (go.position.x + go.mirrored.x*go.autoClipPoint.x + go.autoClipPadding < cameraPosition.x - clippingArea.x0)
				return true;
			else if (go.position.y + go.mirrored.y*go.autoClipPoint.y + go.autoClipPadding < cameraPosition.y - clippingArea.y0)
				return true;
			else if (go.position.x + go.mirrored.x*go.autoClipPoint.x - go.autoClipPadding > cameraPosition.x + cameraSize.x + clippingArea.x1)
				return true;
			else if (go.position.y + go.mirrored.y*go.autoClipPoint.y - go.autoClipPadding > cameraPosition.y + cameraSize.y + clippingArea.y1)
				return true;
		} else {
			if (go.position.x + go.mirrored.x*go.autoClipPoint.x + go.autoClipPadding < 0 - clippingArea.x0)
				return true;
			else if (go.position.y + go.mirrored.y*go.autoClipPoint.y + go.autoClipPadding < 0 - clippingArea.y0)
				return true;
			else if (go.position.x + go.mirrored.x*go.autoClipPoint.x - go.autoClipPadding > cameraSize.x + clippingArea.x1)
				return true;
			else if (go.position.y + go.mirrored.y*go.autoClipPoint.y - go.autoClipPadding > cameraSize.y + clippingArea.y1)
				return true;
		}
		
		// Outside only when the test point is beyond an edge by more than the padding.
		return false;
	}
}
