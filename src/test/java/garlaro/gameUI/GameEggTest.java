/*
 * Tests the egg machine directly on MainCanvas, without Host: the activity is created, process_set
 * switches to GAMEUI_ROLLEGG, and ok() sends a key-down and key-up of code 23. A paid roll costs
 * 300 crystals and adds a pet. Too few crystals leads to the shop. The tutorial roll, driven by a
 * Teach built here, is free.
 */
package garlaro.gameUI;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import garlaro.data.NeedSaveData;
import garlaro.data.SavePetData;
import garlaro.main.GameTestRunner;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameEggTest {
	private MainCanvas mc;

	@Before
	public void openEggMachine() {
		Robolectric.buildActivity(MainActivity.class).create();
		// After create() has run, MainActivity.gsurface holds the canvas that the tests drive.
		mc = MainActivity.gsurface;
		mc.process_set(MainCanvas.GAMEUI_ROLLEGG);
	}

	private void ok() {
		// Code 23 is Android's KEYCODE_DPAD_CENTER; the handlers are passed no KeyEvent.
		mc.onKeyDown(23, null);
		mc.onKeyUp(23, null);
	}

	@Test
	public void spinCostsCrystalsAndGivesAPet() {
		NeedSaveData.setMoney(1000);
		NeedSaveData.MOVE_CARD[5] = 0;
		int pets = SavePetData.getNum();
		ok();
		ok();
		// 1000 - 300 = 700, and one pet is added.
		assertEquals(700, NeedSaveData.getJinBi());
		assertEquals(pets + 1, SavePetData.getNum());
		// MOVE_CARD[5] goes from 0 to 1 after the roll.
		assertEquals(1, NeedSaveData.MOVE_CARD[5]);
	}

	@Test
	public void shortOfCrystalsAsksForARecharge() {
		NeedSaveData.setMoney(100);
		int pets = SavePetData.getNum();
		ok();
		ok();
		assertEquals(100, NeedSaveData.getJinBi());
		assertEquals(pets, SavePetData.getNum());
		// The third OK accepts the recharge offer and opens the shop.
		ok();
		assertEquals(MainCanvas.SCREEN_SHOP, mc.screen_index);
	}

	@Test
	public void tutorialSpinIsFreeAndOpensTheHall() {
		NeedSaveData.setMoney(0);
		NeedSaveData.TECHE_GUANKA[2] = 0;
		int pets = SavePetData.getNum();
		// The tutorial is set up directly, and isTeach sends the keys to it.
		mc.teach = new Teach(mc, 3);
		mc.isTeach = true;
		for (int i = 0; i < 9; i++) {
			ok();
		}
		assertEquals(1, NeedSaveData.TECHE_GUANKA[2]);
		assertEquals(pets + 1, SavePetData.getNum());
		// The tutorial roll adds a pet while the crystals stay at 0.
		assertEquals(0, NeedSaveData.getJinBi());
	}
}
