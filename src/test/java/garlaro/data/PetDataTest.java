package garlaro.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PetDataTest {

	// Earth slot 0 (base HP 50), level 20, quality 2, zooid 0, aptitude 60: Bag_BaoBao.getOld's example.
	private final PetData p = new PetData("0,0,0,20,2,0,0,0,0,1,-1,-1,-1,0,60,0,10,0,0,0");

	@Test
	public void statsFollowTheFormulaBagBaoBaoPreviews() {
		assertEquals(60, p.getMaxEndHP());
		p.setPinZhi(120);
		p.makeAll();
		assertEquals(70, p.getMaxEndHP());
	}

	@Test
	public void itemBonusDoesNotCompound() {
		p.setIsUseJiaoNang(1);
		p.AddShuXing(p);
		p.AddShuXing(p);
		assertEquals(72, p.getMaxEndHP());
		assertEquals(12, p.getCount());
		p.setIsUseJiaoNang(0);
		assertEquals(60, p.getMaxEndHP());
	}
}
