/*
 * Tracks playback state for one animated object: which animation is active, the current keyframe
 * index, a tick counter and an optional type override. update advances the counter against the
 * keyframe times passed in. At the end of an animation it loops, holds, signals removal or
 * switches to a queued follow-up. The setAnimation family switches animations and restarts at
 * frame zero, except when the requested animation is already active.
 */
package com.syrarix.engine.gameobject.animation;

public class AnimationRunnerVariables {
    public static final int LOOP = 0;
    public static final int ONCE_STAND = 1;
    public static final int ONCE_REMOVE = 2;
    public static final int FRAME_START = 0;
    public static final int FRAME_MAX = 9999;
    public static final int NO_AFTER = -1;
    public int animation;
    public int frame;
    public int time;
    public int type = 0;
    private boolean overrideGravityAnimations;
    public int after = NO_AFTER;

    public void clear() {
        animation = 0;
        frame = FRAME_START;
        // A time of -1 lets the first update raise it to 0, so the first frame's sound plays on
        // the second update.
        time = -1;
        type = -1;
        after = NO_AFTER;
    }

    public boolean update(AnimationFrame[] frames, int type) {
        if (frames.length == 1) {
            return false;
        }
        // FRAME_MAX means "start at the end": jump to the last frame pair
        if (frame == FRAME_MAX) {
            frame = frames.length - 2;
            time = frames[frame + 1].time;
        }
        if (time == 0) {
            frames[frame].playSound();
        }
        time++;
        // The frame advances one tick after the next keyframe's time is reached. Example with
        // frame times 0, 10 and 20: frame becomes 1 when time reaches 11, and reaches the last
        // index when time reaches 21.
        if (time == frames[frame + 1].time + 1) {
            frame++;
            int soundFrame = frame;
            if (frame == frames.length - 1) {
                if (after != NO_AFTER) {
                    // setAfterAnimation clears after and switches animation; frame and time are
                    // then set to 0, so the next update plays the follow-up's first sound.
                    setAfterAnimation();
                    frame = FRAME_START;
                    time = FRAME_START;
                } else {
                    // -1 means no override, use the animation's own type
                    int tp = this.type;
                    if (tp == -1) {
                        tp = type;
                    }
                    if (tp == LOOP) {
                        frame = FRAME_START;
                        time = FRAME_START;
                    } else if (tp == ONCE_STAND) {
                        // Stepping back one frame and one tick makes every later update hit the
                        // same boundary again, holding the final pose without replaying its sound.
                        frame--;
                        time--;
                        return false;
                    } else if (tp == ONCE_REMOVE) {
                        return true;
                    }
                }
            }
            // soundFrame keeps the index reached before any loop reset, so a loop plays the last
            // keyframe's sound here, not the first one's.
            frames[soundFrame].playSound();
        }
        return false;
    }

    public void setAnimationKeepFrame(int newAnimation, int type, int ifAnimation) {
        after = NO_AFTER;
        if (animation == newAnimation)
            return;
        this.type = type;
        // When the current animation equals ifAnimation, the switch keeps frame and time, so
        // playback continues at the same position in the new animation.
        if (animation == ifAnimation) {
            animation = newAnimation;
            return;
        }
        animation = newAnimation;
        frame = FRAME_START;
        time = -1;
    }

    public void setAnimationStartOrAtEnd(int newAnimation, int type, int atEndIfAnimation) {
        after = NO_AFTER;
        if (animation == newAnimation)
            return;
        this.type = type;
        // Switching away from atEndIfAnimation starts the new animation at its end, using the
        // FRAME_MAX sentinel that update resolves.
        if (animation == atEndIfAnimation) {
            animation = newAnimation;
            frame = FRAME_MAX;
            time = FRAME_MAX;
            return;
        }
        animation = newAnimation;
        frame = FRAME_START;
        time = -1;
    }

    public void setAnimation(int newAnimation, int type) {
        after = NO_AFTER;
        if (animation == newAnimation)
            return;
        this.type = type;
        animation = newAnimation;
        frame = FRAME_START;
        time = -1;
    }

    /**
     * Unlike the other overloads, this one leaves type unchanged.
     */
    public void setAnimation(int newAnimation) {
        after = NO_AFTER;
        if (animation == newAnimation)
            return;
        animation = newAnimation;
        frame = FRAME_START;
        time = -1;
    }

    public void setAfterAnimation() {
        setAnimation(after);
    }

    public void setAnimationAndAfterAnimation(int newAnimation, int after) {
        setAnimation(newAnimation);
        // Assigned after setAnimation, which clears after, so the queued animation survives.
        this.after = after;
    }

    public void setAnimation(int animation, int type, int unlessAnimation) {
        after = NO_AFTER;
        if (this.animation == animation || this.animation == unlessAnimation)
            return;
        this.type = type;
        this.animation = animation;
        frame = FRAME_START;
        time = -1;
    }
}
