/*
 * Holds a fixed pool of ten reusable FloatingScore objects. update and draw touch only the active
 * ones.
 */
package com.syrarix.games.pig;

import com.syrarix.engine.font.Font;

public class FloatingScoreHandler {

    private FloatingScore floatingScores[] = new FloatingScore[10];

    public FloatingScoreHandler() {
        for (int i=0; i<floatingScores.length; i++)
            floatingScores[i] = new FloatingScore();
    }

    /**
     * Takes the first inactive slot. When all ten are active, the new score is silently dropped.
     */
    public void add(float x, float y, int score) {
        for (int i=0; i<floatingScores.length; i++) {
            if (!floatingScores[i].active) {
                floatingScores[i].init(x, y, score);
                return;
            }
        }
    }

    public void update() {
        for (int i=0; i<floatingScores.length; i++) {
            if (floatingScores[i].active) {
                floatingScores[i].update();
            }
        }
    }

    public void draw(Font font) {
        for (int i=0; i<floatingScores.length; i++) {
            if (floatingScores[i].active) {
                floatingScores[i].draw(font);
            }
        }
    }

}
