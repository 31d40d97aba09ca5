/*
 * Elapsed time comes from System.currentTimeMillis, so it follows the wall clock; getDeltaTime
 * only reads it, and only restart resets it.
 */
package garlaro.utils;

/**
 * A stopwatch in milliseconds, started on construction.
 */
public class GameTime {

	private long start = System.currentTimeMillis();

	public void restart() {
		start = System.currentTimeMillis();
	}

	public long getDeltaTime() {
		return System.currentTimeMillis() - start;
	}
}
