/*
 * Maps animation ids to element indexes for sword and shield, and picks the throw behaviour for
 * the current sword element. Sword element i owns entries 2i (idle) and 2i+1 (throw); shield
 * element i owns one idle entry.
 */
package com.syrarix.games.kng;

public class PlayerElementHandling {
	private SwordStraight swordStraight;
	private SwordBoomerang swordBoomerang;
	private SwordLoob swordLoob;
	private SwordDiagonal swordDiagonal;

	private int swordElement = ElementHandling.IRON;
	private int shieldElement = ElementHandling.IRON;

	public int[] swordAnimations = new int[] { 0, 1, 5, 6, 3, 4, 13, 14, 11, 12, 9, 10, 7, 8, -1, -1 };
	public int[] shieldAnimations = new int[] { 2, 1, 0, 6, 3, 5, 4, -1 };

	private SwordSwingInterface[] swings;

	public SwordSwingInterface getCurrentSwing() {
		return swings[swordElement];
	}

	public PlayerElementHandling() {
		swordStraight = new SwordStraight(this);
		swordBoomerang = new SwordBoomerang(this);
		swordLoob = new SwordLoob(this);
		swordDiagonal = new SwordDiagonal(this);

		// Indexed by swordElement; four swing objects are shared by eight elements, so elements 1
		// and 2 both use one SwordLoob.
		swings = new SwordSwingInterface[8];
		swings[0] = swordBoomerang;
		swings[1] = swordLoob;
		swings[2] = swordLoob;
		swings[3] = swordStraight;
		swings[4] = swordStraight;
		swings[5] = swordDiagonal;
		swings[6] = swordDiagonal;
		swings[7] = swordBoomerang;
	}

	/**
	 * Compares only idle entries; the last match wins, and an unmatched id leaves the element
	 * unchanged. Animation 3 matches entry 4, giving element 2.
	 */
	public void setSwordElement(final int animation) {
		for (int i = 0; i < swordAnimations.length; i += 2) {
			if (swordAnimations[i] == animation) {
				swordElement = i / 2;
			}
		}
	}

	public void setShieldElement(final int animation) {
		for (int i = 0; i < shieldAnimations.length; i++) {
			if (shieldAnimations[i] == animation) {
				shieldElement = i;
			}
		}
	}

	public int getShieldElement() {
		return shieldElement;
	}

	public int getSwordElement() {
		return swordElement;
	}

	public int getSwordIdleAnimation() {
		return swordAnimations[swordElement * 2 + 0];
	}

	public int getSwordThrowAnimation() {
		return swordAnimations[swordElement * 2 + 1];
	}

	public int getShieldIdleAnimation() {
		return shieldAnimations[shieldElement];
	}
}
