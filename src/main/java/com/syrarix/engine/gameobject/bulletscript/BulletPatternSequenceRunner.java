package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

/**
 * Runs bullet pattern sequences
 */
public class BulletPatternSequenceRunner {
    BulletPatternRunner     bulletPatternRunner = new BulletPatternRunner();

    /**
     * Initialises the bullet pattern sequence
     * @param init an object holding disposable variables used for initialization
     *  of this sequence rather than adding a separate parameter for each one
     * @param loop should the pattern sequence loop
     */
    public void init(BulletPatternInitVariables init, BulletPatternSequenceVariables variables, boolean loop) {
        // variables.init holds the values a looping sequence restarts from when it runs past its
        // last pattern.
        variables.init.init(init);
        variables.active = true;
        variables.index = 0;
        variables.sequence = init.bulletPatternSequence;
        // This counts updates in which bulletPatternRunner.update returns true. They are waited
        // out after pattern 0 before the next pattern starts.
        variables.delayCounter = init.bulletPatternSequence.getDelay(0);
        variables.loopSequensce = loop;
        variables.pos.x = init.position.x;
        variables.pos.y = init.position.y;
        variables.angle = init.angle;
        variables.gameObject = init.gameObject;
        // The id is kept because a game object can be reused under a new id. Update stops the
        // sequence when that happens.
        variables.gameObjectId = init.gameObject.id;

        // Init first pattern
        bulletPatternRunner.init(variables.bulletPatternObject,
            variables.sequence.get(0));
    }

    public void update(FireCallBack fireCallBack,
                       BulletPatternSequenceVariables variables,
                       V2 backgroundPosition,
                       GameObject aimObject) {

        if (!variables.active) {
            return;
        }
        
        // Stop running if the firing object is gone or has been reused
        if (variables.gameObject.dead || !variables.gameObject.active || variables.gameObject.id != variables.gameObjectId) {
            variables.active = false;
            return;
        }

        if (bulletPatternRunner.update(
            variables.bulletPatternObject,
            fireCallBack,
            variables,
            backgroundPosition,
            aimObject)) {
            // Count 1 down from the delay counter, that counts the time after
            // the last pattern execution
            // So that if the delay has reached 0 then we are free to either end
            // or continue with the next pattern
            variables.delayCounter--;
            if (variables.delayCounter <= 0) {
                // Get the next bullet pattern
                variables.index++;
                // getDelay is called with the new index before the null check, so it must accept
                // an index one past the last pattern.
                variables.delayCounter = variables.sequence.getDelay(
                    variables.index);
                // A null pattern marks the end of the sequence.
                BulletPattern pattern = variables.sequence.get(variables.index);

                if (pattern != null) {
                    // We have a valid BulletPattern, so we can run it
                    bulletPatternRunner.init(
                        variables.bulletPatternObject,
                        pattern);
                } else {
                    // We don't have a valid BulletPattern let's find out if
                    // we should start at index 0 again
                    if (variables.loopSequensce) {
                        // Restarting resets the index to 0 and takes the delay, position and angle
                        // from the stored init values.
                        init(variables.init, variables, true);
                    } else {
                        // Otherwise deactivate this element
                        variables.active = false;
                    }
                }
            }
        }
    }
}
