/*
 * Fixed-capacity registry that maps string identifiers to obstacle areas; add fills the next slot
 * and get searches the filled slots linearly.
 */
package com.syrarix.engine.obstacles;

public class ObstacleCollection {
    private ObstacleArea[] areas;
    private String[] identifiers;
    private int index;

    public ObstacleCollection(int size) {
        this.areas = new ObstacleArea[size];
        this.identifiers = new String[size];
    }

    /**
     * Returns the area from the first slot whose identifier is equal, or null when none is;
     * identifier must be non-null.
     */
    public ObstacleArea get(String identifier) {
        for (int i = 0; i < index; i++) {
            if (identifier.equals(identifiers[i])) {
                return areas[i];
            }
        }

        return null;
    }

    public void add(String identifier, ObstacleArea area) {
        identifiers[index] = identifier;
        areas[index++] = area;
    }
}
