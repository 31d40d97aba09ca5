/*
 * Computes one region's stage positions on every call. Each entry ends with the stage point; the
 * pairs before it trace a dotted path from the previous point, so entry 0 holds only its own pair.
 */
package garlaro.data;

/**
 * Stage points of the small map: 30 per region as 6 rows of 5 in a zigzag, so the boss points
 * (4, 9, .., 29) end each row. A row is a path of x,y pairs on the 1280x720 map: three dots from
 * the previous point, then the point itself.
 */
public class ChoseMapData {

	public static int[][] getBigPoint(int region) {
		int[][] p = new int[30][];
		int px = 0, py = 0;
		for (int i = 0; i < p.length; i++) {
			// Even rows run left to right and odd rows run right to left; for i = 7 (row 1), col =
			// 4 - 2 = 2.
			int col = i / 5 % 2 == 0 ? i % 5 : 4 - i % 5;
			// Columns are 200 apart starting at x 240, and rows are 88 apart starting at y 170.
			// The parity of col + region drops every other point by 24 and swaps the pattern
			// between regions. For i = 7 in region 0 this gives (640, 258).
			int x = 240 + col * 200, y = 170 + i / 5 * 88 + (col + region) % 2 * 24;
			// Dots sit at one quarter, one half and three quarters of the way. From i = 6 at (840,
			// 282) to i = 7 they are 790,276 / 740,270 / 690,264, followed by 640,258. Integer
			// division truncates toward zero.
			p[i] = i == 0 ? new int[] { x, y } : new int[] { px + (x - px) / 4, py + (y - py) / 4,
					px + (x - px) / 2, py + (y - py) / 2, px + (x - px) * 3 / 4, py + (y - py) * 3 / 4, x, y };
			px = x;
			py = y;
		}
		return p;
	}
}
