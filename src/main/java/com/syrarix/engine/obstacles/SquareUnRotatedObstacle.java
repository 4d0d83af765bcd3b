/*
 * Box test: inside when the position is within w horizontally and h vertically of the obstacle
 * position shifted by x,y; edges count as inside.
 */
package com.syrarix.engine.obstacles;

import com.syrarix.engine.util.V2;

public class SquareUnRotatedObstacle implements ObstacleArea{
    public float x,y,w,h;

    @Override
    public boolean isWithinObstacle(V2 pos, V2 obstaclePosition) {
        if (pos.y < y + obstaclePosition.y-h || pos.y > y + obstaclePosition.y + h) {
            return false;
        }

        if (pos.x < x + obstaclePosition.x-w|| pos.x > x + obstaclePosition.x + w) {
            return false;
        }

        return true;
    }
}
