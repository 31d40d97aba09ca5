/*
 * Plays each tutorial from its trigger to its end with keys, starting from the hub of a new save.
 * Before the Host starts, the setup clears the stored pets, the tutorial flags and SHOP_NUM[7].
 * press() waits 200 ms after every key so that the screen it opens has time to load.
 * assertTeaching checks the tutorial's state along the way. assertDone then reads the stored save
 * string to confirm both that the tutorial ended and which of the five flags were written.
 */
package garlaro.gameUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.SavePetData;
import garlaro.main.GameTestRunner;
import garlaro.main.Host;
import garlaro.main.MainCanvas;

/** The tutorials, each from its trigger to its end, played with keys from the hub of a new save. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TeachTest {
	private Host host;

	@Before
	public void hub() throws Exception {
		// A new process: no pets, flags or opening left from another test.
		SavePetData.removeByAll();
		Arrays.fill(NeedSaveData.TECHE_GUANKA, 0);
		NeedSaveData.SHOP_NUM[7] = 0;
		host = new Host().start(null).toHub();
	}

	@After
	public void stop() throws Exception {
		host.stop();
	}

	/** Keys with time for the screen each one opens to load. */
	private void press(String... keys) throws InterruptedException {
		for (String k : keys) host.key(k).waitMs(200);
	}

	private void ok(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) press("OK");
	}

	private void assertTeaching(int state) {
		// A tutorial must be active, and its Teach must be at the given state.
		assertTrue(host.canvas.isTeach);
		assertEquals(state, host.canvas.teach.state);
	}

	/** The tutorial is over and its flags are in the saved slot. */
	private void assertDone(String flags) {
		assertFalse(host.canvas.isTeach);
		String save = host.activity.getSharedPreferences("MSSJ", 0).getString("MSSJ", "");
		// The save must read "4==", then the five flags, then ",0,0,0" and the "5==" marker
		// directly after; for the map tutorial that is "4==1,0,0,0,0,0,0,0" followed by "5==".
		assertTrue(save, save.contains("4==" + flags + ",0,0,0" + "5=="));
	}

	@Test
	public void firstMapVisitTeachesStamina() throws Exception {
		press("OK");
		// OK opens the map, which takes 1.5 s to load before the stamina tutorial shows.
		host.waitMs(1500);
		assertEquals(MainCanvas.GAMEUI_GUANKA, host.screen());
		assertTeaching(Teach.MOVE);
		// Four OKs end the tutorial, and only the first flag is set.
		ok(4);
		assertDone("1,0,0,0,0");
	}

	@Test
	public void petCentreTeachesDetailsThenFusionAtThreePets() throws Exception {
		// RIGHT, OK opens the pet centre, where the LOOK tutorial starts.
		press("RIGHT", "OK");
		assertTeaching(Teach.LOOK);
		ok(5);
		// Five OKs reach the aptitude re-roll, which succeeds.
		assertTrue(host.canvas.gameBag.baoBao.addSucess);
		int rolled = host.canvas.gameBag.baoBao.add; // 0 to 60: this path, unlike the bag's own, may roll 0
		ok(1);
		// The details tutorial sets only the fifth flag.
		assertDone("0,0,0,0,1");
		ok(1); // the re-roll it left open is taken
		// The team pet's pinZhi is now the rolled value.
		assertEquals(rolled, SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4]).getPinZhi());
		assertFalse(host.canvas.gameBag.baoBao.addSucess);
		// Two more pets, as caught after stages: back at the hub the fusion tutorial starts.
		SavePetData.addPetData(new PetData(1, 1, 1));
		SavePetData.addPetData(new PetData(2, 1, 1));
		// Three BACKs return to the hub, which starts the fusion tutorial now that there are three
		// pets.
		press("BACK", "BACK", "BACK");
		assertTeaching(Teach.RONGHEWU);
		ok(3);
		// Three OKs lead into the bag with tap_X at 1.
		assertEquals(MainCanvas.GAMEUI_BAG, host.screen());
		assertEquals(1, host.canvas.gameBag.tap_X);
		ok(5);
		// The fusion tutorial adds the second flag, and the fifth is kept.
		assertDone("0,1,0,0,1");
	}

	@Test
	public void levelTwentyLeadsThroughEggMachineThenArena() throws Exception {
		// The team pet has reached level 20, as after stages won; the hub is entered again through the shop.
		SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4]).setLevel(20);
		// Leaving the shop for the hub starts the egg tutorial now that the pet is at level 20.
		press("LEFT", "OK", "BACK");
		assertTeaching(Teach.EGG);
		// Four OKs reach the lottery hall and four more reach the egg machine.
		ok(4);
		assertEquals(MainCanvas.GAMEUI_CHOU, host.screen());
		ok(4);
		assertEquals(MainCanvas.GAMEUI_ROLLEGG, host.screen());
		// Two seconds let the roll finish, and one OK ends the egg tutorial with only its third
		// flag set.
		host.waitMs(2000);
		ok(1);
		assertDone("0,0,1,0,0");
		// The egg machine's message is not left showing after the tutorial ends.
		assertFalse(host.canvas.gameEgg.msg.isShow());
		// Two BACKs return to the hub, where the arena tutorial starts.
		press("BACK", "BACK");
		assertTeaching(Teach.JJC);
		ok(4);
		// Four OKs open the arena, and four more reach the tutorial's last line.
		assertEquals(MainCanvas.GAMEUI_PVP, host.screen());
		ok(4);
		assertTeaching(Teach.JJC); // its last line shows before the end
		ok(1);
		// The arena tutorial adds the fourth flag, and the third is kept.
		assertDone("0,0,1,1,0");
	}
}
