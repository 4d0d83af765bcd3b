/*
 * Caches sound effects loaded through Resources.loadSound, keyed by name in two parallel
 * fixed-size arrays. get returns the cached instance or loads and appends a new one.
 */
package com.syrarix.engine.audio;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.SoundAdapter;

public class SoundEffectCollection {

    private SoundAdapter soundEffects[];
    private String soundEffectNames[];
    private int index;
    private Resources resources;

    public SoundEffectCollection(int size, Resources resources) {
        this.soundEffects = new SoundAdapter[size];
        this.soundEffectNames = new String[size];

        this.resources = resources;
    }

    /**
     * Repeated names reuse the first loaded instance. Once size distinct names are stored, a new
     * name throws ArrayIndexOutOfBoundsException at the array write.
     */
    public SoundAdapter get(String string) {
        for (int i = 0; i < index; i++) {
            if (string.equals(soundEffectNames[i])) {
                return soundEffects[i];
            }
        }
        soundEffects[index] = resources.loadSound(string);
        soundEffectNames[index] = string;

        index++;
        return soundEffects[index - 1];
    }
}
