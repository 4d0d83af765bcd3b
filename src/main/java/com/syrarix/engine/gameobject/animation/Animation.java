/*
 * Holds one animation as an ordered array of keyframes read from a stream, and drives them through
 * a shared AnimationRunnerVariables. update advances the runner's frame index and tick counter.
 * draw and checkEmitters hand the current frame plus the next one to AnimationFrame, so poses are
 * blended between them. A single-frame animation is drawn as a static pose and never advances or
 * fires emitters. load must run before any other call, since every method reads frames.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;
import com.syrarix.engine.util.V2;

public class Animation {
    public AnimationFrame[] frames;
    /**
     * Playback mode read from the stream; update passes it to the runner as the fallback when the
     * runner holds no override type of its own.
     */
    int type = 0;

    public void load(Stream stream, AnimatedImageCollection imageCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection,
                     SoundEffectCollection soundEffectCollection, BulletPatternSequenceCollection bulletPatternSequenceCollection) {
        // Stream order matters: type first, then the frame count, then each frame's own data in
        // turn.
        type = stream.readInt();
        int numFrames = stream.readInt();
        frames = new AnimationFrame[numFrames];
        for (int i = 0; i < numFrames; i++) {
            frames[i] = new AnimationFrame();
            frames[i].load(stream, imageCollection, gameObjectPropertiesCollection, soundEffectCollection, bulletPatternSequenceCollection);
        }
    }

    public void checkEmitters(AnimationRunnerVariables animationRunnerVariables, int overrideType, float x, float y, float rotation, V2 mirrored,
                              int totalTime, GameObjectManager gameObjectManager, GameObject createdBy, FrameInterpolator frameInterpolator, V2 scale) {
        // Emitters are checked only while a following frame exists to blend toward; on the last
        // index of a multi-frame animation nothing fires.
        if (frames.length > 1 && animationRunnerVariables.frame < frames.length - 1) {
            frames[animationRunnerVariables.frame].checkEmitters(frames[animationRunnerVariables.frame + 1], overrideType, x, y, rotation, mirrored, totalTime,
                    gameObjectManager, createdBy, frameInterpolator, scale);
        }
    }

    public void draw(float x, float y, float rotation, AnimationRunnerVariables animationRunnerVariables, V2 mirrored, FrameInterpolator frameInterpolator,
                     float r, float g, float b, float alpha, V2 scale, boolean objectHitOverlayEffect, float z, GameObjectManager gameObjectManager) {
        if (frames.length > 1) {
            // When the runner sits on the last index of a multi-frame animation, nothing is drawn
            // this tick.
            if (animationRunnerVariables.frame < frames.length - 1) {
                frames[animationRunnerVariables.frame].draw(x, y, rotation, mirrored, frames[animationRunnerVariables.frame + 1], animationRunnerVariables,
                        frameInterpolator, r, g, b, alpha, scale, objectHitOverlayEffect, z, gameObjectManager);
            }
        } else {
            frames[0].draw(x, y, rotation, mirrored, null, animationRunnerVariables, frameInterpolator, r, g, b, alpha, scale,
                    objectHitOverlayEffect, z, gameObjectManager);
        }
    }

    public boolean update(AnimationRunnerVariables animationRunnerVariables) {
        return animationRunnerVariables.update(frames, type);
    }

}
