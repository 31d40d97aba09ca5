/*
 * Every helper draws through g's one shared Paint. paint() resets its colour to opaque and its
 * style to fill on each call, so colour, alpha and style never carry over between helpers. Text
 * size does carry over, which is why the text helpers set it before measuring. Wrapped text passes
 * from drawString to drawLines, which splits it with getStrByWidth and draws each piece through
 * the single-line drawString. The blinds keep their progress in baiYe, advanced only by zhenLogic
 * and drawn by drawBaiYeClose, and the play arrow stays loaded from its first draw until freePlay.
 */
package garlaro.utils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import garlaro.main.MainMIDlet;
import scene.DCharacter;
import scene.ResManager;

/**
 * Static drawing, text and random helpers. Coordinates are in the 1280x720 design space, colours are RGB
 * (the top byte is ignored). Anchors: 4 left, 8 right, 16 top, 2 bottom, 32 v-centre, 64 h-centre
 * (0 = top-left).
 */
public class Tools {

	/** Content y offset inside the main panel, so items line up with their focus frames. */
	public static final int OFFSET_Y = -20;

	private static final String PLAY = "/ui_mode/jiantt.role";
	private static DCharacter play;
	private static boolean changeColor;
	/** Closing-blinds progress, 0 = idle, 16 = closed. */
	private static int baiYe;

	/** Opaque fill paint of this frame in colour rgb. */
	private static Paint paint(Graphics g, int rgb) {
		Paint p = g.getPaint();
		// OR-ing in 0xff000000 forces full opacity, which also undoes the alpha of 160 that
		// drawBackground leaves on the shared paint.
		p.setColor(0xff000000 | rgb);
		p.setStyle(Paint.Style.FILL);
		return p;
	}

	/** 0, 1 or 2 half-sizes to move back for an anchor: 0 start, 1 centre bit, 2 end bit. */
	private static int half(int anchor, int centre, int end) {
		// Example: anchor 64 gives 1, so a 200-wide image moves left 100; anchor 8 gives 2 and
		// moves it the full 200. If both bits are set, the centre bit wins.
		return (anchor & centre) != 0 ? 1 : (anchor & end) != 0 ? 2 : 0;
	}

	private static void bitmap(Graphics g, Image img, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
		g.getCanvas().drawBitmap(img.getBitmap(), new Rect(sx, sy, sx + sw, sy + sh), new Rect(dx, dy, dx + dw, dy + dh), paint(g, 0));
	}

	public static void drawImage(Graphics g, Image img, int x, int y, boolean b) {
		drawImage(g, img, x, y, 0);
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/** transform 0 as is, 2 mirrored left-right. */
	public static void drawRegion(Graphics g, Image img, int sx, int sy, int sw, int sh, int transform, int x, int y, int anchor) {
		Canvas c = g.getCanvas();
		x -= sw * half(anchor, 64, 8) / 2;
		y -= sh * half(anchor, 32, 2) / 2;
		c.save();
		if (transform == 2) {
			// The flip pivots on the box's centre line, after the anchor shift, so the mirrored
			// image fills the same box the plain one would; save and restore keep the scale from
			// leaking into later drawing.
			c.scale(-1, 1, x + sw / 2f, 0);
		}
		bitmap(g, img, sx, sy, sw, sh, x, y, sw, sh);
		c.restore();
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int sw, int sh, int transform, int x, int y, int anchor, boolean b) {
		drawRegion(g, img, sx, sy, sw, sh, transform, x, y, anchor);
	}

	/** Fills a w x h box at (x,y) from a frame image cut in 3x3: corners kept, edges and centre stretched. */
	public static void drawSquares(Graphics g, Image img, int w, int h, int x, int y) {
		int iw = img.getWidth(), ih = img.getHeight(), cw = iw / 3, ch = ih / 3;
		int[] sx = { 0, cw, iw - cw, iw }, sy = { 0, ch, ih - ch, ih };
		// Corners keep their image size and only the middle row and column stretch: a 90-wide
		// image drawn 300 wide at x = 10 gives columns 10–40, 40–280 and 280–310.
		int[] dx = { x, x + cw, x + w - cw, x + w }, dy = { y, y + ch, y + h - ch, y + h };
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				bitmap(g, img, sx[i], sy[j], sx[i + 1] - sx[i], sy[j + 1] - sy[j], dx[i], dy[j], dx[i + 1] - dx[i], dy[j + 1] - dy[j]);
			}
		}
	}

	/** Draws text with a bitmap font: a strip of equal cells, one per charset character. align 2 centres on x. */
	public static void drawNumber(Graphics g, String s, Image img, String charset, int x, int y, int spacing, int align) {
		int cw = img.getWidth() / charset.length();
		// align 2 moves x back by half the total width (cells plus gaps, minus the last gap):
		// three 20-wide glyphs with spacing 2 span 64, so x moves left 32. align 0 leaves x as it
		// is.
		x -= (s.length() * (cw + spacing) - spacing) * align / 4;
		for (int i = 0; i < s.length(); i++) {
			bitmap(g, img, charset.indexOf(s.charAt(i)) * cw, 0, cw, img.getHeight(), x + i * (cw + spacing), y, cw, img.getHeight());
		}
	}

	public static void drawNumber(Graphics g, String s, Image img, String charset, int x, int y, int spacing, int align, boolean b) {
		drawNumber(g, s, img, charset, x, y, spacing, align);
	}

	/** Busy indicator cycling through its frames. */
	public static void drawLoad(Graphics g, Image[] frames, int x, int y) {
		drawImage(g, frames[(int) (System.currentTimeMillis() / 300 % frames.length)], x, y, 0);
	}

	/** Loads assets/name.png through the image cache. */
	public static Image readImage(String name) {
		return ImageCreat.createImage(name + ".png");
	}

	/** Loads assets/name.jpg through the image cache. */
	public static Image readImageJpg(String name) {
		return ImageCreat.createImage(name + ".jpg");
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h, int rgb) {
		g.getCanvas().drawRect(x, y, x + w, y + h, paint(g, rgb));
	}

	/** Fills a rounded box. */
	public static void drawRoundRect(Graphics g, int x, int y, int w, int h, int arcW, int arcH, int rgb) {
		g.getCanvas().drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, paint(g, rgb));
	}

	public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, int rgb) {
		g.getCanvas().drawLine(x1, y1, x2, y2, paint(g, rgb));
	}

	/** Dark translucent veil over the whole screen, under a modal box. */
	public static void drawBackground(Graphics g) {
		Paint p = paint(g, 0);
		p.setAlpha(160);
		g.getCanvas().drawRect(0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, p);
	}

	/** Wrapped text block centred on (x,y), each line centred. */
	public static void drawString(Graphics g, String s, int x, int y, int w, int rgb, int size) {
		g.getPaint().setTextSize(size);
		// Text size is set first so the font spacing, used as the line height, matches size; align
		// 1 and valign 1 centre the whole block on (x, y).
		drawLines(g, s, x, y, w, (int) g.getPaint().getFontSpacing(), rgb, size, false, 0, 1, 1);
	}

	public static void drawString(Graphics g, String s, int x, int y, int rgb, int size, boolean outline, int outlineRgb) {
		drawString(g, s, x, y, rgb, size, outline, outlineRgb, 0);
	}

	/** One line with its top at y; align 0 left, 1 centre, 2 right of x; outline strokes it in outlineRgb. */
	public static void drawString(Graphics g, String s, int x, int y, int rgb, int size, boolean outline, int outlineRgb, int align) {
		Canvas c = g.getCanvas();
		Paint p = paint(g, outlineRgb);
		p.setTextSize(size);
		x -= (int) p.measureText(s) * align / 2;
		// ascent() is negative, so subtracting it moves the baseline down and puts the top of the
		// text at y.
		y -= p.ascent();
		if (outline) {
			p.setStyle(Paint.Style.STROKE);
			// The width-3 stroke is drawn first so the fill text drawn next covers its inner half;
			// the width is then reset so later fills on the shared paint are unaffected.
			p.setStrokeWidth(3);
			c.drawText(s, x, y, p);
			p.setStrokeWidth(0);
		}
		c.drawText(s, x, y, paint(g, rgb));
	}

	/** Paragraph wrapped to w, top-left at (x,y), lines lineH apart. */
	public static void drawString(Graphics g, String s, int x, int y, int w, int lineH, int rgb, int size, boolean outline, int outlineRgb) {
		drawLines(g, s, x, y, w, lineH, rgb, size, outline, outlineRgb, 0, 0);
	}

	/** Paragraph wrapped to w, lines lineH apart, placed by anchor. */
	public static void drawString(Graphics g, String s, int x, int y, int w, int lineH, int rgb, int size, int anchor) {
		drawLines(g, s, x, y, w, lineH, rgb, size, false, 0, half(anchor, 64, 8), half(anchor, 32, 2));
	}

	private static void drawLines(Graphics g, String s, int x, int y, int w, int lineH, int rgb, int size, boolean outline, int outlineRgb, int align, int valign) {
		g.getPaint().setTextSize(size);
		String[] lines = getStrByWidth(s, w, g);
		y -= lines.length * lineH * valign / 2;
		for (int i = 0; i < lines.length; i++) {
			drawString(g, lines[i], x, y + i * lineH, rgb, size, outline, outlineRgb, align);
		}
	}

	/** Splits text into lines no wider than width in g's current text size, breaking at '\n' too. */
	public static String[] getStrByWidth(String s, int width, Graphics g) {
		ArrayList<String> lines = new ArrayList<String>();
		for (String part : s.split("\n", -1)) {
			do {
				// At least one character goes on each line, even when one glyph is wider than
				// width, so the loop always moves on. An empty part still adds one empty line
				// before the while test ends it.
				int n = Math.min(part.length(), Math.max(1, g.getPaint().breakText(part, true, width, null)));
				lines.add(part.substring(0, n));
				part = part.substring(n);
			} while (part.length() > 0);
		}
		return lines.toArray(new String[lines.size()]);
	}

	/** 每次调用在两种颜色间交替 */
	public static int getColor(int c1, int c2) {
		changeColor = !changeColor;
		return changeColor ? c1 : c2;
	}

	/** 画按钮效果: the "next" arrow prompting a key press, loaded on first draw. */
	public static void drawPlay(Graphics g) {
		if (play == null) {
			play = new DCharacter(ResManager.getDAnimat(PLAY, 0));
		}
		play.paint(g, 1160, MainMIDlet.HEIGHT - 30, false);
	}

	public static void freePlay() {
		if (play != null) {
			ResManager.remove(PLAY);
			play.removeAllImage();
			play = null;
		}
	}

	/** Venetian blinds closing over the screen; true once closed, then it starts over. */
	public static boolean drawBaiYeClose(Graphics g) {
		if (baiYe == 0) {
			// A fresh start draws the thinnest stage. Only zhenLogic advances baiYe, so without it
			// the blinds stay at stage 1 and this never returns true.
			baiYe = 1;
		}
		for (int y = 0; y < MainMIDlet.HEIGHT; y += 72) {
			// Bands start every 72 pixels, ten on a 720-high screen, each 72 * baiYe / 16 tall: 4
			// pixels at stage 1, 36 at stage 8, solid at 16.
			fillRect(g, 0, y, MainMIDlet.WIDTH, 72 * baiYe / 16, 0);
		}
		if (baiYe < 16) {
			return false;
		}
		baiYe = 0;
		return true;
	}

	/** Per-tick battle step: moves a started blinds transition on. */
	public static void zhenLogic() {
		// Moves on only a transition that has started and is not yet closed: at 0 it starts
		// nothing, and at 16 it waits for drawBaiYeClose to reset.
		if (baiYe > 0 && baiYe < 16) {
			baiYe++;
		}
	}

	/** Splits at each literal occurrence of sep. */
	public static String[] split(String s, String sep) {
		// Quoting keeps characters such as '|' or '.' literal; String.split still drops trailing
		// empty fields, so "1,2,," gives two parts.
		return s.split(Pattern.quote(sep));
	}

	public static String addString(String sep, String[] parts) {
		return TextUtils.join(sep, parts);
	}

	public static int[] getIntArray(String[] s) {
		int[] a = new int[s.length];
		for (int i = 0; i < s.length; i++) {
			a[i] = Integer.parseInt(s[i]);
		}
		return a;
	}

	public static String getString(int n) {
		return String.valueOf(n);
	}

	/** 0 to n-1. */
	public static int nextInt(int n) {
		return Maths.nextInt(n);
	}

	/** Between a and b inclusive, in either order. */
	public static int nextInt(int a, int b) {
		return Math.min(a, b) + Maths.nextInt(Math.abs(a - b) + 1);
	}

	/** Random index, each weighted by its value. */
	public static int getProbaIndex(int[] weights) {
		int sum = 0;
		for (int w : weights) {
			sum += w;
		}
		// The weights must sum to a positive number or Random.nextInt throws; a weight of 0 is
		// never chosen.
		int r = Maths.nextInt(sum);
		int i = 0;
		// Subtracts weights until r drops below zero: with weights {1, 3}, r = 0 gives index 0 and
		// r = 1, 2 or 3 gives index 1.
		while ((r -= weights[i]) >= 0) {
			i++;
		}
		return i;
	}
}
