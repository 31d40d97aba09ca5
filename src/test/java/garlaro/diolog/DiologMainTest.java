/*
 * Reads dialogue scripts from the app's assets; the activity goes into MainActivity.gactiviy first
 * because ResManager opens assets through it. s1 must yield eight lines in order, and each other
 * script must yield at least one.
 */
package garlaro.diolog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import garlaro.data.DiologData;
import garlaro.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DiologMainTest {

	@Test
	public void scriptsReadBackInOrderWithTheirIds() {
		MainActivity.gactiviy = Robolectric.buildActivity(MainActivity.class).get();
		DiologMain s1 = new DiologMain("/diolog/s1.xml");
		DiologInfo first = s1.getNextInfo();
		// The first line has image -1, position 0 and text starting with 你好.
		assertEquals(-1, first.getImageName());
		assertEquals(0, first.getWeiZhi());
		assertTrue(first.getDiolog().startsWith("你好"));
		int[] ids = new int[7];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = s1.getNextInfo().id;
		}
		// The seven lines after the first carry ids 2 to 8 in order, and no line follows them.
		assertArrayEquals(new int[] { 2, 3, 4, 5, 6, 7, 8 }, ids);
		assertEquals(false, s1.hasNext());
		// Every script must give a line: an empty one ends the dialog before its callers read one.
		for (String s : new String[] { "/diolog/s4.xml", DiologData.getEnd_Yes_String(1, 1), DiologData.getEnd_Yes_String(7, 30) }) {
			assertTrue(s, new DiologMain(s).hasNext());
		}
	}
}
