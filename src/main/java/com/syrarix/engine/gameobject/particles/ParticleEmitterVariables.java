package com.syrarix.engine.gameobject.particles;

/**
 * What one copy of a particle effect keeps for each of its emitters: the
 * particle pool and the timers (in milliseconds). The emitters themselves are
 * shared by all copies of the effect.
 */
public class ParticleEmitterVariables {
    /**
     * particles and active are parallel arrays sized by the emitter's maximum count. activeCount
     * is the number of true entries in active.
     */
    Particle[] particles;
    boolean[]  active;
    int        activeCount;

    float      delay, delayTimer;
    float      duration, durationTimer;

    // particles owed by the emission rate, time below a millisecond not yet used
    float      emissionDelta, accumulator;

    // values chosen for the current duration (emission, life, life offset, spawn size)
    float[]    startValue, valueDiff;
}
