/*
 * Slanted band test: between rows y0 and y1, a span of width whose left edge moves linearly from
 * x0 to x1, all offset by the obstacle position.
 */
package com.syrarix.engine.obstacles;

import com.syrarix.engine.util.V2;

public class RhombUnRotatedObstacle implements ObstacleArea{
    public float x0,y0,x1,y1;
    public float width;

    @Override
    public boolean isWithinObstacle(V2 pos, V2 obstaclePosition) {
        if (pos.y < y0 + obstaclePosition.y || pos.y > y1 + obstaclePosition.y) {
            return false;
        }

        float y1y0 = y1 - y0;
        float x1x0 = x1 - x0;
        float k = x1x0 / y1y0;

        float yy0 = pos.y - (obstaclePosition.y + y0);

        // Example: x0=0, y0=0, x1=10, y1=20, width=5, obstacle at the origin, pos.y=10: k=0.5 and
        // r=5, so x must lie strictly between 5 and 10.
        float r = yy0 * k;

        if (pos.x > (r + obstaclePosition.x + x0)) {
            if (pos.x < (r + width + obstaclePosition.x + x0)) {
                return true;
            }
        }

        return false;
    }
}
