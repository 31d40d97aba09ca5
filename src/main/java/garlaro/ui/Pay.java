/*
 * Shows a recharge screen of four crystal packages, each card drawn with its crystal count and
 * price, with a gift-bag offer laid over it when the screen opens. Key input first drives the
 * offer (isPay), choosing buy or skip with bagIndex. Once the offer is dismissed, keys move index
 * across the cards. Confirm hands the chosen package to the activity by setting MainActivity.i
 * before calling onPay. Touch input picks cards or the back button, and whosint, fixed at
 * construction, decides which screen back returns to.
 */
package garlaro.ui;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 充值购买界面
 *
 */
public class Pay implements Father {

	/**
	 * While shown, touch input goes to it, and key input does too once the offer is closed.
	 */
	public Message msg = new Message();
	// 礼包界面是否显示
	public boolean isPay;
	// 充值背景
	public DrawBack drawBack;
	public Image jmian04;
	public Image jmian03;
	Image useKey;
	Image useKey_;
	public int xiuGai = 30;
	public int whosint;
	private Image bag;// 礼包
	/**
	 * 0 selects buying the gift bag and 1 declines; left sets 0 and right sets 1.
	 */
	public int bagIndex = 0;
	public Image[] czjm;
	public Image czjm5;
	// 价格表
	public String[] pice = new String[] { "5元", "10元", "15元", "20元" };
	// 水晶数
	public String[] shuiJing = new String[] { "1000", "2500", "5000", "8000" };
	private int mbKeyCount = 0;

	// 充值选项点击区域
	public int beatX = 120;
	public int beatY = 206;
	public int beatW = 225;
	public int beatH = 387;
	public int beatWight = 268;

	public BtnFocus btnFocus;
	/**
	 * Focused card, kept within 0 to 3 by the key handler.
	 */
	public int index;

	/**
	 * whosint records the caller: 0 and 9 get their own back handling, and any other value returns
	 * through otherBack(3, whosint).
	 */
	public Pay(MainCanvas mc, int whosInt) {
		this.mc = mc;
		whosint = whosInt;
		init();
		initData();
	}

	/**
	 * Opening always shows the gift offer first, with both selections reset.
	 */
	public void init() {
		isPay = true;
		drawBack = new DrawBack("/ziti/czmz.png", 1);
		btnFocus = new BtnFocus();
		index = 0;
		bagIndex = 0;
	}

	public void initData() {
		bag = ImageCreat.createImage("/ui/caishenlibao.png");
		useKey = ImageCreat.createImage("/fm/sr2.png");
		useKey_ = ImageCreat.createImage("/fm/sr1.png");
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
		czjm = new Image[4];
		for (int i = 0; i < czjm.length; i++) {

			czjm[i] = ImageCreat.createImage("/ui/czjm" + (i + 1) + ".png");
		}
		czjm5 = ImageCreat.createImage("/ui/czjm5.png");
	}

	public void free() {
		if (useKey != null) {
			useKey.recycle();
			useKey = null;
		}

		if (bag != null) {
			bag.recycle();
			bag = null;
		}
		if (useKey_ != null) {
			useKey_.recycle();
			useKey_ = null;
		}
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
	}

	public void run() {
	}

	/**
	 * Layers in order: backdrop, panel, cards, prompt, then, while isPay, the dimmed background
	 * and gift bag over everything, with its focus frame at x 540 for buy or 770 for skip.
	 */
	public void draw(Graphics g) {
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140 + Tools.OFFSET_Y);
		drawMain(g);
		if (msg.isShow()) {
			msg.draw(g);
		}
		if (isPay) {
			Tools.drawBackground(g);
			Tools.drawImage(g, bag, MainMIDlet.WIDTH / 2,
					MainMIDlet.HEIGHT / 2, 96);

			btnFocus.draw(g, 210, 70, 540 + bagIndex * 230, 443);
		}
	}

	private void drawMain(Graphics g) {

		// 5 10 15 20
		for (int i = 0; i < 4; i++) {

			// Card i starts at x 120 + i*268 + 5, so i = 2 gives 661. Its image is centred 112
			// across and 193 down, the crystal count sits 65 down and the price 335 down.
			Tools.drawSquares(g, jmian03, 225, 387, 120 + i * 268 + 5, 206
					+ Tools.OFFSET_Y);
			Tools.drawImage(g, czjm[i], 120 + 112 + i * 268 + 5 - czjm[i].getWidth() / 2,
					206 + 193 - czjm[i].getHeight() / 2 + Tools.OFFSET_Y, false);
			// Digits and the 元 sign are drawn from the czjm5 glyph image using the character set
			// passed here.
			Tools.drawNumber(g, shuiJing[i], czjm5, "0123456789元.", 120 + 115
					+ i * 268 + 5, 206 + 65 - czjm5.getHeight() / 2 + Tools.OFFSET_Y, -3, 2);
			Tools.drawNumber(g, pice[i], czjm5, "0123456789元.", 120 + 115 + i * 268
					+ 5, 206 + 335 - czjm5.getHeight() / 2 + Tools.OFFSET_Y, -3, 2);
		}
		btnFocus.draw(g, 240, 395, 120 + index * 265, 180);
	}

	public void keyDown(MotionEvent event) {
		// 信息提示框按键处理
		if (msg.isShow()) {
			msgKey(event);
		} else {
			float x = event.getX() / MainMIDlet.scaleX;

			float y = event.getY() / MainMIDlet.scaleY;
			if (event.getAction() == MotionEvent.ACTION_UP) {

				// The key button, centred at x 237 and spanning its height down from y 600, is
				// tested first and returns, so it wins over a card beneath it.
				if (x < (useKey.getWidth() >> 1) + 237
						&& x > 237 - (useKey.getWidth() >> 1)
						&& y > 600 && y < 600 + useKey.getHeight()) {
					useMBKey();
					return;
				}
				for (int i = 0; i < 4; i++) {

					if (x > beatX + beatWight * i
							&& x < beatX + beatWight * i + beatW
							&& y > beatY && y < beatY + beatH) {
						MainCanvas.playClickSound();
						// The tapped card's number is handed over in MainActivity.i before onPay.
						MainActivity.i = i;
						MainActivity.gactiviy.onPay();
					} 
				}
			}
			// Checked for any action, not only releases. whosint 0 sets baoCun to 1 and returns to
			// screen 0, 9 goes straight to screen 9, and any other value uses otherBack.
			if (drawBack != null && drawBack.isKeyDown(event)) {
				MainCanvas.playClickSound();
				if (whosint == 0) {
					mc.baoCun = 1;
					mc.process_set(0);
				} else if (whosint == 9) {
					mc.process_set(whosint);
				} else {
					mc.otherBack(3, whosint);
				}
			}
		}
	}

	private void msgKey(int keyCode) {
		// 23 is DPAD_CENTER: a type-1 notice just closes, and a type-2 question with cmdID 0
		// closes and calls toPay. Any other key goes to msg.key.
		if (keyCode == 23) {
			// 信息提示
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 0) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						toPay();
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
	 * Same choices as the key version, taken only when the touch lands on a prompt button.
	 */
	private void msgKey(MotionEvent event) {
		// 按钮点击区域
		if (msg.isOnButton(event)) {
			// 信息提示
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 0) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						toPay();
					} else {
						msg.closeMsg();
					}

				}
			}
		}
	}

	public void toPay() {
	}

	public MainCanvas mc;

	/**
	 * Builds a type-2 confirm question from the package at index, for msgKey to answer.
	 */
	private void tiShi(int i) {

		msg.setMsg("购买" + shuiJing[index] + "水晶,\n信息费" + pice[index]
				+ "(不含通信费)\n是否确认购买?", (byte) 2,
				0, 1);
		msg.showMsg();

	}

	public void keyDown(int keyCode) {
		// Android codes: 23 centre, 4 back, 19 up, 20 down, 21 left, 22 right. While the offer is
		// open it takes every key: buy sends package 7 to onPay and leaves the offer open, while
		// skip or back closes it.
		if (isPay) {
			if (keyCode == 23) {
				MainCanvas.playClickSound();
				// 是否购买礼包
				if (bagIndex == 0) {// 购买礼包

					MainActivity.i = 7;
					MainActivity.gactiviy.onPay();
				} else {// 不购买
					isPay = false;
					bagIndex = 0;
				}

			} else if (keyCode == 4) {
				MainCanvas.playClickSound();
				isPay = false;
				bagIndex = 0;
			} else if (keyCode == 21) {
				MainCanvas.playQieHuan();
				bagIndex = 0;
			} else if (keyCode == 22) {
				MainCanvas.playQieHuan();
				bagIndex = 1;
			}
		} else {
			if (msg.isShow()) {

				msgKey(keyCode);
			} else {
				switch (keyCode) {

				// Up and left step back, down and right step forward, stopping at 0 and 3.
				case 19:
				case 21:
					MainCanvas.playQieHuan();
					if (index > 0) {
						index--;
					}
					break;
				case 20:
				case 22:
					MainCanvas.playQieHuan();
					if (index < 3) {
						index++;
					}
					break;
				case 23:
					MainCanvas.playClickSound();

					MainActivity.i = index;
					MainActivity.gactiviy.onPay();
					break;

				case 4: {// 返回上一个界面

					MainCanvas.playClickSound();
					if (whosint == 0) {
						mc.baoCun = 1;
						mc.process_set(0);
					} else {
						mc.otherBack(3, whosint);
					}

				}
					break;
				}
			}
		}

	}

	public void keyUp(int keycode) {
	}

	private void useMBKey() {
	}
}
