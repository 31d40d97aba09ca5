/*
 * Two tests drive UI objects directly, without the Host harness, after setting
 * MainActivity.gactiviy from a Robolectric activity. One draws a reply Message onto a 1280x720
 * bitmap and compares pixels with the cached focus image. It then checks that free() removes every
 * image the message loaded into ImageCreat's cache. The other steps a DiologUI through its script
 * with the advance key until it closes.
 */
package garlaro.gameBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.SavePetData;
import garlaro.main.GameTestRunner;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BtnFocusTest {

	@Test
	public void messageDrawsItsFocusFrameInTheBoxAndFreesEveryFrame() {
		MainActivity.gactiviy = Robolectric.buildActivity(MainActivity.class).get();
		// Empties the image cache first, so the containsKey checks after free() can only see
		// images this Message loaded.
		ImageCreat.removeAllImage();
		Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		Message m = new Message();
		m.setMsg("x", Message.TYPE_REPLY, 0);
		m.showMsg();
		m.draw(new Graphics(new Canvas(screen), new Paint()));
		Bitmap focus = ImageCreat.imageContain.get("/ui/focus/btnfocus.png").getImage().getBitmap();
		// Pixel (1,1) of the frame turning up at (273,493) places the frame's top-left corner at
		// (272,492) on the screen.
		assertEquals(focus.getPixel(1, 1), screen.getPixel(273, 493));
		// The opposite inner pixel, at (width-2, height-2), must appear 204 and 69 pixels further
		// on. This checks that the frame is drawn at the box's size, not only at the box's origin.
		assertEquals(focus.getPixel(focus.getWidth() - 2, focus.getHeight() - 2), screen.getPixel(272 + 204, 492 + 69));
		m.free();
		// The focus frame and the two panel images must all be gone from the cache after free().
		for (String p : new String[] {"/ui/focus/btnfocus.png", "/ui/jmian07.png", "/ui/jmian02.png"}) {
			assertTrue(p, !ImageCreat.imageContain.containsKey(p));
		}
	}

	@Test
	public void dialogEndsOnTheAdvanceKeyAfterItsLastLine() {
		MainActivity.gactiviy = Robolectric.buildActivity(MainActivity.class).get();
		// A team pet is stored before the dialog is built, and SHOP_NUM[4] picks it out.
		SavePetData.addPetData(new PetData(0, 1, 1));
		NeedSaveData.SHOP_NUM[4] = 0; // the speaker of the first pet's lines
		DiologUI d = new DiologUI("/diolog/s1.xml");
		// The script takes eight presses of the advance key: before each one the dialog must still
		// be showing, and the eighth press ends it.
		for (int i = 0; i < 8; i++) {
			assertTrue(d.isNeedShow);
			d.keyDown(MainCanvas.KEY_ENTER);
		}
		assertFalse(d.isNeedShow);
		// Ending the dialog also leaves jiantt null.
		assertNull(d.jiantt);
	}
}
