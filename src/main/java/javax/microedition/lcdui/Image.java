/*
 * Decodes a bitmap once from a stream, optionally mirrored, and keeps it for the image's lifetime.
 * Width and height are read straight from that bitmap.
 */
package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * An image over an Android Bitmap.
 */
public class Image {

	private final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(InputStream in) throws IOException {
		return createImage(in, false);
	}

	/**
	 * tran true gives the image mirrored left to right (the _TRAN_ art of the opposite side).
	 */
	public static Image createImage(InputStream in, boolean tran) throws IOException {
		Bitmap b = BitmapFactory.decodeStream(in);
		// The stream is closed here, so callers must not read from it again.
		in.close();
		if (tran) {
			Matrix m = new Matrix();
			m.setScale(-1, 1);
			// A scale of -1 on x makes a new mirrored bitmap of the same size; filter false keeps
			// the pixels exact.
			b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, false);
		}
		return new Image(b);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * Keeps the bitmap: the image cache goes on handing out images its users have recycled.
	 */
	public void recycle() {
	}
}
