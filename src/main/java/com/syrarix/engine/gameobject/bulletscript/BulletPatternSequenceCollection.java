package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.adapters.Resources;

/**
 * Stores the Bullet Pattern Sequences and disallows loading of the same
 * file more than once
 */
public class BulletPatternSequenceCollection {
    private Resources resources;

    private BulletPatternSequence[] sequences;

    /**
     * Parallel array to sequences
     */
    private String[] sequenceFilenames;

    /**
     * Current size of the collection
     */
    private int index = 0;

    /**
     * @param resources
     */
    public BulletPatternSequenceCollection(Resources resources) {
        this.resources = resources;
        // Holds at most 60 distinct files, and the arrays never grow.
        sequences = new BulletPatternSequence[60];
        sequenceFilenames = new String[60];
    }

    /**
     * Loads a new sequence from file if the file doesn't exist in the
     * collection already
     * @param filename filename for the bullet pattern
     * @return the sequence stored for this filename or a newly created one
     */
    public BulletPatternSequence get(String filename) {
        // Exact filename match. A repeated request returns the already loaded sequence, so all
        // callers share one instance.
        for (int i = 0; i < index; i++) {
            if (filename.equals(sequenceFilenames[i])) {
                return sequences[i];
            }
        }
        // Create a new BulletPatternSequence and add it to the sequences
        // that have already been loaded
        sequences[index] = new BulletPatternSequence(10);
        sequenceFilenames[index] = filename;
        sequences[index].load(
            resources,
            filename);
        return sequences[index++];
    }
}
