/*
 * Checks PetData stats on one fixed pet: maximum HP at two aptitudes, an item bonus that must not
 * stack when applied twice, and the second image paths of two water pets.
 */
package garlaro.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class) // Log, which the image getters call
public class PetDataTest {

	// Earth slot 0 (base HP 50), level 20, quality 2, zooid 0, aptitude 60: Bag_BaoBao.getOld's example.
	private final PetData p = new PetData("0,0,0,20,2,0,0,0,0,1,-1,-1,-1,0,60,0,10,0,0,0");

	@Test
	public void statsFollowTheFormulaBagBaoBaoPreviews() {
		assertEquals(60, p.getMaxEndHP());
		p.setPinZhi(120);
		// Stats are recomputed before reading, so the new aptitude of 120 shows as 70.
		p.makeAll();
		assertEquals(70, p.getMaxEndHP());
	}

	@Test
	public void itemBonusDoesNotCompound() {
		p.setIsUseJiaoNang(1);
		// The bonus takes 60 to 72, a fifth more; the second call keeps 72 rather than compounding
		// to 86.
		p.AddShuXing(p);
		p.AddShuXing(p);
		assertEquals(72, p.getMaxEndHP());
		assertEquals(12, p.getCount());
		// Switching the item off gives back the base 60, so the bonus never enters the stored
		// value.
		p.setIsUseJiaoNang(0);
		assertEquals(60, p.getMaxEndHP());
	}

	@Test
	public void eachWaterSlotHasItsOwnSecondImage() {
		// Water slot 17 (id 217) is the eighteenth pet; slot 12 (id 212) has gs13_2.
		assertEquals("/pet/_TRAN_gs18_2.role", PetDataBase.getPetChName_2(217));
		assertEquals("/pet/_TRAN_gs13_2.role", PetDataBase.getPetChName_2(212));
	}
}
