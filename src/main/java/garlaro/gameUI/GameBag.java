/*
 * Shows a three-tab bag screen where each tab hosts one sub-panel object, and at most one panel
 * exists at a time. changeState drops the current panel, empties the image and resource caches,
 * and builds the panel for the new tab. run, draw and the key handlers then route each call to the
 * panel that matches state. focusState decides whether D-pad keys move between tabs or go into the
 * panel, and an open Message takes all input before either. draw records the tab geometry that the
 * touch handler hit-tests, so touches need at least one draw first.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.gameBagTeam.Bag_BaoBao;
import garlaro.gameBagTeam.Bag_BianDui;
import garlaro.gameBagTeam.Bag_RongHe;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameBag implements Father {
	/**图片*/
	public Image jmian03;
	private Image jmian04;
	private Image jmian08;
	private Image jmian09;
	
	public DrawBack drawBack;
	public int xiuGai = 30;
	
	/**
	 * Title images for the three tabs, loaded from the first three entries of tabStr; the fourth
	 * path is not loaded by initData.
	 */
	private Image[] ziti_title;
	
	public MainCanvas mainCanvas;
	
	public Bag_BaoBao	   baoBao;
	public Bag_RongHe      rongHe;
	public Bag_BianDui	   bianDui;
	public GameCollect	   gameCollect;//收藏
	/** 界面状态   */
	public int state = -1;
	/**  宝宝*/
	public static final int BAOBAO   = 0;
	/** 融合*/
	public static final int RONGHE  = 1;
	/**  寄存*/
	public static final int JICUN  = 2;
	/**  收藏*/
	public static final int COLLECT  = 3;
	
	public Message msg;
	public BtnFocus btnFocus;
	
	public String[] tabStr = {
		"/ziti/zt65.png","/ziti/zt64.png","/ziti/zt66.png","/ziti/bbsc1.png",
	};
	
	public String[] nameString = {
			"融合","宝宝","寄存"
		};
	
	/**
	 * tap_X is the selected tab index (0..2); tap_Y becomes 1 once a tab is chosen by touch, which
	 * lets later touches reach the panel.
	 */
	public int tap_X,tap_Y;
	/**
	 * 0 while the tab row has D-pad focus and the focus frame is drawn, 1 once focus has moved
	 * into the active panel.
	 */
	public int focusState = 0;
	/**
	 * Tab geometry written by draw and read by the touch handler; widh is the stride between tab
	 * left edges.
	 */
	public int pageW,pageH,pageX,pageY,widh;

	public GameBag(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		// init must run first: it reads the starting tab from the canvas and calls changeState,
		// which builds the sub-panel before initData loads this screen's own images.
		init();
		initData();
	}
	
	@Override
	public void init() {
		btnFocus = new BtnFocus();
		tap_X = mainCanvas.tap_x;
		tap_Y = mainCanvas.tap_y;
		msg = new Message();
		drawBack = new DrawBack("/ziti/zt58.png",0);
		changeState(tap_X);
	}

	@Override
	public void initData() {
		
		ziti_title = new Image[3];
		for (int i = 0; i < ziti_title.length; i++) {
			ziti_title[i] = ImageCreat.createImage(tabStr[i]);
		}
		
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian08 = ImageCreat.createImage("/ui/jmian08.png");
		jmian09 = ImageCreat.createImage("/ui/jmian09.png");
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
	}

	@Override
	public void free() {
		if (btnFocus!=null) {
			btnFocus.free();
			btnFocus = null;
		}
	}

	@Override
	public void run() {
		switch (state) {
		case BAOBAO:
			if (baoBao!=null) baoBao.run();
			break;
		case RONGHE:
			if (rongHe!=null) rongHe.run();
			break;
		case JICUN:
			if (bianDui!=null) bianDui.run();
			break;
		case COLLECT:
			if (gameCollect!=null) gameCollect.run();
			break;
		}
	}

	@Override
	public void draw(Graphics g) {
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 1116, 543, 80, 155+Tools.OFFSET_Y);
		if (state!=RONGHE) {
			Tools.drawSquares(g, jmian03, 393, 460, 121, 213+Tools.OFFSET_Y);
		}
		
		pageX = 135;
		pageY = 95-jmian09.getHeight()+60+Tools.OFFSET_Y;
		pageW = jmian09.getWidth();
		pageH = jmian09.getHeight();
		widh = jmian09.getWidth()+10;
		
		int tabCount = nameString.length;
		// While the baby panel is in its skill view, only the first tab is drawn.
		if (baoBao!=null && baoBao.isJiNeng) {
			tabCount = 1;
		}
		
		// Tab i sits at x = 135 + (w+10)*i, where w is the tab image width; with w = 200 the
		// second tab starts at 335. The selected tab uses jmian09 and the others use jmian08.
		for (int i = 0; i < tabCount; i++) {
			if (i==tap_X) {
				Tools.drawImage(g, jmian09, 40+95+(jmian09.getWidth()+10)*i, 95-jmian09.getHeight()+60+Tools.OFFSET_Y, false);
			}else {
				Tools.drawImage(g, jmian08, 40+95+(jmian08.getWidth()+10)*i, 95-jmian08.getHeight()+60+Tools.OFFSET_Y, false);
			}
			
			// Each title is centred on x = 234 + (w+10)*i, so it moves along with its tab.
			Tools.drawImage(g, ziti_title[i], 234-ziti_title[i].getWidth()/2+(jmian09.getWidth()+10)*i, 124-ziti_title[i].getHeight()/2+Tools.OFFSET_Y, false);
		}

		changeDraw(g);
		if (focusState==0) {
			btnFocus.draw(g, jmian09.getWidth()+10, jmian09.getHeight()+10, 40+90+(jmian09.getWidth()+10)*tap_X, 95-jmian09.getHeight()+35);
		}
		
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	private void changeDraw(Graphics g){
		switch (state) {
		case BAOBAO:
			if (baoBao!=null) baoBao.draw(g);
			break;
		case RONGHE:
			if (rongHe!=null) rongHe.draw(g);
			break;
		case JICUN:
			if (bianDui!=null) bianDui.draw(g);
			break;
		case COLLECT:
			if (gameCollect!=null) gameCollect.draw(g);
			break;
		}
	}
	
	public void keyDown(MotionEvent key) {
		if (msg.isShow()) {
			msgKey(key);
		}else {
			mainKey(key);
		}
	}
	
	@Override
	public void keyDown(int key) {
		if (msg.isShow()) {
			msgKey(key);
		}else {
			mainKey(key);
		}
	}
	
	/**
	 * With a message open, centre closes it for a type 1 message with event 0 or for any type 2
	 * message; other keys go to the message itself.
	 */
	private void msgKey(int key){
		if (key == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
	            }
			}else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
				}else {
					msg.closeMsg();
				}
			}
		}else{
			msg.key(key);
		}	
	}
	
	private void msgKey(MotionEvent key) {
		if (msg.isOnButton(key)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			}else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
				}else {
					msg.closeMsg();
				}
			}
		}
	}
	
	private void mainKey(int keyCode) {
		if(focusState==1){
			// Focus is inside the panel, so every key goes to it, BACK included; nothing in this
			// class sets focusState back to 0.
			switch (state) {
			case BAOBAO:
				baoBao.keyDown(keyCode);
				break;
			case RONGHE:
				rongHe.keyDown(keyCode);
				break;
			case JICUN:
				bianDui.keyDown(keyCode);
				break;
			case COLLECT:
				gameCollect.keyDown(keyCode);
				break;
			}	
		}else{
			switch( keyCode ){
		   		case KeyEvent.KEYCODE_DPAD_LEFT:{
		   			MainCanvas.playQieHuan();
		   			// Left and right keep tap_X within 0..2, but they play the switch sound even
		   			// at an edge.
		   			if(tap_X>0){
		   				tap_X--;
		   				changeState(tap_X);
		   			}
		   		}break;
		   		case KeyEvent.KEYCODE_DPAD_RIGHT:{
		   			MainCanvas.playQieHuan();
					if(tap_X<2){
						tap_X++;
						changeState(tap_X);
					}
				}break;
		   		case KeyEvent.KEYCODE_DPAD_UP:{
		   			MainCanvas.playQieHuan();
		   		}break;
		   		case KeyEvent.KEYCODE_DPAD_DOWN:{
		   			MainCanvas.playQieHuan();
		   			// Down and centre both hand D-pad focus to the active panel.
		   			focusState = 1;
		   		}break;
		   		case KeyEvent.KEYCODE_DPAD_CENTER:{
		   			MainCanvas.playClickSound();
		   			MainCanvas.playQieHuan();
		   			focusState = 1;
		   		}break;
		   		case KeyEvent.KEYCODE_BACK:{
		   			MainCanvas.playClickSound();
		   			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
		   		}break;
		   	}
		}		
	}
	
	private void mainKey(MotionEvent key) {
		// Screen coordinates are divided by the canvas scale to get the logical coordinates that
		// draw uses.
		float x = key.getX()/MainMIDlet.scaleX;
		float y = key.getY()/MainMIDlet.scaleY;
		if (MainCanvas.isPrompt==false) {
			
			if (key.getAction()==MotionEvent.ACTION_UP) {
				// All three tab rectangles are tested, even when draw showed only one.
				for (int i = 0; i < 3; i++) {
					
					if (x > pageX+widh*i && x < pageX+widh*i+pageW && y >pageY && y < pageY+pageH) {
					
						// Tapping a different tab switches panels and moves focus into the new
						// one; tapping the current tab does nothing here.
						if (tap_X!=i) {
							MainCanvas.playClickSound();
							tap_Y = 1;
				   			tap_X = i;
				   			changeState(tap_X);
				   			focusState = 1;
						}
					}
				}	
			}
			
			if (drawBack!=null) {
				if (drawBack.isKeyDown(key)) {
					MainCanvas.playClickSound();
					mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
				}
				
				if(drawBack.isKeyDownPay(key)){
		   			MainCanvas.playClickSound();
		   			mainCanvas.otherFrom(3, 0);
				}
			}
		}
		
		// Touches reach the panel only after a tab was tapped or while the canvas prompt is up;
		// the tap that switched tabs is also forwarded, to the freshly built panel.
		if (tap_Y==1 || MainCanvas.isPrompt) {
			switch (state) {
			case BAOBAO:
				baoBao.keyDown(key);
				break;
			case RONGHE:
				rongHe.keyDown(key);
				break;
			case JICUN:
				bianDui.keyDown(key);
				break;
			case COLLECT:
				gameCollect.keyDown(key);
				break;
			}
		}
	}
	
	public void changeState(int _state){
		//清除之前的状态
		switch (state) {
		case BAOBAO:
			DDeBug.pl("清空baoBao界面");
			baoBao = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case RONGHE:
			DDeBug.pl("清空rongHe界面");
			rongHe = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case JICUN:
			DDeBug.pl("清空jiCun界面");
			bianDui = null;
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		case COLLECT:
			DDeBug.pl("清空gameCollect界面");
			gameCollect = null;
			// 清空所有图片
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			break;
		}
		state = _state;
		switch (_state) {
		case BAOBAO:
			baoBao =new Bag_BaoBao(this,1);
			break;
		case RONGHE:
			rongHe = new Bag_RongHe(this);
			break;
		case JICUN:
			bianDui = new Bag_BianDui(this);
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {
		
	}
}
