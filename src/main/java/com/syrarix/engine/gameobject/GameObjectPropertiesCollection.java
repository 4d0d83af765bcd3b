/*
 * Caches GameObjectProperties by name so each definition file is loaded once. get does a linear
 * search over the names loaded so far and, on a miss, loads a new entry into the next free slot.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.gameobject.animation.AnimatedObjectCollection;
import com.syrarix.engine.script.ScriptCollection;

public class GameObjectPropertiesCollection {
    public final static int MAX_NUM_GAME_OBJECTS = 60;

    /**
     * Parallel arrays: slot i holds the properties loaded from the name in slot i, and index
     * counts the filled slots, up to MAX_NUM_GAME_OBJECTS.
     */
    private GameObjectProperties []gameObjectProperties;
    private String []gameObjectPropertiesFileNames;

    private int index = 0;

    private Resources resources;
    private AnimatedObjectCollection animatedObjectCollection;
    private AnimatedImageCollection animatedImageCollection;
    private ScriptCollection scriptCollection;

    public GameObjectPropertiesCollection(Resources resources, AnimatedObjectCollection aoc, AnimatedImageCollection aic, ScriptCollection scriptCollection) {
        this.resources = resources;

        gameObjectProperties = new GameObjectProperties[MAX_NUM_GAME_OBJECTS];
        gameObjectPropertiesFileNames = new String[MAX_NUM_GAME_OBJECTS];

        this.animatedObjectCollection = aoc;
        this.animatedImageCollection = aic;
        this.scriptCollection = scriptCollection;
    }

    public GameObjectProperties get(String name) {
        for (int i = 0; i < index; i++) {
            // Calls equals on name, so name must not be null.
            if (name.equals(gameObjectPropertiesFileNames[i])) {
                return gameObjectProperties[i];
            }
        }

        // The slot is claimed before loading; the name is recorded only after load returns.
        int newIndex = index++;

        gameObjectProperties[newIndex] = new GameObjectProperties();
        gameObjectProperties[newIndex].load(resources, name, animatedObjectCollection, animatedImageCollection, scriptCollection, this);
        gameObjectPropertiesFileNames[newIndex] = name;

        return gameObjectProperties[newIndex];
    }
}
