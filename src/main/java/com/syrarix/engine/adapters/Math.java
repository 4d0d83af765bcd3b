/*
 * Math operations taken from the platform adapter. Inside this package the simple name Math means
 * this interface, not java.lang.Math.
 */
package com.syrarix.engine.adapters;

public interface Math {

    public abstract double getPI();

    public abstract double random();

    public abstract float squareRootOf( float value);

    public abstract float cos(float angle);

    public abstract float sin(float angle);

    public abstract float atan2( float y, float x);

    public abstract float e(float value);

    public abstract float getDegreesOfRadians(float angle);

}
