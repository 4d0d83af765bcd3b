/*
 * Runs the title screen as a State that also receives button callbacks. The constructor loads the
 * music, the title object, the two menu buttons and the background images, and init starts the
 * music and activates the buttons. Each update sends touches to the buttons, advances the title
 * object and a looping colour fade, and scrolls the background. A button choice fills result and
 * raises changeState, and the next update passes result to stateManager.change.
 */
package com.syrarix.games.knightslash.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.animation.InterpolationType;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V3;
import com.syrarix.games.knightslash.KnightSlash;
import com.syrarix.games.knightslash.shop.ButtonActionReceiver;
import com.syrarix.games.knightslash.shop.Buttons;

public class Title implements State, ButtonActionReceiver {

    /**
     * Button ids: given to buttons.add and buttons.activate, and matched in buttonPressed to tell
     * the two choices apart.
     */
    private final static int NEW_GAME = 0;
    private final static int CONTINUE = 1;

    /**
     * Length of one colour fade, counted in update calls.
     */
    private final static int FADE_TIME = 60;

    private Font largeFont, smallFont;
    Buttons buttons;

    ColorFormatedText title = new ColorFormatedText("Knight Game!");

    private StateResult result = new StateResult(5);
    /**
     * Checked at the top of update, so a choice made during one update switches state on the
     * following update.
     */
    private boolean changeState;

    private Image2D backgroundImage;
    private Image2D backgroundFadeImage;
    private V2 backgroundPosition = new V2();

    private V2 pos = new V2();
    /**
     * Background tint: rgb is the colour drawn, fromRgb where the current fade began and deltaRgb
     * the change to its target.
     */
    private V3 rgb = new V3();
    private V3 fromRgb = new V3();
    private V3 deltaRgb = new V3();
    private InterpolationType interpolation;
    private int fadeTime;


    private KnightSlash main;

    private GameObject titleInit = new GameObject();
    private GameObject titleObject = new GameObject();

    private Script script = new Script();
    private SoundAdapter music;

    public Title(KnightSlash main, Engine engine, Font largeFont, Font smallFont, InterpolationType interpolation) {
        this.main = main;
        this.largeFont = largeFont;
        this.smallFont = smallFont;
        this.interpolation = interpolation;

        music = engine.musicCollection.get("music/Piglet-1.mp3");

        titleInit.setProperties(engine.getGameObjectPropertiesCollection().get("title.g2d"));
        titleInit.position.x = 400;
        titleInit.position.y = 100;
        titleInit.z = 3f;
        // titleObject is built from the titleInit template rather than added to gameObjectManager,
        // and is advanced and drawn through updateSimple and drawSimple.
        titleObject.init(0, titleInit, script, 0);

        buttons = new Buttons(engine, 3, smallFont);
        buttons.add(NEW_GAME, "New Game", true );
        buttons.add(CONTINUE, "Continue", false);

        backgroundImage = engine.imageCollection.getImage("bkg_castle_half.png");
        backgroundFadeImage = engine.imageCollection.getImage("bkg_fade.png");
    }

    @Override
    public void update(StateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters) {

        if (changeState) {
            changeState = false;
            buttons.deActivateAll();
            stateManager.change(0, result);
        }

        // An unrepeated press of input 14 hides the ad and goes to the buttons at the last touch
        // point, truncated to ints.
        if (inputAdapters[0].isPressedUnrepeated(14)) {
            StaticHolder.resources.showAd(false);
            buttons.pressed((int) inputAdapters[0].getLastTouch().x, (int) inputAdapters[0].getLastTouch().y);
        }

        engine.gameObjectManager.updateSimple(titleObject);
        buttons.update();

        // When fadeTime reaches 60, newFade resets it to 0 before the multiplier is read, so
        // getMultiplier only sees 0..59 against FADE_TIME.
        fadeTime++;
        if (fadeTime == FADE_TIME) {
            newFade();
        }

        // Example: a channel starting at 0.5 with delta 0.2 and a multiplier of 0.5 is drawn at
        // 0.6.
        float m = interpolation.getMultiplier(fadeTime, FADE_TIME);
        rgb.x = deltaRgb.x * m + fromRgb.x;
        rgb.y = deltaRgb.y * m + fromRgb.y;
        rgb.z = deltaRgb.z * m + fromRgb.z;

        backgroundPosition.x += 1;
    }

    /**
     * Starts the next fade from the colour now shown, so the tint never jumps. Each target channel
     * is 0.3 + 0.7 * random; for example, from 0.5 with random 0.4 the target is 0.58 and the
     * delta is 0.08.
     */
    private void newFade() {
        fadeTime = 0;
        fromRgb.init(rgb);
        deltaRgb.x = 0.3f + (float)StaticHolder.math.random() * 0.7f - fromRgb.x;
        deltaRgb.y = 0.3f + (float)StaticHolder.math.random() * 0.7f - fromRgb.y;
        deltaRgb.z = 0.3f + (float)StaticHolder.math.random() * 0.7f - fromRgb.z;
    }

    @Override
    public void init(Engine engine, StateResult result) {
        engine.gameObjectManager.clearAll();
        engine.musicCollection.stopAll();
        music.play(1, true);
        buttons.activate(NEW_GAME, 400, 200, this);

        // Continue is placed below New Game only when the save handler reports a save file, and
        // only this branch calls showAd(true).
        if(hasSavedGAME()) {
            buttons.activate(CONTINUE, 400, 300, this);
            StaticHolder.resources.showAd(true);
        }

        newFade();
    }

    private boolean hasSavedGAME() {
        return main.saveStateHandler.gotSaveFile;
    }

    @Override
    public void draw(Engine engine) {
        // x % 800 / 2 gives an offset in [0, 400); for example, x = 1000 gives 100. Since
        // backgroundPosition grows by 1 per update, the tiles move half a unit per update. Because
        // they sit 400 apart, when the offset wraps from just under 400 back to 0, each tile lands
        // where its neighbour was.
        pos.init(backgroundPosition);
        pos.x %= 800;
        pos.x /= 2;

        backgroundImage.draw(-pos.x, 0, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0f, 1, 1, 1, 1, 1, 0, rgb.x, rgb.y, rgb.z, false);
        backgroundImage.draw(-pos.x + 400, 0, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0f, 1, 1, 1, 1, 1, 0, rgb.x, rgb.y, rgb.z, false);
        backgroundImage.draw(-pos.x + 800, 0, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0f, 1, 1, 1, 1, 1, 0, rgb.x, rgb.y, rgb.z, false);

        backgroundImage.draw(-pos.x, 240, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0f, 1, 1, 1, 1, 1, 0, rgb.x, rgb.y, rgb.z, false);
        backgroundImage.draw(-pos.x + 400, 240, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0f, 1, 1, 1, 1, 1, 0, rgb.x, rgb.y, rgb.z, false);
        backgroundImage.draw(-pos.x + 800, 240, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0f, 1, 1, 1, 1, 1, 0, rgb.x, rgb.y, rgb.z, false);

        backgroundFadeImage.draw(0, 0, -backgroundFadeImage.getWidth()/2, -backgroundFadeImage.getHeight()/2, 0f, 1, 1, 1, 1, 1, 0.01f, 1, 1, 1, false);

        engine.gameObjectManager.drawSimple(titleObject);
        buttons.draw();

    }

    @Override
    public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndex) {

    }

    /**
     * Both choices reset result and write keys 0, 1 and 2. New Game puts 1 under key 1, Continue
     * puts 1 under key 2, and the other keys get 0. Every path returns false.
     */
    @Override
    public boolean buttonPressed(int id) {
        if (id == NEW_GAME) {
            result.reset();
            result.add(1, 1);
            result.add(2, 0);
            result.add(0, 0);
            changeState = true;
            return false;
        }

        if (id == CONTINUE) {
            result.reset();
            result.add(2, 1);
            result.add(1, 0);
            result.add(0, 0);
            changeState = true;
            return false;
        }
        return false;
    }
}
