/*
 * One Random serves every caller, and nextInt passes n straight to it, so n must be positive or
 * Random throws IllegalArgumentException.
 */
package garlaro.utils;

import java.util.Random;

public class Maths {

	private static final Random random = new Random();

	/**
	 * A value from 0 to n - 1.
	 */
	public static int nextInt(int n) {
		return random.nextInt(n);
	}
}
