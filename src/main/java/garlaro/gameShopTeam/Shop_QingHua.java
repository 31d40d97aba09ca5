/*
 * A tab that only draws: a panel stretched to 1036×440 at x 121, the jubaopen picture centred at x
 * 640, and a coming-soon line below it. It loads its two images once and handles no keys or
 * touches, so nothing it does changes game state.
 */
package garlaro.gameShopTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameUI.GameShop;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * 聚宝盆, the shop's second tab. Focus never enters it, so it is a page to look at, laid out over
 * the whole panel (GameShop leaves out the left info panel on this tab).
 */
public class Shop_QingHua implements Father {

	public GameShop gameShop;
	private Image jmian03, pen;

	public Shop_QingHua(GameShop gameShop) {
		this.gameShop = gameShop;
		init();
		initData();
	}

	public void init() {
	}

	public void initData() {
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
		pen = ImageCreat.createImage("/ui/jubaopen.png");
	}

	public void free() {
	}

	public void run() {
	}

	public void draw(Graphics g) {
		// The panel is drawn first so the picture and the text lie over it.
		Tools.drawSquares(g, jmian03, 1036, 440, 121, 223 + Tools.OFFSET_Y);
		Tools.drawImage(g, pen, 640, 390 + Tools.OFFSET_Y, 96);
		Tools.drawString(g, "聚宝盆 敬请期待", 640, 580 + Tools.OFFSET_Y, 0xffff00, 40, false, 0, 1);
	}

	public void keyDown(MotionEvent event) {
	}

	public void keyDown(int keyCode) {
	}

	public void keyUp(int keyCode) {
	}
}
