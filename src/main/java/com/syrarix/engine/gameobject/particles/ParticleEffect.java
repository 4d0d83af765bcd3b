/*
 * Runs a set of particle emitters as one effect. Each emitter's run state sits in a parallel
 * ParticleEmitterVariables array, so emitter objects can be shared between copies. loadEmitters
 * parses the text description and builds that state. start, reset, update and draw then walk both
 * arrays by the same index up to emmittersSize.
 */
package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.ImageCollection;

public class ParticleEffect {
    
    private ParticleEmitterVariables[] variables;


    /**
     * The emitters for this effect
     */
    private ParticleEmitter[] emitters;

    private int               emmittersSize;

    /**
     * @param capacity
     *            initial capacity of the emitter list
     */
    public ParticleEffect(int capacity) {
        // Only emitter slots are allocated here. variables is built by loadEmitters, and until
        // then emmittersSize is 0, so the other methods do nothing.
        this.emitters = new ParticleEmitter[capacity];
    }

    public ParticleEffect(ParticleEffect clone) {
        // Copies emitter references rather than the emitters and gives this copy fresh variables,
        // so copies share emitter setup but run independently.
        emmittersSize = clone.emmittersSize;
        this.emitters = new ParticleEmitter[emmittersSize];
        for(int i = 0; i < emmittersSize; i++){
            this.emitters[i] = clone.emitters[i];
        }
        
        this.variables = new ParticleEmitterVariables[emmittersSize];
        for (int i = 0; i < emmittersSize; i++) {
            this.variables[i] = new ParticleEmitterVariables();
            emitters[i].init(variables[i]);
        }
    }

    public void start() {
        for (int i = 0; i < emmittersSize; i++) {
            emitters[i].start(variables[i]);
        }
    }

    public void reset() {
        for (int i = 0; i < emmittersSize; i++) {
            emitters[i].reset(variables[i]);
        }
    }

    public boolean update(float delta) {
        boolean stillRunning = false;
        for (int i = 0; i < emmittersSize; i++) {
            // The effect counts as running while at least one emitter reports true.
            if (emitters[i].update(delta, variables[i])) {
                stillRunning = true;
            }
        }
        return stillRunning;
    }

    public void draw(float cx, float cy, float z) {
        for (int i = 0; i < emmittersSize; i++) {
            emitters[i].draw(variables[i], cx, cy, z);
        }
    }
    
    public void loadEmitters(String effectFile, ImageCollection images) {
        int index = 0;
        String[] data = StaticHolder.stringFunctions.split(effectFile, "\n");

        // Each step also skips the row following the image name
        for (int i = 0; i < data.length; i++, i++) {
            ParticleEmitter em = new ParticleEmitter();
            // The image path is the row just after the index that read returns.
            i = em.read(data, i);
            i++;
            String imageName = data[i++];
            // Keeps only the text after the last backslash, so a path ending in
            // particles\spark.png yields spark.png.
            int lastIx = StaticHolder.stringFunctions.getLastIndexOf("\\",
                imageName) + 1;
            imageName = StaticHolder.stringFunctions.getSubstring(lastIx,
                imageName);

            em.setImageName(imageName);
            em.setImage(images.getImage(imageName, "particles"));
            // A file holding more emitters than the constructor's capacity would overrun this
            // array.
            emitters[index++] = em;
        }
        emmittersSize = index;
        
        variables = new ParticleEmitterVariables[emmittersSize];
        for (int i = 0; i < emmittersSize; i++) {
            this.variables[i] = new ParticleEmitterVariables();
            emitters[i].init(variables[i]);
        }
    }
}
