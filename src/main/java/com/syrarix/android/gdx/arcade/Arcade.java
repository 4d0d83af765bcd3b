package com.syrarix.android.gdx.arcade;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syrarix.android.gdx.BeastSTG;
import com.syrarix.android.gdx.ControllerAndInputHandling;
import com.syrarix.android.gdx.Flowers;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.android.gdx.HeavyRecoil;
import com.syrarix.android.gdx.Image2DImpl;
import com.syrarix.android.gdx.ImagesToDraw;
import com.syrarix.android.gdx.QuitGameListener;
import com.syrarix.android.gdx.ResourceImpl;
import com.syrarix.android.gdx.SoundAdapterImpl;
import com.syrarix.android.gdx.TwinTigerShark;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Image2DFactory;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.games.GameStart;

/**
 * Menu showing four game machines; once one is chosen, every lifecycle call is forwarded to that
 * game until it quits.
 */
public class Arcade implements ApplicationListener, QuitGameListener {

	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Wide Pixel Games Arcade";
		cfg.fullscreen = false;
		cfg.width = 1280;
		cfg.height = 720;
		new Arcade(cfg);
	}
	
	public Arcade(LwjglApplicationConfiguration cfg) {
		// currentGame is already set by its field initializer, which runs before this body.
		currentGame.applicationListener = null;
		controllerAndInputHandling = new ControllerAndInputHandling("", false);
		// Must come last: the started application calls create(), which needs
		// controllerAndInputHandling.
		new LwjglApplication(this, cfg);
	}
	
	// the game currently running. This can be replaced with other games later
	private ArcadeGameRunning currentGame = new ArcadeGameRunning();
	
	// loading text font
	private BitmapFont font;
	
	// projection for drawing stuff to the screen
	private OrthographicCamera camera;
	
	// stores screen width and height
	private int w, h;
	
	// Spritebatch to facilitate drawing stuff from the graphics card to the screen
	SpriteBatch spriteBatch;
	
	// images to draw, split up into two components. Note that we change blending mode at one point
	protected ImagesToDraw imagesToDraw;
	protected ImagesToDraw imagesToDrawAdditive;
	
	// specific image factory for this game in which resources are in arcade
	final String dir = "arcade";
	final Image2DFactory image2DFactory = new Image2DFactory() {
		
		@Override
		public Image2D createNullImage() {
			// Callers receive null, not an empty image.
			return null;
		}
		
		@Override
		public Image2D create(String filename) {
			return new Image2DImpl(dir, filename, imagesToDraw, imagesToDrawAdditive, false);
		}
	};
	
	// number of selected machine
	private int currentMachineNumber = 0;
	/**
	 * render draws indices 0 to 3 directly, so this size and the four entries added in create()
	 * must stay in step.
	 */
	private MachineData[] machines = new MachineData[4];
	
	// [Select Game] text
	private CharSequence selectMachineText = "[Select Game]";
	private float selectMachineTextWidth;
	
	// how many turns until we start the game ( a trick to make sure the screen looks right and the game is fully loaded)
	private int shouldStartGame;
	
	// machine frame and a pair of flashy variables to change between 0 (dimmed) and 1 (fully shown) selected frame transparency
	private Image2D frame;
	private float flash = 0.5f;
	private float flashDir = 0.05f;
	
	// machine background
	private Image2D bkg;

	// background music
	private SoundAdapterImpl music;
	
	// controller and input handling (handles native back/menu buttons, so we needs this) 
	private ControllerAndInputHandling controllerAndInputHandling;
	
	// window input helper (simple interface for keyboard and controller pad movement)
	private WindowInputHelper windowInputHelper;
				
	@Override
	public void create() {
		// viewport, spriteBatch, camera...
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		Gdx.gl.glViewport(0, 0, w, h);
		camera = new OrthographicCamera(w, h);
		camera.setToOrtho(true, w, h);
		spriteBatch = new SpriteBatch();
		spriteBatch.setProjectionMatrix(camera.combined);
		
		// the images to draw, with initial values of 10 images per batch
		imagesToDraw = new ImagesToDraw(spriteBatch, 10);
		imagesToDrawAdditive = new ImagesToDraw(spriteBatch, 10);
		
		// loading screen music (replace the filename here if you rename this file)
		music = new SoundAdapterImpl("arcade/cyrf_the_morning_glow.mp3", true, new ResourceImpl(null,null,null,null,null));
	
		
		font = new BitmapFont(true);

		try {
			int i = 0;

			frame = image2DFactory.create("arcade_frame.png");
			
			// background
			bkg = image2DFactory.create("arcade_bkg.png");
			
			// add machine data
			HeavyRecoil hr = new HeavyRecoil();
			machines[i++] = new MachineData(frame, "Heavy Recoil", image2DFactory.create("arcade_oscar.png"), font, spriteBatch, hr, hr, GameStart.OSCAR, 352, 192);
			TwinTigerShark tts = new TwinTigerShark();
			machines[i++] = new MachineData(frame, "Twin Tiger Shark", image2DFactory.create("arcade_tts.png"), font, spriteBatch, tts, tts, GameStart.TWINTIGERSHARK, 192, 352);
			Flowers f = new Flowers();
			machines[i++] = new MachineData(frame, "X S.E.E.D", image2DFactory.create("arcade_flowers.png"), font, spriteBatch, f, f, GameStart.FLOWERS, 352, 192);
			BeastSTG beast = new BeastSTG();
			machines[i++] = new MachineData(frame, "Broken Pearl", image2DFactory.create("arcade_beast.png"), font, spriteBatch, beast, beast, GameStart.BEAST_STG, 192, 352);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
		// make sure the menu and back keys do not go to the OS, but instead to the libGDX input
		Gdx.input.setCatchMenuKey(true);
		Gdx.input.setCatchBackKey(true);
		
		// setup initial input 
		controllerAndInputHandling.create(w, h);
		controllerAndInputHandling.addControllerSupport();
		windowInputHelper = new WindowInputHelper(controllerAndInputHandling.inputAdapters[0]);
		
		// measure text
		selectMachineTextWidth = new GlyphLayout(font, selectMachineText).width;
		loadingTextWidth = new GlyphLayout(font, loadingText).width;
		
		// ... and play the music!
		music.play(1, true);
	}

	@Override
	public void resize(int width, int height) {
		if (currentGame.applicationListener != null) {
			// pass resize to main game
			currentGame.resize(width, height);
		}
	}
	
	// loading... text
	private CharSequence loadingText = "[loading...]";
	private float loadingTextWidth;
	
	@Override
	public void render() {

		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		// Cleared before the game check, so a running game also starts each frame on a black
		// buffer.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// pass render to main game
		if (currentGame.applicationListener != null) {
			currentGame.render();
			return;
		}
		
		// update input (keyboard or controller)
		controllerAndInputHandling.checkButtons();
		windowInputHelper.update();
		updateInput();
		// Cleared after updateInput so this frame's start press is read before it is dropped.
		controllerAndInputHandling.clearStartButtons();
		
		// draw sprites with alpha
		spriteBatch.enableBlending();
		spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatch.begin();
		
		if (shouldStartGame > 0) {
			// With shouldStartGame set to 2, frame one draws the loading text and leaves 1; frame
			// two draws it again, reaches 0 and creates the game, so the text is on screen during
			// the blocking create.
			--shouldStartGame;
			
			// loading screen text
			font.setColor(1f,1f,1f,1f);
			font.draw(spriteBatch, loadingText, w / 2 - loadingTextWidth / 2f, h / 2);
			
			spriteBatch.end();
			
			if (shouldStartGame == 0) {
				// now stop the loading screen music and create the selected game
				music.stop();
				GameMain main = machines[currentMachineNumber].createMainApplication("");
				main.setQuitListener(this);
				currentGame.applicationListener = main;
				main.create();
			}
			
			return;
		}
		
		// background
		imagesToDraw.clear();
		bkg.draw(w/2, h/2, 0, 0, 0f, 1, 1, 1f, 1f, 1f, 0f, 1f, 1f, 1f, false);
		imagesToDraw.draw();
		imagesToDraw.clear();
		imagesToDrawAdditive.clear();
		
		// draw the arcade machines themselves
		float imageWidthWithPadding = 193;
		// Centres four slots 193 pixels apart: with w 1280, x is 350.5, 543.5, 736.5 and 929.5.
		float x = w/2 - 1.5f * imageWidthWithPadding;
		machines[0].draw(x, h / 2, 1f, 1f, currentMachineNumber == 0, flash);
		x += imageWidthWithPadding;
		machines[1].draw(x, h / 2, 1f, 1f, currentMachineNumber == 1, flash);
		x += imageWidthWithPadding;
		machines[2].draw(x, h / 2, 1f, 1f, currentMachineNumber == 2, flash);
		x += imageWidthWithPadding;
		machines[3].draw(x, h / 2, 1f, 1f, currentMachineNumber == 3, flash);
		
		imagesToDraw.draw();

		// flash frame up and down
		flash += flashDir;
		// flash starts at 0.5 and moves 0.05 per frame, turning round once it passes 1 or drops to
		// 0.05.
		if (flash <= 0.05f || flash > 1f) {
			flashDir *= -1f;
		}
		
		spriteBatch.end();
		
		// draw additive with sprites
		spriteBatch.setBlendFunction(GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE);
		spriteBatch.begin();
		
		imagesToDrawAdditive.draw();

		spriteBatch.end();
		
		if (controllerAndInputHandling.getShouldQuit()) {
			Gdx.app.exit();
			return;
		}
	}

	@Override
	public void pause() {
		if (currentGame.applicationListener != null) {
			currentGame.pause();
		}
	}

	@Override
	public void resume() {
		if (currentGame.applicationListener != null) {
			currentGame.resume();
		}
	}
	
	@Override
	public void dispose() {
		if (currentGame.applicationListener != null) {
			currentGame.dispose();
		}
	}

	/**
	 * Update the input: confirm starts the selected game, left/right change the selection.
	 */
	private void updateInput() {
		if (windowInputHelper.isPressedUnrepeated(4)) {
			shouldStartGame = 2;
		}
		
		if (windowInputHelper.isPressedUnrepeated(2)) {
			--currentMachineNumber;
		}
		
		if (windowInputHelper.isPressedUnrepeated(3)) {
			++currentMachineNumber;
		}
		
		// Wraps the selection: -1 becomes 3 here, and 4 becomes 0 through the modulo below.
		if (currentMachineNumber < 0) {
			currentMachineNumber += machines.length;
		}
		
		currentMachineNumber %= machines.length;
		
	}
	
	@Override
	public void gameQuit() {
		// Restores the arcade's full-window viewport, which the game may have changed.
		Gdx.gl.glViewport(0, 0, w, h);
		
		// force the user to release the esc button / pad button
		controllerAndInputHandling.waitForEscUp = true;
		// Input goes back to the arcade handler instead of the game that held it.
		Gdx.input.setInputProcessor(controllerAndInputHandling);
		
		currentGame.applicationListener = null;
		// Zero so no pending loading countdown restarts the game just left.
		shouldStartGame = 0;
		// Restarts the menu music that was stopped when the game launched.
		music.play(1, true);
	}
}
