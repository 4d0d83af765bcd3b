package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.ImageCollection;

/**
 * Manages and aggregates all used particle effects by the game. Its purpose is
 * to load them from file and therefore persist them and allow for creating a
 * pool from each loaded particle effect.
 */
public class ParticleEffectManager {
    private ParticleEffectPool[] effects;

    private String[]             name;

    private int                  index;

    private EngineCallback       engineCallback;

    /**
     * Capacity fixes how many effects can ever be loaded, and the arrays never grow.
     */
    public ParticleEffectManager(int capacity,
                            EngineCallback engineCallback) {
        effects = new ParticleEffectPool[capacity];
        name = new String[capacity];
        this.engineCallback = engineCallback;
    }

    /**
     * Loads a new effect from file and creates a pool for it
     * @param effectName the name the effect is activated by
     * @param filename the effect file
     */
    public void load(String effectName, String filename, int poolSize, int maxNumEmitters, ImageCollection imageCollection) {
        // name and effects are parallel arrays. Loading the same effectName twice adds a second
        // entry and does not replace the first.
        String file = StaticHolder.resources.loadTextFileAsString(filename);
        name[index] = effectName;
        effects[index] = new ParticleEffectPool(file, poolSize, maxNumEmitters, imageCollection);
        index++;
    }

    /**
     * Activates an effect
     * @param effectName the name of the effect to activate
     * @param x spawn position x
     * @param y spawn position y
     * @param z z order
     */
    public void activate(String effectName, float x, float y, float z) {
        // Every entry whose name matches is activated, so a duplicated name starts all of its
        // pools.
        for (int i = 0; i < index; i++) {
            if (effectName.equals(name[i])) {
                effects[i].activate(x, y, z);
            }
        }
    }

    /**
     * Stops the drawing of all particle effects even if all their emitters
     * haven't yet finished
     */
    public void clearAll() {
        // index is left unchanged, so the effects stay registered and can be activated again.
        for (int i = 0; i < index; i++) {
            effects[i].clear();
        }
    }

    public void update() {
        for (int i = 0; i < index; i++) {
            effects[i].update();
        }
    }

    public void draw() {
        for (int i = 0; i < index; i++) {
            // The background position is fetched from the engine callback once for each pool.
            effects[i].draw(engineCallback.getBackgroundPosition());
        }
    }
}
