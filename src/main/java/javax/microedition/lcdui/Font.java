/*
 * Only the size matters. getFont ignores face and style and builds a new anti-aliased Paint on
 * each call, and getHeight gives the paint's recommended line spacing.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * A font of a size in pixels; face and style are not used.
 */
public class Font {

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(float size) {
		paint.setTextSize(size);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(size);
	}

	public int stringWidth(String s) {
		return (int) paint.measureText(s);
	}

	public int getHeight() {
		return paint.getFontMetricsInt(null);
	}
}
