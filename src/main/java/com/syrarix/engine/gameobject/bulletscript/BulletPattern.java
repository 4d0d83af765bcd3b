package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.adapters.Stream;

/**
 * Used to create and load bullet patterns
 */
public class BulletPattern {
    public int                 num;

    public int                 type;

    public float               speed;

    public float               startAngle;

    public float               endAngle;

    /**
     * The acceleration of 1 bullet over time
     */
    public float               acceleration;

    public int                 loopCount;

    /**
     * Determine the number of update() a bullet pattern has to wait before it
     * fires again
     */
    public int                 loopDelay;

    public float               loopAngleShift;

    /**
     * The acceleration of the overall pattern speed over time
     */
    public float               loopSpeedAcceleration;

    /**
     * Aims the pattern at the target object
     */
    public boolean             aimed;

    /**
     * Enables direction relative to the firing gameobject
     */
    public boolean             relativeDir;

    /**
     * Read the single bullet pattern from the stream. Multiple bullet patterns
     * in 1 file are possible and they must be read the same direction they were
     * written, that is, read from top to bottom.
     * 
     * @param stream
     */
    public void load(Stream stream) {
        // A negative first value is a version marker, otherwise it is the bullet count
        int ver = stream.readInt();
        // A non-negative first value is itself the bullet count, so files without a marker still
        // load. A negative value is a marker, and the count follows as the next int.
        if (ver >= 0) {
            num = ver;
        } else {
            num = stream.readInt();
        }
        // Fields are read in a fixed order that differs from their declaration order. Files must
        // be written in this same order.
        type = stream.readInt();
        loopCount = stream.readInt();
        loopDelay = stream.readInt();
        speed = stream.readFloat();
        startAngle = stream.readFloat();
        endAngle = stream.readFloat();
        acceleration = stream.readFloat();
        // Booleans are stored as ints. Only exactly 1 reads as true; any other value is false.
        aimed = stream.readInt() == 1;
        loopAngleShift = stream.readFloat();
        loopSpeedAcceleration = stream.readFloat();
        // Only marker -1 carries the trailing relativeDir int. For any other marker it is not
        // read, and relativeDir keeps its previous value.
        if (ver == -1) {
            relativeDir = stream.readInt() == 1;
        }
    }
}
