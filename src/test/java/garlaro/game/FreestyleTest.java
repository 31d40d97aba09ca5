/*
 * Runs one stage battle twice. The first f.run() works out the whole fight as text, which finishes
 * on its own. Repeated run() calls then replay it as an image fight, which must end with exactly
 * the same HP on both sides.
 */
package garlaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import garlaro.main.GameTestRunner;
import org.robolectric.annotation.GraphicsMode;

import garlaro.data.PetData;
import garlaro.gameFuBen.GuanKaEnemy;
import garlaro.main.MainActivity;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreestyleTest {

	@Test
	public void stageFightIsWorkedOutThenReplayed() throws Exception {
		Robolectric.buildActivity(MainActivity.class).create();
		PetData fast = GuanKaEnemy.petData(30, 518);
		PetData slow = GuanKaEnemy.petData(30, 2);
		Freestyle f = new Freestyle(slow, fast, MainActivity.gsurface, 0, 1);
		f.run();
		// Polls every 5 ms, for about 5 seconds at most, until the text fight reports it is over.
		for (int i = 0; i < 1000 && !f.txtFight.isOver; i++) {
			Thread.sleep(5);
		}
		int my = f.petMy.getEndHP();
		int other = f.petOther.getEndHP();
		// Both sides end at 0 or above and at least one at exactly 0, so the fight reached a
		// result.
		assertTrue(my >= 0 && other >= 0 && (my == 0 || other == 0));
		// Far apart in speed, the faster pet (mine) strikes first. Round 1 is taken out here, so the
		// replay below starts at round 2.
		assertEquals(TxtFight.MY, f.petFightData.getNext().getNext().getMyPlayer());

		// At most 10000 ticks; imageFight may not exist yet in the first calls, hence the null
		// check.
		for (int i = 0; i < 10000 && (f.imageFight == null || !f.imageFight.isOver); i++) {
			f.run();
		}
		assertTrue(f.imageFight.isOver);
		assertEquals(my, f.imageFight.petMy.getEndHP());
		assertEquals(other, f.imageFight.petOther.getEndHP());
	}
}
