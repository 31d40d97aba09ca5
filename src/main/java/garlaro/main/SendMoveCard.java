/*
 * Holds an empty refTime, so calling it never changes any state.
 */
package garlaro.main;

/**
 * Stamina request sender. The game is single-player (SaveData.danji) and MainCanvas.runMove
 * refreshes stamina itself, so there is nothing to send.
 */
class SendMoveCard {

	public void refTime() {
	}
}
