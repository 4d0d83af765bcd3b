/*
 * Caches music loaded through Resources by name in two parallel fixed-size arrays. play can only
 * find tracks that get has already loaded, and it does nothing for an unknown name. One current
 * track is tracked for play and stop. A single delayed play is counted down by calls to update.
 */
package com.syrarix.engine.audio;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.SoundAdapter;

public class MusicCollection {

    private SoundAdapter music[];
    private String musicnames[];
    /**
     * Number of cached entries, which is also the next free slot. It never decreases, and the
     * constructor's size caps it.
     */
    private int index;
    private SoundAdapter currentPlaying = null;
    private Resources resources;

    /**
     * Sound scheduled to be played <code>delay</code> updates from now. There
     * is only room for one delayed sound.
     */
    private SoundAdapter delayedPlay;
    /**
     * Updates remaining before delayedPlay starts. Zero means nothing is pending.
     */
    private int delayedTime;
    private int delayedPrio;
    private boolean delayedLoop;

    public MusicCollection(int size, Resources resources) {
        this.music = new SoundAdapter[size];
        this.musicnames = new String[size];

        this.resources = resources;
    }

    /**
     * Looks the name up with a linear search and loads it only on a miss. For example, get("a"),
     * get("b"), get("a") loads twice and returns the first instance for the third call. A new name
     * once the arrays are full throws ArrayIndexOutOfBoundsException.
     */
    public SoundAdapter get(String string) {
        for (int i = 0; i < index; i++) {
            if (string.equals(musicnames[i])) {
                return music[i];
            }
        }

        music[index] = resources.loadMusic(string);
        musicnames[index] = string;
        index++;
        return music[index - 1];
    }

    /**
     * Zeroing delayedTime cancels any pending delayed play. currentPlaying keeps its reference, so
     * a later stop() calls stop on it again.
     */
    public void stopAll() {
        delayedTime = 0;
        for (int i = 0; i < index; i++) {
            music[i].stop();
        }
    }

    public void stop() {
        if (currentPlaying != null) {
            currentPlaying.stop();
            currentPlaying = null;
        }
    }

    /**
     * Stops the current track first, so tracks started through play never overlap. Sounds started
     * by playDelayed are not tracked here.
     */
    public void play(String songName, boolean loop) {

        for (int i = 0; i < index; i++) {
            if (songName.equals(musicnames[i])) {
                stop();
                currentPlaying = music[i];
                currentPlaying.play(50, loop);
                return;
            }
        }
    }

    /**
     * Overwrites any pending delayed play. A delay of 0 or less never fires, because update only
     * counts down positive values.
     */
    public void playDelayed(int delay, SoundAdapter s, int prio,
            boolean doloop) {
        delayedTime = delay;
        delayedPlay = s;
        delayedPrio = prio;
        delayedLoop = doloop;
    }

    public void update() {

        // With delay 3, the first two updates count down to 2 and 1, and the third reaches 0 and
        // starts the sound.
        if (delayedTime > 0) {
            delayedTime--;
            if (delayedTime == 0) {
                delayedPlay.play(delayedPrio, delayedLoop);
            }
        }
    }
}
