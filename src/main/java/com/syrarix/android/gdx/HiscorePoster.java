/*
 * Sends one hiscore entry to a score server and reports the outcome through a
 * HiscorePosterListener. post URL-encodes the tag, adds an MD5 check value from createHashtag and
 * builds the parameter string. It then hands an HTTP GET to libGDX's asynchronous Gdx.net, whose
 * response or failure reaches the listener later.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.syrarix.engine.util.HiscoreEntry;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class HiscorePoster
{
	private String url;
	private String platform;

	public HiscorePoster(String url, String platform)
	{
		this.url = url;
		this.platform = platform;
	}

	public boolean post(HiscoreEntry entry, final String gameNamePlusHighscoreName, boolean hasBought, String version, final HiscorePosterListener hiscorePosterListener)
	{
		String tag;
		tag = entry.tag;

		try
		{
			// A tag with a space, for example, gets a plus sign; this encoded form is also what
			// success later receives.
			tag = URLEncoder.encode(tag, "UTF-8");
		}
		catch(UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
			return false;
		}

		// Hash of tag and score, checked by the server
		String hashtext = createHashtag(entry);

		String content = "g="+gameNamePlusHighscoreName+"&p="+platform+"&u="+tag+"&s="+entry.score+"&t="+hasBought+"&h="+hashtext+"&v="+version+"&tm="+entry.time+"&diff="+URLEncoder.encode(entry.difficulty)+"&stage="+entry.stage+"&ship="+entry.ship;
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);

		httpRequest.setContent(content);
		
		final String finalTag = tag;
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener()
		{
			public void handleHttpResponse(Net.HttpResponse httpResponse)
			{
			    // Any received response counts as success, whatever its HTTP status.
			    hiscorePosterListener.success(finalTag, gameNamePlusHighscoreName);
			}
			public void failed(Throwable t)
			{
				hiscorePosterListener.fail();
			}
			@Override
			public void cancelled()
			{
			}
		});
		
		// True only means the request was queued, not that the server accepted it.
		return true;
	}
	
	protected String createHashtag(HiscoreEntry entry)
	{
		String hashtext = "";
		
		try
		{
			String content = entry.tag+entry.score+"salt";

			byte[] bytesOfMessage;
			bytesOfMessage = content.getBytes("UTF-8");
			
			byte[] hash = null;
		
			hash = MessageDigest.getInstance("MD5").digest(bytesOfMessage);
			
			BigInteger bigInt = new BigInteger(1,hash);
			// Hex of the unsigned digest; leading zero digits are dropped, so the text can be
			// shorter than 32 characters.
			hashtext = bigInt.toString(16);
			return hashtext;
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
			return "";
		}
	}
}
