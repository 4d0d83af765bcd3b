package com.syrarix.engine.gameobject.obstacles;

import com.syrarix.engine.obstacles.ObstacleArea;
import com.syrarix.engine.util.V2;

/**
 * A world that holds game objects that behave as obstacles
 * Allows objects to check if they will collide with one of
 * the obstacles if they were to move to a specific location
 */
public class ObstacleHandler {
    private ObstacleArea[] areas;

    /**
     * Positions are preallocated and copied into, so add() never keeps the caller's V2.
     */
    private V2[]           positions;

    private int            index;

    public ObstacleHandler(int capacity) {
        areas = new ObstacleArea[capacity];
        positions = new V2[capacity];
        for (int i = 0; i < capacity; i++) {
            positions[i] = new V2();
        }
    }

    /**
     * Only the count is cleared. Old entries stay in the arrays until later adds overwrite them.
     */
    public void reset() {
        index = 0;
    }

    /**
     * Adds a new game object to the world as an obstacle
     * @param obstacleArea
     * @return the id of the newly added object
     */
    public int add(V2 position, ObstacleArea obstacleArea) {
        areas[index] = obstacleArea;
        positions[index].x = position.x;
        positions[index].y = position.y;
        return index++;
    }

    /**
     * Checks whether a point is within any of the registered obstacles
     * @param position
     * @param positionIndex
     * @return true if is within obstacle, false otherwise
     */
    public boolean isWithinObstacle(V2 position, int positionIndex) {
        // positionIndex lets an obstacle test a point without hitting its own entry. Any id
        // outside 0 to index-1, such as -1, tests against all obstacles.
        for (int i = 0; i < index; i++) {
            if (i == positionIndex) {
                continue;
            }
            if (areas[i].isWithinObstacle(position, positions[i])) {
                return true;
            }
        }
        return false;
    }
}
