/*
 * Weapon behaviour by power level: spawning shots, medal thresholds, max check.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;

public interface FireType {
    public void fire(int powerLevel, Engine e);

    public int getMedalsForPowerLevel(int powerLevel);

    public boolean isMax(int powerLevel);
}
