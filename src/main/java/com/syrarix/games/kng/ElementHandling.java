package com.syrarix.games.kng;

/*
Knows the element of the enemies and how well the element of the player's sword or shield works against them.
An element has no effect on its own element: a sword does no damage to an enemy of its element and a shield
stops all harm from an enemy of its element. Each element is strong against one other element and then the
sword hits twice as hard: lightning strikes water, water puts out fire, fire melts ice, ice cracks earth and
earth grounds lightning. Iron (the sword and shield the knight starts with) is neither.
 */
public class ElementHandling {
	public static final int IRON = 0;
	public static final int LIGHTNING = 1;
	public static final int WATER = 2;
	public static final int ICE = 3;
	public static final int FIRE = 4;
	public static final int EARTH = 5;

	private static final int NO_ELEMENT = -1;

	private static final int NO_EFFECT = 0;
	private static final int NORMAL = 1;
	private static final int STRONG = 2;

	// the element that each element (index) is strong against
	private int[] strongAgainst = new int[] { NO_ELEMENT, WATER, FIRE, EARTH, ICE, LIGHTNING, NO_ELEMENT };

	private String[] goPropsNames;
	private int[] elements;
	private int index;

	/**
	 * Adding more than capacity names throws ArrayIndexOutOfBoundsException.
	 */
	public ElementHandling(final int capacity) {
		goPropsNames = new String[capacity];
		elements = new int[capacity];
	}

	public void add(final String goPropsName, final int element) {
		goPropsNames[index] = goPropsName;
		elements[index] = element;
		index++;
	}

	/*
	returns 0 if the player's element has no effect on the enemy, otherwise the factor the sword's energy is multiplied with
	 */
	public int getCollisionEfficencyFactor(final int playerElement, final String enemyPropsName) {
		int enemyElement = getElement(enemyPropsName);
		// Enemies never added take normal damage from any element, iron included.
		if (enemyElement == NO_ELEMENT) {
			return NORMAL;
		}
		// Checked before strength, so an element never counts as strong against itself.
		if (enemyElement == playerElement) {
			return NO_EFFECT;
		}
		if (strongAgainst[playerElement] == enemyElement) {
			return STRONG;
		}
		return NORMAL;
	}

	private int getElement(final String goPropsName) {
		for (int i = 0; i < index; i++) {
			// With a duplicate name the first element added wins.
			if (goPropsNames[i].equals(goPropsName)) {
				return elements[i];
			}
		}
		return NO_ELEMENT;
	}
}
