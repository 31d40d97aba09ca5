/*
 * Tests the pet auction, reached from the hub with LEFT, LEFT, OK. A lot can be bought with
 * crystals; when the player is short the purchase is refused and the offer leads to the shop. Lots
 * are kept for 30 minutes and then redrawn, with prices inside their quality's range. Each test
 * starts its own Host and stops it in finally, so a failed assertion still stops it.
 */
package garlaro.gameUI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.SavePetData;
import garlaro.main.GameTestRunner;
import garlaro.main.Host;
import garlaro.main.MainCanvas;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GamePaiMaiTest {
	@Test
	public void buysALotWithCrystalsAndRefusesWhenShort() throws Exception {
		Host host = new Host().start(null);
		try {
			host.toHub();
			NeedSaveData.setMoney(5000); // the crystals the player has
			// After entering, RIGHT selects the second lot, index 1, which is read below.
			host.keys("LEFT", "LEFT", "OK", "RIGHT");
			assertEquals(MainCanvas.GAMEUI_PAIMAI, host.screen());
			GamePaiMai paiMai = host.canvas.gamePaiMai;
			// Waits 1.2 s for the selected lot's stats to appear.
			host.waitMs(1200);
			assertTrue(paiMai.tishiFlag); // the chosen lot's stats show after a second
			host.keys("OK", "BACK"); // Back closes the dialog and stays
			assertEquals(MainCanvas.GAMEUI_PAIMAI, host.screen());
			assertFalse(paiMai.isStop);
			// The price and pet id of lot 1, and the pet count before buying.
			int price = paiMai.money[1];
			int lot = paiMai.petData[1].getPetId();
			int pets = SavePetData.getNum();
			host.keys("OK", "OK");
			assertEquals(5000 - price, NeedSaveData.getJinBi());
			assertEquals(pets + 1, SavePetData.getNum());
			// The bought pet is appended at index pets of the list from getPetALL_OneIsChuZhan.
			assertEquals(lot, SavePetData.getPetALL_OneIsChuZhan()[pets].getPetId());
			assertEquals("购买成功", paiMai.msg.getMsgInfo());
			// price - 1 crystals is one short of the lot.
			NeedSaveData.setMoney(price - 1);
			// The first OK closes the success message, and the next two choose the lot and
			// confirm, which is refused.
			host.keys("OK", "OK", "OK");
			assertEquals(price - 1, NeedSaveData.getJinBi());
			assertEquals(pets + 1, SavePetData.getNum());
			assertTrue(paiMai.msg.getMsgInfo().contains("水晶不足"));
			// Accepting the recharge offer opens the shop.
			host.key("OK");
			assertEquals(MainCanvas.SCREEN_SHOP, host.screen());
		} finally {
			host.stop();
		}
	}

	@Test
	public void lotsStayThirtyMinutesThenRefreshPricedByQuality() throws Exception {
		Host host = new Host().start(null);
		try {
			host.toHub().keys("LEFT", "LEFT", "OK");
			PetData[] lots = host.canvas.gamePaiMai.petData.clone();
			host.keys("BACK", "OK");
			GamePaiMai paiMai = host.canvas.gamePaiMai;
			// Leaving and coming back before the period is over shows the same lots.
			assertArrayEquals(lots, paiMai.petData);
			// Moving PMTIME back 31 minutes makes the refresh due, and the 300 ms wait lets the
			// auction redraw its lots.
			MainCanvas.PMTIME -= 31 * 60 * 1000L; // 31 minutes pass
			host.waitMs(300);
			// Price ranges are indexed by quality 1 to 3; for example, a quality-2 lot must cost
			// 800 to 1199.
			int[][] prices = { {}, { 200, 499 }, { 800, 1199 }, { 1500, 1999 } };
			for (int i = 0; i < 3; i++) {
				assertNotSame(lots[i], paiMai.petData[i]);
				int[] range = prices[paiMai.petData[i].getQuality()];
				assertTrue(paiMai.money[i] >= range[0] && paiMai.money[i] <= range[1]);
			}
			// 31 minutes into the period, the next refresh falls at the 60-minute mark, so less
			// than 29 minutes remain and "28" is shown.
			assertEquals("28", paiMai.getRefFen()); // the next refresh stays on the 30-minute grid
		} finally {
			host.stop();
		}
	}
}
