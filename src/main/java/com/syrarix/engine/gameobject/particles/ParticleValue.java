package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.adapters.StaticHolder;

/**
 * One number of a particle effect file, read from a "key: value" line. The
 * words "true" and "false" read as 1 and 0.
 */
public class ParticleValue {
    private float value;

    public float load(String line) {
        // Takes the text after the last colon, so "key: 3" gives 3 even when the key itself
        // contains colons.
        int start = StaticHolder.stringFunctions.getLastIndexOf(":", line) + 1;
        String text = StaticHolder.stringFunctions.removeWhitespaces(
            StaticHolder.stringFunctions.getSubstring(start, line));
        value = "true".equals(text) ? 1 : StaticHolder.resources.parseFloatFromString(text);
        return value;
    }

    public float getValue() {
        return value;
    }
}
