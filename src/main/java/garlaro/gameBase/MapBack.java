/*
 * Loads one of the fixed background maps into the shared MainCanvas.map1 slot and draws that slot
 * at the origin, so the static draw shows whichever MapBack was constructed last.
 */
package garlaro.gameBase;

import javax.microedition.lcdui.Graphics;

import garlaro.main.MainCanvas;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class MapBack {

	public static String[][] string = { { "dadi4" }, { "dadi5" }, { "dadi6" },
			{ "dadi3" }, { "duihuabj" }, { "dadi2" }, { "dadi1" } };

	/** 地图图片在 string 中的序号 */
	public int spriveNum;
	/** 地图颜色 */
	public int color1, color2;

	public boolean isCanDraw;

	public MapBack(int spriveNum) {
		this.spriveNum = spriveNum;
		init();
	}

	/** 初始化加载地图 */
	private void init() {
		// spriveNum must be 0 to 6; for example, 4 loads "/touxiang/duihuabj.jpg".
		MainCanvas.map1 = ImageCreat.createImage("/touxiang/"
				+ string[spriveNum][0] + ".jpg");
	}

	public void free() {

	}

	public void run() {

	}

	public static void draw(Graphics g) {
		if (MainCanvas.map1 != null) {
			Tools.drawImage(g, MainCanvas.map1, 0, 0, false);
		}
	}
}
