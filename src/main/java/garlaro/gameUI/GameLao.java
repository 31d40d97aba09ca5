/*
 * Runs a ten-slot prize wheel that is paid for with crystals. init loads the images and fills the
 * slots with weighted random prizes. A confirmed spend calls doRandomItem, which sets a target.
 * Each run tick then moves the highlight one slot forward, slowing down near the target, and on
 * arrival credits the prize to PropData and sends the new count. draw shows the wheel from
 * drawIndex, and drawAward saves the button rectangle that touch hit-testing reads. Input is
 * ignored while a spin is running.
 */
package garlaro.gameUI;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameLao implements Father {
	
	/** 消耗元宝（水晶）数目 */
	private static final int NEED_DQ = 500;
	
	/**
	 * Parallel arrays of length 10, one entry per wheel slot: icon, prop id, amount granted, and
	 * the weight used to pick the winning slot.
	 */
	private Image[] itemIcon;
	public int[] itemIndex;
	public int[] itemNum;
	public int[] itemValue;
	
	private Image backgroundImage;
	private Image wheelSlotImage;
	private Image menuFrameIdle;
	private Image menuFrameActive;
	private Image titleImage;
	private Image arrowImage;
	
	private DrawBack drawBack;
	private Message msg;
	
	/**
	 * Slot currently highlighted. It keeps growing during a spin, so readers reduce it with % 10.
	 */
	private int drawIndex;
	/**
	 * Ticks already spent waiting on the current slot before the next step.
	 */
	private int countIndex;
	private boolean startRandom;
	/**
	 * Target position: the winning slot plus 30, so selectIndex % 10 is the slot index.
	 */
	private int selectIndex;
	
	
	/**
	 * Blink counter. It cycles from 0 to 10 while idle and is held at 0 during a spin; drawAward
	 * switches the button frame at 5.
	 */
	public int play;
	/**
	 * Button hit rectangle for touch input. These starting values apply only until drawAward
	 * overwrites them on the first draw.
	 */
	public int menuX = 320;
	public int menuY = 250;
	public int menuW = 260;
	public int menuH = 90;
	
	private MainCanvas mainCanvas;

	public GameLao(MainCanvas mainCanvas){
		this.mainCanvas = mainCanvas;
		init();
	}
	
	public void init() {
		msg = new Message();
		drawBack = new DrawBack("/ziti/zt57.png", 0);

		backgroundImage = ImageCreat.createImage("/ui/jmian04.png");
		wheelSlotImage = ImageCreat.createImage("/ui/lunpdk.png");
		menuFrameIdle = ImageCreat.createImage("/ui/anni1.png");
		menuFrameActive = ImageCreat.createImage("/ui/anni2.png");
		titleImage = ImageCreat.createImage("/ziti/lhjyt.png");
		arrowImage = ImageCreat.createImage("/ui/xsj.png");
		initData();
	}

	public void initData() {
		// 获得物品编号，数量，概率
		getPropIndex();
	}

	/**
	 * 获得物品idnx
	 */
	private void getPropIndex() {
		
		//编号，数量，概率,记录值
		int[][] item = {
				{4,3,100,81},
				{6,1,50,1},
				{1,1,35,1},
				{2,5,100,7},
				{3,3,100,8},
				{5,1,70,2}
				};
		
		// Column 2 of each row is that row's pick weight, for example 100 for prop 4 and 35 for
		// prop 1.
		int[] p = new int[item.length];
		
		for (int i = 0; i < p.length; i++) {
			try {
				p[i]= item[i][2];
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("GameLao", "TODO 1"+e.toString());
			}
		}
		
		int n = 10;
		int[] pro = new int[n];
		
		for (int i = 0; i < pro.length; i++) {
			// Each of the 10 slots independently gets a row index from Tools.getProbaIndex over
			// the weights, so a row can fill several slots.
			pro[i]=Tools.getProbaIndex(p);
		}
		
		itemIndex = new int[n];
		for (int i = 0; i < pro.length; i++) {
			try {
				itemIndex[i] = item[pro[i]][0];
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("GameLao", "TODO 2"+e.toString());
			}
		}
		
		itemNum = new int[n];
		for (int i = 0; i < pro.length; i++) {
			try {
				itemNum[i] = item[pro[i]][1];
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("GameLao", "TODO 3"+e.toString());
			}
		}
		
		itemValue = new int[n];
		for (int i = 0; i < pro.length; i++) {
			try {
				itemValue[i] = item[pro[i]][3];
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("GameLao", "TODO 4"+e.toString());
			}
		}
		
		itemIcon = new Image[n];
		for (int i = 0; i < itemIcon.length; i++) {
			// The icon path is built from the slot's prop id; free rebuilds the same path to
			// release it, so itemIndex must not change in between.
			itemIcon[i] = ImageCreat.createImage("/ui_rollegg/" + PropData.propsIcon[itemIndex[i]] + ".png");
		}
		
	}
	

	private void doRandomItem() {
		// Adding 30 gives three full laps before the target. Reducing drawIndex below 10 keeps
		// selectIndex - drawIndex positive, so the highlight always runs forward to it.
		selectIndex = 30 + Tools.getProbaIndex(itemValue);
		startRandom = true;
		countIndex = 0;
		drawIndex = drawIndex % 10;
	}

	public void free() {
		drawBack.free();
		for (int i = 0; i < itemIcon.length; i++) {
			ImageCreat.removeImage("/ui_rollegg/" + PropData.propsIcon[itemIndex[i]] + ".png");
			itemIcon[i] = null;
        }
		itemIcon = null;
	}

	public void run() {
      // The condition is false on every spin tick, so play stays at 0 and the button shows its
      // idle frame during a spin.
      if(play < 10 && !startRandom)
        {
            play++;
        }
        else
        {
            play = 0;
        }
		if (startRandom) {
			MainCanvas.playChouJiang();
			int count = 0;
			// Steps left to the target.
			int temp = selectIndex 
					- drawIndex;
			// Slows the wheel in the last steps. With 6 or more steps left count is 0 and it
			// advances every tick. With 3 left, count is 3, so the slot holds for 4 ticks.
			if(temp <= 5)
				count = 6 - temp;
			if (countIndex < count) {
				countIndex++;
			} else {
				// 判断是否找到目标停下
				if (temp == 0) {
					startRandom = false;
					MainCanvas.playChengGong();
					msg.setMsg("恭喜你抽中了道具\n" + PropData.propsName[itemIndex[selectIndex%10]], (byte) 1, 0);
					msg.showMsg();
					// The amount of the winning slot is added to the stored prop count, and the
					// new total is sent as "code-count".
					PropData.propsNum[itemIndex[selectIndex%10]] += itemNum[selectIndex%10];
					mainCanvas.propsUpdate_send(PropData.propsCode[itemIndex[selectIndex%10]]+"-"+PropData.propsNum[itemIndex[selectIndex%10]]);
				} else {
					drawIndex++;
					countIndex = 0;
				}
			}
		}

	}

	public void draw(Graphics g) {
		drawBack.draw(g);
		drawMain(g);
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	private void drawMain(Graphics g) {

		Tools.drawSquares(g, backgroundImage, 1116, 558, 80, Tools.OFFSET_Y + 140);
		drawAward(g);
	}

	private void drawAward(Graphics g) {
		/**
		 * 图标显示信息
		 */
		int[][] xy = {
			{0,0},
			{1,0},
		    {2,0},
		    {3,0},
		    {3,1},
		    {3,2},
		    {2,2},
		    {1,2},
		    {0,2},
		    {0,1}
		};
		// xy walks the slots clockwise round the edge of a 4-by-3 grid, top row first. Columns are
		// w apart and rows are h apart.
		int drawWidth = wheelSlotImage.getWidth();
		int drawHeight = wheelSlotImage.getHeight();	
		int w = drawWidth + 100 ;
		int h = drawHeight + 10;
		// Centres the grid: three column gaps plus one slot width make up the total width.
		int x = (MainMIDlet.WIDTH - w * 3 - drawWidth) >> 1;
		int y = Tools.OFFSET_Y + 200;
		// Inset of the highlight fill inside the slot frame. The highlighted slot is drawn with
		// black text, the others with white.
		int s = 6;
		for (int i = 0; i < xy.length; i++) {
			Tools.drawImage(g, wheelSlotImage, x + xy[i][0] * w, y + xy[i][1] * h, 0);
			int f = drawIndex%10;
			int color ;	
			// 绘制选中框

			if (i == f) {
				Tools.fillRect(g, x + xy[f][0] * w + s, y + xy[f][1] * h + s, drawWidth - 2 * s,
						drawHeight - 2 * s, 0xf0fa86);
				color = 0;
			} else {
				color = 0xffffff;
			}
			// 绘制物品图标
			try {
				Tools.drawImage(g, itemIcon[i], x + xy[i][0] * w + (w >> 1) - 50, y + 25 + xy[i][1] * h, 80);
			} catch (Exception e) {
			}
			// 绘制物品名称或数目
			try {
				Tools.drawString(g, PropData.propsName[itemIndex[i]]
						+ "x" + itemNum[i], x + xy[i][0] * w + (w >> 1) - 48,
						y + 110 + xy[i][1] * h, 300, 0, color, 22, 80);
			} catch (Exception e) {
			}

		}
		// The button rectangle is recomputed here and copied into the fields, which
		// mainKey(MotionEvent) uses for hit-testing.
		int menuW = 460;
		int menuH = 150;
		int menuX = (MainMIDlet.WIDTH - menuW) / 2;
		int menuY = Tools.OFFSET_Y + 360;
		this.menuX = menuX;
		this.menuY = menuY;
		this.menuW = menuW;
		this.menuH = menuH;
		
		if(play < 5)
        {  
            Tools.drawSquares(g, menuFrameIdle,menuW,menuH,menuX,menuY);
        }
        else
        {
            Tools.drawSquares(g,menuFrameActive,menuW,menuH,menuX,menuY);
            
        }
		
		Tools.drawImage(g, titleImage, MainMIDlet.WIDTH/2 - titleImage.getWidth()/2, 435 - titleImage.getHeight()/2 + Tools.OFFSET_Y , 0);
	
		int price = -220;
		// With price at -220, the arrow's x works out to 200 minus half its width.
		Tools.drawImage(g, arrowImage, 140 - arrowImage.getWidth() / 2 + price + 280, Tools.OFFSET_Y + 62, false);
		Tools.drawString(g, NEED_DQ + "", 137 , Tools.OFFSET_Y + 76, 0xffffff,
				35, false, 0, 1);
		Tools.drawString(g, " / 次", arrowImage.getWidth() / 2 + 140 - 210 + 300,
				Tools.OFFSET_Y + 76, 0xffffff, 35, false, 0, 1);

	}
        
	public void keyDown(int keyCode) {
		// All input is ignored until the spin stops.
		if (startRandom)
			return;
		if (msg.isShow()) {
			msgKey(keyCode);
		} else {
			mainKey(keyCode);
		}
	}
        
        public void keyDown(MotionEvent event) {
		if (startRandom)
			return;
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}
	public void keyUp(int keyCode) {
	}

	private void msgKey(MotionEvent event)
	{
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					if (msg.getMsgEvent() == 1) {
						// A type-2 message with command 0 and event 1 means the spend was
						// confirmed. With enough crystals, 500 are deducted and saved before the
						// spin starts; otherwise a buy prompt replaces the message.
						if (NeedSaveData.getJinBi() >= NEED_DQ) {
							NeedSaveData.addMoney(-NEED_DQ);
							MainCanvas.saveData.saveShopData(0, 0, 0);
							MainCanvas.saveData.start();
							msg.closeMsg();
							doRandomItem();
						} else {
							msg.setMsg("大转轮需要" + NEED_DQ + "水晶\n水晶不足,是否购买",
									(byte) 2, 2);
							msg.showMsg();
						}
					} else if (msg.getMsgEvent() == 2) {
						// Event 2 leaves for the purchase screen through otherFrom(3, 0).
						mainCanvas.otherFrom(3, 0);
						msg.closeMsg();
					}
				} else {
					// Any other command id just closes the message.
					msg.closeMsg();
				}
			}
		}
	}
	
	private void msgKey(int keyCode)
	{
		// 23: select key
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			MainCanvas.playClickSound();
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					if (msg.getMsgEvent() == 1) {
						if (NeedSaveData.getJinBi() >= NEED_DQ) {
							// This key path deducts the crystals by writing SHOP_NUM[0] directly,
							// where the touch path calls addMoney.
							NeedSaveData.SHOP_NUM[0] -= NEED_DQ;
							MainCanvas.saveData.saveShopData(0, 0, 0);
							MainCanvas.saveData.start();
							msg.closeMsg();
							doRandomItem();
						} else {
							msg.setMsg("大转轮需要" + NEED_DQ + "水晶\n水晶不足,是否购买",
									(byte) 2, 2);
							msg.showMsg();
						}
					} else if (msg.getMsgEvent() == 2) {
						mainCanvas.otherFrom(3, 0);
						msg.closeMsg();
					}
				} else {
					msg.closeMsg();
				}
			}
		} else {
			// Keys other than select go to the message for its own handling.
			msg.key(keyCode);
		}
	}
	
	private void mainKey(MotionEvent event)
	{
		// Converts screen coordinates into canvas coordinates so they can be compared with the
		// rectangle set in drawAward.
		float x = event.getX()/MainMIDlet.scaleX;
		float y = event.getY()/MainMIDlet.scaleY;
		if (event.getAction() == MotionEvent.ACTION_UP){
			if(x > this.menuX && x<(this.menuX+this.menuW)&&y > this.menuY && y<(this.menuY+this.menuH))
			{
				MainCanvas.playClickSound();
				msg.setMsg("是否消耗" + NEED_DQ + "水晶\n进行抽奖？", (byte) 2, 1);
				msg.showMsg();
			}
		}
		// The back and pay buttons of drawBack are tested on every event, not only on ACTION_UP.
		if(drawBack!=null&&drawBack.isKeyDown(event))
        {
		   MainCanvas.playClickSound();
           mainCanvas.process_set(MainCanvas.GAMEUI_CHOU);
		}
		if(drawBack!=null&&drawBack.isKeyDownPay(event))
        {
		   MainCanvas.playClickSound();
           mainCanvas.otherFrom(3, 0);
		}
                
	}
	
	private void mainKey(int keyCode) {
		switch (keyCode) {
		// back key
		case KeyEvent.KEYCODE_BACK:
			MainCanvas.playClickSound();
			// Back returns to the GAMEUI_CHOU screen.
			mainCanvas.process_set(MainCanvas.GAMEUI_CHOU);
			break;
		// select key
		case KeyEvent.KEYCODE_DPAD_CENTER:
			MainCanvas.playClickSound();
			msg.setMsg("是否消耗" + NEED_DQ + "水晶\n进行抽奖？", (byte) 2, 1);
			msg.showMsg();
			break;
		}
	}
}
