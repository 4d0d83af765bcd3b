/*
 * Chooses which frame of an image sequence to show for a given elapsed time and draws it,
 * advancing one frame every speed time units. The file-based constructor reads the animation type,
 * speed and frame count from a text properties file and loads numbered PNG frames; the
 * single-image constructor leaves the type as NONE. getFrameForTime drives draw, getWidth and
 * getHeight, and a result of -1 means nothing is drawn and the size is 0.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.ImageCollection;

/**
 * Animates a single image
 * 
 */
public class AnimatedImage {

	public static final int MAX_NUM_FRAMES = 20;
	/**
	 * The file constructor loads the ordered-frame column for any type numbered ORDERED_LOOP or
	 * higher, so this numbering matters.
	 */
	public static final int NONE = 0, LOOP = 1, ONCE_STAND = 2,
			ONCE_REMOVE = 3, PING_PONG = 4, ORDERED_LOOP = 5,
			ORDERED_STAND = 6, REVERSE_LOOP = 7;

	private Image2D[] images;
	private int animationType = NONE;
	/**
	 * Time units per frame; every time-based frame lookup except NONE divides by this value.
	 */
	private int speed = 60;
	private int[] orderedFrames = null;

	private String filename;

	/**
	 * For loading a static image
	 */
	public AnimatedImage(Image2D image, String filename) {
		images = new Image2D[1];
		images[0] = image;
		this.filename = filename;
	}

	public AnimatedImage(AnimatedImage animatedImage) {
		copy(animatedImage);
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	public AnimatedImage(String filename,
			ImageCollection imageCollection) {
		this.filename = filename;

		String propertyFilename = StaticHolder.resources.getPropertyFilename("images/"+filename);
		String[][] data = StaticHolder.resources
				.loadTextDataFileAsString(propertyFilename);

		// The first row holds the type name, the speed and the frame count; an unrecognised type
		// name leaves the type as NONE, and REVERSE_LOOP is not among the names parsed.
		String animationType = data[0][0];
		if ("LOOP".equals(animationType))
			this.animationType = LOOP;
		if ("ONCE_STAND".equals(animationType))
			this.animationType = ONCE_STAND;
		if ("ONCE_REMOVE".equals(animationType))
			this.animationType = ONCE_REMOVE;
		if ("PING_PONG".equals(animationType))
			this.animationType = PING_PONG;
		if ("ORDERED_LOOP".equals(animationType))
			this.animationType = ORDERED_LOOP;
		if ("ORDERED_STAND".equals(animationType))
			this.animationType = ORDERED_STAND;

		speed = StaticHolder.resources.parseIntFromString(data[0][1]);
		int numFrames = StaticHolder.resources.parseIntFromString(data[0][2]);
		// check for ordered frames
		if (this.animationType >= ORDERED_LOOP) {
			// Each row of the data file adds one entry to the ordered sequence, taken from its
			// fourth column.
			int numOrderedFrames = data.length;
			orderedFrames = new int[numOrderedFrames];
			for (int i = 0; i < numOrderedFrames; i++) {
				orderedFrames[i] = StaticHolder.resources.parseIntFromString(data[i][3]);
			}
		}

		images = new Image2D[numFrames];
		String anFilename = StaticHolder.resources.getAnimationFilename(filename);
		for (int i = 0; i < numFrames; i++) {
			// Frames are looked up as the animation base name followed by the index and .png, from
			// 0 up to numFrames - 1.
			images[i] = imageCollection.getImage(anFilename + i
					+ ".png");
		}
	}

	/**
	 * The images and orderedFrames arrays are shared with the source by reference, so replaceImage
	 * on a copy also changes the source.
	 */
	public void copy(AnimatedImage copy) {
		images = new Image2D[copy.images.length];
		animationType = copy.animationType;
		speed = copy.speed;
		images = copy.images;
		orderedFrames = copy.orderedFrames;
		filename = copy.filename;
	}

	public void draw(float x, float y, float pivotX, float pivotY, float rotation,
			int mirrorX, int mirrorY, float alpha, float scaleX, float scaleY, float z, int frameTime, float r, float g, float b, boolean objectHitOverlayEffect) {
		int frame = getFrameForTime(frameTime);
		if (frame >= 0) {
			images[frame].draw(x, y, pivotX, pivotY, rotation, mirrorX, mirrorY, alpha, scaleX,
					scaleY, z, r, g, b, objectHitOverlayEffect);
		}
	}

	public int getWidth(int frameTime) {
		int frame = getFrameForTime(frameTime);
		if (frame < 0)
			return 0;
		return images[frame].getWidth();
	}

	public int getHeight(int frameTime) {
		int frame = getFrameForTime(frameTime);
		if (frame < 0)
			return 0;
		return images[frame].getHeight();
	}

	/**
	 * Example with speed 60, four images and frameTime 300, giving raw frame 5: LOOP returns 1,
	 * ONCE_STAND returns 3, ONCE_REMOVE returns -1, and PING_PONG returns 2 because 5 % 8 falls in
	 * the backward half. REVERSE_LOOP returns 4 - 1 - 1 = 2.
	 */
	public int getFrameForTime(int frameTime) {
		if (animationType == NONE) {
			return 0;
		} else if (animationType == ORDERED_LOOP) {
			int tFrame = frameTime / speed % orderedFrames.length;
			return orderedFrames[tFrame];
		} else if (animationType == ORDERED_STAND) {
			// ORDERED_STAND keeps returning the last listed frame once the sequence has run out.
			int tFrame = frameTime / speed;
			if (tFrame >= orderedFrames.length)
				return orderedFrames[orderedFrames.length - 1];
			return orderedFrames[tFrame];
		}

		int frame = frameTime / speed;
		if (animationType == REVERSE_LOOP)
			return images.length - (frame % images.length) - 1;

		if (frame >= images.length) {
			if (animationType == PING_PONG) {
				if ((frame % (images.length * 2)) >= images.length)
					return images.length - (frame % images.length) - 1;
				else
					return frame % images.length;
			} else if (animationType == LOOP) {
				return frame % images.length;
			} else if (animationType == ONCE_STAND) {
				return images.length - 1;
			} else if (animationType == ONCE_REMOVE) {
				return -1;
			}
		}

		return frame;
	}

	/**
	 * Only frame 0 is replaced, and only when oldImageName exactly equals the stored filename.
	 */
	public void replaceImage(String oldImageName, Image2D newImage) {
		if (filename.equals(oldImageName)) {
			images[0] = newImage;
		}
	}

}
