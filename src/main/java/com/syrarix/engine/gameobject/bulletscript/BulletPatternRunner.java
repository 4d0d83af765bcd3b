package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

/**
 * Handles the execution of the bullet pattern by firing
 * bullets at whatever angles and speeds are specified.
 */
public class BulletPatternRunner {

    
    /**
     * Scratch vector used by fire() for both the aim offset and each spawn position. It is
     * overwritten on every call.
     */
    V2 rpos = new V2();

    /**
     * Initializes the pattern execution
     */
    public void init(BulletPatternObject pattern, BulletPattern patternInit) {
        pattern.active = true;
        pattern.bulletPattern = patternInit;
        pattern.delayCounter = 0;
        pattern.loopCounter = 0;
        pattern.angleShift = 0.0f;
        pattern.speed = patternInit.speed;
    }

    /**
     * Returns true when the pattern is inactive or has just finished its last loop, and false
     * while it still runs. It fires on the first call after init, then every loopDelay calls.
     * Example: loopDelay 3 with loopCount 2 fires on calls 1 and 4, and returns true on call 6.
     */
    public boolean update(BulletPatternObject pattern,
        FireCallBack fireCallBack,
        BulletPatternSequenceVariables variables,
        V2 backgroundPosition,
        GameObject aimObject) {

        if (!pattern.active) {
            return true;
        }

        // Fire when delay reaches 0
        if (pattern.delayCounter == 0) {
            fire(pattern.speed, pattern.angleShift, pattern.bulletPattern,
                fireCallBack, variables, backgroundPosition, aimObject);
        }

        // Increment delay counter and if delay reaches its max
        // Update pattern properties, reset delay and increment
        // number of bullet pattern iterations
        pattern.delayCounter++;
        // A loopDelay of 0 or 1 resets on every call, so the pattern fires on every update.
        if (pattern.delayCounter >= pattern.bulletPattern.loopDelay) {
            pattern.delayCounter = 0;
            // The new angle shift and speed apply from the next firing, not the one just done.
            pattern.angleShift += pattern.bulletPattern.loopAngleShift;
            pattern.speed += pattern.bulletPattern.loopSpeedAcceleration;
            pattern.loopCounter++;

            if (pattern.loopCounter >= pattern.bulletPattern.loopCount) {
                pattern.active = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Fires a set of bullets using the specified speed and angle shift.
     */
    private void fire(float speed,
        float angleShift,
        BulletPattern pattern,
        FireCallBack fireCallBack,
        BulletPatternSequenceVariables variables,
        V2 backgroundPosition,
        GameObject aimObject) {

        // Direction of the next bullet
        float dir = pattern.startAngle + angleShift;

        // Aimed patterns ignore relativeDir. The spread is turned toward aimObject instead, adding
        // the sequence angle minus 90, so an angle of 90 adds nothing.
        if (pattern.aimed) {
            // Calculate the direction the object should be facing
            dir += variables.angle - 90.0f;

            // Rotate towards the aim object
            rpos.x = aimObject.getScreenSpacePosition(
                backgroundPosition).x;
            rpos.y = aimObject.getScreenSpacePosition(
                backgroundPosition).y;
            rpos.sub(variables.gameObject.getScreenSpacePosition(backgroundPosition));
            // Example: startAngle 0 with endAngle 60 subtracts 30 below. The bullets then span -30
            // to +30 around the aim direction.
            dir += rpos.getAngle();

            // Center the spread of the pattern on the aim direction
            dir -= (pattern.endAngle - pattern.startAngle) / 2.0f;
        } else {
            if (pattern.relativeDir) {
                dir += variables.gameObject.rotation;
            }
        }

        // In a complete 360 degree burst we don't want the starting and ending
        // points to be with the same angle, otherwise 1 fireball has no
        // spacing, this compensates for that.
        float dirSpacing = 0.0f;
        // Equal angles modulo 360 mean a full circle, so dividing by num keeps the last bullet off
        // the first. Example: 0 to 360 with 4 bullets is 90 apart (0, 90, 180, 270); 0 to 90 with
        // 4 bullets is 30 apart (0, 30, 60, 90).
        if (pattern.startAngle % 360.0f != pattern.endAngle % 360.0f) {
            // Angle between 2 fireballs
            // subtract 1 from num so that the last bullet lands on endAngle
            dirSpacing = (pattern.endAngle - pattern.startAngle)
                / (pattern.num - 1);
        } else {
            // Angle between 2 fireballs
            dirSpacing = (pattern.endAngle - pattern.startAngle)
                / (pattern.num);
        }
        // Every bullet spawns at the same point, the sequence offset plus the firing object's
        // screen position. Only the direction steps per bullet.
        for (int i = 0; i < pattern.num; i++) {
            // Absolute initial position
            rpos.x = variables.pos.x
                + variables.gameObject.getScreenSpacePosition(backgroundPosition).x;
            rpos.y = variables.pos.y
                + variables.gameObject.getScreenSpacePosition(backgroundPosition).y;
            fireCallBack.fire(pattern.type,
                dir,
                speed,
                pattern.acceleration,
                rpos.x,
                rpos.y);
            dir += dirSpacing;
        }
    }

}
