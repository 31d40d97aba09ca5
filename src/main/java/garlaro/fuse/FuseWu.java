/*
 * Runs the fusion screen. The player moves focus over two pet slots, a stone toggle and a fuse
 * button; choosing a slot switches Bag_RongHe to its CANGKU state to pick a pet. Confirming runs a
 * Message flow: event 1 fuses and event 2 is the paid re-roll. A fusion takes the stone if it is
 * set and calls fuse, which replaces both pets with one rolled pet and saves. Input arrives only
 * through keyDown(int); run and the touch handlers do nothing.
 */
package garlaro.fuse;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBagTeam.Bag_RongHe;
import garlaro.gameBase.BtnFocus;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 融合屋: two pets, picked through CangKu, and optionally a 普通强化石 make one new pet. Better
 * quality and level, and the stone, raise the chance of a better pet. The new pet takes the two
 * pets' place, in the team too, and inherits 70% of the experience of the higher-level one; the
 * result may be fused again once for crystals.
 */
public class FuseWu implements Father {

	/** 重新融合花费水晶 */
	private static final int REROLL = 200;
	/** focus boxes x, y, w, h: slot 0, stone, slot 1, fuse button */
	private static final int[][] BOX = { { 250, 230, 200, 200 }, { 580, 270, 120, 122 }, { 830, 230, 200, 200 },
			{ 540, 520, 200, 70 } };

	/**
	 * Receives the slot choice (indexID, petID, countInt) and does the CANGKU state switch.
	 */
	public Bag_RongHe rongHe;
	/**
	 * The two slots; this is the array passed in, so changes to it are seen by whoever passed it.
	 */
	public PetData[] petData;
	/**
	 * The focused BOX entry: 0 slot 0, 1 stone, 2 slot 1, 3 fuse button.
	 */
	public int index;
	public boolean useStone;
	public Message msg;

	/** the inputs, kept for the paid re-roll, and the result */
	private PetData petA, petB, newPet;
	private Image jmian00, stone;
	private Image[] touXiang = new Image[2];
	private BtnFocus btnFocus;

	public FuseWu(Bag_RongHe rongHe, PetData[] petData) {
		this.rongHe = rongHe;
		this.petData = petData;
		init();
		initData();
	}

	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
	}

	public void initData() {
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		stone = ImageCreat.createImage("/ui_rollegg/" + PropData.propsIcon[PropData.ITEM_PUTONGSHI] + ".png");
		for (int i = 0; i < 2; i++) {
			// Portraits are loaded only for filled slots; draw shows a placeholder text for the
			// empty ones.
			touXiang[i] = petData[i] == null ? null : ImageCreat.createImage(PetDataBase.getPetTouXiang(petData[i].getPetId()));
		}
	}

	public void free() {
		btnFocus.free();
	}

	public void run() {
	}

	public void draw(Graphics g) {
		for (int i = 0; i < BOX.length; i++) {
			Tools.drawSquares(g, jmian00, BOX[i][2], BOX[i][3], BOX[i][0], BOX[i][1] + Tools.OFFSET_Y);
		}
		for (int i = 0; i < 2; i++) {
			// Centres each slot in its 200-wide box: x 350 and x 930.
			int x = BOX[i * 2][0] + 100;
			if (petData[i] == null) {
				Tools.drawString(g, "放入萌兽", x, BOX[0][1] + 100 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 1);
			} else {
				Tools.drawImage(g, touXiang[i], x, BOX[0][1] + 100 + Tools.OFFSET_Y, 96);
				UIData.drawPetName2(g, x, 460 + Tools.OFFSET_Y, petData[i]);
				Tools.drawString(g, "等级: " + petData[i].getLevel(), x, 500 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 1);
			}
		}
		Tools.drawImage(g, stone, 640, 331 + Tools.OFFSET_Y, 96);
		Tools.drawString(g, "强化石x" + PropData.propsNum[PropData.ITEM_PUTONGSHI], 640, 420 + Tools.OFFSET_Y, 0xffff00, 35, false, 0, 1);
		Tools.drawString(g, useStone ? "使用" : "不使用", 640, 460 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 1);
		Tools.drawString(g, "融合", 640, 535 + Tools.OFFSET_Y, 0xffffff, 40, false, 0, 1);
		Tools.drawString(g, "方向键移动，OK/A键选择", 640, 640 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 1);
		// Draws the focus frame as the current box grown by 5 on every side.
		btnFocus.draw(g, BOX[index][2] + 10, BOX[index][3] + 10, BOX[index][0] - 5, BOX[index][1] - 5 + Tools.OFFSET_Y);
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	public void keyDown(MotionEvent event) {
	}

	public void keyUp(int keyCode) {
	}

	public void keyDown(int keyCode) {
		if (msg.isShow()) {
			msgKey(keyCode);
			return;
		}
		switch (keyCode) {
		// Up only moves from the button to the stone.
		case 19:
			if (index == 3) {
				index = 1;
			}
			break;
		// Down always moves to the button.
		case 20:
			index = 3;
			break;
		// Left and right step through 0..2 only; from the button they do nothing.
		case 21:
			if (index > 0 && index < 3) {
				index--;
			}
			break;
		// Right stops at slot 1, which is index 2.
		case 22:
			if (index < 2) {
				index++;
			}
			break;
		case 23:
			MainCanvas.playClickSound();
			ok();
			return;
		}
		// Every key except OK plays the move sound, including keys that change nothing.
		MainCanvas.playQieHuan();
	}

	private void ok() {
		if (index == 0 || index == 2) {
			// CangKu leaves out the pets already in the slots and puts the pick in slot indexID.
			rongHe.indexID = index / 2;
			// Passes the filled slots' petAllIds in petID, with countInt as their count; index / 2
			// turns focus 0 or 2 into slot 0 or 1.
			rongHe.countInt = 0;
			for (PetData p : petData) {
				if (p != null) {
					rongHe.petID[rongHe.countInt++] = p.getPetAllId();
				}
			}
			rongHe.changeState(Bag_RongHe.CANGKU);
		} else if (index == 1) {
			// Turning the stone off always works; turning it on works only while a stone is held.
			useStone = !useStone && PropData.propsNum[PropData.ITEM_PUTONGSHI] > 0;
		} else if (petData[0] == null || petData[1] == null) {
			msg.setMsg("请先放入两只萌兽", (byte) 1, 0);
			msg.showMsg();
		} else {
			msg.setMsg("融合后两只萌兽将消失\n是否融合？", (byte) 2, 1);
			msg.showMsg();
		}
	}

	private void msgKey(int keyCode) {
		// Keys other than OK move the choice inside the message.
		if (keyCode != 23) {
			msg.key(keyCode);
			return;
		}
		MainCanvas.playClickSound();
		int event = msg.getMsgEvent();
		// Only a two-button message with command 0 counts as yes; the message is then closed
		// before the next one opens.
		boolean ok = msg.getMsgType() == 2 && msg.getCmdID() == 0;
		msg.closeMsg();
		if (ok && event == 1) {
			petA = petData[0];
			petB = petData[1];
			petData[0] = petData[1] = null;
			touXiang[0] = touXiang[1] = null;
			// the last stone may have gone in an earlier fusion
			useStone &= PropData.propsNum[PropData.ITEM_PUTONGSHI] > 0;
			if (useStone) {
				// The stone is taken and saved before the roll, so the bonus comes from a stone
				// that is already spent.
				PropData.propsNum[PropData.ITEM_PUTONGSHI]--;
				MainCanvas.saveData.savePROP_NUM(0, 0, 0);
			}
			// Bumps NeedSaveData.MOVE_CARD[13]; fuse saves this array.
			NeedSaveData.MOVE_CARD[13]++;
			fuse(petA, petB);
			msg.setMsg("融合成功，获得\n" + PetDataBase.getPetName(newPet.getPetId()) + "\n是否消耗" + REROLL
					+ "水晶\n重新融合1次？", (byte) 2, 2);
			msg.showMsg();
		} else if (ok && event == 2) {
			if (NeedSaveData.getJinBi() >= REROLL) {
				NeedSaveData.addMoney(-REROLL);
				// The re-roll swaps out the previous result but rolls again from petA and petB.
				// The useStone bonus still applies, and no further stone is taken.
				fuse(newPet, newPet);
				msg.setMsg("重新融合获得\n" + PetDataBase.getPetName(newPet.getPetId()), (byte) 1, 0);
			} else {
				msg.setMsg("水晶不足", (byte) 1, 0);
			}
			msg.showMsg();
		}
	}

	/**
	 * Puts a new pet, rolled from petA and petB, in place of x and y (in the team too) and saves.
	 */
	private void fuse(PetData x, PetData y) {
		boolean inTeam = false;
		// The team is checked before the removals, because removeByOnePet drops these ids from the
		// slots.
		for (int id : NeedSaveData.getNowChosePet()) {
			inTeam |= id == x.getPetAllId() || id == y.getPetAllId();
		}
		// When x and y are the same pet (the re-roll), the second removal finds nothing left to
		// remove.
		SavePetData.removeByOnePet(x);
		SavePetData.removeByOnePet(y);
		// Example: qualities 2 and 1, levels 20 and 12, with the stone: 30 + 8 + 20 = 58. A roll
		// below 19 gives quality 3, 19..57 gives quality 2, and anything else gives quality 1.
		int p = (petA.getQuality() + petB.getQuality()) * 10 + (petA.getLevel() + petB.getLevel()) / 4
				+ (useStone ? 20 : 0);
		int r = Maths.nextInt(100);
		// The element comes from petA or petB with one roll each way.
		int series = (Maths.nextInt(2) == 0 ? petA : petB).getSeriesNum();
		newPet = new PetData(series, r < p / 3 ? 3 : r < p ? 2 : 1, 1);
		// The petId offset is capped by the higher input offset plus 3 and never reaches 19:
		// offsets 3 and 5 give a bound of 8.
		newPet.setPetId(series * 100
				+ Maths.nextInt(Math.min(19, Math.max(petA.getPetId() % 100, petB.getPetId() % 100) + 3)));
		newPet.shengChengGeTi();
		newPet.shengChengSkill();
		// On equal levels petA is taken.
		PetData top = petA.getLevel() >= petB.getLevel() ? petA : petB;
		int exp = top.getExperience();
		// Turns level and experience into total experience: level 3 with 10 gives 25 + 60 + 10 =
		// 95.
		for (int l = 1; l < top.getLevel(); l++) {
			exp += PetExp.levelExp()[l - 1];
		}
		// 70% truncated: 95 becomes 66.
		exp = exp * 7 / 10;
		int level = 1;
		// Levels up again from 1: 66 - 25 = 41, and 41 is below the 60 needed for level 3, so the
		// result is level 2 with 41 experience.
		while (level < 90 && exp >= PetExp.levelExp()[level - 1]) {
			exp -= PetExp.levelExp()[level++ - 1];
		}
		newPet.setLevel(level);
		// Experience is cleared at level 90, where the table ends.
		newPet.setExperience(level == 90 ? 0 : exp);
		newPet.makeAll();
		SavePetData.addPetData(newPet);
		if (inTeam) {
			// Writes the new id at SHOP_NUM[4 + choosePetNum()]; removeByOnePet has already
			// dropped the old ids and packed the rest from slot 4.
			NeedSaveData.SHOP_NUM[4 + NeedSaveData.choosePetNum()] = newPet.getPetAllId();
		}
		MainCanvas.playRongHe();
		// saveShopData covers the team change, since SHOP_NUM holds the team slots.
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		MainCanvas.saveData.start();
	}
}
