/*
 * Caches AnimatedObject models by model filename in two parallel arrays that are filled in order.
 * add loads a model once and returns the cached instance on later calls, while get only looks one
 * up. setGameObjectPropertiesCollection must be called before add, because each model is built
 * with whatever properties and bullet collections are set at that moment.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;

public class AnimatedObjectCollection {

	/**
	 * Capacity of the parallel names and animatedObjects arrays.
	 */
	public static final int MAX_NO_ANIMATED_OBJECTS = 100;
	
	private String[] names;
	private AnimatedObject[] animatedObjects;
	
	/**
	 * Number of filled entries, which is also the next free position.
	 */
	private int index;
	
	private Resources resources;
	
	AnimatedImageCollection imageCollection;
	GameObjectPropertiesCollection gameObjectPropertiesCollection;
	SoundEffectCollection soundEffectCollection;
	private BulletPatternSequenceCollection bulletPatternSequenceCollection;
	
	public AnimatedObjectCollection(Resources resources, AnimatedImageCollection imageCollection, SoundEffectCollection soundEffectCollection) {
		this.soundEffectCollection = soundEffectCollection;
		this.imageCollection = imageCollection;
		this.resources = resources;
		animatedObjects = new AnimatedObject[MAX_NO_ANIMATED_OBJECTS];
		names = new String[MAX_NO_ANIMATED_OBJECTS];
	}
	
	public AnimatedObject get(String modelFilename) {
		for(int i=0;i<index;i++)
			if(modelFilename.equals(names[i])) return animatedObjects[i];
		return null;
	}
	
	public AnimatedObject add(String modelFilename) {
		for(int i=0;i<index;i++)
			if(modelFilename.equals(names[i])) return animatedObjects[i];
		// The index is not checked against MAX_NO_ANIMATED_OBJECTS, so only that many distinct
		// models can be added.
		int objectIndex = index++;
		// The model is read from under objects/ but cached under the bare filename, so lookups
		// must use the name without that prefix.
		animatedObjects[objectIndex] = new AnimatedObject(resources, "objects/"+modelFilename, imageCollection,gameObjectPropertiesCollection,soundEffectCollection,bulletPatternSequenceCollection);
		names[objectIndex] = modelFilename;
		return animatedObjects[objectIndex];
	}
	public void setGameObjectPropertiesCollection(GameObjectPropertiesCollection gameObjectPropertiesCollection, BulletPatternSequenceCollection bulletPatternSequenceCollection) {
		this.gameObjectPropertiesCollection = gameObjectPropertiesCollection;		
		this.bulletPatternSequenceCollection = bulletPatternSequenceCollection;
	}
	
}
