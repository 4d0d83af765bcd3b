package com.syrarix.engine.gameobject.bulletscript;

/**
 * An interface for an event if fireing of bullets when they are ready for fire.
 */
public interface FireCallBack {

    /**
     * Fires the specified fireball.
     * 
     * @param type Type of fireball.
     * @param angle Angle that the bullet is facing.
     * @param speed Speed that the bullet is moving.
     * @param acceleration Bullet acceleration over time
     * @param pX Initial x position.
     * @param pY Initial y position.
     */
    public void fire(int type,
                     float angle,
                     float speed,
                     float acceleration,
                     float pX,
                     float pY);
}
