/*
 * Robolectric tests, run with native graphics, of two things. First, ResManager caches the decoded
 * animation for a role path and index. Second, a DCharacter plays an action at a set frame speed
 * and draws it anchored at a point. The setup clears the image and resource caches before each
 * test, so every test starts by decoding afresh.
 */
package scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import garlaro.main.GameTestRunner;
import garlaro.main.MainActivity;
import garlaro.utils.ImageCreat;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DCharacterTest {

	private static final String ROLE = "/ui_mode/jiantt.role";

	@Before
	public void assets() {
		MainActivity.gactiviy = Robolectric.buildActivity(MainActivity.class).get();
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}

	@Test
	public void animationsAreSharedUntilRemoved() {
		DAnimat a = ResManager.getDAnimat(ROLE, 0);
		// The same path and index give back the very same object until ResManager.remove(ROLE)
		// drops it; after that a new one is built.
		assertSame(a, ResManager.getDAnimat(ROLE, 0));
		ResManager.remove(ROLE);
		assertNotSame(a, ResManager.getDAnimat(ROLE, 0));
		// A second role file must also decode to a frame with a positive width.
		assertTrue(ResManager.getDAnimat("/pet/_TRAN_gt1_2.role", 0).frame.getWidth() > 0);
	}

	@Test
	public void actionPlaysThroughAtFrameSpeed() {
		Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(screen), new Paint());
		DCharacter c = new DCharacter(ResManager.getDAnimat(ROLE, 0));
		// With frame speed 3, the action still runs after two paints and is over on the third;
		// setDire then starts it again.
		c.setFrameSpeed((byte) 3);
		c.paint(g, 100, 150, false);
		c.paint(g, 100, 150, false);
		assertFalse(c.isOver());
		c.paint(g, 100, 150, false);
		assertTrue(c.isOver());
		c.setDire((byte) 1);
		assertFalse(c.isOver());
		// The frame's bottom centre sits on (100, 150) with that point excluded. For a 40x60
		// frame, the top-left would be (80, 90) and the bottom row y 149, so y 150 and the row
		// above the top stay 0.
		Bitmap frame = ResManager.getDAnimat(ROLE, 0).frame.getBitmap();
		int w = frame.getWidth(), h = frame.getHeight();
		assertEquals(frame.getPixel(w / 2, h - 1), screen.getPixel(100, 149));
		assertEquals(frame.getPixel(0, 0), screen.getPixel(100 - w / 2, 150 - h));
		assertEquals(0, screen.getPixel(100, 150));
		assertEquals(0, screen.getPixel(100, 149 - h));
		// Removing the character's images also empties the ImageCreat entry for its role path.
		c.removeAllImage();
		assertNull(ImageCreat.imageContain.get(ROLE));
	}
}
