/*
 * Pet collection screen. For the chosen element it lists the 19 names of ids series*100 + 0..18 in
 * a four-column grid, coloured for owned ids and grey otherwise. Owned pets come from one read of
 * SavePetData in the constructor, and draw compares every slot against that array each frame.
 */
package garlaro.gameUI;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.Tools;

/**
 * 怪物图鉴: the 19 pets of one element, those the player owns in colour. Left and right change
 * the element; Back returns to the screen it came from.
 */
public class GameCollect implements Father {

	public MainCanvas mainCanvas;
	/** 返回的界面 */
	public int whsint;
	public int series;
	private DrawBack drawBack;
	/** the player's pets, read on entry */
	private PetData[] all;

	public GameCollect(MainCanvas mainCanvas, int whsint) {
		this.mainCanvas = mainCanvas;
		this.whsint = whsint;
		init();
		initData();
	}

	public void init() {
		drawBack = new DrawBack("/ziti/bbsc1.png", 0);
	}

	public void initData() {
		all = SavePetData.getPetALL_OneIsChuZhan();
	}

	public void free() {
	}

	public void run() {
	}

	public void draw(Graphics g) {
		drawBack.draw(g);
		Tools.drawString(g, "< " + UIData.xiName[series] + " >", 640, 170 + Tools.OFFSET_Y, 0xffff00, 40, false, 0, 1);
		// Four names per row, 240 px apart, with rows 80 px apart, so slot 18 lands in column 2 of
		// row 4.
		for (int i = 0; i < 19; i++) {
			int color = 0x666666;
			// Every slot scans all owned pets; one match is enough, and later matches set the same
			// colour.
			for (PetData p : all) {
				if (p.getPetId() == series * 100 + i) {
					color = UIData.xiColor[series];
				}
			}
			Tools.drawString(g, PetDataBase.getPetName(series * 100 + i), 200 + i % 4 * 240, 240 + i / 4 * 80
					+ Tools.OFFSET_Y, color, 35, false, 0, 0);
		}
	}

	public void keyDown(MotionEvent event) {
	}

	public void keyDown(int keyCode) {
		switch (keyCode) {
		case 4:
			MainCanvas.playClickSound();
			if (mainCanvas.isBack()) {
				// Back key 4: with a back path the canvas leaves through otherBack, otherwise it
				// goes straight to whsint.
				mainCanvas.otherBack(MainCanvas.GAMEUI_GAMECOLLECT, whsint);
			} else {
				mainCanvas.process_set(whsint);
			}
			break;
		case 21:
			// Adding 5 mod 6 steps back one element with wrap-around, so 0 becomes 5.
			series = (series + 5) % 6;
			break;
		case 22:
			series = (series + 1) % 6;
			break;
		}
	}

	public void keyUp(int keyCode) {
	}
}
