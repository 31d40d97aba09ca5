/*
 * Starts a Host, keeping preferences in -Dprefs when it is given, empties target/play and takes a
 * first screenshot. Then, for each token of -Dkeys, it either waits that many milliseconds or
 * sends the key, and takes a screenshot after each step. Before every screenshot the game runs 300
 * ms, so the saved frame shows the step's result.
 */
import android.graphics.Bitmap;

import garlaro.main.GameTestRunner;
import garlaro.main.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the game under Robolectric with the keys given in -Dkeys (UP, DOWN, LEFT, RIGHT, OK, BACK,
 * or a wait in ms, separated by commas or spaces), writing each frame to target/play/ and printing the screen
 * index and the latest toast. -Dprefs=DIR keeps the saved preferences in DIR between runs.
 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Play {
	@Test
	public void play() throws Exception {
		String prefs = System.getProperty("prefs", "");
		Host host = new Host().start(prefs.isEmpty() ? null : new File(prefs));
		File out = new File("target/play");
		out.mkdirs();
		// Old screenshots are deleted so the folder holds only this run's steps.
		for (File old : out.listFiles()) old.delete();
		int step = 0;
		shot(host, out, step++, "start");
		// With no -Dkeys, trim and split leave a single empty token, which is skipped below.
		for (String k : System.getProperty("keys", "").trim().split("[,\\s]+")) {
			if (k.isEmpty()) continue;
			// A token of digits only is a wait: 500 runs the game for 500 ms. Any other token is
			// upper-cased and sent as a key name.
			if (k.matches("\\d+")) host.waitMs(Long.parseLong(k));
			else host.key(k.toUpperCase());
			shot(host, out, step++, k);
		}
		host.stop();
	}

	private static void shot(Host host, File out, int step, String key) throws Exception {
		host.waitMs(300);
		// The names sort in step order and keep the token as typed: step 3 with token ok becomes
		// 003-ok.png.
		File f = new File(out, String.format("%03d-%s.png", step, key));
		try (FileOutputStream o = new FileOutputStream(f)) {
			host.frame().compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("step " + step + " " + key + ": screen " + host.screen() + ", toast: "
				+ ShadowToast.getTextOfLatestToast() + " -> " + f);
	}
}
