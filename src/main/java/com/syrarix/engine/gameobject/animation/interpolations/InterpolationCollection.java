/*
 * Holds one instance of each interpolation curve, created once in the constructor, and hands them
 * out by integer index.
 */
package com.syrarix.engine.gameobject.animation.interpolations;

import com.syrarix.engine.gameobject.animation.InterpolationType;

public class InterpolationCollection {
    InterpolationType[] interpolations;
    public InterpolationCollection () {
        // Index mapping: 0 linear, 1 overshoot, 2 maximum overshoot, 3 ease-out, 4 ease-in, 5
        // ease-in-out.
        interpolations = new InterpolationType[6];
        interpolations[0] = new LinearInterpolation();
        interpolations[1] = new OvershootInterpolation();
        interpolations[2] = new MaximumOvershootInterpolation();
        interpolations[3] = new EaseOutInterpolation();
        interpolations[4] = new EaseInInterpolation();
        interpolations[5] = new EaseInOutInterpolation();
    }
    /**
     * No bounds check is made, so an index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public InterpolationType interpolation(int interpolation) {
        return interpolations[interpolation];
    }
}
