/*
 * Writes a line to standard output only while MainMIDlet.debug is true; otherwise the call does
 * nothing.
 */
package garlaro.utils;

import garlaro.main.MainMIDlet;

public class DDeBug {

	public static void pl(String s) {
		if (MainMIDlet.debug) {
			System.out.println(s);
		}
	}
}
