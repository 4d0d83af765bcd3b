/*
 * Ease-out curve sin(t·π/2): fast at the start and flattening toward 1; t = 0.5 gives about 0.707.
 */
package com.syrarix.engine.gameobject.animation.interpolations;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.animation.InterpolationType;

public class EaseOutInterpolation implements InterpolationType {
    @Override
    public float getMultiplier(int timeIntoFrame, int totalFrameTime) {
        float degrees = ((float) timeIntoFrame / totalFrameTime) * (float) (StaticHolder.math.getPI()/2.0f);
        //convert to degrees (sin uses degrees, not radians)
        degrees = StaticHolder.math.getDegreesOfRadians(degrees);
        return StaticHolder.math.sin(degrees);
    }

    @Override
    public float getMultiplier(float factor) {
        float degrees = StaticHolder.math.getDegreesOfRadians(factor * (float) (StaticHolder.math.getPI()/2.0f));
        return StaticHolder.math.sin(degrees);
    }
}
