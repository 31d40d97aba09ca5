/*
 * Tests the slot machine in the lottery hall, reached from the hub with Host key presses. A spin
 * with enough crystals costs 500 and raises exactly one prop count, by the amount of one of the
 * machine's ten slot prizes. With too few crystals the confirmation leads to the shop, and neither
 * crystals nor props change. Each test builds its own Host and stops it afterwards.
 */
package garlaro.gameUI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.main.GameTestRunner;
import garlaro.main.Host;
import garlaro.main.MainCanvas;

/** The lottery hall from the hub (RIGHT, RIGHT) and its slot machine (RIGHT in the hall). */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameChouTest {
	private Host host;
	private PetData pet;

	@Before
	public void toHub() throws Exception {
		host = new Host().start(null).toHub();
		pet = SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4]);
	}

	@After
	public void stop() throws Exception {
		host.stop();
	}

	/** The team pet at level 10 and the egg tutorial's end (its flag saved), with crystals. */
	private void openSlotMachine(int crystals) throws Exception {
		pet.setLevel(10);
		NeedSaveData.TECHE_GUANKA[2] = 1;
		NeedSaveData.setMoney(crystals);
		// RIGHT, RIGHT, OK enters the hall; RIGHT, OK opens the slot machine.
		host.keys("RIGHT", "RIGHT", "OK", "RIGHT", "OK");
		assertEquals(MainCanvas.GAMEUI_LAOHUJI, host.screen());
	}

	@Test
	public void aSpinCostsCrystalsAndGivesOneSlotsProp() throws Exception {
		// The prop counts are copied before the machine opens, so any difference comes from the
		// spin.
		int[] before = PropData.propsNum.clone();
		openSlotMachine(1200);
		host.keys("OK", "OK", "OK", "OK"); // the confirmation, yes, then keys while the wheel turns
		// The spin costs 1200 - 700 = 500 crystals, paid before the wheel stops.
		assertEquals(700, NeedSaveData.getJinBi());
		// Four seconds let the wheel stop and its prize be given.
		host.waitMs(4000);
		// One slot's prize: its prop, by its count.
		GameLao lao = host.canvas.gameLao;
		// Only one prop index may differ: a second change fails because changed is no longer -1.
		int changed = -1;
		for (int i = 0; i < before.length; i++)
			if (PropData.propsNum[i] != before[i]) {
				assertEquals(-1, changed);
				changed = i;
			}
		boolean slot = false;
		// The changed prop and its increase must match one of the ten itemIndex and itemNum pairs.
		for (int k = 0; k < 10; k++)
			slot |= lao.itemIndex[k] == changed && lao.itemNum[k] == PropData.propsNum[changed] - before[changed];
		assertTrue(slot);
		// OK closes the prize, and two BACKs return to the mode screen.
		host.keys("OK", "BACK", "BACK");
		assertEquals(MainCanvas.GAMEUI_MODE, host.screen());
	}

	@Test
	public void shortOfCrystalsTheSlotMachineOffersARecharge() throws Exception {
		int[] before = PropData.propsNum.clone();
		// 499 crystals is one short of the 500 a spin costs.
		openSlotMachine(499);
		host.keys("OK", "OK", "OK"); // the confirmation, yes, and yes to a recharge
		assertEquals(MainCanvas.SCREEN_SHOP, host.screen());
		assertEquals(499, NeedSaveData.getJinBi());
		// The refused spin leaves every prop count as it was.
		assertArrayEquals(before, PropData.propsNum);
	}
}
