/*
 * Callbacks for a hiscore upload's outcome, success carrying tag and game key.
 */
package com.syrarix.android.gdx;

public interface HiscorePosterListener
{
	void success(String tag, String game);
	void fail();
}
