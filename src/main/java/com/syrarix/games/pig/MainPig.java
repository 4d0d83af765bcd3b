/*
 * Drives the player pig. init spawns it at (100, 600) and keeps it still for 120 updates, after
 * which it walks sideways and reverses on a press. Star pickups add to the score. Leaving the
 * bounds calls dead, which saves a new best under "hiscore" and asks Pig for state 3; otherwise it
 * asks for state 0.
 */
package com.syrarix.games.pig;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;

public class MainPig {

    private static final float PIG_INIT_X = 100.0f;
    public static final float PIG_INIT_Y = 600.0f;
    private static final int PIG_STILL_TIMER_INIT = 120;
    private Engine engine;
    private Script script = new Script();
    private GameObject mainPigObject = null;
    private GameObject mainPigInit = new GameObject();
    private float pigXDir = 3f;
    private Platforms platforms;

    private int stars;
    private int bestStars;
    private int pigStillTimer;

    public MainPig(Engine engine, Platforms platforms) {
        this.engine = engine;
        this.platforms = platforms;
        mainPigInit.setProperties(engine.getGameObjectPropertiesCollection().get("pig.g2d"));

        // load hiscore
        String hiscore = StaticHolder.resources.loadString("hiscore");
        // Parses only a non-empty stored value; otherwise bestStars stays 0.
        if (!"".equals(hiscore)) {
            bestStars = StaticHolder.resources.parseIntFromString(hiscore);
        }
    }

    public void init() {
        stars = 0;
        pigStillTimer = PIG_STILL_TIMER_INIT;
        // Every run starts moving toward +x at 3 units per update.
        pigXDir = 3f;
        mainPigInit.position.x = PIG_INIT_X;
        mainPigInit.position.y = PIG_INIT_Y;
        mainPigInit.animationRunnerVariables.animation = 2;
        mainPigObject = engine.gameObjectManager.addObject(2, mainPigInit, script);
    }

    public void update(WindowInputHelper inputAdapters, Pig pig) {
        if (mainPigObject == null)
            return;

        // During the countdown, animation 2 is forced each update. On the last step it switches to
        // animation 0, and movement begins on the next update.
        if (pigStillTimer == 0) {
            mainPigObject.position.x += pigXDir;
            // A fresh press of input 14 or 4 flips both direction and sprite mirroring, unless
            // platforms flagged that press as landing on an object.
            if ((inputAdapters.isPressedUnrepeated(14) || inputAdapters.isPressedUnrepeated(4)) && !platforms.lastPressWasOnObject) {
                pigXDir *= -1;
                mainPigObject.mirrored.x *= -1;
            }
        } else {
            mainPigObject.animationRunnerVariables.setAnimation(2);
            pigStillTimer--;
            if (pigStillTimer == 0) {
                mainPigObject.animationRunnerVariables.setAnimation(0);
            }
        }

        float padding = 50f;
        // Leaving x in [-50, 530] or y in [-50, 850] kills the pig; for example, x = 531 triggers
        // dead.
        if (mainPigObject.position.y < -padding || mainPigObject.position.y > 800 + padding || mainPigObject.position.x > 480 + padding || mainPigObject.position.x < -padding) {
            dead(pig);
        }
    }

    /**
     * Example: a star with extraInteger 5 adds 5 to stars and shows "+5" 40 units above it.
     */
    public void starPickedup(GameObject go, FloatingScoreHandler floatingScoreHandler) {
        stars += go.extraInteger;
        floatingScoreHandler.add(go.position.x, go.position.y - 40f, go.extraInteger);
    }

    public int getScore() {
        return stars;
    }

    public int getHiscore() {
        return bestStars;
    }

    public float getPositionX() {
        if (mainPigObject != null)
            return mainPigObject.position.x;
        else
            return 0;
    }

    /**
     * Needs a live pig. Clearing the reference makes later update calls return early until init.
     * Only a strictly higher score is saved and selects state 3.
     */
    public void dead(Pig pig) {
        mainPigObject.active = false;
        mainPigObject = null;

        if (stars > bestStars) {
            bestStars  = stars;
            pig.changeState(3);
            StaticHolder.resources.saveString(bestStars + "", "hiscore");
        } else {
            pig.changeState(0);
        }
    }
}
