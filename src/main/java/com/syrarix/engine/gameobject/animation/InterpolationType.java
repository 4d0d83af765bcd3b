/*
 * Maps frame progress, as ticks or a ratio, to a blend weight.
 */
package com.syrarix.engine.gameobject.animation;

public interface InterpolationType {
    float getMultiplier(int timeIntoFrame, int totalFrameTime);

    float getMultiplier(float ratio);
}
