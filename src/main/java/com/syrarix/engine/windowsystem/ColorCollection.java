/*
 * Caches parsed colors keyed by their exact text, such as "255,128,0". get searches all name slots
 * and returns the stored color on a hit. On a miss it parses the text with createColorOf, stores
 * the result at slot index and advances index. The same numbers written with different spacing
 * make separate entries, because the key is the raw text.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.util.EngineColor;

//just to have the Colors in the memory for menu drawings and such
public class ColorCollection {
	private EngineColor[] colors;
	private String[] colorNames;
	int index = 0;

	public ColorCollection(final int capacity) {
		colors = new EngineColor[capacity];
		colorNames = new String[capacity];
	}

	public EngineColor get(final String colorAsText) {
		// Empty slots hold null and equals on null is false, so scanning the whole array instead
		// of only the first index entries gives the same result.
		for (int i = 0; i < colorNames.length; i++) {
			if (colorAsText.equals(colorNames[i])) {
				return colors[i];
			}
		}

		colorNames[index] = colorAsText;
		colors[index] = createColorOf(colorAsText);

		return colors[index++];
	}

	private EngineColor createColorOf(final String colorAsText) {
		EngineColor newColor = new EngineColor();
		// Expects at least three comma-separated integers; extra parts are ignored, and fewer
		// parts throw ArrayIndexOutOfBoundsException.
		String[] cls = StaticHolder.stringFunctions.split(colorAsText, ",");
		final int red = StaticHolder.resources
				.parseIntFromString(StaticHolder.stringFunctions
						.removeWhitespaces(cls[0]));
		final int green = StaticHolder.resources
				.parseIntFromString(StaticHolder.stringFunctions
						.removeWhitespaces(cls[1]));
		final int blue = StaticHolder.resources
				.parseIntFromString(StaticHolder.stringFunctions
						.removeWhitespaces(cls[2]));

		// Channels map 0..255 to 0..1, so "255, 128, 0" gives r 1.0, g about 0.502 and b 0.0;
		// alpha is left as EngineColor sets it.
		newColor.r = red / 255.0f;
		newColor.g = green / 255.0f;
		newColor.b = blue / 255.0f;

		return newColor;
	}

}
