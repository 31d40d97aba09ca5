/*
 * An empty Thread subclass: the constructor ignores the canvas, and run is not overridden.
 */
package garlaro.cooldown;

import garlaro.main.MainCanvas;

/**
 * Cooldown thread of the canvas. It is created but never started: the arena and auction
 * cooldowns are timed by their screens (timeOver) and stamina by MainCanvas.
 */
public class CoolDownThread extends Thread {

	public CoolDownThread(MainCanvas mc) {
	}
}
