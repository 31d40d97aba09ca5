/*
 * Checks the game's Graphics wrapper over an Android Canvas, drawing on a 200x100 bitmap. It
 * covers clip-and-restore pairs that undo themselves, text that is opaque and hangs from its
 * top-left, and images decoded mirrored. frame() gives each test a fresh, fully transparent
 * bitmap.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import garlaro.main.GameTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

	private Bitmap bmp;
	private Canvas c;
	private Graphics g;

	@Before
	public void frame() {
		bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		c = new Canvas(bmp);
		g = new Graphics(c, new Paint());
	}

	@Test
	public void clipRectPairsNeedNoSave() {
		// There is one save for the whole test. Each g.restore undoes only its own clipRect, so
		// the second clip does not nest inside the first.
		c.save();
		g.clipRect(0, 0, 10, 10);
		c.drawColor(Color.RED);
		g.restore();
		// Clipped to the next 10x10 square but nothing is drawn there. After the restore, the blue
		// reaches everything still unpainted.
		g.clipRect(20, 0, 10, 10);
		g.restore();
		// DST_OVER paints only behind existing pixels, so the red square stays and the rest turns
		// blue.
		c.drawColor(Color.BLUE, android.graphics.PorterDuff.Mode.DST_OVER);
		assertEquals(Color.RED, bmp.getPixel(5, 5));
		assertEquals(Color.BLUE, bmp.getPixel(15, 5));
		assertEquals(Color.BLUE, bmp.getPixel(150, 90));
	}

	@Test
	public void stringIsOpaqueAndHangsFromItsTopLeft() {
		Font f = Font.getFont(0, 0, 50);
		g.setFont(f);
		// The colour has no alpha byte, yet white pixels must appear, so drawString draws the text
		// opaque.
		g.setColor(0x00FFFFFF);
		// Every painted pixel must lie at or right of x 40, at or below y 30, and within the
		// string's width.
		g.drawString("HH", 40, 30, 1);
		assertEquals(f.getHeight(), g.getFont().getHeight());
		boolean white = false;
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 200; x++) {
				int p = bmp.getPixel(x, y);
				if (p != 0) {
					assertTrue(x >= 40 && x <= 40 + f.stringWidth("HH") && y >= 30);
				}
				white |= p == Color.WHITE;
			}
		}
		assertTrue(white);
	}

	@Test
	public void tranImageIsMirrored() throws Exception {
		Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		src.setPixel(0, 0, Color.RED);
		src.setPixel(1, 0, Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		src.compress(Bitmap.CompressFormat.PNG, 100, png);
		assertEquals(Color.RED, Image.createImage(new ByteArrayInputStream(png.toByteArray())).getBitmap().getPixel(0, 0));
		// The true flag decodes the image mirrored, so the right-hand blue pixel comes first.
		assertEquals(Color.BLUE, Image.createImage(new ByteArrayInputStream(png.toByteArray()), true).getBitmap().getPixel(0, 0));
	}
}
