/*
 * Caches animations in a synchronized Hashtable keyed by path. The first getDAnimat for a path
 * loads it, and later calls return that same object until it is removed. Reading assets needs
 * MainActivity.gactiviy set first.
 */
package scene;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import garlaro.main.MainActivity;

/**
 * Opens the game's files from the app's assets and caches the animations by path.
 */
public class ResManager {

	private static Hashtable<String, DAnimat> animats = new Hashtable<String, DAnimat>();

	/**
	 * A leading '/' is dropped: "/ui/b1.png" is the asset "ui/b1.png".
	 */
	public static InputStream getInputStreamFromRes(String path) throws IOException {
		// Throws IOException when no asset exists at the path.
		return MainActivity.gactiviy.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
	}

	/**
	 * The animation of a .role file, shared by every caller of the same path until remove or
	 * removeAll.
	 */
	public static DAnimat getDAnimat(String path, int n) {
		// n plays no part in the lookup: two calls with the same path and different n share one
		// DAnimat.
		DAnimat a = animats.get(path);
		if (a == null) {
			a = new DAnimat(path);
			animats.put(path, a);
		}
		return a;
	}

	public static void remove(String path) {
		animats.remove(path);
	}

	public static void removeAll() {
		animats.clear();
	}
}
