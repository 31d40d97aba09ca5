/*
 * Arena tests start from the hub. openArena prepares the team pet and the tutorial flag and opens
 * the arena list, and fight() starts a bout and presses through it. The tests check the crystals,
 * stamina and fight count that a win or a refill changes, through keys and through taps sent
 * straight to keyDown. saved() reads back the SharedPreferences save string, so the tests check
 * what was written and not only the in-memory statics. Host is built before every test and stopped
 * after it.
 */
package garlaro.gameJJC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.main.GameTestRunner;
import garlaro.main.Host;
import garlaro.main.MainCanvas;

/** The arena, from the hub (cursor on it after DOWN). */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class JJCChooseTest {
	private Host host;
	private PetData pet;

	@Before
	public void toHub() throws Exception {
		host = new Host().start(null).toHub();
		pet = SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4]);
	}

	@After
	public void stop() throws Exception {
		host.stop();
	}

	/** The team pet as levelling and the aptitude re-roll leave it, and the arena tutorial's end (its flag saved). */
	private void openArena() throws Exception {
		pet.setLevel(20);
		pet.setQuality(3);
		pet.setPinZhi(255);
		pet.makeAll();
		// The arena tutorial is marked finished so its steps do not take the keys.
		NeedSaveData.TECHE_GUANKA[3] = 1;
		// DOWN then OK opens the arena from the hub.
		host.keys("DOWN", "OK");
		// The arena has made its opponents for level 20 as it opened. At level 90 the pet is faster than any of them and
		// knocks each out with its first blow, whatever skill it rolls, so the fights the tests assert are always won.
		pet.setLevel(90);
		pet.makeAll();
	}

	private JJCGame fight() throws Exception {
		host.key("OK");
		JJCGame game = host.canvas.jjcGame;
		// At most 80 rounds: in FIGHT the test presses OK to pick the quick fight, and otherwise
		// it waits 250 ms. The loop ends on WIN or LOSE, and the game is returned either way so
		// callers can assert the result.
		for (int i = 0; i < 80 && game.state != JJCGame.WIN && game.state != JJCGame.LOSE; i++) {
			if (game.state == JJCGame.FIGHT) host.key("OK"); // quick fight
			else host.waitMs(250);
		}
		return game;
	}

	@Test
	public void aWinPaysMarksTheOpponentsUntilTheRefresh() throws Exception {
		openArena();
		assertEquals(MainCanvas.GAMEUI_PVP, host.screen());
		PetData[] all = host.canvas.gamePvp.petDataAll;
		// The easy row's cells are 24, 27, 30 and 33, so only cell 24 is left unbeaten, and the
		// one fight below completes the row.
		for (int i = 27; i < 36; i += 3) all[i].setJjcLose(1); // three easy opponents (cells show every third) already beaten this period
		int money = NeedSaveData.getJinBi(), move = NeedSaveData.getMove(), pk = NeedSaveData.getPkNum();
		host.keys("DOWN", "DOWN"); // the easy row
		// The cursor lands on cell 24, which is then fought and beaten.
		assertEquals(JJCGame.WIN, fight().state);
		host.key("OK");
		assertEquals(MainCanvas.GAMEUI_PVP, host.screen());
		// A win pays 1 crystal, costs 1 stamina point and adds 1 to the fight count.
		assertEquals(money + 1, NeedSaveData.getJinBi());
		assertEquals(move - 1, NeedSaveData.getMove());
		assertEquals(pk + 1, NeedSaveData.getPkNum());
		// The whole easy row is beaten: its reward, once.
		assertTrue(host.canvas.gamePvp.msg.getMsgInfo().startsWith("由于您成功挑战了所有容易宝宝"));
		assertEquals(1, PropData.propsNum[PropData.ITEM_SHUMABAOXIAO]);
		// Choosing the beaten cell again is refused, and the player stays on the arena screen.
		host.keys("OK", "DOWN", "DOWN", "OK");
		assertEquals("该宝宝已挑战胜利", host.canvas.gamePvp.msg.getMsgInfo());
		assertEquals(MainCanvas.GAMEUI_PVP, host.screen());
		host.key("OK");
		// Moving JJCTIME back by 30 minutes makes the refresh due; the 300 ms wait lets the arena
		// see it and clear the marks, as cell 24 shows.
		MainCanvas.JJCTIME -= 30 * 60 * 1000; // the refresh time has run out
		host.waitMs(300);
		assertEquals(0, host.canvas.gamePvp.petDataAll[24].getJjcLose());
		// With its mark cleared, cell 24 can be fought again, and OK opens the fight screen.
		host.key("OK");
		assertEquals(MainCanvas.SCREEN_JJCGAME, host.screen());
	}

	/** A tap on the message's or the screen's confirm, as the touch path takes it. */
	private static MotionEvent tap(int x, int y) {
		// An ACTION_UP at (x, y), with time 0 and no meta state.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
	}

	/** The saved slot in play (the first), as its money (1==) and stamina (3==) read. */
	private String saved() {
		String s = host.activity.getSharedPreferences("MSSJ", 0).getString("MSSJ", "");
		// The first slot lies between the "2**" and "3**" markers. substring throws if either
		// marker is missing.
		return s.substring(s.indexOf("2**"), s.indexOf("3**"));
	}

	@Test
	public void byTouchARefillIsPaidAndSavedAWinPaysAndAFightIsLeft() throws Exception {
		openArena();
		NeedSaveData.MOVE_CARD[0] = 0;
		// The zeroed stamina and the 400 crystals are written to the save before the refill, so
		// the checks on saved() afterwards show the refill's own write.
		NeedSaveData.setMoney(400);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		MainCanvas.saveData.start();
		host.keys("DOWN", "DOWN", "OK");
		// Event 10 is the refill offer made with enough crystals; with 399 crystals the last test
		// gets event 30, which leads to the shop.
		assertEquals(10, host.canvas.gamePvp.msg.getMsgEvent());
		assertTrue(saved().contains("3==0,"));
		host.canvas.gamePvp.keyDown(tap(300, 520)); // the refill's confirm
		host.waitMs(500);
		// The refill gives 30 stamina for 400 crystals, 400 - 400 = 0, and both values reach the
		// save.
		assertEquals(30, NeedSaveData.getMove());
		assertEquals(0, NeedSaveData.getJinBi());
		assertTrue(saved().contains("1==0,") && saved().contains("3==30,"));
		assertEquals(JJCGame.WIN, fight().state);
		// A tap in the middle of the win screen leaves it, as OK does.
		host.canvas.jjcGame.keyDown(tap(640, 360));
		host.waitMs(500);
		assertEquals(MainCanvas.GAMEUI_PVP, host.screen());
		// The win's 1 crystal, added to 0, is both in memory and in the save.
		assertEquals(1, NeedSaveData.getJinBi());
		assertTrue(saved().contains("1==1,"));
		MainCanvas.guanKaNumDa = 0; // a loaded save, with no stage entered since the start
		host.key("OK");
		JJCGame game = host.canvas.jjcGame;
		// Waits up to 40 times 250 ms (10 s) for the fight and its imageFight to exist, so BACK
		// has a screen to act on.
		for (int i = 0; i < 40 && (game.freestyle == null || game.freestyle.imageFight == null); i++) host.waitMs(250);
		host.key("BACK");
		// BACK shows the quit confirmation and does not leave the fight at once.
		assertTrue(game.freestyle.imageFight.msg.isShow());
		game.keyDown(tap(300, 520)); // the quit's confirm
		assertEquals(MainCanvas.GAMEUI_PVP, host.screen()); // back to the arena, as the key path goes
	}

	@Test
	public void withoutStaminaARefillOrARechargeAndAShengShouDanIsUsedUp() throws Exception {
		openArena();
		NeedSaveData.MOVE_CARD[0] = 0;
		NeedSaveData.setMoney(400);
		host.keys("DOWN", "DOWN", "OK");
		assertEquals(10, host.canvas.gamePvp.msg.getMsgEvent());
		// OK accepts the refill, which sets stamina to 30 and spends all 400 crystals.
		host.key("OK");
		assertEquals(30, NeedSaveData.getMove());
		assertEquals(0, NeedSaveData.getJinBi()); // the refill costs its 400 crystals
		assertEquals(MainCanvas.GAMEUI_PVP, host.screen());
		// One ITEM_JIAONANG is stocked, and it is used up by the next fight's OK.
		PropData.propsNum[PropData.ITEM_JIAONANG] = 1;
		int hp = pet.getMaxEndHP();
		host.key("OK");
		assertEquals(0, PropData.propsNum[PropData.ITEM_JIAONANG]);
		// The gain is worked in integers: a maximum HP of 250 becomes 250 * 12 / 10 = 300.
		assertEquals(hp * 12 / 10, pet.getMaxEndHP()); // +20% for this fight
		fight();
		// The OK closes the win screen and returns to the arena.
		host.key("OK");
		NeedSaveData.MOVE_CARD[0] = 0;
		// 399 crystals is one short of the 400 a refill costs, and RIGHT picks the next cell.
		NeedSaveData.setMoney(399);
		host.keys("RIGHT", "OK");
		assertEquals(30, host.canvas.gamePvp.msg.getMsgEvent());
		host.key("OK");
		// Accepting the recharge offer opens the shop, and stamina stays at 0.
		assertEquals(MainCanvas.SCREEN_SHOP, host.screen());
		assertEquals(0, NeedSaveData.getMove());
	}
}
