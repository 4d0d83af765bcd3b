/*
 * Desktop launcher and platform callbacks for one game. main sizes a fullscreen LWJGL window from
 * the first monitor, or from two command-line numbers. The constructor starts GameMain with this
 * object as purchase handler, native feedback, hiscore listener and overlay drawer. Purchases
 * always succeed, saves do nothing and loads return nothing. Hiscores are posted to a remote
 * service, and a successful post opens the result page in the browser.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.net.URI;

public class HeavyRecoil implements InAppPurchase,FeedbackToNative,HiscorePosterListener,OverlayDrawer {
	/**
	 * changeScreenSize uses modes[indexToUse] only while fullscreenIsOk is true; otherwise it sets
	 * an 800x480 window.
	 */
	static boolean fullscreenIsOk=false;
	static LwjglApplication app;
	static LwjglApplicationConfiguration windowedCfg=new LwjglApplicationConfiguration();
	static Graphics.DisplayMode[] modes;
	static int indexToUse=-1;

	public static void main(String args[])
	{
		int monitorID=0;
		int monitorNum=0;

		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Heavy Recoil - Convoy Chaser";

		// Each monitor's id and current resolution are logged, but the window size comes from the
		// first monitor.
		GraphicsDevice[] monitors=GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		Dimension[] screen_resolution = new Dimension[monitors.length];
		for (monitorID=0; monitorID<monitors.length; monitorID++)
		{
			screen_resolution[monitorID]=new Dimension(monitors[monitorID].getDisplayMode().getWidth(),
					monitors[monitorID].getDisplayMode().getHeight());
			System.out.println(monitors[monitorID].getIDstring()+" "+screen_resolution[monitorID]);
			monitorNum=monitorID;
		}

		// Set on first monitors dimensions, set manually only when necessary
		cfg.width=monitors[0].getDisplayMode().getWidth();
		cfg.height=monitors[0].getDisplayMode().getHeight();

		// Exactly two arguments override width and height; parseInt throws on non-numeric input.
		if (args.length==2)
		{
			cfg.width=Integer.parseInt(args[0]);
			cfg.height=Integer.parseInt(args[1]);
		}

		cfg.fullscreen=true;
		new HeavyRecoil(cfg);
	}
	private Texture texture=null;
	private LwjglApplicationConfiguration cfg;
	public HeavyRecoil()
	{
	}

	public HeavyRecoil(LwjglApplicationConfiguration cfg)
	{
		this.cfg=cfg;

		String game = GameStart.OSCAR;
		// Logical size 352x192 with uneven scaling allowed; this constructor leaves portrait and
		// windowed off. The overlay is set after the application starts, and render checks for it
		// every frame.
		GameMain gm=new GameMain(game,GameStart.PC,"resources/"+game,this,this,352,192,true);
		app=new LwjglApplication(gm,cfg); 
		gm.setOverlayDrawer(this);
	}

	@Override
	public boolean buy(String s) {
		return true;
	}

	@Override
	public boolean hasBought(String s) {
		return true;
	}

	@Override
	public void controllersUnsupported() {
		System.out.println("controllersUnsupported");
	}

	@Override
	public void controllerConnected() {
		System.out.println("controllerConnected");
	}

	@Override
	public void changeScreenSize(boolean fullscreen) {
		if (fullscreen && fullscreenIsOk)
			app.getGraphics().setFullscreenMode(modes[indexToUse]);		
		else
			app.getGraphics().setWindowedMode(800, 480);	
	}


	@Override
	public String getUserName(int i) {
		return System.getProperty("user.name");
	}

	@Override
	public void saveHiscores(HiscoreEntry[] hiscore, String g) {		
	}

	@Override
	public boolean loadHiscores(HiscoreEntry[] hiscore, String g) {
		return false;
	}

	@Override
	public boolean uploadHiscore(HiscoreEntry hiscoreEntry, String g) {
		HiscorePoster hiscorePoster=new HiscorePoster("http://www.games.example/hiscores/register_hiscore.php","pc");
		hiscorePoster.post(hiscoreEntry, "hr"+g, true,"1.4",this);
		return true;
	}

	@Override
	public void success(String tag,String name) {
		try {
			Desktop.getDesktop().browse(new URI("http://www.games.example/hiscores/?u="+tag+"&g="+name+"#"+tag));
		} catch (Exception e) {
		}
	}

	@Override
	public void fail() {
	}

	@Override
	public void saveString(String bestTimeString, String string) {
		
	}

	@Override
	public String loadString(String string) {
		return null;
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {		
		if (texture==null)
		{
			texture=new Texture(Gdx.files.internal("scanlines1.png"), false);
			System.out.println("loaded: "+texture);
		} else {
			System.out.println("draw!!!"+cfg.height+" vs "+texture.getHeight());
			spriteBatch.draw(texture,0,0);
		}
	}
}
