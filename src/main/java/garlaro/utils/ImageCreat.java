/*
 * Keeps a reference-counted image cache keyed by resource path. createImage returns the cached
 * Image and raises its count, or builds a new HashImage and stores it. removeImage lowers the
 * count, and drops the entry at 1. For example, two createImage calls on one path give a count of
 * 2. The first removeImage leaves 1, and the second evicts the entry and clears its image.
 */
package garlaro.utils;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import garlaro.main.MainMIDlet;

public class ImageCreat {

	public static Hashtable<String, HashImage> imageContain = new Hashtable<String, HashImage>();

	public static Image createImage(String url) {
		Image image = null;
		try {
			if (imageContain.get(url) != null) {
				HashImage hashImage = imageContain.get(url);
				image = hashImage.getImage();
				hashImage.count = hashImage.count + 1;
			} else {
				HashImage hashImage = new HashImage(url);
				image = hashImage.getImage();
				imageContain.put(url, hashImage);
			}
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
			image = null;
		}
		return image;
	}

	public static boolean removeImage(String url) {
		boolean b = false;
		// Returns false for a null path or one not in the cache; otherwise returns true.
		if (url != null && imageContain.get(url) != null) {
			HashImage hashImage = imageContain.get(url);
			if (hashImage.getCount() > 1) {
				hashImage.count = hashImage.count - 1;
			} else {
				imageContain.remove(url);
				hashImage.remove();
			}
			b = true;
		}
		return b;
	}

	public void run() {
	}

	public static void removeAllImage() {
		// Drops all entries at once, whatever their counts, without calling remove on them.
		imageContain.clear();
	}
}
