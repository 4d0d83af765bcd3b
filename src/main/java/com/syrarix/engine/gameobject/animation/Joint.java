/*
 * Joint is a node in a tree of animated parts; each holds an image, an offset from its parent,
 * rotation, scale, a draw priority used as depth, emitters, child joints and a back-reference to
 * its parent. load reads one node and then its whole subtree depth-first from a stream, and copy
 * builds the same structure from an existing tree. draw, emitterCheck and checkAimings walk the
 * tree, handing each child the accumulated position and rotation, so every child is placed
 * relative to its parent. The remaining methods recurse over the subtree to find a joint by id,
 * mirror it, rescale offsets, or read and change priorities.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.Emitter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;
import com.syrarix.engine.util.V2;

public class Joint {
    public String id = null;
    public AnimatedImage image;
    public float imagePivotX;
    public float imagePivotY;
    public float imagePivotRotation;
    public V2 position;
    public float offsetRotation;
    public float scaleX;
    public float scaleY;
    public boolean shouldRotateImageWithRotation;
    public float rotation;
    public float priority;
    public Joint mother;
    public Joint[] children;
    public Emitter[] emitters;

    public int imageMirrorX = 1;
    public int imageMirrorY = 1;
    public float alpha = 1.0f;
    public boolean selected;
    public boolean jointSelected;

    public int interpolation = 0;

    public static final int AIM_NONE = 0;
    public static final int AIM_AT_MAIN = 1;
    public static final int AIM_AT_CLOSEST_ENEMY = 2;
    public int autoAimType;
    public int autoAimSpeed;

    /**
     * Per-instance scratch vector for the rotated offset; because each joint has its own, a
     * child's recursion cannot overwrite the value the parent reads again on its next loop
     * iteration.
     */
    V2 tmpVector = new V2();
    /**
     * Fields are read in a fixed order, then the emitter count and emitters, then the child count
     * and each child with this joint as mother, so the stream is a pre-order layout of the tree
     * and must be written in the same order.
     */
    public void load(Stream istream, Joint mother, AnimatedImageCollection imageCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection, BulletPatternSequenceCollection bulletPatternSequenceCollection) {
        this.mother = mother;
        id = istream.readString();
        String imageFilename  = istream.readString();
        // "-" and "null" map to the collection's null image, names containing "_a0" are loaded as
        // animations, and anything else as a single image.
        if ("-".equals(imageFilename) || "null".equals(imageFilename)) {
            image = imageCollection.getNullImage();
        } else if (StaticHolder.stringFunctions.contains(imageFilename, "_a0")) {
            //animated image
            this.image = imageCollection.getAnimation(imageFilename);
        } else {
            image = imageCollection.getImage(imageFilename);
        }
        imagePivotX = istream.readFloat();
        imagePivotY = istream.readFloat();
        imagePivotRotation = istream.readFloat();
        this.position = new V2();
        position.x = istream.readFloat();
        position.y = istream.readFloat();
        offsetRotation = istream.readFloat();
        scaleX = istream.readFloat();
        scaleY = istream.readFloat();
        // Only the value 1 turns the flag on; any other integer leaves it off.
        shouldRotateImageWithRotation = istream.readInt() == 1 ? true : false;
        rotation = istream.readFloat();
        priority = istream.readFloat();
        // Stored as sign multipliers starting at 1; mirrorX and mirrorY flip their sign.
        imageMirrorX = istream.readInt();
        imageMirrorY = istream.readInt();
        alpha = istream.readFloat();
        interpolation = istream.readInt();
        // The autoAim fields are not read here, so a freshly loaded joint keeps AIM_NONE (0).
        int numberOfEmitters = istream.readInt();
        this.emitters = new Emitter[numberOfEmitters];
        for (int i = 0; i < numberOfEmitters; i++) {

            emitters[i] = new Emitter();
            emitters[i].load(istream, gameObjectPropertiesCollection, bulletPatternSequenceCollection);
        }
        int numberOfChildren = istream.readInt();
        this.children = new Joint[numberOfChildren];
        for (int i = 0; i < numberOfChildren; i++) {
            Joint child = new Joint();
            child.load(istream, this, imageCollection, gameObjectPropertiesCollection, bulletPatternSequenceCollection);
            children[i] = child;
        }
    }
    /**
     * accX, accY and accRotation are the parent's placed position and summed rotation; this
     * joint's offset is rotated by accRotation plus offsetRotation and added to them, so an offset
     * of (10, 0) with both rotations 0 lands at accX + 10.
     */
    public void draw (float accX, float accY, float accRotation, int frameTime, float r, float g, float b, float galpha, V2 scale, boolean objectHitOverlayEffect, float z) {

        tmpVector.x = position.x;
        tmpVector.y = position.y;
        tmpVector.rotate(accRotation + offsetRotation);
        // With the flag set, the image turns with this joint's own and inherited rotation;
        // otherwise only imagePivotRotation applies, and the image keeps its angle while its
        // position still follows the parent.
        if (shouldRotateImageWithRotation) {
            image.draw(accX + tmpVector.x, accY + tmpVector.y, imagePivotX, imagePivotY, rotation + accRotation + imagePivotRotation, imageMirrorX, imageMirrorY, galpha * alpha, scale.x * scaleX, scale.y * scaleY, priority + z, frameTime, r, g, b, objectHitOverlayEffect);
        } else {
            image.draw(accX + tmpVector.x, accY + tmpVector.y, imagePivotX, imagePivotY, imagePivotRotation, imageMirrorX, imageMirrorY, galpha * alpha, scale.x * scaleX, scale.y * scaleY, priority + z, frameTime, r, g, b, objectHitOverlayEffect);
        }


        // Children inherit rotation + accRotation but not offsetRotation or imagePivotRotation,
        // and receive the original galpha and scale, so this joint's alpha, scaleX and scaleY do
        // not carry down the tree.
        for (int i = 0; i < children.length; i++) {
            children[i].draw(accX + tmpVector.x, accY + tmpVector.y, rotation + accRotation, frameTime, r, g, b, galpha, scale, objectHitOverlayEffect, z);
        }
    }
    /**
     * Builds a deep copy: position, emitters and children are new objects, so mirroring or scaling
     * the copy leaves the source unchanged, while the image reference is shared with the source.
     */
    public void copy(Joint copy, Joint mother) {
        this.mother = mother;
        this.id = copy.id;
        this.image = copy.image;
        imagePivotX = copy.imagePivotX;
        imagePivotY = copy.imagePivotY;
        imagePivotRotation = copy.imagePivotRotation;
        this.position = new V2();
        position.x = copy.position.x;
        position.y = copy.position.y;
        offsetRotation = copy.offsetRotation;
        scaleX = copy.scaleX;
        scaleY = copy.scaleY;
        shouldRotateImageWithRotation = copy.shouldRotateImageWithRotation;
        rotation = copy.rotation;
        priority = copy.priority;
        imageMirrorX = copy.imageMirrorX;
        imageMirrorY = copy.imageMirrorY;
        alpha = copy.alpha;
        interpolation = copy.interpolation;
        autoAimSpeed = copy.autoAimSpeed;
        autoAimType = copy.autoAimType;


        int numEmitters = copy.emitters.length;
        this.emitters = new Emitter[numEmitters];
        for (int i = 0; i < numEmitters; i++) {

            emitters[i] = new Emitter();
            emitters[i].copy(copy.emitters[i]);
        }
        int numberOfChildren = copy.children.length;
        this.children = new Joint[numberOfChildren];
        for (int i = 0; i < numberOfChildren; i++) {
            children[i] = new Joint();
            children[i].copy(copy.children[i], this);
        }
    }
    /**
     * Pre-order search that returns the first joint whose id matches, checking this node before
     * its children, or null when none does; every visited joint needs a non-null id.
     */
    public Joint getById(String searchId) {
        if (id.equals(searchId)) {
            return this;
        }
        Joint j;
        for (int i = 0; i < children.length; i++) {
            if ((j = children[i].getById(searchId)) != null) {
                return j;
            }
        }
        return null;
    }
    /**
     * Negates the x-related values and rotation on this joint, its emitters and all descendants;
     * calling it twice restores the original values.
     */
    public void mirrorX() {
        rotation = -rotation;
        position.x = -position.x;
        imagePivotX = -imagePivotX;
        imagePivotRotation = -imagePivotRotation;
        imageMirrorX = -imageMirrorX;
        for (int i = 0; i < emitters.length; i++) {
            emitters[i].mirrorX();
        }
        for (int i = 0; i < children.length; i++) {
            children[i].mirrorX();
        }
    }
    public void mirrorY() {
        rotation = -rotation;
        position.y = -position.y;
        imagePivotY = -imagePivotY;
        imagePivotRotation = -imagePivotRotation;
        imageMirrorY = -imageMirrorY;
        for (int i = 0; i < emitters.length; i++) {
            emitters[i].mirrorY();
        }
        for (int i = 0; i < children.length; i++) {
            children[i].mirrorY();
        }
    }
    /**
     * Accumulator style: pass 0 at the root to get the subtree size; a root with two leaf children
     * goes 0 to 1, then 2, then 3.
     */
    public int getNumberOfJoints(int numJoints) {
        numJoints++;
        for (int i = 0; i < children.length; i++) {
            numJoints = children[i].getNumberOfJoints(numJoints);
        }
        return numJoints;
    }
    /**
     * Emitters get the joint's rotation plus imagePivotRotation, while children, as in draw, get
     * only rotation + accRotation.
     */
    public void emitterCheck(int overrideType, float accX, float accY, float accRotation, int time, GameObjectManager gameObjectManager, GameObject createdBy) {
        tmpVector.x = position.x;
        tmpVector.y = position.y;
        tmpVector.rotate(accRotation + offsetRotation);
        for (int i = 0; i < emitters.length; i++) {
            emitters[i].check(overrideType, accX + tmpVector.x, accY + tmpVector.y, rotation + accRotation + imagePivotRotation, time, gameObjectManager, createdBy);
        }
        tmpVector.x = position.x;
        tmpVector.y = position.y;
        tmpVector.rotate(accRotation + offsetRotation);
        for (int i = 0; i < children.length; i++) {
            children[i].emitterCheck(overrideType, accX + tmpVector.x, accY + tmpVector.y, rotation + accRotation, time, gameObjectManager, createdBy);
        }
    }
    /**
     * Returns the minimum priority over this joint and all descendants.
     */
    public float getSmallestZ() {
        float z = priority;
        float zz;
        for (int i = 0; i < children.length; i++) {
            zz = children[i].getSmallestZ();
            if (zz < z) {
                z = zz;
            }
        }
        return z;
    }
    /**
     * Float division, so a zero divisor yields infinities or NaN rather than an exception.
     */
    public void divZ(float z) {
        priority /= z;
        for (int i = 0; i < children.length; i++) {
            children[i].divZ(z);
        }
    }
    public void addToZ(float z) {
        priority += z;
        for (int i = 0; i < children.length; i++) {
            children[i].addToZ(z);
        }
    }
    /**
     * Gives every joint in the subtree the same priority, which discards their relative order.
     */
    public void setZ(float z) {
        priority = z;
        for (int i = 0; i < children.length; i++) {
            children[i].setZ(z);
        }
    }
    public float getLargestZ() {
        float z = priority;
        float zz;
        for (int i = 0; i < children.length; i++) {
            zz = children[i].getLargestZ();
            if (zz > z) {
                z = zz;
            }
        }
        return z;
    }
    /**
     * Scales only offsets; scaleX, scaleY and the pivots stay as they are.
     */
    public void scale(V2 scale) {
        position.x *= scale.x;
        position.y *= scale.y;
        for (int i = 0; i < children.length; i++) {
            children[i].scale(scale);
        }
    }
    /**
     * With AIM_AT_MAIN, the angle is measured from (x, y) as passed in, before this joint's own
     * offset is added, and rotation is stored relative to the inherited angle: inherited 30 with a
     * target angle of 90 stores 60 and passes 90 to the children. Any other aim type leaves
     * rotation unchanged.
     */
    public void checkAimings(float x, float y, float rotation, GameObjectManager gameObjectManager) {
        tmpVector.x = position.x;
        tmpVector.y = position.y;
        tmpVector.rotate(rotation + offsetRotation);

        float calcRotation = this.rotation + rotation;
        if (autoAimType != AIM_NONE) {
            if (autoAimType == AIM_AT_MAIN) {
                calcRotation = gameObjectManager.getAngleToClosestMainScreenSpace(x, y);
                this.rotation = calcRotation - rotation;
            }
        }

        for (int i = 0; i < children.length; i++) {
            children[i].checkAimings(x + tmpVector.x, y + tmpVector.y, calcRotation, gameObjectManager);
        }
    }
    /**
     * Once an id matches, the search does not descend into that joint's children, but it still
     * continues through the siblings, so every match not nested under another match is set.
     */
    public void checkAndSetAim(String jointName, int aimType) {
        if (id.equals(jointName)) {
            autoAimType = aimType;
            return;
        }
        for (int i = 0; i < children.length; i++) {
            children[i].checkAndSetAim(jointName, aimType);
        }
    }
    /**
     * Each joint's image decides through replaceImage whether oldImageName applies to it.
     */
    public void replaceAllImages(String oldImageName, Image2D newImage) {
        image.replaceImage(oldImageName, newImage);
        for (int i = 0; i < children.length; i++) {
            children[i].replaceAllImages(oldImageName, newImage);
        }
    }
}
