/*
 * Egg machine screen. OK on the chosen egg opens a question dialog tagged event 1; its yes answer
 * checks and takes the price, then spin settles and saves the pet at once and starts the machine
 * animation and timer. run waits SPIN_TIME on that timer before showing the pet's name and
 * portrait, and keyDown ignores every key until then. A short balance opens a second dialog tagged
 * event 2, whose yes answer leaves for another screen through otherFrom(3, 0).
 */
package garlaro.gameUI;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.GameTime;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 扭蛋机: a spin of the chosen egg costs crystals and gives a pet. The 史诗萌兽蛋 is dear and mostly
 * gives 史诗 (quality 3) pets; the 普通萌兽蛋 sometimes does. Either may give the 神级 pet, slot 18.
 */
public class GameEgg implements Father {

	private static final String NDJJ = "/ui_mode/ndjj.role";
	private static final String[] EGG_NAME = { "普通萌兽蛋", "史诗萌兽蛋" };
	/**
	 * Prices in crystals, indexed like EGG_NAME and by index.
	 */
	private static final int[] EGG_PRICE = { 300, 1000 };
	/** 史诗萌兽几率(%) */
	private static final int[] EGG_EPIC = { 10, 70 };
	/** 神级萌兽几率(%) */
	private static final int[] EGG_GOD = { 1, 5 };
	private static final int SPIN_TIME = 2000;

	/** 扭蛋中 */
	public boolean isStart;
	/** 扭蛋机 (0 停, 1 转) */
	public DCharacter ndjj;
	public GameTime msgTime;
	/** slot (petId % 100) of the pet the spin gives */
	public int str;
	/** 显示获得的萌兽 */
	public boolean isTiShi;
	public Message msg;
	/** 选中的蛋 */
	public int index;

	private PetData petData;
	private Image jmian04, jmian00, touXiang;
	private Image[] egg;
	private BtnFocus btnFocus;
	private DrawBack drawBack;
	private MainCanvas mainCanvas;

	public GameEgg(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
	}

	public void init() {
		msg = new Message();
		msgTime = new GameTime();
		btnFocus = new BtnFocus();
		drawBack = new DrawBack("/ziti/ndbt.png", 0);
		ndjj = new DCharacter(ResManager.getDAnimat(NDJJ, 0));
	}

	public void initData() {
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		egg = new Image[2];
		for (int i = 0; i < egg.length; i++) {
			egg[i] = ImageCreat.createImage("/ui_rollegg/egg" + (i + 1) + ".png");
		}
	}

	public void free() {
		drawBack.free();
		ndjj.removeAllImage();
		ResManager.remove(NDJJ);
	}

	public void run() {
		// The pet is already settled; the result shows once the machine has turned for SPIN_TIME.
		if (isStart && msgTime.getDeltaTime() >= SPIN_TIME) {
			// Clearing isStart here gives the keys back to keyDown.
			isStart = false;
			ndjj.setDire((byte) 0);
			// The portrait is loaded only now, and it shows only while isTiShi and the dialog are
			// both up.
			touXiang = ImageCreat.createImage(PetDataBase.getPetTouXiang(petData.getPetId()));
			isTiShi = true;
			MainCanvas.playChengGong();
			msg.setMsg("恭喜你获得萌兽\n" + PetDataBase.getPetName(petData.getPetId()), (byte) 1, 0);
			msg.showMsg();
		}
	}

	private void spin() {
		isStart = true;
		ndjj.setDire((byte) 1);
		msgTime.restart();
		MainCanvas.playEgg();
		// The god roll comes first: for the normal egg, nextInt(100) < 1 gives slot 18; otherwise
		// the slot comes from nextInt(18), which never gives 18.
		str = Maths.nextInt(100) < EGG_GOD[index] ? 18 : Maths.nextInt(18);
		// The pet is settled and saved right away; run only reveals it.
		jieSuan();
	}

	/**
	 * 结算: a pet of slot str in a random element, stored and saved with the crystals and the daily
	 * task "扭蛋1次".
	 */
	public void jieSuan() {
		int series = Maths.nextInt(6);
		// Quality is 3 with EGG_EPIC[index] percent, otherwise 1 + nextInt(2), that is 1 or 2; the
		// level is 1. Example: the 史诗 egg gives quality 3 when the roll is below 70.
		petData = new PetData(series, Maths.nextInt(100) < EGG_EPIC[index] ? 3 : 1 + Maths.nextInt(2), 1);
		// The id joins the random element and the slot rolled in spin, so element 2 and slot 5
		// give 205.
		petData.setPetId(series * 100 + str);
		petData.shengChengGeTi();
		petData.shengChengSkill();
		SavePetData.addPetData(petData);
		// Only a 0 is raised to 1; other values are kept.
		if (NeedSaveData.MOVE_CARD[5] == 0) {
			NeedSaveData.MOVE_CARD[5] = 1;
		}
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		MainCanvas.saveData.start();
	}

	public void draw(Graphics g) {
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 1116, 558, 80, Tools.OFFSET_Y + 140);
		ndjj.paint(g, 640, Tools.OFFSET_Y + 600, false);
		for (int i = 0; i < egg.length; i++) {
			Tools.drawSquares(g, jmian00, 200, 200, 200 + i * 680, Tools.OFFSET_Y + 250);
			Tools.drawImage(g, egg[i], 300 + i * 680, Tools.OFFSET_Y + 350, 96);
			Tools.drawString(g, EGG_NAME[i], 300 + i * 680, Tools.OFFSET_Y + 490, 0xffff00, 35, false, 0, 1);
			Tools.drawString(g, EGG_PRICE[i] + "水晶/次", 300 + i * 680, Tools.OFFSET_Y + 540, 0xffffff, 35, false, 0, 1);
		}
		// The focus box is 10 px larger than the egg panel and offset 5 px, following index in
		// steps of 680 like the eggs.
		btnFocus.draw(g, 210, 210, 195 + index * 680, Tools.OFFSET_Y + 245);
		Tools.drawString(g, "左右键选择萌兽蛋，OK/A键扭蛋", 640, Tools.OFFSET_Y + 640, 0xffffff, 35, false, 0, 1);
		if (msg.isShow()) {
			msg.draw(g);
			// isTiShi is cleared by the next OK on an egg, so the portrait only goes with the
			// result dialog.
			if (isTiShi) {
				Tools.drawImage(g, touXiang, 300, 190, false);
			}
		}
	}

	public void keyDown(int keyCode) {
		// Keys are ignored while the machine turns.
		if (isStart) {
			return;
		}
		if (msg.isShow()) {
			msgKey(keyCode);
		} else {
			mainKey(keyCode);
		}
	}

	public void keyDown(MotionEvent event) {
	}

	public void keyUp(int keyCode) {
	}

	private void mainKey(int keyCode) {
		switch (keyCode) {
		case 4:
			MainCanvas.playClickSound();
			// Back (4) goes to screen 13 through process_set.
			mainCanvas.process_set(13);
			break;
		case 21:
		case 22:
			MainCanvas.playQieHuan();
			// Left (21) gives index 0 and right (22) gives index 1; no wrap is needed with two
			// eggs.
			index = keyCode - 21;
			break;
		case 23:
			MainCanvas.playClickSound();
			isTiShi = false;
			// Event 1 tags this dialog as the spin question that msgKey acts on.
			msg.setMsg("是否消耗" + EGG_PRICE[index] + "水晶\n扭一次" + EGG_NAME[index] + "？", (byte) 2, 1);
			msg.showMsg();
			break;
		}
	}

	private void msgKey(int keyCode) {
		if (keyCode != 23) {
			msg.key(keyCode);
			return;
		}
		MainCanvas.playClickSound();
		// The event and the answer are read before closeMsg. ok means msg type 2 with cmdID 0, the
		// first choice of the dialogs this screen opens with type 2.
		int event = msg.getMsgEvent();
		boolean ok = msg.getMsgType() == 2 && msg.getCmdID() == 0;
		msg.closeMsg();
		if (ok && event == 1) {
			// The price is checked and taken before spin, so a spin only starts once paid.
			if (NeedSaveData.getJinBi() >= EGG_PRICE[index]) {
				NeedSaveData.addMoney(-EGG_PRICE[index]);
				spin();
			} else {
				// Event 2 tags the not-enough-crystals dialog.
				msg.setMsg(EGG_NAME[index] + "需要" + EGG_PRICE[index] + "水晶\n水晶不足,是否购买", (byte) 2, 2);
				msg.showMsg();
			}
		} else if (ok && event == 2) {
			mainCanvas.otherFrom(3, 0);
		}
	}
}
