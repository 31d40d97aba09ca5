/*
 * Holds global screen sizes and a debug switch; debugCatch and debugPaint add messages to the
 * shared pvMessDebug list only while debug is true and otherwise do nothing.
 */
package garlaro.main;

import java.util.Vector;

public class MainMIDlet {
	public static final boolean showFPS = false;
    public static boolean debug = false;
    public static int WIDTH = 1280;
    public static int HEIGHT = 720;
    public static float scaleX = 1.0f;
    public static float scaleY = 1.0f;

	
	public static Vector<String> pvMessDebug = new Vector<String>();


    public MainMIDlet() {
    }

    public static void debugCatch(Exception e) {

        if (debug) {
            debugPaint(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void debugPaint(String out) {
        if (debug) {
            pvMessDebug.addElement(out);
        }
    }
}
