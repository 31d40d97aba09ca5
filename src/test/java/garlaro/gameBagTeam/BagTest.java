/*
 * Drives the bag screens through a real Host with key presses and taps, then checks the state that
 * results. That state is the pet list in SavePetData, the team slots in NeedSaveData.SHOP_NUM[4]
 * to [6], the crystals and, for the skill lock, one screen pixel. Every test enters through bag(),
 * whose returned array starts with the opening's team pet, so added pets start at index 1.
 */
package garlaro.gameBagTeam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import android.view.MotionEvent;

import org.junit.After;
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
import garlaro.utils.Tools;

/** The bag (GameBag): the pet page, fusion and the team, played with keys from the hub. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BagTest {
	/**
	 * Started by bag() in each test and stopped afterwards; it stays null if a test ends before
	 * bag() runs.
	 */
	private Host host;

	@After
	public void stop() throws Exception {
		if (host != null) host.stop();
	}

	/**
	 * From the hub into the bag's tab, focus on the page. Shortcut: pets caught earlier (made as the game makes them),
	 * the crystals, and the pet-details tutorial already seen, set where the game keeps them. Team pet first.
	 */
	private PetData[] bag(int crystals, int tab, int... petIds) throws Exception {
		NeedSaveData.SHOP_NUM[7] = 0; // as in a new process (statics outlive a test): the opening runs and resets the save
		host = new Host().start(null).toHub();
		for (int id : petIds) {
			// The hundreds digit gives the first constructor argument: 103 gives 1, 205 gives 2,
			// 312 gives 3.
			PetData p = new PetData(id / 100, 2, 3);
			p.setPetId(id);
			p.shengChengGeTi();
			p.shengChengSkill();
			SavePetData.addPetData(p);
		}
		NeedSaveData.setMoney(crystals);
		NeedSaveData.TECHE_GUANKA[4] = 1;
		// RIGHT and OK open the bag from the hub. Each further RIGHT moves one tab (0 pets, 1
		// fusion, 2 team), and DOWN then moves focus onto the page.
		host.keys("RIGHT", "OK");
		for (int i = 0; i < tab; i++) host.key("RIGHT");
		host.key("DOWN");
		return SavePetData.getPetALL_OneIsChuZhan();
	}

	private Bag_BaoBao page() {
		return host.canvas.gameBag.baoBao;
	}

	/** the lock on the third skill slot */
	private int lockPixel() {
		return host.frame().getPixel(937, 491 + Tools.OFFSET_Y);
	}

	/** taps visible cell i of a pet grid: its centre, in design-space coordinates */
	private static MotionEvent[] tap(int i) {
		// Four columns 160 apart and rows 155 apart, with the centre 60 and 61 in from the cell
		// corner: tap(1) lands at (770, 268).
		float x = 550 + i % 4 * 160 + 60, y = 227 + Tools.OFFSET_Y + i / 4 * 155 + 61;
		return new MotionEvent[] { MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0),
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0) };
	}

	/** pets enough for a second page of the grid (more than 12) */
	private static int[] fourteen() {
		// Thirteen added pets plus the opening's team pet make fourteen, two more than the twelve
		// cells of one page.
		int[] ids = new int[13];
		Arrays.fill(ids, 103);
		return ids;
	}

	@Test
	public void secondPageTapsItsOwnCellsAndAReleaseThereStartsAtTheTop() throws Exception {
		PetData[] ps = bag(0, 0, fourteen());
		host.keys("DOWN", "DOWN", "DOWN"); // the fourth row: the second page
		for (MotionEvent e : tap(1)) page().keyDown(e);
		// Cell 1 of the second page is index 13, because that page starts at index 12, the fourth
		// row.
		assertEquals(13, page().index);
		host.keys("OK", "DOWN", "DOWN", "OK", "OK", "OK"); // 放生, confirm, close the message
		// ps[13] is the last pet, the one that was tapped.
		assertNull(SavePetData.getOneByPetAllId(ps[13].getPetAllId()));
		host.key("UP");
		// After the release, focus goes back to the first pet rather than to the row that was
		// shown.
		assertEquals(0, page().index);
	}

	@Test
	public void fusionPickerOnItsSecondPageTapsTheCellShown() throws Exception {
		bag(0, 1, fourteen());
		host.keys("OK", "DOWN", "DOWN", "DOWN"); // slot 0's picker, its second page
		garlaro.fuse.CangKu picker = host.canvas.gameBag.rongHe.cangKu;
		for (MotionEvent e : tap(1)) picker.keyDown(e);
		// The fusion picker lays out its pages the same way, so the same tap picks index 13.
		assertEquals(13, picker.index);
	}

	@Test
	public void teamOnItsSecondPageTapsTheCellShown() throws Exception {
		bag(0, 2, fourteen());
		host.keys("DOWN", "DOWN", "DOWN");
		Bag_BianDui team = host.canvas.gameBag.bianDui;
		for (MotionEvent e : tap(1)) team.keyDown(e);
		assertEquals(13, team.index);
	}

	@Test
	public void detailsShowTheSkillsAndALockedSlotOpensForCrystals() throws Exception {
		PetData p = bag(1000, 0)[0];
		host.keys("OK", "OK"); // the menu, 查看
		// The details page holds the team pet, ps[0].
		assertSame(p, page().petDataSkill);
		// The locked slot's pixel colour, compared again once the slot is open.
		int locked = lockPixel();
		host.keys("RIGHT", "RIGHT", "OK", "OK"); // the third slot, unlock, confirm
		assertEquals(1, p.getUnlockSkill());
		// Unlocking costs 200 of the 1000 crystals.
		assertEquals(800, NeedSaveData.getJinBi());
		assertNotEquals(locked, lockPixel());
	}

	@Test
	public void rerollGivesANewAptitudeForCrystals() throws Exception {
		PetData p = bag(1000, 0)[0];
		host.keys("OK", "OK", "LEFT", "OK", "OK"); // details, the reset button, confirm: the preview
		// The preview's new aptitude and HP are read before the choice is confirmed.
		int add = page().add;
		host.key("OK");
		assertEquals(add, p.getPinZhi());
		assertEquals(page().HP_new, p.getMaxEndHP());
		assertEquals(800, NeedSaveData.getJinBi());
	}

	@Test
	public void releaseFreesAPetButNotOneOfTheTeam() throws Exception {
		PetData[] ps = bag(0, 0, 103);
		host.keys("OK", "DOWN", "DOWN", "OK"); // 放生 on the team pet
		// The team pet, first in the list, is refused with a message.
		assertEquals("出战萌兽不可以放生", page().msg.getMsgInfo());
		// Closes the message, moves to the added pet and releases it through the menu with a
		// confirmation.
		host.keys("OK", "RIGHT", "OK", "DOWN", "DOWN", "OK", "OK");
		assertEquals(1, SavePetData.getNum());
		assertNull(SavePetData.getOneByPetAllId(ps[1].getPetAllId()));
		assertEquals("放生成功", page().msg.getMsgInfo());
	}

	@Test
	public void fusionMakesOnePetOfTwoInTheTeamPlace() throws Exception {
		PetData[] ps = bag(0, 1, 103);
		int fused = NeedSaveData.getFuseNum();
		// slot 0 from the picker, slot 1 from the picker, fuse, confirm, decline the paid re-roll
		host.keys("OK", "OK", "RIGHT", "RIGHT", "OK", "OK", "DOWN", "OK", "OK", "RIGHT", "OK");
		assertEquals(1, SavePetData.getNum());
		// The made pet takes the first team slot.
		PetData made = SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4]);
		assertNotNull(made);
		// The result is a new object, neither of the two pets that went in.
		assertFalse(made == ps[0] || made == ps[1]);
		assertEquals(fused + 1, NeedSaveData.getFuseNum());
	}

	@Test
	public void teamTakesAPetAndLetsItGo() throws Exception {
		PetData[] ps = bag(0, 2, 103);
		host.keys("RIGHT", "OK");
		// The second cell holds the added pet, which joins the second team slot; OK again takes it
		// out.
		assertEquals(ps[1].getPetAllId(), NeedSaveData.SHOP_NUM[5]);
		host.key("OK");
		assertEquals(-1, NeedSaveData.SHOP_NUM[5]);
	}

	@Test
	public void shortOfCrystalsTheUnlockOffersTheRecharge() throws Exception {
		PetData p = bag(100, 0)[0];
		host.keys("OK", "OK", "RIGHT", "RIGHT", "OK", "OK");
		// 100 crystals fall short of the 200 the unlock costs, so the shop opens and nothing is
		// spent or unlocked.
		assertEquals(MainCanvas.SCREEN_SHOP, host.screen());
		assertEquals(0, p.getUnlockSkill());
		assertEquals(100, NeedSaveData.getJinBi());
	}

	@Test
	public void slotsUnlockOneAtATimeAndOnlyWhileLocked() throws Exception {
		PetData p = bag(1000, 0)[0];
		host.keys("OK", "OK", "RIGHT", "RIGHT", "OK", "OK", "OK"); // the third slot opens; asked again: nothing
		assertFalse(page().msg.isShow());
		host.keys("RIGHT", "OK", "OK", "OK"); // the fourth opens; asked again: nothing
		assertFalse(page().msg.isShow());
		assertEquals(2, p.getUnlockSkill());
		// Two slots at 200 each take 1000 to 600; the extra OK on an already open slot costs
		// nothing.
		assertEquals(600, NeedSaveData.getJinBi());
	}

	@Test
	public void cancelledRerollKeepsTheAptitudeButNotTheCrystals() throws Exception {
		PetData p = bag(1000, 0)[0];
		int aptitude = p.getPinZhi();
		host.keys("OK", "OK", "LEFT", "OK", "OK", "RIGHT", "OK");
		assertEquals(aptitude, p.getPinZhi());
		// Declining the preview keeps the old aptitude, but the 200 crystals are spent all the
		// same.
		assertEquals(800, NeedSaveData.getJinBi());
	}

	@Test
	public void teamHoldsThreeAndClosesUpWhenTheFirstLeaves() throws Exception {
		PetData[] ps = bag(0, 2, 103, 205, 312);
		host.keys("RIGHT", "OK", "RIGHT", "OK", "RIGHT", "OK");
		// The team pet and the first two added pets fill all three slots, so the third added pet
		// is refused.
		assertEquals("参战萌兽最多为3个", host.canvas.gameBag.bianDui.msg.getMsgInfo());
		// Back on the first cell, OK takes the team pet out, and the other two move up a slot.
		host.keys("OK", "LEFT", "LEFT", "LEFT", "OK");
		int[] team = Arrays.copyOfRange(NeedSaveData.SHOP_NUM, 4, 7);
		assertArrayEquals(new int[] { ps[1].getPetAllId(), ps[2].getPetAllId(), -1 }, team);
	}

	@Test
	public void fusionWantsTwoPetsAndReRollsForCrystals() throws Exception {
		bag(200, 1, 103);
		host.keys("DOWN", "OK");
		// Fusing with both slots empty is refused with a message.
		assertEquals("请先放入两只萌兽", host.canvas.gameBag.rongHe.fuseWu.msg.getMsgInfo());
		host.keys("OK", "UP", "LEFT", "OK", "OK", "RIGHT", "RIGHT", "OK", "OK", "DOWN", "OK", "OK");
		// The pet made by the fusion, kept to compare with the pet left after the paid re-roll.
		PetData first = SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4]);
		host.key("OK");
		assertEquals(1, SavePetData.getNum());
		assertNotSame(first, SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4]));
		// The re-roll replaces the made pet with a new one, still a single pet, and spends all 200
		// crystals.
		assertEquals(0, NeedSaveData.getJinBi());
	}
}
