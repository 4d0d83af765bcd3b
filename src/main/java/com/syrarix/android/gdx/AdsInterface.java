/*
 * Lets shared game code show or hide an advertisement through one call.
 */
package com.syrarix.android.gdx;

public interface AdsInterface {

	public void showAd(boolean show);
}
