/*
 * Tests the shop, reached from the hub with LEFT, OK. It buys a prop pack with crystals and checks
 * the refusal and shop redirect when the player is short. It also checks the second tab's picture.
 * The last test shows that tapping the first slot twice opens its gift-bag overlay, as the key
 * does, without buying anything. Each test starts its own Host and stops it in finally.
 */
package garlaro.gameUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.gameShopTeam.Shop_ZaHuo;
import garlaro.main.GameTestRunner;
import garlaro.main.Host;
import garlaro.main.MainCanvas;
import garlaro.utils.Tools;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameShopTest {
	@Test
	public void buysWithCrystalsRefusesWhenShortAndShowsTheSecondTab() throws Exception {
		Host host = new Host().start(null);
		try {
			host.toHub();
			NeedSaveData.setMoney(1000); // the crystals the player has
			host.keys("LEFT", "OK");
			assertEquals(MainCanvas.GAMEUI_SHOP, host.screen());
			GameShop shop = host.canvas.gameShop;
			// RIGHT switches to the second tab, which creates qingHua and draws its picture; one
			// opaque colour is checked at (640, 370) of the rendered frame.
			host.key("RIGHT");
			assertNotNull(shop.qingHua);
			assertEquals(0xffd4af37, host.frame().getPixel(640, 370)); // its picture
			// LEFT returns to the first tab, and the following keys bring the cursor to the pack
			// that is bought below.
			host.keys("LEFT", "OK", "RIGHT", "OK");
			Shop_ZaHuo zaHuo = shop.daoju;
			int cards = PropData.propsNum[1];
			host.key("OK");
			// The pack costs 1000 - 600 = 400 crystals and adds 15 of prop 1.
			assertEquals(600, NeedSaveData.getJinBi());
			assertEquals(cards + 15, PropData.propsNum[1]);
			assertEquals("购买成功", zaHuo.msg.getMsgInfo());
			// 100 crystals is not enough for the 400-crystal pack.
			NeedSaveData.setMoney(100);
			// The first OK closes the message, and the next two choose the pack and confirm, which
			// is refused with nothing changed.
			host.keys("OK", "OK", "OK");
			assertEquals(100, NeedSaveData.getJinBi());
			assertEquals(cards + 15, PropData.propsNum[1]);
			assertTrue(zaHuo.msg.getMsgInfo().contains("水晶不足"));
			host.key("OK");
			assertEquals(MainCanvas.SCREEN_SHOP, host.screen());
		} finally {
			host.stop();
		}
	}

	@Test
	public void tappingTheGiftBagTwiceOpensItsOverlayAsTheKeyDoes() throws Exception {
		Host host = new Host().start(null);
		try {
			host.toHub();
			NeedSaveData.setMoney(1000);
			host.keys("LEFT", "OK");
			Shop_ZaHuo zaHuo = host.canvas.gameShop.daoju;
			// The centre of slot 0 is 227 + Tools.OFFSET_Y + 61 down and 610 across.
			float x = 610, y = 227 + Tools.OFFSET_Y + 61; // slot 0's centre
			// Each tap is a down and up pair: the first tap selects slot 0 and the second opens
			// it.
			for (int i = 0; i < 2; i++) {
				zaHuo.keyDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
				zaHuo.keyDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
			}
			// The overlay is up, no purchase message is shown and the crystals are unchanged.
			assertTrue(zaHuo.isPay);
			assertFalse(zaHuo.msg.isShow());
			assertEquals(1000, NeedSaveData.getJinBi());
		} finally {
			host.stop();
		}
	}
}
