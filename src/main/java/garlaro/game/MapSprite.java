package garlaro.game;

import javax.microedition.lcdui.Graphics;

import scene.DCharacter;
import scene.ResManager;

import garlaro.utils.Tools;

/**
 * One stage point on a region's map. point is a path of x,y pairs that ends at the point; the
 * path is drawn as dots and the point as the shaoDa animation (dire 1 = selected, 0 = not).
 * type 1 is a boss stage.
 */
public class MapSprite {
	public DCharacter shaoDa;
	public int[][] mapShuZu;
	public int xiaoLength;

	public MapSprite(int[] point, int type) {
		mapShuZu = new int[point.length / 2][];
		for (int i = 0; i < mapShuZu.length; i++) {
			mapShuZu[i] = new int[] { point[i * 2], point[i * 2 + 1] };
		}
		xiaoLength = mapShuZu.length - 1;
		shaoDa = new DCharacter(ResManager.getDAnimat(type == 1 ? "/ui_mode/guankab.role" : "/ui_mode/guanka.role", 0));
	}

	public void draw(Graphics g) {
		for (int i = 0; i < xiaoLength; i++) {
			Tools.fillRect(g, mapShuZu[i][0] - 4, mapShuZu[i][1] - 4, 8, 8, 0xffffff);
		}
		shaoDa.paint(g, getBigX(), getBigY(), false);
	}

	public int getBigX() {
		return mapShuZu[xiaoLength][0];
	}

	public int getBigY() {
		return mapShuZu[xiaoLength][1];
	}
}
