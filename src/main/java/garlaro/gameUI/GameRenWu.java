/*
 * Shows the daily-task screen as a grid of reward icons, tracks which task is selected, and lets
 * the player claim each finished task's reward once. Each task's progress lives in a slot of
 * NeedSaveData.MOVE_CARD, which holds a "not done", "done" or "claimed" value. Key and touch input
 * move the selection or call lingQu. A claim sets the slot to claimed, saves it, adds the reward
 * items and sets isLogic. run then polls the save state through logicSend and shows a success
 * message when the send reports type 1. draw reads the same slots to fade finished icons and to
 * print the selected task's status.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameRenWu implements Father {
	private Image btmdt,rwwct,zt12;

	public BtnFocus btnFocus;
	public DrawBack drawBack;
	private Image jmian00, jmian03, jmian04,jmian09, dao[];
	/**
	 * Indexes the grid left to right, then top to bottom, four per row. It also picks the entries
	 * of miaoShu, jiaoPin and the progress tables.
	 */
	public int index; // 选择项
	public int state = 0;// 游戏状态
	
	public final int MEIRI = 0;// 每日任务
	/**
	 * Each path gives one task's icon. The position in this array is the grid cell, so changeState
	 * loads the icons into dao in this order.
	 */
	public String imageTu[] = { "/ui_rollegg/dao23.png","/ui_rollegg/dao24.png",
			"/ui_rollegg/dao25.png","/ui_rollegg/dao27.png","/ui_rollegg/dao28.png",
			"/ui_rollegg/dao29.png","/ui_rollegg/dao30.png","/ui_rollegg/dao33.png"};
	
	public String miaoShu[] = { "进入野外冒险战斗20场" , "进入野外冒险战斗50场" ,
			"进入野外冒险战斗100场" ,"进入“命运大厅”幸运扭蛋1次"
			,"进入“宠物中心”融合宝宝3次","进入“竞技场”进行PK2次"
			,"当疲劳值为0时，购买疲劳值1次","当疲劳值小于5时会获得奖励" };
	public String jiaoPin[] = { "普通强化石1个，粘着剂1个" ,
			                   "普通数码球x2，黏着剂x2" ,
				               "普通强化石x2，普通数码球x2，黏着剂x2" ,
			                   "普通数码球x1，普通强化石1个"
			                 , "普通数码球x1，普通强化石1个" ,
			                   "普通强化石x1，普通数码球x1，黏着剂x1" ,
			                   "圣兽丹x3" ,"黏着剂x2，普通数码球x2" };
    
	// 玩家完成任务值
	public int renWuWanCheng[] = { 1,1,1,2,1,1,2,2,2,1  };
	// 玩家领取奖励值
	public int jiangLiLingQu[] = { 2,2,2,3,2,2,3,3,3,2 };
	// 玩家任务值在MOVE_CARD位置
	public int weiZhi[] = { 2,3,4,5,6,7,8,9,10,12};

	
	/**
	 * Hit-test geometry for touch: cell origin, cell size and column/row pitch. These match the
	 * constants drawRenWu uses, so a tap lands on the cell drawn there.
	 */
	public int itemX = 550;
	public int itemY = 205 + 10;
	public int itemW = 120;
	public int itemWidh = 160;
	public int itemH = 122;
	public int itemHight = 155;
	
	// 是否为发送的逻辑数据
	public boolean isLogic;
	public Message msg;
	public MainCanvas mainCanvas;

	/**
	 * The order matters because drawRenWu reads dao.length and the frame images. All three setup
	 * calls must finish before the first draw.
	 */
	public GameRenWu(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
		changeState(0);
	}

	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
		drawBack = new DrawBack("/ziti/zt16.png", 0);
		index = 0;
	}
	
	// 换状态
	private void changeState(final int _state) {
		// Only MEIRI has a case; any other state keeps the previous dao array.
		state = _state;
		switch (state) {
		case MEIRI:
			// Loads one icon per task. drawRenWu skips any entry that came back null.
			dao = new Image[imageTu.length];
			for (int i = 0; i < imageTu.length; i++) {
				dao[i] = ImageCreat.createImage(imageTu[i]);
			}
			break;
		
		}
	}

	public void initData() {
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");// 外框
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");// 外框
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");// 内框
		jmian09 = ImageCreat.createImage("/ui/jmian09.png");
		btmdt = ImageCreat.createImage("/ui/btmdt.png");// 不透明度
		rwwct = ImageCreat.createImage("/ui/rwwct.png");// 完成
		zt12 = ImageCreat.createImage("/ziti/zt12.png");
	}

	public void free() {

	}

	

	public void run() {
		logicSend();
	}

	// 数据返回
	public void logicSend() {
		// Reacts only after lingQu set isLogic and the save reports both isSaving and stop. Until
		// then the flag stays set, and this check repeats on every run.
		if (isLogic && MainCanvas.saveData.isSaving && MainCanvas.saveData.stop) {
			// A sendType other than 1 clears the flag with no message, so the player sees nothing
			// for that claim.
			if (MainCanvas.saveData.sendType == 1) {
				isLogic = false;
				MainCanvas.playChengGong();
				msg.setMsg("领取成功", (byte) 1, 0);
				msg.showMsg();
			} else {
				isLogic= false;
				return;
			}

		}
	}

	public void draw(Graphics g) {
		// 背景
		drawBack.draw(g);
		// Draws the large outer frame first and the smaller left panel over it. The task grid and
		// reward text are then drawn on top.
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140 + Tools.OFFSET_Y);
		Tools.drawSquares(g, jmian03, 393, 440, 121, 211+ Tools.OFFSET_Y);
		
		// 任务特效
		drawRenWu(g);
		// 奖励特效
		drawJiangPin(g);
	
		// The popup is drawn last so it covers the grid while it is open.
		if (msg.isShow()) {
			msg.draw(g);
		}
	}
	// 奖励说明
	private void drawJiangPin(Graphics g) {
		Tools.drawImage(g, zt12, 320 - zt12.getWidth() / 2, 210 - zt12.getHeight() / 2 + Tools.OFFSET_Y, false);
		// 奖励描述
		String mianShu=jiaoPin[index];
		// jiaoPin[index] is the reward text for the selected cell. It must stay in the same order
		// as miaoShu and imageTu.
		Tools.drawString(g, mianShu, 158, 277 + Tools.OFFSET_Y, 340, 45, 16777215, 35, false, 0);
		// 任务提示
		String tiShiMun = "任务描述：";
		Tools.drawString(g, tiShiMun, 158, 445 + Tools.OFFSET_Y, 300, 25, 16777215, 35, false, 0);
		// Appends the status from isShan in full-width brackets. For example: task text, then
		// (任务未完成).
		String tiShi = miaoShu[index]+"（"+isShan()+"）";
		Tools.drawString(g, tiShi, 158, 490 + Tools.OFFSET_Y, 340, 45, 16777215, 35, false, 0);
		// 特殊情况
		if (index == 0 || index == 1 || index == 2) {
			// 已战斗场数
			String tiShiStr = "您已战斗 " + NeedSaveData.getMtach() +" 场";
			// Only the first three tasks count battles, so only they show the player's current
			// battle total from NeedSaveData.getMtach().
			Tools.drawString(g, tiShiStr, 312, 588 + Tools.OFFSET_Y, 16777215, 35, false, 0, 1);
		}
	}
	// 任务特效
	private void drawRenWu(Graphics g) {
		int i;
		// Draws imageTu.length + 4 empty frames, which is 12, so the last row is full even though
		// only 8 icons exist. Cell i sits at column i % 4 and row i / 4. For example, i = 5 gives
		// x = 550 + 160 = 710 and y = 215 + 155 = 370.
		for (i = 0; i < imageTu.length + 4; i++) {
			Tools.drawSquares(g, jmian00,120,122,550 + i % 4 * 160, 205 + 10 + i / 4 * 155 + Tools.OFFSET_Y);
		}
		for (i = 0; i <dao.length ; i++) {
			// 物品
			if(dao[i] != null){
			// Centres the icon at (610, 276) within its cell, shifted by the same 160/155 pitch.
			Tools.drawImage(g, dao[i], 610 - dao[i].getWidth() / 2 + i % 4 * 160, 276 - dao[i]
							.getHeight()/ 2 + i / 4 * 155 + Tools.OFFSET_Y, false);
			// A slot value at or past the task's done value draws the faded overlay and the done
			// mark over the icon.
			if(NeedSaveData.MOVE_CARD[i+2]>=renWuWanCheng[i]){
				// 不透明度
				Tools.drawImage(g, btmdt, 610 - btmdt.getWidth() / 2 + i % 4 * 160, 276 - btmdt
						.getHeight()/ 2 + i / 4 * 155 + Tools.OFFSET_Y, false);
				// 完成
				
				Tools.drawImage(g, rwwct, 610 - rwwct.getWidth() / 2 + i % 4 * 160, 276 - rwwct
						.getHeight()/ 2 + i / 4 * 155 + Tools.OFFSET_Y, false);
			}
		     }
			// The focus frame follows index. It is drawn only when index matches a loaded icon
			// cell.
			if (i == index) {
				btnFocus.draw(g, 127, 128, 546 + i % 4
						* 160, 212 + i / 4 * 155 + Tools.OFFSET_Y);
			}
		}
	}
	// 是显示完成
	 public String isShan(){
		 // weiZhi maps the task to its MOVE_CARD slot. The slot is compared with the done value
		 // first, then with the claimed value. For example, task 3 with slot 5 at 2 returns the
		 // unclaimed text; at 3 it returns the claimed text. Any other value means not done.
		 if(NeedSaveData.MOVE_CARD[weiZhi[index]]==renWuWanCheng[index ]){
			 return "未领取奖励";
		 }else if(NeedSaveData.MOVE_CARD[weiZhi[index]]==jiangLiLingQu[index]){
			return "奖励已领取";
		 }else{
		    return "任务未完成";
		    }
	 }
	/**
	 * While a popup is open it takes every key, so the grid cannot move or claim behind it.
	 */
	public void keyDown(int keyCode) {
		if (msg.isShow()) {
			msgKey(keyCode);
		} else {
			mainKey(keyCode);
		}
	}
	public void keyDown(MotionEvent e) {
		if (msg.isShow()) {
			msgKey(e);
		} else {
			mainKey(e);
		}
	}

	private void msgKey(MotionEvent e) {
		// Only a touch on the popup's button closes it. Other touches are dropped.
		if (msg.isOnButton(e)) {
			msg.closeMsg();
		}
	}

	private void msgKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_BACK:
			msg.closeMsg();
			break;

		default:
			break;
		}
	}

	// 控制
	private void mainKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			MainCanvas.playQieHuan();
			// Up and down step a whole row of four. The move is refused if it would leave the
			// grid: from index 6, down would give 10, which is not below miaoShu.length (8), so
			// index stays 6.
			if ((index - 4) >= 0) {
				index -= 4;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			MainCanvas.playQieHuan();
			if ((index + 4) < miaoShu.length) {
				index += 4;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			MainCanvas.playQieHuan();
			// Left and right move one cell in reading order, so from the end of a row they
			// continue onto the next row.
			if (index > 0) {
				index--;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			MainCanvas.playQieHuan();
			if (index < miaoShu.length - 1) {
				index++;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			MainCanvas.playClickSound();
			lingQu();
			break;
		case KeyEvent.KEYCODE_BACK:
			MainCanvas.playClickSound();
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			break;
		}
	}

	private void mainKey(MotionEvent e) {
		// Converts screen pixels to the game's coordinate space before hit-testing against the
		// cell rectangles.
		float ex = e.getX() / MainMIDlet.scaleX;
		float ey = e.getY() / MainMIDlet.scaleY;
		switch (e.getAction()) {
		case MotionEvent.ACTION_UP:
			for (int i = 0; i < miaoShu.length; i++) {
				int minX = itemX + i % 4 * itemWidh;
				int minY = itemY + i / 4 * itemHight;
				int maxX = minX + itemW;
				int maxY = minY + itemH;
				// The bounds are exclusive, so a tap exactly on a cell edge hits nothing. A first
				// tap selects the cell; a second tap on the selected cell claims it.
				if (ex > minX && ex < maxX && ey > minY && ey < maxY) {
					if (index == i) {
						lingQu();
					} else {
						MainCanvas.playClickSound();
						index = i;
					}
				}
			}
			break;
		}

		// The back and pay buttons are checked for every touch action, not only ACTION_UP.
		if (drawBack != null) {
			if (drawBack.isKeyDown(e)) {
				MainCanvas.playClickSound();
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}

			if (drawBack.isKeyDownPay(e)) {
				MainCanvas.playClickSound();

				mainCanvas.otherFrom(3, 0);

			}
		}
	}

	// 领取奖励
	private void lingQu() {
		// Each case checks its own task's slot. Tasks 3, 6, 7 and 8 count values up to 1 as not
		// done, then 2 as done and 3 as claimed. The others use 0 as not done, 1 as done and 2 as
		// claimed. This matches the two progress tables.
		switch (index) {
		case 0:
			if (NeedSaveData.MOVE_CARD[2] == 0) {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[2] == 1) {
				// 领取奖品(一次奖励)
				isLogic = true;
				// The slot is set to claimed before saving, so the saved state already blocks a
				// second claim. The items are added after the save call.
				NeedSaveData.MOVE_CARD[2] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				// 增加道具
				addProp(4, 1);
				addProp(3, 1);
			} else {
				// 不能重复领取
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
				msg.showMsg();
			}
			break;

		case 1:
			if (NeedSaveData.MOVE_CARD[3] == 0) {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[3] == 1) {
				isLogic = true;
				// 领取奖品(一次奖励)
				NeedSaveData.MOVE_CARD[3] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(2, 2);
				addProp(3, 2);
			} else {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
				msg.showMsg();
			}
			break;
		case 2:
			if (NeedSaveData.MOVE_CARD[4] == 0) {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[4] == 1) {
				isLogic = true;
				// 领取奖品(一次奖励)
				NeedSaveData.MOVE_CARD[4] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(4, 2);
				addProp(2, 2);
				addProp(3, 2);
			} else {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
				msg.showMsg();
			}
			break;

		case 3:
			// For this task a slot value of 1 still counts as unfinished; only 2 can be claimed.
			if (NeedSaveData.MOVE_CARD[5] <= 1) {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[5] == 2) {
				isLogic = true;
				// 领取奖品(一次奖励)
				NeedSaveData.MOVE_CARD[5] = 3;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(2, 1);
				addProp(4, 1);
			} else {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
				msg.showMsg();
			}
			break;
		case 4:
			if (NeedSaveData.MOVE_CARD[6] == 0) {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[6] == 1) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[6] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(2, 1);
				addProp(4, 1);
			} else {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
				msg.showMsg();
			}
			break;

		case 5:
			if (NeedSaveData.MOVE_CARD[7] == 0) {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[7] == 1) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[7] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(2, 1);
				addProp(4, 1);
				addProp(3, 1);
			} else {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
				msg.showMsg();
			}
			break;
		case 6:
			if (NeedSaveData.MOVE_CARD[8] <= 1) {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[8] == 2) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[8] = 3;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(5, 3);
			} else {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
				msg.showMsg();
			}
			break;
		case 7:
			if (NeedSaveData.MOVE_CARD[9] <= 1) {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[9] == 2) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[9] = 3;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				addProp(3, 2);
				addProp(2, 2);

			} else {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
				msg.showMsg();
			}
			break;
		case 8:
			if (NeedSaveData.MOVE_CARD[10] <= 1) {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[10] == 2) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[10] = 3;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			
				addProp(4, 2);
				addProp(5, 5);
			} else {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
				msg.showMsg();
			}
			break;
		case 9:
			if (NeedSaveData.MOVE_CARD[12] == 0) {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			} else if (NeedSaveData.MOVE_CARD[12] == 1) {
				isLogic = true;
				NeedSaveData.MOVE_CARD[12] = 2;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
				// This task also adds 100 money, with a separate shop-data save, before the item
				// rewards.
				NeedSaveData.addMoney(100);
				MainCanvas.saveData.saveShopData(0, 0, 0);
				addProp(4, 1);
				addProp(2, 1);
				addProp(3, 1);
			} else {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
				msg.showMsg();
			}
			break;
		default:
			break;
		}
	}

	private void addProp(int index, int num) {
		// The parameter index hides the selection field; here it is an item slot in PropData. The
		// message carries the new total, not the amount added. For example, a count of 3 plus 1
		// sends the code followed by "-4|".
		PropData.propsNum[index] += num;
		String prop = PropData.propsCode[index] + "-" + PropData.propsNum[index]
				+ "|";
		mainCanvas.propsUpdate_send(prop);
	}

	public void keyUp(int keyCode) {

	}

}
