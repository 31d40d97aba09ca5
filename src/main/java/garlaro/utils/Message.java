/*
 * Shows a modal message box of one of two kinds. TYPE_TIPS has one button, and TYPE_REPLY has two
 * buttons that cmdID chooses between. setMsg stores the text, type and event code, and showMsg
 * loads the images and marks the box as shown. draw and isOnButton use those images, so showMsg
 * (via loadRes) must come before them. closeMsg resets the fields and releases the images through
 * ImageCreat, keeping its reference counts balanced. key handles D-pad and back keys, while
 * isOnButton hit-tests touches against button positions that drawKuang records.
 */
package garlaro.utils;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.BtnFocus;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;

public class Message {
	/**
	 * Selected button: 0 is the left button and 1 the right one; only TYPE_REPLY moves it.
	 */
	private int cmdID = 1;
	private boolean isShow = false;
	/**
	 * -1 means no event; closeMsg puts it back to -1.
	 */
	private int msgEvent = -1;
	private  byte msgType = -1;
	private String msgTitle;
	private String msgInfo;
	private int width;
	private int height;
	public static final byte TYPE_TIPS = 0x01;
	public static final byte TYPE_REPLY = 0x02;
	/**
	 * Compared by checkTime against msgTime's delta, which showMsg restarts.
	 */
	public static final int CLOSE_TIME = 3000;
	private BtnFocus kuangOut;
	private BtnFocus kuangInt;
	private Image ziTi_queRen;
	private Image ziTi_quXiao;
	private Image jmian12;
	private Image jmian14;
	private Image jmian18;
	private BtnFocus btAnNiu;
	private GameTime msgTime;

	public static final int EVENT_NETERROR = 999;
	public static final int EVENT_NEEDCHARGE = 998;
	
	public int move;
	/**
	 * drawKuang writes leftX, leftY and leftWight and isOnButton reads them, so touch hit-testing
	 * uses the layout from the last draw. leftWight is the 545 offset from the left button to the
	 * right one.
	 */
	public  int leftX;
	public  int leftY;
	public int leftWight;

	/**
	 * The beat region is (1030, 100). With beatW and beatH at 0 it matches no point until they are
	 * set above 0.
	 */
	public int beatX = 898 + 132;
	public int beatY = 90 + 10;
	public int beatW = 0;
	public int beatH = 0;
	
	/**
	 * Set on ACTION_DOWN inside the beat region and cleared when the release is handled there.
	 */
	private boolean isBeat;
	public MsgHandle msgHandle;

	public Message() {
		setMsgTitle("");
		setMsgInfo("");
		setWidth(400);
		setHeight(230);
		msgTime = new GameTime();
	}
	
	public Message(MsgHandle handle) {
		this();
		msgHandle = handle;
	}
	
	/**
	 * Only this overload sets MainCanvas.isPrompt; the other two leave it as it is.
	 */
	public void setMsg(String msgInfo, byte type, int event) {
		setMsgInfo(msgInfo);
		setMsgType(type);
		setMsgEvent(event);
		MainCanvas.isPrompt = true;
		move = 0;
	}
	
	public void setMsg(String msgInfo, byte type, int event, int width, int height) {
		setMsgInfo(msgInfo);
		setMsgType(type);
		setMsgEvent(event);
		setWidth(width);
		setHeight(height);
		move = 0;
	}
	
	/**
	 * Keeps the current width and height and sets move from the argument, where the other
	 * overloads set move to 0.
	 */
	public void setMsg(String msgInfo, byte type, int event, int move) {
		setMsgInfo(msgInfo);
		setMsgType(type);
		setMsgEvent(event);
		setWidth(width);
		setHeight(height);
		this.move = move;
	}

	public void loadRes() {
		btAnNiu = new BtnFocus();
		// Each load resets the selection to the left button.
		setCmdID(0);
		kuangOut = new BtnFocus("/ui/jmian07.png");
		kuangInt = new BtnFocus("/ui/jmian02.png");
		ziTi_queRen = ImageCreat.createImage("/ziti/zt55.png");
		ziTi_quXiao = ImageCreat.createImage("/ziti/zt56.png");
		jmian14 = ImageCreat.createImage("/ui/jmian14.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
 	}
	
	public void draw(Graphics g) {
		run();
		Tools.drawBackground(g);
		drawKuang(g);
		Tools.drawString(g, getMsgInfo(), 220 + 327, 130 + 170, 340, 0x97011a, 35);
	}
	
	public void drawKuang(Graphics g) {
		kuangOut.drawAnNiu(g, 220, 130, 865, 475);
		kuangInt.drawAnNiu(g, 245, 153, 805, 320);
		Tools.drawSquares(g, jmian18, 245 + 560, 87, 245, 483);
		Tools.drawImage(g, jmian14, 1080 - jmian14.getWidth(), 470 - jmian14.getHeight(), false);
		// TYPE_TIPS draws one button at (538, 495) with its label centered on the screen.
		// TYPE_REPLY draws buttons at x 275 and 820 (i*545+275) with labels centered at 375 and
		// 920. It draws the highlight at 272 + cmdID*545, which is 272 or 817.
		switch (msgType) {
		case TYPE_TIPS:
			leftX = 538;
			leftY = 495;
			Tools.drawImage(g, jmian12, 538, 495, false);
			Tools.drawImage(g, ziTi_queRen, MainMIDlet.WIDTH / 2 - ziTi_queRen.getWidth() / 2, 525 - ziTi_queRen.getHeight() / 2, 0);
			break;
		case TYPE_REPLY:
			leftX = 545 - 270;
			leftY = 495;
			leftWight = 545;
		for (int i = 0; i < 2; i++) {
			Tools.drawImage(g, jmian12,  i * 545 + (545 - 270), 495, false);
		}
			Tools.drawImage(g, ziTi_queRen, 375 - ziTi_queRen.getWidth() / 2, 525 - ziTi_queRen.getHeight() / 2, 0);
			Tools.drawImage(g, ziTi_quXiao, 375 - ziTi_quXiao.getWidth() / 2 + 545, 525 - ziTi_quXiao.getHeight() / 2, 0);
			btAnNiu.draw(g, 206, 71, 272  + cmdID * 545, 492);
			break;
		}
	}
	
	public void key(int keyCode) {
		switch (getMsgType()) {
		case TYPE_TIPS:
			switch (keyCode) {
			// Back closes the tips box; center only plays a sound and leaves it open.
			case KeyEvent.KEYCODE_BACK:
				MainCanvas.playClickSound();
				closeMsg();
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				MainCanvas.playDuiHua();
				break;
			}
			break;
		case TYPE_REPLY:
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				MainCanvas.playClickSound();
				closeMsg();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				MainCanvas.playQieHuan();
				// Clamped to 1, so extra presses stay on the right button.
				if (getCmdID() < 1) {
					setCmdID(getCmdID() + 1);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_LEFT:
				MainCanvas.playQieHuan();
				if (getCmdID() > 0) {
					setCmdID(getCmdID() - 1);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				MainCanvas.playDuiHua();
				break;
			}
			break;
		}
	}
	public boolean key(MotionEvent event) {
		return isOnButton(event);
	}
	
	public boolean isOnButton(MotionEvent event){
		// Dividing by the scale converts screen pixels into the fixed layout coordinates used by
		// drawKuang.
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY()/ MainMIDlet.scaleY;
		// jmian12 gives the button size, so this needs loadRes to have run and free not yet
		// called.
		int w = jmian12.getWidth();
		int h = jmian12.getHeight();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (x > beatX && x < beatX + beatW && y > beatY && y < beatY + beatH) {
				MainCanvas.playClickSound();
				isBeat  = true;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (getMsgType()) {
			case TYPE_TIPS:
				// Edges are exclusive: a touch exactly on leftX or leftX + w misses.
				if (x > leftX && x < leftX + w && y > leftY && y < leftY + h) {
					MainCanvas.playClickSound();
					return true;
				} else if (x > beatX && x < beatX + beatW && y > beatY && y < beatY + beatH) {
						isBeat = false;
						return true;
				}
				break;
			case TYPE_REPLY:
				if (x > beatX && x < beatX + beatW && y > beatY && y < beatY + beatH) {
					setCmdID(1);
					isBeat = false;
					return true;
				} 
				// A true return means a button was hit and cmdID shows which one. For example,
				// with leftX 275 and leftWight 545 the right button spans x 820 to 820 + w.
				if (x > leftX && x < leftX + w && y > leftY && y < leftY + h) {
					MainCanvas.playClickSound();
					setCmdID(0);
					return true;
				} else if (x > leftX + leftWight && x < leftX + w + leftWight && y > leftY && y < leftY + h) {
					MainCanvas.playClickSound();
					setCmdID(1);
					return true;
				}
				break;
			}
		}
		return false;
	}

	public void run() {
	}
	
	public void closeMsg() {
		setMsgTitle("");
		setMsgInfo("");
		setWidth(400);
		setHeight(230);
		setMsgEvent(-1);
		// Also clears isPrompt and resets the size to the constructor's 400 by 230, so the next
		// message starts from defaults.
		setShow(false);
		MainCanvas.isPrompt = false;
		setCmdID(0);
		free();
	}
	
	public void free() {
		if (kuangOut != null) {
			kuangOut.freeAnNiu();
			kuangOut = null;
		}
		if (kuangInt != null) {
			kuangInt.freeAnNiu();
			kuangInt = null;
		}
		if (btAnNiu != null) {
			btAnNiu.freeAnNiu();
			btAnNiu = null;
		}
		// One removeImage per path that loadRes opened, so each ImageCreat count drops by the one
		// that loadRes added.
		ImageCreat.removeImage("/ziti/zt55.png");
		ImageCreat.removeImage("/ziti/zt56.png");
		ImageCreat.removeImage("/ui/jmian14.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ziTi_queRen = null;
		ziTi_quXiao = null;
		jmian14 = null;
		jmian18 = null;
		jmian12 = null;
	}

	public void showMsg() {
		loadRes();
		// A type of 0 matches neither TYPE_TIPS nor TYPE_REPLY, so the box is not marked as shown;
		// the images are still loaded.
		if (getMsgType() != 0) {
			setShow(true);
		}
		isBeat = false;
		msgTime.restart();
	}

	
	public int getCmdID() {
		return cmdID;
	}

	public void setCmdID(int cmdID) {
		this.cmdID = cmdID;
	}

	public boolean checkTime() {
		return msgTime.getDeltaTime() >= CLOSE_TIME;
	}
	
	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public int getMsgEvent() {
		return msgEvent;
	}

	public void setMsgEvent(int msgEvent) {
		this.msgEvent = msgEvent;
	}

	public byte getMsgType() {
		return msgType;
	}
	
	
	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}
	
	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}


	public String getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}
}
