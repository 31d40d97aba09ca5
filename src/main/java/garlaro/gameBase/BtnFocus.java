/*
 * Loads one frame image by path when built and draws it stretched over a box through
 * Tools.drawSquares. free hands the same path back to ImageCreat.
 */
package garlaro.gameBase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * A frame image stretched over a box: the focus frame by default, or the given panel image.
 */
public class BtnFocus {

	private final String path;
	private Image img;

	public BtnFocus() {
		this("/ui/focus/btnfocus.png");
	}

	public BtnFocus(String path) {
		this.path = path;
		img = ImageCreat.createImage(path);
	}

	/**
	 * Box size comes before position here: w, h, x, y.
	 */
	public void draw(Graphics g, int w, int h, int x, int y) {
		Tools.drawSquares(g, img, w, h, x, y);
	}

	/**
	 * Draws the same way as draw, but takes x, y, w, h; mixing the two orders up moves and resizes
	 * the box.
	 */
	public void drawAnNiu(Graphics g, int x, int y, int w, int h) {
		Tools.drawSquares(g, img, w, h, x, y);
	}

	public void free() {
		// img stays null after this; no method here loads it again.
		ImageCreat.removeImage(path);
		img = null;
	}

	/**
	 * The same as free: either constructor's image is released.
	 */
	public void freeAnNiu() {
		free();
	}
}
