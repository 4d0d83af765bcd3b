/*
 * Holds the shared definition of one kind of game object: animation model, physics and collision
 * flags, energy and score, scripts, collision areas, and optional shadow and obstacle settings.
 * load fills most fields by reading a resource stream under gameobjects/ in a fixed order. It
 * resolves script names through a ScriptCollection and the animation model through an
 * AnimatedObjectCollection. Shadow and obstacle settings are applied separately through the
 * setShadow variants and setAsObstacle.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.gameobject.animation.AnimatedObject;
import com.syrarix.engine.gameobject.animation.AnimatedObjectCollection;
import com.syrarix.engine.obstacles.ObstacleArea;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.V2;

public class GameObjectProperties {
    public String name;
    /**
     * Zero-based after load, which subtracts one from the stored value.
     */
    public int type;
    public boolean gravity;
    public int jumpAnimation;
    public int fallAnimation;
    public AnimatedObject animatedObject;
    public int idleAnimation;
    public int deadAnimation;
    public boolean elevator;
    public boolean autoClip;
    public boolean bkgCollisionActive;

    public int energy;
    public int score;
    public int spriteCollisionType;
    public int collidesWith;
    /**
     * Created once in the constructor; load writes into these instances rather than replacing
     * them.
     */
    public V2 spriteCollisionPos;
    public V2 spriteCollisionSize;
    public Script defaultScript;
    public Script deadScript;
    public int impactAction;

    public boolean shadowActive;
    public float shadowAlpha;
    public float shadowX;
    public float shadowY;
    public float shadowZ;
    public V2 shadowScale;
    public EngineColor shadowColor;
    public LayerList backgroundLayerForShadow;

    /**
     * Sized by the count read in load; the array is empty when the stored count is 0.
     */
    public CollisionArea []collisionAreas;

    public float zSortXOffset;
    public float zSortYOffset;
    public ObstacleArea obstacleArea = null;
    public boolean obstacleCollisionActive = false;
    public Image2D shadowImage = null;

    /**
     * Allocates the vector and colour holders that load and setShadow write into, so these fields
     * are non-null from construction on.
     */
    public GameObjectProperties() {
        shadowScale = new V2();
        shadowColor = new EngineColor();

        spriteCollisionPos = new V2();
        spriteCollisionSize = new V2();
    }

    public void load(
            Resources resources,
            String name,
            AnimatedObjectCollection aoc,
            AnimatedImageCollection aic,
            ScriptCollection scriptCollection,
            GameObjectPropertiesCollection goPropCollection
    ) {
        // Read vars from file
        Stream stream = resources.startStream("gameobjects/" + name);
        this.name = name;
        stream.readString(); // unused entry
        String animation_model_file = stream.readString();
        // Stored one-based: a stored 1 gives type 0.
        type = stream.readInt() - 1;
        // Flags read as true only when the stored int is exactly 1; any other value gives false.
        gravity = stream.readInt() == 1;
        jumpAnimation = stream.readInt();
        fallAnimation = stream.readInt();
        idleAnimation = stream.readInt();
        deadAnimation = stream.readInt();
        elevator = stream.readInt() == 1;
        autoClip = stream.readInt() == 1;
        bkgCollisionActive = stream.readInt() == 1;
        energy = stream.readInt();
        score = stream.readInt();
        spriteCollisionType = stream.readInt();
        collidesWith = stream.readInt();
        spriteCollisionPos.x = stream.readFloat();
        spriteCollisionPos.y = stream.readFloat();
        spriteCollisionSize.x = stream.readFloat();
        spriteCollisionSize.y = stream.readFloat();
        // Both script names are resolved through the collection at load time, so the scripts must
        // be known to it by then.
        defaultScript = scriptCollection.get(stream.readString());
        deadScript = scriptCollection.get(stream.readString());
        impactAction = stream.readInt();

        // Each collision area takes five values: an active flag, then position x and y, then size
        // x and y.
        int num_collition_areas = stream.readInt();

        collisionAreas = new CollisionArea[num_collition_areas];

        for (int i = 0; i < num_collition_areas; i++) {
            collisionAreas[i] = new CollisionArea();
            collisionAreas[i].active = stream.readInt() == 1;
            collisionAreas[i].pos.x = stream.readFloat();
            collisionAreas[i].pos.y = stream.readFloat();
            collisionAreas[i].size.x = stream.readFloat();
            collisionAreas[i].size.y = stream.readFloat();
        }

        // The model is registered only after the fixed fields are read, using the second string
        // read from the stream.
        animatedObject = aoc.add(animation_model_file);

        stream.close();
    }

    public void setAsObstacle(ObstacleArea obstacleArea) {
        this.obstacleArea = obstacleArea;
    }

    public void setShadow(float shadowAlpha, float shadowX, float shadowY, float shadowZ, float shadowScaleX, float shadowScaleY, EngineColor shadowColor, LayerList backgroundLayerForShadow) {
        // Order matters here: the seven-argument overload clears backgroundLayerForShadow, so the
        // layer has to be assigned after that call.
        setShadow(shadowAlpha, shadowX, shadowY, shadowZ, shadowScaleX, shadowScaleY, shadowColor);
        this.backgroundLayerForShadow = backgroundLayerForShadow;
    }

    /**
     * Turns the shadow on and copies the colour into the existing holder; any shadowImage set
     * earlier is left unchanged.
     */
    public void setShadow(float shadowAlpha, float shadowX, float shadowY, float shadowZ, float shadowScaleX, float shadowScaleY, EngineColor shadowColor) {
        this.shadowActive = true;

        this.shadowAlpha = shadowAlpha;
        this.shadowX = shadowX;
        this.shadowY = shadowY;
        this.shadowZ = shadowZ;
        this.shadowScale.x = shadowScaleX;
        this.shadowScale.y = shadowScaleY;
        this.shadowColor.set(shadowColor);
        this.backgroundLayerForShadow = null;
    }

    public void setShadowWithImage(Image2D shadowImage, float shadowAlpha, float shadowX, float shadowY, float shadowZ, float shadowScaleX, float shadowScaleY, EngineColor shadowColor, LayerList backgroundLayerForShadow) {
        // Same as the layered setShadow, but it also attaches an image; the image is assigned
        // after the call so that it is kept.
        setShadow(shadowAlpha, shadowX, shadowY, shadowZ, shadowScaleX, shadowScaleY, shadowColor);
        this.backgroundLayerForShadow = backgroundLayerForShadow;
        this.shadowImage = shadowImage;
    }
}
