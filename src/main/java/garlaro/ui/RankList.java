/*
 * Shows a leaderboard from the shared GameData.PASS_RankInfo vector, five rows at a time, with the
 * player's own rank and score below. draw() recomputes the page count from the vector each frame,
 * and keyDown uses it to move index forward. Paging right therefore waits until a frame has been
 * drawn, because page starts at -1. Back frees the screen's images and returns to the menu with
 * baoCun set to 2.
 */
package garlaro.ui;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.GameData;
import net.RankInfo;

import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class RankList implements Father {
	public static final String ranklist_code = "RKmssj";

	public int boultY = -1;
	/**
	 * 一页显示的记录数
	 */
	public static final int PAGE_NUM = 5;
	/**
	 * 页数
	 */
	private int page = -1;

	private int curPageNum = 0;

	/**
	 * First record shown; it moves in steps of PAGE_NUM from 0, so it stays a multiple of 5.
	 */
	public int index = 0;
	/**
	 * Base y for the header row.
	 */
	public int allY = 80;
	/**
	 * drawBoult moves xloop by xSpeed on each call.
	 */
	public int xloop, xSpeed = 1;
	public String strOnce, strScore;
	public Image jmian04;
	/**
	 * Gates both drawing and key handling; init sets it.
	 */
	public boolean isOver;
	public DrawBack backKuang;
	public Image jmianl123;

	public RankList(MainCanvas mc) {
		this.mc = mc;
		init();
	}

	public MainCanvas mc;

	public void init() {
		backKuang = new DrawBack("/ziti/zt38.png", 1);
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmianl123 = ImageCreat.createImage("/ui/jmianl123.png");
		isOver = true;
	}

	public void free() {
		backKuang.free();
		ImageCreat.removeImage("/ui/jmian04.png");
		jmian04 = null;
	}

	public void run() {
	}

	public void draw(Graphics g) {
		if (isOver) {
			backKuang.draw(g);
			Tools.drawSquares(g, jmian04, 1100, 520, 90, 110);
			Tools.drawSquares(g, jmianl123, 1020, 440, 130, 150);
			// 表格
			Tools.drawString(g, "排名", 90 * 2, allY + 55 + 8, 0xFFFFFF, 22, false, -1);
			Tools.drawString(g, "用户名", 310 * 2, allY + 55 + 8, 0xFFFFFF, 22, false, -1);
			Tools.drawString(g, "分数", 480 * 2, allY + 55 + 8, 0xFFFFFF, 22, false, -1);

			if (GameData.PASS_RankInfo == null) {
				Tools.drawString(g, "暂无排行", 640 - 100, 360, 0xFFFFFF, 35, false, 0);
			} else {
				// 无排行
				if (GameData.PASS_RankInfo != null
						&& GameData.PASS_RankInfo.size() == 0) {
					// An empty list returns early, so the footer line and own-rank text are
					// skipped; a null list still draws them.
					Tools.drawString(g, "[暂无排行]", 640 - 100, 360, 0xFFFFFF, 35, false, 0);
					page = 0;
					return;
				}
				// Whole pages only: 12 records give 2, and keyDown allows one more step when there
				// is a remainder.
				page = GameData.PASS_RankInfo.size() / PAGE_NUM;
				for (int i = 0; i < PAGE_NUM; i++) {
					// Rows stop at the last record and at rank 30; row i of the page is drawn at y
					// 230 + i*50 and numbered index + i + 1.
					if ((index + i) < 30
							&& (index + i) <= (GameData.PASS_RankInfo.size() - 1)) {
						g.setColor(0xFFFFFF);
						RankInfo rankInfo = GameData.PASS_RankInfo
								.elementAt(index + i);
						g.drawString(Integer.toString((i + 1) + index), 100 * 2,
								i * 50 + 115 * 2, 0);
						g.drawString(changeUserId(rankInfo.getRankItv()),
								285 * 2, i * 50 + 115 * 2, 0);
						g.drawString(rankInfo.getRank(), 475 * 2, i * 50 + 115
								* 2, 0);
					}
				}
			}
			Tools.drawLine(g, 85, 405, 555, 405, 0xFFFFFF);
			Tools.drawString(g, "我的排名：" + GameData.PASS_MyRankNo
					+ "，我的积分：" + GameData.PASS_MyScore, 322, 415, 0xFFFFFF, 35, false, 0, 1);
			drawBoult(g);
		}
	}

	/**
	 * Ids under 9 characters are shown whole; longer ones keep the first and last 3 with ***
	 * between, so 123456789 becomes 123***789.
	 */
	public String changeUserId(String userid) {
		String s = "";
		if (userid.length() < 9) {
			s = userid;
			return s;
		}

		s = s + userid.substring(0, 3);

		s = s + "***";

		s = s + userid.substring(userid.length() - 3);

		return s;
	}

	/**
	 * Returns value asterisks, or an empty string for zero or negative values.
	 */
	public String getAA(int value) {
		String temp = "";
		if (value > 0) {
			for (int i = 0; i < value; i++) {
				temp += "*";
			}
			return temp;
		} else {
			return temp;
		}
	}

	/**
	 * xloop swings between -2 and 2: from 0 it goes 1, 2, turns, then 1, 0, -1, -2, and turns
	 * again.
	 */
	public void drawBoult(Graphics g) {
		xloop += xSpeed;
		if (xloop < -1) {
			xSpeed = 1;
		} else if (xloop > 1) {
			xSpeed = -1;
		}
	}

	public void keyDown(MotionEvent event) {

	}

	public void keyDown(int keyCode) {
		if (isOver) {
			switch (keyCode) {
			case MainCanvas.KEY_LEFT:

				if (index >= PAGE_NUM) {
					index = index - PAGE_NUM;
				}
				break;
			case MainCanvas.KEY_RIGHT:

				if (GameData.PASS_RankInfo != null) {
					// With 12 records page is 2 and 12 % 5 is not 0, so index goes 0, 5, 10 and
					// stops; with 10 records only 0 and 5 are allowed.
					if (GameData.PASS_RankInfo.size() % PAGE_NUM == 0) {
						if ((index / PAGE_NUM) < (page - 1))
							index = index + PAGE_NUM;

					} else {
						if ((index / PAGE_NUM) < (page))
							index = index + PAGE_NUM;

					}
				}
				break;

			case MainCanvas.KEY_BACK:
				// Frees before leaving, so init() must run again before this screen is shown.
				free();
				mc.baoCun = 2;
				mc.process_set(MainCanvas.SCREEN_MENU);
				break;

			}
		}
	}

	public void keyUp(int keyCode) {
	}

	public void initData() {
	}
}
