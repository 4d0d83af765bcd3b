/*
 * Shape test: is a position inside an obstacle placed elsewhere?
 */
package com.syrarix.engine.obstacles;

import com.syrarix.engine.util.V2;

public interface ObstacleArea {
    boolean isWithinObstacle(V2 position, V2 gameObjectPosition);
}
