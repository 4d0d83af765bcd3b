/*
 * Runs the title screen state: init restarts the music, loads the scene, resets the animation and
 * saves hiscores and beastiary data, while update and draw animate the title image and cycle a
 * hiscore banner through the three ships. actionFired maps window action parameters to state
 * changes, screen and controller rotation settings, exiting, or hiscore upload. On the
 * GameStart.XBOX platform an upload shows a QR code over the screen, and update hides it again
 * when input button 4 is pressed.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.ImageUtils;
import com.syrarix.games.GameStart;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.HiscoreEntryManager;
import com.syrarix.games.beaststg.Player;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.music.MusicHandler;

public class Title implements State{

    private Font font;
    private Image2D titleImage;
    private CommonBackground commonBackground;
    /**
     * Passed to loadAndShowScene in init for the ship_select scene.
     */
    private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);

    /**
     * Overwritten with -0.2f by init before any update runs.
     */
    private float rotateDir = 0.01f;
    private int turns;
    private float rotateScale;
    private float y;
    private float shadowY;
    private MusicHandler musicHandler;
    private BeastSTG beastSTG;
    /**
     * Static, so every Title construction replaces the manager that other code reads through this
     * field.
     */
    public static HiscoreEntryManager hiscoreEntryManager;
    private ColoredCharacterIntArray tmpHiscoreText = new ColoredCharacterIntArray(50);
    private ColoredCharacterIntArray tmpHiscoreTextRow2 = new ColoredCharacterIntArray(50);
    private BeastiaryManager beastiaryManager;
    private Image2D whiteSquare;
    private int timeBeforeShowingHiscore;
    private int currentHiscoreShip;
    private Player player;
    private ImageUtils imageUtils;
    private Image2D shipImage;
/**
 * One reusable buffer per ship; getHiscoreTextForShip rewrites and returns these.
 */
ColoredCharacterIntArray[] hiscoreTextsForShip = new ColoredCharacterIntArray[3];
    ColoredCharacterIntArray[] shipColorText = new ColoredCharacterIntArray[3];

    public Title(BeastSTG beastSTG, Player player, BeastiaryManager beastiaryManager, Font finalFont, Engine e, CommonBackground commonBackground, MusicHandler musicHandler, Image2D whiteSquareImage) {
        this.whiteSquare = whiteSquareImage;
        this.player = player;
        shipImage = player.playerTypeBlue.getHudShip();

        imageUtils = new ImageUtils();
        hiscoreEntryManager = new HiscoreEntryManager();
        this.beastSTG = beastSTG;
        font = finalFont;
        this.commonBackground = commonBackground;
        this.beastiaryManager = beastiaryManager;
        titleImage = e.imageCollection.getImage("title.png");

        this.musicHandler = musicHandler;

        this.hiscoreTextsForShip[0] = new ColoredCharacterIntArray(20);
        this.hiscoreTextsForShip[1] = new ColoredCharacterIntArray(20);
        this.hiscoreTextsForShip[2] = new ColoredCharacterIntArray(20);
        // The labels are padded to ten characters so the three ship rows line up when drawn.
        shipColorText[0] = new ColoredCharacterIntArray("Blue Ship ");
        shipColorText[1] = new ColoredCharacterIntArray("Red Ship  ");
        shipColorText[2] = new ColoredCharacterIntArray("Green Ship");
    }

    /**
     * Builds the two banner rows for the ship at currentHiscoreShip and picks its HUD image, with
     * blue as the default for index 0; it then advances the index so successive calls go 0, 1, 2,
     * 0.
     */
    private void createHiscoreText() {
        shipImage = player.playerTypeBlue.getHudShip();
        if (currentHiscoreShip == 1) {
            shipImage = player.playerTypeRed.getHudShip();
        }
        if (currentHiscoreShip == 2) {
            shipImage = player.playerTypeGreen.getHudShip();
        }
        tmpHiscoreText.reset();
        tmpHiscoreText.add("Hi: ", Font.LIGHT_GRAY);
        tmpHiscoreText.add(" ", Font.LIGHT_GRAY);
        tmpHiscoreText.add(hiscoreEntryManager.getEntry(currentHiscoreShip).score, Font.YELLOW);
        tmpHiscoreTextRow2.reset();
        tmpHiscoreTextRow2.add("(", Font.LIGHT_GRAY);
        tmpHiscoreTextRow2.add(hiscoreEntryManager.getEntry(currentHiscoreShip).tag, Font.ORANGE);
        tmpHiscoreTextRow2.add(")", Font.LIGHT_GRAY);
        currentHiscoreShip++;
        if (currentHiscoreShip == 3) currentHiscoreShip = 0;
    }

    public void update(StateManager stateManager, Engine e, WindowInputHelper[] inputAdapters) {
        // The QR overlay stays up until a fresh press of button 4, which restores the title window
        // that the upload hid.
        if (qrCode && inputAdapters[0].isPressedUnrepeated(4)) {
            qrCode =false;
            e.windowCollection.showWindow("title", true);
        }

        // Counts down from 60 set in init, so the first banner appears after 60 updates and each
        // later one after 120, cycling ships.
        if (timeBeforeShowingHiscore > 0) {
            timeBeforeShowingHiscore--;
            if (timeBeforeShowingHiscore == 0) {
                createHiscoreText();
                timeBeforeShowingHiscore = 60 * 2;
            }
        }
        commonBackground.update(-0.5f);
        // Oscillates rotateScale between -1 and 1; each time it passes 1 the step shrinks by 0.75
        // and one turn is used. From init: step -0.2 down to -1, +0.2 up to 1, then -0.15, then
        // -0.1125, and after the third top bounce it rests at 1.
        if (turns > 0) {
            rotateScale += rotateDir;
            if (rotateScale < -1) {
                rotateScale = -1;
                rotateDir *= -1;
            }
            if (rotateScale > 1) {
                rotateScale = 1;
                rotateDir *= -0.75f;
                turns--;
            }
        }
        // Slides the title in from y = -226 by 2 per update, reaching 0 after 113 updates.
        if (y < 0) y += 2;
        // The shadow offset shrinks from 64 by 0.8 per update and stops once it is no longer above
        // 2, ending near 1.6.
        if (shadowY > 2) shadowY -= 0.8f;
    }

    /**
     * Runs on each entry to the title: banner rows are cleared so nothing shows until the
     * countdown fires, and hiscores and beastiary data are saved each time.
     */
    public void init(Engine e, StateResult transferredData) {
        tmpHiscoreText.reset();
        tmpHiscoreTextRow2.reset();
        musicHandler.stopUnless(1);
        musicHandler.play(1);
        timeBeforeShowingHiscore = 60;
        turns = 3;
        rotateScale = 1;
        rotateDir = -0.2f;
        // Game objects and bullet patterns are cleared before the scene load so nothing from the
        // previous state survives into it.
        e.gameObjectManager.clearAll();
        e.gameObjectManager.clearBulletPatterns();
        e.loadAndShowScene("ship_select.s2d", gotkto);
        e.getScene().getMap().layerProperties[0 + 3].positionMultiplicatorX = 1;
        commonBackground.setAtMiddleBottom();
        y = -226;
        shadowY = 64;
        e.windowCollection.showWindow("title", true);
        hiscoreEntryManager.saveHiscores();
        beastiaryManager.save();
    }

    public void draw(Engine e) {
        // Drawn first so the main title covers it; the copy is offset by shadowY on both axes and
        // uses 0.2f and zeros where the main draw uses 1s.
        titleImage.draw(BeastSTG.SCREEN_HALF_WIDTH + shadowY, 110 + shadowY + y, 0, 0, y * 2, 1, 1, 0.2f, 1, rotateScale, 4, 0, 0, 0, false);
        titleImage.draw(BeastSTG.SCREEN_HALF_WIDTH, 110 + y, 0, 0, y * 2, 1, 1, 1, 1, rotateScale, 4, 1, 1, 1, false);
        font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 16, tmpHiscoreText, 1, Font.DARK_RED, 1, 2);
        font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 16 + 10, tmpHiscoreTextRow2, 1, Font.DARK_RED, 1, 2);
        // The ship icon is drawn only once a banner has been built, since init leaves the row
        // empty.
        if (tmpHiscoreText.size() > 0) {
            imageUtils.drawSimple(BeastSTG.SCREEN_HALF_WIDTH, 42, 5, shipImage);
        }
        if (qrCode) {
            // A white backing square is drawn before the QR image so the code sits on a light
            // field.
            whiteSquare.draw(BeastSTG.SCREEN_HALF_WIDTH, 11 * 16, 0, 0, 0, 1, 1, 0.80f, 6, 11, 4.8f, 1, 1, 1, false);
            qrCodeImage.draw(BeastSTG.SCREEN_HALF_WIDTH, 11 * 16, 0, 0, 0, 1, 1, 1, 2, 2, 5, 1, 1, 1, false);
        }
    }

    /**
     * Only parameter is matched; actionName and controllerIndex are not read.
     */
    public void actionFired(StateManager stateManager, Engine e, String actionName, String parameter, int controllerIndex) {
        if("upload_hiscore_0".equals(parameter)){
            uploadHiscoreForShip(e, 0);
        } else if("upload_hiscore_1".equals(parameter)){
            uploadHiscoreForShip(e, 1);
        } else if("upload_hiscore_2".equals(parameter)){
            uploadHiscoreForShip(e, 2);
        } else if ("start".equals(parameter)) {
            e.windowCollection.showWindow("", true);
            stateManager.change(2, null);
        } else if ("beastiary".equals(parameter)) {
            e.windowCollection.showWindow("", true);
            stateManager.change(5, null);
        } else if ("exit".equals(parameter)) {
            beastSTG.exit = true;
        } else if ("no_rotation_screen".equals(parameter)) {
            e.windowInputHelper0.setControllerRotation(0);
            StaticHolder.resources.setScreenRotation(0);
            StaticHolder.resources.saveString("0", "rotation");
            StaticHolder.resources.saveString("false", "control_rotation");
        } else if ("90_rotation_screen".equals(parameter)) {
            e.windowInputHelper0.setControllerRotation(0);
            StaticHolder.resources.setScreenRotation(270f);
            StaticHolder.resources.saveString("90", "rotation");
            StaticHolder.resources.saveString("false", "control_rotation");
        } else if ("270_rotation_screen".equals(parameter)) {
            e.windowInputHelper0.setControllerRotation(0);
            StaticHolder.resources.setScreenRotation(90f);
            StaticHolder.resources.saveString("270", "rotation");
            StaticHolder.resources.saveString("false", "control_rotation");
        } else if ("90_rotation_screen_controls".equals(parameter)) {
            e.windowInputHelper0.setControllerRotation(3);
            StaticHolder.resources.setScreenRotation(270f);
            StaticHolder.resources.saveString("90", "rotation");
            StaticHolder.resources.saveString("true", "control_rotation");
        } else if ("270_rotation_screen_controls".equals(parameter)) {
            e.windowInputHelper0.setControllerRotation(1);
            StaticHolder.resources.setScreenRotation(90f);
            StaticHolder.resources.saveString("270", "rotation");
            StaticHolder.resources.saveString("true", "control_rotation");
        }
    }

    /**
     * Tags the manager with the username for index 0 before the entry is read, so the uploaded
     * entry carries that tag as far as setTag applies to it. shipIndex is expected to be 0 to 2.
     */
    private void uploadHiscoreForShip(Engine engine, int shipIndex) {
        hiscoreEntryManager.setTag(StaticHolder.resources.getUsername(0));
        // On this platform the entry is encoded into a QR image instead of being uploaded
        // directly; the window is hidden and update clears the overlay.
        if (beastSTG.platform == GameStart.XBOX){

            HiscoreEntry entry = hiscoreEntryManager.getEntry(shipIndex);
            qrCodeImage = StaticHolder.resources.getQRCodeForHiscoreEntryUpload(entry, "beast", "");
            engine.windowCollection.showWindow("", true);
            qrCode = true;

        } else {
            StaticHolder.resources.uploadHiscore(hiscoreEntryManager.getEntry(shipIndex),"");
        }
    }

    private boolean qrCode;
    private Image2D qrCodeImage;

    /**
     * Rewrites and returns the shared buffer for ship i, so a later call with the same index
     * changes text already handed out; i must be 0, 1 or 2.
     */
    public ColoredCharacterIntArray getHiscoreTextForShip(int i) {
        hiscoreTextsForShip[i].reset();
        hiscoreTextsForShip[i].add(shipColorText[i].getCharacterIntArray(), Font.LIGHT_GRAY );
        hiscoreTextsForShip[i].add(" : ", Font.WHITE);
        hiscoreTextsForShip[i].add(hiscoreEntryManager.getEntry(i).score, Font.YELLOW);
        return hiscoreTextsForShip[i];
    }
}
