/*
 * Shows a two-card chooser that opens either the egg-roll screen or the LAOHUJI screen through the
 * canvas. tap_index holds the highlighted card; D-pad keys or a first tap change it, and centre or
 * a second tap on the same card calls process_set for it. draw both paints the cards and stores
 * menuX, menuY, menuW, menuH and width, which the touch handler hit-tests, so a touch only lands
 * after a draw. An open Message takes all input first.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameChou implements Father {
	public final int EGGROLL = 0;
	public final int LAOHUJI = 1;
	
	/**
	 * Card backgrounds: index 0 is EGGROLL and index 1 is LAOHUJI, matching tap_index.
	 */
	private Image[] xylyt; 
	private Image ndbt;
	private Image zt57;
	private Image jmian04;
	public BtnFocus btnFocus;
	public DrawBack drawBack;
	
	public int color;
	public int tap_index;
	public Message msg;
	public String[] nameString = {"扭蛋机","老虎机"};
	public MainCanvas mainCanvas;
	
	public GameChou(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
	}
	
	@Override
	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
		drawBack = new DrawBack(
				"/ziti/zt35.png",1);
	}

	@Override
	public void initData() {
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		xylyt = new Image[2];
		for (int i = 0; i < xylyt.length; i++) {
			xylyt[i] = ImageCreat.createImage("/ui/xylyt"+(i+1)+".jpg");
		}
		ndbt = ImageCreat.createImage("/ziti/ndbt.png");
		zt57 = ImageCreat.createImage("/ziti/zt57.png");
	}
	
	/**
	 * Hit box of card 0, written by draw; width is the x stride from card 0 to card 1.
	 */
	public int menuX,menuY;
	public int menuW,menuH;
	public int width;
	
	@Override
	public void run() {
		
	}

	@Override
	public void draw(Graphics g) {
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140+Tools.OFFSET_Y);
		
		// The cards span 490 pixels either side of the screen centre: card 0 starts at left and
		// card 1 ends at right. With WIDTH 1280, left is 150 and right is 1130.
		int left = MainMIDlet.WIDTH/2-490;
		int right = MainMIDlet.WIDTH/2+490;
		int center = 430+Tools.OFFSET_Y;
		
		
		menuX = left;
		menuY = center-xylyt[0].getHeight()/2 +Tools.OFFSET_Y;
		menuW = xylyt[0].getWidth();
		menuH = xylyt[0].getHeight();
		
		// Distance between the two cards' left edges; with a 400-pixel card 1 and the numbers
		// above, it is 1130 - 400 - 150 = 580.
		width = right-xylyt[1].getWidth()-left;
		
		Tools.drawImage(g, xylyt[0], left, center-xylyt[0].getHeight()/2 +Tools.OFFSET_Y, false);
		Tools.drawImage(g, xylyt[1], right-xylyt[1].getWidth(), center-xylyt[1].getHeight()/2 +Tools.OFFSET_Y, false);
		

		Tools.drawImage(g, ndbt, (left+xylyt[0].getWidth()/2-ndbt.getWidth()/2), center-xylyt[0].getHeight()/2 +Tools.OFFSET_Y, false);
		Tools.drawImage(g, zt57, (right-xylyt[1].getWidth()/2-zt57.getWidth()/2), center+xylyt[0].getHeight()/2-zt57.getHeight() +Tools.OFFSET_Y, false);
		
		if (tap_index==0) {
			// The frame is 20 pixels larger than the card and shifted 10 up and left, so it
			// surrounds the card.
			btnFocus.draw(g, xylyt[0].getWidth()+20, xylyt[0].getHeight()+20, left-10, center-xylyt[0].getHeight()/2-10+Tools.OFFSET_Y);
		}else {
			btnFocus.draw(g, xylyt[1].getWidth()+20, xylyt[1].getHeight()+20, right-xylyt[1].getWidth()-10, center-xylyt[1].getHeight()/2-10+Tools.OFFSET_Y);
		}
		if (msg.isShow()) {
			msg.draw(g);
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
	
	public void keyDown(MotionEvent key) {
		if (msg.isShow()) {
			msgKey(key);
		}else {
			mainKey(key);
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
	
	/**
	 * Same message handling as the touch version, except that any key other than centre is passed
	 * to the message.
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

	private void mainKey(int key){
		switch( key ){
		// Up and left pick card 0, down and right pick card 1, and centre opens the picked card.
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_LEFT:{
			MainCanvas.playQieHuan();
			tap_index = EGGROLL;
		}break;
	case KeyEvent.KEYCODE_DPAD_DOWN:
	case KeyEvent.KEYCODE_DPAD_RIGHT:{
		MainCanvas.playQieHuan();
		tap_index = LAOHUJI;
	}break;
	case KeyEvent.KEYCODE_DPAD_CENTER:{
		MainCanvas.playClickSound();
		switch (tap_index) {
		case EGGROLL:
			mainCanvas.process_set(MainCanvas.GAMEUI_ROLLEGG);
			break;
		case LAOHUJI:
			mainCanvas.process_set(MainCanvas.GAMEUI_LAOHUJI);
			break;
		}
	}break;
	case KeyEvent.KEYCODE_BACK:{
			MainCanvas.playClickSound();
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
	}break;
	
	}
	}
	
	private void mainKey(MotionEvent key) {
		float x = key.getX()/MainMIDlet.scaleX;
		float y = key.getY()/MainMIDlet.scaleY;
		
		if (key.getAction()==MotionEvent.ACTION_UP) {
			for (int i = 0; i < 2; i++) {
				// Both cards are tested with card 0's size, with card 1 offset by width.
				if (x>menuX+width*i && x< menuX+width*i+menuW
						&& y>menuY && y<menuY+menuH) {
					MainCanvas.playClickSound();
					// A first tap only highlights a card; tapping the highlighted card opens it.
					if (tap_index==i) {
						switch (tap_index) {
						case EGGROLL:
							mainCanvas.process_set(MainCanvas.GAMEUI_ROLLEGG);
							break;
						case LAOHUJI:
							mainCanvas.process_set(MainCanvas.GAMEUI_LAOHUJI);
							break;
						}
					}else {
						tap_index = i;
					}
				}
			}
		}
		// The back button returns to the mode screen; it is checked here regardless of the action
		// type and plays no click sound.
		if (drawBack!=null) {
			if (drawBack.isKeyDown(key)) {
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {
		
	}

	@Override
	public void free() {
		
	}
}
