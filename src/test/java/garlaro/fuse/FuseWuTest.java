package garlaro.fuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FuseWuTest {

	@Test
	public void twoPetsBecomeOneThatKeepsTheTeamPlaceAndCountsForTheTask() {
		Robolectric.buildActivity(MainActivity.class).create();
		MainCanvas mc = MainActivity.gsurface;
		SavePetData.removeByAll();
		PetData a = new PetData(0, 1, 10);
		a.setPetId(5);
		PetData b = new PetData(1, 2, 20);
		b.setPetId(103);
		SavePetData.addPetData(a);
		SavePetData.addPetData(b);
		NeedSaveData.SHOP_NUM[4] = a.getPetAllId();
		int fused = NeedSaveData.getFuseNum();
		mc.tap_x = 1;
		mc.process_set(MainCanvas.GAMEUI_BAG);
		// into the page, slot 0 from the picker, slot 1 from the picker, fuse and confirm
		for (int k : new int[] { 20, 23, 23, 22, 22, 23, 23, 20, 23, 23 }) {
			mc.onKeyDown(k, null);
			mc.onKeyUp(k, null);
		}
		assertEquals(1, SavePetData.getNum());
		PetData made = SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4]);
		assertNotNull(made);
		assertTrue(made != a && made != b);
		assertEquals(fused + 1, NeedSaveData.getFuseNum());
	}
}
