/*
 * Turns a ChoseMapData point array into x,y rows and draws the stage marker animation at the last
 * row; type chooses between the boss and normal animation files.
 */
package garlaro.game;

import javax.microedition.lcdui.Graphics;

import scene.DCharacter;
import scene.ResManager;

/**
 * One stage point on a region's map. point holds x,y pairs, the last of them the point itself,
 * where the shaoDa animation is drawn (dire 1 = selected, 0 = not). type 1 is a boss stage.
 */
public class MapSprite {
	public DCharacter shaoDa;
	public int[][] mapShuZu;
	public int xiaoLength;

	public MapSprite(int[] point, int type) {
		// Pairs the values; an odd trailing value is dropped. Eight values give four rows.
		mapShuZu = new int[point.length / 2][];
		for (int i = 0; i < mapShuZu.length; i++) {
			mapShuZu[i] = new int[] { point[i * 2], point[i * 2 + 1] };
		}
		// The last row is the stage point itself, where the marker is drawn.
		xiaoLength = mapShuZu.length - 1;
		shaoDa = new DCharacter(ResManager.getDAnimat(type == 1 ? "/ui_mode/guankab.role" : "/ui_mode/guanka.role", 0));
	}

	public void draw(Graphics g) {
		shaoDa.paint(g, getBigX(), getBigY(), false);
	}

	public int getBigX() {
		return mapShuZu[xiaoLength][0];
	}

	public int getBigY() {
		return mapShuZu[xiaoLength][1];
	}
}
