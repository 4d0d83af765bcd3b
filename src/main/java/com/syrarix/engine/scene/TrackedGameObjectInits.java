/*
 * Records which scene init indices are tracked and whether each was destroyed or picked up, so
 * reset can leave those inits activated; capacity is fixed at construction.
 */
package com.syrarix.engine.scene;

public class TrackedGameObjectInits {
    private int[] indicies;
    private boolean[] destroyedOrPickedUp;
    private int index;

    public TrackedGameObjectInits(int numberOfTrackedGameObjects) {
        this.destroyedOrPickedUp = new boolean[numberOfTrackedGameObjects];
        this.indicies = new int[numberOfTrackedGameObjects];
    }

    public void add(int gameObjectInitIndex) {
        indicies[index++] = gameObjectInitIndex;
    }

    /**
     * Untracked indices return true, so only tracked entries that have been marked stay activated
     * after a reset.
     */
    public boolean shouldReset(int gameObjectInitIndex) {
        for (int i = 0; i < index; i++) {
            if (indicies[i] == gameObjectInitIndex) {
                return !destroyedOrPickedUp[i];
            }
        }

        return true;
    }

    /**
     * Marks every matching entry; indices that were never added are ignored.
     */
    public void markDestroyed(int gameObjectInitIndex) {
        for (int i = 0; i < index; i++) {
            if (indicies[i] == gameObjectInitIndex) {
                destroyedOrPickedUp[i] = true;
            }
        }
    }
}
