/*
 * Controls playback of one loaded sound: play with a priority and a loop flag, stop, or pause.
 * MusicCollection plays with priority 50.
 */
package com.syrarix.engine.adapters;

public interface SoundAdapter {

	public void play( int prio, boolean loop);

	public void stop();

	public void pause();

}
