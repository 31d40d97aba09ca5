/*
 * Checks that paid offers grant their goods only after the payment stub reports success;
 * HomeSDK.setPaid switches that result. Each test records the counts before pressing OK, then
 * compares them after a refused purchase and again after an accepted one. Every test reaches the
 * hub through Host.toHub. end() resets the stub and stops the host, so the next test starts
 * unpaid.
 */
package garlaro.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cmgame.homesdk.HomeSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.game.ImageFight;
import garlaro.gameFuBen.GuanKaGame;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PurchaseTest {
	/**
	 * The battle pack test replaces this host partway through, so end() stops whichever host is
	 * current.
	 */
	private Host host;

	@After
	public void end() throws Exception {
		HomeSDK.setPaid(false);
		host.stop();
	}

	@Test
	public void shopPackGrantedOnlyWhenPaid() throws Exception {
		host = new Host().start(null).toHub();
		// The key path from the hub to the pack's purchase prompt.
		host.keys("LEFT", "OK", "OK", "OK");
		int pets = SavePetData.getNum();
		// Cloned, because propsNum is changed in place.
		int[] props = PropData.propsNum.clone();
		int crystals = NeedSaveData.getJinBi();
		host.key("OK").waitMs(500);
		// A refused order shows the failure toast and changes none of the counts.
		assertEquals("订购失败", ShadowToast.getTextOfLatestToast());
		assertEquals(pets, SavePetData.getNum());
		assertArrayEquals(props, PropData.propsNum);
		assertEquals(crystals, NeedSaveData.getJinBi());
		HomeSDK.setPaid(true);
		host.key("OK").waitMs(500);
		assertEquals("订购成功", ShadowToast.getTextOfLatestToast());
		assertEquals(pets + 1, SavePetData.getNum());
		// The new pet is appended, so its index is the old count: with 1 pet before, it sits at
		// index 1.
		assertEquals(311, SavePetData.getPetALL_OneIsChuZhan()[pets].getPetId());
		// Only slots 2, 4, 5 and 6 grow, by 30, 20, 5 and 1. The value getJinBi returns is
		// unchanged.
		assertArrayEquals(new int[] {props[0], props[1], props[2] + 30, props[3], props[4] + 20, props[5] + 5, props[6] + 1},
				PropData.propsNum);
		assertEquals(crystals, NeedSaveData.getJinBi());
	}

	@Test
	public void battlePackGrantedOnlyWhenPaidAndSoldOnce() throws Exception {
		host = new Host().start(null).toHub();
		NeedSaveData.TECHE_GUANKA[0] = 1; // the map tutorial is done
		MainCanvas.guanKaNum = 9; // nine stages entered before: the tenth offers the pack
		host.key("OK").waitMs(1000).key("OK").waitMs(1000).key("OK").waitMs(1000); // the map, region one, its first point
		assertEquals(MainCanvas.SCREEN_GAME, host.screen());
		ImageFight fight = host.canvas.game.freestyle.imageFight;
		// isPay stays set while the pack is on offer, and a refused payment leaves it set.
		assertTrue(fight.isPay);
		int crystals = NeedSaveData.getJinBi();
		int balls = PropData.propsNum[2];
		host.key("OK").waitMs(500);
		assertEquals(crystals, NeedSaveData.getJinBi());
		assertEquals(balls, PropData.propsNum[2]);
		assertTrue(fight.isPay);
		HomeSDK.setPaid(true);
		host.key("OK").waitMs(500);
		assertEquals(crystals + 1000, NeedSaveData.getJinBi());
		assertEquals(balls + 30, PropData.propsNum[2]);
		// Cleared after the grant, so the pack is not offered again in this fight.
		assertFalse(fight.isPay);
		// Stopped by hand to act as a restart. The statics survive in this sandbox, which is why
		// newBag is reset next.
		host.stop();
		MainActivity.newBag = true; // a new process starts with the default
		host = new Host().start(null);
		// Starting again from the saved state must turn newBag off and marsBag on.
		assertFalse(MainActivity.newBag);
		assertTrue(MainActivity.marsBag);
	}

	@Test
	public void rechargeGrantsCrystalsAndRaisesTheVipLevel() throws Exception {
		host = new Host().start(null).toHub();
		// Starting from zero makes each recharge's effect exact.
		NeedSaveData.setMoney(0);
		NeedSaveData.TECHE_GUANKA[6] = 0; // nothing paid before
		host.keys("LEFT", "OK", "OK", "RIGHT", "OK", "OK", "OK"); // the shop refuses and opens recharge
		assertEquals(MainCanvas.SCREEN_SHOP, host.screen());
		HomeSDK.setPaid(true);
		// BACK closes the refusal and OK confirms the recharge, now paid. That adds 1000 to 0, and
		// TECHE_GUANKA[7] goes to 1.
		host.keys("BACK", "OK").waitMs(500);
		assertEquals(1000, NeedSaveData.getJinBi());
		assertEquals(1, NeedSaveData.TECHE_GUANKA[7]);
		// Three steps right pick another offer, and buying it moves TECHE_GUANKA[7] to 2.
		host.keys("RIGHT", "RIGHT", "RIGHT", "OK").waitMs(500);
		assertEquals(2, NeedSaveData.TECHE_GUANKA[7]);
		host.key("OK").waitMs(500).key("OK").waitMs(500);
		// Two more purchases bring the total to 25000, yet raise TECHE_GUANKA[7] by only one, to
		// 3.
		assertEquals(25000, NeedSaveData.getJinBi());
		assertEquals(3, NeedSaveData.TECHE_GUANKA[7]);
		// Set just below 100 so the next purchase lifts it to exactly 100 and TECHE_GUANKA[7] to
		// 4.
		NeedSaveData.TECHE_GUANKA[6] = 95;
		host.key("OK").waitMs(500);
		assertEquals(100, NeedSaveData.TECHE_GUANKA[6]);
		assertEquals(4, NeedSaveData.TECHE_GUANKA[7]);
	}

	@Test
	public void boxesCollectedOnlyWhenPaidLeavingOutThePickedOne() throws Exception {
		host = new Host().start(null).toHub();
		NeedSaveData.TECHE_GUANKA[0] = 1; // the map tutorial is done
		SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4]).setLevel(30); // a strong pet wins the first stage
		host.key("OK").waitMs(1000).key("OK").waitMs(1000).key("OK");
		GuanKaGame game = host.canvas.game;
		// At most 60 rounds: dialogs are closed with OK, and otherwise the fight runs in 500 ms
		// steps. If WIN never comes, the loop ends and the later asserts fail.
		for (int i = 0; i < 60 && game.state != GuanKaGame.WIN; i++)
			if (game.state == GuanKaGame.DIOLOG) host.key("OK"); else host.waitMs(500);
		host.keys("OK", "OK"); // the free pick of the first box, its message closed
		int[] props = PropData.propsNum.clone();
		int crystals = NeedSaveData.getJinBi();
		// Unpaid, taking the remaining boxes changes nothing.
		host.key("OK").waitMs(500);
		assertArrayEquals(props, PropData.propsNum);
		assertEquals(crystals, NeedSaveData.getJinBi());
		HomeSDK.setPaid(true);
		host.key("OK").waitMs(500);
		// The crystals each box value is worth. Values 0 to 2 are items instead, each adding one
		// to props[value + 2]. For example, a box of 4 adds 10 crystals, and a box of 1 adds one
		// prop in slot 3.
		int[] worth = { 0, 0, 0, 5, 10, 150, 200, 300, 1000, 2500 };
		// Boxes 1 to 4 are the paid ones; box 0 was the free pick and is left out.
		for (int i = 1; i < 5; i++) {
			if (game.box[i] < 3) props[game.box[i] + 2]++;
			crystals += worth[game.box[i]];
		}
		assertArrayEquals(props, PropData.propsNum);
		assertEquals(crystals, NeedSaveData.getJinBi());
	}
}
