/*
 * Answers whether a position lies inside a circular obstacle: it sets tmp from both positions and
 * returns true when the radius exceeds tmp's size.
 */
package com.syrarix.engine.obstacles;

import com.syrarix.engine.util.V2;

public class CircleObstacle implements ObstacleArea{
    private float radius;
    private V2 tmp;

    public CircleObstacle(float radius) {
        this.radius = radius;
        this.tmp = new V2();
    }

    @Override
    public boolean isWithinObstacle(V2 position, V2 obstaclePosition) {
        tmp.set(position,obstaclePosition);

        if (radius > tmp.size()) {
            return true;
        }

        return false;
    }
}
