/*
 * Runs the arena opponent-selection screen. It keeps 36 generated opponents and shows every third
 * one in a 4-by-3 grid whose rows are the hard, normal and easy pools. Opponents are regenerated
 * and saved each time the shared 30-minute clock in MainCanvas.JJCTIME rolls over; init and every
 * run call check that clock. Key and touch input move the focus index or confirm a choice, and
 * confirming spends one move card or opens a dialog that msgKey answers while it shows. The
 * constructor pays a one-time prize for each row whose shown opponents are all beaten.
 */
package garlaro.gameJJC;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class JJCChoose implements Father {
	// 精灵动画资源
	private Image[] jingjichang;// 竞技场资源
	private Image[] ziti_ji;// 竞技场资源下字体
	private Image jmian03;// 底
	private Image jmian04;// 背景
	private Image jmian35;// 底
	private Image btmdt;// 无法动弾的灰色展示图片
	private Image rwwct;// 任务未出图片
	/**
	 * Focused grid cell, 0 to 11, row-major over four columns; cell i stands for petDataAll[i *
	 * 3].
	 */
	public int index; // 当前下标
	public DrawBack drawBack;
	public BtnFocus btnFocus;
	/**
	 * One portrait per grid cell, loaded from the entry at index cell * 3.
	 */
	private Image[] character; // 精灵
	/**
	 * Entries 0-11 come from the hard pool, 12-23 from normal and 24-35 from easy; only multiples
	 * of 3 are shown or chosen. jjcLose 0 means unbeaten, and 2 on a row's first entry marks its
	 * prize as paid.
	 */
	public PetData[] petDataAll;// 精灵ALL数据
	public JJCEnemy jjcEnemy;
	public Message msg;
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms between opponent refreshes.
	 */
	public final long reTime = 30 * 60 * 1000;
	private int coler = 0xffcc;
	/**
	 * Frame counter for drawTime; coler is re-picked each time it passes 10, so once every 11
	 * frames.
	 */
	private int count = 0;
	// 难度：3容易，5普通，10困难
	public int pinJieNum;
	/**
	 * Touch hit boxes match the panels drawn in drawPet: cell i spans itemW by itemH from (itemX +
	 * (i % 4) * itemWidh, itemY + (i / 4) * itemHight + 30).
	 */
	public int itemX = 455;
	public int itemY = Tools.OFFSET_Y + 239;
	public int itemW = 120;
	public int itemWidh = 175;
	public int itemH = 122;
	public int itemHight = 130;
	public MainCanvas mainCanvas;

	/**
	 * After loading, each row whose four shown opponents are all beaten sets pinJieNum so getMing
	 * names its tier, marks 2 on the row's first entry, adds prize items, saves and shows a
	 * message. The marker makes the check fail on later constructions until a refresh clears it.
	 */
	public JJCChoose(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		this.init();
		this.initData();
		// 所有宝宝都已挑战胜利
		if (!isNotiShi()) {
			this.pinJieNum = 10;
			petDataAll[0].setJjcLose(2);
			PropData.propsNum[5]++;
			PropData.propsNum[4]++;
			PropData.propsNum[2]++;
			// The hard row adds one each to props 5, 4 and 2 and two to prop 3.
			PropData.propsNum[3] += 2;
			MainCanvas.saveData.savePetData(0, 0, 0);
			MainCanvas.saveData.saveShopData(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playChengGong();
			msg.setMsg("由于您成功挑战了所有" + this.getMing() + "宝宝," + "获得圣兽丹" + 1 + "个,"
					+ "数码球" + 1 + "个,"
					+ "粘着剂" + 2 + "个,"
					+ "强化石" + 1 + "个",
					(byte) 1, 0);
			msg.showMsg();
		}
		if (!this.tiShiZhong()) {
			this.pinJieNum = 5;
			petDataAll[12].setJjcLose(2);
			PropData.propsNum[5]++;
			PropData.propsNum[4]++;
			MainCanvas.saveData.savePetData(0, 0, 0);
			MainCanvas.saveData.saveShopData(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playChengGong();
			msg.setMsg("由于您成功挑战了所有" + this.getMing() + "宝宝," + "获得圣兽丹" + 1
					+ "个,"
					+ "强化石" + 1 + "个",
					(byte) 1, 0);
			msg.showMsg();
		}
		if (!this.tiShiDi()) {
			this.pinJieNum = 3;
			petDataAll[24].setJjcLose(2);
			PropData.propsNum[2]++;
			MainCanvas.saveData.savePetData(0, 0, 0);
			MainCanvas.saveData.saveShopData(0, 0, 0);
			MainCanvas.saveData.start();
			MainCanvas.playChengGong();
			msg.setMsg("由于您成功挑战了所有" + this.getMing() + "宝宝,"
					+ "获得数码球" + 1 + "个",
					(byte) 1, 0);
			msg.showMsg();
		}
	}

	// 是否还有没赢的
	public boolean isNotiShi() {
		// True when petDataAll is null, when any of entries 0, 3, 6, 9 still has jjcLose 0, or
		// when entry 0 already holds the marker 2; false only when all four are beaten and unpaid.
		// Example: losses 1,1,1,1 give false, and 2,1,1,1 give true.
		boolean isNNi = true;
		if (this.petDataAll != null) {
			for (int i = 0; i < 12; i += 3) {
				if (this.petDataAll[i].getJjcLose() == 0
						|| this.petDataAll[0].getJjcLose() == 2) {
					return isNNi;
				}
			}
			isNNi = false;
		}
		return isNNi;
	}

	/**
	 * Same rule for the offered entries 12, 15, 18 and 21, with the marker on entry 12.
	 */
	public boolean tiShiZhong() {
		boolean isNNi = true;
		if (this.petDataAll != null) {
			for (int i = 12; i < 24; i += 3) {
				if (this.petDataAll[i].getJjcLose() == 0
						|| this.petDataAll[12].getJjcLose() == 2) {
					return isNNi;
				}
			}
			isNNi = false;
		}

		return isNNi;
	}

	/**
	 * Same rule for the offered entries 24, 27, 30 and 33, with the marker on entry 24.
	 */
	public boolean tiShiDi() {
		boolean isNNi = true;
		if (this.petDataAll != null) {
			for (int i = 24; i < 36; i += 3) {
				if (this.petDataAll[i].getJjcLose() == 0
						|| this.petDataAll[24].getJjcLose() == 2) {
					return isNNi;
				}
			}
			isNNi = false;
		}
		return isNNi;
	}

	/**
	 * A first opening sets the jjc flag, starts the clock and generates opponents; later openings
	 * regenerate on expiry or reload the saved list. Portraits are then loaded from whichever list
	 * results.
	 */
	@Override
	public void init() {
		jjcEnemy = new JJCEnemy();
		drawBack = new DrawBack("/ziti/zt14.png", 1);
		msg = new Message();
		btnFocus = new BtnFocus();

		// 打开
		if (JJCSavePetData.jjc) {
			// 刷新时间已到
			if (this.timeOver()) {
				this.refreshEnemy();
			} else {
				this.petDataAll = JJCSavePetData.getAll();
			}
		} else {
			// 第一次加载
			JJCSavePetData.jjc = true;
			MainCanvas.JJCTIME = System.currentTimeMillis();
			this.refreshEnemy(); // 敌人初始化
		}
		this.initImage();
	}

	@Override
	public void initData() {
		// Three row labels, one per tier row, from jmian15-17 and zt51-53.
		this.jingjichang = new Image[3];
		this.ziti_ji = new Image[3];
		for (int i = 0; i < jingjichang.length; i++) {
			this.jingjichang[i] = ImageCreat
					.createImage("/ui/jmian" + (i + 15) + ".png");
			this.ziti_ji[i] = ImageCreat
					.createImage("/ziti/zt" + (i + 51) + ".png");
		}
		this.jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		this.jmian03 = ImageCreat.createImage("/ui/jmian03.png");
		this.jmian35 = ImageCreat.createImage("/ui/jmian35.png");
		this.btmdt = ImageCreat.createImage("/ui/btmdt.png");
		this.rwwct = ImageCreat.createImage("/ui/zhdslt.png");
	}

	public String getCharacterName(PetData petData) {
		return PetDataBase.getPetTouXiang(petData.getPetId());
	}

	@Override
	public void free() {
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
	}

	/**
	 * Called each frame; on expiry the old portraits are dropped before refreshEnemy loads the new
	 * ones.
	 */
	@Override
	public void run() {
		if (this.timeOver()) {
			this.freeImage();
			this.refreshEnemy();
		}
	}

	public String getMing() {
		// Any pinJieNum other than 3, 5 or 10 gives the empty string.
		String str = "";
		switch (pinJieNum) {
		case 3:
			str = "容易";
			break;
		case 5:
			str = "普通";
			break;
		case 10:
			str = "困难";
			break;
		}
		return str;
	}

	private void freeImage() {
		// Removes images by the same names initImage used, so it has to run while petDataAll still
		// holds the old opponents.
		for (int i = 0; i < 12; i++) {
			ImageCreat.removeImage(this.getCharacterName(this.petDataAll[i * 3]));
			character[i] = null;
		}
	}

	/**
	 * Once passTime reaches reTime, returns true and moves JJCTIME to the latest 30-minute
	 * boundary, keeping the schedule rather than restarting at now. Example: 70 minutes elapsed
	 * gives end = 10 min and JJCTIME = now - 10 min, so the countdown shows 20:00 and the next
	 * call returns false. A zero JJCTIME starts the clock at now.
	 */
	public boolean timeOver() {
		boolean isOver = false;
		long nowTime = System.currentTimeMillis();
		long passTime = nowTime - MainCanvas.JJCTIME;
		if (passTime >= reTime) {
			// 第一次加载
			if (MainCanvas.JJCTIME == 0) {
				MainCanvas.JJCTIME = nowTime;
			} else {
				long end = passTime % reTime;
				MainCanvas.JJCTIME = nowTime - end;
			}
			isOver = true;
		}
		return isOver;
	}

	public long getPassTime() {
		long nowTime = System.currentTimeMillis();
		return nowTime - MainCanvas.JJCTIME;
	}

	/**
	 * Seconds part of the time left, two digits. Example: 754,000 ms left is 12 whole minutes, and
	 * (754,000 - 720,000) / 1000 = 34 gives "34". A negative remainder is clamped to 0 and gives
	 * "00".
	 */
	public String getRefMiao() {
		long lesTime = reTime - getPassTime();
		lesTime = lesTime > 0 ? lesTime : 0;
		long lesMiao = lesTime / 1000 / 60;
		lesMiao = (lesTime - (lesMiao * 1000 * 60)) / 1000;
		String str = lesMiao + "";
		if (lesMiao < 10) {
			str = "0" + lesMiao;
		}
		return str;
	}

	/**
	 * Whole minutes left, zero-padded; drawTime joins it with getRefMiao as "12:34".
	 */
	public String getRefFen() {
		long lesTime = reTime - getPassTime();
		lesTime = lesTime > 0 ? lesTime : 0;
		long lesMiao = lesTime / 1000 / 60;
		String str = lesMiao + "";
		if (lesMiao < 10) {
			str = "0" + lesMiao;
		}
		return str;
	}

	/**
	 * Every new entry starts at jjcLose 0, which also clears the prize markers. The saved vector
	 * is emptied and refilled in the same order before saving and loading portraits.
	 */
	public void refreshEnemy() {
		petDataAll = new PetData[36];
		for (int i = 0; i < petDataAll.length; i++) {
			petDataAll[i] = randomPetData(i);
			petDataAll[i].setJjcLose(0); // 赋值未挑战状态
		}
		JJCSavePetData.vector.removeAllElements();
		for (int i = 0; i < petDataAll.length; i++) {
			JJCSavePetData.addPetData(petDataAll[i]);
		}
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.start();
		this.initImage();
	}

	private void initImage() {
		character = new Image[12];
		for (int i = 0; i < 12; i++) {
			character[i] = ImageCreat.createImage(this
					.getCharacterName(petDataAll[i * 3]));
		}
	}

	public PetData randomPetData(int index) {
		PetData petData;
		// Pool argument by index: 0-11 use 2, 12-23 use 1, 24-35 use 0, all at getLevel().
		if (index <= 11) {
			petData = jjcEnemy.petData(this.getLevel(), 2);
		} else if (index <= 23) {
			petData = jjcEnemy.petData(this.getLevel(), 1);
		} else {
			petData = jjcEnemy.petData(this.getLevel(), 0);
		}
		return petData;
	}

	/**
	 * Highest level among pets whose ids sit in SHOP_NUM[4..6], skipping -1 slots; 0 when all
	 * three are -1.
	 */
	public int getLevel() {
		int level = 0;
		for (int i = 0; i < 3; i++) {
			if (NeedSaveData.SHOP_NUM[i + 4] != -1) {
				PetData petData1 = SavePetData
						.getOneByPetAllId(NeedSaveData.SHOP_NUM[i + 4]);
				if (level < petData1.getLevel()) {
					level = petData1.getLevel();
				}
			}
		}
		return level;
	}

	@Override
	public void draw(Graphics g) {
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 1116, 558, 80, Tools.OFFSET_Y + 1 * 140);
		Tools.drawSquares(g, jmian03, 255, 435, 120, Tools.OFFSET_Y + 220);

		this.drawFenZhi(g);
		this.drawPet(g);
		// Focus frame sits 4 px left of and 2 px above the cell panel. Example: index 6 is column
		// 2, row 1, giving x = 451 + 350 = 801 and y = 237 + 130 + 30 + OFFSET_Y.
		btnFocus.draw(g, 126, 126, 451 + (index % 4) * 175,
				237 + (index / 4) * 130 + 30 + Tools.OFFSET_Y);
		this.drawTime(g);
		// The dialog is drawn last so it covers the grid.
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	private void drawTime(Graphics g) {
		count++;
		if (count > 10) {
			count = 0;
			coler = Tools.getColor(0xffcc, 0x11835f);
		}
		Tools.drawString(g, "刷新时间：" + this.getRefFen() + ":"
				+ this.getRefMiao(), 110, 60, 0XFFFFFF, 35, false, 0, 0);
		Tools.drawString(g, "确认键选择战斗对象",
				MainMIDlet.WIDTH / 2 + 125, 160, coler, 45, false, 0,
				1);
	}

	// 画精灵
	private void drawPet(Graphics g) {
		// Panel top-left is (455 + col*175, OFFSET_Y + 269 + row*130), and the portrait is centred
		// at (515 + col*175, OFFSET_Y + 330 + row*130), the panel's centre. Any nonzero jjcLose,
		// marker 2 included, adds both overlays at that same centre.
		for (int i = 0; i < character.length; i++) {
			if (character[i] != null) {
				Tools.drawSquares(
						g,
						jmian35,
						120,
						122,
						455 + (i % 4) * 175,
						Tools.OFFSET_Y + (239 + (i / 4) * 130 + 30));
				Tools.drawImage(g, character[i], 515 + (i % 4) * 175
						- (character[i].getWidth() / 2)
						, Tools.OFFSET_Y + (300 + (i / 4) * 130 -
								(character[i].getHeight() / 2) + 30),
						false);
				if (petDataAll[i * 3].getJjcLose() != 0) {
					Tools.drawImage(g, btmdt, 515 + (i % 4) * 175
							- (btmdt.getWidth() / 2)
							, Tools.OFFSET_Y + (300 + (i / 4) * 130 -
									(btmdt.getHeight() / 2) + 30),
							false);
					Tools.drawImage(g, rwwct, 515 + (i % 4) * 175
							- (rwwct.getWidth() / 2)
							, Tools.OFFSET_Y + (300 + (i / 4) * 130 -
									(rwwct.getHeight() / 2) + 30),
							false);
				}
			}
		}
	}

	private void drawFenZhi(Graphics g) {
		for (int i = 0; i < jingjichang.length; i++) {
			Tools.drawImage(g, jingjichang[i],
					248 - (jingjichang[i].getWidth() / 2),
					295 - (jingjichang[i].getHeight() / 2) + i * 129 + 30
							+
							Tools.OFFSET_Y,
					false);
			Tools.drawImage(g, ziti_ji[i], 248 - (ziti_ji[i].getWidth() / 2),
					352 - ziti_ji[i].getHeight() + i * 129 + 30
							+ Tools.OFFSET_Y,
					false);
		}
	}

	@Override
	public void keyDown(int keyCode) {
		// While a dialog shows, all input goes to it and the grid ignores it.
		if (msg.isShow()) {
			msgKey(keyCode);
		} else {
			mainKey(keyCode);
		}
	}

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}

	private void mainKey(int keyCode) {
		// Up and down move by 4 only inside rows 0-2. Left and right step linearly, so right from
		// cell 3 lands on cell 4 in the next row. The switch sound plays even at an edge.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP: {
			MainCanvas.playQieHuan();
			if (index > 3) {
				index -= 4;
			}
		}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN: {
			MainCanvas.playQieHuan();
			if (index < 8) {
				index += 4;
			}
		}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			MainCanvas.playQieHuan();
			if (index > 0) {
				index--;
			}
		}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			MainCanvas.playQieHuan();
			if (index < 11) {
				index++;
			}
		}
			break;
		case KeyEvent.KEYCODE_BACK:
			MainCanvas.playClickSound();
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER: {
			// Only unbeaten entries proceed. petAllId gets the entry index. With moves left, one
			// card is spent before the screen changes. Otherwise the dialog uses event 10 when
			// crystals cover PropData.move, else event 30.
			if (petDataAll[index * 3].getJjcLose() == 0) {
				mainCanvas.petAllId = index * 3;
				if (NeedSaveData.getMove() > 0) {
					MainCanvas.playClickSound();
					this.cutProp();
					mainCanvas.process_set(MainCanvas.SCREEN_JJCGAME);
				} else {
					if (NeedSaveData.getJinBi() >= PropData.move) {
						msg.setMsg("疲劳值不足,是否购买" + "\n" + "是否消耗" + PropData.move
								+ "水晶恢复疲劳值", (byte) 2, 10);
					} else {
						msg.setMsg("恢复疲劳值需要" + PropData.move + "水晶" + "\n"
								+ "水晶不足,是否购买", (byte) 2, 30);
					}
					msg.showMsg();
				}
			} else {
				MainCanvas.playShengLiSound();
				msg.setMsg("该宝宝已挑战胜利", (byte) 1, 0);
				msg.showMsg();
			}
		}
			break;
		}
	}

	private void mainKey(MotionEvent event) {
		// Touch points are divided by scaleX and scaleY into the design coordinates that the hit
		// boxes use.
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int xx = itemX;
			int yy = itemY;
			for (int i = 0; i < 12; i++) {
				xx = itemX + (i % 4) * itemWidh;
				yy = itemY + (i / 4) * itemHight + 30;
				if (x > xx && x < xx + itemW && y > yy && y < yy + itemH) {
					// A first tap focuses a cell; a tap on the already focused cell confirms it as
					// the centre key does.
					if(index != i){
						index = i;
						MainCanvas.playClickSound();
					}else{
						if (petDataAll[index * 3].getJjcLose() == 0) {
							mainCanvas.petAllId = index * 3;
							if (NeedSaveData.getMove() > 0) {
								MainCanvas.playClickSound();
								this.cutProp();
								mainCanvas.process_set(MainCanvas.SCREEN_JJCGAME);
							} else {
								if (NeedSaveData.getJinBi() >= PropData.move) {
									msg.setMsg("疲劳值不足,是否购买" + "\n" + "是否消耗" + PropData.move
											+ "水晶恢复疲劳值", (byte) 2, 10);
								} else {
									msg.setMsg("恢复疲劳值需要" + PropData.move + "水晶" + "\n" + "水晶不足,是否购买", (byte) 2, 30);
								}
								msg.showMsg();
							}
						} else {
							MainCanvas.playShengLiSound();
							msg.setMsg("该宝宝已挑战胜利", (byte) 1, 0);
							msg.showMsg();
						}
					}
					
				}
			}
		}
		// The back button is tested on every event action, not only ACTION_UP.
		if (drawBack != null) {
			if (drawBack.isKeyDown(event)) {
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}
		}
	}

	private void cutProp() {
		// Callers check getMove() > 0 first; each battle start uses one card.
		NeedSaveData.MOVE_CARD[0] -= 1;
		MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		MainCanvas.saveData.start();
	}

	private void msgKey(MotionEvent event) {
		// Type 1 with event 0 only closes. For type 2, cmd id 1 closes with no effect, event 10
		// buys the refill and event 30 calls otherFrom(3, 0).
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if(msg.getCmdID() == 1){
					msg.closeMsg();
					return;
				}
				
				if (msg.getMsgEvent() == 10) {
					msg.closeMsg();
					// Event 10 takes PropData.move crystals and refills moves to 30.
					NeedSaveData.addMoney(-PropData.move);
					NeedSaveData.MOVE_CARD[0] = 30;
					MainCanvas.saveData.saveShopData(0, 0, 0);
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					MainCanvas.saveData.start();
				} else if (msg.getMsgEvent() == 30) {
					msg.closeMsg();
					mainCanvas.otherFrom(3, 0);
				}
			}
		}
	}

	private void msgKey(int keyCode) {
		// Only the centre key answers the dialog; every other key is passed to msg.key.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if(msg.getCmdID() == 1){
					msg.closeMsg();
					return;
				}
				
				if (msg.getMsgEvent() == 10) {
					msg.closeMsg();
					// Same refill as the touch path: subtracts PropData.move and sets MOVE_CARD[0]
					// to 30.
					NeedSaveData.addMoney(-PropData.move);
					NeedSaveData.MOVE_CARD[0] = 30;
					MainCanvas.saveData.saveShopData(0, 0, 0);
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					MainCanvas.saveData.start();
				} else if (msg.getMsgEvent() == 30) {
					msg.closeMsg();
					mainCanvas.otherFrom(3, 0);
				}
			}
		} else {
			msg.key(keyCode);
		}
	}

	@Override
	public void keyUp(int keyCode) {
	}

}
