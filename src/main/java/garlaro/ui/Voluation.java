/*
 * Runs the save-slot screen and the character pick that follows it for an empty slot, as a small
 * state machine in `state`. In NORMAL the player moves a focus over three slot rows and their
 * delete buttons, by keys or by touch. Entering a slot stores it in MainCanvas.gameLoginNum and
 * moves to TISHI, which locks drawing to loading text; run then waits on mainCanvas.jinDu, steps
 * to JINDU and either starts the saved game or switches to NAME when the slot is empty. In NAME
 * the player picks one of six portraits, and the choice, name and timestamp are saved before the
 * game starts. Images load on a background thread that is guarded by MainCanvas.sendLoading, and
 * an open `msg` dialog takes all input first.
 */
package garlaro.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class Voluation implements Father {
	public int volua_color;
	/**
	 * Slot index 0..2 last chosen for entering or deleting; delet clears the slot named here.
	 */
	public int volua_loop;
	private BtnFocus btnFocus;
	private Image jmian35;
	public String[] string = { "1档", "2档", "3档" };
	private Image jmian04;
	private Image button_r_0;
	private Image button_r_1;
	private Image jmian00;
	public int xiuGai = 30;
	/**
	 * Holds one of NORMAL, TISHI, JINDU or NAME, set in this class through pro_set.
	 */
	public int state = 0;

	public final int NORMAL = 0;
	public final int TISHI = 1;
	public final int JINDU = 2;
	public final int NAME = 3;

	private Image cdsj;

	public DrawBack drawBack1;
	public DrawBack drawBack2;
	private Image[] touXiang;
	public String[] jieShao = {
			"勇敢的少年，对很多事物都有着强烈的好奇心",
			"美丽大方的邻家小女孩，爱恶作剧",
			"有些慵懒的大姐姐，时常照顾沃沃",
			"充满神秘感，对萌兽的照顾无微不至",
			"自称萌兽专家，口头禅：我的萌兽是最强的",
			"他是来自远方的游子，他的故事就和他的名字一样，在远方！" };
	private Image[] rtx;
	private Image[] rtxd;
	/**
	 * Maps positions in nameString to indexes into touXiang, so getName can turn a stored slot
	 * name into a portrait.
	 */
	public int[] name = { 0, 1, 2, 3, 4, 5 };
	public String[] nameString = { "慕岩", "沃沃", "紫雨", "杨子", "晶晶", "在远方" };
	private String[] data = null;
	/**
	 * focusX 0 means the slot bar and 1 the delete button; focusY is the slot row 0..2, clamped by
	 * keyDown.
	 */
	private int focusX = 0;
	private int focusY = 0;
	/**
	 * Touch rectangle of slot bar i, shifted down by INTERGER * i; for slot 1 it accepts y
	 * 370..492.
	 */
	public int startX = 200;
	public int startY = 210;
	public int startW = 843;
	public int startH = 122;
	public int INTERGER = 160;
	/**
	 * Origin of delete button i, also shifted by 160 * i; its touch width and height come from
	 * button_r_0.
	 */
	public int deletX = 1060;
	public int deletY = 230;
	/**
	 * Portrait grid hit area; IconY sits 30 above the 210 row base to match the y offset of -30 in
	 * name_draw.
	 */
	public int IconX = 680;
	public int IconY = 210 - 30;
	public int IconW = 120;
	public int IconH = 122;
	public int IconWight = 160;
	public int IconHight = 140;
	/**
	 * Selected portrait 0..5 in NAME, laid out three per row so that the row is index / 3; it is
	 * set to 0 when a delete is chosen.
	 */
	public int index;
	/**
	 * Switches every delete button from button_r_0 to button_r_1 when true.
	 */
	private boolean isBeat;
	public MainCanvas mainCanvas;
	public Message msg;
	/**
	 * Set on entering TISHI and cleared only in run's JINDU branch; while it is true, draw shows
	 * nothing but loading text.
	 */
	private boolean process_lock;

	/**
	 * Only creates the dialog; images and the start state come from init.
	 */
	public Voluation(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		msg = new Message();
		index = 0;
	}

	/**
	 * Only TISHI has a side effect here; leaving TISHI through pro_set does not release
	 * process_lock.
	 */
	public void pro_set(int _state) {
		state = _state;
		switch (state) {
		case TISHI:
			process_lock = true;
			break;
		}
	}

	@Override
	public void init() {
		// Sets gameLoginNum to -1 after starting the asynchronous load, so no slot counts as
		// entered until one is chosen.
		pro_set(NORMAL);
		loDing();
		MainCanvas.gameLoginNum = -1;
	}

	@Override
	public void initData() {
	}

	@Override
	public void run() {
		// Polled every tick: TISHI waits for jinDu to equal exactly 30, raises it to 40 and moves
		// to JINDU, and the next tick's JINDU branch sees at least 40 and acts.
		switch (state) {
		case JINDU:
			if (mainCanvas.jinDu >= 40) {
				process_lock = false;
				// A slot still named with the empty marker needs a character first; otherwise the
				// game starts through gameStart_init unless NeedSaveData.isPassKaiPian() is true,
				// in which case the canvas switches to GAMEUI_MODE.
				if (!MainCanvas.gameName[MainCanvas.gameLoginNum]
						.equals("无存档")) {
					if (!NeedSaveData.isPassKaiPian()) {
						mainCanvas.gameUiData.gameStart_init();
						mainCanvas.isGameStart = true;
					} else
						mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
				} else {
					pro_set(NAME);
				}
			}
			break;
		case TISHI:
			if (mainCanvas.jinDu == 30) {
				mainCanvas.jinDu = 40;
				pro_set(JINDU);
			}
			break;
		}
	}

	public void loDing() {
		// The flag is raised before the thread starts and cleared after its last assignment, so
		// draw shows loading text for the whole load.
		MainCanvas.sendLoading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				rtx = new Image[6];
				rtxd = new Image[6];
				rtx[0] = ImageCreat.createImage("/touxiang/rtx1.png");
				rtxd[0] = ImageCreat.createImage("/touxiang/rtx1d.png");
				rtx[1] = ImageCreat.createImage("/touxiang/rtx2.png");
				rtxd[1] = ImageCreat.createImage("/touxiang/rtx2d.png");
				rtx[2] = ImageCreat.createImage("/touxiang/rtx3.png");
				rtxd[2] = ImageCreat.createImage("/touxiang/rtx3d.png");
				rtx[3] = ImageCreat.createImage("/touxiang/rtx4.png");
				rtxd[3] = ImageCreat.createImage("/touxiang/rtx4d.png");
				rtx[4] = ImageCreat.createImage("/touxiang/rtx5.png");
				rtxd[4] = ImageCreat.createImage("/touxiang/rtx5d.png");
				rtx[5] = ImageCreat.createImage("/touxiang/rtx6.png");
				rtxd[5] = ImageCreat.createImage("/touxiang/rtx6d.png");
				// Starts NAME on the portrait index stored in the save data.
				index = NeedSaveData.getPlayerTou();
				drawBack2 = new DrawBack("/ziti/zt99.png", 2);
				jmian04 = ImageCreat.createImage("/ui/jmian04.png");
				jmian35 = ImageCreat.createImage("/ui/jmian35.png");
				btnFocus = new BtnFocus();
				drawBack1 = new DrawBack("/ziti/zt17.png", 2);
				cdsj = ImageCreat.createImage("/ziti/zt26.png");
				jmian04 = ImageCreat.createImage("/ui/jmian04.png");
				jmian00 = ImageCreat.createImage("/ui/jmian35.png");
				// Loads the same rtxN.png paths as rtx; normal_draw uses these for filled slots.
				touXiang = new Image[6];
				for (int i = 0; i < touXiang.length; i++) {
					touXiang[i] = ImageCreat
							.createImage("/touxiang/rtx" + (i + 1) + ".png");
				}
				button_r_0 = ImageCreat.createImage("/ui/button_r_0.png");
				button_r_1 = ImageCreat.createImage("/ui/button_r_1.png");
				MainCanvas.sendLoading = false;
			}
		}).start();
	}

	/*************************************************************************
	 * 在此做绘制，
	 ************************************************************************/
	@Override
	public void draw(Graphics g) {
		// Drawing waits both for the image load and for the slot-entry lock.
		if (MainCanvas.sendLoading || process_lock) {
			mainCanvas.drawLoadWord(g);
			return;
		}
		switch (state) {
		case NORMAL:
			normal_draw(g);
			break;
		case NAME:
			name_draw(g);
			break;
		default:
			break;
		}
		// The dialog is drawn last so it sits over the screen.
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	@Override
	public void keyDown(int keyCP) {
		// An open dialog swallows every key: the center key confirms it, and other keys go to
		// msg.key. Type 1 closes on event 0, and type 2 with event 2 deletes only when command 0
		// is chosen.
		if (msg != null && msg.isShow()) {
			if (keyCP == KeyEvent.KEYCODE_DPAD_CENTER) {
				if (msg.getMsgType() == 1) {
					if (msg.getMsgEvent() == 0) {
						msg.closeMsg();
						pro_set(NORMAL);
					}
				} else if (msg.getMsgType() == 2) {
					if (msg.getMsgEvent() == 2) {
						if (msg.getCmdID() == 0) {
							delet();
							msg.closeMsg();
						} else {
							msg.closeMsg();
						}
						pro_set(NORMAL);
					}
				}
			} else {
				msg.key(keyCP);
			}
			return;
		}
		switch (state) {
		case NORMAL:
			switch (keyCP) {
			case KeyEvent.KEYCODE_BACK:
				mainCanvas.process_set(MainCanvas.SCREEN_MENU);
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				keyCenter();
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				// Vertical moves stay within the three slots and horizontal ones within the two
				// columns, with the selection sound played even at an edge.
				MainCanvas.playQieHuan();
				if (focusY > 0)
					focusY--;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				MainCanvas.playQieHuan();
				if (focusY < 2)
					focusY++;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				MainCanvas.playQieHuan();
				if (focusX > 0)
					focusX--;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				MainCanvas.playQieHuan();
				if (focusX < 1)
					focusX++;
				break;
			}
			break;
		// Up and down move by a whole row of three, so index 4 up gives 1 and index 2 down gives
		// 5, while left and right step linearly, so right from 2 wraps to 3.
		case NAME:
			switch (keyCP) {
			case KeyEvent.KEYCODE_BACK:
				// Returns to the slot list without saving; gameLoginNum keeps the entered slot.
				initData();
				pro_set(NORMAL);
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// Same confirm steps as keyCenter's NAME branch: the portrait goes to SHOP_NUM[9],
				// the character name becomes the slot name, and getTime stamps the slot chosen by
				// gameLoginNum.
				NeedSaveData.SHOP_NUM[9] = index;
				MainCanvas.gameName[MainCanvas.gameLoginNum] = nameString[index];
				getTime();
				MainCanvas.saveData.saveShopData(0, 0, 0);
				MainCanvas.saveData.start();
				mainCanvas.gameUiData.gameStart_init();
				mainCanvas.isGameStart = true;
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				MainCanvas.playQieHuan();
				if (index > 2) {
					index = index - 3;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				MainCanvas.playQieHuan();
				if (index < 3) {
					index = index + 3;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				MainCanvas.playQieHuan();
				if (index > 0) {
					index--;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				MainCanvas.playQieHuan();
				if (index < 5) {
					index++;
				}
				break;
			}
			break;
		}
	}

	/**
	 * In NORMAL, column 0 enters the focused slot whether it is empty or not; column 1 opens an
	 * info dialog for an empty slot or a confirm dialog otherwise.
	 */
	public void keyCenter() {
		switch (state) {
		case NORMAL:
			if (focusX == 0) {// 进入游戏
				MainCanvas.playClickSound();
				volua_loop = focusY;// 记录当前进入的档
				MainCanvas.gameLoginNum = volua_loop;
				mainCanvas.loginVolua = true;
				pro_set(TISHI);
			} else {// 删除存储器
				volua_loop = focusY;// 记录当前进入的档
				index = 0;
				if (MainCanvas.gameName[volua_loop].equals("无存档")) {
					msg.setMsg("该档无存档", (byte) 1, 0);
					msg.showMsg();
				} else {
					msg.setMsg("是否确认删除此存档", (byte) 2, 2);
					msg.showMsg();
				}
			}
			break;
		case NAME:
			NeedSaveData.SHOP_NUM[9] = index;
			MainCanvas.gameName[MainCanvas.gameLoginNum] = nameString[index];
			getTime();
			// 存储
			MainCanvas.saveData.saveShopData(0, 0, 0);
			MainCanvas.saveData.start();
			mainCanvas.gameUiData.gameStart_init();
			mainCanvas.isGameStart = true;
			break;
		}
	}

	/**
	 * Touch input goes to the dialog first, and only to the current screen when no dialog is
	 * shown.
	 */
	public void keyDown(MotionEvent motionEvent) {
		if (msg.isShow()) {
			msgKey(motionEvent);
		} else {
			switch (state) {
			case NORMAL:
				normal_key(motionEvent);
				break;
			case NAME:
				name_key(motionEvent);
				break;
			}
		}
	}

	/*************************************************************************
	 * 从内存做释放
	 ************************************************************************/
	@Override
	public void free() {
		cdsj = null;
		jmian04 = null;
		jmian00 = null;
		if (drawBack1 != null) {
			drawBack1.free();
			drawBack1 = null;
		}
		if (drawBack2 != null) {
			drawBack2.free();
			drawBack2 = null;
		}
		jmian00 = null;
		jmian04 = null;
		jmian35 = null;
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
		for (int i = 0; i < rtx.length; i++) {
			ImageCreat.removeImage("/touxiang/rtx" + (i + 1) + ".png");
			ImageCreat.removeImage("/touxiang/rtx" + (i + 1) + "d.png");
			rtx[i] = null;
			rtxd[i] = null;
		}
		for (int i = 0; i < touXiang.length; i++) {
			ImageCreat.removeImage("/touxiang/rtx" + (i + 1) + ".png");
			touXiang[i] = null;
		}
		ImageCreat.removeImage("/ui/jmian04.png");
		ImageCreat.removeImage("/ui/jmian35.png");
		ImageCreat.removeImage("/ziti/zt26.png");
		ImageCreat.removeImage("/ziti/zt24.png");
		ImageCreat.removeImage("/ziti/zt25.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian00.png");
		ImageCreat.removeImage("/ui/jmian04.png");
		ImageCreat.removeImage("/ui/jmian35.png");
		ImageCreat.removeImage("/gameui/ui_zd06.png");
	}

	@Override
	public void keyUp(int keyCP) {

	}

	/**
	 * Mirrors the center-key dialog handling, triggered by a tap on a dialog button.
	 */
	private void msgKey(MotionEvent motionEvent) {
		if (msg.isOnButton(motionEvent)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
					pro_set(NORMAL);
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 2) {
					if (msg.getCmdID() == 0) {
						delet();
						msg.closeMsg();
					} else {
						msg.closeMsg();
					}
					pro_set(NORMAL);
				}
			}
		}
	}

	/**
	 * Scans all six names and keeps the last match; a name not in nameString gives 0, and
	 * nameString[2] gives name[2], which is 2.
	 */
	private int getName(String string) {
		int ming = 0;
		for (int i = 0; i < 6; i++) {
			if (string.equals(nameString[i])) {
				ming = name[i];
			}
		}
		return ming;
	}

	private void getTime() {
		// Stores Date.toString of the current time, which uses the default zone in the form "EEE
		// MMM dd HH:mm:ss zzz yyyy"; normal_draw later splits it on spaces.
		TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
		Calendar calendar = Calendar.getInstance(timeZone);
		String time = calendar.getTime().toString();
		DDeBug.pl("time = " + time);
		MainCanvas.gameTime[MainCanvas.gameLoginNum] = time;
	}

	/**
	 * Turns an English month abbreviation into a two-digit number, so "Mar" gives "03"; any other
	 * text gives an empty string, which the Integer.parseInt in normal_draw cannot parse.
	 */
	public String setTime(String time) {
		String temp = "";
		if (time.equals("Jan")) {
			temp = "01";
		} else if (time.equals("Feb")) {
			temp = "02";
		} else if (time.equals("Mar")) {
			temp = "03";
		} else if (time.equals("Apr")) {
			temp = "04";
		} else if (time.equals("May")) {
			temp = "05";
		} else if (time.equals("Jun")) {
			temp = "06";
		} else if (time.equals("Jul")) {
			temp = "07";
		} else if (time.equals("Aug")) {
			temp = "08";
		} else if (time.equals("Sep")) {
			temp = "09";
		} else if (time.equals("Oct")) {
			temp = "10";
		} else if (time.equals("Nov")) {
			temp = "11";
		} else if (time.equals("Dec")) {
			temp = "12";
		}
		return temp;
	}

	/**
	 * Marks the slot in volua_loop empty, sets its time text to "null" and writes the save.
	 */
	private void delet() {
		MainCanvas.gameName[volua_loop] = "无存档";// 清空数据
		MainCanvas.gameTime[volua_loop] = "null";
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	/****************************************************************************************************************************
	 * 选择档位
	 * *******************************************************************************************************************************************
	 */
	public void normal_draw(Graphics g) {
		if (drawBack1 != null) {
			drawBack1.draw(g);
		}
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140 + Tools.OFFSET_Y);

		for (int i = 0; i < 3; i++) {
			if (MainCanvas.gameName[i].equals("无存档")) {
				Tools.drawSquares(g, jmian00, jmian00.getWidth() + 705,
						jmian00.getHeight(), 185, 195 + Tools.OFFSET_Y + i * 160);
				Tools.drawString(g, "无存档,按OK/A键可建立新存档", MainMIDlet.WIDTH / 2,
						253 + Tools.OFFSET_Y + i * 160, 16777215,
						35, false, 0, 1);
			} else {
				Tools.drawSquares(g, jmian00, jmian00.getWidth(),
						jmian00.getHeight(), 185, 195 + Tools.OFFSET_Y + i * 160);
				Tools.drawSquares(g, jmian00, 710, jmian00.getHeight(), 330,
						195 + Tools.OFFSET_Y + i * 160);

				if (cdsj != null) {
					Tools.drawImage(g, cdsj, 375, 270 - cdsj.getHeight() / 2
							+ i * 160 + Tools.OFFSET_Y, false);
				}

				// The portrait is chosen from the slot's stored character name through getName.
				Image image = touXiang[getName(MainCanvas.gameName[i])];
				int temp_w, temp_h, temp_x, temp_y;
				temp_w = image.getWidth();
				temp_h = image.getHeight();
				temp_x = 260 - image.getWidth() / 2;
				temp_y = 270 - image.getHeight() / 2 + i * 160;
				Tools.drawRegion(g, image, 0, 0, temp_w, temp_h,
						2, temp_x, temp_y + Tools.OFFSET_Y, 0,
						false);
				// 存档时间串按空格拆分：[1] 月份缩写，[2] 日，[3] 时刻
				data = Tools.split(MainCanvas.gameTime[i], " ");
				// Shows the time of day followed by the month and day numbers; parseInt drops the
				// leading zeros, so month "03" shows as 3.
				Tools.drawString(g,
						data[3]
								+ "   "
								+ Integer.parseInt(setTime(data[1])) + "月"
								+ Integer.parseInt(data[2]) + "日", cdsj
								.getWidth() + 375 + 50, i * 160 + 253
								+ Tools.OFFSET_Y, 16777215, 35,
						true, 0, 0);
			}

			if (isBeat) {
				Tools.drawImage(g, button_r_1, deletX, deletY + i * 160
						+ Tools.OFFSET_Y, false);
			} else {
				Tools.drawImage(g, button_r_0, deletX, deletY + i * 160
						+ Tools.OFFSET_Y, false);
			}
		}
		// The focus box covers the slot bar at x 180 in column 0 and the delete button at x 1060
		// in column 1, on the row of focusY.
		if (focusX == 0) {
			if (MainCanvas.gameName[focusY].equals("无存档")) {
				btnFocus.draw(g, 863, 160, 180, focusY * 160 + 170);
			} else {
				btnFocus.draw(g, 863, 160, 180, focusY * 160 + 170);
			}
		} else {
			btnFocus.draw(g, 108, 108, 1060, focusY * 160 + 210);
		}
	}

	public void normal_key(MotionEvent motionEvent) {
		// Touch points are divided by the MIDlet scale factors to get layout coordinates, and slot
		// and delete hits count only on ACTION_UP.
		float x = motionEvent.getX() / MainMIDlet.scaleX;
		float y = motionEvent.getY() / MainMIDlet.scaleY;
		int beatW = button_r_0.getWidth();
		int beatH = button_r_0.getHeight();
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 3; i++) {
				if (x > startX && x < startX + startW
						&& y > startY + INTERGER * i
						&& y < startY + INTERGER * i + startH) {
					MainCanvas.playClickSound();
					volua_loop = i;// 记录当前进入的档
					MainCanvas.gameLoginNum = volua_loop;
					mainCanvas.loginVolua = true;
					pro_set(TISHI);
				}
				// Delete button i accepts x from 1060 across the width of button_r_0 and y from
				// 230 + 160 * i across its height.
				if (x > deletX && x < deletX + beatW
						&& y > deletY + INTERGER * i
						&& y < deletY + INTERGER * i + beatH) {
					volua_loop = i;// 记录当前进入的档
					index = 0;
					if (MainCanvas.gameName[volua_loop].equals("无存档")) {
						msg.setMsg("该档无存档", (byte) 1, 0);
						msg.showMsg();
					} else {
						msg.setMsg("是否确认删除此存档", (byte) 2, 2);
						msg.showMsg();
					}
				}
			}
		}
		// The back button is tested on every touch event, not only on ACTION_UP.
		if (drawBack1 != null) {
			if (drawBack1.isKeyDown(motionEvent)) {
				MainCanvas.playClickSound();
				mainCanvas.process_set(MainCanvas.SCREEN_MENU);
			}
		}
	}

	/****************************************************************************************************************************
	 * 选择角色
	 * *******************************************************************************************************************************************
	 */
	public void name_draw(Graphics g) {
		if (drawBack2 == null) {
			return;
		}
		drawBack2.draw(g);
		int y = -30;
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 110);
		if (rtxd[index] != null) {
			Tools.drawImage(g, rtxd[index],
					375 - rtxd[index].getWidth() / 2,
					473 - rtxd[index].getHeight() + 70 + y, 0);
		}

		Tools.drawSquares(g, jmian00, 1040, 180, 120, 460);
		Tools.drawRoundRect(g, 130, 470, 1020, 160, 10, 10, 0x871029);
		Tools.drawString(g, nameString[index], 160, 475, 16776960,
				35, false, 0, 0);
		Tools.drawString(g, jieShao[index], 160, 525, 960, 45, 16777215,
				35, false, 0);
		Tools.drawString(g, "方向键移动，OK/A键选择角色", MainMIDlet.WIDTH / 2, 580,
				Tools.getColor(0xFFCC, 16776960), 35, false, 0, 1);
		for (int i = 0; i < 6; i++) {
			Tools.drawSquares(g, jmian35, 120, 120, i % 3 * 160 + 680, i / 3
					* 140 + 210 + y);
			Tools.drawImage(g, rtx[i], i % 3 * 160 + 680 - rtx[i].getWidth()
					/ 2 + 60, i / 3 * 140 + 210 - rtx[i].getHeight() / 2 + 61
					+ y, false);
		}
		if (btnFocus != null) {
			btnFocus.draw(g, 120, 122, index % 3 * 160 + 680, index / 3 * 140
					+ 210 + y);
		}
	}

	/**
	 * A tap on an icon that is not selected selects it, and a second tap on the selected icon
	 * confirms the choice and starts the game.
	 */
	public void name_key(MotionEvent motionEvent) {
		float x = motionEvent.getX() / MainMIDlet.scaleX;
		float y = motionEvent.getY() / MainMIDlet.scaleY;
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 6; i++) {
				// Icon i accepts x from 680 + 160 * (i % 3) over 120 units and y from 180 + 140 *
				// (i / 3) over 122 units, 30 up as name_draw draws it; for i = 4 that is x
				// 840..960, y 320..442.
				if (x > IconX + IconWight * (i % 3)
						&& x < IconX + IconWight * (i % 3) + IconW
						&& y > IconY + IconHight * (i / 3)
						&& y < IconY + IconHight * (i / 3) + IconH) {
					MainCanvas.playClickSound();
					if (index == i) {
						NeedSaveData.SHOP_NUM[9] = index;
						MainCanvas.gameName[MainCanvas.gameLoginNum] = nameString[index];
						getTime();
						MainCanvas.saveData.saveShopData(0, 0, 0);
						MainCanvas.saveData.start();
						mainCanvas.gameUiData.gameStart_init();
						mainCanvas.isGameStart = true;
					} else {
						index = i;
					}
				}
			}
		}
		// The back button returns to the slot list without saving.
		if (drawBack2 != null) {
			if (drawBack2.isKeyDown(motionEvent)) {
				MainCanvas.playClickSound();
				initData();
				pro_set(NORMAL);
			}
		}
	}
}
