/*
 * Shows a single static notice screen. draw blanks the screen to black and writes one white line.
 * Only a key press leads anywhere, sending the canvas back to the menu; the lifecycle and touch
 * methods do nothing.
 */
package garlaro.ui;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.Tools;

/**
 * 更多游戏 (SCREEN_MOREGAME): a notice page; OK or Back returns to the main menu.
 */
public class SuccessUI implements Father {

	public MainCanvas mainCanvas;

	public SuccessUI(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	public void init() {
	}

	public void initData() {
	}

	public void free() {
	}

	public void run() {
	}

	public void draw(Graphics g) {
		Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0);
		// Size 40, no outline, align 1: the text is centred across the screen, with its top at
		// mid-height.
		Tools.drawString(g, "更多精彩游戏，敬请期待", MainMIDlet.WIDTH / 2, MainMIDlet.HEIGHT / 2, 0xffffff, 40, false, 0, 1);
	}

	public void keyDown(MotionEvent event) {
	}

	public void keyDown(int keyCode) {
		// 4 and 23 are Android's BACK and DPAD_CENTER key codes; every other key is ignored.
		if (keyCode == 4 || keyCode == 23) {
			MainCanvas.playClickSound();
			mainCanvas.process_set(MainCanvas.SCREEN_MENU);
		}
	}

	public void keyUp(int keyCode) {
	}
}
