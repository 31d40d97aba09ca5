/*
 * Exercises the team slots in NeedSaveData.SHOP_NUM[4] to [6] together with SavePetData's pet
 * list. Both are static, so after every test the pets are cleared and the three slots set back to
 * -1.
 */
package garlaro.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;

public class SavePetDataTest {

	@After
	public void clear() {
		SavePetData.removeByAll();
		NeedSaveData.SHOP_NUM[4] = NeedSaveData.SHOP_NUM[5] = NeedSaveData.SHOP_NUM[6] = -1;
	}

	private static int[] ids(PetData[] pets) {
		int[] ids = new int[pets.length];
		for (int i = 0; i < pets.length; i++) {
			ids[i] = pets[i].getPetAllId();
		}
		return ids;
	}

	@Test
	public void teamSlotsCloseUpWhenATeamPetIsRemoved() {
		for (int i = 0; i < 4; i++) {
			SavePetData.addPetData(new PetData(i, 1, 1));
		}
		NeedSaveData.SHOP_NUM[4] = 2;
		NeedSaveData.SHOP_NUM[5] = 0;
		NeedSaveData.SHOP_NUM[6] = 3;
		// Team pets come first in slot order (2, 0, 3), then the remaining pet (1).
		assertArrayEquals(new int[] { 2, 0, 3, 1 }, ids(SavePetData.getPetALL_OneIsChuZhan()));

		// Pet 0 sat in the middle slot; removing it moves pet 3 up and leaves the last slot empty.
		SavePetData.removeByOnePet(SavePetData.getOneByPetAllId(0));
		assertArrayEquals(new int[] { 2, 3, -1 }, new int[] { NeedSaveData.SHOP_NUM[4],
				NeedSaveData.SHOP_NUM[5], NeedSaveData.SHOP_NUM[6] });
		assertArrayEquals(new int[] { 2, 3, 1 }, ids(SavePetData.getPetALL_OneIsChuZhan()));
		// Two team pets remain after the removal.
		assertEquals(2, NeedSaveData.choosePetNum());
		assertFalse(SavePetData.isRightPetId());
	}
}
