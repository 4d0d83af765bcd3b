/*
 * Resolves a script property name to an integer type and applies script operations to that target
 * on a game object, its ScriptHolder or the shared GlobalEvents. set, add, sub, mul and addRandom
 * evaluate a ValueInterface and write the result into the target, while get copies the target's
 * current value back into the ValueInterface. Each operation switches on type and handles its own
 * subset of types, so any other type, including the unresolved -1, changes nothing. Positions are
 * written raw but read back in world or screen space through the camera.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.CommandMapper;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.util.Aim;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

public class Property {

	/**
	 * Each constant must equal the position of its name in CommandMapper.properties, because the
	 * text constructor stores that array index directly as type and every switch below compares
	 * against these values.
	 */
	public static final int WORLD_POS_X = 0;
	public static final int WORLD_POS_Y = 1;
	public static final int SPEED = 2;

	public static final int FACING = 3;

	public static final int DIRECTION = 4;
	public static final int AIM = 5;

	public static final int ANIMATION_MIRROR_X = 6;
	public static final int ANIMATION_MIRROR_Y = 7;
	public static final int ANIMATION = 8;
	public static final int FORCED_JUMP = 9;
	public static final int JUMP = 10;
	public static final int DROP = 11;
	/**
	 * EVENT_0 to EVENT_4 map in order to slots 0 to 4 of GlobalEvents, whose array holds exactly
	 * five entries.
	 */
	public static final int EVENT_0 = 12;
	public static final int EVENT_1 = 13;
	public static final int EVENT_2 = 14;
	public static final int EVENT_3 = 15;
	public static final int EVENT_4 = 16;

	public static final int CAMERA_MOVE = 17;

	public static final int GRAVITY = 18;
	

	/**
	 * VAR_0 to VAR_4 target the five float variables of the ScriptHolder passed in, not fields of
	 * the game object.
	 */
	public static final int VAR_0 = 19;
	public static final int VAR_1 = 20;
	public static final int VAR_2 = 21;
	public static final int VAR_3 = 22;
	public static final int VAR_4 = 23;
	
	public static final int POS_Z = 24;
	public static final int INSIDE_SCREEN = 25;
	public static final int CAMERA_X = 26;
	public static final int CAMERA_Y = 27;

	public static final int BKG_COLLISION = 28;
	public static final int MAIN_X = 29;
	public static final int MAIN_Y = 30;
	public static final int RELATIVE_SCREEN = 31;
	
	public static final int ALPHA = 32;

	public static final int MAIN_1 = 33;
	public static final int MAIN_2 = 34;
	public static final int MAIN_ANY = 35;
	public static final int MAIN_CLOSEST = 36;
	public static final int SCALE = 37;

	public static final int SHADOW_X = 38;
	public static final int SHADOW_Y = 39;
	public static final int SHADOW = 40;

	public static final int BULLET_PATTERN = 41;
	public static final int POS_X = 42;
	public static final int POS_Y = 43;
	public static final int EXTRA_INTEGER = 44;
	public static final int COLLISION = 45;
	
	/**
	 * Returned unchanged by getText; only the string constructors set it.
	 */
	String propertyText = "";
	GameObjectManager gameObjectManager;
	/**
	 * Resolved property index, or -1 when the text constructor finds no match, which every switch
	 * below ignores.
	 */
	public int type;

	public Property(String property, ValueInterface value, GameObjectManager gameObjectManager) {
		this.gameObjectManager = gameObjectManager;
		propertyText = property;
		// Starts at -1 so that text matching no entry stays unresolved instead of defaulting to
		// WORLD_POS_X.
		type = -1;
		// translate string to property type
		for (int k = 0; k < CommandMapper.propertiesLength; k++) {
			// Stops at the first index the contains check accepts, so the order of
			// CommandMapper.properties decides which type wins when more than one entry matches.
			if (StaticHolder.stringFunctions.contains(property, CommandMapper.properties[k])) {
				type = k;
				return;
			}
		}

	}
	
	/**
	 * One V2 allocated per Property and passed to aimAt as its offset on every AIM set, so no new
	 * vector is created per call.
	 */
	private V2 nulloffset = new V2();

	/**
	 * Leaves type at the int default of 0 and gameObjectManager unset.
	 */
	public Property(String text) {
		this.propertyText = text;
	}

	/**
	 * gameObjectManager stays unset here, and propertyText keeps its initial value.
	 */
	public Property(int type) {
		this.type = type;
	}

	/**
	 * Replaces the target with the value evaluated against this object, holder and runner. Some
	 * types perform an action instead of storing a number: jumps, drops, aiming and bullet
	 * patterns.
	 */
	public void set(ValueInterface value, GameObject gameObject, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {

		switch (type) {
		case WORLD_POS_X:
		// The world and plain variants both write the raw position field; the two spaces are told
		// apart only in get, which converts through the camera.
		case POS_X:
			gameObject.position.x = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case WORLD_POS_Y:
		case POS_Y:
			gameObject.position.y = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case POS_Z:
			gameObject.z = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case SPEED:
			gameObject.movement.speed = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case FACING:
			gameObject.rotation = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;

		case DIRECTION:
			gameObject.movement.angle = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
			
		case SHADOW_X:
			gameObject.shadowX = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case SHADOW_Y:
			gameObject.shadowY = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case SHADOW:
			gameObject.shadowActive = value.asBooleanValue(gameObject, scriptHolder, scriptRunner);
			break;
		case AIM:
			// 1: aim at the player, 0: stop aiming, 2-4: aim at the closest running object
			int aimTypeOrMainType = value.getIntValue(gameObject, scriptHolder, scriptRunner);
			// Any result outside 0 to 4 matches no branch and leaves the aim as it was.
			if (aimTypeOrMainType == 1) {
				// Aims at the player object the engine callback picks for this object, passing the
				// background position and the shared nulloffset.
				gameObject.aimAt(
						scriptRunner.globalEvents.engineCallback.getPlayerObjectForAim(gameObject),
						scriptRunner.globalEvents.engineCallback.getBackgroundPosition(),
						nulloffset);
			} else if (aimTypeOrMainType == 0){
				gameObject.aim.active = false;
			} else if (aimTypeOrMainType == 2) {
				// Branches 2 to 4 differ only in the Aim mode (facing, movement, or both); each
				// passes the holder's variable0 and variable1 and the list returned by
				// getRunningObjects(2) as candidates.
				gameObject.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_FACING,
						scriptHolder.variable0, scriptHolder.variable1, gameObjectManager.getRunningObjects(2), -1);
			} else if (aimTypeOrMainType == 3) {
				gameObject.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_MOVEMENT,
						scriptHolder.variable0, scriptHolder.variable1, gameObjectManager.getRunningObjects(2), -1);
			} else if (aimTypeOrMainType == 4) {
				gameObject.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_MOVEMENT_FACING,
						scriptHolder.variable0, scriptHolder.variable1, gameObjectManager.getRunningObjects(2), -1);
			}
			
			
			break;
		case ANIMATION_MIRROR_X:
			gameObject.mirrored.x = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case ANIMATION_MIRROR_Y:
			gameObject.mirrored.y = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case ANIMATION:
			gameObject.animationRunnerVariables.setAnimation(
					value.getIntValue(gameObject, scriptHolder, scriptRunner));
			break;
		case FORCED_JUMP:
			// FORCED_JUMP and JUMP call the same initiateJump with the value as its float argument
			// and differ only in the final flag, true here and false for JUMP.
			gameObject.gravityRunner.initiateJump(gameObject,
					value.getFloatValue(gameObject, scriptHolder, scriptRunner), true);
			break;
			
		case JUMP:
			gameObject.gravityRunner.initiateJump(gameObject,
					value.getFloatValue(gameObject, scriptHolder, scriptRunner), false);
			break;
			
		case DROP:
			gameObject.gravityRunner.drop(gameObject, value.getFloatValue(gameObject, scriptHolder, scriptRunner), false);
			break;

		case EVENT_0:
			// Writes into the runner's GlobalEvents rather than the object, so the value outlives
			// this object and stays until overwritten or zeroed by reset.
			scriptRunner.globalEvents.setEvent(0,value.getFloatValue(gameObject, scriptHolder, scriptRunner));
			break;
		case EVENT_1:
			scriptRunner.globalEvents.setEvent(1,value.getFloatValue(gameObject, scriptHolder, scriptRunner));
			break;
		case EVENT_2:
			scriptRunner.globalEvents.setEvent(2,value.getFloatValue(gameObject, scriptHolder, scriptRunner));
			break;
		case EVENT_3:
			scriptRunner.globalEvents.setEvent(3,value.getFloatValue(gameObject, scriptHolder, scriptRunner));
			break;
		case EVENT_4:
			scriptRunner.globalEvents.setEvent(4,value.getFloatValue(gameObject, scriptHolder, scriptRunner));
			break;
		case CAMERA_MOVE:
			// Shared flag in GlobalEvents; reset sets it back to true.
			scriptRunner.globalEvents.cameraMove = value.asBooleanValue(gameObject, scriptHolder, scriptRunner);
			break;

		case GRAVITY:
			// A true write calls init before setting active, so the runner is re-initialised on
			// every true write, even when already active; a false write only clears active.
			if (value.asBooleanValue(gameObject, scriptHolder, scriptRunner)) {
				gameObject.gravityRunner.init(gameObject.gravityRunner, gameObject);
				gameObject.gravityRunner.active = true;
			} else {
				gameObject.gravityRunner.active = false;
			}
			break;
		

		case VAR_0:
			scriptHolder.variable0 = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_1:
			scriptHolder.variable1 = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_2:
			scriptHolder.variable2 = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_3:
			scriptHolder.variable3 = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_4:
			scriptHolder.variable4 = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case RELATIVE_SCREEN:
			// Only exactly 1 selects screen-relative; any other int, for example 0 or 2, selects
			// world. setNew also receives the current camera position.
			int newVal = value.getIntValue(gameObject, scriptHolder, scriptRunner)==1? RelativeType.SCREEN: RelativeType.WORLD;
			gameObject.relative.setNew(newVal, gameObject,scriptRunner.globalEvents.getCamera());
			break;
		case ALPHA:
			// fixAlpha runs after every alpha write here and in add, sub and mul; addRandom has no
			// ALPHA case.
			gameObject.alpha = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			gameObject.fixAlpha();
			break;
		case SCALE:
			// The value is evaluated once per axis, so both axes get the same number only when
			// evaluation gives the same result twice.
			gameObject.scale.x = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			gameObject.scale.y = value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case BULLET_PATTERN:
			// Fires the pattern at once through the engine callback instead of storing it; get has
			// no case for this type.
			int bulletPattern = value.getIntValue(gameObject, scriptHolder, scriptRunner);
			scriptRunner.globalEvents.engineCallback.
				fireBulletPattern(bulletPattern, gameObject);
			break;
		case EXTRA_INTEGER:
			gameObject.extraInteger = value.getIntValue(gameObject, scriptHolder, scriptRunner);
			break;
		case COLLISION:
			// Any nonzero int enables collision, for example 2 or -1; only 0 disables it.
			gameObject.collisionActive = (value.getIntValue(gameObject, scriptHolder, scriptRunner)==0)?false:true;
			break;
		}

	}

	/**
	 * Adds the evaluated value to the target. Fewer types are handled than in set: mirror, shadow
	 * flag, events, camera, gravity, relative, collision and action types have no case and are
	 * ignored.
	 */
	public void add(ValueInterface value, GameObject gameObject, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {

		switch (type) {
		case WORLD_POS_X:
		case POS_X:
			gameObject.position.x += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case WORLD_POS_Y:
		case POS_Y:
			gameObject.position.y += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case POS_Z:
			gameObject.z += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case SPEED:
			gameObject.movement.speed += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case FACING:
			gameObject.rotation += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;

		case DIRECTION:
			gameObject.movement.angle += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;

		case ANIMATION:
			// Adds to the current index and reapplies through setAnimation; for example animation
			// 3 plus 2 calls setAnimation(5).
			gameObject.animationRunnerVariables.setAnimation(
					gameObject.animationRunnerVariables.animation + value.getIntValue(gameObject, scriptHolder, scriptRunner));
			break;

		case VAR_0:
			scriptHolder.variable0 += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_1:
			scriptHolder.variable1 += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_2:
			scriptHolder.variable2 += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_3:
			scriptHolder.variable3 += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_4:
			scriptHolder.variable4 += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case EXTRA_INTEGER:
			// Plain int addition, which wraps around on overflow as Java ints do.
			gameObject.extraInteger += value.getIntValue(gameObject, scriptHolder, scriptRunner);
			break;
		case ALPHA:
			gameObject.alpha += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			gameObject.fixAlpha();
			break;
		case SCALE:
			gameObject.scale.x += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			gameObject.scale.y += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case SHADOW_X:
			gameObject.shadowX += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case SHADOW_Y:
			gameObject.shadowY += value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
			
		}

	}

	/**
	 * Copies the current target value into value rather than returning it, choosing setFloatValue,
	 * setIntValue or setBooleanValue per type. Types with no case, such as jumps, drop, aim,
	 * relative and bullet pattern, leave value untouched.
	 */
	public void get(ValueInterface value, GameObject gameObject, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
		switch (type) {
		case WORLD_POS_X:
			// WORLD variants read through getPositionsInWorldSpace and the plain variants through
			// getScreenSpacePosition, each given the current camera; this is the only operation
			// where the two pairs differ.
			value.setFloatValue(gameObject.getPositionsInWorldSpace(scriptRunner.globalEvents.getCamera()).x);
			break;
		case POS_X:
			value.setFloatValue(gameObject.getScreenSpacePosition(scriptRunner.globalEvents.getCamera()).x);
			break;
		case WORLD_POS_Y:
			value.setFloatValue(gameObject.getPositionsInWorldSpace(scriptRunner.globalEvents.getCamera()).y);
			break;
		case POS_Y:
			value.setFloatValue(gameObject.getScreenSpacePosition(scriptRunner.globalEvents.getCamera()).y);
			break;
		case SPEED:
			value.setFloatValue(gameObject.movement.speed);
			break;
		case FACING:
			value.setFloatValue(gameObject.rotation);
			break;
		case DIRECTION:
			value.setFloatValue(gameObject.movement.angle);
			break;
		case ANIMATION_MIRROR_X:
			value.setFloatValue(gameObject.mirrored.x);
			break;
		case ANIMATION_MIRROR_Y:
			value.setFloatValue(gameObject.mirrored.y);
			break;
		case EXTRA_INTEGER:
			value.setIntValue(gameObject.extraInteger);
			break;
		case ANIMATION:
			value.setIntValue(gameObject.animationRunnerVariables.animation);
			break;

		case EVENT_0:
			value.setFloatValue(scriptRunner.globalEvents.getEvent(0));
			break;
		case EVENT_1:
			value.setFloatValue(scriptRunner.globalEvents.getEvent(1));
			break;
		case EVENT_2:
			value.setFloatValue(scriptRunner.globalEvents.getEvent(2));
			break;
		case EVENT_3:
			value.setFloatValue(scriptRunner.globalEvents.getEvent(3));
			break;
		case EVENT_4:
			value.setFloatValue(scriptRunner.globalEvents.getEvent(4));
			break;
		case CAMERA_MOVE:
			value.setBooleanValue(scriptRunner.globalEvents.cameraMove);
			break;

		case GRAVITY:
			value.setBooleanValue(gameObject.gravityRunner.active);
			break;
		case VAR_0:
			value.setFloatValue(scriptHolder.variable0);
			break;
		case VAR_1:
			value.setFloatValue(scriptHolder.variable1);
			break;
		case VAR_2:
			value.setFloatValue(scriptHolder.variable2);
			break;
		case VAR_3:
			value.setFloatValue(scriptHolder.variable3);
			break;
		case VAR_4:
			value.setFloatValue(scriptHolder.variable4);
			break;
		case POS_Z:
			value.setFloatValue(gameObject.z);
			break;
		case INSIDE_SCREEN:
			// Negates outsideCamera, so true means the object is inside the camera view.
			value.setBooleanValue(!gameObject.outsideCamera);
			break;
		case CAMERA_X:
			value.setFloatValue(scriptRunner.globalEvents.getCameraX());
			break;
		case CAMERA_Y:
			value.setFloatValue(scriptRunner.globalEvents.getCameraY());
			break;
		case BKG_COLLISION:
			// Reported as a float 1 or 0, unlike COLLISION, which uses an int, and SHADOW, which
			// uses a boolean.
			value.setFloatValue(gameObject.isCollidingWithBackground?1:0);
			break;
		case MAIN_X:
			// Player position comes from the engine callback in screen space; there is no
			// world-space variant.
			value.setFloatValue(scriptRunner.globalEvents.engineCallback.getPlayerPosInScreenSpace().x);
			break;
		case MAIN_Y:
			value.setFloatValue(scriptRunner.globalEvents.engineCallback.getPlayerPosInScreenSpace().y);
			break;
		case ALPHA:
			value.setFloatValue(gameObject.alpha);
			break;
		case SCALE:
			// Only the x scale is returned, although set, add, sub and addRandom change both axes.
			value.setFloatValue(gameObject.scale.x);
			break;
		case SHADOW_X:
			value.setFloatValue(gameObject.shadowX);
			break;
		case SHADOW_Y:
			value.setFloatValue(gameObject.shadowY);
			break;
		case SHADOW:
			value.setBooleanValue(gameObject.shadowActive);
			break;
		case COLLISION:
			value.setIntValue(gameObject.collisionActive?1:0);
			break;
		}

	}

	/**
	 * Multiplies the target by the evaluated value. Only positions, z, speed, facing, direction,
	 * extraInteger and alpha are handled, so script variables and scale can't be scaled this way;
	 * a value of 0 zeroes the target.
	 */
	public void mul(ValueInterface value, GameObject gameObject, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {

		switch (type) {
		case WORLD_POS_X:
		case POS_X:
			gameObject.position.x *= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case WORLD_POS_Y:
		case POS_Y:
			gameObject.position.y *= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case POS_Z:
			gameObject.z *= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case SPEED:
			gameObject.movement.speed *= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case FACING:
			gameObject.rotation *= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;

		case DIRECTION:
			gameObject.movement.angle *= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case EXTRA_INTEGER:
			// Integer product, which wraps around on overflow.
			gameObject.extraInteger *= value.getIntValue(gameObject, scriptHolder, scriptRunner);
			break;
		case ALPHA:
			gameObject.alpha *= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			gameObject.fixAlpha();
			break;
			

		}

	}
	
	/**
	 * Draws one random factor before the switch and adds factor times value to the target. Both
	 * scale axes share that factor, though value is evaluated separately for each.
	 */
	public void addRandom(ValueInterface value, GameObject gameObject, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {

		float rnd = (float) StaticHolder.math.random();
		switch (type) {
		case WORLD_POS_X:
		case POS_X:
			gameObject.position.x += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case WORLD_POS_Y:
		case POS_Y:
			gameObject.position.y += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case POS_Z:
			gameObject.z += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case SPEED:
			gameObject.movement.speed += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case FACING:
			gameObject.rotation += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;

		case DIRECTION:
			gameObject.movement.angle += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;

		case VAR_0:
			scriptHolder.variable0 += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_1:
			scriptHolder.variable1 += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_2:
			scriptHolder.variable2 += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_3:
			scriptHolder.variable3 += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_4:
			scriptHolder.variable4 += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case EXTRA_INTEGER:
			// The cast truncates toward zero; for example 0.75 times 5 is 3.75 and adds 3, while
			// 0.75 times -5 adds -3.
			gameObject.extraInteger += (int) (rnd * value.getIntValue(gameObject, scriptHolder, scriptRunner));
			break;
		case SCALE:
			gameObject.scale.x += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			gameObject.scale.y += rnd * value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;

			

		}

	}

	public String getText() {
		return propertyText;
	}

	/**
	 * Subtracts the evaluated value; handles the same types as add except ANIMATION, which has no
	 * case here.
	 */
	public void sub(ValueInterface value, GameObject gameObject, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {

		switch (type) {
		case WORLD_POS_X:
		case POS_X:
			gameObject.position.x -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case WORLD_POS_Y:
		case POS_Y:
			gameObject.position.y -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case POS_Z:
			gameObject.z -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case SPEED:
			gameObject.movement.speed -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case FACING:
			gameObject.rotation -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;

		case DIRECTION:
			gameObject.movement.angle -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;

		case VAR_0:
			scriptHolder.variable0 -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_1:
			scriptHolder.variable1 -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_2:
			scriptHolder.variable2 -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_3:
			scriptHolder.variable3 -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case VAR_4:
			scriptHolder.variable4 -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case EXTRA_INTEGER:
			gameObject.extraInteger -= value.getIntValue(gameObject, scriptHolder, scriptRunner);
			break;
		case ALPHA:
			gameObject.alpha -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			gameObject.fixAlpha();
			break;
		case SCALE:
			gameObject.scale.x -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			gameObject.scale.y -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case SHADOW_X:
			gameObject.shadowX -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
		case SHADOW_Y:
			gameObject.shadowY -= value.getFloatValue(gameObject, scriptHolder, scriptRunner);
			break;
			

		}

	}

}
