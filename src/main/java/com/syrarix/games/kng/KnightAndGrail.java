/*
 * Runs Knight and Grail on top of the engine by answering its lifecycle, input, collision, death,
 * drawing and window callbacks. createWindows loads the rune and miscellaneous windows.
 * engineInitialized builds the rooms, minimap, player, coin template, fade transition and boss
 * helpers, and every later callback uses these fields without null checks. Each frame,
 * mainCharacterUpdate stores one-shot button presses in fields that collisionOccured and
 * frameUpdate read later. backgroundPosition is one shared camera offset: Player mutates it, and
 * every screen-space calculation here subtracts it. minmapMode pauses the player and engine-driven
 * objects while the map overlay is drawn.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowBackground;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;
import com.syrarix.games.kng.minimap.MiniMap;

/*
This only implements the game Knight and Grail. If a new game would also should implement a Castlevania engine
then a new class should be created instead of this one.
 */
public class KnightAndGrail implements EngineCallback, WindowActionListener{

    /**
     * The start world and room are used both at first initialization and when frameUpdate restarts
     * the game after game over.
     */
    private static final int START_WORLD_NUMBER = 0;
    private static final int START_ROOM_NUMBER = 0;



    private Rooms rooms;//loads the world and its rooms, tracks doors and destroyed orbs
    private Player player;//does energy, coins, sword, shield, abilities and draws the HUD
    private FadeBlackTransition fadeToBlack;

    private WindowsFocusGroupCollection windowsFocusGroupCollection;

    private RuneTexts runeTexts;
    private WindowBackground bkg19p;
    private WindowBackground bkg29p;

    /**
     * Frame countdown for the unlock banner: objectDead sets it to 120, draw decrements it once
     * per call, and the banner fades out over the final 30 frames.
     */
    private int orbDestroyText;
    private String orbDestroyTextStr = "A Door Gets Unlocked";

    private GameObject coinGameObject;
    private Script coinScript;
    private DiverseTexts diverseText;
    /**
     * Set by actionFired for any action from the game_over window and consumed once at the start
     * of the next frameUpdate.
     */
    private boolean shouldRestartGame;
    private ElementHandling elementHandling;
    private MiniMap miniMap;
    private Image2D miniMapImage;
    private CharacterIntArray mapTitle;
    private BossWeapons bossWeapons;
    private BossUtils bossUtils;

    /**
     * Both parameters are ignored. The table maps object property names to an element, and
     * collisionOccured turns that element into a damage factor against the player's shield or
     * sword element.
     */
    public KnightAndGrail(String text, boolean standalone) {
        elementHandling = new ElementHandling(50);
        elementHandling.add("bird.g2d", ElementHandling.LIGHTNING);
        elementHandling.add("drop.g2d", ElementHandling.WATER);
        elementHandling.add("face.g2d", ElementHandling.ICE);
        elementHandling.add("fire.g2d", ElementHandling.FIRE);
        elementHandling.add("fireball.g2d", ElementHandling.FIRE);
        elementHandling.add("jumper.g2d", ElementHandling.WATER);
        elementHandling.add("worm.g2d", ElementHandling.FIRE);
        elementHandling.add("eye.g2d", ElementHandling.FIRE);
        elementHandling.add("spear.g2d", ElementHandling.EARTH);
        elementHandling.add("iceball.g2d", ElementHandling.ICE);
        elementHandling.add("shadow_face.g2d", ElementHandling.FIRE);
    }

    @Override
    public void createWindows(WindowCollection windowCollection, Engine engine) {
        // Passing this as the listener is what routes window actions to actionFired, which starts
        // a restart.
        windowsFocusGroupCollection = new WindowsFocusGroupCollection(30, this, windowCollection);
        BackgroundCollection backgroundCollection = new BackgroundCollection(10);

        /*
        Loads the windows needed. In this case the rune window and the miscellaneous windows
         */
        engine.windowLoader.load("windows/runes_w1.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
        engine.windowLoader.load("windows/diverse.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
        runeTexts = new RuneTexts();
        diverseText = new DiverseTexts();
        // bkg19p backs the map overlay, the room name box and the HUD box; bkg29p backs only the
        // unlock banner.
        bkg19p = backgroundCollection.get("dialog_bkg_9p.png", engine.imageCollection, 0.9f);
        bkg29p = backgroundCollection.get("message_bkg_9p.png", engine.imageCollection, 0.9f);

        windowsFocusGroupCollection.focusFirst();


    }

    @Override
    public void engineInitialized(Engine engine, AdapterCollection adapterCollection, GameObjectPropertiesCollection goPropsColl) {
        mapTitle = new CharacterIntArray("World Map");

        // The same tracking list is handed to both Rooms and MiniMap, so both see the same set of
        // tracked object files.
        GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf = new GameObjectInitsToKeepTrackOf(20);
        gameObjectInitsToKeepTrackOf.add("orb.g2d");//0
        gameObjectInitsToKeepTrackOf.add("urn.g2d");//1
        gameObjectInitsToKeepTrackOf.add("shield_pickup.g2d");//2
        gameObjectInitsToKeepTrackOf.add("sword_pickup.g2d");//3
        gameObjectInitsToKeepTrackOf.add("abilities.g2d");//4
        gameObjectInitsToKeepTrackOf.add("boss_1.g2d");//5
        gameObjectInitsToKeepTrackOf.add("boss_door.g2d");//6


        rooms = new Rooms(engine, goPropsColl, gameObjectInitsToKeepTrackOf);
        // currentWorld is assigned before setNewRoom, the same order frameUpdate uses when
        // restarting.
        rooms.currentWorld = START_WORLD_NUMBER;
        rooms.setNewRoom(START_ROOM_NUMBER, engine);
        backgroundPosition.y = 0;


        miniMapImage = engine.imageCollection.getImage("unsourcedimages/minimap.png");
        miniMap = new MiniMap(rooms, engine, gameObjectInitsToKeepTrackOf);


        // The same V2 instance is passed in both camera slots, so the player moves the exact
        // offset the engine reads through getBackgroundPosition.
        player = new Player(engine, goPropsColl, backgroundPosition, rooms, backgroundPosition);


        // A reusable template: createCoin overwrites its position and movement before every spawn
        // instead of allocating a new object.
        coinGameObject = new GameObject();
        coinGameObject.setProperties(goPropsColl.get("coin.g2d"));
        coinScript = engine.getScriptCollection().get("coin.txt");

        // 352 by 192 matches the 22 by 12 tile screen from getScreenSizeInTiles at 16 pixels per
        // tile; draw centres on 176, half of 352.
        fadeToBlack = new FadeBlackTransition(adapterCollection.getImage2DFactory().create("images/white32x32.png"), 352, 192);


        bossWeapons = new BossWeapons(goPropsColl, engine.getScriptCollection());
        bossUtils = new BossUtils();

    }

    @Override
    public void mainCharacterUpdate(int playerIndex, WindowInputHelper inputAdapter, Engine engine) {
        // Only the first player's input drives the game.
        if (playerIndex == 0){
            // While the map is open, the player is frozen and the rune button is not sampled, so
            // runeButtonPressed keeps the value from the last unpaused frame.
            if (!minmapMode) {
                player.update(inputAdapter, backgroundPosition, engine, fadeToBlack);

                runeButtonPressed = inputAdapter.isPressedUnrepeated(8);
            }

            // This runs even in map mode, so the map marker always reflects the current room.
            miniMap.playerPosCheck(player.getPosition(backgroundPosition), rooms.currentWorld, rooms.currentRoom);
            // The map button is read in both modes so the same press can close the overlay;
            // frameUpdate toggles minmapMode on it.
            mapButtonPressed = inputAdapter.isPressedUnrepeated(9);
        }
    }


    /**
     * Camera offset in world units. Subtracting it from a world position gives the screen position
     * used for drawing prompts.
     */
    public V2 backgroundPosition = new V2();

    @Override
    public V2 getBackgroundPosition() {
        return backgroundPosition;
    }

    /**
     * Never written in this class; the engine gets back this same zero-initialized instance each
     * time.
     */
    public V4 clippingArea = new V4();

    /**
     * Set from the touched rune's extraInteger and read by getText to fill the rune window's title
     * and text.
     */
    private int currentRuneNumber;
    private boolean runeButtonPressed;
    private boolean mapButtonPressed;
    private boolean minmapMode= false;
    /**
     * Raised by each rune collision and cleared after draw shows the prompt, so the prompt appears
     * only on frames where a collision was reported.
     */
    private boolean runeCollision;

    @Override
    public V4 getClippingArea() {
        return clippingArea;
    }

    @Override
    public boolean emmiterCreated(int emmiterType, GameObject go, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
        // random() * 180 - 90 gives an offset from -90 to +90 degrees. For example, a random value
        // of 0.25 gives 45 - 90 = -45.
        if ("explosion_small.g2d".equals(go.propertiesName)){
            //spread small explosions randomly within +-90 degrees
            go.movement.angle += (float) (StaticHolder.math.random() * 180.0) - 90.0f;
        }
        return false;
    }

    @Override
    public GameObject emmiterWillCreate(Engine engine, GameObject emmiterData, GameObject createdBy) {
        return null;
    }

    @Override
    public void objectCreated(GameObject go, GameObject createdBy, Engine e) {
        if ("flare.g2d".equals(go.propertiesName)){
            //flares are drawn slightly further back
            go.z = go.z - 0.2f;
        }
        // Pickups record their starting animation index in extraInteger. objectDead later passes
        // it to setShield or setSword, so the animation chosen for a pickup decides which item it
        // grants.
        if ("shield_pickup.g2d".equals(go.propertiesName)){
            go.extraInteger = go.animationRunnerVariables.animation;
        }

        if ("sword_pickup.g2d".equals(go.propertiesName)){
            go.extraInteger = go.animationRunnerVariables.animation;
        }

        if ("boss_1.g2d".equals(go.propertiesName)){
            // Each new boss_1 object resets the boss weapon state before the fight.
            bossWeapons.reset();
        }
    }

    @Override
    public boolean collisionOccured(GameObject gameObjectTypeA, GameObject gameObjectTypeB, Engine e) {

        // The rune check looks only at object B, whatever A is. The rune window opens only on a
        // frame that reports the collision while the rune button was freshly pressed.
        if ("rune.g2d".equals(gameObjectTypeB.propertiesName)){
            runeCollision = true;
            runObject = gameObjectTypeB;

            if (runeButtonPressed){
                currentRuneNumber = gameObjectTypeB.extraInteger;
                e.windowCollection.showWindow("rune_w1", true);
            }

            return true;
        } else if ("main.g2d".equals(gameObjectTypeA.propertiesName)){

            if ("minecart.g2d".equals(gameObjectTypeB.propertiesName)){
                // Touching a minecart sets its first script's variable0 to 1 and returns false
                // without any damage check.
                gameObjectTypeB.scriptHolder[0].variable0 = 1;
            }else {

                // While the player's hit counter is above zero, the result is true, the same as a
                // zero element factor, so recent hits and immune elements are handled alike.
                if (player.playerHitNonMoveCounter > 0) {
                    return true;
                }

                // The factor comes from the player's shield element against the enemy's property
                // name.
                int a = elementHandling.getCollisionEfficencyFactor(player.playerElementHandling.getShieldElement(), gameObjectTypeB.propertiesName);
                if (a == 0) {
                    return true;
                }
            }
            return false;

        } else if ("main_sword.g2d".equals(gameObjectTypeB.propertiesName)){
            // The sword's element is checked against object A. A nonzero factor kills the sword,
            // which leads objectDead to player.swordDead, and multiplies its energy; for example,
            // energy 2 with factor 3 becomes 6.
            int a = elementHandling.getCollisionEfficencyFactor(player.playerElementHandling.getSwordElement(), gameObjectTypeA.propertiesName);
            if (a == 0) {
                return true;
            }else{
                gameObjectTypeB.dead = true;
                gameObjectTypeB.energy = gameObjectTypeB.energy * a;
            }
            return false;
        }

        return false;
    }

    @Override
    public void objectDead(GameObject go, Engine e) {
        // The boss death clears groups 0 and 4 with smartBomb and sets global event 0 to 0, which
        // stops bossWeapons.update in frameUpdate. It also opens door 5 and starts the same
        // 120-frame banner that orbs use.
        if ("boss_1.g2d".equals(go.propertiesName)){
            bossUtils.openClosedOffRoom(e);
            e.gameObjectManager.smartBomb(99999, 0, null, true);
            e.gameObjectManager.smartBomb(99999, 4, null, true);
            e.getGlobalEvents().setEvent(0, 0);

            rooms.openDoorWithNumber(5);

            orbDestroyText = 120;
            return;
        }
        if ("orb.g2d".equals(go.propertiesName)){
            // The orb's extraInteger tells Rooms which orb was destroyed.
            rooms.dragonOrbDestroyed(go.extraInteger, e);
            orbDestroyText = 120;
            return;
        }

        if ("main_sword.g2d".equals(go.propertiesName)){
            player.swordDead(e);
            return;
        }

        if ("main.g2d".equals(go.propertiesName)){
            player.gotHit(e);
            return;
        }


        // Each pickup is deactivated and its stored value passed to the player; it returns early,
        // so pickups never drop coins.
        if ("shield_pickup.g2d".equals(go.propertiesName)){
            go.active = false;
            player.setShield(go.extraInteger);
            return;
        }

        if ("sword_pickup.g2d".equals(go.propertiesName)){
            go.active = false;
            player.setSword(go.extraInteger, e);
            return;
        }

        if ("abilities.g2d".equals(go.propertiesName)){
            go.active = false;
            player.activateAbility(go.extraInteger);
            return;
        }




        // Coins return before the drop code below, so a collected coin never spawns another coin.
        if ("coin.g2d".equals(go.propertiesName)){
            player.coinColected(e);
            return;
        }

        // Fire and fireballs also drop nothing.
        if ("fire.g2d".equals(go.propertiesName)|| "fireball.g2d".equals(go.propertiesName)){
            return;
        }
        // Every other dying object drops one slow coin, moving at 180 degrees when mirrored with x
        // equal to -1 and at 0 otherwise. An urn still showing animation 0 adds four random-speed
        // coins, two in each direction, for five in all.
        createCoin(go, e, 0.2f, go.mirrored.x == -1 ? 180 : 0);

        if ("urn.g2d".equals(go.propertiesName)){

            if (go.animationRunnerVariables.animation == 0){
                createCoin(go, e, (float)StaticHolder.math.random(), 180);
                createCoin(go, e, (float)StaticHolder.math.random(), 180);
                createCoin(go, e, (float)StaticHolder.math.random(), 0);
                createCoin(go, e, (float)StaticHolder.math.random(), 0);
            }
            return;
        }
    }

    /**
     * Holds only the most recently spawned coin, reused between createCoin calls.
     */
    private GameObject coin;

    private void createCoin(GameObject go, Engine e, float speed, float angle){
        coinGameObject.position.x = go.position.x;
        coinGameObject.position.y = go.position.y;
        coinGameObject.movement.speed = speed;
        coinGameObject.movement.angle = angle;

        coin = e.gameObjectManager.addObject(5, coinGameObject, coinScript);
        // The upward jump strength is random between 0 and 3.5, so coins dropped together spread
        // out.
        coin.gravityRunner.initiateJump(coin, (float)StaticHolder.math.random() * 3.5f, true);
    }

    private GameObject runObject;
    @Override
    public boolean frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
        // The restart clears buttons, reloads the start room, zeroes the camera and resets the
        // player. It then returns early, so the map toggle and boss update are skipped on that
        // frame.
        if (shouldRestartGame){
            System.out.println("Restarting game!");
            inputAdapters[0].clearGamePlayButtons();
            shouldRestartGame = false;
            engine.windowCollection.showWindow("", true);
            rooms.currentWorld = START_WORLD_NUMBER;
            rooms.setNewRoom(START_ROOM_NUMBER, engine);
            backgroundPosition.x = 0;
            backgroundPosition.y = 0;
            player.restartPlayer(engine, backgroundPosition.x);
            return true;
        }

        if (minmapMode) {
            if (mapButtonPressed) {
                minmapMode = false;
            }
        }else{
            if (mapButtonPressed) {
                minmapMode = true;
            }
        }


        // Global event 1 is passed to the boss weapons; updates run only while event 0 is nonzero,
        // and objectDead clears it when the boss dies.
        if (engine.getGlobalEvents().getEvent(0) != 0){
            bossWeapons.update(engine.getGlobalEvents().getEvent(1), engine);
        }

        return true;
    }

    @Override
    public void draw(Engine engine){

        Font font = engine.getFontCollection().getFont("font.png");

        // Alpha stays at 1 until 30 frames remain, then falls linearly; at 15 frames it is 1 -
        // 15/30 = 0.5. The box is centred on x 176 and is 16 pixels wider than the text, with an
        // 8-pixel inset.
        if (orbDestroyText > 0){
            orbDestroyText--;
            float alpha = 1;
            if (orbDestroyText <= 30){
                alpha = 1f - ((30 - orbDestroyText)/30f);
            }
            int w = font.getWidth(orbDestroyTextStr);
            int x = 176;
            int y = 16;
            int ww = w/2;
            bkg29p.draw(x - ww, y, w + 16, 24, alpha);
            font.drawText(x + 8 - ww, y + 8, orbDestroyTextStr, 1, alpha);
        }

        if (minmapMode){
            // The map overlay replaces the room name, rune prompt and HUD for as long as it is
            // open.
            bkg19p.draw(8, 8, 336, 180, 0.8f);
            miniMap.draw(miniMapImage);
            miniMap.drawPlayerPos(player.getPosition(backgroundPosition), rooms.currentWorld, rooms.currentRoom, miniMapImage);

            font.drawAnchoredText(176, 16, mapTitle, 1, Font.BLACK, Font.WHITE, 1f, 2);


        }else {
            float a = 1f;
            // The room name box sits at the bottom right and fades only when the player is in the
            // right half of the screen and near the bottom edge.
            if (player.getPositionInScreenSpace(backgroundPosition).x > 176){
                a = getPosYAlpha(player.getPositionInScreenSpace(backgroundPosition).y - (192 - 24));
            }
            int w = font.getWidth(rooms.getRoomName());
            int x = 336 - w - 8;
            // y is 192 minus the character height minus 20, which places the 24-high box 4 pixels
            // above the bottom edge when a character is 8 pixels tall.
            int y = 192 - font.characterHeight - 4 - 8 - 8;
            bkg19p.draw(x, y, w + 16, 24, a);
            font.drawText(x + 8, y + 8, rooms.getRoomName(), 1, a);

            if (runeCollision) {
                // The prompt is drawn 28 pixels left of and 32 pixels above the rune's world
                // position, converted to screen space by subtracting the camera offset.
                font.drawText(((int) runObject.position.x) - 28 - ((int) backgroundPosition.x), ((int) runObject.position.y) - 32 - ((int) backgroundPosition.y), "Press |", 1);
                runeCollision = false;
            }

            a = 1f;
            // The energy and coin box at the bottom left fades only when the player is in the left
            // half, which mirrors the room name box.
            if (player.getPositionInScreenSpace(backgroundPosition).x < 176){
                a = getPosYAlpha(player.getPositionInScreenSpace(backgroundPosition).y - (192 - 24));
            }
            x = 8;
            y = 164;
            bkg19p.draw(x, y, 64 + 16, 24, a);
            player.drawEnergy(engine, a);
            player.drawCoins(engine, a);
        }
    }

    /**
     * Maps a distance below y 168 to an alpha: 0 or less gives 1, above 8 gives 0, and values in
     * between fall linearly. A player at screen y 172 gives 4 and an alpha of 0.5.
     */
    private float getPosYAlpha(float y){
        if (y > 8){
            return 0;
        }
        if (y < 0){
            return 1;
        }
        return 1 - (y/8f);
    }

    @Override
    public void drawPressStartScreen(Engine engine) {

    }

    @Override
    public boolean shouldQuit() {


        return false;
    }



    @Override
    public boolean willDrawLayer(BackgroundLayerData layer) {
        // Background layers 3 and 4 are never drawn; all other layers are.
        if (layer.layerIndex == 3 || layer.layerIndex == 4){
            return false;
        }
        return true;
    }

    @Override
    public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables data) {
        return true;
    }

    @Override
    public GameObject getBulletPatternGameObject(int pattern, float x, float y) {
        return null;
    }

    @Override
    public GameObject getPlayerObjectForAim(GameObject shooter) {
        return null;
    }

    @Override
    public void fireBulletPattern(int pattern, GameObject gameObject) {

    }

    @Override
    public Script getBulletPatternScript(int type) {
        return null;
    }

    @Override
    public ColoredCharacterIntArray getText(String idName) {
        // Fills window text placeholders; any id not listed yields an empty string rather than
        // null.
        if ("${map_button}".equals(idName)){
            return toCCIA("_");
        } else if ("${rune_text}".equals(idName)){
            return toCCIA(runeTexts.getText(currentRuneNumber));
        } else if ("${rune_title}".equals(idName)){
            return toCCIA(runeTexts.getTitle(currentRuneNumber));
        } else if ("${game_over_text}".equals(idName)){
            return toCCIA(diverseText.gameOver);
        }
        return toCCIA("");
    }

    private ColoredCharacterIntArray toCCIA(String txt){
        // Each result is a new array sized to the text and coloured entirely white.
        ColoredCharacterIntArray ccia = new ColoredCharacterIntArray(txt.length());
        ccia.add(txt, Font.WHITE);
        return ccia;
    }

    @Override
    public void quickInit() {

    }

    private V2 screenSizeInTiles = new V2();
    @Override
    public V2 getScreenSizeInTiles() {
        // The 22 by 12 size is rewritten on every call into one reused V2.
        screenSizeInTiles.x = 22;
        screenSizeInTiles.y = 12;
        return screenSizeInTiles;
    }

    @Override
    public void gotFocused(WindowComponent component) {

    }

    @Override
    public void gotPressed(WindowButton component, int button, int controllerIndex) {

    }

    @Override
    public void actionFired(String command, String windowName, int mouseButtonOrControllerIndex) {
        System.out.println("actionFired " + command+" " + windowName);
        // Any command from the game_over window triggers a restart, which happens on the next
        // frameUpdate rather than inside this callback.
        if ("game_over".equals(windowName)){
            shouldRestartGame = true;
        }
    }

    @Override
    public void energyDecrease(int[] energyAmount) {

    }

    @Override
    public void removed(GameObject go, Engine e) {
        // A sword removed for leaving the screen is handled the same as a sword that died in a
        // hit.
        if ("main_sword.g2d".equals(go.propertiesName)){
            System.out.println("Sword outside screen! " + go.position.x + " "  + backgroundPosition.x);
            player.swordDead(e);
            return;
        }
    }

    @Override
    public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
        // Engine-controlled objects and the background stay frozen while the minimap is open.
        return !minmapMode;
    }

    @Override
    public boolean shouldRunShowingWindow() {
        return false;
    }

    @Override
    public V2 getPlayerPosInScreenSpace() {
        // Uses the shared camera offset, so the value matches what draw uses for fading decisions.
        return player.getPositionInScreenSpace(backgroundPosition);
    }
}
