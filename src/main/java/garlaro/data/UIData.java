/*
 * Static lookup tables and helpers that turn pet and skill ids into display text, colours and
 * resource paths. Pet quality (1..3) indexes the pinZhi arrays with quality - 1, and seriesNum
 * indexes the xi arrays directly.
 */
package garlaro.data;

import javax.microedition.lcdui.Graphics;

import garlaro.utils.Tools;

/**
 * Texts, colours and image paths for pets and skills. The skill table: id 0, 1 are common skills,
 * element s (0 岩石, 1 火, 2 水, 3 电, 4 草, 5 飞行) has 2 + 2s (basic) and 3 + 2s (strong).
 */
public class UIData {

	public static final String[] xiName = { "岩石系", "火系", "水系", "电系", "草系", "飞行系" };
	public static final int[] xiColor = { 0xcc9966, 0xff3300, 0x3399ff, 0xffcc00, 0x33cc33, 0xcc99ff };
	public static final String[] pinZhiName = { "普通", "优秀", "极品" };
	public static final int[] pinZhiColor = { 0xffffff, 0x33ccff, 0xff9900 };

	/**
	 * The array index is the skill id; skillXi and skillPower must stay the same length and in the
	 * same order.
	 */
	public static final String[] skillName = { "抓挠", "撞击", "落石", "山崩", "火花", "烈焰",
			"水枪", "巨浪", "电击", "雷霆", "飞叶", "叶刃风暴", "风刃", "暴风" };
	// 技能的系, -1 为无系
	public static final int[] skillXi = { -1, -1, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5 };
	/**
	 * Common skills have power 30 and 40, basic element skills 50, and strong element skills 80.
	 */
	public static final int[] skillPower = { 30, 40, 50, 80, 50, 80, 50, 80, 50, 80, 50, 80, 50, 80 };

	public static void drawPetName1(Graphics g, int x, int y, PetData p) {
		// The three name variants differ only in the outline flag and the last argument to
		// Tools.drawString.
		drawName(g, x, y, p, false, 0);
	}

	public static void drawPetName2(Graphics g, int x, int y, PetData p) {
		drawName(g, x, y, p, false, 1);
	}

	public static void drawPetName3(Graphics g, int x, int y, PetData p) {
		drawName(g, x, y, p, true, 1);
	}

	private static void drawName(Graphics g, int x, int y, PetData p, boolean outline, int align) {
		// Quality must be 1..3, or the colour lookup throws.
		Tools.drawString(g, PetDataBase.getPetName(p.getPetId()), x, y,
				pinZhiColor[p.getQuality() - 1], 35, outline, 0, align);
	}

	/** 品质(1..3) */
	public static void drawPetPinZhi(Graphics g, int x, int y, PetData p) {
		Tools.drawString(g, pinZhiName[p.getQuality() - 1], x, y,
				pinZhiColor[p.getQuality() - 1], 35, false, 0, 0);
	}

	/** [0] 系的颜色(十进制), [1] 系名 */
	public static String[] getPetColor(PetData p) {
		// The colour is returned as a decimal string: 0xff3300 becomes "16724736".
		return new String[] { "" + xiColor[p.getSeriesNum()], xiName[p.getSeriesNum()] };
	}

	public static String getShuXingTu(int series) {
		// Series 0 maps to xi1.png.
		return "/ui_tubiao/xi" + (series + 1) + ".png";
	}

	public static String getShuXingTu(PetData p) {
		return getShuXingTu(p.getSeriesNum());
	}

	/** 技能图标文件名, 路径在 /ui_tubiao/ */
	public static String skill(int id) {
		return "jn" + id + ".png";
	}

	/** 技能名称图片 */
	public static String getJiNengNAME(int id) {
		return "/ziti/jnmz" + id + ".png";
	}

	public static String skillMiaoShu(int id) {
		if (id == -1) {
			return "此技能栏还没有领悟技能";
		}
		// Id 5 gives "烈焰: 火系攻击,威力80"; id 0 has no element, so it gives "抓挠: 普通攻击,威力30".
		return skillName[id] + ": " + (skillXi[id] == -1 ? "普通" : xiName[skillXi[id]]) + "攻击,威力"
				+ skillPower[id];
	}

	public static String getPlayerIcon() {
		// getPlayerTou starts at 0, while the file numbers start at 1.
		return "/touxiang/rtx" + (NeedSaveData.getPlayerTou() + 1) + ".png";
	}

	public static String getPlayerTu() {
		return "/touxiang/rtx" + (NeedSaveData.getPlayerTou() + 1) + "d.png";
	}
}
