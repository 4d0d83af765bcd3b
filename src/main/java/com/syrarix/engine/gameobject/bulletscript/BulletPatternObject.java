package com.syrarix.engine.gameobject.bulletscript;

/**
 * This class holds all the necessary parameters for a bullet pattern to
 * run.
 */
public class BulletPatternObject {
    /**
     * Ticks since the last loop step. The runner fires only while this is 0.
     */
    public int delayCounter;

    public int loopCounter;

    public float angleShift;

    public boolean active;

    /**
     * Current speed (updated as the pattern keeps running)
     */
    public float speed;

    /**
     * Bullet pattern this object is currently running
     */
    public BulletPattern bulletPattern;
}
