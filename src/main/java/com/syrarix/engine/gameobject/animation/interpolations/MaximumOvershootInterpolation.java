/*
 * Damped-spring curve 1 - e^(-damping·t)·(cos(ωd·t) + ratio·sin(ωd·t)), where t is the input times
 * 4, giving 0 at the start and settling near 1 after one overshoot swing.
 */
package com.syrarix.engine.gameobject.animation.interpolations;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.animation.InterpolationType;

public class MaximumOvershootInterpolation implements InterpolationType {
    float frequency = 3;
    float damping = 1;
    /**
     * Field initializers run in order, so frequency and damping are already set; ωd = √(9 − 1) ≈
     * 2.83 and ratio ≈ 0.354.
     */
    float dampedFrequency = StaticHolder.math.squareRootOf((frequency * frequency) - (damping * damping));
    float ratio = damping / dampedFrequency;

    @Override
    public float getMultiplier(int timeIntoFrame, int totalFrameTime) {
        // The first peak falls where ωd·t = π, at t ≈ 1.11 (input ≈ 0.28), reaching about 1.33; at
        // input 1, e^(-4) ≈ 0.018 leaves a small residue around 1.
        float t = ((float) timeIntoFrame / totalFrameTime) * 4;
        float deg = StaticHolder.math.getDegreesOfRadians((dampedFrequency * t));
        return 1 - StaticHolder.math.e((-damping * t)) * (StaticHolder.math.cos(deg) + ratio * StaticHolder.math.sin(deg));
    }

    @Override
    public float getMultiplier(float input) {
        float t = input * 4;
        float deg = StaticHolder.math.getDegreesOfRadians((dampedFrequency * t));
        return 1 - StaticHolder.math.e((-damping * t)) * (StaticHolder.math.cos(deg) + ratio * StaticHolder.math.sin(deg));
    }
}
