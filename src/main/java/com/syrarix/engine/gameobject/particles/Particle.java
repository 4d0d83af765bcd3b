/*
 * Holds one particle's public simulation values alongside private render state (position, colour,
 * alpha, scale, rotation, mirroring) that the setters fill and draw hands to an Image2D.
 */
package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.adapters.Image2D;

public class Particle {

    /**
     * The life of this particle
     */
    public int     life;
    public int     currentLife;

    // scale
    public float   scale, scaleDiff;

    // rotation
    public float   rotation, rotationDiff;

    // velocity
    public float   velocity, velocityDiff;

    public float   angle, angleDiff, angleCos, angleSin;

    // alpha
    public float   transparency, transparencyDiff;

    // wind
    public float   wind, windDiff;

    // gravity
    public float   gravity, gravityDiff;

    // colour
    public float[] tint;

    public boolean additive;

    /**
     * Render state read only by draw; x and y are offsets from the origin passed to draw.
     */
    private float  x, y, r, g, b, a, s, rot;

    /**
     * Mirror factors stay 1 or -1 and reach draw as they are.
     */
    private int    mirrorX = 1;
    private int    mirrorY = 1;

    public void setScale(float v) {
        s = v;
    }

    public void setRotation(float v) {
        rot = v;
    }

    public void translate(float vx, float vy) {
        x += vx;
        // Vertical input is subtracted, so a positive vy lowers y.
        y -= vy;
    }

    public void setColor(float nr,
                         float ng,
                         float nb,
                         float na) {
        r = nr;
        g = ng;
        b = nb;
        a = na;
    }

    public void flip(boolean mx, boolean my) {
        mirrorX = mx ? -1 : 1;
        mirrorY = my ? -1 : 1;
    }

    public void setBounds(float minx, float miny, float maxx, float maxy) {
        // Only the minimum corner is used, placing the particle there.
        x = minx;
        y = miny;
    }

    public void draw(Image2D ig, float cx, float cy, float cz) {
        // The single scale value s is used for both axes.
        ig.draw(
            cx + x,
            cy + y,
            0,
            0,
            rot,
            mirrorX,
            mirrorY,
            a,
            s,
            s,
            cz,
            r,
            g,
            b,
            false,
            additive);
    }

}
