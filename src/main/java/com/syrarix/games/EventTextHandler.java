/*
 * Fixed pool of floating texts that rise and fade out, each either a preset string chosen by index
 * or a number. activate fills a slot, handle advances every active slot each tick, and draw
 * renders them. Texts must be registered with addText before they are activated by index.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;

public class EventTextHandler {

	private EventText[] eventTextData;
	private CharacterIntArray[] eventTextInts;
	private String[] eventTexts;
	
	
	/**
	 * Each slot owns a five-character number buffer, and textTypes sets how many preset strings
	 * addText can hold.
	 */
	public EventTextHandler(int textTypes, int maxTextsAtOneTime) {
		
		eventTextData = new EventText[maxTextsAtOneTime];
		eventTextInts = new CharacterIntArray[maxTextsAtOneTime];
		
		for ( int i = 0; i < eventTextData.length; i++ ) {
			eventTextData[i] = new EventText();
			eventTextInts[i] = new CharacterIntArray(5);
		}
		eventTexts = new String[textTypes];
	
	}
	
	public void addText(int index, String text) {
		eventTexts[index] = text;
	}
	
	public void activate(Engine e, int index, float x, float y) {
		activate(e,index,-1,x,y,false);
	}
	
	public void activate(Engine e, float x, float y,int score) {
		activate(e,-1,score,x,y,true);
	}
	
	/**
	 * Claims the first inactive slot and centres the text on x by subtracting half its width in
	 * the matching font; if every slot is busy, the request is dropped.
	 */
	public void activate(Engine e,int index,int score,float x, float y,boolean integer) {
		for ( int i = 0; i < eventTextData.length; i++ ) {
			if ( eventTextData[i].active == false ) {
				eventTextData[i].active = true;
				eventTextData[i].textIndex = index;
				eventTextData[i].y = y;
				eventTextData[i].scale = 1.0f;
				eventTextData[i].alpha = 1.0f;
				eventTextData[i].integer = integer;
				if (integer) {
					eventTextInts[i].reset();
					eventTextInts[i].add(score);
					eventTextData[i].x = x - e.getFontCollection().getFont("font1616.png").getWidth(eventTextInts[i])/2;
				}
				else {
					eventTextData[i].x = x - e.getFontCollection().getFont("font.png").getWidth(eventTexts[index])/2;
				}
				break;
			}
		}
	}
	
	public void handle(Engine e) {
		for ( int i = 0; i < eventTextData.length; i++ ) {
			if ( eventTextData[i].active ) {
				// Alpha drops by 0.02 and y by 0.8 per call, so a text fades over roughly 50 calls
				// while rising about 40 pixels.
				eventTextData[i].alpha -= .02f;
				eventTextData[i].y -= .8f;
				if ( eventTextData[i].alpha <= 0f ) {
					eventTextData[i].alpha = 0f;
					eventTextData[i].active = false;
				}
			}
		}
	}
	
	public void draw(Engine e) {
		for ( int i = 0; i < eventTextData.length; i++ ) {
			if ( eventTextData[i].active ) {
				if ( eventTextData[i].integer) {
					e.getFontCollection().getFont("font1616.png").drawText((int)eventTextData[i].x,(int)eventTextData[i].y,eventTextInts[i],0,Font.BLACK,Font.WHITE,eventTextData[i].alpha);
				}
				else {
					e.getFontCollection().getFont("font.png").drawText((int)eventTextData[i].x,(int)eventTextData[i].y,eventTexts[eventTextData[i].textIndex],0,Font.BLACK,Font.WHITE,eventTextData[i].alpha);
				}
			}
		}
	}
	
}
