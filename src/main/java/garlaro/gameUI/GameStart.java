/*
 * Runs the new-player tutorial as a state machine of seven stages, DIOLOG_1 to DIOLOG_7, held in
 * state. MainCanvas's run, draw and key calls are routed to the handlers of the current stage.
 * changeState frees the old stage and then initialises the new one. In the shown transitions,
 * DIOLOG_1 resets the saved progress and moves on when the save succeeds. DIOLOG_2 shows a loading
 * bar, an intro dialog and a six-pet choice grid, and saves the chosen pet. Its dialog leads to
 * DIOLOG_3 (level choice), DIOLOG_4 steps through the catch lesson into DIOLOG_5 (team setup), and
 * DIOLOG_6 closes with a dialog and a final save.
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
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.game.Freestyle;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DiologTwo;
import garlaro.gameBase.DiologUI;
import garlaro.gameBase.DrawBack;
import garlaro.gameBase.MapBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.save.SaveData;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameStart implements Father {

	/**
	 * Current tutorial stage, one of DIOLOG_1 to DIOLOG_7. It starts at -1, so the first
	 * changeState call frees nothing and only runs the new stage's init.
	 */
	public int state = -1;
	/**重置存档数据*/
	public final static int DIOLOG_1 = 0;
	/**选择萌宠*/
	public final static int DIOLOG_2 = 1;
	/**选择闯关*/
	public final static int DIOLOG_3 = 2;
	/**抓捕新手萌宠*/
	public final static int DIOLOG_4 = 3;
	/**编队引导*/
	public final static int DIOLOG_5 = 4;
	/**
	 * DIOLOG_6 plays the s4 dialog script and saves when it ends; every DIOLOG_7 handler is empty.
	 */
	public final static int DIOLOG_6 = 5;
	public final static int DIOLOG_7 = 6;
	/**
	 * Sub-screen of DIOLOG_2, one of speak, xuan or loding; it is set only through changeXing.
	 */
	public int tablets = 0;
	/**抓捕说话*/
	public int dilog_4_index;
	/**编队引导说话*/
	public int diolog_5_index;
	
	 /**
	  * True while diologTwo holds a hint box built by initDiologInfo; it stops the per-frame draw
	  * from rebuilding the box.
	  */
	 public boolean isDrawHuanYing;
	 public DiologTwo diologTwo;
	/** 萌宠数据 */
	public PetData[] petData;
	/** 数码球图像 */
	 private Image qiuImage;
	/** 游戏类 */
	public MainCanvas mainCanvas;
	 private Image bannerImage;
	/**
	 * per is the number of pets in each grid row. startX, startY, startW, startH, INTERGERW and
	 * INTERGERH are assigned in xuanKey(MotionEvent) to the same cell layout that drawAllPet
	 * draws.
	 */
	public int per = 3, startX, startY, startW, startH, INTERGERW, INTERGERH;

	public int ID_State;
	/**
	 * Flips between 0 and 1 on each getColor call.
	 */
	public int changeColor;
	/** 加载界面 */
	public DCharacter chongWu;
	/**
	 * Six pet animations created by the loDing thread, indexed like petData and freed in
	 * freeTiShi.
	 */
	private DCharacter[] petImage;
	public Image jmian35;
	 private Image jmian12;
	 private Image jmian00;
	 private Image jmian07;
	 private Image jmian02;
	 private Image textImage;
	/** 提示界面 */
	 private Image jmian18;
	 private Image jmian04;
	public boolean isTiShi;
	public boolean isLogic;
	public int speedY;
	/** 是否绘图 */
	public boolean isCanDraw;
	/** 是否需要存档 */
	public boolean isSave;
	/** 状态切换中锁定 */
	public boolean isLock;
	 /**
	  * Selected grid cell, 0 to 5. It indexes petData, shuoMing, nameString, shuXing and petImage
	  * together.
	  */
	 public int index_choose;
	 /**
	  * Loading progress, and also the pixel width of the filled part of the 860-wide loading bar.
	  */
	 public int jiaZai;
	 /**
	  * Frames counted after jiaZai reaches 860; the loading screen closes when it hits 10.
	  */
	 public int wait;
	 public BtnFocus btnFocus;
	 /**
	  * Tip line picked at random from Freestyle.tieshi and drawn on the loading screen.
	  */
	 public String judge;
	/** 说话界面 */
	public DiologUI diologUI;
	public Image duihuabj;
	/** 其他参数 */
	public final int speak = 0, xuan = 1, loding = 2;
	/**
	 * Description for each grid cell, drawn in the detail popup by drawNatrueKuang.
	 */
	public String[] shuoMing = new String[] {
			"防御较为突出，攻击平均，有效吸收敌人的伤害并进行反击。克制水系！",
			"外形可爱，但脾气暴躁，能力较平均，攻防兼备。克制草系！",
			"成长资质较高，后期天赋无可限量，初始能力较为平均。克制火系！",
			"注重敏捷身法的萌兽，让敌人难以近身对它造成伤害。克制飞行系！",
			"虽然性格胆小，但真正爆发起来无可匹敌，主人需爱心呵护。克制电系！",
			"攻击和敏捷较为突出的可爱萌兽，经常先手攻击敌人致残。克制岩石系" };
	/**
	 * Element name for each grid cell, shown with the hint text under the grid.
	 */
	public String[] nameString = new String[] { "岩石系", "火系", "水系", "电系",
			"草系", "飞行系" };

	public Image[] shuXing;

	/**
	 * Enters DIOLOG_1 at once, so building this object resets the saved progress.
	 */
	public GameStart(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		changeState(DIOLOG_1);// 开始界面
	}


	/**
	 * Sets isLock while switching, so run, draw and both keyDown overloads do nothing until the
	 * new stage's init returns.
	 */
	public void changeState(int _state) {
		isLock = true;
		switch (state) {
		case DIOLOG_1:
			diolog_1_free();
			break;
		case DIOLOG_2:
			diolog_2_free();
			break;
		case DIOLOG_3:
			diolog_3_free();
			break;
		case DIOLOG_4:
			diolog_4_free();
			break;
		case DIOLOG_5:
			diolog_5_free();
			break;
		case DIOLOG_6:
			diolog_6_free();
			break;
		case DIOLOG_7:
			diolog_7_free();
			break;
		default:
			break;
		}
		// state is assigned between the two switches, so the free call uses the old stage and the
		// init call uses the new one.
		state = _state;
		switch (state) {
		case DIOLOG_1:
			diolog_1_init();
			break;
		case DIOLOG_2:
			diolog_2_init();
			break;
		case DIOLOG_3:
			diolog_3_init();
			break;
		case DIOLOG_4:
			diolog_4_init();
			break;
		case DIOLOG_5:
			diolog_5_init();
			break;
		case DIOLOG_6:
			diolog_6_init();
			break;
		case DIOLOG_7:
			diolog_7_init();
			break;
		default:
			break;
		}
		isLock = false;
	}

	@Override
	public void initData() {
	}

	@Override
	public void init() {
	}

	@Override
	public void run() {
		// Forwards one logic tick to the current stage; it is skipped while changeState holds
		// isLock.
		if (!isLock) {
			switch (state) {
			case DIOLOG_1:
				diolog_1_run();
				break;
			case DIOLOG_2:
				diolog_2_run();
				break;
			case DIOLOG_3:
				diolog_3_run();
				break;
			case DIOLOG_4:
				diolog_4_run();
				break;
			case DIOLOG_5:
				diolog_5_run();
				break;
			case DIOLOG_6:
				diolog_6_run();
				break;
			case DIOLOG_7:
				diolog_7_run();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void draw(Graphics g) {
		if (!isLock) {
			switch (state) {
			case DIOLOG_1:
				diolog_1_draw(g);
				break;
			case DIOLOG_2:
				diolog_2_draw(g);
				break;
			case DIOLOG_3:
				diolog_3_draw(g);
				break;
			case DIOLOG_4:
				diolog_4_draw(g);
				break;
			case DIOLOG_5:
				diolog_5_draw(g);
				break;
			case DIOLOG_6:
				diolog_6_draw(g);
				break;
			case DIOLOG_7:
				diolog_7_draw(g);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void free() {

	}

	@Override
	public void keyDown(int keyCode) {
		if (!isLock) {
			switch (state) {
			case DIOLOG_1:
				diolog_1_key(keyCode);
				break;
			case DIOLOG_2:
				diolog_2_key(keyCode);
				break;
			case DIOLOG_3:
				diolog_3_key(keyCode);
				break;
			case DIOLOG_4:
				diolog_4_key(keyCode);
				break;
			case DIOLOG_5:
				diolog_5_key(keyCode);
				break;
			case DIOLOG_6:
				diolog_6_key(keyCode);
				break;
			case DIOLOG_7:
				diolog_7_key(keyCode);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Touch counterpart of keyDown(int). Each stage decides for itself which MotionEvent actions
	 * it reacts to.
	 */
	public void keyDown(MotionEvent event) {
		if (!isLock) {
			switch (state) {
			case DIOLOG_1:
				diolog_1_key(event);
				break;
			case DIOLOG_2:
				diolog_2_key(event);
				break;
			case DIOLOG_3:
				diolog_3_key(event);
				break;
			case DIOLOG_4:
				diolog_4_key(event);
				break;
			case DIOLOG_5:
				diolog_5_key(event);
				break;
			case DIOLOG_6:
				diolog_6_key(event);
				break;
			case DIOLOG_7:
				diolog_7_key(event);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {
		// The switch has no cases, so key releases are ignored in every stage.
		if (!isLock) {
			switch (state) {
			default:
				break;
			}
		}
	}

	/** 弹窗按键 */
	private void msgKey(int keyCode) {
		// The centre key acts on the shown message; every other key goes to msg.key.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			// Type 2 with event 1 is the confirmation that xuanKey opens with setMsg(..., 2, 1);
			// command 0 accepts it and any other command just closes it.
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 1) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						// 确认选择萌宠
						isLogic=true;
						// The chosen pet gets a new id from SavePetData.usePetAllid and is added
						// to the owned list. That id is stored in SHOP_NUM[4], then the pet and
						// shop saves are queued and started.
						petData[index_choose].setPetAllId(SavePetData
								.usePetAllid());
						SavePetData.addPetData(petData[index_choose]);// 添加到已有萌宠列表
						NeedSaveData.SHOP_NUM[4] = petData[index_choose]
								.getPetAllId();
						MainCanvas.saveData.savePetData(0, 0, 0);
						MainCanvas.saveData.saveShopData(0, 0, 0);
						MainCanvas.saveData.start();
						SavePetData.showAllString();
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 2) {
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
	

	/** 弹窗按键 */
	private void msgKey(MotionEvent event) {
		// Same decisions as the key version, but only a touch that lands on a message button
		// counts; other touches are not forwarded to the message.
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 1) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						// 确认选择萌宠
						isLogic=true;
						petData[index_choose].setPetAllId(SavePetData
								.usePetAllid());
						SavePetData.addPetData(petData[index_choose]);// 添加到已有萌宠列表
						NeedSaveData.SHOP_NUM[4] = petData[index_choose]
								.getPetAllId();
						MainCanvas.saveData.savePetData(0, 0, 0);
						MainCanvas.saveData.saveShopData(0, 0, 0);
						MainCanvas.saveData.start();
						SavePetData.showAllString();
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 2) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
					} else {
						msg.closeMsg();
					}
				}
			}
		}
	}

/** 重置存档数据 */
	public void diolog_1_init() {
		// 萌宠数据清空
		SavePetData.removeByAll();
		// 门票数据重置
		int i;
		// Element 0 is raised to at least 30 and every other element is set to 0. For example, 12
		// becomes 30 while 45 stays 45.
		for (i = 0; i < NeedSaveData.MOVE_CARD.length; i++) {
			if (i == 0) {
				if (NeedSaveData.MOVE_CARD[i] < 30) {
					NeedSaveData.MOVE_CARD[i] = 30;
				}
			} else {
				NeedSaveData.MOVE_CARD[i] = 0;
			}
		}
		// 关卡数据重置
		for (i = 0; i < NeedSaveData.TECHE_GUANKA.length; i++) {
			NeedSaveData.TECHE_GUANKA[i] = 0;
		}
		// Index 9 keeps its value; 0 becomes 200; 1 and 2 become 1; 4, 5 and 6 become -1; the rest
		// become 0. Later, msgKey writes SHOP_NUM[4] and diolog_6_key writes SHOP_NUM[7].
		for (i = 0; i < NeedSaveData.SHOP_NUM.length; i++) {
			if(i==9){
			}else if (i == 0) {
				NeedSaveData.SHOP_NUM[i] = 200;
			} else if (i == 1 || i == 2) {
				NeedSaveData.SHOP_NUM[i] = 1;
			} else if (i == 4 || i == 5 || i == 6) {
				NeedSaveData.SHOP_NUM[i] = -1;
			} else {
				NeedSaveData.SHOP_NUM[i] = 0;
			}
		}
		// Tells saveSend to watch this save in diolog_1_run.
		isSave=true;
		SaveData.savingEnd();
	}

	public void diolog_1_free() {

	}

	public void diolog_1_run() {
		saveSend();
	}
	/**
	 * Waits until saveData reports isSaving and stop. If sendType is 1 it moves to DIOLOG_2;
	 * otherwise it only clears isSave, and DIOLOG_1 then does nothing more.
	 */
	public void saveSend(){
		if(isSave&&MainCanvas.saveData.isSaving){
			if(MainCanvas.saveData.stop){
				if(MainCanvas.saveData.sendType==1){
					isSave=false;
					changeState(DIOLOG_2);
				}else{
					isSave=false;
				}
			}
		}
	}

	public void diolog_1_draw(Graphics g) {

	}

	public void diolog_1_key(int keyCode) {

	}
public void diolog_1_key(MotionEvent event) {

	}
	/** 选择萌宠 */
	public Message msg;
	/**
	 * xuan loads the grid images and the popup images; loding parses the pet list and loads the
	 * loading-screen animation; speak loads nothing.
	 */
	public void changeXing(int _tables) {
		tablets = _tables;
		switch (tablets) {
		case speak:
			break;
		case xuan:
			xuanInit();
			tiShiInit();
			break;
		case loding:
			initLoading();
			break;

		default:
			break;
		}
	}

	/** 加载萌宠数据 */
	public void initLoading() {
		// Six records separated by '|', each a comma list parsed by PetData. The grid, loDing and
		// freeTiShi all index six pets.
		makeAllInfo("0,0,0,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0|1,100,1,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0|2,200,2,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0|3,300,3,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0|4,400,4,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0|5,500,5,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0");
		petImage = new DCharacter[6];
		// The loading-screen animation is chosen from petTu with Maths.nextInt.
		chongWu = new DCharacter(ResManager.getDAnimat(
				petTu[Maths.nextInt(petTu.length)], 0));
		judge = Freestyle.tieshi[Maths.nextInt(Freestyle.tieshi.length)];
	}

	/**
	 * Releases the loading-screen animation and a ui_zd06 image once the bar is done.
	 */
	private void freeLoDing() {
		ResManager.remove(petTu[Maths.nextInt(petTu.length)]);
		chongWu.removeAllImage();
		chongWu = null;
		ImageCreat.removeImage("/gameui/ui_zd06.png");
	}

	/** 提示信息初始化 */
	private void tiShiInit() {
		// Images drawn by drawTiShi; freeTiShi removes them by the same paths.
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		textImage = ImageCreat.createImage("/ziti/zt55.png");

		bannerImage = ImageCreat.createImage("/ui/gxhd1.png");

	}

	/**
	 * Loads in a background thread while diolog_2_run keeps drawing the bar. Each finished step
	 * raises jiaZai (280, 300, 330, 380, 530, 680, 860), so the bar grows as the six pet
	 * animations, the dialog background, the s1 script and drawBack arrive.
	 */
	private void loDing() {
		isCanDraw = true;
		// Moving jiaZai past 220 before the thread starts is what stops diolog_2_run from
		// starting it again.
		jiaZai = 230;
		new Thread(new Runnable() {
			@Override
			public void run() {
				petImage[0] = new DCharacter(ResManager.getDAnimat(
						PetDataBase.getPetChName(petData[0].getPetId()), 0));

				jiaZai = 280;
				petImage[1] = new DCharacter(ResManager.getDAnimat(
						PetDataBase.getPetChName(petData[1].getPetId()), 0));

				jiaZai = 300;
				petImage[2] = new DCharacter(ResManager.getDAnimat(
						PetDataBase.getPetChName(petData[2].getPetId()), 0));

				jiaZai = 330;
				petImage[3] = new DCharacter(ResManager.getDAnimat(
						PetDataBase.getPetChName(petData[3].getPetId()), 0));

				jiaZai = 380;
				petImage[4] = new DCharacter(ResManager.getDAnimat(
						PetDataBase.getPetChName(petData[4].getPetId()), 0));

				jiaZai = 530;
				petImage[5] = new DCharacter(ResManager.getDAnimat(
						PetDataBase.getPetChName(petData[5].getPetId()), 0));

				duihuabj = ImageCreat.createImage("/touxiang/duihuabj.jpg");
				jiaZai = 680;
				diologUI = new DiologUI("/diolog/s1.xml");

				drawBack = new DrawBack("/ziti/cwxz1.png", 3);
				jiaZai = 860;

				// Cleared once the last asset is built; jiaZai was set to 860 just before, which
				// lets diolog_2_run start counting wait.
				isCanDraw = false;
			}
		}).start();
	}

	/**
	 * Releases the popup images, the jmian00 and jmian04 images loaded in xuanInit, all six pet
	 * animations, btnFocus and drawBack. The loop expects every petImage entry to be loaded.
	 */
	private void freeTiShi() {
		ImageCreat.removeImage("/ui/jmian07.png");
		ImageCreat.removeImage("/ui/jmian02.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ziti/zt55.png");
		ImageCreat.removeImage("/ui/jmian00.png");
		ImageCreat.removeImage("/ui/gxhd1.png");
		bannerImage = null;
		jmian07 = null;
		jmian02 = null;
		jmian12 = null;
		jmian18 = null;
		textImage = null;
		jmian00 = null;
		for (int i = 0; i < 6; i++) {
			ResManager.remove(PetDataBase.getPetChName(petData[i].getPetId()));
			petImage[i].removeAllImage();
		}// 释放宠物

		petImage = null;
		if (btnFocus != null) {// 释放按钮动画
			btnFocus.free();
			btnFocus = null;
		}
		if (drawBack != null) {
			drawBack.free();
			drawBack = null;
		}
		ImageCreat.removeImage("/ui/jmian04.png");
		jmian04 = null;
	}

	/** 选择萌宠界面初始化 */
	private void xuanInit() {

		// A new Message is made each time the grid opens; msgKey and the draw code read it.
		msg = new Message();

		btnFocus = new BtnFocus();
		qiuImage = ImageCreat.createImage("/ui_rollegg/dao08.png");

		// One element icon per grid cell, with paths from UIData.getShuXingTu.
		shuXing = new Image[6];
		for (int i = 0; i < shuXing.length; i++) {
			shuXing[i] = ImageCreat.createImage(UIData.getShuXingTu(i));
		}

		jmian35 = ImageCreat.createImage("/ui/jmian35.png");
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
	}

	/**
	 * Releases the ball image, the grid frame and the element icons. jmian00, jmian04 and btnFocus
	 * are released in freeTiShi instead.
	 */
	private void xuanfree() {
		ImageCreat.removeImage("/ui_rollegg/dao08.png");
		qiuImage = null;

		ImageCreat.removeImage("/ui/jmian35.png");
		jmian35 = null;
		for (int i = 0; i < shuXing.length; i++) {
			ImageCreat.removeImage(UIData.getShuXingTu(i));
			shuXing[i] = null;
		}

	}

	/**
	 * 萌宠初始化信息
	 * 
	 * @param all
	 *            以"|"分隔的每只萌宠数据
	 */
	public void makeAllInfo(String all) {
		// An empty string leaves petData as it was.
		if (all.length() > 0) {
			String[] allInfo = Tools.split(all, "|");
			petData = new PetData[allInfo.length];
			for (int i = 0; i < allInfo.length; i++) {
				petData[i] = new PetData(allInfo[i]);
			}
		}
	}

	/** 萌宠选择界面 */
	public void diolog_2_init() {
		// The selection stage always opens on the loading bar.
		changeXing(loding);
	}

	/**
	 * Only the focus animation is released here; the grid and popup resources go through xuanfree
	 * and freeTiShi.
	 */
	public void diolog_2_free() {

		if (btnFocus != null) {// 释放按钮动画
			btnFocus.free();
			btnFocus = null;
		}
	}

	/**
	 * Trace: jiaZai grows by 20 per frame from 0 to 220 (11 frames). At exactly 220, loDing starts
	 * the thread, which sets 230. At 860, wait counts 10 frames, then both counters reset, the
	 * loading art is freed and the dialog starts. logicSend runs every frame.
	 */
	public void diolog_2_run() {
		// 加载图片读条
		if (tablets == loding) {
			if (jiaZai < 220) {

				jiaZai = jiaZai + 20;
			} else {
				if (jiaZai == 220) {

					loDing();
				}
			}
			if (jiaZai >= 860) {
				wait++;
			}
			if (wait == 10) {
				jiaZai = 0;
				wait = 0;
				freeLoDing();
				changeXing(speak);
			}
		}
		logicSend();
	}

	/**
	 * After a pet is confirmed, waits for the save. On sendType 1 it opens the detail popup; on
	 * any other result it only unlocks input.
	 */
	public void logicSend() {
		if (isLogic && MainCanvas.saveData.isSaving) {
			if (MainCanvas.saveData.stop) {
				if (MainCanvas.saveData.sendType == 1) {
					isLogic = false;
					isTiShi = true;
				} else {
					isLogic = false;
				}
			}
		}
	}

	/**
	 * speak draws the dialog over its background; xuan draws the grid, then the popup and the
	 * message above it; loding draws the bar.
	 */
	public void diolog_2_draw(Graphics g) {
		switch (tablets) {
		case speak:
			// 画对话界面
			if (duihuabj != null) {
				Tools.drawImage(g, duihuabj, 0, 0, false);
			}
			if (diologUI != null) {
				diologUI.draw(g);
			}
			break;
		case xuan:
			if (drawBack != null) {
				drawBack.draw(g);
			}
			drawAllPet(g);
			Analytics.onEvent("新手教学");
			if (isTiShi) {
				drawTiShi(g);
			}
			if (msg.isShow()) {
				msg.draw(g);
			}
			break;
		case loding:
			// 画加载界面
			drawLoading(g);
			break;
		}
		// The button hint is shown once the dialog has ended, except on the loading screen.
		if (diologUI == null && tablets != loding) {
			/** 画按钮效果 */
			Tools.drawPlay(g);
		}
	}

	/**
	 * Clears the screen and draws the tip, the bar outline (864 wide) and track (860 wide), and a
	 * fill jiaZai wide. The pet rides at x = jiaZai + 200; for example, jiaZai 430 fills half the
	 * track and puts the pet at x 630.
	 */
	private void drawLoading(Graphics g) {
		Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0);
		Tools.drawString(g, judge, MainMIDlet.WIDTH / 2, 300, 860, 0xffffff,
				35);
		Tools.drawRoundRect(g, 208, 628, 864, 29, 10, 10, 0xff);
		Tools.drawRoundRect(g, 210, 630, 860, 25, 10, 10, 0x6BE2FC);
		Tools.drawRoundRect(g, 210, 630, jiaZai, 25, 10, 10, 0xFDBE00);
		chongWu.paint(g, jiaZai + 200, 600, false);
	}

	/** 画出选择界面 */
	public void drawAllPet(Graphics g) {

		Tools.drawSquares(g, jmian04, 1116, 558, 80, 110);
		// 画提示框
		Tools.drawSquares(g, jmian00, 1013, 326, 131, 175);
		Tools.drawRoundRect(g, 138, 182, 999, 312, 15, 15, 0xcc3333);
		Tools.drawSquares(g, jmian00, 1013, 125, 131, 510);
		Tools.drawRoundRect(g, 138, 517, 999, 111, 15, 15, 0xcc3333);
		String string = "选择数码球，按OK/A键解放萌宠与您一起战斗吧";
		// getColor alternates on each call, so this hint text switches colour every frame.
		Tools.drawString(g, nameString[index_choose] + "萌宠\n" + string, 630,
				570, 880, getColor(0xFFCC, 0xffff00), 35);
		// Cell i sits in column i % per and row i / per, 350 px apart across and 155 px apart
		// down. For example, i = 4 is column 1, row 1, with its frame at x 555, y 355.
		for (int i = 0; i < petData.length; i++) {
			Tools.drawSquares(g, jmian35, 120, 122, i % per * 350 + 205, i
					/ per * 155 + 230 - 30);// 宠物框

			Tools.drawImage(g, qiuImage, i % per * 350 + 265 - qiuImage.getWidth()/2, i
					/ per * 155 + 291 - qiuImage.getHeight()/2 - 30, false);
			Tools.drawImage(g, shuXing[i], i % per * 350 + 340, i / per
					* 155 + 345 - shuXing[i].getHeight() - 30, false);
			// The focus frame is 129 by 137, drawn 5 px left and 6 px up of the 120 by 122 cell
			// frame, so it surrounds the selected cell.
			if (i == index_choose && btnFocus != null) {

				btnFocus.draw(g, 129, 137, i % per * 350 + 200, i / per
						* 155 + 224 - 30);
			}
		}
	}

	/**
	 * 获取当前颜色，每次调用在两种颜色间交替
	 * 
	 * @param color1
	 * @param color2
	 * @return
	 */
	public int getColor(int color1, int color2) {
		// The first call returns color1 and sets changeColor to 1; the next returns color2 and
		// sets it back. The toggle is shared by every caller.
		int color = 0;
		if (changeColor == 0) {
			changeColor = 1;
			color = color1;
		} else {
			changeColor = 0;
			color = color2;
		}
		return color;
	}

	/** 画出弹出信息界面 */
	public void drawTiShi(Graphics g) {
		// Detail popup for petData[index_choose]: frames, banner, pet animation, name, element,
		// quality, the four max stats and the description box.
		Tools.drawSquares(g, jmian07, 730, 540, 285, 130);
		Tools.drawSquares(g, jmian02, 680, 400, 307, 150);
		Tools.drawImage(g, bannerImage,
				(MainMIDlet.WIDTH - bannerImage.getWidth()) / 2, 80, false);

		Tools.drawSquares(g, jmian00, 270, 225, 340, 195);
		if (petImage != null) {
			if (petImage[index_choose] != null) {
				petImage[index_choose].paint(g, 470 , 400, false);
			}
		}
		UIData.drawPetName1(g, 655, 210, petData[index_choose]);
		Tools.drawString(g, "属性: ", 655, 260, 0xF931401, 35, false, 0, 0);
		// getPetColor gives the element's colour as a number string in element 0 and its text in
		// element 1.
		Tools.drawString(g, UIData.getPetColor(petData[index_choose])[1], 732,
				260, Integer.parseInt(UIData.getPetColor(petData[index_choose])[0]), 35, false, 0, 0);
		Tools.drawString(g, "品质: ", 800, 260, 0xF931401, 35, false, 0, 0);
		UIData.drawPetPinZhi(g, 878, 265, petData[index_choose]);

		Tools.drawString(g, "生命: " + petData[index_choose].getMaxEndHP(), 655,
				305, 0xF931401, 35, false, 0, 0);
		Tools.drawString(g, "防御: " + petData[index_choose].getMaxEndDEF(), 800,
				305, 0xF931401, 35, false, 0, 0);
		Tools.drawString(g, "攻击: " + petData[index_choose].getMaxEndATK(), 655,
				350, 0xF931401, 35, false, 0, 0);
		Tools.drawString(g, "速度: " + petData[index_choose].getMaxEndSPEED(),
				800, 350, 0xF931401, 35, false, 0, 0);

		drawNatrueKuang(g);

		Tools.drawSquares(g, jmian18, 680, 81, 307, 560);
		Tools.drawImage(g, jmian12, (MainMIDlet.WIDTH - jmian12.getWidth()) / 2,
				600 - jmian12.getHeight() / 2, false);
		Tools.drawImage(g, textImage,
				(MainMIDlet.WIDTH - textImage.getWidth()) / 2, 600
						- textImage.getHeight() / 2, false);// zt55.png
	}

	/**
	 * Frame and red box holding the description text for the selected cell.
	 */
	private void drawNatrueKuang(Graphics g) {
		Tools.drawSquares(g, jmian00, 610, 105, 343, 430);
		Tools.drawRoundRect(g, 350, 437, 596, 91, 15, 15, 0xcc3333);
		Tools.drawString(g, shuoMing[index_choose], 645, 475, 555, 0xffffff, 35);
	}

	/** 选择界面按键处理 */
	public void diolog_2_key(int keyCode) {
		// Input is ignored while isLogic is true, that is, while the choice is being saved. The
		// loading screen ignores keys too.
		if (!isLogic) {
			switch (tablets) {
			case speak:
				speakKey(keyCode);
				break;
			case xuan:
				if (msg.isShow()) {
					msgKey(keyCode);
				} else {
					xuanKey(keyCode);
				}
				break;
			case loding:
				break;
			}
		}
	}
	/**
	 * The dialog advances only on ACTION_UP; the grid gets every event and checks the action
	 * itself.
	 */
	public void diolog_2_key(MotionEvent event) {
		if (!isLogic) {
			switch (tablets) {
			case speak:
				if(event.getAction()==MotionEvent.ACTION_UP){
					speakKey(event);
				}
				break;
			case xuan:
				if (msg.isShow()) {
					msgKey(event);
				} else {
					xuanKey(event);
				}
				break;
			case loding:
				break;
			}
		}
	}
	/** 选择按键 */
	private void xuanKey(int keyCode) {
		// The grid has three cells per row. Up and down move by 3 between rows; left and right
		// move by 1 within 0 to length-1, so right from 2 reaches 3. For example, up from 4 gives
		// 1. Moves are blocked while the popup is up.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回
			MainCanvas.playClickSound();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:// 上
			MainCanvas.playQieHuan();
			if(!isTiShi){
				if(index_choose>2){
					index_choose-=3;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:// 下
			MainCanvas.playQieHuan();
			if(!isTiShi){
				if (index_choose < 3) {
					index_choose += 3;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:// 左
			MainCanvas.playQieHuan();
			if(!isTiShi){
				if (index_choose > 0) {
					index_choose--;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:// 右
			MainCanvas.playQieHuan();
			if(!isTiShi){
				if (index_choose < petData.length - 1) {
					index_choose++;
				}
			}
			break;
		// Opens the confirmation message. While the popup is up, this key also switches to speak,
		// frees the grid and popup resources and clears isTiShi.
		case KeyEvent.KEYCODE_DPAD_CENTER:// 确认
			msg.setMsg("是否确认当前的选择", (byte) 2, 1);
			msg.showMsg();
			MainCanvas.playClickSound();
			if(isTiShi){
				MainCanvas.playClickSound();
				changeXing(speak);
				xuanfree();
				freeTiShi();
				isTiShi=false;
			}
			break;
		}
	}
	/** 选择按键 */
	private void xuanKey(MotionEvent event) {
		// Touch coordinates are divided by the screen scale to get the layout coordinates that
		// drawAllPet uses.
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		startX = 205;
		startY = 230 - 30;

		startW = 120;
		startH = 122;

		INTERGERW = 350;
		INTERGERH = 155;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Hit test per cell: column i % 3, row i / 3, box 120 by 122, 30 up as drawAllPet draws
			// it. Example: i = 4 covers x 555 to 675, y 355 to 477. Tapping the selected cell asks
			// for confirmation; tapping another cell selects it.
			for (int i = 0; i < petData.length; i++) {
				if (x > startX + INTERGERW * (i % 3)
						&& x < (startX + INTERGERW * (i % 3) + startW)) {
					if (y > startY + INTERGERH * (i / 3)
							&& y < (startY + INTERGERH * (i / 3) + startH)) {
						if (index_choose == i) {
							msg.setMsg("是否确认当前的选择", (byte) 2, 1);
							msg.showMsg();
							MainCanvas.playClickSound();
						} else {
							MainCanvas.playClickSound();
							index_choose = i;
						}
					}
				}
			}
			// While the popup is up, any release closes it, the same way the centre key does.
			if(isTiShi){
				MainCanvas.playClickSound();
				changeXing(speak);
				xuanfree();
				freeTiShi();
				isTiShi=false;
			}
		}
	}


	/**
	 * After the dialog has ended (diologUI null), a tap moves to DIOLOG_3. Otherwise line id 4
	 * opens the grid, and id 8 drops the background and switches the canvas to GAMEUI_MODE with
	 * modeIndex 0. The dialog then advances, or ends and is cleared.
	 */
	private void speakKey(MotionEvent event) {
		MainCanvas.playClickSound();
		if (diologUI == null) {
			Tools.freePlay();
			changeState(DIOLOG_3);
		} else {// 说话按键
			switch (diologUI.diologInfo.id) {
			case 4:
				changeXing(xuan);
				break;
			case 8:
				ImageCreat.removeImage("/touxiang/duihuabj.jpg");
				duihuabj = null;
				mainCanvas.modeIndex = 0;
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
				break;
			}
			if (diologUI.isHaveNext()) {
				diologUI.nextDiolog();
			} else {
				diologUI.endStartDiolog();
				diologUI = null;
			}
		}
	}
	
	
	/** 说话按键 */
	private void speakKey(int keyCode) {
		// Key version of the tap handling above; it reacts to any key code.
		MainCanvas.playClickSound();
		if (diologUI == null) {
			Tools.freePlay();
			changeState(DIOLOG_3);
		} else {// 说话按键
			switch (diologUI.diologInfo.id) {
			case 4:
				changeXing(xuan);
				break;
			case 8:
				ImageCreat.removeImage("/touxiang/duihuabj.jpg");
				duihuabj = null;
				mainCanvas.modeIndex = 0;
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
				break;
			}
			if (diologUI.isHaveNext()) {
				diologUI.nextDiolog();
			} else {
				diologUI.endStartDiolog();
				diologUI = null;
			}
		}
	}

	/** 闯关 */
	int diolog_3_index;

	/**
	 * Hands control to the canvas's level-choice screen. diolog_3_index then counts presses in
	 * this stage.
	 */
	public void diolog_3_init() {

		mainCanvas.process_set(MainCanvas.GAMEUI_GUANKA);// 新手引导选择界面
	}

	public void diolog_3_free() {

	}

	/**
	 * Forwards logic ticks to the canvas's level-choice screen while it exists.
	 */
	public void diolog_3_run() {
		if (mainCanvas.guanKaChoose != null) {
			mainCanvas.guanKaChoose.run();
		}
	}

	public void diolog_3_draw(Graphics g) {

		if (mainCanvas.guanKaChoose != null) {
			// The button hint is hidden while the level-choice screen is in state 2.
			if (mainCanvas.guanKaChoose.state != 2) {
				Tools.drawPlay(g);
			}
		}
	}

	/**
	 * No press is counted while guanKaChoose is in state 2. The first press locks the choice to
	 * level 1 and 1 and moves guanKaChoose to state 1; later presses start the game screen.
	 */
	public void diolog_3_key(int keyCode) {
		if (mainCanvas.guanKaChoose != null) {
			if (mainCanvas.guanKaChoose.state == 2) {
				return;
			}
		}

		MainCanvas.playClickSound();
		if (diolog_3_index == 0) {

			MainCanvas.guanKaNumXiao = 1;// /锁定关卡
			MainCanvas.guanKaNumDa = 1;// /锁定关卡
			mainCanvas.guanKaChoose.changeState(1);
			mainCanvas.guanKaChoose.freeLarge();

		} else {
			Tools.freePlay();
			mainCanvas.isGameStart = false;
			mainCanvas.process_set(MainCanvas.SCREEN_GAME);
		}
		diolog_3_index++;
	}

	/**
	 * Same steps as the key version, taken only on ACTION_UP.
	 */
	public void diolog_3_key(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (mainCanvas.guanKaChoose != null) {
				if (mainCanvas.guanKaChoose.state == 2) {
					return;
				}
			}
			MainCanvas.playClickSound();
			if (diolog_3_index == 0) {
				
				MainCanvas.guanKaNumXiao = 1;// /锁定关卡
				MainCanvas.guanKaNumDa = 1;// /锁定关卡
				mainCanvas.guanKaChoose.changeState(1);
				mainCanvas.guanKaChoose.freeLarge();
				
			} else {
				Tools.freePlay();
				mainCanvas.isGameStart = false;
				mainCanvas.process_set(MainCanvas.SCREEN_GAME);
			}
			diolog_3_index++;
		}
	}

	public void diolog_4_init() {

	}

	public void diolog_4_free() {

	}

	/**
	 * Forwards logic ticks to the catch screen while it exists.
	 */
	public void diolog_4_run() {
		if (mainCanvas.game.guankaCatch != null) {
			mainCanvas.game.guankaCatch.run();
		}
	}

	public void diolog_4_draw(Graphics g) {
		// Steps 0 and 2 show a hint box. initDiologInfo builds it only once, so the text matters
		// only on the first frame after removeDiologInfo.
		switch (dilog_4_index) {
		case 0:
			initDiologInfo("战胜对手之后，你还可以将其捕获作为自己的萌宠参加战斗");
			diologTwo.draw(g);
			break;
		case 2:
			initDiologInfo("捕捉是有机率的，不要灰心，选择粘着剂，点击使用，可以防止萌宠逃跑。");
			diologTwo.draw(g);
			break;
		}
	}

	/**
	 * Builds the hint box only when none is held; removeDiologInfo must run before new text can
	 * appear.
	 */
	public void initDiologInfo(String temp) {
		if (isDrawHuanYing == false) {
			diologTwo = new DiologTwo(0, temp);
			isDrawHuanYing = true;
		}
	}

	/**
	 * Frees the box and clears the flag so the next initDiologInfo builds fresh text.
	 */
	public void removeDiologInfo() {
		if (isDrawHuanYing) {
			if (diologTwo != null) {
				diologTwo.free();
				diologTwo = null;
			}
			isDrawHuanYing = false;
		}

	}

	/**
	 * Each press closes the hint and raises dilog_4_index, up to 8; the new value picks the step.
	 * 1 tries a catch. 2 closes the failure message, resets the catch state and points at item 2.
	 * 4 uses the glue. 5 catches and adds the pet. 6 leaves for GAMEUI_MODE with modeIndex 1 and
	 * enters DIOLOG_5. Steps 3, 7 and 8 only advance.
	 */
	public void diolog_4_key(int keyCode) {
		// While guankaCatch.isLogic is true, the press is dropped and not counted.
		if (mainCanvas.game.guankaCatch.isLogic) {
			return;
		}
		if (dilog_4_index < 8) {
			MainCanvas.playClickSound();
			removeDiologInfo();
			dilog_4_index++;
		}
		switch (dilog_4_index) {
		case 1:
			mainCanvas.game.guankaCatch.buZhuoNormalChongWu();
			break;
		case 2:
			mainCanvas.game.guankaCatch.msg.closeMsg();
			mainCanvas.game.guankaCatch.faileKey();
			mainCanvas.game.guankaCatch
					.changeCatchState(0);
			mainCanvas.game.guankaCatch.index = 2;// 跳转到粘着剂使用

			break;
		case 4:
			mainCanvas.game.guankaCatch.index = 0;// 粘着剂使用完毕
			mainCanvas.game.guankaCatch.isTwo = true;
			mainCanvas.game.guankaCatch.nianZhuoJi();
			break;
		case 5:
			mainCanvas.game.guankaCatch.buZhuoNormalChongWu();
			mainCanvas.game.guankaCatch.addPet();
			break;
		case 6:
			if (MainCanvas.map1 != null) {
				ImageCreat.removeImage("/touxiang/"+MapBack.string[0][0]+".png");
				MainCanvas.map1 = null;
			}
			mainCanvas.game.guankaCatch.msg.closeMsg();
			mainCanvas.modeIndex = 1;
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			changeState(DIOLOG_5);
			break;
		}
	}
	/**
	 * Touch version of the steps above: the busy check applies to every event, and steps advance
	 * only on ACTION_UP.
	 */
	public void diolog_4_key(MotionEvent event) {
		if (mainCanvas.game.guankaCatch.isLogic) {
			return;
		}
		if(event.getAction()==MotionEvent.ACTION_UP){
		if (dilog_4_index < 8) {
			MainCanvas.playClickSound();
			removeDiologInfo();
			dilog_4_index++;
		}
		switch (dilog_4_index) {
		case 1:
			mainCanvas.game.guankaCatch.buZhuoNormalChongWu();
			break;
		case 2:
			mainCanvas.game.guankaCatch.msg.closeMsg();
			mainCanvas.game.guankaCatch.faileKey();
			mainCanvas.game.guankaCatch.changeCatchState(0);
			mainCanvas.game.guankaCatch.index = 2;// 跳转到粘着剂使用
			
			break;
		case 4:
			mainCanvas.game.guankaCatch.index = 0;// 粘着剂使用完毕
			mainCanvas.game.guankaCatch.isTwo = true;
			mainCanvas.game.guankaCatch.nianZhuoJi();
			break;
		case 5:
			mainCanvas.game.guankaCatch.buZhuoNormalChongWu();
			mainCanvas.game.guankaCatch.addPet();
			break;
		case 6:
			if (MainCanvas.map1 != null) {
				ImageCreat.removeImage("/touxiang/"+MapBack.string[0][0]+".jpg");
				MainCanvas.map1 = null;
			}
			mainCanvas.game.guankaCatch.msg.closeMsg();
			mainCanvas.modeIndex = 1;
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			changeState(DIOLOG_5);
			break;
		}
		}
	}

	public void diolog_5_init() {

	}

	public void diolog_5_free() {

	}

	/**
	 * Forwards logic ticks to the bag screen only while the canvas is not switching screens
	 * (proRunning false).
	 */
	public void diolog_5_run() {
		if (!mainCanvas.proRunning) {
			if (mainCanvas.gameBag != null) {
				mainCanvas.gameBag.run();
			}
		}

	}

	public void diolog_5_draw(Graphics g) {
		// Steps 0, 2 and 3 show hint boxes. Step 1 shows only the button hint, which step 2
		// removes with freePlay.
		switch (diolog_5_index) {
		case 0:
			initDiologInfo("你已经有两只萌宠了，进入“宠物中心”让新获得的萌宠一起参加战斗吧");
			diologTwo.draw(g);
			break;
		case 1:
			Tools.drawPlay(g);
			break;
		case 2:
			Tools.freePlay();
			initDiologInfo("战斗中能参战三只萌宠，您可以在编队中设置它们的参战顺序，点击设定第二个参战的萌宠");
			diologTwo.draw(g);
			break;
		case 3:
			initDiologInfo("OK/A键，返回村子");
			diologTwo.draw(g);
			break;
		}
	}

	/**
	 * Each press closes the hint and raises diolog_5_index, up to 8. 2 opens the bag with its tab
	 * and cursor preset and the team index at 1. 3 calls figure on the team screen. 4 returns to
	 * GAMEUI_MODE with modeIndex 0 and enters DIOLOG_6.
	 */
	public void diolog_5_key(int keyCode) {
		if (diolog_5_index < 8) {
			MainCanvas.playClickSound();
			removeDiologInfo();
			diolog_5_index++;
		}
		switch (diolog_5_index) {
		case 2:
			mainCanvas.tap_y = 1;
			mainCanvas.tap_x = 2;
			mainCanvas.indexX = 1;
			mainCanvas.indexY = 0;
			mainCanvas.process_set(MainCanvas.GAMEUI_BAG);

			mainCanvas.gameBag.bianDui.index = 1;

			break;
		case 3:
			mainCanvas.gameBag.bianDui.figure();
			break;
		case 4:
			mainCanvas.modeIndex = 0;
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			changeState(DIOLOG_6);
			break;
		}
	}
	/**
	 * Same steps as the key version, taken only on ACTION_UP.
	 */
	public void diolog_5_key(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			if (diolog_5_index < 8) {
				MainCanvas.playClickSound();
				removeDiologInfo();
				diolog_5_index++;
			}
			switch (diolog_5_index) {
			case 2:
				mainCanvas.tap_y = 1;
				mainCanvas.tap_x = 2;
				mainCanvas.indexX = 1;
				mainCanvas.indexY = 0;
				mainCanvas.process_set(MainCanvas.GAMEUI_BAG);
				
				mainCanvas.gameBag.bianDui.index = 1;
				
				break;
			case 3:
				mainCanvas.gameBag.bianDui.figure();
				break;
			case 4:
				mainCanvas.modeIndex = 0;
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
				changeState(DIOLOG_6);
				break;
			}
		}
	}

	/**
	 * Loads the closing dialog script; diolog_6_draw shows it while diologUI is set.
	 */
	public void diolog_6_init() {
		diologUI = new DiologUI("/diolog/s4.xml");
	}

	public void diolog_6_free() {

	}

	public void diolog_6_run() {

	}

	public void diolog_6_draw(Graphics g) {
		if (diologUI != null) {
			diologUI.draw(g);
		}
	}

	/**
	 * Each press advances the dialog. At its end the dialog is cleared, isGameStart is turned off,
	 * SHOP_NUM[7] becomes 1 and the pet and shop saves are queued and started.
	 */
	public void diolog_6_key(int keyCode) {
		MainCanvas.playClickSound();
		if (diologUI.isHaveNext()) {
			diologUI.nextDiolog();
		} else {
			diologUI.endStartDiolog();
			diologUI = null;
			mainCanvas.isGameStart = false;
			NeedSaveData.SHOP_NUM[7] = 1;
			MainCanvas.saveData.savePetData(0, 0, 0);
			MainCanvas.saveData.saveShopData(0, 0, 0);
			MainCanvas.saveData.start();
		}

	}
	/**
	 * Same as the key version, taken only on ACTION_UP.
	 */
	public void diolog_6_key(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			MainCanvas.playClickSound();
			if (diologUI.isHaveNext()) {
				diologUI.nextDiolog();
			} else {
				diologUI.endStartDiolog();
				diologUI = null;
				mainCanvas.isGameStart = false;
				NeedSaveData.SHOP_NUM[7] = 1;
				MainCanvas.saveData.savePetData(0, 0, 0);
				MainCanvas.saveData.saveShopData(0, 0, 0);
				MainCanvas.saveData.start();
			}
		}
	}


	/**
	 * Every DIOLOG_7 handler is empty, so entering this stage leaves the screen idle.
	 */
	public void diolog_7_init() {

	}

	public void diolog_7_free() {

	}

	public void diolog_7_run() {

	}

	public void diolog_7_draw(Graphics g) {

	}

	public void diolog_7_key(int keyCode) {

	}
	public void diolog_7_key(MotionEvent event) {
		
	}

	/**
	 * Background built by the loDing thread, drawn under the pet grid and released in freeTiShi.
	 */
	public DrawBack drawBack;

	/** 加载界面动画资源 */
	public String[] petTu = new String[] { "/pet/gm5.role" };

}
