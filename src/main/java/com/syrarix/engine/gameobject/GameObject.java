/*
 * Holds the full runtime state of one game entity: position, movement, collision, gravity, shadow,
 * scripts and animation. create allocates the mutable helpers once. setProperties fills the object
 * from a GameObjectProperties template, and init copies another GameObject's values into this
 * instance and resets per-spawn flags, so instances can be refilled instead of reallocated. draw
 * renders an optional shadow and then the sprite, offset by the camera unless the object is
 * screen-relative. Several position getters return shared scratch vectors, so a returned value is
 * overwritten by the next such call and must be copied if kept.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.gameobject.animation.AnimatedObject;
import com.syrarix.engine.gameobject.animation.AnimationRunnerVariables;
import com.syrarix.engine.gameobject.animation.FrameInterpolator;
import com.syrarix.engine.obstacles.ObstacleArea;
import com.syrarix.engine.scene.TrackedGameObjectInits;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.util.Aim;
import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Movement;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

public class GameObject {

    /**
     * Starting value written to autoClipCounter on each init.
     */
    private static final int TIME_BEFORE_CLIPPING_GETS_ACTIVE = 120;
    /**
     * Length of the children array that create allocates.
     */
    private static final int MAX_CHILDREN = 10;
    /**
     * Number of holders the default constructor allocates; init writes to indices 0 through 4,
     * matching this count.
     */
    private static final int NUM_SCRIPT_RUNNERS = 5;

    public int objectType;
    public boolean active;
    public int id;
    public V2 position;
    public float z;
    public boolean zSortable;
    public V2 size;
    public V2 scale;
    public float rotation;
    public Movement movement;
    public int energy;
    public int score;
    public int energyMax;
    public boolean collisionActive;
    public int collisionWith;
    public CollisionArea collisionAreas[];
    public V2 mirrored;
    public boolean autoClip;
    public float autoClipPadding;

    public GravityRunner gravityRunner;
    public float gravity = 0.25f;
    public float jumpGravitySubtractor = 0.25f;

    public GameObject parent;
    public GameObject children[];
    public RelativeType relative;
    public Aim aim;
    public ScriptHolder scriptHolder[];
    public AnimatedObject animatedObject;
    public AnimationRunnerVariables animationRunnerVariables;
    public int autoClipCounter;
    public V2 autoClipPoint;
    public boolean dead;
    public boolean hit;
    public GameObject lastHitBy;
    public int deadAnimation;
    public Script deadScript;
    public String propertiesName;
    public GameObjectProperties properties;
    public boolean visible;
    public float alpha;

    public float r;
    public float g;
    public float b;

    public boolean collisionStandable;
    public boolean standingOnElevator;
    public GameObject elevatorObject;

    public int extraInteger;

    public boolean outsideCamera;
    public boolean simpleBackgroundCollisionAction;
    public boolean isCollidingWithBackground;

    public TrackedGameObjectInits destroyedOrPickedUpTracker;
    public int destroyedOrPickedUpTrackerIndex;

    public boolean obstacleCollisionActive;

    public int obstacleAreaIndex;
    public ObstacleArea obstacleArea = null;

    public int delay;

    public boolean shadowActive;
    public float shadowAlpha;
    public float shadowX;
    public float shadowY;
    public float shadowZ;
    public V2 shadowScale;
    public EngineColor shadowColor;
    public LayerList backgroundLayerForShadow;

    /**
     * Scratch vectors reused by aimAt and the screen/world position getters to avoid allocating
     * per call; callers of those getters receive this shared instance.
     */
    V2 tmppos = new V2();
    V2 tmppos2 = new V2();
    V2 tmpColPos;

    public Image2D shadowImage;

    /**
     * Builds the per-instance vectors and five empty script holders before create allocates the
     * remaining helpers.
     */
    public GameObject() {
        autoClipPoint = new V2();
        shadowColor = new EngineColor();
        shadowScale = new V2();
        tmpColPos = new V2();
        scriptHolder = new ScriptHolder[NUM_SCRIPT_RUNNERS];
        for (int i = 0; i < NUM_SCRIPT_RUNNERS; ++i) {
            scriptHolder[i] = new ScriptHolder();
        }
        create();
    }

    /**
     * Uses one caller-supplied holder, so only index 0 exists in scriptHolder.
     */
    public GameObject(ScriptHolder sh) {
        autoClipPoint = new V2();
        shadowColor = new EngineColor();
        shadowScale = new V2();
        tmpColPos = new V2();
        scriptHolder = new ScriptHolder[1];
        scriptHolder[0] = sh;
        create();
    }

    /**
     * mirrored at (1,1) means no flip on either axis, and scale (1,1) means natural size.
     */
    public void create() {
        mirrored = new V2();
        mirrored.x = 1;
        mirrored.y = 1;
        position = new V2();
        size = new V2();
        scale = new V2(1, 1);
        movement = new Movement();
        relative = new RelativeType();
        aim = new Aim();
        gravityRunner = new GravityRunner();
        children = new GameObject[MAX_CHILDREN];
        animationRunnerVariables = new AnimationRunnerVariables();
    }

    /**
     * Shadow scale and color are written into this object's own V2 and color instances, while
     * collisionAreas, animatedObject, obstacleArea, the shadow image and the shadow layer are held
     * as the same references as the template's.
     */
    public void setProperties(GameObjectProperties properties) {
        this.properties = properties;


        shadowActive = properties.shadowActive;

        shadowX = properties.shadowX;
        shadowY = properties.shadowY;
        shadowZ = properties.shadowZ;
        shadowScale.init(properties.shadowScale);
        shadowColor.set(properties.shadowColor);
        shadowAlpha = properties.shadowAlpha;
        backgroundLayerForShadow = properties.backgroundLayerForShadow;
        shadowImage = properties.shadowImage;

        objectType = properties.type;
        obstacleArea = properties.obstacleArea;
        obstacleCollisionActive = properties.obstacleCollisionActive;
        autoClip = properties.autoClip;
        propertiesName = properties.name;
        energy = properties.energy;
        score = properties.score;

        collisionWith = properties.collidesWith;
        // Sprite collision is enabled only when spriteCollisionType equals 3; any other value
        // disables it.
        collisionActive = (properties.spriteCollisionType == 3);

        collisionAreas = properties.collisionAreas;

        collisionStandable = properties.elevator;
        gravityRunner.active = properties.gravity;
        gravityRunner.fallAnimation = properties.fallAnimation;
        gravityRunner.idleAnimation = properties.idleAnimation;
        gravityRunner.jumpAnimation = properties.jumpAnimation;

        deadAnimation = properties.deadAnimation;
        deadScript = properties.deadScript;

        animatedObject = properties.animatedObject;

        gravityRunner.impactAction = properties.impactAction;

        // Simple background collision applies only to objects without gravity, e.g.
        // bkgCollisionActive true with gravity true yields false.
        simpleBackgroundCollisionAction = (properties.bkgCollisionActive && !properties.gravity);
    }

    /**
     * With a null source the object is only marked inactive and every other field keeps its old
     * value; delay holds off drawing, since draw returns while delay is above zero.
     */
    public void init(int delay, GameObject obj, Script script, int id) {
        if (obj == null) {
            active = false;
            return;
        }

        this.id = id;
        this.delay = delay;

        active = true;
        dead = false;
        hit = false;

        shadowActive = obj.shadowActive;

        shadowX = obj.shadowX;
        shadowY = obj.shadowY;
        shadowZ = obj.shadowZ;
        shadowAlpha = obj.shadowAlpha;
        shadowScale.init(obj.shadowScale);
        shadowColor.set(obj.shadowColor);
        backgroundLayerForShadow = obj.backgroundLayerForShadow;
        shadowImage = obj.shadowImage;

        objectType = obj.objectType;
        properties = obj.properties;
        propertiesName = obj.propertiesName;
        energy = obj.energy;
        // energyMax takes the source's current energy, so it records the energy the object was
        // spawned with.
        energyMax = obj.energy;
        score = obj.score;
        autoClipCounter = TIME_BEFORE_CLIPPING_GETS_ACTIVE;

        autoClipPoint.x = obj.autoClipPoint.x;
        autoClipPoint.y = obj.autoClipPoint.y;

        autoClip = obj.autoClip;
        autoClipPadding = obj.autoClipPadding;

        mirrored.x = obj.mirrored.x;
        mirrored.y = obj.mirrored.y;

        position.init(obj.position);

        z = obj.z;
        // Always sortable after init, whatever the source's setting.
        zSortable = true;

        size.init(obj.size);
        scale.init(obj.scale);

        animatedObject = obj.animatedObject;

        rotation = obj.rotation;
        movement.init(obj.movement);
        relative.init(obj.relative);
        aim.init(obj.aim);
        // The given script goes into holder 0 and holders 1 to 4 are reset with null, so no script
        // from a previous use carries over.
        scriptHolder[0].init(script);

        scriptHolder[1].init(null);
        scriptHolder[2].init(null);
        scriptHolder[3].init(null);
        scriptHolder[4].init(null);

        // Runner state is cleared and only the animation index is copied, so playback starts fresh
        // rather than resuming the source's frame.
        animationRunnerVariables.clear();
        animationRunnerVariables.animation = obj.animationRunnerVariables.animation;

        collisionActive = obj.collisionActive;
        collisionAreas = obj.collisionAreas;
        collisionWith = obj.collisionWith;
        collisionStandable = obj.collisionStandable;
        simpleBackgroundCollisionAction = obj.simpleBackgroundCollisionAction;

        deadAnimation = obj.deadAnimation;
        deadScript = obj.deadScript;

        gravity = obj.gravity;
        jumpGravitySubtractor = obj.jumpGravitySubtractor;
        // The runner is handed this object as well as the source runner's settings.
        gravityRunner.init(obj.gravityRunner, this);
        standingOnElevator = false;
        extraInteger = obj.extraInteger;

        // Tint resets to white and alpha to fully opaque on every spawn.
        r = 1;
        g = 1;
        b = 1;

        alpha = 1f;
        visible = true;
        outsideCamera = false;

        destroyedOrPickedUpTracker = obj.destroyedOrPickedUpTracker;
        destroyedOrPickedUpTrackerIndex = obj.destroyedOrPickedUpTrackerIndex;
        obstacleArea = obj.obstacleArea;
        obstacleCollisionActive = obj.obstacleCollisionActive;
    }

    /**
     * Only resets activity, transform, aim, gravity and obstacle data; energy, scripts, animation
     * and collision fields stay until the next init.
     */
    public void clear() {
        active = false;
        visible = true;
        id = -1;
        rotation = 0;
        movement.angle = 0;
        movement.speed = 0;
        position.x = 0;
        position.y = 0;
        z = 0;
        aim.active = false;
        aim.speed = 0;
        mirrored.x = 1;
        mirrored.y = 1;
        gravityRunner.active = false;
        outsideCamera = false;
        obstacleArea = null;
        obstacleCollisionActive = false;
        obstacleAreaIndex = -1;
    }

    public void setAnimatedObject(AnimatedObject animatedObject) {
        this.animatedObject = animatedObject;
    }

    /**
     * While delay is positive nothing is drawn and hit is left set; an invisible object still
     * clears hit so a flash does not show once it reappears.
     */
    public void draw(FrameInterpolator frameInterpolator, V2 camera, float worldZ, GameObjectManager gameObjectManager) {
        if (delay > 0) {
            return;
        }
        if (!visible) {
            hit = false;
            return;
        }
        float xx;
        float yy;

        xx = position.x - camera.x;
        yy = position.y - camera.y;
        // Screen-relative objects ignore the camera and use their raw position.
        if (relative.value == RelativeType.SCREEN) {
            xx = position.x;
            yy = position.y;
        }

        if (shadowActive) {
            // The shadow test uses world coordinates plus the shadow offset; with no layer
            // configured the shadow is always drawn.
            if (backgroundLayerForShadow == null || gameObjectManager.canDrawShadow(backgroundLayerForShadow, getPositionsInWorldSpace(camera).x + shadowX, getPositionsInWorldSpace(camera).y + shadowY)) {
                // A dedicated shadow image takes precedence over redrawing the animated sprite
                // with the shadow tint, scale and z.
                if (shadowImage != null) {
                    shadowImage.draw(xx + shadowX, yy + shadowY, 0, 0, rotation, 1, 1, shadowAlpha, shadowScale.x, shadowScale.y, shadowZ, shadowColor.r, shadowColor.g, shadowColor.b, false);
                } else {
                    animatedObject.draw(xx + shadowX, yy + shadowY, rotation, shadowScale, animationRunnerVariables, mirrored, frameInterpolator, shadowColor.r, shadowColor.g, shadowColor.b, shadowAlpha, false, shadowZ, gameObjectManager);
                }
            }
        }

        // Sprite depth is the world z plus this object's z; hit is passed for this frame and then
        // cleared, so a hit shows for one draw.
        animatedObject.draw(xx, yy, rotation, scale, animationRunnerVariables, mirrored, frameInterpolator, r, g, b, alpha, hit, worldZ + this.z, gameObjectManager);
        hit = false;
    }

    /**
     * Copies only position and movement angle and speed; z, rotation and mirroring are untouched.
     */
    public void setPositionAndDirection(GameObject gameobject) {
        position.x = gameobject.position.x;
        position.y = gameobject.position.y;
        movement.angle = gameobject.movement.angle;
        movement.speed = gameobject.movement.speed;
    }

    public void setAim(int targetType, int objectId, float speed, float maxDistanceToTarget, RunningGameObjectCollection runningGameObjectCollection, int targetToSetIndex) {
        aim.init(targetType, objectId, speed, maxDistanceToTarget, runningGameObjectCollection, targetToSetIndex);
    }

    /**
     * Offsets the position by the collision area of the current animation, with the sign flipped
     * on a mirrored axis; e.g. position (100,50), area offset (8,4), mirrored.x -1 gives (92,54).
     * Requires the animation index to be within collisionAreas; the returned vector is the shared
     * tmpColPos.
     */
    public V2 getCenteredCollisionPosition() {
        tmpColPos.x = position.x;
        tmpColPos.y = position.y;

        // Without collision areas, or when the current one is inactive, the plain position is
        // returned.
        if (collisionAreas == null || !collisionAreas[animationRunnerVariables.animation].active) {
            return tmpColPos;
        }

        if (mirrored.x == -1) {
            tmpColPos.x -= collisionAreas[animationRunnerVariables.animation].getPosX();
        } else {
            tmpColPos.x += collisionAreas[animationRunnerVariables.animation].getPosX();
        }

        if (mirrored.y == -1) {
            tmpColPos.y -= collisionAreas[animationRunnerVariables.animation].getPosY();
        } else {
            tmpColPos.y += collisionAreas[animationRunnerVariables.animation].getPosY();
        }
        return tmpColPos;
    }

    /**
     * Converts only when world-relative, so repeated calls do not subtract the offset twice.
     */
    public void toScreenSpace(V2 offset) {
        if (relative.value == RelativeType.WORLD) {
            relative.value = RelativeType.SCREEN;
            position.x -= offset.x;
            position.y -= offset.y;
        }
    }

    /**
     * Converts only when screen-relative, so repeated calls do not add the offset twice.
     */
    public void toWorldSpace(V2 offset) {

        if (relative.value == RelativeType.SCREEN) {
            relative.value = RelativeType.WORLD;
            position.x += offset.x;
            position.y += offset.y;
        }
    }

    /**
     * Sets movement.angle to the angle of the vector from the target's collision centre (shifted
     * by offset2) to this object's, after both are brought into screen space by subtracting
     * offset1 for whichever is world-relative. Does nothing for a null target or one with
     * collision inactive.
     */
    public void aimAt(GameObject go, V2 offset1, V2 offset2) {
        if (go == null || !go.collisionActive) {
            return;
        }

        // The first centre is stored in tmppos before the second call, so both positions are held
        // at the same time.
        tmppos.init(getCenteredCollisionPosition());
        tmppos2.init(go.getCenteredCollisionPosition());
        tmppos2.x += offset2.x;
        tmppos2.y += offset2.y;
        if (relative.value == RelativeType.WORLD) {
            tmppos.sub(offset1);
        }
        if (go.relative.value == RelativeType.WORLD) {
            tmppos2.sub(offset1);
        }
        tmppos.sub(tmppos2);
        movement.angle = tmppos.getAngle();
    }

    /**
     * Clamps alpha to the range 0 to 1, e.g. 1.3 becomes 1 and -0.2 becomes 0.
     */
    public void fixAlpha() {
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
    }

    /**
     * For screen-relative objects this returns the live position vector, so changing it moves the
     * object; otherwise it returns the shared tmppos.
     */
    public V2 getScreenSpacePosition(V2 cameraPosition) {
        if (relative.value == RelativeType.SCREEN) {
            return position;
        }
        tmppos.init(position);
        tmppos.sub(cameraPosition);
        return tmppos;
    }

    /**
     * For world-relative objects this returns the live position vector; otherwise position plus
     * camera is written to the shared tmppos.
     */
    public V2 getPositionsInWorldSpace(V2 cameraPosition) {
        if (relative.value == RelativeType.WORLD) {
            return position;
        }
        tmppos.init(position);
        tmppos.add(cameraPosition);
        return tmppos;
    }
}
