/*
 * Caches window backgrounds by file name, so each image is wrapped only once. get scans the filled
 * part of two parallel arrays for the name and returns the cached background on a hit. On a miss
 * it builds a NinePatchBackground if the name contains "_9p", or an ImageBackground otherwise,
 * then stores it at slot index and advances index.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.ImageCollection;

//Used to cache backgrounds
public class BackgroundCollection {
	WindowBackground[] backgrounds;
	String[] backgroundsNames;
	int index;

	public BackgroundCollection(final int capacity) {
		backgrounds = new WindowBackground[capacity];
		backgroundsNames = new String[capacity];
	}

	/**
	 * The alpha from the first request for a name is kept; later calls with another alpha get the
	 * cached object unchanged.
	 */
	public WindowBackground get(final String filename,
			final ImageCollection imageCollection, final float alpha) {
		for (int i = 0; i < index; i++) {
			if (filename.equals(backgroundsNames[i])) {
				return backgrounds[i];
			}
		}
		// files marked with "_9p" are drawn as nine-patch backgrounds
		if (StaticHolder.stringFunctions.contains(filename, "_9p")) {
			backgrounds[index] = new NinePatchBackground(
					imageCollection.getImage(filename), filename, alpha);
		} else {
			backgrounds[index] = new ImageBackground(
					imageCollection.getImage(filename), filename, alpha);
		}
		backgroundsNames[index] = filename;

		index++;

		return backgrounds[index - 1];
	}

}
