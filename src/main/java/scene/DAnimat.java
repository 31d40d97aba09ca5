/*
 * Loads its frame through the image cache at construction and keeps the path so DCharacter can
 * later drop that cache entry. Both fields are package-private for DCharacter to read.
 */
package scene;

import javax.microedition.lcdui.Image;

import garlaro.utils.ImageCreat;

/**
 * The art of a .role file. The placeholder file is one image, the single frame of every action; it
 * is read through the image cache under the .role path, so a _TRAN_ path gives the mirrored frame.
 */
public class DAnimat {

	final String path;
	final Image frame;

	DAnimat(String path) {
		this.path = path;
		frame = ImageCreat.createImage(path);
	}
}
