/*
 * Runs one shop page: a grid of prop slots with icons from PropData, a detail panel for the
 * focused slot, a gift-bag overlay, and a Message dialog that drives purchases. Key and touch
 * input goes to the dialog while it is shown; otherwise it moves the focused slot or opens a
 * confirm dialog, and confirming calls doBuItem, which checks the crystal balance, deducts the
 * price, raises the prop count and starts a save. The field index is the focused slot, and every
 * PropData lookup reads it through getIndexXY. A second group of methods builds level-up panels
 * for up to three chosen pets, using PetFather.levelTrue and entries 4 to 6 of
 * NeedSaveData.SHOP_NUM.
 */
package garlaro.gameShopTeam;

import Td.Td_2;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameShop;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.Pet;
import garlaro.pet.PetFather;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 商店
 */
public class Shop_ZaHuo implements Father {

	public GameShop gameShop;
	public boolean isJingYan;
	private Image bag;
	public Image[] skill;
	public Image[] tuBiao;
	// 道具
	private Image[] dao;

	public BtnFocus btnFocus;
	public int xiuGai = 30;
	public MainCanvas mc;

	private Image jmian00, djsm123;
	public DCharacter djk2;

	/**
	 * Selects the button in the gift-bag overlay; draw places its focus frame at x = bagIndex *
	 * 230 + 540, so 540 for 0 and 770 for 1.
	 */
	public int bagIndex = 0;

	/**
	 * Flattened grid position with four columns: column = index % 4, row = index / 4, so index 5
	 * is column 1, row 1.
	 */
	public int index;

	public int whsint;
	public boolean isPay;

	public int state = 0;
	public boolean lvup = false;

	public Message msg;
	public Pet pet;

	/**
	 * Hit-test geometry in layout coordinates: itemW and itemH are the size of a slot's hit box,
	 * while itemWidh and itemHight are the column and row strides.
	 */
	public int itemX = 550;
	public int itemY = Tools.OFFSET_Y + 227;
	public int itemW = 120;
	public int itemWidh = 160;
	public int itemH = 122;
	public int itemHight = 155;
	/**
	 * buyRun reports a save result only while this is set, and clears it once the result is shown.
	 */
	public boolean isLogic;

	/**
	 * whsint holds the mode that the touch back button returns to.
	 */
	public Shop_ZaHuo(GameShop gameShop, int whsint) {
		this.gameShop = gameShop;
		this.whsint = whsint;
		
		// init reads gameShop.mainCanvas, so gameShop must be assigned before it runs.
		init();
		initData();
		initJingYanData();
	}

	public Image jmian07;
	public Image jmian02;
	public Image jmian18;
	public Image jmian12;
	public Image zt55;
	public int[] petExp;

	private void initJingYanData() {
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		zt55 = ImageCreat.createImage("/ziti/zt55.png");

	}

	@Override
	public void init() {
		isPay = false;
		isJingYan=false;
		msg = new Message();
		btnFocus = new BtnFocus();
		pet = new Pet();
		bagIndex = 0;
		// Seeds the focus from the canvas grid position with four columns, e.g. indexX 1 and
		// indexY 1 give index 5.
		index = gameShop.mainCanvas.indexX + gameShop.mainCanvas.indexY * 4;
	}

	@Override
	public void initData() {
		bag = ImageCreat.createImage("/ui/chaojilibao.png");
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		djsm123 = ImageCreat.createImage("/ziti/djsm123.png");
		// Six icons, one for each of the first six PropData.propsIcon entries; dao.length also
		// bounds key navigation and the touch hit-test loop.
		dao = new Image[6];
		for (int i = 0; i < dao.length; i++) {
			dao[i] = ImageCreat.createImage("/ui_rollegg/" + PropData.propsIcon[i]
					+ ".png");
		}

		djk2 = new DCharacter(ResManager.getDAnimat("/ui/focus/djk2.role", 0));

	}

	@Override
	public void free() {
		// Releases only btnFocus and the gift-bag image; the other images loaded here are not
		// recycled by this method.
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}

		if (bag != null) {
			bag.recycle();
			bag = null;
		}
		if (djk2 != null) {
			djk2 = null;
		}
	}

	@Override
	public void run() {
		
		buyRun();
	}

	/**
	 * 画面.
	 * 
	 * @param g
	 *            : 画笔
	 */
	@Override
	public void draw(Graphics g) {
		// Later calls paint over earlier ones: the grid and details first, then the focus
		// animation, the dialog and, on top, the gift-bag overlay.
		drawRenWu(g);
		drawXinXi(g);
		djk2.paint(g, 610, 268, false);
		if (msg.isShow()) {
			msg.draw(g);
		}
		if (isPay) {
			Tools.drawBackground(g);
			Tools.drawImage(g, bag, MainMIDlet.WIDTH / 2, MainMIDlet.HEIGHT / 2, 96);

			btnFocus.draw(g, 210, 70, bagIndex * 230 + 540, 443);
		}
		isJingYan=true;
		isJingYan=false;
	}

	public void drawlvup(Graphics g) {
		
	}

	private void drawXinXi(Graphics g) {

		// 道具名称
		
		Tools.drawString(g, PropData.propsName[getIndexXY()], 158,
				Tools.OFFSET_Y + 290, 0xffff00, 35, false, 0, 0);
		Tools.drawImage(g, djsm123, 320 - djsm123.getWidth() / 2, 225
				- djsm123.getHeight() / 2 + Tools.OFFSET_Y, false);
		// 已拥有数量
		drawYou(g);

		// 道具花费金币
		
		Tools.drawString(g, "价格:", 158, Tools.OFFSET_Y + 380, 0xffffff, 35,
				false, 0, 0);
		// A price of -1 shows that the prop cannot be bought with crystals, and -2 shows a fixed
		// price text; any other value is printed as a crystal amount.
		if (PropData.propsMoneyIntJ[getIndexXY()] == -1) {
			Tools.drawString(g, "水晶无法购买", 245, Tools.OFFSET_Y + 380, 0xffff00,
					35, false, 0, 0);
		} else if (PropData.propsMoneyIntJ[getIndexXY()] == -2) {
			Tools.drawString(g, "30元", 245, Tools.OFFSET_Y + 380, 0xffff00, 35, false,
					0, 0);

		} else {
			Tools.drawString(g, PropData.propsMoneyIntJ[getIndexXY()] + " 水晶", 245,
					Tools.OFFSET_Y + 380, 0xffff00, 35, false, 0, 0);
		}
		Tools.drawString(g, PropData.propsDes[getIndexXY()], 157, Tools.OFFSET_Y + 455,
				340, 45, 0xffffff, 35, false, 0);
	}

	private void drawYou(Graphics g) {
		// Slots 5 and 1 show remaining matches, slots 0 and 7 show no count, and every other slot
		// shows the owned amount.
		if (getIndexXY() == 5 || getIndexXY() == 1) {
			Tools.drawString(g, "剩余场数: " + PropData.propsNum[getIndexXY()],
					158, Tools.OFFSET_Y + 335, 0xffffff, 35, false, 0, 0);
		} else if (getIndexXY() == 0 || getIndexXY() == 7) {
			// 这两项不显示数量
		} else {
			Tools.drawString(g, "已拥有: " + PropData.propsNum[getIndexXY()], 158,
					Tools.OFFSET_Y + 335, 0xffffff, 35, false, 0, 0);
		}
	}

	private void drawRenWu(Graphics g) {
		// Draws twelve frames in a 4 by 3 grid at x = 550 + column * 160 and y = 227 + row * 155 +
		// OFFSET_Y; for i = 6 that is column 2, row 1, so x 870 and y 382 + OFFSET_Y.
		for (int i = 0; i < 12; i++) {
			Tools.drawSquares(g, jmian00, 120, 122, 550 + i % 4 * 160, 205 + 22
					+ i / 4 * 155 + Tools.OFFSET_Y);

		}
		for (int i = 0; i < dao.length; i++) {
			if (dao[i] != null) {
				// Centres each icon on x = 610 + column * 160, which is the middle of a 120-wide
				// frame that starts at 550.
				Tools.drawImage(g, dao[i], 610 - dao[i].getWidth() / 2 + i % 4 * 160,
						276 - dao[i].getHeight() / 2 + i / 4 * 155 + 12 + Tools.OFFSET_Y, false);

			}
			// The focus frame is drawn only when gameShop.focusState is non-zero and
			// gameShop.tap_Y is 1, so the shop grid does not show focus while gameShop holds it.
			if (gameShop.focusState != 0) {
				if (i == index && gameShop.tap_Y == 1) {
					btnFocus.draw(g, 127, 128, 546 + i % 4 * 160, 212 + 12 + i / 4
							* 155 + Tools.OFFSET_Y);
				}
			}

		}
	}

	public void drawOneNum(Graphics g) {
		int w = 700;
		int innerW = w - 40;
		Tools.drawSquares(g, jmian07, w, 495, (MainMIDlet.WIDTH - w) / 2, 170);
		// j counts only non-null portraits, so rows pack without gaps; row y = j * 180 + 190, so
		// the second shown pet sits at 370 even if slot 0 is empty.
		int j = -1;
		for (int i = 0; i < 3; i++) {
			if (touXiang[i] != null) {
				j++;
				Tools.drawSquares(g, jmian02, innerW, 170,
						(MainMIDlet.WIDTH - 660) / 2 - 2, j * 180 + 190);
				Tools.drawSquares(g, jmian00, 120, 122, 345, j * 180 + 210);
				Tools.drawImage(g, touXiang[i],
						405 - touXiang[i].getWidth() / 2, 271 - touXiang[i].getHeight()
								/ 2 + j * 180, false);

				Tools.drawString(g, "参战宝宝" + (i + 1), 520, j * 180 + 205, 0xF931401,
						35, false, 0, 0);
				UIData.drawPetName1(g, 700, j * 180 + 210, petName[i]);
				Tools.drawString(g,
						"等级提升至: " + PetFather.levelNew[i], 520,
						j * 180 + 250, 0xF931401, 35, false, 0, 0);
			}
		}

		Tools.drawSquares(g, jmian18, innerW, 81, (MainMIDlet.WIDTH - 660) / 2 - 2,
				550);
		Tools.drawImage(g, jmian12, MainMIDlet.WIDTH / 2 - jmian12.getWidth() / 2, 590
				- jmian12.getHeight() / 2, false);
		Tools.drawImage(g, zt55, MainMIDlet.WIDTH / 2 - zt55.getWidth() / 2, 590
				- zt55.getHeight() / 2, false);

	}

	public void drawTwoNum(Graphics g) {
		int w = 700;
		int innerW = w - 40;
		Tools.drawSquares(g, jmian07, w, 495, (MainMIDlet.WIDTH - w) / 2, 170);
		int j = -1;
		for (int i = 0; i < 3; i++) {
			if (touXiang[i] != null) {
				j++;
				Tools.drawSquares(g, jmian02, innerW, 170,
						(MainMIDlet.WIDTH - 660) / 2 - 2, j * 180 + 190);
				Tools.drawSquares(g, jmian00, 120, 122, 345, j * 180 + 210);
				Tools.drawImage(g, touXiang[i],
						405 - touXiang[i].getWidth() / 2, 271 - touXiang[i].getHeight()
								/ 2 + j * 180, false);

				Tools.drawString(g, "参战宝宝" + (i + 1), 520, j * 180 + 205, 0xF931401,
						35, false, 0, 0);
				UIData.drawPetName1(g, 700, j * 180 + 210, petName[i]);
				Tools.drawString(g,
						"等级提升至: " + PetFather.levelNew[i], 520,
						j * 180 + 250, 0xF931401, 35, false, 0, 0);
			}
		}

		Tools.drawSquares(g, jmian18, innerW, 81, (MainMIDlet.WIDTH - 660) / 2 - 2,
				550);
		Tools.drawImage(g, jmian12, MainMIDlet.WIDTH / 2 - jmian12.getWidth() / 2, 590
				- jmian12.getHeight() / 2, false);
		Tools.drawImage(g, zt55, MainMIDlet.WIDTH / 2 - zt55.getWidth() / 2, 590
				- zt55.getHeight() / 2, false);
	}

	public void drawThreeNum(Graphics g) {
		int w = 700;
		int innerW = w - 40;
		// For three pets the frame is 180 taller and every row moves up 150 so that a third row
		// fits; the confirm bar moves from 550 to 580.
		Tools.drawSquares(g, jmian07, w, 495 + 180, (MainMIDlet.WIDTH - w) / 2,
				170 - 150);
		int j = -1;
		for (int i = 0; i < 3; i++) {
			if (touXiang[i] != null) {
				j++;
				Tools.drawSquares(g, jmian02, innerW, 170,
						(MainMIDlet.WIDTH - 660) / 2 - 2, j * 180 + 190 - 150);
				Tools.drawSquares(g, jmian00, 120, 122, 345, j * 180 + 210 - 150);
				Tools.drawImage(g, touXiang[i],
						405 - touXiang[i].getWidth() / 2, 271 - touXiang[i].getHeight()
								/ 2 + j * 180 - 150, false);

				Tools.drawString(g, "参战宝宝" + (i + 1), 520, j * 180 + 205 - 150, 0xF931401,
						35, false, 0, 0);
				UIData.drawPetName1(g, 700, j * 180 + 210 - 150, petName[i]);
				Tools.drawString(g,
						"等级提升至: " + PetFather.levelNew[i], 520,
						j * 180 + 250 - 150, 0xF931401, 35, false, 0, 0);
			}
		}

		Tools.drawSquares(g, jmian18, innerW, 81, (MainMIDlet.WIDTH - 660) / 2 - 2,
				580);
		Tools.drawImage(g, jmian12, MainMIDlet.WIDTH / 2 - jmian12.getWidth() / 2, 620
				- jmian12.getHeight() / 2, false);
		Tools.drawImage(g, zt55, MainMIDlet.WIDTH / 2 - zt55.getWidth() / 2, 620
				- zt55.getHeight() / 2, false);
	}

	/**
	 * 键处理.
	 * 
	 * @param keyCode
	 *            : 键值
	 */
	@Override
	public void keyDown(int keyCode) {
		// While the dialog is shown it takes every key, so grid navigation stops until it closes.
		if (msg.isShow()) {
			msgKey(keyCode);
		} else {
			mainKey(keyCode);
		}

		switch (keyCode) {

		}
	}

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);

		}

	}

	/**
	 * 扣除金币
	 * 
	 */
	private void cutJinBi() {
		// The price is added as a negative amount, and the shop data is saved straight afterwards.
		NeedSaveData.addMoney(-PropData.propsMoneyIntJ[getIndexXY()]);
		MainCanvas.saveData.saveShopData(0, 0, 0);
	}

	/**
	 * 更新道具数据
	 * 
	 */
	private void updateProp() {
		String temp = "";
		// Slot 0 adds nothing and sends no entry; other slots add propsCount to propsNum and send
		// "code-count|", e.g. an owned count of 2 plus 3 sends code-5|.
		if (getIndexXY() != 0) {
			PropData.propsNum[getIndexXY()] +=PropData. propsCount[getIndexXY()];
			temp = PropData.propsCode[getIndexXY()] + "-"
					+ PropData.propsNum[getIndexXY()] + "|";
		}
		gameShop.mainCanvas.propsUpdate_send(temp);
	}

	/**
	 * 购买过程完成的扩展
	 * 
	 */
	private void isBuyMove() {
		// Sets MOVE_CARD entry 8 only once and saves only when it changes.
		if (NeedSaveData.MOVE_CARD[8] == 0) {
			NeedSaveData.MOVE_CARD[8] = 1;

			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		}
	}
	
	  private void yuanBaoJieSuan() {
			doBuItem(getIndexXY());
	  }

	
	//结算经验
	private void jingYanJiSuan(){
		PetData one;
		int n = NeedSaveData.choosePetNum();
		// Marks each chosen pet as using the capsule when prop 5 has a count above zero, then adds
		// the pet to mc.myTeam.
		for (int j = 0; j < n; j++) {
			one = SavePetData.getOneByPetAllId(NeedSaveData
					.getNowChosePet()[j]);
			 
			if (PropData.propsNum[5] > 0) {
				one.setIsUseJiaoNang(1);
				one.AddShuXing(one);
			} else {
				one.setIsUseJiaoNang(0);
			}
			mc.myTeam.addElement(one);
		
		}
		
	}
	/**
	 * Returns 800 whatever count upNum gives.
	 */
	public int getLevel(){
		int level;
		if (upNum() == 3) {
			level = 800;
		} else if (upNum() == 2) {
			level = 800;
		} else {
			level = 800;
		}
		return level;
		
	}

	public void changeState(int state) {
		this.state = state;
		switch (state) {
		case 0:
			PetData one;
			int n = NeedSaveData.choosePetNum();
			// Case 0 prepares each chosen pet like jingYanJiSuan and calls changeState(1) after
			// each pet, so the experience step in case 1 runs once per chosen pet.
			for (int j = 0; j < n; j++) {
				one = SavePetData.getOneByPetAllId(NeedSaveData
						.getNowChosePet()[j]);
				 
				if (PropData.propsNum[5] > 0) {
					one.setIsUseJiaoNang(1);
					one.AddShuXing(one);
				} else {
					one.setIsUseJiaoNang(0);
				}
				mc.myTeam.addElement(one);
				changeState(1);
			}
			break;
		case 1:
            petExp = new int[3];
            for (int j = 0; j < 3; j++) {
            	// SHOP_NUM entries 4 to 6 hold the pet ids of the three slots, and -1 marks an
            	// empty slot, whose petExp entry stays 0.
            	if(NeedSaveData.SHOP_NUM[j + 4]!=-1){
				petExp[j]=pet.setLevelAdd(SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[j + 4]), getLevel(),j);
            	}
            }

			break;

		}
	}

	private void msgKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Type 1 is a notice closed by confirm. In type 2, cmdID 0 is the confirm choice:
			// events 10 and 30 run the purchase, event 20 opens the crystal top-up screen through
			// otherFrom(3, 0), and any other cmdID only closes the dialog.
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				} else if (msg.getMsgEvent() == 40) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 30) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						yuanBaoJieSuan();
					} else {
						msg.closeMsg();
					}

				} else if (msg.getMsgEvent() == 20) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						gameShop.mainCanvas.otherFrom(3, 0);
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						yuanBaoJieSuan();
					} else {
						msg.closeMsg();
					}

				}

			}
			break;
		default:
			// Keys other than centre are passed to the dialog to move its own selection.
			msg.key(keyCode);
			break;
		}
	}

	private void msgKey(MotionEvent event) {
		// The touch path handles only events 0, 10 and 20, and only when the tap lands on a dialog
		// button.
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 20) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						gameShop.mainCanvas.otherFrom(3, 0);
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						yuanBaoJieSuan();
					} else {
						msg.closeMsg();
					}

				}

			}
		}

	}

	public boolean levelTrue() {
		// Returns true if any of the three slots has its level-up flag set.
		for (int j = 0; j < 3; j++) {
			if (PetFather.levelTrue[j]) {
				return true;
			}
		}
		return false;
	}

	public int upNum() {
		// Counts the portraits loaded by initTiShi, so it matches the number of pets flagged at
		// that time and picks the panel layout.
		int temp = 0;
		for (int j = 0; j < 3; j++) {
			if (touXiang[j] != null) {
				temp++;
			}
		}

		return temp;
	}

	public void drawTiShiKuang(Graphics g) {
		// A count of 0 matches no case, so nothing is drawn.
		switch (upNum()) {
		case 1:
			drawOneNum(g);
			break;
		case 2:
			drawTwoNum(g);
			break;
		case 3:
			drawThreeNum(g);
			break;
		}
	}

	public Image[] touXiang;
	public PetData[] petName;

	private void initTiShi() {
		touXiang = new Image[3];
		petName = new PetData[3];
		// Flagged slots load a portrait and keep the PetData for the name; unflagged slots stay
		// null, and the draw methods skip them.
		for (int j = 0; j < 3; j++) {
			if (PetFather.levelTrue[j]) {
				PetData petSave = SavePetData
						.getOneByPetAllId(NeedSaveData.SHOP_NUM[j + 4]);
				touXiang[j] = ImageCreat.createImage(
						PetDataBase.getPetTouXiang(petSave
								.getPetId()));
				petName[j] = petSave;
			}
		}

	}

	private void freeTiShi() {
		for (int j = 0; j < 3; j++) {
			// Uses the same flags as initTiShi to find the images to remove, so
			// PetFather.levelTrue must not change between the two calls.
			if (PetFather.levelTrue[j]) {
				int id = SavePetData.getOneByPetAllId(
						NeedSaveData.SHOP_NUM[j + 4]).getPetId();
				ImageCreat
						.removeImage(PetDataBase.getPetTouXiang(id));
				touXiang[j] = null;
			}

		}

	}

	/**
	 * Screen pixels are divided by the scale factors to get the layout coordinates that getContact
	 * expects. The first tap on a slot only selects it, and a second tap on the selected slot
	 * opens the confirm dialog (event 10), or for slot 0 the gift-bag overlay, as the key does.
	 */
	private void mainKey(MotionEvent event) {
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		// Acts only on release, so pressing and dragging does not select or buy anything.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < dao.length; i++) {
				if (getContact(i, x, y)) {
					if (index == i && i == 0) {
						isPay = true;
					} else if (index == i) {
						msg.setMsg("是否消耗" + PropData.propsMoneyIntJ[getIndexXY()]
								+ "水晶\n购买" + PropData.propsName[getIndexXY()],
								(byte) 2, 10);
						msg.showMsg();

					} else {
						MainCanvas.playClickSound();
						index = i;

					}
				}
			}

		}

		if (gameShop.drawBack != null && gameShop.drawBack.isKeyDown(event)) {
			MainCanvas.playClickSound();

			// Returns straight to the game UI when the shop was opened from it, otherwise goes
			// back through otherBack to the recorded mode.
			if (whsint == MainCanvas.GAMEUI_MODE) {
				gameShop.mainCanvas.process_set(MainCanvas.GAMEUI_MODE);

			} else {
				gameShop.mainCanvas.otherBack(MainCanvas.GAMEUI_SHOP, whsint);
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {
	
	}


	private void mainKey(int keyCode) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_DPAD_UP:
			MainCanvas.playQieHuan();

			// Moving up from the top row hands focus back to gameShop by setting focusState to 0.
			if ((index - 4) >= 0) {
				index -= 4;
			} else {
				gameShop.focusState = 0;
			}

			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			MainCanvas.playQieHuan();

			// Down moves only when the target slot exists, e.g. 1 goes to 5, but 3 stays because 7
			// is not below dao.length.
			if (index + 4 < dao.length) {
				index += 4;
			}
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			MainCanvas.playQieHuan();

			// Left and right step across row ends, e.g. right from 3 goes to 4.
			if (index > 0) {
				index--;
			}
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			MainCanvas.playQieHuan();

			if (index < dao.length - 1) {
				index++;
			}
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:
			MainCanvas.playClickSound();

			// Slot 0 opens the gift-bag overlay, slot 6 asks with event 30, and any other slot
			// asks with event 10; all of these lead to the same purchase in msgKey.
			if (index == 0) {
				isPay = true;
			} else if(index == 6){
				 msg.setMsg("是否消耗" + PropData.propsMoneyIntJ[getIndexXY()]
							+ "水晶\n购买" + PropData.propsName[getIndexXY()],
							(byte) 2, 30);
					msg.showMsg();
				
				
			}
			else {
				msg.setMsg("是否消耗" + PropData.propsMoneyIntJ[getIndexXY()]
						+ "水晶\n购买" + PropData.propsName[getIndexXY()],
						(byte) 2, 10);
				msg.showMsg();
			}
			break;

		case KeyEvent.KEYCODE_BACK:
			MainCanvas.playClickSound();

			break;
		}
	}

	/**
	 * 获得所选道具的索引
	 * 
	 * @return
	 */
	public int getIndexXY() {
		return index;
	}

	public boolean getContact(int i, float x, float y) {
		// Strict bounds on a 120 by 122 box inside a 160 by 155 stride, so taps in the gaps hit no
		// slot; for i = 5, x1 = 710 and y1 = itemY + 155.
		int x1 = itemX + i % 4 * itemWidh;
		int y1 = itemY + i / 4 * itemHight;
		if (x > x1 && x < itemW + x1 && y > y1 && y < y1 + itemH) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 花费金币买道具
	 * 
	 * @param index
	 */
	private void doBuItem(int index) {
		// 金币够就买
		if (NeedSaveData.getJinBi() >= PropData.propsMoneyIntJ[getIndexXY()]) {
			cutJinBi();
			// 更新道具数量并提交服务器
			updateProp();
			MainCanvas.saveData.start();
			
			MainCanvas.playChengGong();
			// Slot 6 closes its success notice with event 40 and every other slot with event 0;
			// both close the notice in msgKey.
			if (index == 6) {
				msg.setMsg("购买成功", (byte) 1, 40);
				msg.showMsg();
			} else {
				msg.setMsg("购买成功", (byte) 1, 0);
				msg.showMsg();
			}
			Td_2.toonPurchase(PropData.propsName[getIndexXY()], 1, PropData.propsMoneyIntJ[getIndexXY()]);
		} else {
			// When crystals are short, event 20 asks whether to top up, and confirming opens
			// otherFrom(3, 0).
			msg.setMsg("该道具需要" + PropData.propsMoneyIntJ[getIndexXY()]
					+ "水晶\n水晶不足,是否购买", (byte) 2, 20);
			msg.showMsg();
		}	
	}

	/**
	 * 保存结束后提示购买结果
	 * 
	 */
	public void buyRun() {
		
		// Polled from run on every frame; it waits until saveData has both isSaving and stop set,
		// then shows success when sendType is 1 and failure otherwise, one time only.
		if(isLogic){
		if (MainCanvas.saveData.isSaving&& MainCanvas.saveData.stop){
				 if(MainCanvas.saveData.sendType == 1){
					 MainCanvas.playChengGong();
					 msg.setMsg("购买成功！", (byte) 1, 0);
					 msg.showMsg();
					 isLogic=false;
					 
					 Td_2.toonPurchase(PropData.propsName[getIndexXY()], 1, PropData.propsMoneyIntJ[getIndexXY()]);
					 
				 }else{
					 MainCanvas.playChengGong();
					 msg.setMsg("购买失败！", (byte) 1, 0);
					 msg.showMsg();
					 isLogic=false;
				 }
		
		}
		}		
	}
}
