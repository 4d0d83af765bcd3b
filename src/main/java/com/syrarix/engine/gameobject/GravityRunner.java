package com.syrarix.engine.gameobject;

import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

/**
 * GravityRunner simulates gravity and jumping on a per GameObject basis.
 * Attach this to a GameObject to make it affected by gravity
 *
 */
public class GravityRunner {

	public static final float MAX_FALL_SPEED = 8;
	public static final float GRAVITY = .25f;
	
	public static final int FALLING = 0;
	public static final int JUMPING = 1;
	public static final int STANDING = 2;
	
	public static final int IMPACT_ACTION_STAND = 0;
	public static final int IMPACT_ACTION_DIE = 1;
	public static final int IMPACT_ACTION_BOUNCE = 2;
	
	public boolean active = false;
	public float gravityCounter;
	
	private int state = FALLING;
	public int idleAnimation, jumpAnimation, fallAnimation;
	public int lastAnimation;
	public int lastAnimationType;
	private boolean standingOnBottom = true;
	public int impactAction;
	public boolean lastCollisionIsValid;
	private boolean noDrop;
	private boolean overrideGravityAnimations;
	private int lastQueuedAnimation;
	private float maxClimbValue = 0;
	
	public GravityRunner () {}
	
	/**
	 * Initiates a gravityRunner object with the values from preset
	 * @param preset the gravityRunner object to copy the values from
	 * @param go the GameObject that is to have the gravity simulated on it
	 */
	public void init (GravityRunner preset, GameObject go) {
		gravityCounter = 0;
		active = preset.active;
		fallAnimation = preset.fallAnimation;
		idleAnimation = preset.idleAnimation;
		jumpAnimation = preset.jumpAnimation;
		impactAction = preset.impactAction;
		state = STANDING;
		lastAnimation = go.animationRunnerVariables.animation;
		lastAnimationType = go.animationRunnerVariables.type;
		
		lastQueuedAnimation = go.animationRunnerVariables.after;
		
		standingOnBottom = false;
	}
	
	/**
	 * Updates the gravityRunner and performs necessary actions
	 * @param go the GameObject that to have the gravity simulated on it
	 * @param cameraPosition position of active camera
	 * @param gravityRunnerTarget The target to where collision should be checked against
	 * @param shouldFallIfNoValidStanding true if the GameObject should fall if it is not standing on anything
	 */
	public void update (GameObject go, V2 cameraPosition, GravityRunnerTarget gravityRunnerTarget, boolean shouldFallIfNoValidStanding) {
		if (!active) return;
		
		float x = go.position.x;
		float y = go.position.y;
		
		if (go.relative.value == RelativeType.SCREEN) {
			x += cameraPosition.x;
			y += cameraPosition.y;
		}
		
		if (state == STANDING) {
			standingOnBottom = gravityRunnerTarget.setStandingAtBottom(x, y);
		}
		
		int tileProperty = gravityRunnerTarget.getImpactProperty(x, y);
		noDrop = false;
		
		// The property is a bit set: 1 is ground to land on, 2 kills and 4 blocks drop(). The bits
		// are tested independently, so one tile can both hold and kill.
		if ((tileProperty & 4) == 4) { // if outside map or not standing on background
			noDrop = true;
		}
		
		lastCollisionIsValid = false;
		if ((tileProperty & 1) == 1) { // if impactable ground
			float yDiff = gravityRunnerTarget.getYDiff(y, cameraPosition);

			if (state == FALLING) {
				if (hasLandedOnPlatform(yDiff)) {
					lastCollisionIsValid = true;
					
					// Moving up by yDiff puts the object exactly on the surface. For example,
					// yDiff 6 lifts it 6 so that yDiff becomes 0.
					go.position.y -= yDiff; // reposition gameobject on top of ground
					state = STANDING;

					standingOnBottom = gravityRunnerTarget.setStandingAtBottom(x, y);
					
					// The state must already be STANDING here, because a bounce calls initiateJump
					// without override and that only jumps from STANDING. gravityCounter still
					// holds the landing speed at this point.
					impact(go);
					
					if (!go.dead && !overrideGravityAnimations) {
						if (lastQueuedAnimation != -1) {
							go.animationRunnerVariables.setAnimation(lastQueuedAnimation);
						} else {
							go.animationRunnerVariables.setAnimation(lastAnimation, lastAnimationType); // restore animation from before falling
						}
					}
					
				}
			} else if (state == STANDING) {
				// Impact runs on every standing update, not only on landing, so IMPACT_ACTION_DIE
				// also kills an object that starts out standing.
				impact(go);
				
				// The tolerance here is fixed at 10 and ignores maxClimbValue, unlike the landing
				// check.
				if (yDiff < 10 && yDiff >= 0) { // if not falling of platform
					lastCollisionIsValid = true;
				} else {
					if (shouldFallIfNoValidStanding) {
						setFalling(go, true); // fall off platform
					}
				}
			}
		} else { // if not obstacle is below character
			// Passing false means only a STANDING object starts falling; a jump keeps rising and a
			// fall keeps its speed.
			setFalling(go, false);
		}
		if ((tileProperty & 2) == 2) { // if killing element like water/lava
			go.dead = true;
		}
		
		if (state == FALLING) {
			// The position moves by the current speed before it grows. With gravity .25 from 0 the
			// steps are 0, .25, .5 and so on, capped at MAX_FALL_SPEED.
			go.position.y += gravityCounter;			
			gravityCounter += go.gravity;
			if (gravityCounter > MAX_FALL_SPEED) gravityCounter = MAX_FALL_SPEED;
		} else if (state == JUMPING) {
			go.position.y -= gravityCounter;
			
			gravityCounter -= go.jumpGravitySubtractor;
			
			// Reaching the top of the arc switches to falling from speed 0. Because the state is
			// JUMPING, the animation saved at jump start is kept.
			if (gravityCounter <= 0) {
				setFalling(go, true);
			}
		}
	}
	
	public void setMaxClimbValue (float val) {
		maxClimbValue = val;
	}
	
	private boolean hasLandedOnPlatform(float yDiff) {
		float maxClimbing = 10;
		// A climb value of 0 or below keeps the default of 10.
		if (maxClimbValue > 0) {
			maxClimbing = maxClimbValue;
		}
		
		if (yDiff < maxClimbing && yDiff >= 0) { // if not falling of platform
			return true;
		}
		return false;
	}
	private void impact(GameObject go) {
		if (impactAction == IMPACT_ACTION_DIE) {
			go.dead = true;
		} else if (impactAction == IMPACT_ACTION_BOUNCE && gravityCounter >= 2) {
			initiateJump(go, gravityCounter/2f, false);
		}
	}
	
	private void setFalling (GameObject go, boolean overrideState) {
		if (state == STANDING || overrideState) {
			gravityCounter = 0;
			
			// After a jump the saved animation is already the one from before the jump, so it is
			// not overwritten with the jump animation.
			if (state != JUMPING) {
				lastAnimation = go.animationRunnerVariables.animation;
				lastAnimationType = go.animationRunnerVariables.type;
				
				lastQueuedAnimation = go.animationRunnerVariables.after;
			}
			
			state = FALLING;
			
			if (!go.dead && !overrideGravityAnimations)
				go.animationRunnerVariables.setAnimation(fallAnimation);
		}
	}
	
	/**
	 * Initiates a jump on the GameObject. Will not work if not standing unless overrideState is set to true
	 * @param go GameObject to jump
	 * @param force The upward force of the jump
	 * @param overrideState If set to true a new jump will be performed regardless of current state
	 */
	public void initiateJump (GameObject go, float force, boolean overrideState) {
		if (state == STANDING || overrideState) {
			if (state == STANDING) {
				lastAnimation = go.animationRunnerVariables.animation;
				lastAnimationType = go.animationRunnerVariables.type;
				
				lastQueuedAnimation = go.animationRunnerVariables.after;
			}
			
			state = JUMPING;
			gravityCounter = force;
			
			if (!go.dead && !overrideGravityAnimations) {
				go.animationRunnerVariables.setAnimation(jumpAnimation);
			}
		}
	}
	
	/**
	 * Drops the GameObject down a few pixels. Will not work if standing at bottom
	 * @param go GameObject to be dropped
	 * @param dropHeight Not used
	 * @param ignoreBottomCheck Ignore isAtBottom(). Will drop the GameObject even if standing at bottom
	 */
	public void drop (GameObject go, float dropHeight, boolean ignoreBottomCheck) {
		// The 10 pixel push sets yDiff to at least 10, outside the default landing window of 0 to
		// under 10, so the object falls through the platform it stood on.
		if (state == STANDING && (!isAtBottom() || ignoreBottomCheck) && !noDrop) {
			state = FALLING;
			gravityCounter = 0;
			go.position.y += 10;
			
			if (!go.dead && !overrideGravityAnimations) {
				go.animationRunnerVariables.setAnimation(fallAnimation);
			}
		}
	}
	
	/**
	 * Cancels the jumping or falling so that the GameObject stops moving up or down
	 * @param go GameObject to be canceled
	 */
	public void cancelJump (GameObject go) {
		// A fall that is already moving down is left as it is. Only upward motion is zeroed,
		// whether from a jump or from the negative speed left by stopJump.
		if (state == FALLING && gravityCounter >= 0) {
			return;
		}
		if (state != JUMPING && state != FALLING) {
			return;
		}
		
		state = FALLING;
		gravityCounter = 0;
		
		if (!go.dead && !overrideGravityAnimations) {
			go.animationRunnerVariables.setAnimation(fallAnimation);
		}
	}
	
	/**
	 * Stops the jump and enables falling so that the GameObject will fall down
	 * @param go GameObject to stop jump on
	 */
	public void stopJump (GameObject go) {
		if (state != JUMPING) return;
		
		state = FALLING;
		// The object keeps rising and slows down smoothly. For example, a jump at speed 6 becomes
		// -3, then -2.75 and so on with gravity .25, until it starts to descend.
		gravityCounter = -gravityCounter/2f; // reverse gravity counter with half power
		
		if (!go.dead && !overrideGravityAnimations) {
			go.animationRunnerVariables.setAnimation(fallAnimation);
		}
	}
	
	/**
	 * Checks if the character is standing on something
	 * @return true if the character is standing on something
	 */
	public boolean isStanding () {
		if (state == STANDING) return true;
		return false;
	}
	
	/**
	 * Checks if the character is standing on something at the bottom of the map
	 * @return true if the character is standing on something at the bottom of the map
	 */
	public boolean isAtBottom () {
		return standingOnBottom;
	}
	
	public void setOverrideGravityAnimations (boolean b) {
		this.overrideGravityAnimations = b;
	}
	
	/**
	 * Checks if the character is jumping
	 * @return true if the character is jumping
	 */
	public boolean isJumping () {
		if (state == JUMPING) return true;
		return false;
	}
	
	/**
	 * Checks if the character is falling
	 * @return true if the character is falling
	 */
	public boolean isFalling () {
		if (state == FALLING) return true;
		return false;
	}
}
