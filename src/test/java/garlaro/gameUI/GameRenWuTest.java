/*
 * Tests the daily task board, reached from the hub with RIGHT three times and OK. The battle
 * counters in NeedSaveData.MOVE_CARD decide whether a task can be claimed. A claim adds its props
 * once and is then marked claimed, and a saved day older than today resets stamina and the day's
 * counters. The setup leaves each test on the task board, and Host is stopped after each one.
 */
package garlaro.gameUI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.main.GameTestRunner;
import garlaro.main.Host;
import garlaro.main.MainCanvas;
import garlaro.utils.TimeDateDown;

/** The daily tasks, from the hub (RIGHT x3); the hub announces a task done when it is entered. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameRenWuTest {
	private Host host;

	@Before
	public void toTasks() throws Exception {
		host = new Host().start(null).toHub().keys("RIGHT", "RIGHT", "RIGHT", "OK");
		assertEquals(MainCanvas.GAMEUI_RENWUPAI, host.screen());
	}

	@After
	public void stop() throws Exception {
		host.stop();
	}

	private String taskMsg() {
		return host.canvas.gameRenWu.msg.getMsgInfo();
	}

	@Test
	public void twentyBattlesCompleteATaskWhoseRewardIsClaimedOnce() throws Exception {
		TimeDateDown today = new TimeDateDown();
		// The saved day is set to today's month-day, so no daily reset runs during the test.
		MainCanvas.gameTime[3] = today.getMonth() + "-" + today.getDay(); // played today already, as saved
		NeedSaveData.MOVE_CARD[1] = 20; // twenty stage battles today, counted as GuanKaGame saves them
		// The board is checked before the hub has counted the battles, so OK on the first task is
		// refused.
		host.key("OK");
		assertEquals("任务未完成不能领取", taskMsg());
		// Closing the message and going BACK to the hub makes the hub announce the task and sets
		// MOVE_CARD[2] to 1.
		host.keys("OK", "BACK");
		assertEquals("完成任务\n“战斗20场”\n请到任务告示中领取奖励", host.canvas.gameMode.msg.getMsgInfo());
		assertEquals(1, NeedSaveData.MOVE_CARD[2]);
		int[] props = PropData.propsNum.clone();
		// The first OK closes the announcement, the second opens the board and the third claims
		// the task; the 500 ms wait covers the save.
		host.keys("OK", "OK", "OK").waitMs(500); // the claim is told once it is saved
		assertEquals("领取成功", taskMsg());
		// MOVE_CARD[2] moves from 1 (done) to 2 (claimed).
		assertEquals(2, NeedSaveData.MOVE_CARD[2]);
		props[PropData.ITEM_PUTONGSHI]++;
		props[PropData.ITEM_NIANXIAO]++;
		assertArrayEquals(props, PropData.propsNum);
		// A second claim is refused and the prop counts stay the same.
		host.keys("OK", "OK");
		assertEquals("任务奖励不能重复领取", taskMsg());
		assertArrayEquals(props, PropData.propsNum);
	}

	@Test
	public void fiftyBattlesGiveTheBallsAndGlueTheTaskNames() throws Exception {
		NeedSaveData.MOVE_CARD[3] = 1; // fifty battles done
		int[] props = PropData.propsNum.clone();
		// RIGHT moves to the second task, which is claimed.
		host.keys("RIGHT", "OK").waitMs(500);
		assertEquals("领取成功", taskMsg());
		// This task gives two of each prop, not one.
		props[PropData.ITEM_SHUMABAOXIAO] += 2;
		props[PropData.ITEM_NIANXIAO] += 2;
		assertArrayEquals(props, PropData.propsNum);
	}

	@Test
	public void aNewDayStartsTheTasksAfresh() throws Exception {
		NeedSaveData.MOVE_CARD[0] = 3;
		NeedSaveData.MOVE_CARD[1] = 25;
		NeedSaveData.MOVE_CARD[2] = 2;
		// This key differs from today's month-day, so returning to the hub starts a new day.
		MainCanvas.gameTime[3] = "0-0"; // the day last played, as saved
		host.keys("BACK");
		// The wait lets the hub run the reset.
		host.waitMs(500);
		// Stamina goes from 3 to 30, and both the day's battle count and the claim state go back
		// to 0.
		assertEquals(30, NeedSaveData.getMove());
		assertEquals(0, NeedSaveData.getMtach());
		assertEquals(0, NeedSaveData.MOVE_CARD[2]);
		// Back on the board, the first task can no longer be claimed.
		host.keys("OK", "OK");
		assertEquals("任务未完成不能领取", taskMsg());
	}
}
