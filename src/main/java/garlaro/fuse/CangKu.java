/*
 * Lets the player pick one pet for a fusion slot. The constructor runs init, which builds the pet
 * list from SavePetData using how many slots are already filled. It then runs initData, which
 * loads the icons and images for that list. draw shows a 4-column grid of cells with a focus box
 * and a detail panel for the pet under the cursor. Key and touch input move the cursor or scroll
 * the grid. Confirming writes the pet into rongHeWu.petData[indexID], and both confirming and
 * leaving call rongHeWu.changeState(0).
 */
package garlaro.fuse;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBagTeam.Bag_RongHe;
import garlaro.gameBase.BtnFocus;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

//融合系統
public class CangKu implements Father {

	// 獲取背快窗 有多少精靈
	public PetData[] petData;
	// 創建頭像列表
	private Image[] touXiang;
	// 被選精靈編號
	public int index, petMoveUp;
	/**
	 * While this dialog is showing, both keyDown overloads send input to msgKey instead of
	 * mainKey.
	 */
	public Message msg;
	// 融合物件
	public Bag_RongHe rongHeWu;
	// 被選精靈格位id
	public int indexID;
	// 選中框
	public BtnFocus btnFocus;
	// 融合精靈背景
	private Image jmian00;

	// 獲取圖像-說明
	private Image descriptionImage;

	/**
	 * Grid geometry used by getContact; drawAllPet sets it on every frame, so it stays 0 until the
	 * first draw.
	 */
	public int itemX, itemY, itemW, itemH, hight, widh, xiuGai = 30;
	// 已選融合精靈數量
	public int countInt;

	// 融合精靈id
	public int[] petID;

	// 拖動結束時首格的索引
	public int startIndex;
	// 點擊前的索引
	public int prevIndex;

	/**
	 * True while a drag has moved at least 10 px; it hides the focus box and makes ACTION_UP snap
	 * the scroll instead of testing taps.
	 */
	public boolean isStarMove;
	public final int per = 6;
	/**
	 * writDown is the y of the last ACTION_DOWN; writMove is the scroll offset when the drag
	 * began, so the offset while dragging is y - writDown + writMove.
	 */
	public float writDown = 0f;
	public float writMove = 0f;
	/**
	 * Page of 12 cells (3 rows) that key navigation is on; each page is scrolled by 465 px, three
	 * rows of 155.
	 */
	int page;
	float x, y;

	/**
	 * countInt is how many fusion pets are already chosen and petID holds their ids; initData
	 * needs the petData that init builds.
	 */
	public CangKu(Bag_RongHe rongHeWu, int indexID, int countInt, int[] petID) {

		this.rongHeWu = rongHeWu;
		this.indexID = indexID;
		this.countInt = countInt;
		this.petID = petID;

		init();
		initData();

	}

	@Override
	public void init() {

		// 初始化背快窗 有多少精靈
		if (countInt == 0) {
			// With none chosen the list comes from getPetALL_OneIsChuZhan; with one or two, the
			// chosen ids are passed to the matching IsRemove call.
			petData = SavePetData.getPetALL_OneIsChuZhan();
		} else if (countInt == 1) {
			petData = SavePetData.getPetALL_OneIsRemove(petID[0], countInt);

		} else {
			petData = SavePetData.getPetALL_TwoIsRemove(petID[0], petID[1], countInt);

		}

		btnFocus = new BtnFocus();
		msg = new Message();

	}

	// 初始化所有精靈頭像資料
	public void initAllIcon() {

		// touXiang is parallel to petData by index; null pets leave null icons, which drawAllPet
		// skips.
		touXiang = new Image[petData.length];

		for (int i = 0; i < petData.length; i++) {

			if (petData[i] != null) {

				petData[i].makeAll();

				// The same PropData.propsNum[5] count is checked for every pet; when it is
				// positive the pet is flagged 1 and AddShuXing is applied before its icon is made.
				if (PropData.propsNum[5] > 0) {
					petData[i].setIsUseJiaoNang(1);
					petData[i].AddShuXing(petData[i]);
				} else {
					petData[i].setIsUseJiaoNang(0);
				}

				touXiang[i] = ImageCreat.createImage(getTouXiang(petData[i]));

			}

		}

	}

	// 獲取頭像
	public String getTouXiang(PetData pet)

	{
		return PetDataBase.getPetTouXiang(pet.getPetId());
	}

	@Override
	public void initData() {
		// The cursor and scroll are reset before the icons and background images are loaded.
		initMove();
		initAllIcon();
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		descriptionImage = ImageCreat.createImage("/ziti/djsm123.png");
	}

	private void initMove() {
		index = 0;
		petMoveUp = 0;
		writMove = writDown = 0;
		isStarMove = false;
		startIndex = 0;
		prevIndex = 0;
	}

	@Override
	public void free() {

	}

	@Override
	public void run() {

	}

	public void drawAllPet(Graphics g) {
		// The clip keeps rows scrolled outside the grid area from drawing over the rest of the
		// screen; g.restore below undoes it.
		g.clipRect(150 + 390, 220 + Tools.OFFSET_Y, 615, 445);
		// Rounds the cell count up to whole rows of 4, with at least 12: 13 pets give 3 + 13 = 16
		// cells, 5 pets give 12.
		int cellNum;
		if (petData.length % 4 != 0)
			cellNum = 4 - petData.length % 4;
		else
			cellNum = 0;
		if (petData.length < 12)
			cellNum = 12;
		else
			cellNum += petData.length;
		for (int i = 0; i < cellNum; i++) {
			// A row's top is 227 + row*155 + petMoveUp; rows are culled unless that value lies
			// strictly between 72 and 692.
			if (i / 4 * 155 + 205 + 22 + petMoveUp > 72 && i / 4 * 155 + 205 + 22 + petMoveUp < 72 + 620)
				Tools.drawSquares(g, jmian00, 120, 122, 550 + i % 4 * 160, 205 + 22 + i / 4 * 155 + petMoveUp
						+ Tools.OFFSET_Y);
		}
		for (int i = 0; i < petData.length; i++) {
			if (i / 4 * 155 + 205 + 22 + petMoveUp > 72 && i / 4 * 155 + 205 + 22 + petMoveUp < 72 + 620) {
				// Each icon is centred at (610 + col*160, 288 + row*155), the middle of its
				// 120x122 cell at (550, 227).
				if (touXiang[getIndexXY(i)] != null)
					Tools.drawImage(
							g,
							touXiang[getIndexXY(i)],
							610 + i % 4 * 160 - touXiang[getIndexXY(i)].getWidth() / 2,
							288 + i / 4 * 155 - touXiang[getIndexXY(i)].getHeight() / 2 + petMoveUp
									+ Tools.OFFSET_Y, false);
			}
		}
		g.restore();

		// These values match the drawn cells but leave out petMoveUp, so getContact tests the 12
		// on-screen slots counted from startIndex.
		itemX = 550;
		itemY = 227 + Tools.OFFSET_Y;
		itemW = 120;
		widh = 160;
		itemH = 122;
		hight = 155;

		if (!isStarMove)
			btnFocus.draw(g, 127, 128, 546 + index % 4 * widh, 212 + 12 + petMoveUp + index / 4 * hight
					+ Tools.OFFSET_Y);
	}

	// 融合-說明
	private void drawShuoMing(Graphics g) {
		Tools.drawImage(g, descriptionImage, 320 - descriptionImage.getWidth() / 2, 225 - descriptionImage.getHeight()
				/ 2 + Tools.OFFSET_Y, false);
		UIData.drawPetPinZhi(g, 160, 280 + Tools.OFFSET_Y, petData[getIndexXY(index)]);
		UIData.drawPetName1(g, 280, 280 + Tools.OFFSET_Y, petData[getIndexXY(index)]);

		Tools.drawString(g, "属性: " + UIData.getPetColor(petData[getIndexXY(index)])[1], 160, 320 + Tools.OFFSET_Y,
				0x00FFFFFF, 35, false, 0, 0);
		Tools.drawString(g, "等级: " + petData[getIndexXY(index)].getLevel(), 180, 360 + Tools.OFFSET_Y, 0x00FFFFFF,
				35, false, 0, 0);

		if (petData[getIndexXY(index)].getLevel() >= 90)
			Tools.drawString(g, "经验: 最大值", 160, 400 + Tools.OFFSET_Y, 0x00FFFFFF, 35, false, 0, 0);
		else
			Tools.drawString(g,
					"经验: " + petData[getIndexXY(index)].getExperience() + "/" + getShengJiJingYan(),
					160,
					400 + Tools.OFFSET_Y, 0x00FFFFFF, 35, false, 0, 0);

		Tools.drawString(g, "资质: " + petData[getIndexXY(index)].getPinZhi() + "/" + getPinZhiMax(), 160, 440
				+ Tools.OFFSET_Y, 0x00FFFFFF, 35, false, 0, 0);

		Tools.drawString(g, "生命: " + petData[getIndexXY(index)].getMaxEndHP(), 160, 480 + Tools.OFFSET_Y,
				0x00FFFFFF, 35, false, 0, 0);
		Tools.drawString(g, "防御: " + petData[getIndexXY(index)].getMaxEndDEF(), 160, 520 + Tools.OFFSET_Y,
				0x00FFFFFF, 35, false, 0, 0);
		Tools.drawString(g, "攻击: " + petData[getIndexXY(index)].getMaxEndATK(), 160, 560 + Tools.OFFSET_Y,
				0x00FFFFFF, 35, false, 0, 0);
		Tools.drawString(g, "速度: " + petData[getIndexXY(index)].getMaxEndSPEED(), 160, 600 + Tools.OFFSET_Y,
				0x00FFFFFF, 35, false, 0, 0);
	}

	// 獲取升級需要經驗值
	public int getShengJiJingYan() {
		// levelExp is indexed by level - 1, so a level 1 pet reads element 0.
		return PetExp.levelExp()[petData[getIndexXY(index)].getLevel() - 1];
	}

	// 獲取資質最大值
	private int getPinZhiMax() {
		int pinZhi = 0;
		// Qualities 1, 2 and 3 map to 60, 120 and 255; any other quality gives 0.
		switch (petData[getIndexXY(index)].getQuality()) {
		case 1:

			pinZhi = 60;
			break;
		case 2:
			pinZhi = 120;
			break;
		case 3:
			pinZhi = 255;

			break;

		}
		return pinZhi;
	}

	@Override
	public void draw(Graphics g) {
		// The grid is drawn only when SavePetData.getNum() is positive; the dialog is drawn in
		// both cases. jmian03 is loaded once and kept on gameBag.
		if (SavePetData.getNum() > 0) {
			if (rongHeWu.gameBag.jmian03 == null)
				rongHeWu.gameBag.jmian03 = ImageCreat.createImage("/ui/jmian03.png");
			Tools.drawSquares(g, rongHeWu.gameBag.jmian03, 393, 460, 121, 213 + Tools.OFFSET_Y);
			Tools.fillRect(g, 300 - 165, 66, 1000, 70, 0);
			Tools.drawString(g, "方向键移动，OK/A键选择萌兽", MainMIDlet.WIDTH / 2, 90 + Tools.OFFSET_Y, Tools.getColor(
					0xff0000, 0x6666ff), 45, false, 0, 1);
			drawAllPet(g);
			if (petData.length > 0 && petData[getIndexXY(index)] != null)
				drawShuoMing(g);
			else
				Tools.drawString(g, "萌兽不足", 145 + 160, 440 + Tools.OFFSET_Y, 0x00FFFFFF, 35, false,
						0, 1);
		}
		if (msg.isShow())
			msg.draw(g);

	}

	@Override
	public void keyUp(int keyCode) {

	}

	public void keyDown(android.view.MotionEvent event) {

		if (msg.isShow()) {
			msgKey(event);
		} else {

			mainKey(event);
		}

	}

	@Override
	public void keyDown(int keyCode) {
		if (msg.isShow()) {
			msgKey(keyCode);
		} else {

			mainKey(keyCode);
		}
		// This runs after the key has been dispatched, so it sees the dialog state that msgKey or
		// mainKey left behind.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!msg.isShow()) {
				rongHeWu.changeState(0);
			} else
				return;
		}
	}

	/**
	 * Only the centre key acts: type 1 with event 0, and type 2 with event 10 on either command,
	 * close the dialog. Other keys go to msg.key.
	 */
	private void msgKey(int keyCode) {

		// 23: 確認鍵
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

			if (msg.getMsgType() == 1) {

				switch (msg.getMsgEvent()) {

				case 0:
					msg.closeMsg();

					break;

				}

			} else if (msg.getMsgType() == 2) {

				if (msg.getMsgEvent() == 10) {

					if (msg.getCmdID() == 0) {

						msg.closeMsg();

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
	 * Touches do something only when they land on a dialog button, and then close it under the
	 * same type and event rules as the key version.
	 */
	private void msgKey(android.view.MotionEvent event) {

		if (msg.isOnButton(event)) {

			if (msg.getMsgType() == 1) {

				switch (msg.getMsgEvent()) {

				case 0:

					msg.closeMsg();

					break;

				}

			} else if (msg.getMsgType() == 2) {

				if (msg.getMsgEvent() == 10) {

					if (msg.getCmdID() == 0) {

						msg.closeMsg();

					} else {

						msg.closeMsg();

					}

				}

			}

		}

	}

	public void mainKey(int keyCode) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MainCanvas.playClickSound();
			rongHeWu.changeState(0);
			break;

		case KeyEvent.KEYCODE_DPAD_UP:
			// 上
			MainCanvas.playQieHuan();

			// Moving up stays on the page unless the cursor is in the page's top row. For example,
			// on page 1 at index 13 it moves to page 0, index 9, with the offset and startIndex at
			// 0.
			if (index > page * 12 + 3) {

				index -= 4;

			} else if (page > 0) {
				page--;

				index -= 4;
				writMove = petMoveUp = page * -465;
				startIndex = page * 12;

			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// 下
			MainCanvas.playQieHuan();

			// Moving down needs a pet four places ahead. From the third row it flips the page:
			// page 0, index 9 becomes page 1, index 13, with petMoveUp -465 and startIndex 12.
			if (index + 4 < petData.length) {

				if (index < page * 12 + 8) {

					index += 4;

				} else {
					page++;

					index += 4;
					writMove = petMoveUp = page * -465;
					startIndex = page * 12;
				}

			}

			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// 左
			MainCanvas.playQieHuan();

			// Moving left from the first cell of a page goes to the last cell of the previous
			// page.
			if (index > page * 12) {

				index -= 1;
			} else if (page > 0) {
				page--;

				index--;
				writMove = petMoveUp = page * -465;
				startIndex = page * 12;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// 右
			MainCanvas.playQieHuan();

			if (index < petData.length - 1) {

				// Index page*12 + 11 is the last cell of the page, so one more step to the right
				// turns the page.
				if (index < page * 12 + 11) {

					index += 1;

				} else {
					page++;

					index += 1;
					writMove = petMoveUp = page * -465;
					startIndex = page * 12;
				}
			}

			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// 確認
			MainCanvas.playClickSound();

			// With an empty list the screen is left without filling the slot.
			if (petData.length != 0) {

				rongHeWu.petData[indexID] = petData[index];
				rongHeWu.changeState(0);
			} else
				rongHeWu.changeState(0);

			break;

		}
	}

	public void mainKey(android.view.MotionEvent event) {
		// Touch coordinates are divided by the scale factors so they are in the same design units
		// as the drawing.
		x = event.getX() / MainMIDlet.scaleX;
		y = event.getY() / MainMIDlet.scaleY;
		// The back button is checked on every event, and handling of that event continues
		// afterwards.
		if (rongHeWu.gameBag.drawBack != null && rongHeWu.gameBag.drawBack.isKeyDown(event)) {

			MainCanvas.playClickSound();
			rongHeWu.changeState(0);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			writDown = y;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging only scrolls with more than 12 pets. The offset is clamped to 0 at the top
			// and to 465 - rows*155 at the bottom; for example, 14 pets make 4 rows, so the offset
			// goes no lower than -155.
			if (petData.length > 12 && Math.abs(y - writDown) >= 10) {
				isStarMove = true;
				petMoveUp = (int) (y - writDown + writMove);
				if (petMoveUp >= 0)
					petMoveUp = 0;
				int fatYu = petData.length % 4;
				int fatShang = petData.length / 4;
				if (fatYu == 0 && -petMoveUp + 465 >= fatShang * 155)
					petMoveUp = -(fatShang * 155) + 465;
				if (fatYu != 0 && -petMoveUp + 465 >= (fatShang + 1) * 155)
					petMoveUp = -((fatShang + 1) * 155) + 465;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isStarMove) {
				// On release the offset is truncated toward zero to a whole row and the cursor
				// moves to that row's first pet: -200 becomes -155, with index and startIndex 4.
				index = Math.abs(petMoveUp) / 155 * 4;
				startIndex = index;
				petMoveUp = petMoveUp / 155 * 155;
				writMove = petMoveUp;
				isStarMove = false;
			} else {
				// The 12 visible cells are counted from startIndex. Tapping the selected cell confirms the
				// pick; tapping another cell moves the cursor there, and a cell past the end of
				// the list restores the old index kept in prevIndex.
				for (int i = 0; i < 12; i++) {
					if (getContact(i, x, y)) {
						if (index == startIndex + i) {

							MainCanvas.playClickSound();
							if (petData.length != 0) {

								rongHeWu.petData[indexID] = petData[getIndexXY(index)];
								rongHeWu.changeState(0);
							} else
								rongHeWu.changeState(0);
						} else {
							prevIndex = index;
							index = startIndex + i;
							if (index >= petData.length) {
								index = prevIndex;
							} else
								MainCanvas.playClickSound();
						}

					}

				}
			}

		}
	}

	/**
	 * Hit test for on-screen slot i (0 to 11) using strict bounds, with touches below y 710
	 * ignored. For example, i = 5 is column 1, row 1, so its cell starts at x 710 and y itemY +
	 * 155.
	 */
	public boolean getContact(int i, float x, float y) {
		if (y <= 710) {

			int x1 = itemX + i % 4 * widh;
			int y1 = itemY + i / 4 * hight;
			if (x > x1 && x < itemW + x1 && y > y1 && y < itemH + y1)
				return true;
			return false;
		}

		else
			return false;
	}

	/**
	 * Returns its argument unchanged, so a grid position and a petData index are the same number.
	 */
	public int getIndexXY(int i) {


		return i;

	}

}
