/*
 * Round-trips the pet list through SaveData's save string. Three pets are added, saving writes the
 * string for slot 1, and makeAllInfo rebuilds the list from it. Each rebuilt pet must match its
 * original field for field, as toString shows. An empty list saves as an empty string and loads
 * back as no pets.
 */
package garlaro.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import garlaro.data.PetData;
import garlaro.data.SavePetData;

public class SaveDataPetsTest {

	@Test
	public void petsComeBackFromTheSaveString() {
		SavePetData.removeByAll();
		PetData a = new PetData(3, 3, 1);
		a.setPetId(314);
		a.shengChengGeTi();
		a.shengChengSkill();
		a.setUnlockSkill(2);
		SavePetData.addPetData(a);
		// Same petAllId as a: it gets a fresh one.
		SavePetData.addPetData(new PetData("0,215,2,12,2,5,6,7,8,5,9,-1,-1,40,90,1,12,1,0,2"));
		SavePetData.addPetData(new PetData(5, 1, 30));
		// The other two pets are read by the petAllIds addPetData gave them, 1 and 2.
		String[] before = { a.toString(), SavePetData.getOneByPetAllId(1).toString(),
				SavePetData.getOneByPetAllId(2).toString() };

		SaveData saveData = new SaveData(null);
		saveData.saving(1, 0, 0, 0);
		String saved = saveData.saveStr[1];
		assertFalse(saved.contains("*") || saved.contains("="));

		SavePetData.makeAllInfo(saved);
		assertEquals(3, SavePetData.getNum());
		for (int i = 0; i < 3; i++) {
			assertEquals(before[i], SavePetData.getOneByPetAllId(i).toString());
		}
		// The rebuilt pets are new objects, yet give the same derived max HP.
		assertNotSame(a, SavePetData.getOneByPetAllId(0));
		assertEquals(a.getMaxEndHP(), SavePetData.getOneByPetAllId(0).getMaxEndHP());

		SavePetData.removeByAll();
		saveData.saving(1, 0, 0, 0);
		assertEquals("", saveData.saveStr[1]);
		SavePetData.makeAllInfo(saveData.saveStr[1]);
		assertEquals(0, SavePetData.getNum());
	}
}
