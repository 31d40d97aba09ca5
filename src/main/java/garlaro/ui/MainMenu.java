/*
 * Runs the title menu. init() loads a cover image, three light-sweep images and a three-button
 * group. Each frame, run() advances the sweep offsets and the group, and draw() paints the cover,
 * sweeps, a version string, the buttons and any open prompt. The centre button's state picks
 * start, help or exit, and the left and right arrow buttons change that state. D-pad keys and
 * touches both end in the group's click handling. While the shared Message prompt shows, key-down
 * and touch input go to it instead, and confirming the exit prompt quits through the activity.
 */
package garlaro.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.luckybird.ydjd_tv_mssj2.R;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.GameAudio;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

import utils.MButton;
import utils.MButtonGroup;
import utils.MOnClickListener;

/**
 * 游戏主菜单
 * 
 */
public class MainMenu implements Father {

	/**
	 * Ids of the three buttons, used both when adding them and when clicking or setting their
	 * state by id.
	 */
	private static final int MENU_ITEM = 0;
	private static final int MENU_LEFT = 1;
	private static final int MENU_RIGHT = 2;
	/**
	 * Shared prompt: while it shows, both keyDown methods route to msgKey, and draw paints it
	 * last, over the buttons.
	 */
	public Message msg = new Message();

	// 图片资源
	public Image fengMian;
	public Image[] guangx;
	/**
	 * Horizontal sweep offset added to all three sweep images; run() moves it from 0 up to 50 and
	 * back.
	 */
	public int guangxX;
	/**
	 * Frame counter that run() cycles from 0 to 10, then back to 0.
	 */
	public int play;// 动画
	/**
	 * Direction of the sweep: false while guangxX climbs, true while it falls.
	 */
	public boolean isGuangx;

	// 选项位置 宽高
	public int labX;
	public int labY;
	public int labW;
	public int labH;
	public int helpX;
	public int helpY;
	public int helpW;
	public int helpH;

	public int state = 0;

	/**
	 * Vertical sweep offset, stepped opposite to guangxX, so the images move up-right and back.
	 */
	public int guangxY;
	/**
	 * 按钮组
	 */
	private MButtonGroup mButtonGroup;

	/**
	 * Loading happens at once through changeState, so the menu can run and draw right after
	 * construction.
	 */
	public MainMenu(MainCanvas mc, int baoCun) {
		this.mc = mc;
		changeState(MENU);
	}

	/**
	 * Only MENU triggers loading; any other value is just stored, and run and draw then do nothing
	 * for it.
	 */
	public void changeState(int _state) {
		state = _state;
		switch (state) {
		case MENU:
			init();
			break;
		}
	}

	public void initData() {
	}

	/**
	 * Images load before the group because each button takes an icon array built here; free()
	 * later releases the cover and the group.
	 */
	public void init() {// 初始化目录变量
		fengMian = ImageCreat.createImage("/fm/fengmian.jpg");
		/** 创建按钮 **/
		guangx = new Image[3];
		for (int i = 0; i < guangx.length; i++) {
			guangx[i] = ImageCreat.createImage("/ui/guangx" + (1 + i) + ".png");
		}
		
		mButtonGroup = new MButtonGroup();
		Image[] icons = new Image[] {
				ImageCreat.createImage("/button/kas1.png"),
				ImageCreat.createImage("/button/kas4.png"),
				ImageCreat.createImage("/button/kas5.png") };
		// The centre button's three icons pair with states 0, 1 and 2 reported to onClick, so the
		// state shown picks the action.
		mButtonGroup.addMButton(new MButton(MENU_ITEM, 519, 600, 242, 61, icons),
				new MOnClickListener() {

					@Override
					public void onClick(int id, int state) {

						switch (state) {
						case 0:
								// 开始游戏
								MainCanvas.playClickSound();
								mc.process_set(MainCanvas.SCREEN_VOLUETION);
							break;
						case 1:
							// 帮助
							MainCanvas.playClickSound();
							mc.otherFrom(MainCanvas.SCREEN_HELP, 0);
							break;
						case 2:
							// 退出
							msg.setMsg("是否退出游戏？", (byte) 2, 0);
							msg.showMsg();
							break;
						default:
							break;
						}

					}
				});

		icons = new Image[] { ImageCreat.createImage("/button/kas6.png"),
				ImageCreat.createImage("/button/kas7.png") };
		mButtonGroup.addMButton(new MButton(MENU_LEFT, 469, 606, 36, 48, icons),
				new MOnClickListener() {

					@Override
					public void onClick(int id, int state) {

						// Moves the centre button to another state (false here, true for the right
						// arrow) and sets the arrow to state 1; keyUp and the touch handler set it
						// back to 0.
						mButtonGroup.changeState(MENU_ITEM, false);
						mButtonGroup.setState(MENU_LEFT, 1);
					}
				});

		icons = new Image[] { ImageCreat.createImage("/button/kas8.png"),
				ImageCreat.createImage("/button/kas9.png") };
		mButtonGroup.addMButton(new MButton(MENU_RIGHT, 775, 606, 36, 48, icons),
				new MOnClickListener() {

					@Override
					public void onClick(int id, int state) {

						mButtonGroup.changeState(MENU_ITEM, true);
						mButtonGroup.setState(MENU_RIGHT, 1);
					}
				});
	}

	/**
	 * Removes the cover from the ImageCreat cache and frees the group, so init() must run before
	 * the menu is used again.
	 */
	public void free() {// 释放目录变量资源
		ImageCreat.removeImage("/fm/fengmian.jpg");
		fengMian = null;
		mButtonGroup.free();
	}

	public void run() {// 目录逻辑
		switch (state) {
		case MENU:

			if (play < 10) {// 动画
				play++;
			} else {
				play = 0;
			}

			// Trace from 0: guangxX rises by one per frame to 50. At 50 the first test fails and
			// sets isGuangx, and the second then steps down to 49. It keeps falling to 0, where
			// the second test clears isGuangx, so the next frame climbs again.
			if (guangxX < 50 && !isGuangx) {
				guangxX++;
				guangxY--;
				isGuangx = false;
			} else {
				isGuangx = true;
			}
			if (guangxX > 0 && isGuangx) {
				guangxX--;
				guangxY++;
			} else {
				isGuangx = false;
			}
			if (mButtonGroup != null)
				mButtonGroup.update();

			break;
		}
	}

	public void draw(Graphics g) {// 绘制目录
		switch (state) {
		case MENU:
			Tools.drawImage(g, fengMian, 0, 0, false);
			// The three sweep images sit on a diagonal at 100, 220 and 420 and all shift by the
			// same offsets, so they move together.
			Tools.drawImage(g, guangx[2], 100 + guangxX, 100 + guangxY, false);
			Tools.drawImage(g, guangx[1], 220 + guangxX, 220 + guangxY, false);
			Tools.drawImage(g, guangx[0], 420 + guangxX, 420 + guangxY, false);
			
			// Version text from the Android string resources, placed 10 pixels in from the right
			// edge.
			Tools.drawString(g, MainActivity.gactiviy.getResources().getString(R.string.versions), MainMIDlet.WIDTH-10, 10, 0XFFFFFF, 35, true, 13311, 2);
			if (mButtonGroup != null) {
				mButtonGroup.draw(g);
			}

			if (msg.isShow()) {
				msg.draw(g);
			}
			break;
		}
	}

	/**
	 * Instance field, yet usable as a case label because it is final with a constant initializer.
	 */
	public final int MENU = 0;
	public MainCanvas mc;
	/**
	 * Set by a release in the strip right of the music toggle; the next release only clears it, so
	 * that touch does nothing else.
	 */
	boolean tousu = false;

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {

			msgKey(event);
		} else {
			// Screen coordinates are divided by the scale factors to get the fixed layout
			// coordinates that the hit zones use.
			float x = event.getX() / MainMIDlet.scaleX;
			float y = event.getY() / MainMIDlet.scaleY;
			// Only releases act; down and move events are ignored.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (tousu) {
					tousu = false;
				} else if (x > labX && x < (labX + labW) && y > labY
						&& y < (labY + labH)) {
					// 音乐发生变化
					if (MainCanvas.isHaveMusic == 0) {
						MainCanvas.isHaveMusic = 1;
						MainCanvas.gameMusic.stop();
					} else {
						MainCanvas.isHaveMusic = 0;
						MainCanvas.gameMusic.start();
						MainCanvas.playMusic(0,
								true, GameAudio.MUSIC_VOLUME);
					}
					MainCanvas.saveData.saveShopData(0, 0,
							0);

					MainCanvas.saveData.start();
				} else if (x > (labX + labW) && x < ((labX + labW) + 200)
						&& y > labY && y < (labY + labH)) {
					// 投诉

					tousu = true;

				} else if (x > helpX && x < (helpX + helpW) && y > helpY
						&& y < (helpY + helpH)) {
					// Zones are tested in order, so where the help rectangle and its copies 100
					// and 200 to the left overlap, the earlier test wins; the 100-left copy passes
					// true to otherFrom.
					MainCanvas.playClickSound();
					mc.otherFrom(MainCanvas.SCREEN_HELP, 0);
				} else if (x > (helpX - 100) && x < ((helpX + helpW) - 100)
						&& y > helpY && y < (helpY + helpH)) {
					MainCanvas.playClickSound();
					mc.otherFrom(MainCanvas.SCREEN_HELP, 0, true);
				} else if (x > (helpX - 200) && x < ((helpX + helpW) - 200)
						&& y > helpY && y < (helpY + helpH)) {
					// 更多游戏
					MainCanvas.playClickSound();
					onMoreGame();
				} else {
					// Any other release goes to the button group at that point, then both arrows
					// return to state 0.
					MainCanvas.playClickSound();
					mButtonGroup.click((int) x, (int) y);
					mButtonGroup.setState(MENU_LEFT, 0);
					mButtonGroup.setState(MENU_RIGHT, 0);
				}
			}
		}
	}
	
	/**
	 * 更多游戏
	 */
	private void onMoreGame() {
		Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse("http://play.cn"));
		MainActivity.gactiviy.startActivity(intent);
	}

	/** 信息提示按钮点击事件 **/
	private void msgKey(MotionEvent event) {
		// 按钮点击区域, 选择提示, 选择确定按钮
		if (msg.isOnButton(event) && msg.getMsgType() == 2
				&& msg.getMsgEvent() == 0) {
			// 选择执行事件
			if (msg.getCmdID() == 0) {// 退出游戏
				// Reached only for a touch on a prompt button of a type-2 prompt with event 0;
				// cmdID 0 quits through the activity, any other id just closes.
				msg.closeMsg();// 关闭提示
				MainActivity.gactiviy.GameqQuick();
			} else {
				msg.closeMsg();// 关闭提示
			}
		}

	}

	/** 信息提示按键处理 **/
	private void msgKey(int keyCode) {
		// Confirm is handled first, then the key is always passed to msg.key, even after the
		// prompt has closed.
		switch (keyCode) {
		// 确认按钮
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// 选择提示
			if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 0) {// 选择确定按钮
					// 选择执行事件
					if (msg.getCmdID() == 0) {// 退出游戏
						msg.closeMsg();// 关闭提示
						MainActivity.gactiviy.GameqQuick();
					} else {
						msg.closeMsg();// 关闭提示
					}
				}
			}
		}
		// 信息提示按键处理
		msg.key(keyCode);
	}

	/**
	 * Centre clicks the centre button by id, left and right click the arrows, and back opens the
	 * same exit prompt as the exit state.
	 */
	public void keyDown(int keyCode) {
		if (msg.isShow()) {

			msgKey(keyCode);
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
				MainCanvas.playClickSound();
				mButtonGroup.click(MENU_ITEM);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				MainCanvas.playQieHuan();
				mButtonGroup.click(MENU_LEFT);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				MainCanvas.playQieHuan();
				mButtonGroup.click(MENU_RIGHT);
				break;
			case KeyEvent.KEYCODE_BACK:
				MainCanvas.playClickSound();
				msg.setMsg("是否退出游戏？", (byte) 2, 0);
				msg.showMsg();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Any key release returns both arrows to state 0, undoing the state set in their click
	 * listeners.
	 */
	public void keyUp(int keyCode) {
		mButtonGroup.setState(MENU_LEFT, 0);
		mButtonGroup.setState(MENU_RIGHT, 0);
	}
}
