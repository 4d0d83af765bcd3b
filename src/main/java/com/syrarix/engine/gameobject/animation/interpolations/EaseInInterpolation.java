/*
 * Ease-in curve 1 - cos(t·π/2) for t in [0, 1], starting slowly and reaching 1 at the end; t = 0.5
 * gives about 0.293.
 */
package com.syrarix.engine.gameobject.animation.interpolations;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.animation.InterpolationType;

public class EaseInInterpolation implements InterpolationType {
    @Override
    public float getMultiplier(int timeIntoFrame, int totalFrameTime) {
        // The int operands are cast to float before dividing, so totalFrameTime 0 gives Infinity
        // or NaN instead of an exception.
        float degrees = ((float) timeIntoFrame / totalFrameTime) * (float) (StaticHolder.math.getPI()/2.0f);
        //convert to degrees (cos uses degrees, not radians)
        degrees = StaticHolder.math.getDegreesOfRadians(degrees);
        return -StaticHolder.math.cos(degrees) + 1;
    }

    @Override
    public float getMultiplier(float factor) {
        float degrees = StaticHolder.math.getDegreesOfRadians(factor * (float) (StaticHolder.math.getPI()/2.0f));
        return -StaticHolder.math.cos(degrees) + 1;
    }
}
