/*
 * Keeps a fixed pool of preallocated GameObject slots for the objects that are currently running.
 * A slot is in use while its active flag is set, and addObject reuses any slot whose flag has been
 * cleared. Each frame, update counts down a slot's start delay, then runs its script and its
 * updater, and reports objects that the script deactivated through the engine's removal callback.
 * checkCollision tests each colliding object here against the slots of another collection and
 * hands each hit to the callback before applying default elevator or energy handling. The
 * collisionObj0, collisionObj1 and tmpV scratch objects are shared by every call instead of being
 * allocated per call.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.Engine;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.animation.FrameInterpolator;
import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.util.ZSortStrategy;

public class RunningGameObjectCollection {

	/**
	 * Every slot is allocated once at construction and never replaced, so gameObjects.length is
	 * the capacity and slots are only reinitialised in place.
	 */
	GameObject[] gameObjects;
	GravityRunnerTargetObject gravityRunnerTarget;
	Engine engine;

	private GameObjectManager gameObjectManager;
	private GameObject collisionObj0, collisionObj1;

	/**
	 * Two-element buffer for the energyDecrease callback: index 0 holds the first object's energy
	 * and index 1 the other's, and the callback may rewrite them before they are subtracted
	 * crosswise.
	 */
	private int energyDecreses[];

	/**
	 * Only addObject and hasFreeSpots limit their search to the first max slots; the other loops
	 * walk the whole array, so objects placed beyond max keep running.
	 */
	int max;

	public static int MAX_NUMBER_OF_RUNNING_OBJECTS = 100;

	/**
	 * Shared by both constructors, and allocates every GameObject up front so that adding an
	 * object during play only reinitialises an existing slot.
	 */
	private void create(GameObjectManager gameObjectManager, Engine engine,
			int numRunningObjects) {
		tmpV = new V2();
		tmpPos = null;
		gravityRunnerTarget = new GravityRunnerTargetObject();
		collisionObj0 = new GameObject();
		collisionObj1 = new GameObject();
		energyDecreses = new int[2];
		this.engine = engine;
		this.gameObjectManager = gameObjectManager;
		gameObjects = new GameObject[numRunningObjects];
		for (int i = 0; i < gameObjects.length; i++) {
			gameObjects[i] = new GameObject();
		}
		max = numRunningObjects;
	}

	public RunningGameObjectCollection(GameObjectManager gameObjectManager,
			Engine engine, int numRunningObjects) {
		create(gameObjectManager, engine, numRunningObjects);
	}

	public RunningGameObjectCollection(GameObjectManager gameObjectManager,
			Engine engine) {
		create(gameObjectManager, engine, MAX_NUMBER_OF_RUNNING_OBJECTS);
	}

	/**
	 * Takes the first inactive slot among the first max, gives it a fresh id from the manager and
	 * reports it to objectCreated; returns null when every searched slot is active, so callers
	 * must handle a full pool.
	 */
	public GameObject addObject(int delay, GameObject gameObject,
			Script script, GameObject createdBy) {
		for (int i = 0; i < max; i++) {
			if (!gameObjects[i].active) {
				gameObjects[i].init(delay, gameObject, script,
						gameObjectManager.getGameObjectId());
				engine.gameObjectManager.engineCallback.objectCreated(
						gameObjects[i], createdBy, engine);
				return gameObjects[i];
			}
		}
		return null;
	}

	public void update(ScriptRunner runner, GameObjectUpdater updater,
			V2 cameraPosition, V2 cameraSize, V4 clippingArea,
			Map map, ObstacleHandler obstacleHandler, ScriptCollection scriptCollection) {
		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].active) {
				// The delay counts update calls: with delay 3 the slot is decremented on three
				// updates and its script first runs on the fourth.
				if (gameObjects[i].delay == 0) {
					runner.runFrame(gameObjects[i]);
					// runFrame may deactivate the object, and the updater runs only for objects
					// that are still active afterwards.
					if (gameObjects[i].active) {
						updater.update(gameObjects[i], cameraPosition,
								cameraSize, clippingArea, map,
								gameObjectManager, obstacleHandler, scriptCollection);
					} else {
						// reactivate briefly so the removal callback sees a live object
						gameObjects[i].active = true;
						gameObjectManager.engineCallback.removed(gameObjects[i],
								engine);
						gameObjects[i].active = false;
						// An id of -1 marks the slot as free, the same state that clear leaves
						// behind.
						gameObjects[i].id = -1;
					}

				} else {
					gameObjects[i].delay--;
				}
			}
		}
	}

	public void draw(FrameInterpolator frameInterpolator, V2 cameraPosition,
			float z) {
		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].active) {
				gameObjects[i].draw(frameInterpolator, cameraPosition, z,
						gameObjectManager);
			}
		}
	}

	public void checkCollision(RunningGameObjectCollection runningGameObjects,
			V2 cameraPosition, V2 cameraSize,
			boolean overrideCollisionActive, boolean rotateCollisionWithRotation) {
		for (int i = 0; i < gameObjects.length; i++) {
			// overrideCollisionActive lets objects whose collisionActive flag is off still probe
			// the other collection.
			if (gameObjects[i].active
					&& (gameObjects[i].collisionActive || overrideCollisionActive)) {
				// The probing object always comes from this collection and the targets from
				// runningGameObjects, so the order of the two collections decides which object is
				// passed first to collisionOccured.
				runningGameObjects.checkCollisionWithObject(gameObjects[i],
						cameraPosition, gameObjectManager.engineCallback, rotateCollisionWithRotation);
			}
		}
	}

	private void checkCollisionWithObject(GameObject gameObject,
			V2 cameraPosition, EngineCallback engineCallback,
			boolean rotateCollisionWithRotation) {
		// Both the probe and each target are copied and moved into screen space, so their
		// collision areas are compared in the same coordinates without changing the live objects.
		collisionObj0.init(0, gameObject, null, 0);
		collisionObj0.toScreenSpace(cameraPosition);
		for (int i = 0; i < gameObjects.length; i++) {
			boolean collisionWith = true;
			// filter out pairs whose object types and collision targets exclude each other
			if (gameObjects[i].objectType == 1 || gameObjects[i].objectType == 3) {
				if (gameObject.collisionWith == 2)
					collisionWith = false;
			} else {
				if (gameObjects[i].objectType == 0) {
					if(gameObjects[i].collisionWith == 1)
						collisionWith = false;
					if(gameObject.collisionWith == 1)
						collisionWith = false;
				} 
			}
			
			// Targets whose hit flag is already set are skipped, so a target takes at most one hit
			// from this loop until that flag is cleared.
			if (gameObjects[i].active && gameObjects[i].collisionActive
					&& !gameObjects[i].hit && collisionWith) {
				collisionObj1.init(0, gameObjects[i], null, 0);
				collisionObj1.toScreenSpace(cameraPosition);
				// Each object's current animation index selects its collision area: ca0 is the
				// target's and ca1 is the probe's.
				int ca0 = gameObjects[i].animationRunnerVariables.animation;
				int ca1 = gameObject.animationRunnerVariables.animation;
				boolean collision = false;
				if (rotateCollisionWithRotation) {
					collision = gameObjects[i].collisionAreas[ca0].check(
						collisionObj1, collisionObj0,
						gameObject.collisionAreas[ca1]);
				} else {
					collision = gameObjects[i].collisionAreas[ca0].checkWithoutRotation(
							collisionObj1, collisionObj0,
							gameObject.collisionAreas[ca1]);
				}
				if (collision) {
					// A true result from the callback means it handled the collision, and the
					// default standing and damage handling below is skipped.
					boolean collisionHandled = engineCallback.collisionOccured(gameObject,
							gameObjects[i], engine);
					if (!collisionHandled) {
						// Standable targets act as platforms: the probe runs its gravity runner
						// against them unless it is already standing, and records the target as
						// its elevatorObject.
						if (gameObjects[i].collisionStandable) {
							if (!gameObject.standingOnElevator) {
								gameObject.gravityRunner.update(gameObject,
										cameraPosition, gravityRunnerTarget, false);
								gameObject.standingOnElevator = gameObject.gravityRunner.lastCollisionIsValid;
								gameObject.elevatorObject = gameObjects[i];
							}

						} else {
							// Each object loses the other's energy as returned by the callback; if
							// the callback leaves the values unchanged, a probe with 5 and a
							// target with 3 end at 2 and 0. A type 5 target is instead set to -1
							// energy and the probe loses nothing.
							if(gameObjects[i].objectType != 5) {
								energyDecreses[0] = gameObject.energy;
								energyDecreses[1] = gameObjects[i].energy;
								engineCallback.energyDecrease(energyDecreses);
								gameObject.energy -= energyDecreses[1];
								gameObject.hit = true;
								gameObjects[i].hit = true;
								gameObjects[i].energy -= energyDecreses[0];
							} else {
								gameObjects[i].energy = -1;
							}
							// Both objects record the other in lastHitBy, including on the type 5
							// path.
							gameObjects[i].lastHitBy = gameObject;
							gameObject.lastHitBy = gameObjects[i];
						}
					}
				}
			}
		}
	}

	/**
	 * Frees every slot without calling the removal callback, unlike the removal path in update.
	 */
	public void clear() {
		for (int i = 0; i < gameObjects.length; i++) {
			gameObjects[i].active = false;
			gameObjects[i].id = -1;
		}
	}

	V2 tmpV, tmpPos;
	GameObject tmpGo;

	public GameObject getClosestObject(V2 position,
			boolean includeOnlyObjectCollisions) {
		// Starts from 99999, so objects whose distance is 99999 or more are never returned and
		// null comes back when nothing qualifies.
		float len = 99999;
		tmpGo = null;
		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].active
					&& gameObjects[i].collisionActive
					&& (gameObjects[i].collisionWith != 2 || includeOnlyObjectCollisions)) {
				tmpPos = gameObjects[i].getCenteredCollisionPosition();
				// Objects without a centred collision position are ignored.
				if (tmpPos != null) {
					tmpV.set(tmpPos, position);
					float size = tmpV.size();
					if (size < len) {
						len = size;
						tmpGo = gameObjects[i];
					}
				}
			}
		}
		return tmpGo;
	}

	/**
	 * Returns the slot whether or not it is active; the index must lie within gameObjects.length.
	 */
	public GameObject get(int objectNumber) {
		return gameObjects[objectNumber];
	}

	/**
	 * Takes hits energy from every active, living, non-standable object without calling the
	 * collision callback, and credits the damage to gameObject.
	 */
	public void smartBomb(int hits, GameObject gameObject,
			boolean evenUncollidables) {
		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].active && !gameObjects[i].dead
					&& !gameObjects[i].collisionStandable) {
				if (evenUncollidables)
					gameObjects[i].collisionActive = true;
				gameObjects[i].energy -= hits;
				gameObjects[i].hit = true;
				gameObjects[i].lastHitBy = gameObject;
			}
		}
	}

	/**
	 * Each sortable object gets 0.001 more than the one before it in array order, so objects given
	 * the same strategy value still get distinct z values: the first gets +0, the second +0.001
	 * and the third +0.002.
	 */
	public void setZBasedOnStrategy(ZSortStrategy zSortStrategy,
			V2 cameraPosition) {
		float z = 0;
		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].active && gameObjects[i].zSortable) {
				tmpV.init(gameObjects[i].getScreenSpacePosition(cameraPosition));
				tmpV.x += gameObjects[i].properties.zSortXOffset;
				tmpV.y += gameObjects[i].properties.zSortYOffset;
				gameObjects[i].z = z + zSortStrategy.getZFor(tmpV);
				z+=0.001f;
			}
		}
	}

	public boolean notEmpty() {
		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].active) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Registers each living object's obstacle area at its screen position and keeps the returned
	 * index on the object.
	 */
	public void addObstacles(V2 cameraPosition, ObstacleHandler obstacleHandler) {
		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].active && !gameObjects[i].dead && gameObjects[i].obstacleArea != null)  {
				gameObjects[i].obstacleAreaIndex = obstacleHandler.add(gameObjects[i].getScreenSpacePosition(cameraPosition), gameObjects[i].obstacleArea);
			}
		}
	}

	/**
	 * True as soon as one active, living object has exactly the given collisionWith value.
	 */
	public boolean notEmptyAndCollidesWith(int collidesWith) {
		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].active && gameObjects[i].collisionWith == collidesWith && !gameObjects[i].dead) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Damages only the objects whose collision area overlaps the area of gameObjectWithArea,
	 * always testing with rotation. The callback sees the target first, and the damage is credited
	 * to byGameObject rather than to the area object.
	 */
	public void smartBombArea(EngineCallback engineCallback, int hits, GameObject gameObjectWithArea, GameObject byGameObject, boolean evenUncollidables, V2 cameraPosition) {
		collisionObj0.init(0, gameObjectWithArea, null, 0);
		collisionObj0.toScreenSpace(cameraPosition);
		for (int i = 0; i < gameObjects.length; i++) {
			if (gameObjects[i].active && !gameObjects[i].dead
					&& !gameObjects[i].collisionStandable) {
				collisionObj1.init(0, gameObjects[i], null, 0);
				collisionObj1.toScreenSpace(cameraPosition);
				int ca0 = gameObjects[i].animationRunnerVariables.animation;
				int ca1 = collisionObj0.animationRunnerVariables.animation;
				boolean collision = gameObjects[i].collisionAreas[ca0].check(
					collisionObj1, collisionObj0,
					collisionObj0.collisionAreas[ca1]);
				if (collision) {
					boolean collisionHandled = engineCallback.collisionOccured(gameObjects[i], gameObjectWithArea,
							engine);
					if (!collisionHandled) {
						if (evenUncollidables)
							gameObjects[i].collisionActive = true;
						gameObjects[i].energy -= hits;
						gameObjects[i].hit = true;
						gameObjects[i].lastHitBy = byGameObject;
					}
				}
			}
		}
	}

	/**
	 * Does not resize the array, so num must not exceed gameObjects.length or addObject would
	 * index past it.
	 */
	public void setMax(int num) {
		max = num;
	}

	/**
	 * Counts inactive slots among the first max and returns as soon as num of them are found.
	 */
	public boolean hasFreeSpots(int num) {
		int no = 0;
		for(int i=0;i<max;i++)
			if(!gameObjects[i].active)
				if(++no >= num)
					return true;
		return false;
	}

	/**
	 * Counts across the whole array, not just the first max slots.
	 */
	public int getNumberOfActiveObjects() {
		int no = 0;
		for(int i=0;i<gameObjects.length;i++)
			if(gameObjects[i].active) no++;
		return no;
	}
}
