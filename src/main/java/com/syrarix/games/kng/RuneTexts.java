package com.syrarix.games.kng;

/*
The title and the text of each rune stone (the rune's number is the extra integer of its rune.g2d object in the scene).
The rune window wraps the text to its width.
 */
public class RuneTexts {
	/**
	 * Titles and texts are paired by index, so a new rune needs an entry at the same position in
	 * both arrays.
	 */
	private String[] titles = new String[] {
			"The Quest",
			"Thrown Blades",
			"Dragon Orbs",
			"The Map",
			"Elements",
			"Strong And Weak",
			"Falling Through",
			"The Guardian" };

	private String[] texts = new String[] {
			"Knight, the Holy Grail is hidden deep inside this castle. Find it.",
			"Your sword is thrown at the foe. A new blade finds your hand when the old one is gone.",
			"Locked doors bar the way. Destroy the dragon orb that binds a door and the door gets unlocked.",
			"Press _ to look at the map of the rooms you have walked through.",
			"A shield of the same element as a foe stops all harm from it. A sword of the same element does it no harm.",
			"Lightning strikes water, water puts out fire, fire melts ice, ice cracks earth and earth grounds lightning. Such a sword hits twice as hard.",
			"Hold down and press jump to drop through the floor you stand on.",
			"A guardian watches the way to the Grail. Slay it and the great door opens." };

	/**
	 * The rune number must be 0 to 7. Any other number throws ArrayIndexOutOfBoundsException.
	 */
	public String getTitle(final int rune) {
		return titles[rune];
	}

	public String getText(final int rune) {
		return texts[rune];
	}
}
