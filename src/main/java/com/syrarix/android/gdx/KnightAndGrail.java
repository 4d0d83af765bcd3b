/*
 * Launches the desktop game fullscreen and keeps its hiscores as small text files. saveHiscores
 * writes six files per entry through saveString, including an MD5 check value from hash.
 * loadHiscores reads them back through loadString and recomputes that value to reject altered tag
 * or score. Uploads go through HiscorePoster, which calls success here. saveDirectory, relative to
 * the working directory, must already exist for anything to be written.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;

public class KnightAndGrail implements InAppPurchase, FeedbackToNative, HiscorePosterListener
{
    private static String saveDirectory = "kng";
    static LwjglApplication app;
    static Graphics.DisplayMode[] modes;
    private static GameMain gameMain;
    
	public static void main(String[] args)
	{
		// Defaults to 1280x720; exactly two arguments such as 1920 1080 replace it, and
		// non-numeric text makes parseInt throw.
		int width = 1280;
		int height = 720;
		
        if(args.length == 2)
        {
            width = Integer.parseInt(args[0]);
            height = Integer.parseInt(args[1]);
        }
        
        // Application
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        cfg.title = "Knight'n'Grail";
        cfg.width = width;
        cfg.height = height;
        cfg.fullscreen = true;

        // Check user resolution
        boolean twelwe80isOk = true;
        modes = LwjglApplicationConfiguration.getDisplayModes();
        for(Graphics.DisplayMode mode: modes)
        {
        	if(mode.width == width && mode.height == height)
        		twelwe80isOk = true;
        }
        
        // Check screen size
        if(!twelwe80isOk)
        {
        	throw new IllegalArgumentException("Unsupported screen resolution: "+width+" x "+height);
        }

        KnightAndGrail main = new KnightAndGrail();
        
        app = new LwjglApplication(gameMain = new GameMain(GameStart.KNG, GameStart.PC, "resources/"+GameStart.KNG, main, main, 352, 192, true), cfg);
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

	}

	@Override
	public void controllerConnected()
	{

	}

	@Override
	public void changeScreenSize(boolean fullscreen)
	{

	}
	
	@Override
	public String getUserName(int userNumber)
	{
		return "gamestudio";
	}

	@Override
	public void saveHiscores(HiscoreEntry[] entries, String filename)
	{
		for(int i=0; i<entries.length; i++)
		{
			// Each field gets its own file named by prefix, table name and index: filename scores
			// with i 2 gives hset_scores2 for the tag and hses_scores2 for the score.
			saveString(entries[i].tag, "hset_"+filename+i);
			saveString(""+entries[i].score, "hses_"+filename+i);
			// The stored hash covers only tag and score, so only those two are checked on load.
			saveString(hash(entries[i]), "hseh_"+filename+i);
			saveString(entries[i].difficulty, "hsed_"+filename+i);
			saveString(entries[i].stage, "hsest_"+filename+i);
			saveString(""+entries[i].ship, "hsesh_"+filename+i);
		}
	}
	
	private String hash(HiscoreEntry entry)
	{
		String hashtext = "";
        
        try
        {
            // This is the same digest as HiscorePoster.createHashtag (tag, score and a fixed
            // suffix, MD5, unsigned hex); on any exception the initial empty text is returned.
            String content = entry.tag+entry.score+"salt";

            byte[] bytesOfMessage;
            bytesOfMessage = content.getBytes("UTF-8");
            
            byte[] hash = null;
        
            hash = MessageDigest.getInstance("MD5").digest(bytesOfMessage);
            
            BigInteger bigInt = new BigInteger(1,hash);
            hashtext = bigInt.toString(16);
        }
        catch(Exception e)
        {
        }
        
        return hashtext;
	}

	@Override
	public boolean loadHiscores(HiscoreEntry[] entries, String filename)
	{
		boolean result = false;
		for(int i=0; i<entries.length; i++)
		{
			// A missing tag file gives null and ends loading with false; entries before i have
			// already been overwritten by then.
			String tag = loadString("hset_"+filename+i);
			if(tag == null)
				return false;
			entries[i].tag = tag;
			String score = loadString("hses_"+filename+i);
			String ehash = loadString("hseh_"+filename+i);
			String diff = loadString("hsed_"+filename+i);
			String stage = loadString("hsest_"+filename+i);
			String ship = loadString("hsesh_"+filename+i);
			// A missing score or ship file gives null here, and parseInt throws
			// NumberFormatException rather than returning false.
			entries[i].score = Integer.parseInt(score);
			entries[i].difficulty = diff;
			entries[i].stage = stage;
			entries[i].ship = Integer.parseInt(ship);
			String hashed = hash(entries[i]);
			// A mismatch, such as a score file edited by hand, stops loading with false.
			if(!hashed.equals(ehash))
				return false;
			result = true;
		}
		
		// True only when at least one entry loaded and every hash matched; an empty array gives
		// false.
		return result;
	}

	@Override
	public boolean uploadHiscore(HiscoreEntry entry, String name)
	{
		HiscorePoster hp = new HiscorePoster("http://www.gamestudio.example/hiscores/register_hiscore.php", "pc");
		String version = getVersion();
		// The game key is beast plus the name, and the version comes from getVersion.
		hp.post(entry, "beast"+name, true, version, this);
		return true;
	}

	@Override
	public void success(String tag, String name)
	{
		try
		{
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
	public void saveString(final String data, final String filename)
	{
		try
		{
			// Append is false, so each save replaces the whole file; an IOException, including one
			// from a missing directory, is only printed.
			FileWriter fstream = new FileWriter(saveDirectory+"/"+filename, false);
			BufferedWriter out = new BufferedWriter(fstream);
			out.write(data);
			//Close the output stream
			out.flush();
			out.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public String loadString(final String filename)
	{
		String line = null;
		
		try
		{
			// FileReader throws before line is set, so a missing file returns null; a read error
			// after that returns the text read so far, untrimmed.
			FileReader fstream = new FileReader(saveDirectory+"/"+filename);
			BufferedReader in = new BufferedReader(fstream);
			line = "";
			String row;
			// Lines are rejoined with newlines and trimmed, so surrounding whitespace and the
			// final newline are dropped.
			while((row = in.readLine()) != null)
				line += row + "\n";
			
			line = line.trim();

			// Close the input stream
			in.close();
			
			return line;
		}
		catch(IOException e)
		{
			//Catch exception if any
			System.out.println(e.getMessage());
		}
		
		return line;
	}

    @Override
    public String getVersion()
    {
        return "1.0";
    }
}
