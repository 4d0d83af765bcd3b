/*
 * Keeps a fixed number of copies of one loaded effect, each with a spawn position. Free copies are
 * handed out on activate, and only active ones are stepped and drawn.
 */
package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V3;

public class ParticleEffectPool {
    boolean[]      active;
    V3[]           pos;
    ParticleEffect pool[];

    public ParticleEffectPool(String effectFile,
                              int poolSize,
                              int maxNumEmitters, ImageCollection imageCollection) {
        pool = new ParticleEffect[poolSize];
        active = new boolean[poolSize];
        pos = new V3[poolSize];

        // Only the first copy parses the file; the others are built from it and share its
        // emitters.
        pool[0] = new ParticleEffect(maxNumEmitters);
        pool[0].loadEmitters(effectFile, imageCollection);
        pos[0] = new V3();
        for (int i = 1; i < poolSize; i++) {
            active[i] = false;
            pos[i] = new V3();
            pool[i] = new ParticleEffect(pool[0]);
        }
    }

    public void activate(float x, float y, float z) {
        for (int i = 0; i < active.length; i++) {
            // Takes the first free slot; when every slot is active, the request is dropped.
            if (!active[i]) {
                active[i] = true;
                pos[i].x = x;
                pos[i].y = y;
                pos[i].z = z;
                pool[i].reset();
                return;
            }
        }
    }

    public void update() {
        for (int i = 0; i < active.length; i++) {
            if (active[i]) {
                // Each call advances one fixed step of 1/60 second, and the slot is freed once no
                // emitter is still running.
                active[i] = pool[i].update(0.01666666666666667f);
            }
        }
    }

    public void draw(V2 backgroundPosition) {
        for (int i = 0; i < active.length; i++) {
            if (active[i]) {
                // Subtracting the background position turns the world position into the drawing
                // origin.
                pool[i].draw(pos[i].x - backgroundPosition.x, pos[i].y - backgroundPosition.y, pos[i].z);
            }
        }
    }

    public void clear() {
        for (int i = 0; i < active.length; i++) {
            if (active[i]) {
                // Only the flag is cleared; the effect is reset when the slot is next activated.
                active[i] = false;
            }
        }
    }

}
