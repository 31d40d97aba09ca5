/*
 * Takes its frame image from the shared image cache on construction and releases that cache entry
 * in free. After free, img is null, so draw must not be called again.
 */
package garlaro.utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.main.MainMIDlet;

/**
 * The dialogue panel: its frame image stretched over the full width from (x, y) to the bottom of
 * the screen.
 */
public class Image8 {

	private static final String PATH = "/ui/image8.png";
	private final int x, y;
	private Image img;

	public Image8(int x, int y) {
		this.x = x;
		this.y = y;
		img = ImageCreat.createImage(PATH);
	}

	public void draw(Graphics g) {
		// drawSquares takes width and height before position, so the box runs from x to the right
		// edge and from y to the bottom: x = 40, y = 400 on a 1280x720 screen gives a 1240x320
		// panel.
		Tools.drawSquares(g, img, MainMIDlet.WIDTH - x, MainMIDlet.HEIGHT - y, x, y);
	}

	public void free() {
		ImageCreat.removeImage(PATH);
		img = null;
	}
}
