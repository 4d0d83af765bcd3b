package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Image2DFactory;

/**
 * ImageCollection is the class that handles and holds all the images
 * that Animations use for animating GameObjects
 *
 */
public class ImageCollection {
	
	/**
	 * Capacity is fixed and images are never removed. Loading the 351st distinct name throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int MAX_NUM_IMAGES = 350;
	private Image2DFactory imageFactory;
	private Image2D nullImage;
	String[] imageNames;
	Image2D[] images;
	private int numImages = 0;
	
	public ImageCollection(Image2DFactory imageFactory) {
		this.imageFactory = imageFactory;
		imageNames = new String[MAX_NUM_IMAGES];
		images = new Image2D[MAX_NUM_IMAGES];
		nullImage = imageFactory.createNullImage();
	}
	
	/**
	 * Gets the image with the image file name, loading it from the
	 * "images" folder if it is not yet in the ImageCollection
	 * @param imageFilename Filename of the image
	 * @return the cached or newly loaded Image2D
	 */
	public Image2D getImage (String imageFilename) {
		return getImage (imageFilename, "images");
	}
	
	/**
	 * Gets the image with the file name <b>imageFilename</b>.
	 * If the image does not exist, it will load it from file path
	 * <b>otherFolder</b>
	 * @param imageFilename Filename of the image to get
	 * @param otherFolder File path of the file to load if image is not currently in ImageCollection
	 * @return the cached or newly loaded Image2D
	 */
	public Image2D getImage (String imageFilename, String otherFolder) {
		// search for image with same filename
		for (int i = 0; i < numImages; i++) {
			// Entries are matched by filename only. The same name requested with a different
			// otherFolder returns the image cached first, and a null name throws.
			if (imageFilename.equals(imageNames[i])) {
				return images[i];
			}
		}
		
		// the image was not found, so it is loaded and stored
		images[numImages] = imageFactory.create(otherFolder+"/"+imageFilename); 
		// The name is stored at the same index as its image before numImages advances, which keeps
		// both arrays aligned for the search above.
		imageNames[numImages++] = imageFilename;
		return images[numImages-1];
	}
	
	/**
	 * Gets the standard nullImage used for errors and such
	 * @return standard nullImage used for errors and such
	 */
	public Image2D getNullImage () {
		return nullImage;
	}
}
