/*
 * Prints the check value for a sample tag and score; nothing is asserted and no request is sent.
 */
package com.syrarix.android.gdx;

import com.syrarix.engine.util.HiscoreEntry;

import junit.framework.TestCase;

public class HiscorePosterTest extends TestCase
{
	HiscorePoster hp;
	
	public void setUp()
	{
		hp = new HiscorePoster("", "");
	}
	
	public void testInit()
	{
		HiscoreEntry entry = new HiscoreEntry("ABCplayer", 4722000);
		System.out.println(hp.createHashtag(entry));
	}
}
