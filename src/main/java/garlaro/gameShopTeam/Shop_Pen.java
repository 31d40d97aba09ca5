/*
 * Shop tab where OK trades PRICE crystals for a random 50 to 300 and marks daily task slot 10,
 * then saves shop data and the task array together. Any key but OK goes to the dialog. OK closes
 * an open dialog or, when none is shown, makes one draw.
 */
package garlaro.gameShopTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.gameUI.GameShop;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 招财猫吸金: OK pays PRICE crystals and the cat brings back 50 to 300; counts for the daily task
 * that GameMode.isBuyPen reads (MOVE_CARD[10]).
 */
public class Shop_Pen implements Father {

	private static final int PRICE = 100;
	public GameShop gameShop;
	public Message msg;
	private Image pen;

	public Shop_Pen(GameShop gameShop) {
		this.gameShop = gameShop;
		init();
		initData();
	}

	public void init() {
		msg = new Message();
	}

	public void initData() {
		pen = ImageCreat.createImage("/ui/jubaopen.png");
	}

	public void free() {
	}

	public void run() {
	}

	public void draw(Graphics g) {
		Tools.drawImage(g, pen, 870, 390 + Tools.OFFSET_Y, 96);
		Tools.drawString(g, "OK键消耗" + PRICE + "水晶吸金", 870, 580 + Tools.OFFSET_Y, 0xffff00, 35, false, 0, 1);
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	public void keyDown(MotionEvent event) {
	}

	public void keyDown(int keyCode) {
		// Keys other than 23 (Android OK) go to the dialog even when it is hidden.
		if (keyCode != 23) {
			msg.key(keyCode);
		} else if (msg.isShow()) {
			msg.closeMsg();
		} else {
			// Only a balance of at least PRICE may draw, and the worst net change is 50 - 100 =
			// -50, so the balance stays at 0 or more. Example: 100 crystals and a roll of 80 leave
			// 80.
			if (NeedSaveData.getJinBi() >= PRICE) {
				int add = 50 + Maths.nextInt(251);
				// One call adds the gain and takes the price, for a net change of -50 to +200.
				NeedSaveData.addMoney(add - PRICE);
				// Only a 0 is raised to 1; any other value in the slot is kept.
				if (NeedSaveData.MOVE_CARD[10] == 0) {
					NeedSaveData.MOVE_CARD[10] = 1;
				}
				MainCanvas.saveData.saveShopData(0, 0, 0);
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				MainCanvas.saveData.start();
				msg.setMsg("招财猫吸来了" + add + "水晶", (byte) 1, 0);
			} else {
				msg.setMsg("水晶不足", (byte) 1, 0);
			}
			msg.showMsg();
		}
	}

	public void keyUp(int keyCode) {
	}
}
