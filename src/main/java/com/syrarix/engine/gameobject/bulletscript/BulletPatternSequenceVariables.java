package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

/**
 * Stores variables need by the BulletPatternSequenceRunner
 */
public class BulletPatternSequenceVariables {
    public boolean                  active;

    /**
     * Position of this bullet pattern sequence
     */
    public V2                    pos               = new V2();

    /**
     * Used only by aimed patterns, where angle minus 90 is added to the direction.
     */
    public float                 angle;

    /**
     * Its screen position plus pos is each bullet's spawn point. With relativeDir its rotation is
     * added to the direction.
     */
    public GameObject           gameObject;
    public int                  gameObjectId;

    public BulletPatternSequence sequence;

    public boolean               loopSequensce;

    /**
     * Current bullet pattern index
     */
    public int                   index;

    /**
     * Amount of time to wait between bullet patterns in the sequence
     */
    public int                   delayCounter;

    public BulletPatternInitVariables init = new BulletPatternInitVariables();
    
    public BulletPatternObject bulletPatternObject = new BulletPatternObject();
}
