package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.Stream;

/**
 * Stores the info about a bullet pattern sequence.
 */
public class BulletPatternSequence {
    private BulletPattern[] patterns;

    private int[]           delays;

    public int              index;

    /**
     * @param capacity
     *            initial capacity
     */
    public BulletPatternSequence(int capacity) {
        patterns = new BulletPattern[capacity];
        delays = new int[capacity];
    }

    /**
     * @param pattern BulletPattern
     * @param delay delay after the main bullet pattern execution
     * @return the newly added element's id
     */
    public int add(BulletPattern pattern, int delay) {
        patterns[index] = pattern;
        delays[index] = delay;
        index++;
        return index - 1;
    }

    /**
     * Removes a bullet pattern element from the array
     * @param idx the position for the element to remove
     */
    public void remove(int idx) {
        if (index == 1) {
            patterns[0] = null;
            index = 0;
            return;
        }
        for (int i = idx; i < index; i++) {
            patterns[i] = patterns[i + 1];
            delays[i] = delays[i + 1];
        }
        index--;
    }

    public BulletPattern get(int i) {
        return patterns[i];
    }

    public int getDelay(int i) {
        return delays[i];
    }

    public void setDelay(int idx, int newDelay) {
        delays[idx] = newDelay;
    }

    public void clear() {
        for (int i = 0; i < index; i++) {
            patterns[i] = null;
        }
        index = 0;
    }

    /**
     * Loads the bullet sequence from file
     * @param resources Resources object
     * @param filename
     */
    public void load(Resources resources, String filename) {
        Stream s = resources.startStream("bulletscripts/" + filename);
        int numPatterns = s.readInt();
        // one more than the file holds, so that the sequence ends on a null pattern
        patterns = new BulletPattern[numPatterns + 1];
        delays = new int[numPatterns + 1];
        for (int i = 0; i < numPatterns; i++) {
            BulletPattern pattern = new BulletPattern();
            pattern.load(s);
            patterns[i] = pattern;
            delays[i] = s.readInt();
        }
        s.close();
    }
}
