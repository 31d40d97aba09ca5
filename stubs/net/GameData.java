// Stand-in for the ranking-server client: there is no server, so there is no ranking (PASS_RankInfo stays null).
package net;

import garlaro.main.MainCanvas;

import java.util.Vector;

public class GameData {
	public static Vector<RankInfo> PASS_RankInfo;
	public static int PASS_MyRankNo, PASS_MyScore;

	public GameData(MainCanvas mc) {
	}
}
