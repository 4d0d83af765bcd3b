/*
 * Loads a jointed, animated model from a binary stream that starts with an animation count, and
 * lets each Animation read its own frames. After loading, it rescales every joint depth into a
 * common small range. draw and update delegate to the animation selected by
 * animationRunnerVariables.animation. The aim and image replacement methods walk every frame of
 * every animation.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;
import com.syrarix.engine.util.V2;

public class AnimatedObject {

	public static final float MAX_Z_DEPTH = .1f;
	/**
	 * A shared static Joint that the first constructed model creates lazily.
	 */
	public static Joint nullJoint = null;
	
	public Animation[] animations;
	
	private String filename;
	
	public AnimatedObject(Resources resources, String filename, AnimatedImageCollection imageCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection, SoundEffectCollection soundEffectCollection, BulletPatternSequenceCollection bulletPatternSequenceCollection) {
		if(nullJoint==null) nullJoint = new Joint();
		
		this.filename = filename;
		Stream stream = resources.startStream(filename);
		int numAnimations = stream.readInt();
		animations = new Animation[numAnimations];
		for(int i=0;i<numAnimations;i++) {
			animations[i] = new Animation();
			animations[i].load(stream, imageCollection, gameObjectPropertiesCollection, soundEffectCollection, bulletPatternSequenceCollection);
		}
		stream.close();

		normalizeZ();
	}

	// shifts and scales all joint z values into the range 0..MAX_Z_DEPTH
	private void normalizeZ() {
		float zSmallest = 99999;
		float zLargest = -99999;
		for(int i=0;i<animations.length;i++) {
			for(int j=0;j<animations[i].frames.length;j++) {
				float zz = animations[i].frames[j].rootJoint.getSmallestZ();
				if(zz < zSmallest) zSmallest = zz;
				zz = animations[i].frames[j].rootJoint.getLargestZ();
				if(zz > zLargest) zLargest = zz;
			}
		}
		// The range is taken across all animations, so relative depths between animations are
		// kept. For example, z values from -2 to 3 give a norm of 2 and a divisor of 5 / 0.1 = 50,
		// which maps -2 to 0 and 3 to 0.1. When every z is equal, dist becomes 1, giving a divisor
		// of 10, and all values become 0.
		float norm = -zSmallest;
		float dist = (zLargest-zSmallest);
		if(dist==0) dist = 1;
		dist /= MAX_Z_DEPTH;
		for(int i=0;i<animations.length;i++) {
			for(int j=0;j<animations[i].frames.length;j++) {
				animations[i].frames[j].rootJoint.addToZ(norm);
				animations[i].frames[j].rootJoint.divZ(dist);
			}
		}
	}
	
	public void draw(float x, float y, float rotation, V2 scale, AnimationRunnerVariables animationRunnerVariables, V2 mirrored, FrameInterpolator frameInterpolator, float r, float g, float b, float alpha, boolean objectHitOverlayEffect, float z, GameObjectManager gameObjectManager) {
		animations[animationRunnerVariables.animation].draw(x,y,rotation,animationRunnerVariables,mirrored,frameInterpolator,r,g,b,alpha, scale,objectHitOverlayEffect,z,gameObjectManager);
	}
	
	/**
	 * Passes back the current animation's update result unchanged.
	 */
	public boolean update(AnimationRunnerVariables animationRunnerVariables) {
		return animations[animationRunnerVariables.animation].update(animationRunnerVariables); 
	}
	
	/**
	 * Offers the joint name and aim type to every frame of every animation, and each frame's
	 * checkAndSetAim decides whether it applies.
	 */
	public void setAutoAimFor(String jointName, int aimType) {
		for(int i=0;i<animations.length;i++) {
			for(int j=0;j<animations[i].frames.length;j++) {
				animations[i].frames[j].checkAndSetAim(jointName, aimType);
			}
		}
	}
	
	public void replaceAllImages(String oldImageName, Image2D newImage) {
		for(int i=0;i<animations.length;i++) {
			for(int j=0;j<animations[i].frames.length;j++) {
				animations[i].frames[j].replaceAllImages(oldImageName, newImage);
			}
		}
	}
	
}
