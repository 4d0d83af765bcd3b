/*
 * Integer codes naming interpolation curve kinds, numbered consecutively from zero to five.
 */
package com.syrarix.engine.gameobject.animation;

public class InterpolationTypeTypes {
    public static final int LINEAR = 0;
    public static final int OVERSHOOT = 1;
    public static final int OVERSHOOT_MAX = 2;
    public static final int EASE_OUT = 3;
    public static final int EASE_IN = 4;
    public static final int EASE_IN_OUT = 5;

}
