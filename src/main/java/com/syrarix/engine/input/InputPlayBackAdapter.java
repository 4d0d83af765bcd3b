/*
 * Replays recorded button input from text of lines shaped "time:button=value;", the format
 * RecordInputContainer.saveAndClear writes. load parses the text into an array of timed events,
 * and updatePlayback applies the events matching one time value to the button array. The
 * InputAdapter getters read that array, so a WindowInputHelper polling this adapter sees the
 * replayed presses. A button keeps its state across calls until a later event or clear changes it.
 * lastTouch never changes, and touched changes only through its public field.
 */
package com.syrarix.engine.input;

import com.syrarix.engine.adapters.InputAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.util.V2;

public class InputPlayBackAdapter implements InputAdapter {
	
	public TimeButtonInputCombo[] tbic = null;
	public boolean[] button;
	private V2 lastTouch = new V2();
	public boolean touched;
	
	public InputPlayBackAdapter()
	{
		
	}
	
	public InputPlayBackAdapter(String input)
	{
		load(input);
	}
	
	public void load(String input)
	{
		// Allocates a fresh all-false button array, so each load starts from every button
		// released.
		button = new boolean[WindowInputHelper.NUM_BUTTONS];
		
		String[] sl = split(input, "\n");
		
		tbic = new TimeButtonInputCombo[sl.length];
		
		for (int i=0;i<sl.length;i++)
		{
			tbic[i] = new TimeButtonInputCombo();
			
			// A line without ":" keeps its default entry of time 0, button 0 and value false.
			String[] av = split(sl[i], ":");
			if (av.length > 1) {
				String[] bv = split(av[1], "=");
				
				tbic[i].time = parseInt(av[0]);
				tbic[i].button = parseInt(bv[0]);
				// Saved values end with ";", so only "true;" counts as pressed and anything else
				// reads as released.
				tbic[i].value = "true;".equals(bv[1]);
			}
		}
		
	}
	
	private int parseInt(String txt)
	{
		return StaticHolder.resources.parseIntFromString(txt);
	}
	
	private String[] split(String txt, String splitter) {
		return StaticHolder.stringFunctions.split(txt, splitter);
	}
	
	/**
	 * Applies consecutive events from index onward whose time equals time, and returns the index
	 * of the first event with a different time, or -1 once every event is applied. With event
	 * times 3, 3, 5, calling (3, 0) sets two buttons and returns 2, then (5, 2) sets one and
	 * returns -1. An event whose time is never passed exactly stays pending, and each call keeps
	 * returning its index.
	 */
	public int updatePlayback(int time, int index)
	{
		if (index == -1) return -1;
		
		for (int i=index;i<tbic.length;i++)
		{
			if (this.tbic[i].time != time) return i;
			
			int buttonIndex = this.tbic[i].button;
			boolean value = this.tbic[i].value;
			button[buttonIndex] = value;
		}
		
		return -1;
	}
	
	@Override
	public boolean getLeftButton() {
		return button[WindowInputHelper.LEFT];
	}
	@Override
	public boolean getRightButton() {
		return button[WindowInputHelper.RIGHT];
	}
	@Override
	public boolean getUpButton() {
		return button[WindowInputHelper.UP];
	}
	@Override
	public boolean getDownButton() {
		return button[WindowInputHelper.DOWN];
	}
	@Override
	public boolean getFireButton1() {
		return button[WindowInputHelper.FIRE_1];
	}
	@Override
	public boolean getFireButton2() {
		return button[WindowInputHelper.FIRE_2];
	}
	@Override
	public boolean getFireButton3() {
		return button[WindowInputHelper.FIRE_3];
	}
	@Override
	public boolean getFireButton4() {
		return button[WindowInputHelper.FIRE_4];
	}
	@Override
	public boolean getFireButton5() {
		return button[WindowInputHelper.FIRE_5];
	}
	@Override
	public boolean getFireButton6() {
		return button[WindowInputHelper.FIRE_6];
	}
	@Override
	public boolean getFireButton7() {
		return button[WindowInputHelper.FIRE_7];
	}
	@Override
	public boolean getFireButton8() {
		return button[WindowInputHelper.FIRE_8];
	}
	@Override
	public boolean getStartButton() {
		return button[WindowInputHelper.START];
	}
	@Override
	public boolean getBackButton() {
		return button[WindowInputHelper.BACK];
	}
	
	@Override
	public void vibrate(float amount) {
		
	}
	
	/**
	 * Does nothing before load has created the array.
	 */
	public void clear()
	{
		if (button != null)
		{
			for (int i=0;i<button.length;i++)
			{
				button[i] = false;
			}
		}
		
	}
	@Override
	public V2 getLastTouch() {
		return lastTouch;
	}
	@Override
	public boolean getTouched() {
		return touched;
	}
	
}
