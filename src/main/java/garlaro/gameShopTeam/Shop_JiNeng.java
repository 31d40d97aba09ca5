/*
 * Shop tab listing the four skill slots of the pet whose id is saved in NeedSaveData.SHOP_NUM[4].
 * Up and down move a focus box, and OK on a locked slot spends crystals to raise the pet's unlock
 * count by one, then saves. The pet is read once in the constructor, so draw and keyDown always
 * act on that same object. A dialog, once shown, takes every key until OK closes it.
 */
package garlaro.gameShopTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameShop;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 技能: the four skill slots of the lead pet; OK on a locked slot opens the next one for
 * PropData.jiNengCang crystals.
 */
public class Shop_JiNeng implements Father {

	public GameShop gameShop;
	public Message msg;
	public int index;
	private PetData pet;
	private BtnFocus btnFocus;

	public Shop_JiNeng(GameShop gameShop) {
		this.gameShop = gameShop;
		init();
		initData();
	}

	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
	}

	public void initData() {
		pet = SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4]);
	}

	public void free() {
		btnFocus.free();
	}

	public void run() {
	}

	public void draw(Graphics g) {
		int[] skill = { pet.getSkill_1(), pet.getSkill_2(), pet.getSkill_3(), pet.getSkill_4() };
		UIData.drawPetName1(g, 560, 240 + Tools.OFFSET_Y, pet);
		for (int i = 0; i < skill.length; i++) {
			// A locked slot shows the unlock price, an open slot holding skill -1 shows 空, and any
			// other slot shows the skill's name.
			String s = !pet.unlockSkill(i) ? "未开启(" + PropData.jiNengCang + "水晶)" : skill[i] == -1 ? "空" : UIData.skillName[skill[i]];
			Tools.drawString(g, s, 580, 320 + i * 80 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		}
		// The box sits 20 px above each line of text and steps 80 px per index, like the lines.
		btnFocus.draw(g, 400, 70, 560, 300 + index * 80 + Tools.OFFSET_Y);
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	public void keyDown(MotionEvent event) {
	}

	public void keyDown(int keyCode) {
		if (msg.isShow()) {
			// Android key codes: 19 up, 20 down, 23 centre/OK. With a dialog up, 23 closes it and
			// any other key goes to it.
			if (keyCode == 23) {
				msg.closeMsg();
			} else {
				msg.key(keyCode);
			}
		} else if (keyCode == 19 && index > 0) {
			index--;
		} else if (keyCode == 20 && index < 3) {
			index++;
		} else if (keyCode == 23 && !pet.unlockSkill(index)) {
			if (NeedSaveData.getJinBi() >= PropData.jiNengCang) {
				NeedSaveData.addMoney(-PropData.jiNengCang);
				// The count rises by one whichever locked slot has the focus.
				pet.setUnlockSkill(pet.getUnlockSkill() + 1);
				// The pet and the spent crystals are both queued before start() writes them.
				MainCanvas.saveData.savePetData(0, 0, 0);
				MainCanvas.saveData.saveShopData(0, 0, 0);
				MainCanvas.saveData.start();
				msg.setMsg("技能槽开启成功", (byte) 1, 0);
			} else {
				msg.setMsg("水晶不足", (byte) 1, 0);
			}
			msg.showMsg();
		}
	}

	public void keyUp(int keyCode) {
	}
}
