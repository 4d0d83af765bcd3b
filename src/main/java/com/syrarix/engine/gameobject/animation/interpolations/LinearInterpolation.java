/*
 * Identity curve: the multiplier is the elapsed fraction itself, so t = 0.5 gives 0.5.
 */
package com.syrarix.engine.gameobject.animation.interpolations;

import com.syrarix.engine.gameobject.animation.InterpolationType;

public class LinearInterpolation implements InterpolationType {
    @Override
    public float getMultiplier(int timeIntoFrame, int totalFrameTime) {
        return (float) timeIntoFrame / totalFrameTime;
    }

    @Override
    public float getMultiplier(float factor) {
        return factor;
    }
}
