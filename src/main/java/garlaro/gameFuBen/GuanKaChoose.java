/*
 * Runs the region-select screen in three states: a loading bar, a large map of eight regions and a
 * small map of the stages inside one region. While loading, run() moves the progress value; at 220
 * it starts a background thread that calls init() and initData(). Ten ticks after progress reaches
 * 860, run() frees the loading images and switches to SMALL or LARGE. draw() and both keyDown()
 * overloads branch on state, and an open Message box takes input first. The selected region, the
 * stage and hero mode live in MainCanvas statics (guanKaNumDa, guanKaNumXiao, isBoss), and unlock
 * progress comes from NeedSaveData.
 */
package garlaro.gameFuBen;

import Td.Analytics;
import Td.Td_2;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.ChoseMapData;
import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.game.MapSprite;
import garlaro.gameBase.DrawBack;
import garlaro.gameUI.Teach;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 区域地图界面
 */
public class GuanKaChoose implements Father {
	public static final int LARGE = 0;
	public static final int SMALL = 1;
	public static final int LOADING = 2;
	/**
	 * Starts as LARGE, but the constructor switches to LOADING at once.
	 */
	public int state = LARGE;

	// --------------------------------------------载入界面
	private Image img_bg1, img_bg2, img_bg3, img_bg4;				// 背景图片
	private Image img_progress_bar, img_progress_bg;		//　进度条， 进度条背景
	private Image jmian04, img_mssj;						// 背景界面
	/**
	 * Runs from 0 to 860: run() adds 20 per tick up to 220, and the loading thread then sets 230
	 * through 860.
	 */
	public int jiaZai;										// 载入进度
	
	// --------------------------------------------大地图
	public int largeLoop; // 寻找点控制
	public Image jmian01;
	public MainCanvas mainCanvas;
	public Image[] dtm;
	public Image dashanpand1, jia1, jia2, jia3, jia4;//背景、石板
	public DCharacter chongWu;// 宠物
	private DCharacter zhibiao;// 指标
	public Message msg;
	public DrawBack drawBack;
	
	public String judge;
	public int petW, petH, petX, petY;// 小精灵头像的大小，位置
	public Image[] dashp;
	public Image xdlt1, xdlt2, xdlName;
	public Image jmian19;
	/**
	 * Touch rectangles {x, y, width, height} in the 1280x720 logical space, one per region;
	 * keyLarge(MotionEvent) maps row i to region i.
	 */
	public int[][] menuXY = { {44, 298, 290, 234}, {334, 132, 229, 188}, {685, 105, 245, 190},{529, 353, 368, 153}, 
			{276, 537, 292, 171}, {648, 535, 292, 166}, {982, 405, 272, 181}, {1008, 125, 250, 240} };
	public String[] dtmPath = { "/fm/dtm1.png", "/fm/dtm2.png",
			"/fm/dtm3.png", "/fm/dtm4.png", "/fm/dtm5.png", "/fm/dtm6.png",
			"/fm/dtm7.png", "/fm/dtm8.png" };
	private Image shapan;
	/**
	 * Centres of the eight region plates; the zhibiao marker is painted 65 px above the selected
	 * one.
	 */
	private int[][] dashpXY = { { 705, 450 }, { 765, 225 }, { 465, 280 },
			{ 245, 445 }, { 425, 630 }, { 760, 620 }, { 1065, 520 },
			{ 1035, 300 } };
	/**
	 * Same points as dashpXY[2] to dashpXY[7], so suoBiao[j] is the lock position for region j+2.
	 */
	private int[][] suoBiao = { { 465, 280 }, { 245, 445 }, { 425, 630 },
			{ 760, 620 }, { 1065, 520 }, { 1035, 300 } };
	public String[] petTu = { "/pet/gm5.role" };

	/**
	 * While true, draw() skips both maps and every key and touch is ignored; the loading thread
	 * sets it to false last, after all images exist.
	 */
	public boolean isCanDraw; // 正在载入时为true

	// ---------小地图
	public MapSprite mapSprite[]; // 关卡点对象
	/**
	 * smallLoop is the 0-based selected stage; jiLuLoop keeps the previous one so its marker can
	 * be turned off.
	 */
	public int smallLoop, jiLuLoop;// 小地图循环
	public Image jmian51;// 背景
	/**
	 * Counts ticks after jiaZai reaches 860; at 10 the screen leaves LOADING.
	 */
	int wait;
	public GuanKaChoose(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		changeState(LOADING);
	}

	/**
	 * Resets largeLoop on every call: to the current region guanKaNumDa (or 1 if it is 0) once the
	 * opening is passed, otherwise to 1. LARGE needs no setup here because the loading thread has
	 * already loaded the large-map images.
	 */
	public void changeState(int _state) {
		if (NeedSaveData.isPassKaiPian()) {
			largeLoop = MainCanvas.guanKaNumDa > 0 ? MainCanvas.guanKaNumDa : 1;
		} else {
			largeLoop = 1;
		}
		jmian51 = ImageCreat.createImage("/touxiang/dhbjk.png");
		this.state = _state;
		switch (this.state) {
		case LARGE:
			break;
		case SMALL:
			initSmall();
			break;
		case LOADING:
			initLoading();
			break;
		}
	}

	/**
	 * 初始化载入界面
	 */
	public void initLoading() {
		isCanDraw = true;
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		img_mssj = ImageCreat.createImage("/ui/mssj.png");
		img_progress_bar = ImageCreat.createImage("/ui/loading1.png");
		img_progress_bg = ImageCreat.createImage("/ui/loading2.png");
		// Sends message 5 only when SHOP_NUM[1] leaves remainder 1 when divided by 5, e.g. at 1, 6
		// or 11.
		if(NeedSaveData.SHOP_NUM[1]%5==1){
			MainActivity.gactiviy.handler.sendEmptyMessage(5);
		}
	}
	
	/**
	 * 释放载入
	 */
	private void freeLoDing(){
		chongWu = null;
		ImageCreat.removeImage("/gameui/ui_zd06.png");
		ImageCreat.removeImage("/ui/loading1.png");
		ImageCreat.removeImage("/ui/loading2.png");
		ImageCreat.removeImage("/ui/mssj.png");
		ImageCreat.removeImage("/ui/jmian04.png");
	}

	/**
	 * 载入数据
	 */
	private void loDing() {
		isCanDraw = true;
		jiaZai = 230;
		new Thread(new Runnable() {
			@Override
			public void run() {
				init();
				jiaZai = 380;
				initData();
				jiaZai = 430;
				jiaZai = 630;
				// run() begins counting wait only when jiaZai is at least 860.
				jiaZai = 860;
				isCanDraw = false;
			}
		}).start();
	}

	private void initLarge() {
		dashanpand1 = ImageCreat.createImage("/fm/dashanpand1.png");
		jia1 = ImageCreat.createImage("/fm/jia1.png");
		jia2 = ImageCreat.createImage("/fm/jia2.png");
		jia3 = ImageCreat.createImage("/fm/jia3.png");
		jia4 = ImageCreat.createImage("/fm/jia4.png");
		dtm = new Image[8];
		for (int i = 0; i < dtm.length; i++) {
			dtm[i] = ImageCreat.createImage(dtmPath[i]);
		}
		// The name image follows SHOP_NUM[9]: a value of 0 loads /touxiang/xdl1.png.
		xdlName = ImageCreat.createImage("/touxiang/xdl"+(NeedSaveData.SHOP_NUM[9]+1)+".png");
		xdlt1 = ImageCreat.createImage("/fm/xdlt1.png");
		xdlt2 = ImageCreat.createImage("/fm/xdlt2.png");
		shapan = ImageCreat.createImage("/ui/shapan1.png");
		jmian19 = ImageCreat.createImage("/ui/jmian19.png");
		img_bg1 = ImageCreat.createImage("/ui/b1.png");
		img_bg2 = ImageCreat.createImage("/ui/b2.png");
		img_bg3 = ImageCreat.createImage("/ui/b3.png");
		img_bg4 = ImageCreat.createImage("/ui/b4.png");
	}

	private void initSmall() {
		// ChoseMapData is indexed from 0 while guanKaNumDa counts from 1, so region 1 reads row 0.
		int[][] bigPoint = ChoseMapData.getBigPoint(MainCanvas.guanKaNumDa-1);
		mapSprite = new MapSprite[bigPoint.length];
		for (int i = 0; i < bigPoint.length; i++) {
			// Every fifth stage (indices 4, 9 to 29) gets sprite type 1, the others type 0.
			if (i != 4 && i!= 9 && i!=14 && i!=19 && i!=24 && i!=29 ) { // 不是boss关的处理
				mapSprite[i] = new MapSprite(bigPoint[i], 0);
			} else {
				mapSprite[i] = new MapSprite(bigPoint[i], 1);
			}
		}
		setDire();
	}
	 
	/**
	 * Clears the marker at the old smallLoop index, then picks the new one: in hero mode (isBoss
	 * 1) the last unlocked stage, otherwise guanKaNumXiao-1 with 0 read as the first stage, e.g.
	 * guanKaNumXiao 3 gives smallLoop 2.
	 */
	private void setDire(){
		mapSprite[smallLoop].shaoDa.setDire((byte) 0);
		if(MainCanvas.isBoss==1){
			smallLoop = getLoopNow() - 1;
		}else{ 
			smallLoop = MainCanvas.guanKaNumXiao>0? MainCanvas.guanKaNumXiao-1 : 0;
		}
		mapSprite[smallLoop].shaoDa.setDire((byte) 1);
	}

	/**
	 * 释放小地图资源
	 */
	private void freeSmall() {
		// changeState() reloads this image on its next call.
		ImageCreat.removeImage("/touxiang/dhbjk.png");
		jmian51 = null;
	}

	/**
	 * 释放大地图资源
	 */
	public void freeLarge() {

	}

	@Override
	public void init() {
		msg = new Message();
		drawBack = new DrawBack("", 1);
		initLarge();
	}

	@Override
	public void initData() {
		// 指标
		zhibiao = new DCharacter(ResManager.getDAnimat("/ui_mode/shapan2.role", 0));
		jmian01 = ImageCreat.createImage("/ui/jmian01.png");
		dashp = new Image[8];
		for (int i = 0; i < dashp.length; i++) {
			dashp[i] = ImageCreat.createImage("/fm/dashp" + (i + 1) + ".png");
		}
	}

	@Override
	public void free() {

	}

	/**
	 * 逻辑
	 */
	@Override
	public void run() {
		// Trace: 11 ticks take jiaZai from 0 to 220, the next tick starts loDing(), and once the
		// thread reaches 860 ten more ticks trigger the switch.
		if (state == LOADING) {
			if (jiaZai < 220) {
				jiaZai += 20;
			} else if (jiaZai == 220) {
				loDing();
			}
			if (jiaZai >= 860) {
				wait ++;
			}
			if(wait == 10){
				jiaZai = 0;
				wait = 0;
				freeLoDing();
				// Coming from anywhere except GAMEUI_MODE opens the stage map directly; otherwise
				// the region map is shown.
				if(mainCanvas.tempGo!=MainCanvas.GAMEUI_MODE){
					changeState(SMALL);
				}else{
					changeState(LARGE);
				}
				// Starts movement teaching only after the opening is passed and before the
				// movement lesson is passed.
				if (NeedSaveData.isPassKaiPian()&&!NeedSaveData.isPassMoveTeach()) {
					mainCanvas.teach = new Teach(mainCanvas, 1);
					mainCanvas.isTeach = true;
					Analytics.onEvent("新手教学1 战斗关卡完成");
				}
			}
		}
	}

	/**
	 * 绘制
	 */
	@Override
	public void draw(Graphics g) {
		if (state == LOADING) {
			Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0);
			Tools.drawSquares(g, jmian04, 1280, 720, 0, 0);
			Tools.drawImage(g, img_mssj, MainMIDlet.WIDTH >> 1, MainMIDlet.HEIGHT >> 1, 96);
			Tools.drawImage(g, img_progress_bg, MainMIDlet.WIDTH >> 1, 550, 80);
			// Scales progress onto the 998 px bar: jiaZai 430 gives 430*998/860 = 499 px.
			Tools.drawRegion(g, img_progress_bar, 0, 0, jiaZai * 998 / 860, 26, 0, (MainMIDlet.WIDTH - 998) >> 1, 560, 20);
		} else {
			if (!isCanDraw) {// 载入完成后才绘制
				drawLarge(g);
				switch (state) {
				case SMALL:
					drawSmall(g);
					break;
				case LARGE:
					drawSuo(g);
					zhibiao.paint(g, dashpXY[largeLoop][0], dashpXY[largeLoop][1] - 65,
							false);
					break;
				}
				drawMove(g);
				if (jmian01 != null) {
					Tools.drawImage(g, jmian01, MainMIDlet.WIDTH / 2
							- jmian01.getWidth() / 2, 0, false);
					// The title image of the selected region is centred on y = 35.
					Tools.drawImage(g, dtm[largeLoop], MainMIDlet.WIDTH / 2
							- dtm[largeLoop].getWidth() / 2, 35
							- dtm[largeLoop].getHeight() / 2, false);
				}
				if (msg != null && msg.isShow()) {
					msg.draw(g);
				}
			}
		}
	}

	/**
	 * 画锁
	 * 
	 * @param g
	 */
	private void drawSuo(Graphics g) {
		// Draws locks on the last temp regions: getAllMissionL() 3 gives temp 4, so suoBiao[5]
		// down to suoBiao[2] lock regions 7 to 4, matching the regions keyLarge rejects. The count
		// assumes getAllMissionL() is from 1 to 7.
		int temp = 7 - NeedSaveData.getAllMissionL();
		for (int i = 0; i < temp; i++) {
			Tools.drawImage(g, shapan, suoBiao[5 - i][0] - shapan.getWidth()
					/ 2, suoBiao[5 - i][1] - shapan.getHeight() / 2-60, false);
		}
	}

	/**
	 * 画行动力值
	 * 
	 * @param g
	 */
	private void drawMove(Graphics g) {
		if(xdlName!=null){
			Tools.drawImage(g, xdlt2, 70, 20 - xdlt2.getHeight()/2, false);
			// The bar width is the move value over 30: 15 draws half of xdlt1.
			Tools.drawRegion(g, xdlt1, 0, 0, xdlt1.getWidth() * NeedSaveData.getMove() / 30,
					xdlt1.getHeight(), 0, 70, 20 - xdlt1.getHeight()/2, 0);
			Tools.drawImage(g, xdlName, 45 - xdlName.getWidth()/2, 40 - xdlName.getHeight()/2, false);
			Tools.drawString(g, NeedSaveData.getMove() + "/" + 30, 100, 28, 0xFFffff,
							30, true, 13311, 0);
			Tools.drawString(g, MainCanvas.FEN + ":" + MainCanvas.MIAO, xdlt1.getWidth() + 60, 28, 0xFFffff,
							30, true, 13311, 2);
		}
	}

	/**
	 * 绘制大地图
	 * 
	 * @param g
	 */
	private void drawLarge(Graphics g) {
		// drawBack is null until the loading thread has run init(), so nothing is drawn before
		// that.
		if (drawBack != null) {
			drawBack.draw(g);
			Tools.drawImage(g, dashanpand1, 0, 0, false);
			Tools.drawImage(g, jia1, 250, 665, false);
			Tools.drawImage(g, jia3, 470, 665, false);
			Tools.drawImage(g, jia4, 795, 665, false);
			for (int i = 0; i < dashp.length; i++) {
				Tools.drawImage(g, dashp[i], dashpXY[i][0]
						- dashp[i].getWidth() / 2, dashpXY[i][1]
						- dashp[i].getHeight() / 2, false);
			}
		}
	}


	/**
	 * 绘制小地图
	 * 
	 * @param g
	 */
	private void drawSmall(Graphics g) {
		int hight = MainMIDlet.HEIGHT;
		// Tiles jmian51 four times upward from the bottom edge.
		for (int i = 0; i < 4; i++) {
			if (jmian51 != null) {
				Tools.drawImage(g, jmian51, 0, hight - jmian51.getHeight() * (i + 1), false);
				Tools.drawImage(g, jmian51, 0, hight - jmian51.getHeight() * (i + 1), false);
			}
		}
		Tools.drawImage(g, img_bg1, 0, 0, 20);
		Tools.drawImage(g, img_bg2, MainMIDlet.WIDTH >> 1, MainMIDlet.HEIGHT, 66);
		Tools.drawImage(g, img_bg3, MainMIDlet.WIDTH, 0, 24);
		Tools.drawImage(g, img_bg4, MainMIDlet.WIDTH >> 1, 0, 80);
		
		// Only the unlocked stages, 0 to getLoopNow()-1, are drawn, so locked stages are
		// invisible.
		for (int i = 0; i < getLoopNow(); i++) {
			mapSprite[i].draw(g);
		}
		// These positions are read by the portrait hit test in keySmall(MotionEvent).
		petX = 890;
		petY = 10+10;
		if(zhibiao!=null){
			zhibiao.paint(g, mapSprite[smallLoop].getBigX(), mapSprite[smallLoop].getBigY()-20, false);
		}
	}

	/**
	 * An open Message box takes the touch; otherwise it goes to the handler for the current map.
	 */
	public void keyDown(MotionEvent event) {
		if (!isCanDraw) {
			if (msg.isShow()) {
				msgKey(event);
			} else {
				switch (state) {
				case LARGE:
					keyLarge(event);
					break;
				case SMALL:
					keySmall(event);
					break;
				}
			}
		}
	}

	@Override
	public void keyDown(int keyCode) {
		if (!isCanDraw) {
			if (msg.isShow()) {
				msgKey(keyCode);
			} else {
				switch (state) {
				case LARGE:
					keyLarge(keyCode);
					break;
				case SMALL:
					keySmall(keyCode);
					break;
				}
			}
		}
	}

	/**
	 * Type 1 box with event 0 only closes; in a type 2 box, command 1 is the cancel button.
	 */
	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();

				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 1) {
					msg.closeMsg();

				} else {
					// Event 10 takes PropData.move crystals, refills the value to the maximum of 30 and saves; event 30 leaves
					// this screen through otherFrom(3, 0).
					if (msg.getMsgEvent() == 10) {
						msg.closeMsg();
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
	}

	/**
	 * Same rules as the touch version, plus MOVE_CARD[8] is set to 1 on a refill; keys other than
	 * centre go to the box for moving between its buttons.
	 */
	private void msgKey(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();

				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 1) {
					msg.closeMsg();

				} else {
					if (msg.getMsgEvent() == 10) {
						msg.closeMsg();
						NeedSaveData.addMoney(-PropData.move);
						NeedSaveData.MOVE_CARD[0] = 30;
						NeedSaveData.MOVE_CARD[8] = 1;
						MainCanvas.saveData.saveShopData(0, 0, 0);
						MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
						MainCanvas.saveData.start();
					} else if (msg.getMsgEvent() == 30) {
						msg.closeMsg();
						mainCanvas.otherFrom(3, 0);
					}
				}
			}
		} else {
			msg.key(keyCode);
		}
	}

	/**
	 * Each arrow moves through a fixed neighbour table, e.g. from region 1 UP goes to 5 and DOWN
	 * goes to 0. Centre rejects regions above getPageNow(), so getAllMissionL() 3 opens regions 0
	 * to 3.
	 */
	private void keyLarge(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			MainCanvas.playQieHuan();
			switch (largeLoop) {
			case 0:
				largeLoop = 1;
				break;
			case 1:
				largeLoop = 5;
				break;
			case 2:
				largeLoop = 4;
				break;
			case 3:
				largeLoop = 2;
				break;
			case 4:
				largeLoop = 2;
				break;
			case 5:
				largeLoop = 0;
				break;
			case 6:
				largeLoop = 7;
				break;
			case 7:
				largeLoop = 6;
				break;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			MainCanvas.playQieHuan();
			switch (largeLoop) {
			case 0:
				largeLoop = 5;
				break;
			case 1:
				largeLoop = 0;
				break;
			case 2:
				largeLoop = 4;
				break;
			case 3:
				largeLoop = 4;
				break;
			case 4:
				largeLoop = 2;
				break;
			case 5:
				largeLoop = 1;
				break;
			case 6:
				largeLoop = 7;
				break;
			case 7:
				largeLoop = 6;
				break;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			MainCanvas.playQieHuan();
			switch (largeLoop) {
			case 0:
				largeLoop = 3;
				break;
			case 1:
				largeLoop = 2;
				break;
			case 2:
				largeLoop = 3;
				break;
			case 3:
				largeLoop = 6;
				break;
			case 4:
				largeLoop = 3;
				break;
			case 5:
				largeLoop = 4;
				break;
			case 6:
				largeLoop = 5;
				break;
			case 7:
				largeLoop = 1;
				break;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			MainCanvas.playQieHuan();
			switch (largeLoop) {
			case 0:
				largeLoop = 6;
				break;
			case 1:
				largeLoop = 7;
				break;
			case 2:
				largeLoop = 1;
				break;
			case 3:
				largeLoop = 2;
				break;
			case 4:
				largeLoop = 5;
				break;
			case 5:
				largeLoop = 6;
				break;
			case 6:
				largeLoop = 3;
				break;
			case 7:
				largeLoop = 3;
				break;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			MainCanvas.playClickSound();
			if (largeLoop >= getPageNow() + 1) {
				MainCanvas.playWeiJieSuo();
				msg.setMsg("该区域未开启", (byte) 1, 0);
				msg.showMsg();
			} else {
				if (largeLoop == 0) {
					mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
				} else {
					// Re-entering the same region keeps the stage; switching regions resets
					// guanKaNumXiao to 0, and setDire() later picks the stage from it.
					if (MainCanvas.guanKaNumDa == largeLoop) {
						smallLoop = MainCanvas.guanKaNumXiao>0? MainCanvas.guanKaNumXiao-1 : 0;
					} else {
						MainCanvas.guanKaNumDa = largeLoop;
						MainCanvas.guanKaNumXiao = 0;
					}
					// For the region stored in SHOP_NUM[2], the stage is restored from
					// SHOP_NUM[1].
					if(MainCanvas.guanKaNumDa==NeedSaveData.SHOP_NUM[2]){ 
						MainCanvas.guanKaNumXiao = NeedSaveData.SHOP_NUM[1]; 
					}
					freeLarge();
					// Must be 0 before changeState(SMALL) so getLoopNow() and setDire() use normal
					// mode.
					MainCanvas.isBoss = 0;
					changeState(SMALL);
				} 
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			MainCanvas.playClickSound();
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			break;
		}
	}

	private void keyLarge(MotionEvent event) {
		// Dividing by the scale turns screen pixels into the 1280x720 logical space used by
		// menuXY.
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		int action = event.getAction();
		// Regions react only on ACTION_UP; the selection then follows the same rules as the centre
		// key.
		if (action == MotionEvent.ACTION_UP) {
			for (int i = 0; i < menuXY.length; i++) {
				if (x > menuXY[i][0]
						&& x < (menuXY[i][0] + menuXY[i][2])
						&& y > menuXY[i][1]
						&& y < (menuXY[i][1] + menuXY[i][3])) {
					MainCanvas.playClickSound();
					largeLoop = i;
					if (i >= getPageNow() + 1) {
						MainCanvas.playWeiJieSuo();
						msg.setMsg("该区域未开启", (byte) 1,
								0);
						msg.showMsg();
					} else {
						if (largeLoop == 0) {
							mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
						} else {
							if (MainCanvas.guanKaNumDa == largeLoop) {
								smallLoop = MainCanvas.guanKaNumXiao>0? MainCanvas.guanKaNumXiao-1 : 0;
							} else {
								MainCanvas.guanKaNumDa = largeLoop;
								MainCanvas.guanKaNumXiao = 0;
							}
							if(MainCanvas.guanKaNumDa==NeedSaveData.SHOP_NUM[2]){
								MainCanvas.guanKaNumXiao = NeedSaveData.SHOP_NUM[1];
							}
							freeLarge();
							MainCanvas.isBoss = 0;
							changeState(SMALL);
						} 
					}
				}
			}
		}

		// The back button is checked for every action, not only ACTION_UP.
		if (drawBack != null && drawBack.isKeyDown(event)) {// 返回
			MainCanvas.playClickSound();
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
		}
	}

	private void keySmall(int keyCode) {
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			MainCanvas.playQieHuan();
			// Stops at the last unlocked stage, so smallLoop stays below getLoopNow().
			if (smallLoop < getLoopNow() - 1) {
				jiLuLoop = smallLoop;
				smallLoop++;
				MainCanvas.playQieHuan();
				mapSprite[jiLuLoop].shaoDa.setDire((byte) 0);
				mapSprite[smallLoop].shaoDa.setDire((byte) 1);
			} 
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (smallLoop > 0) {
				jiLuLoop = smallLoop;
				smallLoop--;
				MainCanvas.playQieHuan();
				mapSprite[jiLuLoop].shaoDa.setDire((byte) 0);
				mapSprite[smallLoop].shaoDa.setDire((byte) 1);
			}
			break;
		
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// guanKaNumXiao counts stages from 1.
			MainCanvas.guanKaNumXiao = smallLoop+1;
			if (NeedSaveData.getMove() > 0) {
				// Hero mode is refused once MOVE_CARD[guanKaNumDa + 14] exceeds 29; region 3
				// checks MOVE_CARD[17].
				if (MainCanvas.isBoss == 1 && NeedSaveData.MOVE_CARD[MainCanvas.guanKaNumDa + 14]>29 ) {
					msg.setMsg("每个区域的英雄模式每天只能挑战一次", (byte) 1, 0);
					msg.showMsg();
					
				} else {
					Log.e("", "关卡ID："+largeLoop+"-"+(smallLoop+1));
					Td_2.onEvent("进入关卡ID："+largeLoop+"-"+(smallLoop+1));
					MainCanvas.playClickSound();
					cutProp();
					mainCanvas.process_set(MainCanvas.SCREEN_GAME);
				}
			} else {
				// With no move points left, the box offers event 10 (refill) when there is enough
				// money and event 30 otherwise.
				if (NeedSaveData.getJinBi() >= PropData.move) {
					msg.setMsg("疲劳值不足,是否购买\n是否消耗"+PropData.move+"水晶恢复疲劳值",
							(byte) 2, 10);
					msg.showMsg();
				} else {
					msg.setMsg("恢复疲劳值需要"+PropData.move+"水晶\n水晶不足,是否购买", (byte) 2, 30);
					msg.showMsg();
				}
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			MainCanvas.playClickSound();
			freeSmall();
			changeState(LARGE);
			break;
		}
	}

	/**
	 * A touch on a stage point within 30 px selects it; a second touch on the selected stage
	 * enters it under the same move and hero rules as the centre key. A touch on the portrait
	 * opens the bag screen with its tab indexes preset.
	 */
	private void keySmall(MotionEvent event) {
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		
		if (drawBack != null && drawBack.isKeyDown(event)) {// 返回
			MainCanvas.playClickSound();
			freeSmall();
			changeState(LARGE);
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			if(x>petX && x<petX+petW && y>petY && y<petY+petH){
				MainCanvas.playClickSound();
				mainCanvas.modeIndex = 1;
				mainCanvas.tap_y = 1;
				mainCanvas.tap_x = 0;
				mainCanvas.indexX = 0;
				mainCanvas.indexY = 0;
				mainCanvas.process_set(MainCanvas.GAMEUI_BAG);
			}
			for (int i = 0; i < getLoopNow(); i++) {
				if (Math.abs(x - mapSprite[i].mapShuZu[mapSprite[i].xiaoLength][0]) < 30
						&& Math.abs(y - mapSprite[i].mapShuZu[mapSprite[i].xiaoLength][1]) < 30) {
					jiLuLoop = smallLoop;
					if (i != smallLoop) {
						MainCanvas.playClickSound();
						smallLoop = i;
						mapSprite[jiLuLoop].shaoDa
								.setDire((byte) 0);
						mapSprite[smallLoop].shaoDa
								.setDire((byte) 1);
					} else {
						MainCanvas.guanKaNumXiao = smallLoop+1;
						if (NeedSaveData.getMove() > 0) {
							if (MainCanvas.isBoss == 1 && NeedSaveData.MOVE_CARD[MainCanvas.guanKaNumDa + 14]>29 ) {
								msg.setMsg("每个区域的英雄模式每天只能挑战一次", (byte) 1, 0);
								msg.showMsg();
							}else{
								MainCanvas.playClickSound();
								cutProp();
								mainCanvas.process_set(MainCanvas.SCREEN_GAME);
							}
						} else {
							if (NeedSaveData.getJinBi() >= PropData.move) {
								msg.setMsg("疲劳值不足,是否购买\n是否消耗"+PropData.move+"水晶恢复疲劳值",
										(byte) 2, 10);
								msg.showMsg();
							} else {
								msg.setMsg("恢复疲劳值需要"+PropData.move+"水晶\n水晶不足,是否购买",
										(byte) 2, 30);
								msg.showMsg();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 关卡点--挑战时
	 */
	private void cutProp() {
		// Each attempt costs one move point; the first time the value falls to 5 or below,
		// MOVE_CARD[9] is set to 1 and is not set again.
		NeedSaveData.MOVE_CARD[0] -= 1; // 扣除1疲劳值
		if(NeedSaveData.getMove()<=5&&NeedSaveData.MOVE_CARD[9]==0){
			NeedSaveData.MOVE_CARD[9] = 1;
		}
		// Saves MOVE_CARD and starts the save job.
		MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		MainCanvas.saveData.start();
	}

	/**
	 * 可点击的点数量
	 * 
	 */
	public int getLoopNow() {
		// In normal mode, regions before the furthest unlocked one show all 30 stages and the
		// furthest shows getAllMissionS(). In hero mode the count is getMission(region)+1, capped
		// at 30, so 29 gives 30 and 30 also gives 30.
		int loop_now = 0; // 已经解锁的点数量
		if (MainCanvas.isBoss == 0) {
			if (MainCanvas.guanKaNumDa < NeedSaveData.getAllMissionL()) {
				loop_now = 30;
			} else {
				loop_now = NeedSaveData.getAllMissionS();
			}
		} else {
			loop_now = NeedSaveData.getMission(MainCanvas.guanKaNumDa)+1;
			if (loop_now > 30) {
				loop_now = 30;
			}
		}
		return loop_now;
	}

	/**
	 * The index is not used; the result is true only when the current region is before the
	 * furthest unlocked one.
	 */
	public boolean getLoopNow(int index) {
		boolean islocked = true;
		if (MainCanvas.guanKaNumDa < NeedSaveData.getAllMissionL()) {
			islocked = true;
		} else {
			islocked = false;
		}
		return islocked;
	}

	/**
	 * 获取当前请可用地点数量
	 * 
	 */
	public int getPageNow() {
		// The highest open region index; regions above it are locked on the large map.
		return NeedSaveData.getAllMissionL();
	}

	@Override
	public void keyUp(int keyCode) {

	}
}
