/*
 * Acts as the engine's game callback. It keeps the active state (title or playing), sends frame
 * updates and drawing to it, and swaps states behind a fade-to-black transition whenever nextState
 * is set. It also reacts to object events: boss spawns and deaths, player death, and medal and
 * weapon pickups. It supplies bullet-pattern templates and the aim target, and turns menu actions
 * into option changes or a stage choice stored in nextStageConfig. The constructor only builds the
 * title state; the player, the playing state, sounds and options appear in engineInitialized,
 * which has to run before any update, input or text callback uses them.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;

public class FeatheredOrbs implements EngineCallback, WindowActionListener, TransitionListener {

    /**
     * Returned to the engine by getBackgroundPosition; startStage resets x to 0.
     */
    public V2 backgroundPosition = new V2();
    public V2 screenSizeInTiles = new V2();
    public V4 clippingArea = new V4();

    /**
     * Scroll counter read by willDrawLayer to offset the parallax layers; startStage resets it to
     * 0.
     */
    public int bkgPosFakeX = 0;

    /**
     * Holds the stage index (0 to 3) and its music, set by the start_game actions or by a boss
     * death.
     */
    public NextStageConfig nextStageConfig = new NextStageConfig();

    public WindowsFocusGroupCollection windowsFocusGroupCollection;


    public PlayingState playingState;
    public TitleState titleState;
    /**
     * state is the running state; a non-null nextState means a switch is pending until
     * transitionInDone assigns it.
     */
    public State state;
    public State nextState = null;
    public FadeBlackTransition fadeToBlackTransition;



    /**
     * Sets an 11 by 6 tile screen and the two-entry option labels, then creates the title state.
     * The playing state waits for engineInitialized, since it needs the bonusCount sound loaded
     * there.
     */
    public FeatheredOrbs(String pressStartScreenText, boolean startTransition) {
        screenSizeInTiles.x = 11;
        screenSizeInTiles.y = 6;


        // Entry 0 and 1 match optionSettings.rotatedControls % 2 in getText; screenSizeText
        // follows the same parity scheme.
        rotateControlsText = new String[2];
        rotateControlsText[0] = "Control Rotation: None";
        rotateControlsText[1] = "Control Rotation: Right";

        screenSizeText = new String[2];
        screenSizeText[0] = "Screen Size: Framed";
        screenSizeText[1] = "Screen Size: Fullscreen";

        this.titleState = new TitleState(this);
    }

    @Override
    public void createWindows(WindowCollection wc, Engine e) {
        // Passes this object, which implements WindowActionListener, so that button actions loaded
        // below can reach actionFired.
        windowsFocusGroupCollection = new WindowsFocusGroupCollection(30, this, wc);

        BackgroundCollection backgroundCollection = new BackgroundCollection(10);

        e.windowLoader.load("windows/diverse.w2d", windowsFocusGroupCollection, wc,
                e.imageCollection, e.getFontCollection(), e.animatedObjects,
                e.interpolationCollection, backgroundCollection, e.soundEffectCollection);

        // Focuses the first component only after the layout is loaded, when components exist.
        windowsFocusGroupCollection.focusFirst();
    }

    public boolean screenIsMoving = false;
    /**
     * Shared templates handed out by getBulletPatternGameObject: bullet0 to bullet2 for patterns 0
     * to 2, bullet3 for any other pattern.
     */
    public GameObject bullet0 = new GameObject();
    public GameObject bullet1 = new GameObject();
    public GameObject bullet2 = new GameObject();
    public GameObject bullet3 = new GameObject();
    /**
     * The same script object is returned for every bullet pattern.
     */
    public Script script = new Script();

    /**
     * Countdowns: bossDeadCounter is set to 480 on a boss death, stageIntro to 240 in startStage,
     * and gameOverCounter to 180 on game over. While gameOverCounter is above zero, player input
     * is ignored and aiming is sent off-screen.
     */
    public int bossDeadCounter, stageIntro, gameOverCounter;
    public GameObject expl = new GameObject();
    String[] rotateControlsText, screenSizeText;

    /**
     * Polled through shouldQuit and set by the quit action.
     */
    public boolean quit;

    public Player player;



    /**
     * Created in engineInitialized; its counters only ever increase, and their parity picks the
     * active option.
     */
    private OptionSettings optionSettings;

    @Override
    public void engineInitialized(Engine e, AdapterCollection ac,
                                  GameObjectPropertiesCollection gameObjectPropertiesCollection) {

        // Sets the two volume channels, one at full and one at half.
        StaticHolder.resources.setVolume(true, 1f);
        StaticHolder.resources.setVolume(false, .5f);
        optionSettings = new OptionSettings();

        // Four stage tracks, indexed by nextStageConfig.stage 0 to 3, and one boss track.
        this.musicStage1 = e.musicCollection.get("music/cyrf_maneuver_warfare_tts1.mp3");
        this.musicStage2 = e.musicCollection.get("music/cyrf_ancient_temple.mp3");
        this.musicStage3 = e.musicCollection.get("music/cyrf_entrance_for_chaos.mp3");
        this.musicStage4 = e.musicCollection.get("music/cyrf_cloudbase.mp3");
        this.musicBoss = e.musicCollection.get("music/cyrf_the_disposal_point.mp3");

        bullet0.setProperties(gameObjectPropertiesCollection
                .get("enemybullet0.g2d"));
        bullet1.setProperties(gameObjectPropertiesCollection
                .get("enemybullet1.g2d"));
        bullet2.setProperties(gameObjectPropertiesCollection
                .get("enemybullet2.g2d"));
        bullet3.setProperties(gameObjectPropertiesCollection
                .get("enemybullet3.g2d"));

        expl.setProperties(gameObjectPropertiesCollection.get("expl1.g2d"));

        // Builds the fade from a 32x32 white image stretched to 22*16 by 12*16, which is 352 by
        // 192.
        fadeToBlackTransition = new FadeBlackTransition(ac
                .getImage2DFactory().create("images/unsourced/white32x32.png"),
                22 * 16, 12 * 16);

        e.getFontCollection().getFont("font1616.png");

        // The title state is initialized here, before the player and the playing state below
        // exist.
        state = titleState;
        state.init(e);

        medal = e.soundEffectCollection.get("sounds/medal.wav");
        bonusCount = e.soundEffectCollection.get("sounds/bonus_count.wav");
        pickupWeapon = e.soundEffectCollection.get("sounds/pickup_weapon.wav");
        smartBombExplosion = e.soundEffectCollection.get("sounds/explosion_biggest.wav");
        mainFire = e.soundEffectCollection.get("sounds/main_fire_1.wav");
        this.bulletPatternSound = e.soundEffectCollection.get("sounds/enemy_fire_pattern.wav");
        // Player gets the explosion and fire sounds; playingState is built last because it takes
        // the bonusCount sound loaded just above.
        this.player = new Player(e, gameObjectPropertiesCollection, smartBombExplosion, mainFire);
        playingState = new PlayingState(this, bonusCount);
    }

    public GameObject playerGone = new GameObject();

    @Override
    public void mainCharacterUpdate(int joystickType, WindowInputHelper input, Engine e) {

        if (gameOverCounter > 0) {
            return;
        }

        // Only the first input (joystickType 0) drives the player, and only while playing. Button
        // 6 opens the pause window, but the player still updates on that same frame.
        if (state == playingState && joystickType == 0) {
            if (input.isPressedUnrepeated(6)) {
                e.windowCollection.showWindow("pause_window", true);
            }
            this.player.update(input, e);
        }
    }

    @Override
    public V2 getBackgroundPosition() {
        return backgroundPosition;
    }

    @Override
    public V4 getClippingArea() {
        return clippingArea;
    }

    /**
     * Gives explosion fragments a random heading and adds 1 to 3 to their speed, assuming random()
     * returns [0,1). Medals get a random heading, a fixed speed of 2 and z -0.15, and are shown at
     * half scale until the player's power is at max. Always returns false.
     */
    @Override
    public boolean emmiterCreated(int objectType,
                                  GameObject objectCreated, Script script,
                                  GameObjectManager gameObjectManager, Engine e,
                                  GameObject parent) {
        if ("expl1b.g2d".equals(objectCreated.propertiesName)) {
            objectCreated.movement.angle += StaticHolder.math.random() * 360;
            objectCreated.movement.speed += (StaticHolder.math.random() * 2) + 1;
        }
        if ("medal.g2d".equals(objectCreated.propertiesName)) {
            objectCreated.movement.angle += StaticHolder.math.random() * 360;
            objectCreated.movement.speed = 2;
            objectCreated.z = -0.15f;
            if (!player.powerAtMax()) {
                objectCreated.scale.x = .5f;
                objectCreated.scale.y = .5f;
            } else {
                objectCreated.scale.x = 1f;
                objectCreated.scale.y = 1f;
            }
        }

        return false;
    }

    @Override
    public GameObject emmiterWillCreate(Engine e,
                                        GameObject objectWillCreate, GameObject parent) {
        return null;
    }

    @Override
    public void objectCreated(GameObject objectCreated,
                              GameObject parent, Engine e) {
        // When any of the four bosses spawns, all music stops, the boss track plays and bossTimer
        // is set to 3600.
        if ("boss_1.g2d".equals(objectCreated.propertiesName)
                || "boss_2.g2d".equals(objectCreated.propertiesName)
                || "boss_3.g2d".equals(objectCreated.propertiesName)
                || "boss_4.g2d".equals(objectCreated.propertiesName)) {
            e.musicCollection.stopAll();
            musicBoss.play(1, true);
            bossTimer = 3600;
        }
    }

    @Override
    public boolean collisionOccured(GameObject go0, GameObject go1, Engine e) {
        return false;
    }

    private SoundAdapter medal, bonusCount, pickupWeapon, smartBombExplosion, mainFire, bulletPatternSound;
    public SoundAdapter musicStage1, musicStage2, musicStage3, musicStage4, musicBoss;
    public int bossTimer;
    public boolean secretDead;

    int num = 2;

    @Override
    public void objectDead(GameObject go, Engine e) {
        if ("boss_1.g2d".equals(go.propertiesName)) {
            bossDeadCounter = 480;
            e.gameObjectManager.smartBomb(150, 1, player.getPlayerObject(),
                    false);
            e.gameObjectManager.clearBulletPatterns();
            nextStageConfig.stage = 1;
            this.nextStageConfig.music = this.musicStage2;
            e.musicCollection.stopAll();

            smartBombExplosion.play(0, false);
        } else if ("boss_2.g2d".equals(go.propertiesName)) {
            bossDeadCounter = 480;
            e.gameObjectManager.smartBomb(150, 1, player.getPlayerObject(),
                    false);
            e.gameObjectManager.clearBulletPatterns();
            nextStageConfig.stage = 2;
            this.nextStageConfig.music = this.musicStage3;
            e.musicCollection.stopAll();

            smartBombExplosion.play(0, false);

        } else if ("boss_3.g2d".equals(go.propertiesName)) {
            bossDeadCounter = 480;
            e.gameObjectManager.smartBomb(150, 1, player.getPlayerObject(),
                    false);
            e.gameObjectManager.clearBulletPatterns();
            nextStageConfig.stage = 3;
            this.nextStageConfig.music = this.musicStage4;
            e.musicCollection.stopAll();
            smartBombExplosion.play(0, false);
        }

        // Player death returns early, so it adds no score. On game over it silences music and
        // starts the 180 countdown; otherwise the player is recreated.
        if ("main.g2d".equals(go.propertiesName)) {
            boolean gameOver = player.lostLifeAndIsGameOver();
            if (gameOver) {
                e.musicCollection.stopAll();
                gameOverCounter = 180;
            } else {
                player.recreate(e);
            }
            return;
        }

        if ("medal.g2d".equals(go.propertiesName)) {
            player.medalPickedUp();
            // Only play the pickup sound on a random subset of medals
            if (medalSp % num == 0) {
                // Assuming random() returns [0,1), num becomes 1 to 5, so it is never zero for the
                // modulo.
                num = 1 + (int) (StaticHolder.math.random() * 5);
                medal.play(0, false);
            }
            medalSp++;

        }

        // A weapon pickup counts only when the engine reports a last hitter for it; otherwise it
        // dies without effect.
        if (e.hasLastHitBy(go)) {
            if ("weapon_pickup.g2d".equals(go.propertiesName)) {
                player.weaponPickedUp(e, go);
                pickupWeapon.play(0, false);
            }
        }
        // Every non-player death adds its score, including medals, pickups and bosses.
        player.addScore(go.score);
    }

    private int medalSp;

    @Override
    public boolean frameUpdate(Engine e, WindowInputHelper[] inputAdapters) {
        // Applies the rotation option every frame, so a rotate_controls action takes effect on the
        // next frame.
        inputAdapters[0].setControllerRotation(optionSettings.rotatedControls % 2);

        // While a switch is pending, the fade is started and the current state gets no update;
        // transitionInDone clears nextState.
        if (nextState != null) {
            e.transitionManager.startTransition(this.fadeToBlackTransition, 60, this);
        } else {
            this.state.frameUpdate(e, inputAdapters);
        }

        return true;
    }

    @Override
    public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
        return true;
    }

    @Override
    public void draw(Engine e) {
        this.state.draw(e);
    }

    @Override
    public void drawPressStartScreen(Engine e) {
    }

    @Override
    public boolean shouldQuit() {
        return quit;
    }

    // Parallax scrolling: lower layers move slower
    @Override
    public boolean willDrawLayer(BackgroundLayerData layerData) {
        if (layerData.layerIndex == 2) {
            layerData.pos[0] = (bkgPosFakeX / 4) % 256;
        } else if (layerData.layerIndex == 1) {
            layerData.pos[0] = (bkgPosFakeX / 6) % 256;
        } else if (layerData.layerIndex == 0) {
            layerData.pos[0] = (bkgPosFakeX / 8) % 256;
        }
        return true;
    }

    @Override
    public ColoredCharacterIntArray getText(String label) {
        // Resolves window text placeholders to the current option label; unknown labels yield "NOT
        // FOUND".
        if ("${rotate_controls}".equals(label)) {
            return toCCIA(rotateControlsText[optionSettings.rotatedControls % 2]);
        }
        if ("${screen_size}".equals(label)) {
            return toCCIA(screenSizeText[optionSettings.screenSize % 2]);
        }
        return toCCIA("NOT FOUND");
    }

    private ColoredCharacterIntArray toCCIA(String txt) {
        // Sized to the text length and filled in white.
        ColoredCharacterIntArray ccia = new ColoredCharacterIntArray(txt.length());
        ccia.add(txt, Font.WHITE);
        return ccia;
    }

    @Override
    public V2 getScreenSizeInTiles() {
        return screenSizeInTiles;
    }

    @Override
    public void removed(GameObject go, Engine e) {
    }

    @Override
    public V2 getPlayerPosInScreenSpace() {
        return player.getPos();
    }

    @Override
    public Script getBulletPatternScript(int bulletPattern) {
        return script;
    }

    @Override
    public GameObject getBulletPatternGameObject(int bulletPattern, float x, float y) {
        bullet0.relative.value = RelativeType.SCREEN;
        bullet1.relative.value = RelativeType.SCREEN;
        bullet2.relative.value = RelativeType.SCREEN;
        if (bulletPattern == 0) {
            return bullet0;
        }
        if (bulletPattern == 1) {
            return bullet1;
        }
        if (bulletPattern == 2) {
            return bullet2;
        }

        return bullet3;
    }

    @Override
    public GameObject getPlayerObjectForAim(GameObject go) {
        if (gameOverCounter > 0) {
            playerGone.position.x = -200;
            return playerGone;
        }
        return player.getPlayerObject();
    }

    @Override
    public void fireBulletPattern(int type, GameObject go) {

    }

    /**
     * Clears all objects and loads "stage_" + i, so i = 0 loads stage_0.s2d. It then fixes the
     * standing layer, starts the 240-frame intro, resets scrolling and initializes the player.
     */
    public void startStage(Engine e, int i, boolean update) {
        e.gameObjectManager.clearAll();

        e.loadAndShowScene("stage_" + i + ".s2d", null);

        e.getScene().getMap().standingLayer = 0;

        stageIntro = 240;
        screenIsMoving = false;

        backgroundPosition.x = 0;
        bkgPosFakeX = 0;

        player.init(e, update);
    }

    @Override
    public void gotFocused(WindowComponent windowComponent) {

    }

    @Override
    public void gotPressed(WindowButton windowComponent,
                           int pointerInstance, int inputAdapterInstance) {
    }

    @Override
    public void actionFired(String windowThatFiredAction, String param0,
                            int inputAdapterInstanceIndex) {
        System.out.println(windowThatFiredAction + " " + param0);
        if ("start_game_1".equals(param0)) {
            this.nextState = this.playingState;
            this.nextStageConfig.stage = 0;
            this.nextStageConfig.music = musicStage1;
        } else if ("start_game_2".equals(param0)) {
            this.nextState = this.playingState;
            this.nextStageConfig.stage = 1;
            this.nextStageConfig.music = musicStage2;
        } else if ("start_game_3".equals(param0)) {
            this.nextState = this.playingState;
            this.nextStageConfig.stage = 2;
            this.nextStageConfig.music = musicStage3;
        } else if ("start_game_4".equals(param0)) {
            this.nextState = this.playingState;
            this.nextStageConfig.stage = 3;
            this.nextStageConfig.music = musicStage4;
        } else if ("quit".equals(param0)) {
            quit = true;
        } else if ("screen_size".equals(param0)) {
            optionSettings.screenSize++;
            // An odd counter means fullscreen, matching screenSizeText[1].
            StaticHolder.resources.changeScreenSize(optionSettings.screenSize % 2 == 1);
        } else if ("rotate_controls".equals(param0)) {
            // Only increments; frameUpdate and getText read the parity.
            optionSettings.rotatedControls++;
        } else if ("quit_game".equals(param0)) {
            this.nextState = this.titleState;
        }
    }

    @Override
    public void transitionInDone(Transition transition, Engine e) {
        // Clears nextState so frameUpdate resumes normal state updates, then initializes the new
        // state.
        this.state = this.nextState;
        this.nextState = null;
        e.windowCollection.showWindow("", true);
        this.state.init(e);
    }

    @Override
    public void quickInit() {

    }

    @Override
    public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) {
        // Plays the pattern sound for each pattern created and always allows creation.
        bulletPatternSound.play(0, false);
        return true;
    }

    @Override
    public boolean shouldRunShowingWindow() {
        return this.state.shouldRunShowingWindow();
    }

    @Override
    public void energyDecrease(int[] energyDecrease) {

    }
}
