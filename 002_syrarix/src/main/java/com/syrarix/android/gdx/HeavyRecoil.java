/*
 * Launches the desktop game in a fullscreen LWJGL window and supplies the platform hooks the game
 * core calls back into. main sizes the window from the first monitor or from two command-line
 * numbers, then hands one HeavyRecoil instance to GameMain. That instance serves purchases (every
 * item counts as bought), screen changes, the user name, storage (a no-op) and score upload. A
 * score upload goes through HiscorePoster, which calls success back on this object. The static
 * fields app, modes, indexToUse and fullscreenIsOk are shared between main and changeScreenSize.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.net.URI;

public class HeavyRecoil implements InAppPurchase, FeedbackToNative, HiscorePosterListener
{
    /**
     * Guards changeScreenSize: while false, every fullscreen request falls back to the fixed
     * window size.
     */
    static boolean fullscreenIsOk = false;
    static LwjglApplication app;
    static LwjglApplicationConfiguration windowedCfg = new LwjglApplicationConfiguration();
    static Graphics.DisplayMode[] modes;
    /**
     * -1 marks no chosen mode; it is read only when fullscreenIsOk is true, and indexing modes
     * with -1 would throw.
     */
    static int indexToUse = -1;
    
	public static void main(String[] args)
	{
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Heavy Recoil - Convoy Chaser";
		
		// check screen resolutions
        GraphicsDevice[] monitors = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        Dimension[] screen_resolution = new Dimension[monitors.length];
        int monitorNum = 0;
        // Prints each monitor's ID and current size; the launch size below reads only the first
        // monitor.
        for(int monitorID = 0; monitorID < monitors.length; monitorID++)
        {
            screen_resolution[monitorID] = new Dimension(monitors[monitorID].getDisplayMode().getWidth(), monitors[monitorID].getDisplayMode().getHeight());
            System.out.println(monitors[monitorID].getIDstring() + " " + screen_resolution[monitorID]);
            monitorNum = monitorID;
        }
        
        // A 1920x1080 desktop launches at 1920x1080; exactly two arguments such as 1280 720
        // override it, and non-numeric text makes parseInt throw.
        cfg.width = monitors[0].getDisplayMode().getWidth();
        cfg.height = monitors[0].getDisplayMode().getHeight();
        
        if(args.length == 2)
        {
            cfg.width = Integer.parseInt(args[0]);
            cfg.height = Integer.parseInt(args[1]);
        }
        
        cfg.fullscreen = true;

		HeavyRecoil main = new HeavyRecoil();
		// The one HeavyRecoil instance is passed for two parameters; app is kept static so
		// changeScreenSize can reach its graphics later.
		app = new LwjglApplication(new GameMain(GameStart.OSCAR, GameStart.PC, "resources/"+GameStart.OSCAR, main, main, 352, 192, true), cfg);
	}

	
	
	
	
	// InAppPurchase
	@Override
	public boolean buy(String item)
	{
		return true;
	}

	@Override
	public boolean hasBought(String item)
	{
		return true;
	}

	@Override
	public void controllersUnsupported()
	{
		System.out.println("controllersUnsupported");
	}

	@Override
	public void controllerConnected()
	{
		System.out.println("controllerConnected");
	}

	@Override
	public void changeScreenSize(boolean fullscreen)
	{
	    // Only with fullscreenIsOk set is the stored mode used; any other request gives an 800x480
	    // window.
	    if (fullscreen && fullscreenIsOk)
	        app.getGraphics().setDisplayMode(modes[indexToUse].width, modes[indexToUse].height, true);
	    else
	        app.getGraphics().setDisplayMode(800, 480, false);
	}
	
	@Override
	public String getUserName(int userNumber)
	{
		// Ignores userNumber and returns the operating-system login name.
		return System.getProperty("user.name");
	}

	@Override
	public void saveHiscores(HiscoreEntry[] entries, String filename)
	{
	}

	@Override
	public boolean loadHiscores(HiscoreEntry[] entries, String filename)
	{
		return false;
	}

	@Override
	public boolean uploadHiscore(HiscoreEntry entry, String name)
	{
		// The game key is hr plus the name, sent with a fixed version; this object receives the
		// success or fail callback.
		HiscorePoster hp = new HiscorePoster("http://www.gamestudio.example/hiscores/register_hiscore.php", "pc");
		hp.post(entry, "hr"+name, true, "1.4", this);
		return true;
	}
	
	@Override
	public void success(String tag, String name)
	{
		try
		{
			// Opens the results page for this tag and game in the default browser; any failure,
			// such as no desktop support, is ignored.
			Desktop.getDesktop().browse(new URI("http://www.gamestudio.example/hiscores/?u="+tag+"&g="+name+"#"+tag));
		}
		catch(Exception e)
		{
		}
	}
	
	@Override
	public void fail()
	{
		
	}

	@Override
	public void saveString(String data, String filename)
	{
	}
	
	@Override
	public String loadString(String filename)
	{
		return null;
	}
	
	@Override
	public String getVersion()
	{
		return "1.0";
	}
}
