/*
 * Checks the Tools helpers on a 1280x720 bitmap drawn through the game's Graphics. It covers
 * splitting and joining saved lists, inclusive random ranges, text wrapping, and where anchored,
 * mirrored and tiled images land. Test images are encoded as PNG and read back through
 * Image.createImage, so they go through the same loading as the game's images.
 */
package garlaro.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import garlaro.main.GameTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

	private final Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
	private final Graphics g = new Graphics(new Canvas(screen), new Paint());

	/** A w x h image, left half RED and right half BLUE. */
	private static Image image(int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		Canvas c = new Canvas(b);
		// Clipping to the left half before drawing red leaves the right half blue.
		c.clipRect(0, 0, w / 2, h);
		c.drawColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Image.createImage(new ByteArrayInputStream(out.toByteArray()));
	}

	@Test
	public void savedListsSplitLiterallyAndRandomRangesAreInclusiveInEitherOrder() {
		// The separator is taken literally, not as a regular expression, so "|" splits the string.
		assertArrayEquals(new String[] { "a", "b", "c" }, Tools.split("a|b|c", "|"));
		assertArrayEquals(new int[] { 3, 0, 12 }, Tools.getIntArray(Tools.split(Tools.addString(",", new String[] { "3", "0", "12" }), ",")));
		boolean[] seen = new boolean[3];
		// With 300 draws, missing any of the three values is very unlikely. The bounds are given
		// high value first.
		for (int i = 0; i < 300; i++) {
			int n = Tools.nextInt(2, 0);
			assertTrue(n >= 0 && n <= 2);
			seen[n] = true;
		}
		assertArrayEquals(new boolean[] { true, true, true }, seen);
	}

	@Test
	public void textWrapsByWidthAndAtNewlines() {
		g.getPaint().setTextSize(35);
		// One pixel wider than three characters, so at most three fit on a line, and the newline
		// forces 六 onto its own line.
		int w = (int) g.getPaint().measureText("一二三") + 1;
		assertArrayEquals(new String[] { "一二三", "四五", "六" }, Tools.getStrByWidth("一二三四五\n六", w, g));
	}

	@Test
	public void anchorsFramesMirrorAndOpaqueColours() throws Exception {
		Image img = image(20, 10);
		// With anchor 66, the 20x10 image is centred on x 640 and ends at y 720. Red lies left of
		// 640 and blue right of it, and (640, 705) above the image stays empty.
		Tools.drawImage(g, img, 640, 720, 66);
		assertEquals(Color.RED, screen.getPixel(631, 715));
		assertEquals(Color.BLUE, screen.getPixel(648, 715));
		assertEquals(0, screen.getPixel(640, 705));
		// Transform 2 mirrors the region, so blue lands on the left at (1, 5).
		Tools.drawRegion(g, img, 0, 0, 20, 10, 2, 0, 0, 0);
		assertEquals(Color.BLUE, screen.getPixel(1, 5));
		// The image covers the area up to x and y 300. Red shows near its left edge and blue near
		// its right, and (302, 302) lies outside and stays clear.
		Tools.drawSquares(g, img, 200, 100, 100, 200);
		assertEquals(Color.RED, screen.getPixel(101, 298));
		assertEquals(Color.BLUE, screen.getPixel(298, 201));
		assertEquals(0, screen.getPixel(302, 302));
		// The colour has no alpha byte, yet it fills opaque white.
		Tools.fillRect(g, 500, 500, 10, 10, 0x00FFFFFF);
		assertEquals(Color.WHITE, screen.getPixel(505, 505));
	}
}
