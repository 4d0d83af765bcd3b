/*
 * Fixed-capacity list of names; shouldTrack reports whether a name equals any added one, and
 * adding more than max names throws.
 */
package com.syrarix.engine.scene;

public class GameObjectInitsToKeepTrackOf {
    private String[] names;
    private int index;

    public GameObjectInitsToKeepTrackOf(int max) {
        this.names = new String[max];
    }

    public void add(String name) {
        names[index++] = name;
    }

    public boolean shouldTrack(String name) {
        for (int i = 0; i < index; i++) {
            if (name.equals(names[i])) {
                return true;
            }
        }

        return false;
    }
}
