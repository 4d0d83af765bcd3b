/*
 * Represents one keyframe: a start time, an optional sound and a joint tree, all read from a
 * stream. Each frame keeps two trees: rootJoint is the loaded pose, and viewJoint is a scratch
 * copy. Before viewJoint is drawn or has its emitters checked, it is reset from rootJoint, blended
 * toward the next frame's pose by FrameInterpolator, then mirrored, scaled and aimed. Because
 * viewJoint is overwritten on every draw and checkEmitters call, it only ever holds the most
 * recently computed pose.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;
import com.syrarix.engine.util.V2;

public class AnimationFrame {
    public SoundAdapter sound = null;
    public int soundTime;
    /**
     * Start tick of this keyframe within the animation; the gap to the next frame's time is the
     * length of the blend.
     */
    public int time;
    public Joint rootJoint;
    public Joint viewJoint;

    public void load(Stream stream, AnimatedImageCollection imageCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection,
                     SoundEffectCollection soundeffectCollection, BulletPatternSequenceCollection bulletPatternSequenceCollection) {
        time = stream.readInt();
        String soundName = stream.readString();
        // An empty name and the literal text null both mean no sound, so the collection is only
        // queried for a real name, under the sounds/ prefix.
        if (soundName != null && !"".equals(soundName) && !"null".equals(soundName)) {
            sound = soundeffectCollection.get("sounds/" + soundName);
        }
        soundTime = stream.readInt();
        rootJoint = new Joint();
        viewJoint = new Joint();
        rootJoint.load(stream, AnimatedObject.nullJoint, imageCollection, gameObjectPropertiesCollection, bulletPatternSequenceCollection);
        // viewJoint starts as a structural copy of rootJoint, so set and animateJoint can later
        // find matching children by id and emitters by index.
        viewJoint.copy(rootJoint, AnimatedObject.nullJoint);
    }


    public void checkEmitters(AnimationFrame destinationFrame, int overrideType, float x, float y, float rotation, V2 mirrored, int totalTime,
                              GameObjectManager gameObjectManager, GameObject createdBy, FrameInterpolator frameInterpolator, V2 scale) {
        // Time since this frame started, handed to the emitters; it comes from the caller's
        // totalTime, not from the runner as in draw.
        int t = (totalTime - time);
        set(viewJoint, rootJoint);
        if (destinationFrame != null) {
            int totalFrameTime = destinationFrame.time - time;
            // Example: this frame at time 10, the next at 30 and totalTime 15 give timeIntoFrame 5
            // of totalFrameTime 20.
            int timeIntoFrame = totalTime - time;
            frameInterpolator.animateJoint(viewJoint, rootJoint, destinationFrame.rootJoint, timeIntoFrame, totalFrameTime);
        }
        // Mirroring and scaling act on the already blended pose, so they are never blended
        // themselves.
        if (mirrored.x != 1) {
            viewJoint.mirrorX();
        }
        if (mirrored.y != 1) {
            viewJoint.mirrorY();
        }
        if (scale.x != 1 || scale.y != 1) {
            viewJoint.scale(scale);
        }
        // Aiming here uses a position shifted by the camera offset, while draw passes x and y
        // unchanged.
        checkAimings(x - gameObjectManager.getEngine().getGlobalEvents().getCameraX(), y - gameObjectManager.getEngine().getGlobalEvents().getCameraY(), rotation, viewJoint, gameObjectManager);
        viewJoint.emitterCheck(overrideType, x, y, rotation, t, gameObjectManager, createdBy);

    }

    public void draw(float x, float y, float rotation, V2 mirrored, AnimationFrame destinationFrame, AnimationRunnerVariables animationRunnerVariables,
                     FrameInterpolator frameInterpolator, float r, float g, float b, float alpha, V2 scale, boolean objectHitOverlayEffect, float z,
                     GameObjectManager gameObjectManager) {
        // Without a next frame, the loaded pose is drawn directly, skipping the blend, mirroring,
        // scaling and aim steps.
        if (destinationFrame != null) {
            set(viewJoint, rootJoint);
            int totalFrameTime = destinationFrame.time - time;
            int timeIntoFrame = animationRunnerVariables.time - time;
            frameInterpolator.animateJoint(viewJoint, rootJoint, destinationFrame.rootJoint, timeIntoFrame, totalFrameTime);
            if (mirrored.x != 1) {
                viewJoint.mirrorX();
            }
            if (mirrored.y != 1) {
                viewJoint.mirrorY();
            }
            if (scale.x != 1 || scale.y != 1) {
                viewJoint.scale(scale);
            }
            checkAimings(x, y, rotation, viewJoint, gameObjectManager);
            viewJoint.draw(x, y, rotation, animationRunnerVariables.time - time, r, g, b, alpha, scale, objectHitOverlayEffect, z);
        } else {
            rootJoint.draw(x, y, rotation, animationRunnerVariables.time - time, r, g, b, alpha, scale, objectHitOverlayEffect, z);
        }
    }

    private void checkAimings(float x, float y, float rotation, Joint viewJoint, GameObjectManager gameObjectManager) {
        viewJoint.checkAimings(x, y, rotation, gameObjectManager);
    }

    /**
     * Resets the listed fields of viewJoint, and of each child found by id, from the frame's pose.
     * Emitters are copied by index, so viewJoint needs at least as many emitters as
     * thisFrameJoint; children with no matching id in viewJoint are skipped.
     */
    public void set(Joint viewJoint, Joint thisFrameJoint) {
        viewJoint.position.x = thisFrameJoint.position.x;
        viewJoint.position.y = thisFrameJoint.position.y;
        viewJoint.rotation = thisFrameJoint.rotation;
        viewJoint.autoAimSpeed = thisFrameJoint.autoAimSpeed;
        viewJoint.autoAimType = thisFrameJoint.autoAimType;
        viewJoint.imageMirrorX = thisFrameJoint.imageMirrorX;
        viewJoint.imageMirrorY = thisFrameJoint.imageMirrorY;
        viewJoint.imagePivotY = thisFrameJoint.imagePivotY;
        viewJoint.imagePivotRotation = thisFrameJoint.imagePivotRotation;
        for (int i = 0; i < thisFrameJoint.emitters.length; i++) {
            viewJoint.emitters[i].set(thisFrameJoint.emitters[i]);
        }
        for (int i = 0; i < thisFrameJoint.children.length; i++) {
            Joint childViewJoint = viewJoint.getById(thisFrameJoint.children[i].id);
            if (childViewJoint != null) {
                set(childViewJoint, thisFrameJoint.children[i]);
            }
        }

    }

    public void playSound() {
        if (sound != null) {
            sound.play(50, false);
        }
    }

    public void checkAndSetAim(String jointName, int aimType) {
        rootJoint.checkAndSetAim(jointName, aimType);
    }

    public void replaceAllImages(String oldImageName, Image2D newImage) {
        rootJoint.replaceAllImages(oldImageName, newImage);
    }
}
