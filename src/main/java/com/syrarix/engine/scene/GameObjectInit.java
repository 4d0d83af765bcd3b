package com.syrarix.engine.scene;

import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

/**
 * holds initial information about an object that is used to create a GameObject instance
 */
public class GameObjectInit {
    public static final int CAMERA_POS = 0;
    public static final int TIME = 1;
    public static final int EVENT = 2;
    public static final int EVENT_TO_CAMERA_POS = 3;

    /**
     * Bit flags for activationCameraSide, combined with OR; a value equal to ALL skips the side
     * checks in Scene.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int UP = 4;
    public static final int DOWN = 8;
    public static final int ALL = LEFT | RIGHT | UP | DOWN;

    public GameObjectProperties gameObjectProperties;
    public String scriptFilename;
    public String gameObjectFilename;
    public Script script;
    public V2 startPosition;
    /**
     * When true, the spawned object is placed relative to the screen, using start position minus
     * camera position at activation.
     */
    public boolean relativeToScreen = false;
    public float direction;
    public float speed;
    public float rotation;
    public boolean mirroredX;
    public boolean mirroredY;
    public int animation;
    public boolean activated;

    // creation activation type
    public int activationType = CAMERA_POS;
    public int activationTime;

    // camera pos activation properties
    public float activationPadding = 32;
    public int activationCameraSide = ALL;

    public int extraInteger;

    // if object has ability to be destroyed or picked up
    public int destroyedOrPickedUpTrackerIndex = -1;
    /**
     * Set only for tracked objects; the index is the position in the scene's init array, and -1
     * with null means untracked.
     */
    public TrackedGameObjectInits destroyedOrPickedUpTracker = null;

    public GameObjectInit() {
        this.startPosition = new V2();
    }
}
