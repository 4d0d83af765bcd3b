/*
 * Asks whether sharing is possible, then shares a link, image and message.
 */
package com.syrarix.android.gdx;

public interface FacebookInterface {
public boolean canShareToFacebook();
	
	public void shareToFacebook(String link, String linkImage,
			   String message);
	

}
