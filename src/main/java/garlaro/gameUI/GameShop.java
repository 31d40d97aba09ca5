/*
 * Hosts a tabbed shop screen where only one sub-shop is live at a time, chosen by state, with its
 * object also held in curShop. changeState tears down the old sub-shop and clears the shared image
 * caches, then builds the new one. run and draw hand off to that sub-shop after drawing the frame
 * and tab bar. Input goes first to an open message, then to the grocery shop's pay prompt, then to
 * either the tab bar or the sub-shop, depending on focusState (keys) or tap_Y (touch).
 */
package garlaro.gameUI;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.gameShopTeam.Shop_JiNeng;
import garlaro.gameShopTeam.Shop_Pen;
import garlaro.gameShopTeam.Shop_QingHua;
import garlaro.gameShopTeam.Shop_ZaHuo;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameShop implements Father {

	public MainCanvas mainCanvas;
	public Shop_ZaHuo daoju;//杂货
	public Shop_QingHua qingHua;//聚宝盆
	public Shop_Pen pen;//神笔
	public Shop_JiNeng jiNeng;//技能

	private Image jmian03, jmian04;


	public int xiuGai = 30;
	private Image jmian08, jmian09;
    /**
     * -1 means no sub-shop yet, so the first changeState from init has nothing to tear down.
     */
    public int state = -1;
	/**
	 * The tab index tap_X is passed straight to changeState, so these values double as tab
	 * positions; keys and touch only reach 0 and 1 because both bound tap_X by nameString.length.
	 */
	public final int ZAHUO = 0;
	public final int JINENG = 3;
    public final int PEN = 2;
    public final int QINGHUA = 1;
    public String[] tuString = { "/ziti/zt01.png", "/ziti/zt110.png"

    };
    public String[] nameString = { "杂货", "聚宝盆" };
	public int pageX, pageY, pageW, pageH, widh;
	public  int tap_X,tap_Y;
    /**
     * 1 means keys other than BACK go to curShop instead of the tab bar.
     */
    public int focusState = 0;// 0为title ,
	public BtnFocus btnFocus;// 按钮事件
	/** 按钮事件 */
	public DrawBack drawBack;
	private Image[]ziti_title; 
	public Message msg;
	/** 用来标识文件从那里过来的 */
	public int whsint;
	/**
	 * Same object as whichever typed sub-shop field matches state; null while switching or for an
	 * unknown state.
	 */
	public Father curShop;

	public GameShop(MainCanvas mainCanvas, int whsint) {
		this.mainCanvas = mainCanvas;
		this.whsint = whsint;
		
		init();
		initData();
	}

	/**
	 * Must run before initData: changeState here builds the first sub-shop straight away.
	 */
	public void init() {
		// tap_X is both the highlighted tab and the state handed to changeState, so the starting
		// tab comes from the canvas.
		tap_X = mainCanvas.tap_x;
		tap_Y = mainCanvas.tap_y;
		msg = new Message();
		this.btnFocus = new BtnFocus();
		this.drawBack = new DrawBack("/ziti/zt19.png", 0);
		changeState(ZAHUO);
	}
     
    public void initData() {
    	ziti_title = new Image[2];
    	for (int i = 0; i < ziti_title.length; i++) {
    		ziti_title[i] = ImageCreat.createImage(tuString[i]);
		}
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
 

		jmian08 = ImageCreat.createImage("/ui/jmian08.png");
		jmian09 = ImageCreat.createImage("/ui/jmian09.png");
 
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
    }

	/**
	 * Only the focus button is released; sub-shops and images are left as they are.
	 */
	public void free() {
		if (this.btnFocus != null) {
			this.btnFocus.free();
			this.btnFocus = null;
		}
	}

	public void run() {
		switch (state) {
		case ZAHUO:
			if (daoju != null) {
				daoju.run();
			}
			break;
        case QINGHUA:
		if (qingHua != null) {
				qingHua.run();
			}
			break;
		case PEN:
			if (pen != null) {
				pen.run();
			}
			break;
		case JINENG:
			if (jiNeng != null) {
				jiNeng.run();
			}
			break;
		}
	}

	public void draw(Graphics g) {
		 
		 drawBack.draw(g);

		Tools.drawSquares(g, jmian04, 1116, 543, 80, 155+Tools.OFFSET_Y);
		
 	 
		if (state != QINGHUA) {
			Tools.drawSquares(g, jmian03, 393, 440, 121, 223+Tools.OFFSET_Y);
		}
      // These bounds are recomputed every frame and used by the touch hit test, so taps rely on
      // draw having run at least once.
      pageX=135;
      pageY = 95 - jmian09.getHeight() + 60+Tools.OFFSET_Y;
      pageW  = jmian09.getWidth();
      pageH = jmian09.getHeight();
      widh = jmian09.getWidth() + 10;
// 绘制标题框
 
		for (int i = 0; i < nameString.length; i++) {
			if (i == tap_X) {
				// Tab i is drawn at x = 135 + (width + 10) * i; for a tab image 200 wide, tab 1
				// starts at x = 345.
				Tools.drawImage(g, jmian09, 40 + 95 + (jmian09.getWidth() + 10) * i, 95 - jmian09.getHeight() + 60+Tools.OFFSET_Y, false);
			}else {
				Tools.drawImage(g, jmian08, 40 + 95 + (jmian08.getWidth() + 10) * i, 95 - jmian08.getHeight() + 60+Tools.OFFSET_Y, false);
			}
			  Tools.drawImage(g, ziti_title[i], 234 - ziti_title[i].getWidth() / 2 + (jmian09.getWidth() + 10) * i, 124 - ziti_title[i].getHeight() / 2 +Tools.OFFSET_Y, false);
		}	 

		changeDraw(g);

		if (focusState == 0) {
			// The focus frame's x is 220 * (tap_X % 4) + 130, giving 130 for tab 0 and 350 for tab
			// 1.
			this.btnFocus.draw(g, 220, 70,  220*(tap_X%4)+130 , 70);
		}
		if (msg.isShow()) {
			msg.draw(g);
		}

	}

	// 画当前商店界面
	
	private void changeDraw(Graphics g) {
		switch (state) {
		case ZAHUO:
			if (daoju != null) {
				daoju.draw(g);
			}
			break;
        case QINGHUA:
		if(qingHua != null) {
			qingHua.draw(g);
		}
        break;
		case PEN:
			if (pen != null) {
				pen.draw(g);
			}
			break;
		case JINENG:
			if (jiNeng != null) {
				jiNeng.draw(g);
			}
			break;
		}
	}

	// 进行按键操作
	public void keyDown(int keyCode) {
		// An open message takes all key input until it is closed.
		if (msg != null && msg.isShow()) {
			msgKey(keyCode);
		} else {
			mainKey(keyCode);
		}
	}

	/**
	 * 触屏
	 * 
	 * @param event
	 */
	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}

	private void msgKey(int keyCode) {
      
	    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
				} else {
                	msg.closeMsg();
                }
			}
		} else {
			msg.key(keyCode);
		}
	}

	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
				} else {
                	msg.closeMsg();
				}
				
			}
		}
		
	}

	private void mainKey(int keyCode) {
		// While the grocery shop's pay prompt is up, every key is used here and goes no further:
		// bagIndex 0 is confirm, 1 is cancel, left and right pick one, and BACK cancels.
		if(daoju != null && daoju.isPay) {
			if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
				if(daoju.bagIndex == 0) {
					// Sets a value on MainActivity before starting its pay flow; leaving the
					// prompt resets bagIndex to 0.
					MainActivity.i = 6;
					MainActivity.gactiviy.onPay();
				}
				else {
					daoju.isPay = false;
					daoju.bagIndex = 0;
				}
			}
			else if(keyCode == KeyEvent.KEYCODE_BACK) {
				daoju.isPay = false;
				daoju.bagIndex = 0;
			}
			else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				daoju.bagIndex = 0;
			}
			else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				daoju.bagIndex = 1;
			}
			
			return;
		}
		
		// BACK is kept here so it can return focus to the tab bar instead of reaching the
		// sub-shop.
		if (focusState == 1 && keyCode != KeyEvent.KEYCODE_BACK) {
			curShop.keyDown(keyCode);
			return;
		}
		switch (keyCode) {

		case KeyEvent.KEYCODE_0:
			break;

		case KeyEvent.KEYCODE_5:
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:
			// There is no break, so CENTER also runs the DOWN handling below.
			MainCanvas.playClickSound();
		case KeyEvent.KEYCODE_DPAD_DOWN:
			MainCanvas.playQieHuan();

			// Only the first tab moves key focus into its sub-shop.
			if (tap_X == 0) {
				focusState = 1;
			}
			break;

		case KeyEvent.KEYCODE_DPAD_UP:
			// UP has no break and continues into the LEFT handling.
			MainCanvas.playQieHuan();
		case KeyEvent.KEYCODE_DPAD_LEFT:
			MainCanvas.playQieHuan();
			if (tap_X > 0) {
				tap_X--;
				this.changeState(tap_X);
			}

			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			MainCanvas.playQieHuan();
			if (tap_X < this.nameString.length - 1) {
				tap_X++;
				this.changeState(tap_X);
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			msg.closeMsg();
			MainCanvas.playClickSound();
			// At the tab bar, BACK leaves the shop: back to the game UI if that opened it,
			// otherwise to the screen recorded in whsint.
			if (focusState == 0) {
				if (whsint == MainCanvas.GAMEUI_MODE) {
					mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
				} else {
					mainCanvas.otherBack(MainCanvas.GAMEUI_SHOP, whsint);
				}
				msg.closeMsg();
			} else {
				focusState = 0;
				msg.closeMsg();
			}
			Log.d("abbbbbbbbbbbbbbbbba", "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
			break;
		case KeyEvent.KEYCODE_SOFT_LEFT:

			break;

		case KeyEvent.KEYCODE_SOFT_RIGHT:

			break;
		}

	}

	private void mainKey(MotionEvent event) {

		// Touch coordinates are divided by the screen scale so they match the logical layout used
		// by draw.
		float xPos = event.getX() / MainMIDlet.scaleX;
		float yPos = event.getY() / MainMIDlet.scaleY;
		if (!MainCanvas.isPrompt) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
               // On release, a touch inside a tab other than the current one switches to it and
               // sets tap_Y, so the same event then also goes to the new sub-shop.
               for (int i = 0; i < nameString.length; i++) {
				if (xPos > pageX + widh * i && xPos < pageX + widh*i+pageW
						&& yPos > pageY && yPos < pageY+pageH&&tap_X != i) {
					MainCanvas.playClickSound();
					tap_X=i;
					tap_Y=1;
					changeState(tap_X);

				}
			}
			}
			if (drawBack != null&& drawBack.isKeyDown(event)) {
				if (whsint == MainCanvas.GAMEUI_MODE) {
					mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
				} else {
					mainCanvas.otherBack(MainCanvas.GAMEUI_SHOP, whsint);
				}
			}
			if (drawBack != null && drawBack.isKeyDownPay(event)) {
				MainCanvas.playClickSound();
				mainCanvas.otherFrom(3, 0);
			}
		}
		// Touches reach the sub-shop once a tab has been tapped, or at any time while the canvas
		// prompt is up.
		if (tap_Y == 1 || MainCanvas.isPrompt) {
			switch (state) {
			case ZAHUO:
				daoju.keyDown(event);
				break;
               case QINGHUA:
			   qingHua.keyDown(event);
			break;
			case PEN:
				pen.keyDown(event);
				break;
			case JINENG:
				jiNeng.keyDown(event);
				break;
			}
		}
	}

	public void changeState(int _state) {
		// Cleared first so curShop never points at a sub-shop that is being removed.
		curShop = null;
		// 删除之前的状态
		switch (state) {
		case ZAHUO:
			DDeBug.pl("清空zaHuo界面");
			daoju = null;
			// Leaving a sub-shop clears both image caches so the next sub-shop starts without the
			// old screen's images.
			ImageCreat.removeAllImage();// 清空界面所有ImageItem

			ResManager.removeAll();// 暂用清空图片的方法
			break;
        case QINGHUA:
			DDeBug.pl("清空qingHua界面");
			qingHua = null;
			ImageCreat.removeAllImage();// 清空界面所有ImageItem

			ResManager.removeAll();// 暂用清空图片的方法
			break; 
		case PEN:
			DDeBug.pl("清空pen界面");
			pen = null;
			ImageCreat.removeAllImage();// 清空界面所有ImageItem

			ResManager.removeAll();// 暂用清空图片的方法
			break;
		case JINENG:
			DDeBug.pl("清空jiNeng界面");
			jiNeng = null;
			ImageCreat.removeAllImage();// 清空界面所有ImageItem

			ResManager.removeAll();// 暂用清空图片的方法
			break;
		}

		state = _state;

		// 进入新的状态
		switch (state) {
		case ZAHUO:
			// Each new sub-shop is stored both in its typed field, used by run, draw and touch,
			// and in curShop, used for key forwarding.
			curShop = daoju = new Shop_ZaHuo(this, whsint);
			break;
        case QINGHUA:
			curShop =qingHua = new Shop_QingHua(this);
			break;
		case PEN:
			curShop = pen = new Shop_Pen(this);
			break;
		case JINENG:
			curShop = jiNeng = new Shop_JiNeng(this);
			break;
		}

	}

	@Override
	public void keyUp(int keyCode) {

	}

}
