/*
 * Runs the mode-selection screen: a grid of seven game modes with a moving cursor, a stamina bar,
 * a task hint and a modal Message, plus daily bookkeeping of saved task flags. The constructor
 * builds a "month-day" key and compares it with MainCanvas.gameTime[3]. On a new day, once the
 * intro is passed, it resets NeedSaveData.MOVE_CARD, starts a save and sets isLogic; run then
 * polls logicSend until the save thread stops, and only then are images and notices loaded.
 * Otherwise everything loads at once. While isLogic is set, draw and both keyDown methods do
 * nothing. Input goes to the Message while it shows; otherwise it moves the cursor index or opens
 * a mode through change.
 */
package garlaro.gameUI;

import Td.Analytics;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.GameAudio;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.TimeDateDown;
import garlaro.utils.Tools;

public class GameMode implements Father {
	
	/**
	 * Values of index that change handles; 0 to 6 match the entries of jiaoDian and menu, and keys
	 * and taps keep index within 0..6.
	 */
	public final int MAOXIAN = 0;
	public final int BAG = 1;
	public final int SMALLGAME = 2;
	public final int RENWU = 3;
	public final int PVP = 4;
	public final int PAIMAIHANG = 5;
	public final int PROP = 6;
	public final int HEROTOWER = 7;
	/**
	 * Cursor anchor (x, y) for each menu entry, indexed by index; draw paints jiaoCharacter here,
	 * 50 pixels lower. The top row holds entries 0 to 3 and the bottom row 4 to 6, with entry 4
	 * under entry 1 at x 520.
	 */
	public int[][] jiaoDian = {{206, 120}, {520, 120}, {810, 120}, {1065, 120}
							  , {520, 400}, {800, 400}, {1093, 400}};
	/**
	 * Paired by position with weiZhi: isShan reports true when MOVE_CARD[weiZhi[i]] equals
	 * limit[i]. Each pair is the value a notice method writes after announcing a task, e.g.
	 * roleEgg sets slot 5 to 2 and isPassBoss sets slot 12 to 1.
	 */
	public int[] limit = {1, 1, 1, 2, 1, 1, 2, 2, 2, 1};
	public int[] weiZhi = {2, 3, 4, 5, 6, 7, 8, 9, 10, 12};
	/**
	 * Touch boxes {x, y, width, height} in logical coordinates, one per entry in index order.
	 * mainKey tests strict bounds, so a tap exactly on an edge misses; the boxes do not overlap.
	 */
	public int[][] menu = {{111, 112, 190, 336}, {393, 112, 233, 336}, {718, 112, 168, 336}, {958, 112, 209, 336}
			 				     	  , {428, 454, 178, 250}, {710, 454, 180, 250}, {980, 454, 226, 250}};
	public Image shapan, jia1, jia2, jia4, shapan1, xdlName, xdlt1, xdlt2, zt115, zt116;
	public DCharacter jiaoCharacter, rwts;
	/**
	 * Offsets that run advances each frame; flagX/flagY and flagX1/flagY1 follow two separate
	 * looping paths.
	 */
	public int flagX, flagY, flagX1, flagY1;
	public boolean isLeft;
	public boolean isBeat;
	public int labX, labY, labW, labH, index;
	public int helpX, helpY, helpW, helpH;
	public Message msg;
	public MainCanvas mainCanvas;
	public boolean isTiShi;
	/**
	 * Set by a tap on the strip right of the help box while MainActivity.newBag is true. The next
	 * tap-up only clears it, and calls process_set(3) if that tap lands in the lower half of the
	 * screen.
	 */
	boolean showNewBag = false;
	public TimeDateDown timeDateDown;
	private String month, day;
	/**
	 * True from a new-day save in initSave until logicSend sees that save finish; until then no
	 * images are loaded, so draw and input are skipped.
	 */
	public boolean isLogic;
	
	/**
	 * Posts message 6 to the activity handler, then lets initSave choose between the new-day path
	 * and immediate loading.
	 */
	public GameMode(MainCanvas mainCanvas) {
		MainActivity.gactiviy.handler.sendEmptyMessage(6);
		this.mainCanvas = mainCanvas;
		msg = new Message();
		initSave();
	}
	
	/**
	 * The key is month and day joined with "-" and compared as text with gameTime[3], so a change
	 * in either counts as a new day. Before the intro is passed, no reset happens and gameTime[3]
	 * is left as it was.
	 */
	private void initSave() {
		timeDateDown = new TimeDateDown();
		month = new StringBuilder().append(timeDateDown.getMonth()).toString();
		day = new StringBuilder().append(timeDateDown.getDay()).toString();
		String newStr = new StringBuilder().append(month).append("-").append(day).toString();
		DDeBug.pl(newStr +"   newStr = &&&&&&&&&&&&&&&&&&&&&&");
		DDeBug.pl(MainCanvas.gameTime[3] +"  saveTime = &&&&&&&&&&&&&&&&&&&&&&&&&&&&");
		// On the new-day path images are not loaded here; logicSend loads them once the save
		// started below finishes.
		if (!newStr.equals(MainCanvas.gameTime[3]) && NeedSaveData.isPassKaiPian()) {
			initDay();
			isLogic = true;
			MainCanvas.gameTime[3] = newStr;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
		} else {
			initData();
			initNewDay();
		}
		DDeBug.pl(MainCanvas.gameTime[3] +"  saveTime = &&&&&&&&&&&&&&&&&&&&&&&&&&&&");
	}
	
	/**
	 * Daily reset: slot 0 is raised to at least 30 (12 becomes 30, 45 stays 45), and every other
	 * slot goes back to 0, including the task and reward flags that initNewDay checks.
	 */
	private void initDay() {
		for (int i = 0; i < NeedSaveData.MOVE_CARD.length; i++) {
			if (i == 0) {
				if (NeedSaveData.MOVE_CARD[i] < 30) {
					NeedSaveData.MOVE_CARD[i] = 30;
				}
			} else {
				NeedSaveData.MOVE_CARD[i] = 0;
			}
		}
	}
	
	/**
	 * Runs the three tutorial checks only after the intro. Each one sets isTiShi when it starts a
	 * Teach, which makes initNewDay skip all task notices.
	 */
	@Override
	public void init() {
		if (NeedSaveData.isPassKaiPian()) {
			jjcTeach();
			eggTeach();
			fuseTeach();
		}
	}
	
	/**
	 * Runs the notice checks in a fixed order and stops at the first one that sets isTiShi, so
	 * only one message shows at a time. Closing a type 1, event 0 message calls this again to show
	 * the next notice. Each check changes its flag first, so no notice repeats. A message already
	 * showing, such as the team prompt from initData, holds the notices back until it is closed.
	 */
	public void initNewDay() {
		isTiShi = msg.isShow();
		init();
		if (!isTiShi) {
			twoNum();
			if (!isTiShi) {
				fiveNum();
				if (!isTiShi) {
				tenNum();
					if (!isTiShi) {
						roleEgg();
						if (!isTiShi) {
							fuse();
							if (!isTiShi) {
								isPk();
								if (!isTiShi) {
									isBuyMove();
									if (!isTiShi) {
										isBuyPen();
										if (!isTiShi) {
											isFiveMove();
											if (!isTiShi) {
												isPassBoss();
												if (!isTiShi) {
													isVip();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Grants the VIP reward once per reset of MOVE_CARD[11], and only when TECHE_GUANKA[6] is
	 * above 1. The flag is written and saved before props are added. The message shows for any
	 * TECHE_GUANKA[7], even one outside 1..4 that adds no props.
	 */
	private void isVip() {
		if (NeedSaveData.MOVE_CARD[11] == 0 && NeedSaveData.TECHE_GUANKA[6] > 1) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[11] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			switch (NeedSaveData.TECHE_GUANKA[7]) {
			case 1:
				addProp(4, 1);
				break;
			case 2:
				addProp(4, 1); addProp(5, 2); addProp(2, 1);
				break;
			case 3:
				addProp(4, 1); addProp(5, 3); addProp(6, 1);
				break;
			case 4:
				addProp(4, 1); addProp(5, 3); addProp(6, 1);
				addProp(2, 1); addProp(3, 1);
				break;
			}
			MainCanvas.playDuiHua();
			msg.setMsg("您是VIP" + NeedSaveData.TECHE_GUANKA[7] + "获取了VIP奖励\n快到VIP中看看您获得了什么奖励吧", (byte) 1, 0);
			msg.showMsg();
		}
	}
	
	/**
	 * Raises the local count of prop index by num and sends a single "code-newCount|" string; e.g.
	 * with a count of 2, addProp(5, 3) sends the code of prop 5 followed by "-5|".
	 */
	private void addProp(int index, int num) {
		PropData.propsNum[index] += num;
		String str = new StringBuilder().append(PropData.propsCode[index]).append("-").append(PropData.propsNum[index]).append("|").toString();
		mainCanvas.propsUpdate_send(str);
	}
	
	/**
	 * Announces the boss task once per reset of MOVE_CARD[12], moving it from 0 to 1.
	 */
	private void isPassBoss() {
		if (isHavePassBoss() && NeedSaveData.MOVE_CARD[12] == 0) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[12] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playDuiHua();
			msg.setMsg("完成任务\n“通关领主模式”\n请到任务告示中领取奖励", (byte) 1, 0);
			msg.showMsg();
		}
	}
	
	/**
	 * 是否有通过领主模式
	 */
	private boolean isHavePassBoss() {
		// Checks MOVE_CARD slots 14 to 20; any value of 30 or more counts as a pass.
		for (int i = 0; i < 7; i++) {
			if (NeedSaveData.MOVE_CARD[i + 14] >= 30) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Fires only when flag 9 is exactly 1 and moves it to 2, so the notice shows once. roleEgg,
	 * isBuyPen and isBuyMove apply the same 1-to-2 step to flags 5, 10 and 8. isPk, fuse and the
	 * battle-count checks instead move their flags from 0 to 1 once a counter reaches its
	 * threshold.
	 */
	private void isFiveMove() {
		if (NeedSaveData.MOVE_CARD[9] == 1) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[9] = 2;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playDuiHua();
			msg.setMsg("完成任务\n“疲劳值小于5”\n请到任务告示中领取奖励", (byte) 1, 0);
			msg.showMsg();
		}
	}
	
	private void isBuyPen() {
		if (NeedSaveData.MOVE_CARD[10] == 1) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[10] = 2;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playDuiHua();
			msg.setMsg("完成任务\n“招财猫吸金1次”\n请到任务告示中领取奖励", (byte) 1, 0);
			msg.showMsg();
		}
	}
	
	private void isBuyMove() {
		if (NeedSaveData.MOVE_CARD[8] == 1) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[8] = 2;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playDuiHua();
			msg.setMsg("完成任务\n“购买行动药水1次”\n请到任务告示中领取奖励", (byte) 1, 0);
			msg.showMsg();
		}
	}
	
	private void isPk() {
		if (NeedSaveData.MOVE_CARD[7] == 0 && NeedSaveData.getPkNum() >= 2) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[7] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playDuiHua();
			msg.setMsg("完成任务\n“竞技场战斗2次”\n请到任务告示中领取奖励", (byte) 1, 0);
			msg.showMsg();
		}
	}
	
	private void fuse() {
		if (NeedSaveData.MOVE_CARD[6] == 0 && NeedSaveData.getFuseNum() >= 3) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[6] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playDuiHua();
			msg.setMsg("完成任务\n“融合3次”\n请到任务告示中领取奖励", (byte) 1, 0);
			msg.showMsg();
		}
	}
	
	private void roleEgg() {
		if (NeedSaveData.MOVE_CARD[5] == 1) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[5] = 2;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playDuiHua();
			msg.setMsg("完成任务\n“扭蛋1次”\n请到任务告示中领取奖励", (byte) 1, 0);
			msg.showMsg();
		}
	}
	
	/**
	 * Runs after twoNum and fiveNum. With 120 battles and all three flags at 0, the 20, 50 and 100
	 * notices appear in that order, one each time a message is closed.
	 */
	private void tenNum() {
		if (NeedSaveData.MOVE_CARD[4] == 0 && NeedSaveData.getMtach() >= 100) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[4] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playDuiHua();
			msg.setMsg("完成任务\n“战斗100场”\n请到任务告示中领取奖励", (byte) 1, 0);
			msg.showMsg();
		}
	}
	
	private void fiveNum() {
		if (NeedSaveData.MOVE_CARD[3] == 0 && NeedSaveData.getMtach() >= 50) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[3] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playDuiHua();
			msg.setMsg("完成任务\n“战斗50场”\n请到任务告示中领取奖励", (byte) 1, 0);
			msg.showMsg();
		}
	}

	private void twoNum() {
		if (NeedSaveData.MOVE_CARD[2] == 0 && NeedSaveData.getMtach() >= 20) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[2] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playDuiHua();
			msg.setMsg("完成任务\n“战斗20场”\n请到任务告示中领取奖励", (byte) 1, 0);
			msg.showMsg();
		}
	}
	
	/**
	 * Starts the arena tutorial when it has not been passed and a team pet has reached level 20,
	 * and puts the cursor on entry 4. Each teach method overwrites mainCanvas.teach and index, so
	 * when several conditions hold, the one init runs last (fuseTeach) is kept.
	 */
	private void jjcTeach() {
		if (!NeedSaveData.isPassJJCTeach() && isKaiQiEgg(20)) {
			isTiShi = true;
			index = 4;
			mainCanvas.teach = new Teach(mainCanvas, Teach.JJC);
			mainCanvas.isTeach = true;
			Analytics.onEvent("新手教学5 竞技场完成");
		}
	}
	
	/**
	 * Needs at least three owned pets, counted by SavePetData.getNum, and puts the cursor on entry
	 * 1.
	 */
	private void fuseTeach() {
		if (!NeedSaveData.isPassRHTeach() && SavePetData.getNum() >= 3) {
			isTiShi = true;
			index = 1;
			mainCanvas.teach = new Teach(mainCanvas, Teach.RONGHEWU);
			mainCanvas.isTeach = true;
			Analytics.onEvent("新手教学3 融合完成");
		}
	}
	
	private void eggTeach() {
		if (!NeedSaveData.isPassEggTeach() && isKaiQiEgg(10)) {
			isTiShi = true;
			index = 2;
			mainCanvas.teach = new Teach(mainCanvas, Teach.EGG);
			mainCanvas.isTeach = true;
			Analytics.onEvent("新手教学4 扭蛋机抽奖完成");
		}
	}
	
	/**
	 * True when any of the three team slots SHOP_NUM[4..6] holds a pet (not -1) whose level is at
	 * least lv.
	 */
	private boolean isKaiQiEgg(int lv) {
		for (int i = 0; i < 3; i++) {
			if (NeedSaveData.SHOP_NUM[i + 4] != -1 && SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[i + 4]).getLevel() >= lv) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Loads every image and animation that draw needs, then validates the team.
	 */
	@Override
	public void initData() {
		shapan = ImageCreat.createImage("/ui/shapan0.jpg");
		jia1 = ImageCreat.createImage("/fm/jia1.png");
		jia2 = ImageCreat.createImage("/fm/jia2.png");
		jia4 = ImageCreat.createImage("/fm/jia4.png");
		jiaoCharacter = new DCharacter(ResManager.getDAnimat("/ui_mode/shapan2.role", 0));
		// shapan1 is loaded only while TECHE_GUANKA[3] is 0.
		if (NeedSaveData.TECHE_GUANKA[3] == 0) {
			shapan1 = ImageCreat.createImage("/ui/shapan1.png");
		}
		// The file number is SHOP_NUM[9] plus one, so a value of 0 loads xdl1.png.
		xdlName = ImageCreat.createImage("/touxiang/xdl" + (NeedSaveData.SHOP_NUM[9] + 1) + ".png");
		xdlt1 = ImageCreat.createImage("/fm/xdlt1.png");
		xdlt2 = ImageCreat.createImage("/fm/xdlt2.png");
		rwts = new DCharacter(ResManager.getDAnimat("/ui_mode/rwts.role", 0));
		zt115 = ImageCreat.createImage("/ziti/zt115.png");
		zt116 = ImageCreat.createImage("/ziti/zt116.png");
		if (NeedSaveData.isPassKaiPian()) {
			int petId1 = NeedSaveData.SHOP_NUM[4]; int petId2 = NeedSaveData.SHOP_NUM[5]; int petId3 = NeedSaveData.SHOP_NUM[6];
			// The team is rebuilt when slot 4 is empty, any of the three ids is not owned, or
			// isRightPetId reports true. The pet from getOneById(0) goes into slot 4 and the other
			// two slots are emptied. The data is then saved, and a type 2, event 10 prompt is
			// shown for msgKey to answer.
			if (NeedSaveData.SHOP_NUM[4] == -1 || !SavePetData.isHaveByPetAllId(petId1) || !SavePetData.isHaveByPetAllId(petId2) 
					       || !SavePetData.isHaveByPetAllId(petId3) || SavePetData.isRightPetId()) {
				NeedSaveData.SHOP_NUM[4] = SavePetData.getOneById(0);
				NeedSaveData.SHOP_NUM[5] = -1; NeedSaveData.SHOP_NUM[6] = -1;
				isTiShi = true;
				MainCanvas.saveData.saveShopData(0, 0, 0);
				MainCanvas.saveData.start();
				msg.setMsg("由于您没选择参战萌兽,系统为您随机了一个，是否进入宝宝中心查看", (byte) 2, 10);
				msg.showMsg();
			}
		}
		// Restores the cursor to the mode last opened, which change records in
		// mainCanvas.modeIndex.
		index = mainCanvas.modeIndex;
	}
	
	@Override
	public void free() {}
	
	/**
	 * Called each frame: first polls logicSend, then steps both offset paths.
	 */
	@Override
	public void run() {
		logicSend();
		// From 0,0 the first path moves by (-5, +3) per frame. After 107 frames flagX reaches -535
		// with flagY at 321, the test fails, and it moves by (+5, +3) until flagY passes
		// HEIGHT+200, then restarts at 0,0.
		if (flagX > -535 && flagY < 360) {
			flagX -= 5; flagY += 3;
			isLeft = true;
		} else if (flagY < MainMIDlet.HEIGHT + 200) {
			if (isLeft) {
				isLeft = false;
			}
			flagX += 5; flagY += 3;
		} else {
			flagX = 0; flagY = 0;
		}
		// The second path moves by (+3, +5) until flagY1 reaches 395, which takes 79 frames and
		// leaves flagX1 at 237. It then moves by (+5, +3) until flagY1 reaches 900 and resets; the
		// first branch matters only if flagY1 starts negative.
		if (flagY1 < 0) {
			flagY1 += 5;
		} else if (flagY1 < 395) {
			flagX1 += 3; flagY1 += 5;
		} else if (flagY1 < 900) {
			flagX1 += 5; flagY1 += 3;
		} else {
			flagX1 = 0; flagY1 = 0;
		}
	}
	
	/**
	 * Completes the new-day path started in initSave. Only when the save thread reports both
	 * isSaving and stop, and sendType is 1, are the images and notices loaded. Any other sendType
	 * clears isLogic and loads the images alone, so the screen still draws.
	 */
	public void logicSend() {
		if (isLogic) {
			if (MainCanvas.saveData.isSaving && MainCanvas.saveData.stop) {
				if (MainCanvas.saveData.sendType == 1) {
					isLogic = false;
					initData();
					init();
					initNewDay();
				} else {
					isLogic = false;
					initData();
				}
			}
		}
	}

	/**
	 * Draws nothing while isLogic is set, because the images are loaded only once logicSend calls
	 * initData.
	 */
	@Override
	public void draw(Graphics g) {
		if (!isLogic) {
			Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0x00);
			Tools.drawImage(g, shapan, 0, 0, false);
			Tools.drawImage(g, jia1, 550, 80, false);
			Tools.drawImage(g, jia2, 770, 80, false);
			Tools.drawImage(g, jia4, 1015, 80, false);
			// Lock overlays are centred on their points by subtracting half the image size. Entry
			// 2's sits at (795, 300) while TECHE_GUANKA[2] is 0 and no team pet has reached level
			// 10; entry 4's sits at (520, 590) under the same rule with level 20.
			if (NeedSaveData.TECHE_GUANKA[2] == 0 && !isLimitLevel(10)) {
				Tools.drawImage(g, shapan1, 795 - shapan1.getWidth() / 2, 300 - shapan1.getHeight() / 2, false);
			}
			if (NeedSaveData.TECHE_GUANKA[3] == 0 && !isLimitLevel(20)) {
				Tools.drawImage(g, shapan1, 520 - shapan1.getWidth() / 2, 590 - shapan1.getHeight() / 2, false);
			}
			drawMove(g);
			drawUp(g);
			jiaoCharacter.paint(g, jiaoDian[index][0], jiaoDian[index][1] + 50, false);
			drawRenWu(g);
			// The message is drawn last so it covers the grid.
			if (msg.isShow()) {
				msg.draw(g);
			}
		}
	}
	
	/**
	 * xdlt1 is clipped to getMove()/30 of its width; multiplying first keeps small values, e.g. a
	 * width of 200 with 7 gives 200*7/30 = 46 pixels.
	 */
	private void drawMove(Graphics g) {
		if (xdlName != null) {
			Tools.drawImage(g, xdlt2, 70, 20 - xdlt2.getHeight() / 2, false);
			Tools.drawRegion(g, xdlt1, 0, 0, xdlt1.getWidth() * NeedSaveData.getMove() / 30, xdlt1.getHeight(), 0, 70, 20 - xdlt1.getHeight() / 2, 0);
			Tools.drawImage(g, xdlName, 45 - xdlName.getWidth() / 2, 40 - xdlName.getHeight() / 2, false);
			Tools.drawString(g, NeedSaveData.getMove() + "/" + 30, 100, 28, 0xffffff, 30, true, 13311, 0x00);
			Tools.drawString(g, MainCanvas.FEN + ":" + MainCanvas.MIAO, xdlt1.getWidth() + 60, 28, 0xffffff, 30, true, 13311, 2);
		}
		// The VIP badge shows whenever TECHE_GUANKA[7] is not 0; the level is drawn with the zt116
		// image and the string "123456".
		if (NeedSaveData.TECHE_GUANKA[7] != 0) {
			Tools.drawImage(g, zt115, xdlt1.getWidth() + 100, 40 - zt115.getHeight() / 2, false);
			Tools.drawNumber(g, new StringBuilder().append(NeedSaveData.TECHE_GUANKA[7]).toString(), zt116
					, "123456", xdlt1.getWidth() + 105 + zt115.getWidth(), 40 - zt116.getHeight() / 2, 0, 0, false);
		}
	}
	
	/**
	 * Drives the task hint: true as soon as any weiZhi slot holds its paired limit value, the
	 * state the notice methods leave. Any other value, including 0 after the daily reset, hides
	 * the hint.
	 */
	public boolean isShan() {
		for (int i = 0; i < limit.length; i++) {
			if (NeedSaveData.MOVE_CARD[weiZhi[i]] == limit[i]) {
				return true;
			}
		}
		return false;
	}
	
	private void drawRenWu(Graphics g) {
		if (isShan()) {
			if (rwts != null) {
				rwts.paint(g, 1175, 225, false);
			}
		}
	}

	public void drawUp(Graphics g) {}

	@Override
	public void keyUp(int keyCode) {}

	/**
	 * Input is ignored while isLogic is set; while a message shows it receives every key, so the
	 * cursor cannot move beneath it.
	 */
	@Override
	public void keyDown(int keyCode) {
		if (!isLogic) {
			if (msg.isShow()) {
				msgKey(keyCode);
			} else {
				mainKey(keyCode);
			}
		}
	}
	
	public void keyDown(MotionEvent event) {
		if (!isLogic) {
			if (msg.isShow()) {
				msgKey(event);
			} else {
				mainKey(event);
			}
		}
	}
	
	/**
	 * D-pad moves over the two-row grid. Down takes 0 to 4 and adds three to 1..3 (2 becomes 5);
	 * the bottom row stays put. Up subtracts three from 4..6. Left and right step through 0..6 and
	 * wrap, so right from 6 goes to 0.
	 */
	private void mainKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
			MainCanvas.playQieHuan();
			if (index == 0) {
				index = 4;
			} else if (index <= 3) {
				index += 3;
			}
			if (index > 6) {
				index = 6;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			MainCanvas.playQieHuan();
			if (index > 3) {
				index -= 3;
			}
			if (index < 0) {
				index = 0;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			MainCanvas.playQieHuan();
			if (index > 0) {
				index--;
			} else if (index == 0) {
				index = 6;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			MainCanvas.playQieHuan();
			if (index < 6) {
				index++;
			} else if (index == 6) {
				index = 0;
			}
			break;
		// tap_x, tap_y, indexX and indexY are reset first; change sets tap_x to 0 again for the
		// bag and the shop.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			MainCanvas.playClickSound();
			mainCanvas.tap_y = 1; mainCanvas.tap_x = 2;
			mainCanvas.indexX = 0; mainCanvas.indexY = 0;
			change();
			break;
		// The back prompt is type 2, event 20; in msgKey, command 0 goes to the main menu.
		case KeyEvent.KEYCODE_BACK:
			MainCanvas.playClickSound();
			msg.setMsg("是否返回主菜单?", (byte) 2, 20);
			msg.showMsg();
			break;
		}
	}
	
	/**
	 * Touch points are divided by scaleX and scaleY to reach the logical layout, and only
	 * ACTION_UP acts. The checks run in order: pending new-bag state, music box, help box, new-bag
	 * strip, then the menu boxes.
	 */
	private void mainKey(MotionEvent event) {
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (showNewBag) {
				showNewBag = false;
				if (y > MainMIDlet.HEIGHT >> 1) {
					mainCanvas.process_set(3);
				}
			} else if (x > labX && x < labX + labW && y > labY && y < labY + labH) {
				if (MainCanvas.isHaveMusic == 0) {
					MainCanvas.isHaveMusic = 1;
					MainCanvas.gameMusic.stop();
				} else {
					MainCanvas.isHaveMusic = 0;
					MainCanvas.gameMusic.start();
					MainCanvas.playMusic(1, true, GameAudio.MUSIC_VOLUME);
				}
				MainCanvas.saveData.saveShopData(0, 0, 0);
				MainCanvas.saveData.start();
			} else if (x > helpX && x < helpX + helpW && y > helpY && y < helpY + helpH) {
				MainCanvas.playClickSound();
				mainCanvas.otherFrom(MainCanvas.SCREEN_HELP, 0);
			} else if (MainActivity.newBag && x > helpX + helpW && x < helpX + helpW + 300 && y > helpY && y < helpY + helpH) {
				MainCanvas.playClickSound();
				showNewBag = true;
			} else {
				for (int i = 0; i < menu.length; i++) {
					if (x > menu[i][0] && x < menu[i][0] + menu[i][2] && y > menu[i][1] && y < menu[i][1] + menu[i][3]) {
						MainCanvas.playClickSound();
						index = i;
						mainCanvas.tap_y = 1; mainCanvas.tap_x = 2;
						mainCanvas.indexX = 0; mainCanvas.indexY = 0;
						change();
					}
				}
			}
		}
	}
	
	/**
	 * Center confirms; other keys go to msg.key. Type 1, event 0 is a plain notice, and closing it
	 * reruns initNewDay for the next notice. For event 10 (the team prompt), command 0 opens the
	 * bag and any other command closes and resumes notices; for event 20, command 0 goes to the
	 * main menu. Any other type and event pair stays open.
	 */
	private void msgKey(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
					initNewDay();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {
						mainCanvas.tap_y = 1; mainCanvas.tap_x = 2;
						mainCanvas.process_set(MainCanvas.GAMEUI_BAG);
						msg.closeMsg();
					} else {
						msg.closeMsg();
						initNewDay();
					}
				} else if (msg.getMsgEvent() == 20) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						mainCanvas.process_set(MainCanvas.SCREEN_MENU);
					} else {
						msg.closeMsg();
					}
				}
			}
		} else {
			msg.key(keyCode);
		}
	}
	
	/**
	 * Same branches as the key version, taken only when msg.isOnButton accepts the event; touches
	 * elsewhere are not passed to the message.
	 */
	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
					initNewDay();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {
						mainCanvas.tap_y = 1; mainCanvas.tap_x = 2;
						mainCanvas.process_set(MainCanvas.GAMEUI_BAG);
						msg.closeMsg();
					} else {
						msg.closeMsg();
						initNewDay();
					}
				} else if (msg.getMsgEvent() == 20) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						mainCanvas.process_set(MainCanvas.SCREEN_MENU);
					} else {
						msg.closeMsg();
					}
				}
			}
		}
	}
	
	/**
	 * Opens the screen for index through process_set and records the entry in modeIndex, so
	 * initData can restore the cursor; HEROTOWER records nothing.
	 */
	private void change() {
		switch (index) {
		case MAOXIAN:
			mainCanvas.modeIndex = 0;
			// The adventure screen starts from the stage numbers saved in SHOP_NUM[1] and
			// SHOP_NUM[2].
			MainCanvas.guanKaNumXiao = NeedSaveData.SHOP_NUM[1];
			MainCanvas.guanKaNumDa = NeedSaveData.SHOP_NUM[2];
			mainCanvas.process_set(MainCanvas.GAMEUI_GUANKA);
			break;
		case BAG:
			mainCanvas.modeIndex = 1;
			mainCanvas.tap_y = 1; mainCanvas.tap_x = 0;
			mainCanvas.indexX = 0; mainCanvas.indexY = 0;
			mainCanvas.process_set(MainCanvas.GAMEUI_BAG);
			break;
		// Entries 2 and 4 open only once TECHE_GUANKA[2] or [3] is 1. Otherwise a type 1, event 0
		// notice appears, and closing it reruns initNewDay.
		case SMALLGAME:
			mainCanvas.modeIndex = 2;
			if (NeedSaveData.TECHE_GUANKA[2] == 1) {
				mainCanvas.process_set(MainCanvas.GAMEUI_CHOU);
			} else {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("有达到10级的萌兽才可以进入命运乐园", (byte) 1, 0);
				msg.showMsg();
			}
			break;
		case RENWU:
			mainCanvas.modeIndex = 3;
			mainCanvas.process_set(MainCanvas.GAMEUI_RENWUPAI);
			break;
		case PVP:
			mainCanvas.modeIndex = 4;
			if (NeedSaveData.TECHE_GUANKA[3] == 1) {
				mainCanvas.process_set(MainCanvas.GAMEUI_PVP);
			} else {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("有达到20级的萌兽才可以进入竞技场", (byte) 1, 0);
				msg.showMsg();
			}
			break;
		case PAIMAIHANG:
			mainCanvas.modeIndex = 5;
			mainCanvas.process_set(MainCanvas.GAMEUI_PAIMAI);
			break;
		case PROP:
			mainCanvas.modeIndex = 6;
			mainCanvas.tap_y = 1; mainCanvas.tap_x = 0;
			mainCanvas.indexX = 0; mainCanvas.indexY = 0;
			mainCanvas.process_set(MainCanvas.GAMEUI_SHOP);
			break;
		case HEROTOWER:
			MainCanvas.playWeiJieSuo();
			msg.setMsg("此功能未开启", (byte) 1, 0);
			msg.showMsg();
			break;
		}
	}
	
	/**
	 * Same test as isKaiQiEgg; draw uses it to hide a lock overlay once a team pet reaches lv.
	 */
	public boolean isLimitLevel(int lv) {
		for (int i = 0; i < 3; i++) {
			if (NeedSaveData.SHOP_NUM[i + 4] != -1 && SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[i + 4]).getLevel() >= lv) {
				return true;
			}
		}
		return false;
	}
}
