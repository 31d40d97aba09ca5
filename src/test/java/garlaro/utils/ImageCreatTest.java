/*
 * Checks ImageCreat's cache of asset images. Asking twice for a path returns the same Image and
 * counts two uses. Each removeImage takes one use away, and the entry goes once the count reaches
 * zero. Calling recycle on a cached image must not free its bitmap while it is still counted.
 */
package garlaro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import garlaro.main.GameTestRunner;
import garlaro.main.MainActivity;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCreatTest {

	@Test
	public void countsUsesOfAnAssetImage() {
		// The activity is only built, not created.
		MainActivity.gactiviy = Robolectric.buildActivity(MainActivity.class).get();
		ImageCreat.removeAllImage();
		Image b1 = ImageCreat.createImage("/ui/b1.png");
		assertSame(b1, ImageCreat.createImage("/ui/b1.png"));
		b1.recycle();
		assertFalse(b1.getBitmap().isRecycled());
		assertEquals(2, ImageCreat.imageContain.get("/ui/b1.png").getCount());
		ImageCreat.removeImage("/ui/b1.png");
		// One removal leaves one use, so the same object comes back and the count returns to 2.
		assertSame(b1, ImageCreat.createImage("/ui/b1.png"));
		ImageCreat.removeImage("/ui/b1.png");
		ImageCreat.removeImage("/ui/b1.png");
		// Two more removals reach zero, and the entry is dropped.
		assertNull(ImageCreat.imageContain.get("/ui/b1.png"));
		// A path without the leading slash loads the same asset.
		assertEquals(b1.getWidth(), ImageCreat.createImage("ui/b1.png").getWidth());
	}
}
