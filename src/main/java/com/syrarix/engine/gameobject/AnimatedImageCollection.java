package com.syrarix.engine.gameobject;

import com.syrarix.engine.gameobject.animation.AnimatedImage;

/**
 * Keeps a list of animated images by filename
 */
public class AnimatedImageCollection
{
	public static final int MAX_NUM_IMAGES=200;

	private ImageCollection imageCollection;
	private AnimatedImage nullImage;

	private int numImages=0;
	/**
	 * Parallel to animatedImages: entry i names image i, and only indices below numImages are
	 * filled. Images and animations share this list, so a name first loaded by one getter is
	 * returned as-is by the other.
	 */
	String[] imageNames=new String[MAX_NUM_IMAGES];
	AnimatedImage[] animatedImages=new AnimatedImage[MAX_NUM_IMAGES];

	/**
	 * Creates a new AnimatedImageCollection
	 * 
	 * @param imageCollection
	 */
	public AnimatedImageCollection(ImageCollection imageCollection)
	{
		this.imageCollection=imageCollection;
		this.nullImage=new AnimatedImage(imageCollection.getNullImage(), "");
	}

	/**
	 * Adds an image filename to the collection (if not already present)
	 * 
	 * @param imageFilename
	 */
	public AnimatedImage getImage(String imageFilename)
	{
		// if already exists in collection
		for (int i=0; i<numImages; i++)
		{
			// A null filename throws here once any entry exists. Past MAX_NUM_IMAGES distinct
			// names, the store below throws ArrayIndexOutOfBoundsException.
			if (imageFilename.equals(imageNames[i]))
				return animatedImages[i];
		}

		// doesn't exist
		animatedImages[numImages]=new AnimatedImage(imageCollection.getImage(imageFilename), imageFilename);
		imageNames[numImages++]=imageFilename;

		return animatedImages[numImages-1];
	}
	
	/**
	 * Adds an animation filename to the collection (if not already present)
	 * 
	 * @param imageFilename
	 */
	public AnimatedImage getAnimation(String imageFilename)
	{
		// if already exists in collection
		for (int i=0; i<numImages; i++)
		{
			if (imageFilename.equals(imageNames[i]))
				return animatedImages[i];
		}

		// doesn't exist
		animatedImages[numImages]=new AnimatedImage(imageFilename, imageCollection);
		imageNames[numImages++]=imageFilename;

		return animatedImages[numImages-1];
	}


	/**
	 * Returns the NULL image
	 */
	public AnimatedImage getNullImage()
	{
		return nullImage;
	}
}
