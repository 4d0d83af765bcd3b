package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

/**
 * Stores variables needed for initializing BulletPatternRunner
 * so the object can be passed as a parameter
 * instead of adding separate parameters for all the variables
 */
public class BulletPatternInitVariables {
    public BulletPatternSequence bulletPatternSequence;

    public V2                    position   = new V2();

    public float                 angle;
    
    public GameObject gameObject;

    /**
     * Copies another instance field by field. Position goes into this object's own V2, while the
     * sequence and game object references are shared.
     */
    public void init(BulletPatternInitVariables init) {
        this.bulletPatternSequence = init.bulletPatternSequence;
        this.angle = init.angle;
        this.position.x = init.position.x;
        this.position.y = init.position.y;
        this.gameObject = init.gameObject;
    }
}
