/*
 * Holds one high-score entry and builds its display line.
 */
package com.syrarix.engine.util;

public class HiscoreEntry {
	

	public int score;
	public String tag = "";
	public int time;
	public int selectedProperty;
	public String text = "";
	public String difficulty = "";
	public String stage = "";
	public int ship;

	public HiscoreEntry() {
		
	}
	
	public HiscoreEntry(String name, int score) {
		this.tag = name;
		this.score = score;
	}

	public void createText(int place) {
		text = "";
		if (selectedProperty != 0) {
			text += "-> ";
		}
		text += (place+1)+".  "+tag;
		String score = this.score+"";
		// Dots pad score and tag to 30 characters together: tag "ABC" with score 1500 gives 3 + 20
		// = 23 dots, and a negative count adds none. place is zero-based, so 0 shows as 1.
		int num = 7-(score+"").length();
		num+=23-tag.length();
		for (int j=0;j<num;j++) {
			text+=".";
		}
		text+=" "+score;
		if (selectedProperty != 0) {
			text+=" <-";
		}
	}
}
