/*
 * Shows one "+score" popup that rises 2 units and loses 1/60 of its alpha per update, then
 * deactivates after 60 updates.
 */
package com.syrarix.games.pig;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;

public class FloatingScore {

    private static final int COUNTER_MAX = 60;
    public CharacterIntArray cia = new CharacterIntArray(5);
    public boolean active;
    public float alpha = 1f;
    private float x, y;
    private int counter, score;



    public void init(float x, float y, int score) {
        active = true;
        this.x = x;
        this.y = y;
        counter = COUNTER_MAX;
        alpha = 1f;
        this.score = score;
    }

    /**
     * Requires init first. Because counter is decremented before the test, exactly 60 updates
     * bring it to 0, and by then y has risen 120.
     */
    public void update() {
        counter--;
        if (counter == 0)
            active = false;

        y -= 2f;
        alpha -= (1f / (float)COUNTER_MAX);
    }

    public void draw(Font font) {
        cia.reset();
        cia.add("+");
        cia.add(score);
        font.drawText((int) x, (int) y, cia, 1, Font.BLACK, Font.WHITE, alpha);
    }
}
