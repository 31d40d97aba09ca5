/*
 * Drives the game from launch through the start screens with key presses and taps. After each step
 * it reads screen_index and the game's statics to check where that step landed. menu() starts a
 * host and waits out the logo; the other tests start from the hub through Host.toHub. Many tests
 * rely on the exact key order each screen expects. stop() shuts the host down after each test
 * unless the host was never created.
 */
package garlaro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;

import garlaro.data.NeedSaveData;
import garlaro.data.SavePetData;
import garlaro.gameUI.GameMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

/** The start of issue 8: logo, menu, help, save slots, the opening and the hub, played with keys. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartTest {
	private Host host;

	@After
	public void stop() throws Exception {
		// Null when the test failed before it created a host.
		if (host != null) host.stop();
	}

	private Host menu() throws Exception {
		host = new Host().start(null);
		// The logo shows first and gives way to the menu within 4.5 s.
		assertEquals(MainCanvas.SCREEN_LOGIN, host.screen());
		host.waitMs(4500);
		assertEquals(MainCanvas.SCREEN_MENU, host.screen());
		return host;
	}

	@Test
	public void menuAsksBeforeQuitting() throws Exception {
		menu().keys("LEFT", "OK"); // left from start wraps round to quit
		// Choosing quit only opens a question box at first.
		assertTrue(host.canvas.mainMenu.msg.isShow());
		host.keys("BACK");
		assertFalse(host.canvas.mainMenu.msg.isShow());
		host.keys("BACK", "OK"); // Back asks as well; OK confirms
		// Confirming sets the quit flag, kills the process and finishes the activity.
		// ShadowProcess only records the kill, so the JVM keeps running.
		assertTrue(MainActivity.gameQuick);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void helpFromMenuAndBack() throws Exception {
		menu().keys("RIGHT", "RIGHT", "RIGHT", "RIGHT", "OK"); // help, quit, start, help
		assertEquals(MainCanvas.SCREEN_HELP, host.screen());
		host.keys("BACK");
		assertEquals(MainCanvas.SCREEN_MENU, host.screen());
		// The screen's keyDown also takes touch events; (640, 630) is a point on the 1280x720
		// frame.
		host.canvas.mainMenu.keyDown(tap(640, 630)); // the button, showing help, tapped
		assertEquals(MainCanvas.SCREEN_HELP, host.screen());
	}

	private static MotionEvent tap(float x, float y) {
		// Built as a release at (x, y), with zero times and no meta state.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
	}

	@Test
	public void newSlotTakesChosenCharacter() throws Exception {
		menu().keys("OK", "OK").waitMs(2000);
		host.canvas.voluation.keyDown(tap(1060, 190)); // the top of the third portrait
		// The tap selects the third portrait, index 2.
		assertEquals(2, host.canvas.voluation.index);
		host.keys("LEFT", "OK");
		// After the LEFT press and OK, slot 0 holds that name, SHOP_NUM[9] holds 1, and the
		// opening has begun.
		assertEquals("沃沃", MainCanvas.gameName[0]);
		assertEquals(1, NeedSaveData.SHOP_NUM[9]);
		assertTrue(host.canvas.isGameStart);
		host.waitMs(500);
		// Within 500 ms the new slot is written to the MSSJ preferences under the key MSSJ.
		assertTrue(host.activity.getSharedPreferences("MSSJ", 0).getString("MSSJ", "").contains("沃沃"));
	}

	@Test
	public void openingChoosesFirstPetAndShowsHub() throws Exception {
		menu();
		// At most 60 OK presses, stopping once the hub appears.
		for (int i = 0; i < 60 && host.screen() != MainCanvas.GAMEUI_MODE; i++) host.key("OK");
		assertEquals(MainCanvas.GAMEUI_MODE, host.screen());
		assertTrue(host.canvas.isGameStart);
		// The opening leaves exactly one pet.
		assertEquals(1, SavePetData.getNum());
		host.key("OK"); // the opening goes on to its first stage
		assertEquals(MainCanvas.GAMEUI_GUANKA, host.screen());
	}

	@Test
	public void savedSlotLoadsAndDeletes() throws Exception {
		host = new Host().start(null).toHub();
		host.keys("BACK", "OK", "OK"); // hub asks, menu, slots
		// Emptying the pets in memory shows that loading slot 0 brings its one pet back from the
		// save.
		SavePetData.removeByAll();
		host.key("OK").waitMs(1000);
		assertEquals(MainCanvas.GAMEUI_MODE, host.screen());
		assertEquals(1, SavePetData.getNum());
		host.keys("BACK", "OK", "OK", "RIGHT", "OK"); // slot 0's delete button asks
		// Before confirming, slot 0 still has a name; after OK it shows the empty-slot text.
		assertFalse("无存档".equals(MainCanvas.gameName[0]));
		host.key("OK");
		assertEquals("无存档", MainCanvas.gameName[0]);
	}

	@Test
	public void loadingASlotAgainKeepsOneStaminaTimer() throws Exception {
		host = new Host().start(null).toHub();
		host.keys("BACK", "OK", "OK", "OK").waitMs(1000); // hub asks, menu, slots, slot 0 loads
		// Counts the threads named Timer-, the default name a java.util.Timer gives its thread. A
		// second load must not add another.
		int timers = timerThreads();
		host.keys("BACK", "OK", "OK", "OK").waitMs(1000); // and once more
		assertEquals(MainCanvas.GAMEUI_MODE, host.screen());
		assertEquals(timers, timerThreads());
	}

	private static int timerThreads() {
		int n = 0;
		// getAllStackTraces lists the live threads.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Timer-")) n++;
		return n;
	}

	@Test
	public void hubOpensItemsAndSaysWhyLocked() throws Exception {
		host = new Host().start(null).toHub();
		host.keys("RIGHT", "RIGHT", "OK"); // the lottery hall, locked below level 10
		assertEquals(MainCanvas.GAMEUI_MODE, host.screen());
		// A locked item keeps the hub open and shows a message naming the level it needs.
		assertTrue(host.canvas.gameMode.msg.getMsgInfo().contains("10级"));
		host.keys("OK", "RIGHT", "OK");
		assertEquals(MainCanvas.GAMEUI_RENWUPAI, host.screen());
		host.keys("BACK", "RIGHT", "OK"); // the arena, locked below level 20
		assertTrue(host.canvas.gameMode.msg.getMsgInfo().contains("20级"));
		host.keys("OK", "RIGHT", "OK");
		assertEquals(MainCanvas.GAMEUI_PAIMAI, host.screen());
		host.keys("BACK", "RIGHT", "OK");
		assertEquals(MainCanvas.GAMEUI_SHOP, host.screen());
		// BACK returns to the hub, which is then tapped directly through its own keyDown.
		GameMode hub = host.keys("BACK").canvas.gameMode;
		hub.keyDown(tap(1000, 250)); // the task board
		assertEquals(MainCanvas.GAMEUI_RENWUPAI, host.screen());
		assertFalse(hub.msg.isShow()); // and not the locked lottery hall beside it
	}

	@Test
	public void staminaRefillsOnePointPerFiveMinutes() throws Exception {
		host = new Host().start(null).toHub();
		// wall-clock time, so a time saved before the device rebooted still counts
		long elevenMinutesAgo = System.currentTimeMillis() - 11 * 60 * 1000;
		// The time is set both in the saved preferences and in MOVETIME, so whichever one the
		// refill reads holds eleven minutes ago.
		host.activity.getSharedPreferences("MSSJ_TIME", 0).edit().putLong("TIME", elevenMinutesAgo).commit();
		MainCanvas.MOVETIME = elevenMinutesAgo;
		NeedSaveData.MOVE_CARD[0] = 20;
		host.waitMs(500);
		// 11 minutes at one point per 5 minutes gives 2 whole points, so 20 + 2 = 22.
		assertEquals(22, NeedSaveData.getMove());
		assertEquals("03", MainCanvas.FEN); // a minute into the next point: 3:5x to go
		elevenMinutesAgo = System.currentTimeMillis() - 11 * 60 * 1000;
		host.activity.getSharedPreferences("MSSJ_TIME", 0).edit().putLong("TIME", elevenMinutesAgo).commit();
		MainCanvas.MOVETIME = elevenMinutesAgo;
		// 29 plus two would be 31, but stamina stops at 30, and FEN then shows the full 05.
		NeedSaveData.MOVE_CARD[0] = 29;
		host.waitMs(500);
		assertEquals(30, NeedSaveData.getMove()); // capped
		assertEquals("05", MainCanvas.FEN);
	}

	@Test
	public void restartWithSamePrefsRestoresTheSave() throws Exception {
		// A real temporary folder carries the preferences from one host to the next.
		File prefs = Files.createTempDirectory("mssj").toFile();
		host = new Host().start(prefs).toHub();
		int petId = SavePetData.getPetALL_OneIsChuZhan()[0].getPetId();
		String name = MainCanvas.gameName[0];
		MainCanvas.isHaveMusic = 1; // music off, saved as the hub's (touch-only) music switch saves it
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
		host.waitMs(300).stop();
		// a new process starts with none of this in memory
		SavePetData.removeByAll();
		NeedSaveData.SHOP_NUM[7] = 0;
		MainCanvas.gameName[0] = "无存档";
		MainCanvas.isHaveMusic = 0;
		host = new Host().start(prefs);
		// Past the logo, OK opens the slot list, and slot 0 there must show the saved name.
		host.waitMs(4500).keys("OK");
		assertEquals(name, MainCanvas.gameName[0]);
		// The music-off setting came back from the saved preferences.
		assertEquals(1, MainCanvas.isHaveMusic);
		MainCanvas.isHaveMusic = 0;
		host.key("OK").waitMs(1000);
		assertEquals(MainCanvas.GAMEUI_MODE, host.screen());
		assertEquals(petId, SavePetData.getPetALL_OneIsChuZhan()[0].getPetId());
		// The loaded save records the opening as passed.
		assertTrue(NeedSaveData.isPassKaiPian());
	}

	@Test
	public void questionsCanBeDeclinedAndBackLeadsBack() throws Exception {
		menu().keys("BACK", "RIGHT", "OK"); // quit? no
		assertFalse(MainActivity.gameQuick);
		assertFalse(host.canvas.mainMenu.msg.isShow());
		host.keys("OK", "RIGHT", "OK"); // an empty slot's delete button
		// Deleting an empty slot only shows the message that this slot has no save.
		assertEquals("该档无存档", host.canvas.voluation.msg.getMsgInfo());
		host.keys("OK", "LEFT", "OK").waitMs(1000).keys("BACK"); // the character pick backs out to the slots
		assertEquals(MainCanvas.SCREEN_VOLUETION, host.screen());
		// Backing out of the character pick leaves isGameStart false, so no opening starts.
		assertFalse(host.canvas.isGameStart);
		host.keys("BACK");
		assertEquals(MainCanvas.SCREEN_MENU, host.screen());
	}
}
