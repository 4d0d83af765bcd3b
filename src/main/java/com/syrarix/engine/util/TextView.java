/*
 * A timed floating text: init copies the text, position and per-step movement into buffers it owns
 * and sets the countdown to maxTime. Each update moves the text and counts down, and getAlpha
 * falls from 1 toward 0, reaching 0.5 after 15 updates when maxTime is 30.
 */
package com.syrarix.engine.util;

public class TextView {

	public ColoredCharacterIntArray text;
	public int textViewTime;
	public float textViewTimeMax;
	public V2 textViewPosition;
	public V2 textViewPositionMovement;

	public TextView(int capacity) {
		text = new ColoredCharacterIntArray(capacity);
		textViewPosition = new V2();
		textViewPositionMovement = new V2();
	}
	
	public void init(ColoredCharacterIntArray text, V2 position,
			V2 positionMovement, float maxTime) {
		this.textViewTimeMax = maxTime;
		this.textViewTime = (int) maxTime;
		this.text.reset();
		this.text.add(text);
		this.textViewPosition.init(position);
		this.textViewPositionMovement.init(positionMovement);
	}

	public void update() {
		textViewTime--;
		textViewPosition.add(textViewPositionMovement);
		
	}

	public float getAlpha() {
		return textViewTime/textViewTimeMax;
	}

}
