// Stand-in for the China Mobile TV platform SDK (com.cmgame.homesdk): the game's details given to the SDK.
package com.cmgame.homesdk;

public class GameInfo {
	public void setGameCtrlId(int id) {
	}

	public void setGameName(String name) {
	}
}
