/*
 * Keeps a fixed-size score table ordered from highest to lowest score. Each slot is a HiscoreEntry
 * whose fields are overwritten in place rather than replaced. The add methods scan from the top
 * for the first slot whose score the new one matches or beats. insert then shifts the lower
 * entries down, drops the last one and rebuilds each moved entry's text for its new place. A
 * nonzero selectedProperty flags an entry for getLatest until clearSelectedProperties resets every
 * flag.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.StaticHolder;

public class HiscoreList {
	public static final int NONE = 0;
	public static final int PLAYER_1 = 1;
	public static final int PLAYER_2 = 2;
	private HiscoreEntry[] list;
	int capacity;
	public static HiscoreEntry NULL_ENTRY;
	private String hiscoreName;

	public HiscoreList(int capacity, String hiscoreName) {
		this.capacity = capacity;
		this.hiscoreName = hiscoreName;
		clear();
	}

	/**
	 * Returns the slot taken, or -1 when the score is below every entry; a tie places the new
	 * score above the existing equal one.
	 */
	public int add(int score, String tag, int selectedProperty) {
		for (int i = 0; i < list.length; i++) {
			if (score >= list[i].score) {
				insert(score, tag, selectedProperty, i);
				return i;
			}
		}
		return -1;
	}

	public int add(int score, int player, int selectedProperty) {
		for (int i = 0; i < list.length; i++) {
			if (score >= list[i].score) {
				insert(score, StaticHolder.resources.getUsername(player), selectedProperty, i);
				return i;
			}
		}
		return -1;
	}

	/**
	 * Copies downward starting from the second-last slot, so the last entry is the one lost;
	 * copying upward would repeat one entry across all the lower slots.
	 */
	private void insert(int score, String tag, String difficulty, String stage, int selectedProperty, int place) {
		for (int i = list.length - 2; i >= place; i--) {
			list[i + 1].score = list[i].score;
			list[i + 1].tag = list[i].tag;
			list[i+1].difficulty = list[i].difficulty;
			list[i + 1].stage = list[i].stage;
			list[i + 1].selectedProperty = list[i].selectedProperty;
			list[i + 1].createText(i + 1);
		}
		list[place].score = score;
		list[place].tag = tag;
		list[place].difficulty = difficulty;
		list[place].stage = stage;
		list[place].selectedProperty = selectedProperty;
		list[place].createText(place);
	}
	
	private void insert(int score, String tag, int selectedProperty, int place) {
		insert(score, tag, "", "", selectedProperty, place);
	}

	public int getScore(int place) {
		return list[place].score;
	}

	public String getTag(int place) {
		return list[place].tag;
	}

	public int size() {
		return list.length;
	}

	public HiscoreEntry[] getList() {
		return list;
	}

	public void clearSelectedProperties() {
		for (int i = 0; i < capacity; i++) {
			list[i].selectedProperty = 0;
		}
	}

	/**
	 * Replaces the whole array, so an array returned earlier by getList no longer reflects this
	 * list.
	 */
	public void clear() {
		list = new HiscoreEntry[capacity];
		for (int i = 0; i < capacity; i++) {
			list[i] = new HiscoreEntry();
		}
	}

	public int getSelectedProperty(int hiscoreIndex) {
		return list[hiscoreIndex].selectedProperty;
	}

	public String getTextForPlace(int i) {
		return this.list[i].text;
	}

	public boolean uploadBest() {
		String username = StaticHolder.resources.getUsername(0);
		HiscoreEntry entry = getFirstEntryFor(username);
		return StaticHolder.resources.uploadHiscore(entry, hiscoreName);
	}

	/**
	 * Because the list is ordered, the first match is that name's highest score.
	 */
	public HiscoreEntry getFirstEntryFor(String username) {
		for (int i = 0; i < list.length; i++) {
			if (list[i].tag.equals(username))
				return list[i];
		}
		return NULL_ENTRY;
	}

	public int addV2(int score, String username, String difficulty, String stage, int selectedProperty) {
		for (int i = 0; i < list.length; i++) {
			if (score >= list[i].score) {
				
				// Skips the insert when the slot found already holds the same score under the same
				// name, but still returns that slot; with 500 for "ann" at the top, adding 500 for
				// "ann" changes nothing and returns 0.
				if (score != list[i].score ||
						! username.equals(list[i].tag)) {
					insert (score, username, difficulty, stage, selectedProperty, i);
				}
				return i;
			}
		}
		return -1;
	}

	public boolean willQualifyForList(int score) {
		for (int i = 0; i < list.length; i++) {
			if (score >= list[i].score) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the highest-placed entry with a nonzero selectedProperty, or NULL_ENTRY if there is
	 * none.
	 */
	public HiscoreEntry getLatest() {
		for (int i = 0; i < capacity; i++) {
			if (list[i].selectedProperty != 0)
				return list[i];
		}
		return NULL_ENTRY;
	}

	public void addV2(HiscoreEntry hiscoreEntry) {
		this.addV2(hiscoreEntry.score, hiscoreEntry.tag, hiscoreEntry.difficulty, hiscoreEntry.stage, 0);
	}

	
}
