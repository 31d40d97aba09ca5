/*
 * Tests for MButtonGroup and MButton. The group sends a click, found by button id or by screen
 * point, to that button's listener with its current state. changeState steps a button through its
 * state images, forward or back, with wraparound. A button draws its icon centred in its box.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import garlaro.main.GameTestRunner;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MButtonGroupTest {

	/**
	 * Each listener call appends "id:state ", so one assertion checks the order of clicks and the
	 * state each one saw.
	 */
	private String clicks = "";

	/**
	 * Fills a bitmap with one colour, encodes it as PNG and decodes it with Image.createImage from
	 * a stream.
	 */
	private static Image solid(int w, int h, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, png);
		return Image.createImage(new ByteArrayInputStream(png.toByteArray()));
	}

	@Test
	public void clicksByIdAndPointAndCyclesStates() throws Exception {
		Image red = solid(10, 10, Color.RED);
		MButtonGroup group = new MButtonGroup();
		MOnClickListener l = (id, state) -> clicks += id + ":" + state + " ";
		// Button 1 has a 50x50 box at the origin and three states. Button 2 is given only its
		// 10x10 image at (100, 0), and the test relies on (105, 10) falling inside it.
		group.addMButton(new MButton(1, 0, 0, 50, 50, new Image[] {red, red, red}), l);
		group.addMButton(new MButton(2, 100, 0, red), l);
		assertTrue(group.click(2));
		assertTrue(group.click(105, 10));
		// An unknown id and a point outside every button return false and call no listener.
		assertFalse(group.click(3));
		assertFalse(group.click(200, 200));
		// Stepping button 1 back from state 0 wraps to 2. Stepping forward by the point (20, 20)
		// wraps 2 to 0, then the id steps it 0 to 1.
		assertEquals(2, group.changeState(1, false));
		assertEquals(0, group.changeState(20, 20, true));
		assertEquals(1, group.changeState(1, true));
		// (50, 50) counts as inside the 50x50 box at (0, 0), so its edge is included.
		assertTrue(group.click(50, 50));
		assertEquals("2:0 2:0 1:1 ", clicks);
	}

	@Test
	public void drawsTheIconCentredInItsBox() throws Exception {
		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// A 10x10 icon centred in a 40x40 box at (10, 20) is offset by 15, covering x 25 to 34 and
		// y 35 to 44.
		new MButton(1, 10, 20, 40, 40, solid(10, 10, Color.RED)).draw(new Graphics(new Canvas(screen), new Paint()));
		assertEquals(Color.RED, screen.getPixel(25, 35));
		assertEquals(Color.RED, screen.getPixel(34, 44));
		assertEquals(0, screen.getPixel(24, 35));
		assertEquals(0, screen.getPixel(35, 45));
	}
}
