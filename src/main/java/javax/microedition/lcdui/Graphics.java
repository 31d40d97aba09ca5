/*
 * Wraps one Canvas and one Paint for a frame. Every drawing call uses the same Paint object, so a
 * colour or text size set by one call stays for the next until it is changed.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws through the frame's live canvas and paint. Colours are RGB: the top byte is ignored.
 */
public class Graphics {

	private final Canvas canvas;
	private final Paint paint;

	public Graphics(Canvas canvas, Paint paint) {
		this.canvas = canvas;
		this.paint = paint;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public Paint getPaint() {
		return paint;
	}

	/**
	 * Saves the canvas first, so the next restore() undoes the clip.
	 */
	public void clipRect(int x, int y, int w, int h) {
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void restore() {
		canvas.restore();
	}

	public void setColor(int rgb) {
		// OR-ing in 0xFF000000 makes every colour fully opaque.
		paint.setColor(0xFF000000 | rgb);
	}

	public void setFont(Font font) {
		// Only the text size is copied from the font; other paint settings are left as they are.
		paint.setTextSize(font.paint.getTextSize());
	}

	/**
	 * The font of the paint's current text size.
	 */
	public Font getFont() {
		return Font.getFont(0, 0, (int) paint.getTextSize());
	}

	/**
	 * (x, y) is the top-left of the text; callers centre by hand, so the anchor is not used.
	 */
	public void drawString(String s, int x, int y, int anchor) {
		// ascent() is negative, so y - ascent is the baseline that puts the top of the text at y.
		canvas.drawText(s, x, y - paint.ascent(), paint);
	}
}
