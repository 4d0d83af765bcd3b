/*
 * Blends a keyframe's joint tree toward the next keyframe's tree and writes the results into a
 * separate view tree. Each joint's own interpolation setting picks its curve, and children are
 * matched across the three trees by id.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;

public class FrameInterpolator {
    private InterpolationCollection interpolationCollection;

    public FrameInterpolator(InterpolationCollection interpolationCollection) {
        this.interpolationCollection = interpolationCollection;
    }

    public void animateJoint(Joint viewJoint, Joint thisFrameJoint, Joint destinationFrameJoint, int timeIntoFrame, int totalFrameTime) {
        // The curve turns elapsed and total ticks into a weight; each field below is start + (end
        // - start) * weight. For example, a rotation from 0 to 90 with weight 0.5 gives a view
        // rotation of 45.
        float multiplier = interpolationCollection.interpolation(thisFrameJoint.interpolation).getMultiplier(timeIntoFrame, totalFrameTime);
        viewJoint.rotation = thisFrameJoint.rotation + ((destinationFrameJoint.rotation - thisFrameJoint.rotation) * multiplier);
        viewJoint.imagePivotRotation = thisFrameJoint.imagePivotRotation + ((destinationFrameJoint.imagePivotRotation - thisFrameJoint.imagePivotRotation) * multiplier);
        viewJoint.offsetRotation = thisFrameJoint.offsetRotation + ((destinationFrameJoint.offsetRotation - thisFrameJoint.offsetRotation) * multiplier);
        viewJoint.imagePivotX = thisFrameJoint.imagePivotX + ((destinationFrameJoint.imagePivotX - thisFrameJoint.imagePivotX) * multiplier);
        viewJoint.imagePivotY = thisFrameJoint.imagePivotY + ((destinationFrameJoint.imagePivotY - thisFrameJoint.imagePivotY) * multiplier);
        viewJoint.position.x = thisFrameJoint.position.x + ((destinationFrameJoint.position.x - thisFrameJoint.position.x) * multiplier);
        viewJoint.position.y = thisFrameJoint.position.y + ((destinationFrameJoint.position.y - thisFrameJoint.position.y) * multiplier);
        viewJoint.scaleX = thisFrameJoint.scaleX + ((destinationFrameJoint.scaleX - thisFrameJoint.scaleX) * multiplier);
        viewJoint.scaleY = thisFrameJoint.scaleY + ((destinationFrameJoint.scaleY - thisFrameJoint.scaleY) * multiplier);
        viewJoint.alpha = thisFrameJoint.alpha + ((destinationFrameJoint.alpha - thisFrameJoint.alpha) * multiplier);
        viewJoint.priority = thisFrameJoint.priority + ((destinationFrameJoint.priority - thisFrameJoint.priority) * multiplier);
        // Mirror flags are copied from the start frame only, never blended.
        viewJoint.imageMirrorX = thisFrameJoint.imageMirrorX;
        viewJoint.imageMirrorY = thisFrameJoint.imageMirrorY;

        for (int i = 0; i < thisFrameJoint.children.length; i++) {
            Joint childDestFrameJoint = destinationFrameJoint.getById(thisFrameJoint.children[i].id);
            Joint childViewJoint = viewJoint.getById(thisFrameJoint.children[i].id);
            // A child missing from either the view tree or the destination tree keeps whatever
            // values it already had in the view tree.
            if (childViewJoint != null && childDestFrameJoint != null) {
                animateJoint(childViewJoint, thisFrameJoint.children[i], childDestFrameJoint, timeIntoFrame, totalFrameTime);
            }
        }
    }
}
