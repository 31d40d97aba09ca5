/*
 * Plain JUnit checks of pet rules, run outside the sandbox. They cover the element counter
 * doubling damage, how long sleep lasts, how experience raises levels up to 90, and how catch odds
 * fall with rank. Pets are built straight from PetData, with null and zeros for the other
 * constructor arguments.
 */
package garlaro.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;

public class PetTest {

	@Test
	public void counterElementHitsHarder() {
		Pet rock = new Pet(new PetData(0, 1, 30), null, 0, 0);
		PetData water = new PetData(2, 1, 30);
		Pet target = new Pet(water, null, 1, 0);
		// The damage of this hit is compared with the same hit after the target's element changes,
		// and the ratio must be exactly 2.
		int counter = rock.getHurt(2, target);
		// Same pet and stats, only its element is now fire, which rock does not counter.
		water.setSeriesNum(1);
		assertEquals(counter, rock.getHurt(2, target) * 2);
	}

	@Test
	public void sleepEndsAfterItsRounds() {
		Pet p = new Pet(new PetData(4, 1, 10), null, 0, 0);
		// Sleep stops the pet from acting when a fight starts. It is still set after the first
		// round end and gone after the third.
		p.addBuff(Pet.SHUI_MIAN);
		p.startFight();
		assertTrue(p.cantAct);
		p.roundEndBuff();
		assertEquals(Pet.SHUI_MIAN, p.buff);
		p.roundEndBuff();
		p.roundEndBuff();
		assertEquals(0, p.buff);
		p.startFight();
		assertFalse(p.cantAct);
	}

	@Test
	public void experienceRaisesALevelButNotPast90() {
		PetData d = new PetData(0, 1, 1);
		// Returns 50 here. The pet reaches level 2 keeping 50 minus the first entry of levelExp,
		// and levelTrue and levelNew record the rise at the index given by the last argument.
		assertEquals(50, new Pet().setLevelAdd(d, 1, 0));
		assertEquals(2, d.getLevel());
		assertEquals(50 - PetExp.levelExp()[0], d.getExperience());
		assertTrue(PetFather.levelTrue[0]);
		assertEquals(2, PetFather.levelNew[0]);

		d.setLevel(90);
		// At level 90 the call returns -1 and the level stays 90.
		assertEquals(-1, new Pet().setLevelAdd(d, 90, 1));
		assertEquals(90, d.getLevel());
		assertFalse(PetFather.levelTrue[1]);
	}

	@Test
	public void higherRankIsHarderToCatch() {
		PetData d = new PetData(0, 1, 1);
		// catchPetLv falls as the rank from getJieDuan rises: rank 18 gives less than rank 5,
		// which gives less than rank 0.
		assertTrue(PetAttack.catchPetLv(d, PetDataBase.getJieDuan(18)) < PetAttack.catchPetLv(d, PetDataBase.getJieDuan(5)));
		assertTrue(PetAttack.catchPetLv(d, PetDataBase.getJieDuan(5)) < PetAttack.catchPetLv(d, PetDataBase.getJieDuan(0)));
	}
}
