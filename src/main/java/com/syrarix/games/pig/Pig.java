/*
 * Runs the game as the engine's callback. engineInitialized loads images, object templates,
 * scripts and music, builds Platforms and MainPig, then enters the title state. changeState
 * switches between title, play and the share screen by spawning title and button objects from
 * shared templates and swapping the music. frameUpdate reads the first input helper each tick,
 * tests touches against those buttons and, during play, advances Platforms and MainPig. Star
 * pickups arrive both from engine collisions and from the Platforms touch checks, and both end in
 * collisionWithStar; the paused flag is mirrored into Platforms through pause().
 */
package com.syrarix.games.pig;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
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
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.WindowCollection;

public class Pig implements EngineCallback {

	public static final int STATE_TITLE = 0;
	public static final int STATE_PLAY = 1;
	public static final int STATE_GAMEOVER = 2;
	public static final int STATE_FACEBOOK = 3;
	/**
	 * Title and play-button heights. The share screen sets its title 60 pixels above TITLE_Y and
	 * its share button 300 pixels above PLAY_BUTTON_Y.
	 */
	private static final float TITLE_Y = 260.0f;
	private static final float PLAY_BUTTON_Y = 560.0f;
	private int state = STATE_TITLE;
	private Image2D bkg;
	private V2 backgroundPosition = new V2();
	private V4 clippingArea = new V4();
	private V2 screenSizeInTiles = new V2();
	private MainPig mainPig;
	private Platforms platforms;
	/**
	 * Template passed to every addObject call for star-burst particles. Its position, movement and
	 * scale are rewritten before each call.
	 */
	GameObject starExplosionInit = new GameObject();
	private Script script;
	private boolean shouldQuitB;
	private boolean paused;
	private Font font;
	private GameObject titleInit = new GameObject();
	private GameObject buttonsInit = new GameObject();
	private GameObject facebookButton = null;
	private GameObject playButton = null;
	private GameObject soundButton = null;
	private Engine engine;
	/**
	 * Empty script passed with the title, button and pause objects.
	 */
	private Script nullScript = new Script();
	private Image2D glow;
	private FloatingScoreHandler floatingScoreHandler;
	private SoundAdapter ingameMusic;
	private SoundAdapter hiscoreMusic;

	@Override
	public void createWindows(WindowCollection collection, Engine engine) {
	}

	@Override
	public void engineInitialized(Engine engine, AdapterCollection collection, GameObjectPropertiesCollection propsVariables) {
		this.engine = engine;
		floatingScoreHandler = new FloatingScoreHandler();
		bkg = engine.imageCollection.getImage("bkg.png");
		glow = engine.imageCollection.getImage("star_halo.png");
		
		// The scene is 480 wide, so the x of 240 used throughout is its horizontal center.
		engine.setNullScene(480, 800);
		
		buttonsInit.setProperties(engine.getGameObjectPropertiesCollection().get("buttons.g2d"));
		titleInit.setProperties(engine.getGameObjectPropertiesCollection().get("title.g2d"));
		
		
		// Platforms must exist before MainPig, which receives it, and before changeState, which
		// explodes and pauses it. Its constructor already places the starting row, and pause(true)
		// freezes that row for the title screen.
		platforms = new Platforms(engine, this);
		platforms.pause(true);
		mainPig = new MainPig(engine, platforms);
		font = engine.getFontCollection().getFont("cutie_font.png");
		
		starExplosionInit.setProperties(engine.getGameObjectPropertiesCollection().get("star.g2d"));
		starExplosionInit.autoClipPadding = 8;
		starExplosionInit.gravityRunner.active = true;
		script = engine.getScriptCollection().get("starexpl.txt");
		
		ingameMusic = engine.musicCollection.get("music/PigletInGame.mp3");
		hiscoreMusic = engine.musicCollection.get("music/PigHiscore.mp3");
		
		changeState(STATE_TITLE);
	}

	/**
	 * Each branch rebuilds the screen for its state. Any other value, such as STATE_GAMEOVER, only
	 * sets the field.
	 */
	public void changeState(int newState){
		if(newState == STATE_TITLE){
			StaticHolder.resources.showAd(true);
			// explodeAll bursts and forgets every tracked object, then re-places the starting row,
			// so the title screen gets a fresh layout.
			platforms.explodeAll();
			platforms.pause(true);
			 
			titleInit.position.x = 240;
			titleInit.position.y = TITLE_Y;
			titleInit.animationRunnerVariables.animation = 0;
			// titleInit and buttonsInit are shared templates, so position and animation are set
			// immediately before each add.
			engine.gameObjectManager.addObject(4,titleInit, nullScript);
			 
			buttonsInit.animationRunnerVariables.animation = 0;
			buttonsInit.position.x = 240;
			buttonsInit.position.y = PLAY_BUTTON_Y;
			// Kept so touchButtonPressed can test presses against this button.
			playButton = engine.gameObjectManager.addObject(60,4,buttonsInit, nullScript, null);
			
			engine.musicCollection.stopAll();
			hiscoreMusic.play(1, true);
		}
		if(newState == STATE_PLAY){
			StaticHolder.resources.showAd(false);
			// Removes the title and buttons before the pig and platforms are reset for a new run.
			engine.gameObjectManager.clearAll();
			mainPig.init();
			platforms.init();
			platforms.pause(false);
			
			engine.musicCollection.stopAll();
			ingameMusic.play(1, true);
		}
		if(newState == STATE_FACEBOOK){
			StaticHolder.resources.showAd(true);
			platforms.explodeAll();
			platforms.pause(true);
			
			titleInit.position.x = 240;
			// The title sits 60 pixels higher than on the title screen and uses animation 1
			// instead of 0.
			titleInit.position.y = (int)TITLE_Y - 60;
			titleInit.animationRunnerVariables.animation = 1;
			engine.gameObjectManager.addObject(4,titleInit, nullScript);
			
			// The share button is created only when sharing is available. frameUpdate repeats this
			// availability check before sharing.
			if(StaticHolder.resources.canShareToFacebook()){
				buttonsInit.animationRunnerVariables.animation = 1;
				buttonsInit.position.x = 240;
				buttonsInit.position.y = PLAY_BUTTON_Y - 300;
				facebookButton = engine.gameObjectManager.addObject(4,buttonsInit, nullScript);
			}
			
			// The share button changed the shared template, so animation and position are restored
			// before the play button is placed.
			buttonsInit.animationRunnerVariables.animation = 0;
			buttonsInit.position.x = 240;
			buttonsInit.position.y = PLAY_BUTTON_Y;
			playButton = engine.gameObjectManager.addObject(60,4,buttonsInit, nullScript, null);
			
			engine.musicCollection.stopAll();
			hiscoreMusic.play(1, true);
		}
		state = newState;
	}
	
	@Override
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return false;
	}

	@Override
	public GameObject emmiterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy) {
		return null;
	}

	@Override
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) {
		return false;
	}

	@Override
	public void objectCreated(GameObject newObject, GameObject parent, Engine engine) {
		
	}

	/**
	 * Only the other object's properties name is checked: a rocket kills the pig and a star is
	 * collected. The method returns false in every case.
	 */
	@Override
	public boolean collisionOccured(GameObject mainObject, GameObject otherObject, Engine engine) {
		if("rocket.g2d".equals(otherObject.propertiesName)) {
			mainPig.dead(this);
		}
		if("star.g2d".equals(otherObject.propertiesName)) {
			collisionWithStar(otherObject);
		}
		return false;
	}

	/**
	 * Deactivating the star first makes touchButtonPressed ignore it on later frames. It then
	 * bursts into particles and is scored through MainPig.
	 */
	public void collisionWithStar(GameObject otherObject) {
		otherObject.active = false;
		createStarExplosions(engine, otherObject);
		mainPig.starPickedup(otherObject, floatingScoreHandler);
	}
	
	private void createStarExplosions(Engine engine, GameObject gameObject) {
		final int STAR_EXPLOSIONS = 16;
		for(int i = 0; i < STAR_EXPLOSIONS; i++) {
			initStarExplosion(gameObject.position);
			engine.gameObjectManager.addObject(4, starExplosionInit, script);
		}
	}
	
	/**
	 * Each particle starts near the star: x within ±32 of its x, and y from position−48 to
	 * position+16 (a 16-pixel shift, then ±32). It gets a random angle in [0, 360), a speed in [0,
	 * 5) and a uniform scale in [0.25, 0.65).
	 */
	private void initStarExplosion(V2 position) {
		starExplosionInit.position.init(position);
		final float SIZE_X = 64;
		final float SIZE_Y = 64;
		starExplosionInit.position.x += -SIZE_X/2 + (float)StaticHolder.math.random() * SIZE_X;
		starExplosionInit.position.y -= SIZE_X/4;
		starExplosionInit.position.y += -SIZE_Y/2 + (float)StaticHolder.math.random() * SIZE_Y;

		final float MAX_ANGLE = 360;
		final float MAX_SPEED = 5;
		starExplosionInit.movement.angle = (float)StaticHolder.math.random() * MAX_ANGLE;
		starExplosionInit.movement.speed = (float)StaticHolder.math.random() * MAX_SPEED;
		
		final float MIN_SCALE = 0.25f;
		final float MAX_SCALE = 0.4f;
		float scale = MIN_SCALE + (float)StaticHolder.math.random() * MAX_SCALE;
		starExplosionInit.scale.x = scale;
		starExplosionInit.scale.y = scale;
	}
	
	private void initStarExplosionForFun(V2 position) {
		starExplosionInit.position.init(position);
		
		starExplosionInit.movement.angle = 0;
		starExplosionInit.movement.speed = 0;
		
		starExplosionInit.scale.x = 0.5f;
		starExplosionInit.scale.y = 0.5f;
	}
	
	@Override
	public void objectDead(GameObject object, Engine engine) {
	}

	/**
	 * Reused every frame and reset before the score text is rebuilt.
	 */
	ColoredCharacterIntArray score = new ColoredCharacterIntArray(20);
	@Override
	public void draw(Engine engine) {
		bkg.draw(0,0,-bkg.getWidth()/2,-bkg.getHeight()/2, 0,1,1, 1.0f, 1.0f, 1.0f, 0,1.0f,1.0f,1.0f, false);
		glow.draw(240, 64, 0, 0, 0, 1,1, 1.0f, 1.0f, 0.55f, 3.0f, 0,0,0, false);
		floatingScoreHandler.draw(font);
		// For a score of 12 and a hiscore of 40 this builds "12/40", with the current score in
		// white and the rest in light gray.
		score.reset();
		score.add(mainPig.getScore(), Font.WHITE);
		score.add("/", Font.LIGHT_GRAY);
		score.add(mainPig.getHiscore(), Font.LIGHT_GRAY);
		font.drawAnchoredText(240, 44, score, 1, Font.BLACK, 1.0f, 2);
		
	}
	
	@Override
	public void drawPressStartScreen(Engine engine) {
		
	}

	@Override
	public boolean shouldQuit() {
		return shouldQuitB ;
	}

	@Override
	public boolean willDrawLayer(BackgroundLayerData layerData) {
		return false;
	}

	@Override
	public ColoredCharacterIntArray getText(String stringIndex) {
		return null;
	}

	@Override
	public V2 getScreenSizeInTiles() {
		return screenSizeInTiles ;
	}

	@Override
	public void removed(GameObject object, Engine engine) {
		
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return null;
	}

	@Override
	public Script getBulletPatternScript(int patternId) {
		return null;
	}

	@Override
	public GameObject getBulletPatternGameObject(int bulletObject, float x, float y) {
		return null;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject aimObj) {
		return null;
	}

	@Override
	public V2 getBackgroundPosition() {
		return backgroundPosition ;
	}

	@Override
	public V4 getClippingArea() {
		return clippingArea ;
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	@Override
	public void mainCharacterUpdate(int mainCharacter, WindowInputHelper inputAdapter, Engine engine) {
		
	}

	/**
	 * Only the first input helper is read, and every branch returns true.
	 */
	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputAdapter) {
		floatingScoreHandler.update();
		if(state == STATE_FACEBOOK) {
			// The message carries the stored hiscore, and sharing needs both the button press and
			// availability.
			if(touchButtonPressed(inputAdapter[0], facebookButton) && StaticHolder.resources.canShareToFacebook()){
				StaticHolder.resources.shareToFacebook(	"New Pig Plummet hiscore: "+ mainPig.getHiscore() + "!",
														"I got a new hiscore on Pig Plummet! My new record is "+ mainPig.getHiscore() + "!", "");
			}
			if(touchButtonPressed(inputAdapter[0], playButton)){
				changeState(STATE_PLAY);
			}
			if(inputAdapter[0].isPressedUnrepeated(7)){
				shouldQuitB = true;
			}
			return true;
		}
		if(state == STATE_TITLE) {
			if(touchButtonPressed(inputAdapter[0], playButton)){
				changeState(STATE_PLAY);
			}
			if(inputAdapter[0].isPressedUnrepeated(7)){
				shouldQuitB = true;
			}
			return true;
		}
		if(state == STATE_PLAY) {
			// One input toggles pause. The other only unpauses, because it is checked together
			// with paused.
			if(inputAdapter[0].isPressedUnrepeated(6)){
				pauseOrUnpauseGame();
			}
			if(inputAdapter[0].isPressedUnrepeated(7) && paused) {
				pauseOrUnpauseGame();
			}
			// Called even while paused, because Platforms.update returns early on its own paused
			// flag.
			platforms.update(inputAdapter[0]);
			if(!paused) {
				mainPig.update(inputAdapter[0], this);
			}
			return true;
		}
		return true;
	}

	/**
	 * A press counts only when the button exists, is active and its delay has run out, and the
	 * last touch lies inside the collision area for the button's current animation. This lets one
	 * object with several animations have a different hit area for each.
	 */
	public boolean touchButtonPressed(WindowInputHelper inputAdapter, GameObject button) {
		if(button != null && button.active && button.delay <= 0) {
			if (inputAdapter.isPressedUnrepeated(14)) {
				V2 coord = inputAdapter.getLastTouch();
				int anim = button.animationRunnerVariables.animation;
	
				if (button.collisionAreas[anim].checkIfPointInsideUnrotated(button, coord) == true) {
					return true;
				}
			}
		}
		return false;
	}
	
	private GameObject pauseObject;
	/**
	 * Pausing adds a title object with animation 2 as an overlay. Unpausing deactivates that
	 * overlay rather than removing it.
	 */
	private void pauseOrUnpauseGame() {
		paused = !paused;
		platforms.pause(paused);
		if(paused) {
			titleInit.position.x = 240;
			titleInit.position.y = (int)TITLE_Y;
			titleInit.animationRunnerVariables.animation = 2;
			pauseObject = engine.gameObjectManager.addObject(4, titleInit, nullScript);
		} else {
			if(pauseObject != null) {
				pauseObject.active = false;
			}
		}
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		// Engine-controlled updates stop while paused, so the overlay's animation is advanced here
		// by hand. pauseObject is assigned whenever paused becomes true.
		if(paused) {
			pauseObject.animatedObject.update(pauseObject.animationRunnerVariables);
		}
		return !paused;
	}

	@Override
	public void energyDecrease(int[] energyDecrease) {
		
	}

	@Override
	public void fireBulletPattern(int bulletPattern, GameObject bulletPatternObject) {
		
	}

	@Override
	public void quickInit(){
		
	}

	/**
	 * Platforms uses this to choose the side a diamond star enters from.
	 */
	public float getPositionX() {
		return mainPig.getPositionX();
	}

	
}
