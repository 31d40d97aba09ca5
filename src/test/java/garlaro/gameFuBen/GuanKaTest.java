/*
 * End-to-end tests start the game through Host, reach the hub, and drive the stage map, a stage's
 * fight and its catch with keys and taps. They then assert on the static save state in
 * NeedSaveData, PropData and SavePetData. Every test shares the setup's hub, the team pet looked
 * up there and a zeroed prop table, and Host is stopped after each one. enter() and waitFor() hide
 * the timing: the map needs 2.5 s to load and fights run on their own, so conditions are polled
 * for up to about 30 s.
 */
package garlaro.gameFuBen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.game.Freestyle;
import garlaro.main.GameTestRunner;
import garlaro.main.Host;
import garlaro.main.MainCanvas;

/** The stage map, a stage and the catch, from the hub (its cursor starts on the stage map). */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GuanKaTest {
	private Host host;
	private PetData pet;

	@Before
	public void toHub() throws Exception {
		host = new Host().start(null).toHub();
		NeedSaveData.TECHE_GUANKA[0] = 1; // the map tutorial's end
		// The team pet is looked up by the pet id held in SHOP_NUM[4].
		pet = SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4]);
		// All prop counts start at zero, so a test stocks only the props it uses.
		java.util.Arrays.fill(PropData.propsNum, 0);
	}

	@After
	public void stop() throws Exception {
		host.stop();
	}

	private void waitFor(BooleanSupplier c) throws Exception {
		// Polls every 100 ms for at most 300 rounds (about 30 s), then asserts, so a condition
		// that never comes fails the test instead of letting it go on.
		for (int i = 0; i < 300 && !c.getAsBoolean(); i++) host.waitMs(100);
		assertTrue(c.getAsBoolean());
	}

	/** Region map, the furthest region's points, its furthest point. */
	private GuanKaGame enter() throws Exception {
		// The first OK opens the map and needs its 2.5 s load before further keys are taken; the
		// next two OKs choose the region and the point.
		host.key("OK").waitMs(2500);
		host.keys("OK", "OK");
		assertEquals(MainCanvas.SCREEN_GAME, host.screen());
		return host.canvas.game;
	}

	@Test
	public void mapRefusesALockedRegionAndNoStaminaThenEntersForOne() throws Exception {
		// With MOVE_CARD[0] at 0 there is no stamina to enter a stage.
		NeedSaveData.MOVE_CARD[0] = 0;
		// Only the key-down reaches the activity here; its key-up is sent after the early tap and
		// key below, so those arrive while the map is still loading.
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		GuanKaChoose map = host.canvas.guanKaChoose;
		// A tap and a key in the loading's first frames, before its loader has run.
		map.keyDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 640, 360, 0));
		map.keyDown(KeyEvent.KEYCODE_DPAD_CENTER);
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		host.waitMs(2500);
		// Once loaded, the map is on its large view despite the early inputs.
		assertEquals(GuanKaChoose.LARGE, map.state);
		// LEFT moves to a region that is still locked, and OK is refused with a message.
		host.keys("LEFT", "OK");
		assertEquals("该区域未开启", map.msg.getMsgInfo());
		// The message is closed, the cursor goes back RIGHT and the region opens, which switches
		// the map to its small view.
		host.keys("OK", "RIGHT", "OK");
		assertEquals(GuanKaChoose.SMALL, map.state);
		host.key("OK"); // 200 crystals: the refill is offered through the recharge
		assertTrue(map.msg.getMsgInfo().startsWith("恢复疲劳值需要400水晶"));
		// Declining the offer leaves the player on the map screen.
		host.keys("RIGHT", "OK");
		assertEquals(MainCanvas.GAMEUI_GUANKA, host.screen());
		NeedSaveData.MOVE_CARD[0] = 1; // given back by the stamina timer
		host.key("OK");
		assertEquals(MainCanvas.SCREEN_GAME, host.screen());
		// Entering spent the one stamina point, so stamina is back to 0.
		assertEquals(0, NeedSaveData.getMove());
	}

	@Test
	public void aWonStagePaysAndLevelsUpThenOnlyACaughtPetIsAdded() throws Exception {
		// The experience is set one short of levelExp()[29], so the stage's 50 experience
		// (asserted below) lifts the pet from level 30 to 31.
		pet.setLevel(30);
		pet.setExperience(PetExp.levelExp()[29] - 1);
		pet.makeAll();
		// One each of props 2, 3 and 6 is stocked: prop 2 is thrown as the normal ball below, and
		// the second throw uses another of them.
		PropData.propsNum[2] = PropData.propsNum[3] = PropData.propsNum[6] = 1;
		int money = NeedSaveData.getJinBi();
		GuanKaGame game = enter();
		waitFor(() -> game.state == GuanKaGame.DIOLOG); // the first stage's end dialogue
		// At most ten OKs step through the dialogue, and the loop stops as soon as the state
		// leaves DIOLOG.
		for (int i = 0; i < 10 && game.state == GuanKaGame.DIOLOG; i++) host.key("OK");
		assertEquals(GuanKaGame.WIN, game.state);
		// The gold paid lies between 1 and 10 and is added exactly once to the saved total.
		assertTrue(game.jinBiNum >= 1 && game.jinBiNum <= 10);
		assertEquals(money + game.jinBiNum, NeedSaveData.getJinBi());
		assertEquals(50, game.petExp[0]);
		assertEquals(31, pet.getLevel());
		assertEquals(2, NeedSaveData.getAllMissionS());
		host.keys("DOWN", "LEFT", "OK"); // to the continue button, back to the first box: the free box
		assertNotNull(game.box);
		assertTrue(game.msg.getMsgInfo().startsWith("恭喜获得"));
		host.keys("OK", "RIGHT", "OK");
		assertTrue(game.isTiShi); // the level-up panel
		host.key("OK");
		assertEquals(GuanKaGame.CATCH, game.state);

		GuankaCatch c = game.guankaCatch;
		c.countLv = 0; // no roll of the normal ball catches it
		int balls = PropData.propsNum[2]; // the box may have given one
		host.keys("RIGHT", "RIGHT", "OK", "OK"); // the sticky agent (it can't flee), the normal ball
		waitFor(() -> c.msg.isShow());
		assertEquals(GuankaCatch.FAILE, c.endType);
		// A failed throw still uses up one ball, and the pet count stays at 1.
		assertEquals(balls - 1, PropData.propsNum[2]);
		assertEquals(1, SavePetData.getNum());
		host.keys("OK", "RIGHT", "OK"); // again, with the special ball
		// The special ball's throw ends in SUCCESS.
		waitFor(() -> c.stateCatch == GuankaCatch.SUCCESS);
		host.key("OK");
		// Only the successful catch adds a pet, taking the count from 1 to 2, and the player is
		// back on the map.
		assertEquals(2, SavePetData.getNum());
		assertEquals(MainCanvas.GAMEUI_GUANKA, host.screen());
	}

	@Test
	public void aLossOffersReviveForCrystalsOrLeave() throws Exception {
		NeedSaveData.SHOP_NUM[2] = 3; // region 3 reached: level 31 enemies for a level 1 pet
		// NeedSaveData.getJinBi reads this value back: 1000 crystals, and after the 400-crystal
		// revive the test expects 600.
		NeedSaveData.SHOP_NUM[0] = 1000;
		GuanKaGame game = enter();
		waitFor(() -> game.state == GuanKaGame.LOSE);
		// RIGHT then OK on the loss screen opens the revive offer.
		host.keys("RIGHT", "OK");
		assertEquals("是否消耗400水晶原地满血复活继续战斗？", game.msg.getMsgInfo());
		Freestyle lost = game.freestyle;
		host.key("OK");
		// The revive puts a new object in game.freestyle, so waiting for the reference to change
		// shows that the fight was restarted.
		waitFor(() -> game.freestyle != lost); // the fight goes on against the same enemy
		assertEquals(600, NeedSaveData.getJinBi());
		waitFor(() -> game.state == GuanKaGame.LOSE);
		// The second loss is left without reviving, which goes back to the map.
		host.keys("RIGHT", "OK");
		assertEquals(MainCanvas.GAMEUI_GUANKA, host.screen());
		// Leaving a lost stage leaves getAllMissionS at 1, and getAllMissionL stays at the 3 set
		// above.
		assertEquals(1, NeedSaveData.getAllMissionS());
		assertEquals(3, NeedSaveData.getAllMissionL());
	}
}
