/*
 * Holds a fixed-capacity list of sounds and plays them one at a time: play stops the previously
 * played slot before starting the requested one.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;

public class SingleVoicePlayer {

	// Only one voice can be played at one time
	
	
	SoundAdapter[] voices;
	int counter;
	int index;
	int lastSoundNumber;
	
	public SingleVoicePlayer(Engine e, int capacity){
		index	= 0;
		lastSoundNumber	= 0;
		
		voices	= new SoundAdapter[capacity];
	}
	
	/**
	 * Stores the sound in the next slot and returns that slot's index for play. Calling this more
	 * than capacity times throws ArrayIndexOutOfBoundsException.
	 */
	public int add(SoundAdapter sound){
		voices[index]	= sound;
		return index++;
	}
	
	/**
	 * lastSoundNumber starts at 0, so the first call stops slot 0.
	 */
	public void play(int soundNumber, int num){
		if(lastSoundNumber != -1){
			voices[lastSoundNumber].stop();
		}
		for(int i = 0; i < num; i++){
			voices[soundNumber].play(1, false);
		}
		lastSoundNumber	= soundNumber;
	}
	
	public void update(){
		
		
	}

}
