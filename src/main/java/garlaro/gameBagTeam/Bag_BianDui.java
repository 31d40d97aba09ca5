/*
 * Runs the team-setup page inside the bag screen: a scrollable 4-column grid of the player's pets,
 * a detail panel for the selected one, and a prompt dialog listing three battle slots. Keys and
 * touches move index around the grid, paging 12 cells (three rows, 465 px) at a time, while drags
 * set petMoveUp directly and snap to a whole row on release. Choosing a pet runs figure(), which
 * toggles it in or out of NeedSaveData.SHOP_NUM[4..6], reloads petData and the avatars, and saves.
 * drawAllPet must run before touches are tested, because it sets the cell rectangles getContact
 * reads, and drawTiShi likewise sets the dialog's hit rectangles.
 */
package garlaro.gameBagTeam;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameBag;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class Bag_BianDui implements Father { 
	public GameBag gameBag;
	
	public BtnFocus btnFocus;
	public Message msg;
	
	/**
	 * Pets in grid order, as returned by SavePetData.getPetALL_OneIsChuZhan(); refreshPet() treats
	 * positions 0 to 2 as the filled battle slots SHOP_NUM[4] to [6], in order.
	 */
	public PetData[] petData;
	/**
	 *当前选中位置
	 */
	public int index;
	
	private Image jmian00;
	private Image[] canZhan;
	private Image jmian18;
	private Image djsm123;

	/** 
	 * 头像图片
	 */
	private Image[] touXiang;
	/**
	 * 用来控制支持触摸滑动的向上移动值
	 */
	public int petMoveUp;
	
	/**
	 * Cell pitch and size of the grid, written by drawAllPet() and read by getContact(); until the
	 * first draw they are zero, so no tap can hit a cell.
	 */
	public int widh;
	public int hight;
	public int itemH;
	public int itemW;
	public int itemX;
	public int itemY;
	public boolean isStarMove;//滑动
	public int startIndex;//滑动后当前位置的起始序号
	public int prevIndex;
	
	
	/**
	 * True while the slot dialog is open; run() copies it to MainCanvas.isPrompt, and input is
	 * routed to keyTISHI instead of the grid.
	 */
	public boolean isTiShi;
	/**
	 * Hit rectangle of the first slot row in the dialog, written by drawTiShi(); each following
	 * row lies menuHi pixels lower.
	 */
	public int menuH;
	public int menuHi;

	public int menuW;
	public int menuX;
	public int menuY;
	/**
	 * Focused row of the dialog, 0 to 2; xiaoShi() resets it to 0.
	 */
	public int loop;
	/**
	 * Hit rectangle of the clear button, written by drawTiShi().
	 */
	public int clearH;
    public int clearW;
    public int clearX;
    public int clearY;
    public int xiuGai=30;

	/**
	 * writDown is the y where the current touch went down; writMove is the scroll offset kept from
	 * the last drag or page change, which the next drag adds to.
	 */
	public float writDown=0;
	public float writMove=0;
	
	/**
	 * Only the count of these labels is used, as the number of dialog rows drawn and tested for
	 * taps.
	 */
	public String[] str={"备    份1","备    份2","备    份3"};
	/**
	 * Back button of the dialog; isBeat selects its pressed image while a touch that started on it
	 * is held.
	 */
	public int beatX=960;
	public int beatY=Tools.OFFSET_Y+80;
	public int beatW=0;
	public int beatH=0;
	private Image zt100;
	private Image button_r_0;
	private Image button_r_1;
	private boolean isBeat; 
	private Image jmian12;
	private Image jmian02;
	private Image jmian07;
	/**
	 * Keyboard page: page p shows cells p*12 to p*12+11 and sets the scroll offset to p*-465.
	 */
	int page;
	
	public Bag_BianDui(GameBag gameBag) {
		this.gameBag=gameBag;
		init();
		initData();
	}
	
	
	/**
	 * Loads the pet list from SavePetData; must run before initData(), which builds one avatar per
	 * entry.
	 */
	public void init() {
		msg=new Message();
		btnFocus=new BtnFocus();
		petData=new PetData[SavePetData.getNum()];
		petData=SavePetData.getPetALL_OneIsChuZhan();
	}
	
	/**
	 * Rebuilds one avatar per pet, index matched to petData; null entries leave a null avatar that
	 * drawAllPet skips. Each pet is first recomputed with makeAll(), then flagged 1 and given
	 * AddShuXing when propsNum[5] is above zero, else flagged 0.
	 */
	public void initAllIcon() {
		touXiang=new Image[petData.length];
		for (int i = 0; i < petData.length; i++) {
			if (petData[i]!=null) {
				petData[i].makeAll();
				if (PropData.propsNum[5]>0) {
					petData[i].setIsUseJiaoNang(1);
					petData[i].AddShuXing(petData[i]);
				}else{
					petData[i].setIsUseJiaoNang(0);
				}
				touXiang[i]=ImageCreat.createImage(getTouXiang(petData[i]));
			}
		}
	}
	
	public void initData() {
		initMove();
		// initMove() may set index to 1 before the opening is passed, but this line resets it to 0
		// here.
		index=0;
		initAllIcon();
		jmian00=ImageCreat.createImage("/ui/jmian00.png");
		
		canZhan=new Image[3];
		for (int i = 0; i < canZhan.length; i++) {
			canZhan[i]=ImageCreat.createImage("/ziti/zt"+(i+59)+".png");
		}
		
		jmian18=ImageCreat.createImage("/ui/jmian18.png");
		djsm123=ImageCreat.createImage("/ziti/djsm123.png");
		
	}
	
	public String getTouXiang(PetData petData) {
		return PetDataBase.getPetTouXiang(petData.getPetId());
	}
	/**
	 * Loads the dialog images; must run before drawTiShi() or keyTISHI(), which read them without
	 * null checks.
	 */
	public void initTiShi() {
		jmian07=ImageCreat.createImage("/ui/jmian07.png");
		jmian02=ImageCreat.createImage("/ui/jmian02.png");
		jmian12=ImageCreat.createImage("/ui/jmian12.png");
		zt100=ImageCreat.createImage("/ziti/zt100.png");
		button_r_0 = ImageCreat.createImage("/ui/button_r_0.png");
		button_r_1 = ImageCreat.createImage("/ui/button_r_1.png");
		
	}

	public void free() {
		
	}
	public void freeTiShi() {
		ImageCreat.removeImage("/ui/jmian07.png");
		ImageCreat.removeImage("/ui/jmian02.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ImageCreat.removeImage("/ziti/zt100.png");
		jmian07=null;
		jmian02=null;
		jmian12=null;
		zt100=null;
	}
	public void freeAllIcon() {
		for (int i = 0; i < petData.length; i++) {
			ImageCreat.removeImage(getTouXiang(petData[i]));
		}
		touXiang=null;
	}
	
	
	
	/**
	 * Copies isTiShi into MainCanvas.isPrompt on each call, so the canvas knows whether a dialog
	 * is open.
	 */
	public void run() {
		if (isTiShi) {
			MainCanvas.isPrompt=true;
		}else{
			MainCanvas.isPrompt=false;
		}
		
	}
	
	
	/**
	 * 画出全部宠物的头像，以及边框
	 * @param g
	 */
	public  void drawAllPet(Graphics g){
		g.clipRect(540,Tools.OFFSET_Y+220,615,445);
		// Frames are drawn for at least 12 cells, and the count is padded up to a full row of 4.
		// For 13 pets, cellNum = 3 + 13 = 16.
		int cellNum=0;
		if(petData.length%4!=0){
			  cellNum=4-petData.length%4;
			}
		 if(petData.length<12){
			 cellNum=12;
		 }else{
			 cellNum=cellNum+petData.length;
		 }
		for (int i = 0; i < cellNum; i++) {
				// Rows are drawn only when their top, without OFFSET_Y, lies between 72 and 692;
				// e.g. with petMoveUp -465 row 3 starts at 465+227-465=227 and is drawn, while row
				// 0 at -238 is not.
				if(155*(i/4)+205+22+petMoveUp>72&&155*(i/4)+205+22+petMoveUp<692){
				Tools.drawSquares(g, jmian00, 120, 122, 160*(i%4)+550, 155*(i/4)+205+22+petMoveUp+Tools.OFFSET_Y);
				}
			}
		for (int i = 0; i < petData.length; i++) {
			if(155*(i/4)+205+22+petMoveUp>72&&155*(i/4)+205+22+petMoveUp<692){
				if (touXiang[getIndexXY(i)]!=null) {
						Tools.drawImage(g, touXiang[getIndexXY(i)],160*(i%4)+610-touXiang[getIndexXY(i)].getWidth()/2, 155*(i/4)+288-touXiang[getIndexXY(i)].getHeight()/2+petMoveUp+Tools.OFFSET_Y,false);
					}
				}
			}
		g.restore();
		// These values define the hit rectangles for getContact(): cell i of the visible page
		// spans x 550+160*(i%4) to +120 and y 227+OFFSET_Y+155*(i/4) to +122, ignoring petMoveUp,
		// so taps always map to three rows counted from startIndex.
		itemX=550;
		itemY=227+Tools.OFFSET_Y;
		itemW=120;
		widh=160;
		itemH=122;
		hight=155;
		// The focus frame appears only when the grid owns focus, no dialog is open and no drag is
		// in progress.
		if (gameBag.focusState==1&&gameBag.tap_Y==1&&!isTiShi&&!isStarMove) {
			btnFocus.draw(g, 127, 128, 160*(index%4)+546, 155*(index/4)+212+12+petMoveUp+Tools.OFFSET_Y);
		}
		//绘制参战
		if(petMoveUp>-155&&!isStarMove){
			for (int i = 0; i < 3; i++) {
				if (i<NeedSaveData.choosePetNum())
				Tools.drawImage(g, canZhan[i],610-canZhan[i].getWidth()/2+i*160, 310+petMoveUp+Tools.OFFSET_Y,false);
			}
		}
	}
	
	/**
	 * 画出选中宠物的说明信息
	 * @param g
	 */
	private void drawShuoMing(Graphics g) {
		Tools.drawImage(g, djsm123, 320-djsm123.getWidth()/2, 225-djsm123.getHeight()/2+Tools.OFFSET_Y,false);//说明
		// Every line reads the pet at index, so index must be a valid position in petData whenever
		// the grid is drawn.
		UIData.drawPetPinZhi(g, 160, 280+Tools.OFFSET_Y, petData[getIndexXY(index)]);
		UIData.drawPetName1(g, 280, 280+Tools.OFFSET_Y, petData[getIndexXY(index)]);
		Tools.drawString(g, "属性: "+UIData.getPetColor(petData[getIndexXY(index)])[1], 160, 320+Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		Tools.drawString(g, "等级: "+petData[getIndexXY(index)].getLevel(), 160, 360+Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		
		// Level 90 and above shows a maximum instead of a target, so getShengJiJingYan() is not
		// called there.
		if (petData[getIndexXY(index)].getLevel()>=90) {
			Tools.drawString(g, "经验: "+"最大值", 160, 400+Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		}else{
			Tools.drawString(g, "经验: "+petData[getIndexXY(index)].getExperience()+"/"+getShengJiJingYan(), 160, 400+Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		}
		
		
		
		Tools.drawString(g, "资质: "+petData[getIndexXY(index)].getPinZhi()+"/"+getPinZhiMax(), 160, 440+Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		Tools.drawString(g, "生命: "+petData[getIndexXY(index)].getMaxEndHP(), 160, 480+Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		Tools.drawString(g, "防御: "+petData[getIndexXY(index)].getMaxEndDEF(), 160, 520+Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		Tools.drawString(g, "攻击: "+petData[getIndexXY(index)].getMaxEndATK(), 160, 560+Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		Tools.drawString(g, "速度: "+petData[getIndexXY(index)].getMaxEndSPEED(), 160, 600+Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
		
	}
	/**
	 * 获取升级经验 
	 * @return
	 */
	public int getShengJiJingYan() {
		// levelExp() is indexed by level minus one, so a level 5 pet reads entry 4 as its target.
		return PetExp.levelExp()[petData[getIndexXY(index)].getLevel()-1];
	}
	/**
	 * 得到宠物资质的最大值
	 * @return
	 */
	private int getPinZhiMax() {
		int max=0;
		// Qualities 1, 2 and 3 give caps 60, 120 and 255; any other quality gives 0.
		switch (petData[getIndexXY(index)].getQuality()) {
		
		case 1:
			max=60;
			break;
		case 2:
			max=120;
			break;
		case 3:
			max=255;
			break;
			
		default:
			break;
		}
		return max;
	}
	
	public void draw(Graphics g) {
		// With no pets saved the grid and detail panel are skipped, since both read
		// petData[index].
		if (SavePetData.getNum()>0) {
			drawAllPet(g);
			drawShuoMing(g);
		}
		
		if (isTiShi) {
			drawTiShi(g);
		}

		if (msg.isShow()) {
			msg.draw(g);
		}
	}
	
	
	/**
	 * 画出提示窗口
	 * @param g
	 */
	private void drawTiShi(Graphics g) {
		Tools.drawSquares(g, jmian07, 715,585, 305,Tools.OFFSET_Y+105);
		Tools.drawSquares(g, jmian02, 660,430, 330,Tools.OFFSET_Y+130);
		for (int i = 0; i < str.length; i++) {
			Tools.drawSquares(g, jmian00, 120, 122, 450,i*135+120+30+Tools.OFFSET_Y);
			if (i<NeedSaveData.choosePetNum())
			 Tools.drawImage(g, touXiang[getIndexXY(i)], 510-touXiang[getIndexXY(i)].getWidth()/2,i*135+181-touXiang[getIndexXY(i)].getHeight()/2+30+Tools.OFFSET_Y,false);
			Tools.drawImage(g, jmian12, 775-jmian12.getWidth()/2,181-jmian12.getHeight()/2+i*135+30+Tools.OFFSET_Y,false);
			Tools.drawImage(g, canZhan[i], 775-canZhan[i].getWidth()/2,181-canZhan[i].getHeight()/2+i*135+30+Tools.OFFSET_Y,false);
			if (i==loop) {
				btnFocus.draw(g, 207, 76, 671, i*135+144+30+Tools.OFFSET_Y);
			}
		}
		// Rows are spaced 135 px apart, so row i's hit box starts at menuY+135*i; e.g. row 2
		// starts 270 px below row 0.
		menuX=575+200-jmian12.getWidth()/2;
		menuY=181-jmian12.getHeight()/2+30+Tools.OFFSET_Y;
		menuW=jmian12.getWidth();
		menuH=jmian12.getHeight();
		menuHi=135;
		//清除
		Tools.drawSquares(g, jmian18, 660, 81, 330, Tools.OFFSET_Y+575);
		Tools.drawImage(g, zt100,(MainMIDlet.WIDTH-zt100.getWidth())/2, 585-zt100.getHeight()/2+30+Tools.OFFSET_Y,false);
		clearX=(MainMIDlet.WIDTH-zt100.getWidth())/2;
		clearY=585-zt100.getHeight()/2+30+Tools.OFFSET_Y;
		clearW=zt100.getWidth();
		clearH=zt100.getHeight();
		if (isBeat) {
			Tools.drawImage(g, button_r_1, beatX,beatY,false);
		}else{
			Tools.drawImage(g, button_r_0,beatX, beatY,false);
		}
		
	}

	
	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		
		}else{
			mainKey(event);
		}
	}
	public void keyDown(int keyCode) {
		// Back closes the dialog if one is open, else hands focus back to the bag with focusState
		// 0; while a message box is shown it takes the key instead.
		if (keyCode==KeyEvent.KEYCODE_BACK&&!msg.isShow()) {
			if (isTiShi) {
				xiaoShi();
			}else{
				gameBag.focusState=0;
			}
		}else if (msg.isShow()) {
			msgKey(keyCode);
		}else{
			mainKey(keyCode);
		}
	}

	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			// Type 1 is a notice closed by its button; type 2 with event 10 is the clear
			// confirmation, where command 0 confirms and clears the slots.
			if (msg.getMsgType()==1) {
				msg.closeMsg();
			}else if (msg.getMsgType()==2) {
				if (msg.getMsgEvent()==10) {
					if (msg.getCmdID()==0) {
						msg.closeMsg();
						qingChu();
					}else{
						msg.closeMsg();
					}
				}
			}
		}
	}
	private void msgKey(int keyCode) {
		if (keyCode==KeyEvent.KEYCODE_DPAD_CENTER) {
			
			if (msg.getMsgType()==1) {
				msg.closeMsg();
			}else if (msg.getMsgType()==2) {
				if (msg.getMsgEvent()==10) {
					if (msg.getCmdID()==0) {
						msg.closeMsg();
						qingChu();
					}else{
						msg.closeMsg();
					}
				}
			}
		}else{
			// Keys other than centre are passed to the message box itself.
			msg.key(keyCode);
		}
	}
	private void qingChu() {
		// Empties the three battle slots SHOP_NUM[4] to [6], closes the dialog, then writes the
		// shop data and starts the save.
		for (int i = 0; i < 3; i++) {
			NeedSaveData.SHOP_NUM[i+4]=-1;
		}
		isTiShi=false;
		freeTiShi();

		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}
	private void mainKey(MotionEvent event) {
		if (!isTiShi) {
			mainKeyOther(event);
		}else{
			keyTISHI(event);
		}
		
	}
	private void mainKey(int keyCode) {
		if (!isTiShi) {
			mainKeyOther(keyCode);
		}else{
			keyTISHI(keyCode);
		}
		
	}
	private void mainKeyOther(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MainCanvas.playClickSound();
			break;
		case KeyEvent.KEYCODE_DPAD_UP://上移
			MainCanvas.playQieHuan();
			// Off the top row of the current page, move up a row; on the top row of page 0 focus
			// leaves the grid.
			if (index>page*12+3) {
				index-=4;
			}else{
				if (page>0) {
					page--;
					index-=4;
					writMove=petMoveUp=page*-465;
					startIndex=page*12;
				}else{
					gameBag.focusState=0;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN://下移
			MainCanvas.playQieHuan();
			if (index+4<petData.length) {
				// Moving down from the third row of a page (cells page*12+8 to +11) turns the
				// page; e.g. index 9 on page 0 goes to 13 on page 1, with petMoveUp -465 and
				// startIndex 12. Nothing happens if no pet lies four cells below.
				if(index<page*12+8){
					index+=4;
				}else{
					page++;
					index+=4;
            		writMove=petMoveUp=page*-465;
            		startIndex=page*12;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT://往左
			MainCanvas.playQieHuan();
			if (index>page*12) {
					index--;
            }else{
            	if (page>0) {
					page--;
					index--;
					writMove=petMoveUp=page*-465;
					startIndex=page*12;
            	}
            }
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT://往右
			MainCanvas.playQieHuan();
			// Right stops at the last pet; stepping past cell page*12+11 opens the next page.
			if (index<petData.length-1) {
				if (index<page*12+11) {
					index++;
				}else{
					page++;
					index++;
	            	writMove=petMoveUp=page*-465;
	            	startIndex=page*12;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			MainCanvas.playClickSound();
			// page is set to 0 after figure(), matching the scroll reset done there.
			figure();
			page=0;
			break;
		default:
			break;
		}
		
	}
	private void mainKeyOther(MotionEvent event) {
		// Touch coordinates are divided by the MIDlet scale so they match the layout units used in
		// drawing.
		float x = event.getX()/MainMIDlet.scaleX;
		float y = event.getY()/MainMIDlet.scaleY;
		
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			writDown=y;
		}
		if (event.getAction()==MotionEvent.ACTION_MOVE) {
			// Dragging is only enabled for more than 12 pets, and starts once the finger has moved
			// 10 units from the down point.
			if (petData.length>12) {
				if(Math.abs(y-writDown)>=10){
					isStarMove=true;
					// While dragging, the offset is the finger travel plus the offset kept from
					// the last drag. It is clamped between 0 and the last row. For 14 pets, rest=2
					// and fullRows=3, so the limit is -(3+1)*155+465 = -155, which is one row, since 465
					// is three visible rows.
					petMoveUp=(int) (y-writDown+writMove);
					if (petMoveUp>=0) {
						petMoveUp=0;
					}
					int rest=petData.length%4;//没有除尽及1
					int fullRows=petData.length/4;
					if(rest==0&&(-petMoveUp+465)>=fullRows*155){
						petMoveUp=-fullRows*155+465;
					}
					if(rest!=0&&(-petMoveUp+465)>=(fullRows+1)*155){
						petMoveUp=-(fullRows+1)*155+465;
					}
				}
			}
		}
		if (event.getAction()==MotionEvent.ACTION_UP) {
			// On release the offset snaps to a whole row. Division truncates toward zero, so -200
			// becomes -155. index and startIndex become the first cell of the top visible row, which is 4
			// in that case.
			if (isStarMove) {
				index=(Math.abs(petMoveUp)/155)*4;
				startIndex=index;
				petMoveUp=(petMoveUp/155)*155;
				writMove=petMoveUp;
				isStarMove=false;
			}else { //12张图片的触摸范围
				// A tap on the already selected cell confirms it with figure(); a tap on another
				// cell selects startIndex+i, or keeps the old index if that cell holds no pet.
				for (int i = 0; i < 12; i++) {
					if (getContact(i, x, y)) {
						if (index==startIndex+i) {
							figure();
						}else{
							prevIndex=index;
							index=startIndex+i;
							if(index>=petData.length){
								index=prevIndex;
							}else{
								MainCanvas.playClickSound();
							}
						}
					}
				}
			}
		}
		
	}
	/**
	 * 参数i 触摸的位置
	 * @param i
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean getContact(int i ,float x,float y){
		boolean hit=false;
		// Taps below y 710 never hit a cell.
		if (y<=710) {
			if (x>itemX+i%4*widh&&x<itemX+i%4*widh+itemW&&y>itemY+i/4*hight&&y<itemY+i/4*hight+itemH) {
				hit=true;
			}
		}
		return hit;
	}
	
	/**
	 * Returns its argument unchanged, so grid positions and petData indices are the same.
	 */
	public int getIndexXY(int x) {
		return x;
	}
	
	
	
	
	
	private void keyTISHI(int keyCode) {
	}
	private void keyTISHI(MotionEvent event) {
		float x = event.getX()/MainMIDlet.scaleX;
		float y = event.getY()/MainMIDlet.scaleY;
		
		
		// The back button is hit-tested against button_r_0's size; a press shows the pressed
		// image, and a release over it closes the dialog.
		int ww=button_r_0.getWidth();
		int hh=button_r_0.getHeight();
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			if (x>beatX&&x<beatX+ww&&y>beatY&&y<beatY+hh) {
				MainCanvas.playClickSound();
				isBeat = true;
			}
			
		}
		if (event.getAction()==MotionEvent.ACTION_UP) {
			for (int i = 0; i < str.length; i++) {
				if (x>menuX&&x<menuX+menuW&&y>menuY+menuHi*i&&y<menuY+menuHi*i+menuH) {
					MainCanvas.playClickSound();
					if (loop!=i) {
						loop=i;
						// Focus cannot go past choosePetNum(); e.g. with one filled slot, tapping
						// row 2 puts focus on row 1.
						if(loop>=NeedSaveData.choosePetNum()){
							loop=NeedSaveData.choosePetNum();
						}
					}else{
						// Tapping the focused row again runs figure() with the grid's current
						// index, then closes the dialog.
						figure();
						xiaoShi();
					}
				}
			}
			if (x>beatX&&x<beatX+ww&&y>beatY&&y<beatY+hh) {
				isBeat = false;
				xiaoShi();
			}
			// The clear button closes the dialog and asks for confirmation; msgKey() calls
			// qingChu() only when command 0 is chosen.
			if (x>clearX&&x<clearX+clearW&&y>clearY&&y<clearY+clearH) {
				xiaoShi();
				msg.setMsg("是否清除所有参战萌兽", (byte) 2,10);
				msg.showMsg();
			}
		}
	}
	
	/**
	 * Closing the dialog frees its images, so initTiShi() must run again before it is redrawn.
	 */
	private void xiaoShi() {
		isTiShi = false;
		freeTiShi();
		loop = 0;
	}

		

	/**
	 * 确定选择  
	 */
	public void figure() {
		// Order matters: refreshPet() reads the old petData at index, then the list is fetched
		// again and the avatars rebuilt before pet and shop data are saved.
		refreshPet();
		initMove();
		petData=SavePetData.getPetALL_OneIsChuZhan();
		initAllIcon();
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	
	
	
	private void initMove() {
		// Before the opening is passed, index becomes 1; in figure() this replaces the index
		// chosen by refreshPet().
		if (!NeedSaveData.isPassKaiPian()) {
			index=1;
		}
		page=0;
		petMoveUp=0;
		writDown=0;
		writMove=0;
		isStarMove=false;
		startIndex=0;
		prevIndex=0;
	}
	
	public void refreshPet() {
		
		// An index outside petData changes nothing.
		if(getIndexXY(index)>petData.length-1||getIndexXY(index)<0){
			
		}else if (NeedSaveData.SHOP_NUM[4]==-1) {
			MainCanvas.playBianDuiOne();
			NeedSaveData.SHOP_NUM[4]=petData[getIndexXY(index)].getPetAllId();
			index=0;
		}else if (NeedSaveData.SHOP_NUM[5]==-1) {
			MainCanvas.playBianDuiOne();
			if (getIndexXY(index)==0) {
				NeedSaveData.SHOP_NUM[4]=-1;
				index=0;
			}else{
				NeedSaveData.SHOP_NUM[5]=petData[getIndexXY(index)].getPetAllId();
				index=1;
			}
		}else if (NeedSaveData.SHOP_NUM[6]==-1) {
			MainCanvas.playBianDuiOne();
			if (getIndexXY(index)==0) {
				NeedSaveData.SHOP_NUM[4]=NeedSaveData.SHOP_NUM[5];
				NeedSaveData.SHOP_NUM[5]=-1;
				index=0;
			}else if (getIndexXY(index)==1) {
				NeedSaveData.SHOP_NUM[5]=-1;
				index=0;
			}else{
				NeedSaveData.SHOP_NUM[6]=petData[getIndexXY(index)].getPetAllId();
				index=2;
			}
		}
		
		
		else{
			if (getIndexXY(index)==0) {
				MainCanvas.playBianDuiOne();
				NeedSaveData.SHOP_NUM[4]=NeedSaveData.SHOP_NUM[5];
				NeedSaveData.SHOP_NUM[5]=NeedSaveData.SHOP_NUM[6];
				NeedSaveData.SHOP_NUM[6]=-1;
				index=0;
			}else if (getIndexXY(index)==1) {
				MainCanvas.playBianDuiOne();
				NeedSaveData.SHOP_NUM[5]=NeedSaveData.SHOP_NUM[6];
				NeedSaveData.SHOP_NUM[6]=-1;
				index=0;
			}else if (getIndexXY(index)==2) {
				MainCanvas.playBianDuiOne();
				NeedSaveData.SHOP_NUM[6]=-1;
				index=0;
			}else{
				// All three slots are full and a pet outside them was chosen, so only the limit
				// notice is shown.
				MainCanvas.playWeiJieSuo();
				msg.setMsg("参战萌兽最多为3个", (byte) 1, 10);
				msg.showMsg();
				index=0;
			}
		}
	}
	@Override
	public void keyUp(int keyCode) {
		
	}
	
}
