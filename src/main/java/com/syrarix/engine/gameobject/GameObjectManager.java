/*
 * Owns the six pools of running game objects, indexed by the ENEMY to PICKUP constants, along with
 * fixed slot arrays for delayed smart bombs and bullet pattern sequences. Objects enter through
 * the addObject variants, through emitObject, or through fire, the FireCallBack method of this
 * manager, which passes itself to the pattern runner; the engine callback can veto or replace what
 * is created. Each call to update advances one frame: it ticks delayed bombs, runs the collision
 * checks, updates every pool, advances the pattern slots and, when a z-sort strategy is set,
 * recomputes z. draw then renders the pools in a fixed order that also sets their depth.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.Engine;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.animation.FrameInterpolator;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceRunner;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceVariables;
import com.syrarix.engine.gameobject.bulletscript.FireCallBack;
import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.GlobalEvents;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.util.ZSortStrategy;

/**
 *
 * Class purpose is to manage the game objects. It is this class
 * that controls the running objects, the adding of new objects and the
 * clearing of old objects.
 *
 */
public class GameObjectManager implements FireCallBack {
    // Number of bullet pattern sequences that can run at once.
    public final static int NUM_PATTERNS = 20;
    // Number of smartbombs that can be in game
    // that are all waiting on a delay.
    public final static int NUM_DELAYED_SMARTBOMBS = 10;

    public final static int BOTH_BULLETS_AND_OBJECTS = 0;
    public final static int ONLY_BULLETS = 1;
    public final static int ONLY_OBJECTS = 2;


    /**
     * Indices into runningGameObjects and values stored in GameObject.objectType; addObject,
     * setObjectLimit and the smart bomb calls pick a pool by these numbers, so they must stay
     * within 0 to 5.
     */
    public final static int ENEMY = 0;
    public final static int ENEMY_BULLET = 1;
    public final static int MAIN = 2;
    public final static int MAIN_BULLET = 3;
    public final static int NON_INTERACITVE = 4;
    public final static int PICKUP = 5;

    // Optional strategy that sets z from position so that objects
    // closer to the "camera" are drawn on top. Null means fixed order.
    private ZSortStrategy zSortStrategy;

    // collection of array object pools
    private RunningGameObjectCollection[] runningGameObjects;
    /**
     * Fixed slots; a slot whose delay is 0 counts as free, see addSmartBombDelayed.
     */
    private DelayedSmartBomb[] delayedSmartBombs;
    private ScriptRunner runner;
    private GameObjectUpdater updater;

    private BulletPatternSequenceRunner bulletPatternSequenceRunner;
    /**
     * One entry per concurrent pattern; the active flag marks a slot in use.
     */
    private BulletPatternSequenceVariables[] bulletPatternSequenceVariables;

    public FrameInterpolator frameInterpolator;
    public EngineCallback engineCallback;

    private Engine engine;

    // Creator used for objects that are added without one
    public GameObject nullObject;

    // Passed to the main vs enemy bullet collision check
    private boolean enemyBulletRotationOnCollisionArea = false;

    // Scratch object used when aiming from a screen position
    GameObject tmp;

    /**
     * Offset handed to aimAt in getAngleToClosestMainScreenSpace; this class never writes to it.
     */
    private V2 nulloffset;
    /**
     * Position passed to drawSimple; this class never writes to it.
     */
    private V2 nullPosition;

    /**
     * Scratch reference for emitObject, holding either the object passed in or the replacement
     * returned by emmiterWillCreate.
     */
    GameObject go;

    /**
     * Counter behind getGameObjectId.
     */
    private int globalId;

    /**
     * Scratch reference used by fire.
     */
    GameObject tmpObject;

    public GameObjectManager(
            GlobalEvents globalEvents,
            EngineCallback engineCallback,
            InterpolationCollection interpolationCollection,
            Engine engine
    ) {
        updater = new GameObjectUpdater();
        frameInterpolator = new FrameInterpolator(interpolationCollection);
        this.engineCallback = engineCallback;
        tmp = new GameObject();
        nulloffset = new V2();
        nullPosition = new V2();
        nullObject = new GameObject();

        delayedSmartBombs = new DelayedSmartBomb[NUM_DELAYED_SMARTBOMBS];
        bulletPatternSequenceRunner = new BulletPatternSequenceRunner();
        bulletPatternSequenceVariables = new BulletPatternSequenceVariables[NUM_PATTERNS];

        for (int i = 0; i < NUM_DELAYED_SMARTBOMBS; i++) {
            delayedSmartBombs[i] = new DelayedSmartBomb();
        }

        runner = new ScriptRunner(globalEvents);

        // Six pools, one per type constant; ENEMY and PICKUP use the constructor without a size
        // argument, and the other four pass an explicit count.
        runningGameObjects = new RunningGameObjectCollection[6];
        runningGameObjects[ENEMY] = new RunningGameObjectCollection(this, engine);
        runningGameObjects[MAIN] = new RunningGameObjectCollection(this, engine, 20);
        runningGameObjects[MAIN_BULLET] = new RunningGameObjectCollection(this, engine, 100);
        runningGameObjects[NON_INTERACITVE] = new RunningGameObjectCollection(this, engine, 900);
        runningGameObjects[PICKUP] = new RunningGameObjectCollection(this, engine);
        runningGameObjects[ENEMY_BULLET] = new RunningGameObjectCollection(this, engine, 500);

        // All pattern slots start inactive, so addBulletPatternSequence can take any of them.
        for (int i = 0; i < NUM_PATTERNS; i++) {
            bulletPatternSequenceVariables[i] = new BulletPatternSequenceVariables();
            bulletPatternSequenceVariables[i].active = false;
        }

        // The pools were given the engine argument directly, so they do not depend on this field
        // being set before they are built.
        this.engine = engine;
    }

    /**
     * objectType selects the pool, and the limit is handed to that pool's setMax.
     */
    public void setObjectLimit(int objectType, int limit) {
        runningGameObjects[objectType].setMax(limit);
    }

    public void setEnemyBulletRotationOnCollisionArea(boolean state) {
        this.enemyBulletRotationOnCollisionArea = state;
    }

    /**
     * Each public addObject variant stamps objectType on the object before it uses that same value
     * to choose the pool. When no creator is given, nullObject is used.
     */
    public GameObject addDelayedObject(int delay, int objectType, GameObject go, Script script) {
        go.objectType = objectType;
        return addObject(delay, go, runningGameObjects[objectType], script, nullObject);
    }
    public GameObject addObject(int objectType, GameObject go, Script script) {
        go.objectType = objectType;
        return addObject(0, go, runningGameObjects[objectType], script, nullObject);
    }
    public GameObject addObject(int delay, int objectType, GameObject go, Script script, GameObject createdBy) {
        go.objectType = objectType;
        return addObject(delay, go, runningGameObjects[objectType], script, createdBy);
    }

    private GameObject addObject(int delay, GameObject go, RunningGameObjectCollection runningCollection, Script script, GameObject createdBy) {
        return runningCollection.addObject(delay, go, script, createdBy);
    }

    public void update(ObstacleHandler obstacleHandler, V2 backgroundOffset, V2 screenSize, V4 clippingArea, Map map) {

        // Obstacles from the handler are added to the enemy pool first, ahead of the collision
        // checks and the pool updates.
        runningGameObjects[ENEMY].addObstacles(backgroundOffset, obstacleHandler);

        // Delayed bombs are ticked before the collision checks and pool updates, so a bomb
        // reaching zero acts on positions left by the previous update.
        updateDelayedSmartBombs();

        // Check collisions and do clipping
        runningGameObjects[ENEMY].checkCollision(runningGameObjects[MAIN_BULLET], backgroundOffset, screenSize, false, true);
        // Only the main versus pickup check passes true as the fourth argument. The fifth argument
        // is true for every pair except main versus enemy bullets, which uses
        // enemyBulletRotationOnCollisionArea.
        runningGameObjects[MAIN].checkCollision(runningGameObjects[PICKUP], backgroundOffset, screenSize, true, true);
        runningGameObjects[MAIN].checkCollision(runningGameObjects[ENEMY], backgroundOffset, screenSize, false, true);
        runningGameObjects[MAIN].checkCollision(runningGameObjects[ENEMY_BULLET], backgroundOffset, screenSize, false, enemyBulletRotationOnCollisionArea);

        // Update and clip every collection
        for (int i = 0; i < runningGameObjects.length; i++) {
            // Runs after all collision checks; the six pools share one runner and one updater
            // instance.
            runningGameObjects[i].update(runner, updater, backgroundOffset, screenSize, clippingArea, map, obstacleHandler, engine.getScriptCollection());
        }

        // Update the bullet patterns
        for (int i = 0; i < NUM_PATTERNS; i++) {
            // All NUM_PATTERNS slots are handed to the runner every frame, active or not, together
            // with the player object that the callback picks for aiming from that slot's game
            // object.
            bulletPatternSequenceRunner.update(this, bulletPatternSequenceVariables[i], engineCallback.getBackgroundPosition(), engineCallback.getPlayerObjectForAim(bulletPatternSequenceVariables[i].gameObject));
        }

        // Z is recomputed after the pools have moved, so the strategy sees this frame's positions.
        if (zSortStrategy != null) {
            sortObjects(backgroundOffset);
        }
    }

    /**
     * Applies the strategy to each of the six pools; draw then uses one base z for all of them.
     */
    private void sortObjects(V2 backgroundOffset) {
        sortObjects(runningGameObjects[MAIN], backgroundOffset);
        sortObjects(runningGameObjects[ENEMY], backgroundOffset);
        sortObjects(runningGameObjects[MAIN_BULLET], backgroundOffset);
        sortObjects(runningGameObjects[NON_INTERACITVE], backgroundOffset);
        sortObjects(runningGameObjects[ENEMY_BULLET], backgroundOffset);
        sortObjects(runningGameObjects[PICKUP], backgroundOffset);
    }

    private void sortObjects(RunningGameObjectCollection go, V2 backgroundOffset) {
        for (int i = 0; i < runningGameObjects.length; i++) {
            go.setZBasedOnStrategy(zSortStrategy, backgroundOffset);
        }
    }

    /**
     * Draw all objects
     * @param backgroundOffset offset from which objects should be drawn
     */
    public void draw(V2 backgroundOffset) {
        // Without a strategy each pool gets its own z, rising by 0.1 per step: enemies 0.1,
        // pickups 0.2, main 0.3, main bullets 0.4, non-interactive 0.5 and enemy bullets 0.6
        // (within float rounding). With a strategy, z stays 0.1 for every pool and depth comes
        // from the per-object z set in update.
        float z = 0.1f;

        // Order is important since it determine z-sorting
        // Enemy objects
        runningGameObjects[ENEMY].draw(frameInterpolator, backgroundOffset, z);

        if (zSortStrategy == null) {
            z += 0.1f;
        }

        // Pick up objects
        runningGameObjects[PICKUP].draw(frameInterpolator, backgroundOffset, z);

        if (zSortStrategy == null) {
            z += 0.1f;
        }

        // Character objects
        runningGameObjects[MAIN].draw(frameInterpolator, backgroundOffset, z);

        if (zSortStrategy == null) {
            z += 0.1f;
        }

        // Bullets from character
        runningGameObjects[MAIN_BULLET].draw(frameInterpolator, backgroundOffset, z);

        if (zSortStrategy == null) {
            z += 0.1f;
        }

        // Objects in front of character
        runningGameObjects[NON_INTERACITVE].draw(frameInterpolator, backgroundOffset, z);

        if (zSortStrategy == null) {
            z += 0.1f;
        }

        // Foreground (enemy) bullets
        runningGameObjects[ENEMY_BULLET].draw(frameInterpolator, backgroundOffset, z);
    }

    public void emitObject(int objectType, GameObject go, Script script, GameObject createdBy) {
        // Screen-relative creators give screen positions; convert to world
        if (createdBy.relative.value == RelativeType.SCREEN) {
            // Example: with a screen-relative creator, an object at (10, 20) and the background at
            // (100, 50), the object ends up at world (110, 70).
            go.position.x += engineCallback.getBackgroundPosition().x;
            go.position.y += engineCallback.getBackgroundPosition().y;
        }

        // After this point the object is world relative, whatever the creator was.
        go.relative.value = RelativeType.WORLD;
        // The callback may return a different object to create; a null return keeps the one passed
        // in.
        this.go = engineCallback.emmiterWillCreate(this.engine, go, createdBy);
        if (this.go == null) this.go = go;

        // A true return means the callback has taken care of the object. Only on false is it added
        // here, with no delay, to the pool for objectType.
        if (engineCallback.emmiterCreated(objectType, this.go, script, this, this.engine, createdBy)) {
        } else {
            addObject(0, objectType, this.go, script, createdBy);
        }
    }

    public void clearAll() {
        for (int i = 0; i < runningGameObjects.length; i++) {
            runningGameObjects[i].clear();
        }
    }

    public RunningGameObjectCollection getRunningObjects(int objectType) {
        return runningGameObjects[objectType];
    }

    /**
     * objectArray is a pool index, using the same numbers as the type constants.
     */
    public void smartBomb(int hits, int objectArray, GameObject by, boolean all) {
        runningGameObjects[objectArray].smartBomb(hits, by, all);
    }

    /**
     * A delay of 0 applies the area bomb at once; any other value queues it for
     * updateDelayedSmartBombs.
     */
    public void smartBombArea(int delay, int hits, GameObject byGameObjectWithArea, int objectArray, GameObject by, boolean all, V2 backgroundOffset) {
        if (delay == 0) {
            runningGameObjects[objectArray].smartBombArea(engineCallback, hits, byGameObjectWithArea, by, all, backgroundOffset);
        } else {
            addSmartBombDelayed(delay, hits, byGameObjectWithArea, objectArray, by, all, backgroundOffset);
        }
    }

    /**
     * Takes the first slot whose delay is 0. When all NUM_DELAYED_SMARTBOMBS slots are busy, the
     * bomb is not stored.
     */
    private void addSmartBombDelayed(int delay, int hits, GameObject gameObjectWithArea, int objectArray, GameObject by, boolean all, V2 backgroundOffset) {
        for (int i = 0; i < NUM_DELAYED_SMARTBOMBS; i++) {
            if (delayedSmartBombs[i].delay == 0) {
                delayedSmartBombs[i].set(delay, hits, gameObjectWithArea, objectArray, by, all, backgroundOffset);
                break;
            }
        }
    }

    /**
     * Runs once per update call, so delay counts updates. For example, a bomb queued with delay 3
     * drops to 2, 1 and 0 over the next three updates and fires on the third, after which its slot
     * reads as free again.
     */
    private void updateDelayedSmartBombs() {
        for (int i = 0; i < NUM_DELAYED_SMARTBOMBS; i++) {
            if (delayedSmartBombs[i].delay > 0) {
                delayedSmartBombs[i].delay--;

                if (delayedSmartBombs[i].delay == 0) {
                    runningGameObjects[delayedSmartBombs[i].objectArray].smartBombArea(
                            engineCallback,
                            delayedSmartBombs[i].hits,
                            delayedSmartBombs[i].gameObjectWithArea,
                            delayedSmartBombs[i].byGameObject,
                            delayedSmartBombs[i].evenUncollidables,
                            delayedSmartBombs[i].cameraPosition
                    );
                }
            }
        }
    }

    public Engine getEngine() {
        return engine;
    }

    /**
     * Initialises the first inactive slot. When all NUM_PATTERNS slots are active, the sequence is
     * not started.
     */
    public void addBulletPatternSequence(BulletPatternInitVariables bulletPatternInitVariables, boolean loop) {
        for (int i = 0; i < NUM_PATTERNS; i++) {
            if (!bulletPatternSequenceVariables[i].active) {
                bulletPatternSequenceRunner.init(bulletPatternInitVariables, bulletPatternSequenceVariables[i], loop);
                break;
            }
        }
    }

    public void emitBulletPattern(BulletPatternInitVariables bulletPatternInitVariables, boolean loop) {
        // The callback can veto the pattern by returning false.
        if (!engineCallback.emmiterWillCreateBulletPattern(bulletPatternInitVariables)) {
            return;
        }

        // World-relative positions become screen positions by subtracting the background position.
        // The passed variables are changed in place.
        if (bulletPatternInitVariables.gameObject.relative.value == RelativeType.WORLD) {
            bulletPatternInitVariables.position.x -= engineCallback.getBackgroundPosition().x;
            bulletPatternInitVariables.position.y -= engineCallback.getBackgroundPosition().y;
        }

        // The position is then stored relative to the owning object's screen position. Example:
        // world (300, 200) with background (100, 50) gives screen (200, 150); with the object on
        // screen at (180, 140), the stored offset is (20, 10).
        bulletPatternInitVariables.position.sub(bulletPatternInitVariables.gameObject.getScreenSpacePosition(engineCallback.getBackgroundPosition()));

        addBulletPatternSequence(bulletPatternInitVariables, loop);
    }

    @Override
    public void fire(int objectId, float angle, float speed, float acc, float x, float y) {
        // The callback turns an object id and a position into a bullet object, or returns null to
        // fire nothing.
        tmpObject = engineCallback.getBulletPatternGameObject(objectId, x, y);
        if (tmpObject == null) {
            return;
        }
        // Movement angle and sprite rotation both get the pattern angle minus 90; for example, an
        // angle of 90 becomes 0.
        tmpObject.movement.angle = angle - 90;
        tmpObject.movement.speed = speed;
        tmpObject.rotation = angle - 90;
        tmpObject.movement.acceleration = acc;
        // Added with no delay to the pool named by the object's own objectType, with nullObject as
        // creator.
        addObject(tmpObject.objectType, tmpObject, engineCallback.getBulletPatternScript(objectId));
    }

    /**
     * Marks every slot inactive, which frees all of them for addBulletPatternSequence.
     */
    public void clearBulletPatterns() {
        for (int i = 0; i < NUM_PATTERNS; i++) {
            if (bulletPatternSequenceVariables[i].active) {
                bulletPatternSequenceVariables[i].active = false;
            }
        }
    }

    /**
     * Post-increment: the first call returns 0, then 1 and so on. After Integer.MAX_VALUE the
     * counter wraps to negative values.
     */
    public int getGameObjectId() {
        return globalId++;
    }

    public void activateZSort(ZSortStrategy zSortStrategy) {
        this.zSortStrategy = zSortStrategy;
    }

    /**
     * Reuses the shared tmp object and treats (x, y) as a screen position. It aims tmp at the
     * player object chosen by the callback and returns the angle aimAt leaves in its movement; tmp
     * is overwritten on each call.
     */
    public float getAngleToClosestMainScreenSpace(float x, float y) {
        tmp.position.x = x;
        tmp.position.y = y;
        tmp.relative.value = RelativeType.SCREEN;

        tmp.aimAt(engineCallback.getPlayerObjectForAim(tmp), engineCallback.getBackgroundPosition(), nulloffset);
        return tmp.movement.angle;
    }

    public boolean hasFreeSpots(int objectArray, int num) {
        return runningGameObjects[objectArray].hasFreeSpots(num);
    }

    /**
     * objectCount must have at least six entries. Entry i receives the count of the pool at type
     * index i, and the sum of all six is returned.
     */
    public int getTotalNumberOfActiveObjects(int []objectCount) {
        int tot = 0;

        for (int i = 0; i < runningGameObjects.length; i++) {
            objectCount[i] = runningGameObjects[i].getNumberOfActiveObjects();
            tot += objectCount[i];
        }

        return tot;
    }

    public boolean canDrawShadow(LayerList backgroundLayerForShadow, float x, float y) {
        // Delegates to the layer, using the map of the engine's current scene.
        return backgroundLayerForShadow.canDrawShadow(engine.getScene().getMap(), x, y);
    }

    public void updateSimple(GameObject go) {
        // Advances only the animation, outside any pool update.
        go.animatedObject.update(go.animationRunnerVariables);
    }

    public void drawSimple(GameObject go) {
        // Draws an object outside the pools, at nullPosition and with z 0.
        go.draw(frameInterpolator, nullPosition, 0, this);
    }
}
