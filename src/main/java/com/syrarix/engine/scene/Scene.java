/*
 * Loads a scene file into a map, a tileset and an array of object inits. On each update it spawns
 * every not-yet-activated init whose start position falls inside a padded camera window, and
 * passes it to the game object manager. Every spawn refills one shared GameObject. The camera
 * position comes from the engine callback, and the camera size comes from the file or from
 * setCameraSize. load must run before update or reset have anything to act on, and reset clears
 * activation flags so inits can spawn again, except tracked ones marked destroyed or picked up.
 */
package com.syrarix.engine.scene;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.background.BackgroundMapCollection;
import com.syrarix.engine.background.LayerProperties;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.animation.AnimatedObjectCollection;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.script.util.GlobalEvents;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;

/**
 * holds scene info: map, position of objects
 */
public class Scene {
    /**
     * Empty until load, so update, reset and getNumOfObject see nothing before it; an init's index
     * here is also the key the tracker uses.
     */
    private GameObjectInit[] gameObjectInits;

    private BackgroundMapCollection background;
    private AdapterCollection adapterCollection;
    private AnimatedObjectCollection animatedObjects;
    private GameObjectPropertiesCollection gameObjectPropertiesCollection;
    private ScriptCollection scriptCollection;

    /**
     * Stays null unless a keep-track list was given; reset consults it for each init.
     */
    private TrackedGameObjectInits trackedGameObjectInits = null;
    private GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf;

    private V2 cameraSize;

    /**
     * Added to each init's activation padding, which widens the spawn window and sets the
     * auto-clip padding of spawned objects.
     */
    private int cameraMaxSpeed;

    public GlobalEvents globalEvents;

    private EngineCallback engineCallback;

    /**
     * Single instance that addGameObjectToWorld refills for every spawn; any field it does not
     * assign keeps the previous spawn's value.
     */
    private GameObject go;

    private int tileSetIndex;

    private V4 clippingArea;

    /**
     * When set, the matching axis test in isTimeToActivate passes for any start position.
     */
    private boolean xCheckDisabled, yCheckDisabled;

    /**
     * Scratch values rewritten on every isTimeToActivate call.
     */
    private V2 tmpCameraSize;
    private V2 tmpCameraPos;

    /**
     * Index returned by background.addMap in load; getMap looks the map up with it.
     */
    public int mapIndex;

    /**
     * @param adapterCollection        to get file adapter
     * @param background               background collection
     * @param animatedObjects          animated objects collection
     * @param gameObjectInitsToKeepTrackOf which gameobjectinits should be kept track of (that way if they are destroyed at a certain time, the info must be kept even after starting from beginning)
     */
    public Scene(AdapterCollection adapterCollection, BackgroundMapCollection background,
                 AnimatedObjectCollection animatedObjects, GameObjectPropertiesCollection gameObjectPropertiesCollection,
                 ScriptCollection scriptCollection, GlobalEvents globalEvents, EngineCallback engineCallback, GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf) {
        this.gameObjectInits = new GameObjectInit[0];
        this.go = new GameObject();
        this.cameraSize = new V2();
        this.tmpCameraPos = new V2();
        this.tmpCameraSize=new V2();
        this.clippingArea = new V4();
        this.adapterCollection = adapterCollection;
        this.background = background;
        this.animatedObjects = animatedObjects;
        this.gameObjectPropertiesCollection = gameObjectPropertiesCollection;
        this.scriptCollection = scriptCollection;
        this.globalEvents = globalEvents;
        this.engineCallback = engineCallback;
        this.gameObjectInitsToKeepTrackOf = gameObjectInitsToKeepTrackOf;
    }

    /**
     * loads scene from file
     *
     * @param filename scene filename
     */
    public void load(String filename) {
        // Values are read strictly in file order, so reading one out of sequence shifts every
        // later value.
        Stream s = adapterCollection.getResources().startStream(filename);

        // map filename
        String bMap = s.readString();
        // tileset filename
        String bTileset = s.readString();

        // Two ints are read and discarded to keep the reads aligned with the file layout.
        s.readInt();
        s.readInt();
        cameraSize.x = s.readInt();
        cameraSize.y = s.readInt();
        s.readString(); // dont care which game object index to see if game object collides with background

        cameraMaxSpeed = s.readInt();

        // Map and tileset names are resolved under the maps/ folder, and the returned indices
        // select them in the background collection.
        mapIndex = background.addMap("maps/" + bMap);
        tileSetIndex = background.addTileset("maps/" + bTileset);
        int numLayers = s.readInt();

        LayerProperties[] pr = new LayerProperties[numLayers];
        // The array is passed on before its elements exist; the loop below fills that same array
        // object.
        background.getMap(mapIndex).setlayerProperties(pr);
        for (int i = 0; i < numLayers; i++) {
            pr[i] = new LayerProperties();
            pr[i].z = s.readFloat(); // map layer z
            pr[i].positionMultiplicatorX = s.readFloat();
            // The file holds one multiplier per layer, and it is applied to both axes.
            pr[i].positionMultiplicatorY = pr[i].positionMultiplicatorX;
        }

        // Counted in the first pass so TrackedGameObjectInits can be sized exactly before the
        // second pass fills it.
        int numObjectsToKeepTrackOf = 0;
        int numObjects = s.readInt();
        this.gameObjectInits = new GameObjectInit[numObjects];
        for (int i = 0; i < numObjects; i++) {

            // has no gameobjectproperties? (animated-background object)
            int hasNoGameObject = s.readInt();

            GameObjectInit goi = new GameObjectInit();

            // object properties filename
            String goName = s.readString();

            GameObjectProperties gop;

            // if no game object just an animated object. add with animated object name (animations should not have same name as gameobjects)
            if (hasNoGameObject == 1) {
                gop = new GameObjectProperties();
                gop.type = 4;
                gop.animatedObject = animatedObjects.add(goName);
            } else {
                // Otherwise the named properties are fetched and the filename is kept, which the
                // tracking checks compare against.
                gop = gameObjectPropertiesCollection.get(goName);
                goi.gameObjectFilename = goName;
            }
            gop.name = goName;
            goi.gameObjectProperties = gop;

            // mirrored x
            goi.mirroredX = (s.readInt() == 1);
            // mirrored y
            goi.mirroredY = (s.readInt() == 1);

            // Each init keeps both the script filename and the script looked up from the
            // collection.
            goi.scriptFilename = s.readString();
            goi.script = scriptCollection.get(goi.scriptFilename);

            goi.startPosition.x = s.readFloat();
            goi.startPosition.y = s.readFloat();

            goi.activationType = s.readInt();
            goi.activationTime = s.readInt();

            // The padding and the camera-side mask feed isTimeToActivate; the mask uses the LEFT,
            // RIGHT, UP and DOWN bits of GameObjectInit.
            goi.activationPadding = s.readFloat();
            goi.activationCameraSide = s.readInt();

            goi.direction = s.readFloat();
            goi.speed = s.readFloat();
            goi.rotation = s.readFloat();

            goi.animation = s.readInt();
            // As with the mirror flags, only an int of exactly 1 means true.
            goi.relativeToScreen = (s.readInt()==1);
            goi.extraInteger = s.readInt();

            this.gameObjectInits[i] = goi;

            // if object should be kept track of, then add it to a collection of object inits
            if (this.gameObjectInitsToKeepTrackOf != null) {
                // The count must use the same test as the second pass, or the tracker's arrays
                // would not match the entries added.
                if (gameObjectInitsToKeepTrackOf.shouldTrack(goi.gameObjectFilename)) {
                    numObjectsToKeepTrackOf++;
                }
            }
        }

        // if this scene has game object inits to keep track of
        if (gameObjectInitsToKeepTrackOf != null) {
            // keep track of game object inits
            trackedGameObjectInits = new TrackedGameObjectInits(numObjectsToKeepTrackOf);
            // The second pass registers each tracked init under its scene index; reset later
            // passes that index to shouldReset, and spawned objects receive it as their tracker
            // index.
            for (int i = 0; i < numObjects; i++) {
                if (gameObjectInitsToKeepTrackOf.shouldTrack(gameObjectInits[i].gameObjectFilename)) {
                    trackedGameObjectInits.add(i);
                    gameObjectInits[i].destroyedOrPickedUpTrackerIndex = i;
                    gameObjectInits[i].destroyedOrPickedUpTracker = trackedGameObjectInits;
                }
            }
        }

        s.close();
    }

    /**
     * checks if object should be added to current level
     *
     * @param time              current time
     * @param gameObjectManager manager to add object
     */
    public void update(GameObjectManager gameObjectManager, int time) {
        // An init spawns at most once between resets, because activated is set before the object
        // is added and only reset clears it.
        for (int i = 0; i < gameObjectInits.length; i++) {
            if (gameObjectInits[i].activated == false) {
                if (isTimeToActivate(time, gameObjectInits[i])) {
                    gameObjectInits[i].activated = true;
                    addGameObjectToWorld(gameObjectInits[i], gameObjectManager);
                }
            }
        }
    }

    /**
     * Counts inits whose properties name matches; for animated-only objects that name is the
     * animated object name.
     */
    public int getNumOfObject(String objectPropertyName) {
        int num = 0;

        for (int i = 0; i < gameObjectInits.length; i++) {
            if (gameObjectInits[i].gameObjectProperties.name.equals(objectPropertyName)) {
                num++;
            }
        }

        return num;
    }

    /**
     * Example: camera at x=100, width 320, activationPadding 32 and cameraMaxSpeed 8 give a
     * padding of 40, so the start x must lie strictly between 60 and 460.
     */
    private boolean isTimeToActivate(int time, GameObjectInit goi) {
        // enemy in sight of screen?
        // camera pos + object start pos
        float padding = goi.activationPadding + cameraMaxSpeed;

        tmpCameraPos.x = engineCallback.getBackgroundPosition().x - padding;
        tmpCameraPos.y = engineCallback.getBackgroundPosition().y - padding;
        tmpCameraSize.x = cameraSize.x + padding * 2;
        tmpCameraSize.y = cameraSize.y + padding * 2;

        if ((goi.startPosition.x > tmpCameraPos.x && (goi.startPosition.x < tmpCameraPos.x + tmpCameraSize.x)) || xCheckDisabled) {
            if ((goi.startPosition.y > tmpCameraPos.y && (goi.startPosition.y < tmpCameraPos.y + tmpCameraSize.y)) || yCheckDisabled) {
                // With ALL, being inside the padded window is enough; otherwise at least one
                // selected side test must also hold.
                if (goi.activationCameraSide == GameObjectInit.ALL) {
                    return true;
                }
                // LEFT needs the start to be at least activationPadding left of the camera edge;
                // with the numbers above only 60 < x <= 68 qualifies, a band cameraMaxSpeed wide.
                if ((goi.activationCameraSide & GameObjectInit.LEFT) != 0) {
                    if (goi.startPosition.x + goi.activationPadding <= engineCallback.getBackgroundPosition().x) {
                        return true;
                    }
                }
                // RIGHT, UP and DOWN apply the same test against the right, top and bottom camera
                // edges.
                if ((goi.activationCameraSide & GameObjectInit.RIGHT) != 0) {
                    if (goi.startPosition.x - goi.activationPadding >= engineCallback.getBackgroundPosition().x + cameraSize.x) {
                        return true;
                    }
                }
                if ((goi.activationCameraSide & GameObjectInit.UP) != 0) {
                    if (goi.startPosition.y + goi.activationPadding <= engineCallback.getBackgroundPosition().y) {
                        return true;
                    }
                }
                if ((goi.activationCameraSide & GameObjectInit.DOWN) != 0) {
                    if (goi.startPosition.y - goi.activationPadding >= engineCallback.getBackgroundPosition().y + cameraSize.y) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void addGameObjectToWorld(GameObjectInit gameObjectInit, GameObjectManager gameObjectManager) {
        int type = gameObjectInit.gameObjectProperties.type;

        // Relative mode and position are set on every spawn because go is shared; a
        // screen-relative init gets screen coordinates by subtracting the camera position.
        this.go.relative.value = RelativeType.WORLD;

            go.position.x = gameObjectInit.startPosition.x;
            go.position.y = gameObjectInit.startPosition.y;

        // Example: a start x of 500 with the camera at x 400 gives a screen x of 100.
        if (gameObjectInit.relativeToScreen) {
            this.go.relative.value = RelativeType.SCREEN;
            go.position.x = gameObjectInit.startPosition.x - engineCallback.getBackgroundPosition().x;
            go.position.y = gameObjectInit.startPosition.y - engineCallback.getBackgroundPosition().y;
        }
        go.gravityRunner.active = gameObjectInit.gameObjectProperties.gravity;
        go.gravityRunner.fallAnimation = gameObjectInit.gameObjectProperties.fallAnimation;
        go.gravityRunner.idleAnimation = gameObjectInit.gameObjectProperties.idleAnimation;
        go.gravityRunner.jumpAnimation = gameObjectInit.gameObjectProperties.jumpAnimation;
        go.gravityRunner.impactAction = gameObjectInit.gameObjectProperties.impactAction;
        // Gravity and the jump subtractor are fixed at 0.25 for every spawn rather than taken from
        // the properties.
        go.gravity = 0.25f;
        go.jumpGravitySubtractor = 0.25f;
        // Simple background collision is enabled only for objects without gravity, so this method
        // never enables both it and the gravity runner.
        go.simpleBackgroundCollisionAction = gameObjectInit.gameObjectProperties.bkgCollisionActive && (!gameObjectInit.gameObjectProperties.gravity);
        go.deadAnimation = gameObjectInit.gameObjectProperties.deadAnimation;
        go.deadScript = gameObjectInit.gameObjectProperties.deadScript;

        go.setAnimatedObject(gameObjectInit.gameObjectProperties.animatedObject);
        go.propertiesName = gameObjectInit.gameObjectProperties.name;
        go.properties = gameObjectInit.gameObjectProperties;
        go.objectType = gameObjectInit.gameObjectProperties.type;
        go.shadowActive = gameObjectInit.gameObjectProperties.shadowActive;
        go.shadowImage = gameObjectInit.gameObjectProperties.shadowImage;
        go.backgroundLayerForShadow = gameObjectInit.gameObjectProperties.backgroundLayerForShadow;
        go.shadowZ = gameObjectInit.gameObjectProperties.shadowZ;
        go.shadowX = gameObjectInit.gameObjectProperties.shadowX;
        go.shadowY = gameObjectInit.gameObjectProperties.shadowY;
        go.shadowAlpha = gameObjectInit.gameObjectProperties.shadowAlpha;
        go.shadowScale.init(gameObjectInit.gameObjectProperties.shadowScale);
        go.shadowColor.set(gameObjectInit.gameObjectProperties.shadowColor);
        go.obstacleArea = gameObjectInit.gameObjectProperties.obstacleArea;
        go.obstacleCollisionActive = gameObjectInit.gameObjectProperties.obstacleCollisionActive;
        // Mirror flags become factors of -1 or 1.
        go.mirrored.x = gameObjectInit.mirroredX ? -1 : 1;
        go.mirrored.y = gameObjectInit.mirroredY ? -1 : 1;
        go.energy = gameObjectInit.gameObjectProperties.energy;
        go.score = gameObjectInit.gameObjectProperties.score;
        // Sprite collision is active only when the collision type is 3.
        go.collisionActive = (gameObjectInit.gameObjectProperties.spriteCollisionType == 3);
        go.collisionAreas = gameObjectInit.gameObjectProperties.collisionAreas;
        go.collisionWith = gameObjectInit.gameObjectProperties.collidesWith;
        go.collisionStandable = gameObjectInit.gameObjectProperties.elevator;

        // direction
        go.movement.speed = gameObjectInit.speed;
        go.movement.angle = gameObjectInit.direction;

        // rotation
        go.rotation = gameObjectInit.rotation;

        // Scale and the auto-clip point are reset so values from a previous spawn do not carry
        // over.
        go.scale.x = 1;
        go.scale.y = 1;

        go.autoClipPoint.x = 0;
        go.autoClipPoint.y = 0;
        go.autoClip = gameObjectInit.gameObjectProperties.autoClip;
        // The auto-clip padding equals the spawn padding computed in isTimeToActivate.
        go.autoClipPadding = gameObjectInit.activationPadding + cameraMaxSpeed;
        go.extraInteger = gameObjectInit.extraInteger;
        // Tracker and index stay null and -1 for untracked inits.
        go.destroyedOrPickedUpTracker = gameObjectInit.destroyedOrPickedUpTracker;
        go.destroyedOrPickedUpTrackerIndex = gameObjectInit.destroyedOrPickedUpTrackerIndex;
        go.animationRunnerVariables.animation = gameObjectInit.animation;

        // The type is read from the properties, so animated-only inits are added with type 4.
        gameObjectManager.addObject(type, go, gameObjectInit.script);
    }

    /**
     * Returns the callback's object directly; the scene keeps no copy of it.
     */
    public V2 getCameraPosition() {
        return engineCallback.getBackgroundPosition();
    }

    /**
     * Returns the scene's own instance, so changing it alters the activation window.
     */
    public V2 getCameraSize() {
        return cameraSize;
    }

    public V2 getBackgroundSize() {
        return getMap().getBackgroundSize();
    }

    /**
     * sets boolean activated to false
     */
    public void reset() {
        // With a tracker, inits marked destroyed or picked up keep activated set to true and never
        // spawn again; without one, every init is cleared.
        for (int i = 0; i < gameObjectInits.length; i++) {
            if (this.trackedGameObjectInits != null) {
                if (this.trackedGameObjectInits.shouldReset(i)) {
                    gameObjectInits[i].activated = false;
                }
            } else {
                gameObjectInits[i].activated = false;
            }
        }

        // Global events are cleared on every reset, whether or not a tracker exists.
        globalEvents.reset();
    }

    public Map getMap() {
        return background.getMap(mapIndex);
    }

    /**
     * Resolves the name under maps/ as load does, and replaces the index that getTileSetIndex
     * returns.
     */
    public void setTileSet(String tileSet) {
        tileSetIndex = background.addTileset("maps/" + tileSet);
    }

    public int getTileSetIndex() {
        return this.tileSetIndex;
    }

    /**
     * Copies the four fields into the scene's own V4, so the caller's object is not kept.
     */
    public void setClippingArea(V4 clippingArea) {
        this.clippingArea.x0 = clippingArea.x0;
        this.clippingArea.y0 = clippingArea.y0;
        this.clippingArea.x1 = clippingArea.x1;
        this.clippingArea.y1 = clippingArea.y1;
    }

    /**
     * Returns the internal instance, so edits by the caller change the scene's clipping area.
     */
    public V4 getClippingArea() {
        return this.clippingArea;
    }

    public void setXCheckDisabled(boolean value) {
        this.xCheckDisabled = value;
    }

    public void setYCheckDisabled(boolean value) {
        this.yCheckDisabled = value;
    }

    /**
     * Overrides the size read by load and immediately widens or narrows the spawn window.
     */
    public void setCameraSize(int w, int h) {
        this.cameraSize.x = w;
        this.cameraSize.y = h;
    }
}
