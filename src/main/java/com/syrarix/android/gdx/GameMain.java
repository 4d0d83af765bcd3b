/*
 * Runs the libGDX application loop for the engine. create builds the rendering objects and the
 * adapter set the engine uses for images, input, math, strings and resources, then starts the game
 * returned by GameStart. Each render call first sets the viewport and camera for the current
 * window size and rotation, and may draw a wallpaper. It then lets the engine update and queue its
 * sprites into two ImagesToDraw queues. Those queues are drawn into an off-screen frame buffer at
 * the game's own resolution, which is then copied to the screen scaled, rotated or stretched, with
 * an optional overlay on top.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Image2DFactory;
import com.syrarix.engine.adapters.InputAdapter;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.StringFunctionAdapter;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.games.GameStart;

public class GameMain implements ApplicationListener {
	protected OrthographicCamera camera;
	protected SpriteBatch  spriteBatch;
	protected BitmapFont  font;
	protected Engine engine=null;
	protected InAppPurchase inAppPurchase;
	protected FeedbackToNative feedback;
	protected String game;
	protected boolean pressStartScreen=false;
	/**
	 * Both queues share spriteBatch. imagesToDraw is flushed with normal alpha blending and
	 * imagesToDrawAdditive with additive blending, and render empties both before engine.draw
	 * refills them each frame.
	 */
	protected ImagesToDraw imagesToDraw;
	protected ImagesToDraw imagesToDrawAdditive;
	/**
	 * gameWidth/gameHeight start as the game's logical size but are overwritten with the scaled
	 * on-screen size every frame. originalWidth/originalHeight keep the logical size used for the
	 * camera and the frame buffer.
	 */
	protected int gameWidth, gameHeight;
	/**
	 * Offsets that centre the scaled game area in the window, used as the viewport origin.
	 */
	protected float sx,sy;
	protected int originalWidth, originalHeight;
	/**
	 * When false, scale factors are truncated to whole numbers, so every game pixel covers the
	 * same number of screen pixels.
	 */
	protected boolean unevenPixels;
	/**
	 * Set by setScreenRotation: tate is true for any non-zero angle. render rotates the frame
	 * buffer by 90 degrees for 270 and by 270 degrees for any other non-zero value.
	 */
	private int tateDegrees;
	private boolean tate;
	private Image2D framePicture;
	/**
	 * Only matters for games taller than wide that are neither portrait nor windowed: while true
	 * each frame draws framePicture across the window first, while false the window is cleared to
	 * black.
	 */
	private boolean wallPaperOn=true;
	private int platform;
	private boolean debugPrinting=false;
	private EngineCallback gameC;
	/**
	 * Current window size, set in create and updated by resize.
	 */
	private int w;
	private int h;
	private String resourceDir;
	private ControllerAndInputHandling controllerInputHandling;
	private ResourceImpl resources;
	public boolean mobileGame=false;
	private FacebookInterface facebookInterface;
	private float scaleX;
	private float scaleY;
	private AdsInterface adsInterface;
	private boolean windowedPcGame;
	private boolean portrait;
	/**
	 * Drawn over the frame buffer copy only in the unrotated, unstretched case.
	 */
	private OverlayDrawer overlayDrawer=null;
	
	public void setOverlayDrawer(OverlayDrawer overlayDrawer)
	{
		System.out.println("setting "+overlayDrawer);
		this.overlayDrawer=overlayDrawer;
		System.out.println("new: "+this.overlayDrawer);
	}
	
	/**
	 * Both size pairs start equal; gameWidth/gameHeight are rescaled later while
	 * originalWidth/originalHeight stay fixed.
	 */
	public GameMain(String game, int platform,String resourceDir,InAppPurchase inAppPurchase,
			FeedbackToNative feedback,int width,int height,boolean unevenPixels ,boolean portrait,boolean windowedPcGame	)
	{
		this.windowedPcGame=windowedPcGame;
		this.portrait=portrait;
		this.platform=platform;
		this.inAppPurchase=inAppPurchase;
		this.feedback=feedback;
		this.game=game;
		gameWidth=width; gameHeight=height;
		originalWidth=width; originalHeight=height;
		this.unevenPixels=unevenPixels;
		this.resourceDir=resourceDir;
		this.controllerInputHandling=new ControllerAndInputHandling("", debugPrinting);
	}
	
	
	/**
	 * As above with windowedPcGame left false.
	 */
	public GameMain(String game, int platform,String resourceDir,InAppPurchase inAppPurchase,FeedbackToNative feedback,int width,int height,boolean unevenPixels, boolean portrait)
	{
		this.portrait=portrait;
		this.platform=platform;
		this.inAppPurchase=inAppPurchase;
		this.feedback=feedback;
		this.game=game;
		gameWidth=width; gameHeight=height;
		originalWidth=width; originalHeight=height;
		this.unevenPixels=unevenPixels;
		this.resourceDir=resourceDir;
		this.controllerInputHandling=new ControllerAndInputHandling("",debugPrinting);
	}
	
	/**
	 * Only this form passes a device name to the controller handler; portrait and windowedPcGame
	 * stay false.
	 */
	public GameMain(String game,int platform,String deviceName,String resourceDir,
			InAppPurchase inAppPurchase,FeedbackToNative feedback,int width,int height,boolean unevenPixels)
	{
		this.platform=platform;
		this.inAppPurchase=inAppPurchase;
		this.feedback=feedback;
		this.game=game;
		gameWidth=width; gameHeight=height;
		originalWidth=width; originalHeight=height;
		this.unevenPixels=unevenPixels;
		this.resourceDir=resourceDir;
		this.controllerInputHandling=new ControllerAndInputHandling(deviceName,debugPrinting);
	}

	public GameMain(String game,int platform,String resourceDir,InAppPurchase inAppPurchase,FeedbackToNative feedback,int width,int height,boolean unevenPixels)
	{
		this.platform=platform;
		this.inAppPurchase=inAppPurchase;
		this.feedback=feedback;
		this.game=game;
		gameWidth=width; gameHeight=height;
		originalWidth=width; originalHeight=height;
		this.unevenPixels=unevenPixels;
		this.resourceDir=resourceDir;
		this.controllerInputHandling=new ControllerAndInputHandling("",debugPrinting);
	}
	

	public void setFacebookAndAdsInterface(FacebookInterface facebookInterface, AdsInterface adsInterface)
	{
		this.facebookInterface=facebookInterface;
		this.adsInterface=adsInterface;
	}

	@Override
	public void create() {
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();
		System.out.println("Screen size: "+w+" "+h);
		
		// Height-based scale, at least 1 and whole unless unevenPixels. For example, a 192-high
		// game in a 1080-high window gives 5.625, truncated to 5.
		scaleY=(float)h/gameHeight;
		if (scaleY<1) scaleY=1;
		if (!unevenPixels) scaleY =(int) scaleY;
		
		// scaleX is clamped the same way but never truncated, and is only handed to the input
		// handler.
		scaleX=(float)w/gameWidth;
		if (scaleX<1) scaleX=1;
		
		controllerInputHandling.setScale(scaleX,scaleY);

		
		// Both sides use scaleY, which keeps the aspect ratio: 352x192 at scale 5 becomes
		// 1760x960, centred in 1920x1080 at (80,60). The subtraction is integer division, so an
		// odd leftover drops half a pixel. fixScale recomputes all of this each frame.
		gameWidth=(int)(gameWidth*scaleY);
		gameHeight=(int)(gameHeight*scaleY);
		sx=(w-gameWidth)/2;
		sy=(h-gameHeight)/2;
		Gdx.gl.glViewport((int) sx, (int) sy, gameWidth, gameHeight);
				
		System.out.println("scaleY "+scaleY);
		System.out.println("Screen size glViewport: "+gameWidth+" "+gameHeight);
		
		// The camera works in the logical game size with y pointing down, and the font is created
		// flipped to match.
		camera = new OrthographicCamera(originalWidth, originalHeight);
		camera.setToOrtho(true,originalWidth, originalHeight);
		font = new BitmapFont(true);
		spriteBatch = new SpriteBatch();
		imagesToDraw=new ImagesToDraw(spriteBatch,1700);
		imagesToDrawAdditive=new ImagesToDraw(spriteBatch,200);
		controllerInputHandling.create(w, h);		
		
		// Zero-size image whose draws do nothing. The factory returns it as the null image, and it
		// replaces the frame picture when loading fails.
		final Image2D nullImage=new Image2D() {
			@Override
			public void update() {}		
			@Override
			public int getWidth() {return 0;}

			@Override
			public int getHeight() {return 0;}
			@Override
			public void draw(float x, float y, float z,
					int sourceX, int sourceY, int sourceWidth,
					int sourceHeight,
					float r,float g,float b,float a) {}
			
			@Override
			public void draw(float x, float y,  float z, int w, int h, int sourceX, int sourceY,
					int sourceWidth, int sourceHeight, float r, float g,float b,float a) {
			}
			
			@Override
			public void draw(float x, float y,  float z, int sourceX, int sourceY,
					int sourceWidth, int sourceHeight, float r, float g,float b,float a,float rotation) {
			}
			
			@Override
			public void draw(float x, float y, float pivotX, float pivotY,
					float rotation, int mirrorX, int mirrorY,float alpha,float scaleX,float scaleY,float z,float r,float g, float b, boolean objectHitOverlayEffect) {}
			@Override
			public void draw(float x, float y, float pivotX, float pivotY,
					float rotation, int mirrorX, int mirrorY,float alpha, float scaleX, float scaleY, float z, float r, float g, float b, boolean objectHitOverlayEffect, boolean additive) {}

		};

		// Each created image receives both draw queues and the value mobileGame has at that
		// moment.
		final Image2DFactory image2DFactory=new Image2DFactory() {
			@Override
			public Image2D create(String filename) {
				return new Image2DImpl(resourceDir,filename,imagesToDraw,imagesToDrawAdditive,mobileGame);
			}

			@Override
			public Image2D createNullImage() {
				return nullImage;
			}
			
		};
		
		final StringFunctionAdapter stringFunctionAdapter = new StringFunctionAdapterImpl();
		final MathAdapterImpl math = new MathAdapterImpl();
		
		resources=new ResourceImpl(inAppPurchase,feedback,facebookInterface,adsInterface,this);
		resources.dir=resourceDir+"/";
		// The engine reaches platform services through this collection. Input adapters are read
		// from controllerInputHandling on each call rather than cached.
		final AdapterCollection adapterCollection=new AdapterCollection() {			
			@Override
			public StringFunctionAdapter getStringFunctions() {return stringFunctionAdapter;}			
			@Override
			public Resources getResources() {return resources;}			
			@Override
			public com.syrarix.engine.adapters.Math getMath() {return math;}
			@Override
			public InputAdapter[] getInputs() {return controllerInputHandling.inputAdapters;}
			@Override
			public InputAdapter getInput(int i) {return controllerInputHandling.inputAdapters[i];}

			@Override
			public Image2DFactory getImage2DFactory() {return image2DFactory;}
		};
		
		// The frame picture is loaded only for games taller than wide shown neither portrait nor
		// windowed, matching the condition under which fixTateNonTateSetupRenderToTexture draws
		// it. Any exception falls back to the null image.
		if (originalWidth<originalHeight && !portrait && !windowedPcGame)
		{
			try {
				framePicture=image2DFactory.create("frame.png");	
			} catch (Exception e)
			{
				framePicture=nullImage;
			}
		}
		
		
		controllerInputHandling.addControllerSupport();
		// The engine is created last, so render returns early until create has finished. The
		// callback from GameStart is kept in gameC for getGame.
		engine=new Engine(adapterCollection,gameC=new GameStart().start(game,platform,"Press Start or (A) on your wiimote",pressStartScreen,originalWidth,originalHeight));
	}

	@Override
	public void dispose() {
		engine.quit();
		spriteBatch.dispose();
	}

    private float m_fboScaler = 1.5f;
    private boolean m_fboEnabled = true;
	private FrameBuffer m_fbo = null;
    private TextureRegion m_fboRegion = null;
	private QuitGameListener quitGameListener=null;

	@Override
	public void render() {
		if (engine==null) return;
				
		// Viewport, camera and wallpaper are set before input and update, so a resize is applied
		// on this frame.
		fixTateNonTateSetupRenderToTexture();

		controllerInputHandling.checkButtons();
		
		// A quit comes either from engine.update returning true or from the controller handler.
		// With a listener, music stops, the listener is told, and the flag is cleared so the next
		// frame does not quit again. Without one the application exits. Either way nothing is
		// drawn this frame.
		if (engine.update() || controllerInputHandling.getShouldQuit()) {
			if (quitGameListener!=null) {
				engine.musicCollection.stopAll();
				quitGameListener.gameQuit();
				controllerInputHandling.clearShouldQuit();
			} else
				Gdx.app.exit();
			return;
		}
		// Start buttons are cleared only after update has had the chance to read them.
		controllerInputHandling.clearStartButtons();

		// Emptying the queues first means each frame holds only the sprites engine.draw queues
		// now.
		imagesToDraw.clear();
		imagesToDrawAdditive.clear();
		engine.draw();
		
	    float internalWidth  = originalWidth;
	    float internalHeight = originalHeight;
	    // Created once, at the logical game resolution and without a depth buffer. Mobile games
	    // get linear filtering for smooth upscaling; others get nearest filtering so pixels stay
	    // sharp.
	    if(m_fbo == null) {
            m_fbo = new FrameBuffer(Pixmap.Format.RGB888, (int)internalWidth, (int)internalHeight, false);
            Texture tx = m_fbo.getColorBufferTexture();
            if (mobileGame)            	
            	tx.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            else
            	tx.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            m_fboRegion = new TextureRegion(tx);
	    }

	    m_fbo.begin();

	    // The buffer is cleared to opaque black. The normal queue is drawn with alpha blending,
	    // then the additive queue with GL_ONE,GL_ONE so its colours add on top.
	    Gdx.gl.glClearColor(0, 0, 0, 1);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

	    spriteBatch.setProjectionMatrix(camera.combined);
	    spriteBatch.enableBlending();
		spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatch.begin();
		imagesToDraw.draw();			
		spriteBatch.end();

		spriteBatch.setBlendFunction(GL20.GL_ONE,GL20.GL_ONE);
		
		spriteBatch.begin();
		imagesToDrawAdditive.draw();			
		spriteBatch.end();
		
		// Blending is off for the copy, so the frame buffer replaces whatever is under it in the
		// viewport.
		spriteBatch.disableBlending();
	    if(m_fbo != null) {
	        m_fbo.end();
	        spriteBatch.begin();
	        spriteBatch.setColor(1,1,1,1);
			// For tate, width and height are swapped. At 270 degrees the region is rotated 90
			// degrees from x=internalWidth; at any other angle it is rotated 270 degrees from
			// y=internalHeight.
			if (tate) {
            	if (tateDegrees==270)
            		spriteBatch.draw(m_fboRegion,internalWidth,0,0,0,internalHeight,internalWidth,1,1,90);                    
            	else
            		spriteBatch.draw(m_fboRegion,0,internalHeight,0,0,internalHeight,internalWidth,1,1,270);
			} else if (internalWidth<internalHeight && !portrait && !windowedPcGame)
			{
				// Tall games in landscape are stretched by internalWidth/640 and centred. A
				// 360-wide game gives xScale 0.5625 and x=(360-202.5)/2=78.75.
				float xScale=(internalWidth/1280)*2;
				spriteBatch.draw(m_fboRegion,(originalWidth-xScale*originalWidth)/2,0,0,0,internalWidth,internalHeight,xScale,1,0);
			} else {
	            spriteBatch.draw(m_fboRegion,0,0,0,0,internalWidth,internalHeight,1,1,0);
	            // Alpha blending is switched on only while the overlay draws.
	            if (overlayDrawer!=null) {
	            	spriteBatch.enableBlending();
	            	spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	            	overlayDrawer.draw(spriteBatch);
	            	spriteBatch.disableBlending();
	            }
			}
			spriteBatch.end();
	    }

	}

	/**
	 * Runs every frame before update. It recomputes the centred game viewport for the current w
	 * and h, so a resize takes effect here, and draws the wallpaper for tall games in landscape.
	 */
	private void fixTateNonTateSetupRenderToTexture() {
		// Without the wallpaper the whole window is cleared, so the bars around the game area are
		// black.
		if (!wallPaperOn)
		{
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		}
		float scale = fixScale(w,h);
		
		gameWidth=(int)(originalWidth*scale);
		gameHeight=(int)(originalHeight*scale);
		sx=(w-gameWidth)/2;
		sy=(h-gameHeight)/2;
		if (tate) {
			Gdx.gl.glViewport((int) sx, (int) sy, gameWidth, gameHeight);
			camera.setToOrtho(true, originalWidth, originalHeight);
		} else {
			if (originalWidth<originalHeight && wallPaperOn && !portrait && !windowedPcGame)
			{
				// The wallpaper uses a full-window viewport and a fixed 1280x720 camera,
				// independent of the game's size.
				Gdx.gl.glViewport(0, 0, w, h);
				camera.setToOrtho(true, 1280, 720); 
				camera.update();

				spriteBatch.setProjectionMatrix(camera.combined);
				spriteBatch.begin();
				// The normal queue is emptied before framePicture.draw and flushed right after, so
				// only the frame image goes out in this pass. render empties it again before the
				// engine draws.
				imagesToDraw.clear();
				
				// Debug text lists up to four controller names in 16-pixel rows from y=64, then
				// the last input events from row 5 on.
				if (debugPrinting) {
					spriteBatch.enableBlending();
					spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				}
				
				framePicture.draw(0, 0, -1280/2,-720/2,0,1,1,1,1,1,1,1,1,1,false);
				imagesToDraw.draw();

				if (debugPrinting) {
					for (int i=0; i<4; i++)
					{
						if (controllerInputHandling.controllers[i]!=null) font.draw(spriteBatch, controllerInputHandling.controllers[i].getName(), 64,64+i*16);
					}
					font.draw(spriteBatch, controllerInputHandling.getLastController(), 64,64+5*16);
					font.draw(spriteBatch, "Button: "+controllerInputHandling.getLastButton(), 64,64+6*16);
					font.draw(spriteBatch, "Axis: "+controllerInputHandling.getLastAxis(), 64,64+7*16);
					font.draw(spriteBatch, "Axis value: "+controllerInputHandling.getLastAxisValue(), 64,64+8*16);
					font.draw(spriteBatch, "Pov dir: "+controllerInputHandling.getLastPovDir(), 64,64+9*16);
					font.draw(spriteBatch, "Keycode: "+controllerInputHandling.getLastKeycode(), 64,64+10*16);
				}
				spriteBatch.end();
			}
			// The viewport and camera go back to the centred game area for the frame buffer copy
			// in render.
			Gdx.gl.glViewport((int) sx, (int) sy, gameWidth, gameHeight);						
			camera.setToOrtho(true, originalWidth,originalHeight); 
		}
		camera.update();
	}

	/**
	 * Fits by height unless the game is wider than tall, then by width. The result is never below
	 * 1 and is whole unless unevenPixels. For example, 352x192 in a 1920x1080 window gives
	 * 1920/352=5.45, which becomes 5.
	 */
	private float fixScale(float w, float h) {
		float scale = h/originalHeight;
		if (originalWidth>originalHeight)
		{
			scale = w/originalWidth;
		}

		if (scale<1)
		{
			scale=1;
		}
		if (!unevenPixels) scale =(int) scale;
		return scale;
	}

	@Override
	public void resize(int width, int height) {
		// Only recorded here; the next render applies the new size.
		w=width;
		h=height;
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}
	public void changeScreenSize(boolean fullscreen) {
		
	}
	public void setScreenRotation(float rotation) {
		// The int cast drops any fraction, and any non-zero angle enables tate.
		tateDegrees=(int) rotation; 
		tate=true;
		if (tateDegrees==0) tate=false;
	}

	public void setWallPaper(int num) {
		// Only 0 turns the wallpaper on; any other number turns it off.
		wallPaperOn=num==0;
	}

	public EngineCallback getGame() {
		// Null until create has run.
		return gameC;
	}

	public void setQuitListener(QuitGameListener quitGameListener) {
		// Once set, a quit no longer exits the application; render notifies this listener instead.
		this.quitGameListener=quitGameListener;
	}
}
