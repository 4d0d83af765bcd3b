/*
 * Wraps one libGDX audio asset, either a streamed Music or a Sound, chosen once at construction by
 * isMusic. Volumes are read from the shared ResourceImpl at play time. Starting music registers it
 * there as currentMusicPlaying so that later volume changes reach it.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.syrarix.engine.adapters.SoundAdapter;

public class SoundAdapterImpl implements SoundAdapter {

	String fileName;
	Sound sound;
	Music music;
	boolean isMusic;
	private ResourceImpl resourceImpl;
	boolean paused = false;
	
	public SoundAdapterImpl(String fileName, boolean isMusic, ResourceImpl resourceImpl) {
		this.resourceImpl = resourceImpl;
		
		System.out.println("Loading sound: "+fileName);
		if (isMusic) {
			sound = null;
			music = Gdx.audio.newMusic(Gdx.files.internal(fileName));
		}
		else {
			sound = Gdx.audio.newSound(Gdx.files.internal(fileName));
		}
		this.isMusic = isMusic;
		this.fileName = fileName;
	}

	public void setMusicVolume() {
		// Valid only for music adapters; sound adapters have music null.
		music.setVolume(resourceImpl.musicVolume);
	}

	@Override
	public void play(int prio, boolean loop) {
		if (isMusic) {
			if (paused) {
				music.play();
			}
			else {
				// Restarts from the beginning rather than resuming, so looping and volume are
				// applied again.
				stop();			
				music.setLooping(loop);
				music.setVolume(resourceImpl.musicVolume);
				music.play();
				
				resourceImpl.currentMusicPlaying = music;
			}
		}
		else {
			// prio is not used; each call starts a new sound instance at the current effect
			// volume.
			if (loop) {
				sound.loop(resourceImpl.sfxVolume);
			}
			else
				sound.play(resourceImpl.sfxVolume);
		}
	}

	@Override
	public void stop() {
		if (isMusic)
			music.stop();
		else
			sound.stop();
	}

	@Override
	public void pause() {
		// Sound effects ignore pause.
		if (isMusic) {
			paused = true;
			music.pause();
		}		
	}

}
