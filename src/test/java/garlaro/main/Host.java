/*
 * Plays the device's role for a game test. start launches MainActivity, gives the game's canvas
 * this object as its surface holder and idles the main looper. key and waitMs then drive input
 * while the game's own thread draws. Each frame is drawn into one bitmap and copied whole into a
 * second one on unlockCanvasAndPost, under a lock on that second bitmap, so frame never returns a
 * half-drawn picture. stop ends the game thread and, when start was given a folder, copies the
 * shared preferences back into it so a later start can resume from them.
 */
package garlaro.main;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.StandardCopyOption;

/** Does the device's part for the game under Robolectric: the activity, a 1280x720 surface, keys and frames. */
public class Host implements SurfaceHolder {
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public MainCanvas canvas;
	/**
	 * The game draws into this bitmap between lockCanvas and unlockCanvasAndPost; tests never read
	 * it directly.
	 */
	private final Bitmap drawing = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
	/**
	 * Holds the last posted frame. Both the copy into it and frame() lock on it.
	 */
	private final Bitmap shown = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
	private File prefsDir;

	/** Starts MainActivity; with a folder, the saved preferences are read from it and written back at stop(). */
	public Host start(File prefs) throws Exception {
		// Kept even when null, because stop() writes back only when it is set.
		prefsDir = prefs;
		if (prefs != null && prefs.isDirectory()) {
			File dir = sharedPrefs();
			dir.mkdirs();
			// REPLACE_EXISTING lets the same folder be copied in again across restarts within one
			// test.
			for (File f : prefs.listFiles())
				Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// This flag is static, so a quit flag left by an earlier host in the same test is cleared
		// before the activity runs.
		MainActivity.gameQuick = false;
		// The device plays the sound files (each lasts an hour here), and a call in the wrong state is an error, not a crash.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		// setup() takes the activity through create, start and resume before the surface is
		// attached below.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		canvas = MainActivity.gsurface;
		// The canvas gets this holder both in its field and as the surfaceCreated argument, so
		// both paths reach the same two bitmaps.
		canvas.mSurfaceHolder = this;
		canvas.surfaceCreated(this);
		// Runs any work the startup posted to the main looper before the test goes on.
		idle();
		return this;
	}

	private File sharedPrefs() {
		return new File(org.robolectric.RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
	}

	/** Sends one key (UP, DOWN, LEFT, RIGHT, OK, BACK) through the activity as down and up, then lets frames run. */
	public Host key(String name) throws InterruptedException {
		int code;
		switch (name) {
			case "UP": code = KeyEvent.KEYCODE_DPAD_UP; break;
			case "DOWN": code = KeyEvent.KEYCODE_DPAD_DOWN; break;
			case "LEFT": code = KeyEvent.KEYCODE_DPAD_LEFT; break;
			case "RIGHT": code = KeyEvent.KEYCODE_DPAD_RIGHT; break;
			case "OK": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
			case "BACK": code = KeyEvent.KEYCODE_BACK; break;
			default: throw new IllegalArgumentException("unknown key " + name);
		}
		// Down, then up, as in a real press. The 250 ms wait afterwards gives the game thread time
		// to react and redraw.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		return waitMs(250);
	}

	/** Lets the game's thread run for ms, idling the main looper meanwhile. */
	public Host waitMs(long ms) throws InterruptedException {
		// The loop uses real time, because the game thread runs on the real clock while the main
		// looper's clock only moves through idleFor. Each 20 ms pass advances both clocks by about
		// the same amount. The loop always runs at least once, so waitMs(0) still waits 20 ms.
		long end = System.currentTimeMillis() + ms;
		do {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		} while (System.currentTimeMillis() < end);
		// Drains whatever was posted during the last step.
		idle();
		return this;
	}

	/** After start(null): logo, new save in slot 0, the opening to the hub; then ends the opening as its tutorial's end does (GameStart.diolog_6_key), saved. */
	public Host toHub() throws InterruptedException {
		// 4500 ms covers the logo; StartTest.menu() checks that the same wait lands on the menu.
		waitMs(4500);
		// Presses OK at most 80 times and stops as soon as the hub shows. If the hub never shows,
		// the loop simply ends.
		for (int i = 0; i < 80 && screen() != MainCanvas.GAMEUI_MODE; i++) key("OK");
		// These four steps set the state the tutorial's end sets, and saveData.start() writes it.
		// The closing 1000 ms gives the save and the next frames time to run.
		canvas.isGameStart = false;
		garlaro.data.NeedSaveData.SHOP_NUM[7] = 1;
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
		return waitMs(1000);
	}

	public Host keys(String... names) throws InterruptedException {
		for (String k : names) key(k);
		return this;
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public int screen() {
		return canvas.screen_index;
	}

	/** A copy of the latest whole frame. */
	public Bitmap frame() {
		// The copy is made under the lock so a post arriving meanwhile cannot change it halfway
		// through. The copy is immutable.
		synchronized (shown) {
			return shown.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	public void stop() throws Exception {
		GameThread t = canvas.gamedraw;
		if (t != null) {
			// tstop, then a join of up to 5 s. A thread still running after that is left running
			// and the method goes on.
			t.tstop();
			t.join(5000);
		}
		if (prefsDir != null) {
			prefsDir.mkdirs();
			// listFiles gives null when the folder does not exist, for example when nothing was
			// ever saved.
			File[] files = sharedPrefs().listFiles();
			if (files != null)
				for (File f : files)
					Files.copy(f.toPath(), new File(prefsDir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Override
	public Canvas lockCanvas() {
		// Always the same bitmap, so any part the game does not redraw keeps the previous frame's
		// pixels.
		return new Canvas(drawing);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		// The dirty rectangle is ignored and the whole bitmap is handed out.
		return lockCanvas();
	}

	@Override
	public void unlockCanvasAndPost(Canvas c) {
		synchronized (shown) {
			// This copies the pixels rather than swapping references, so drawing keeps its content
			// for the next frame.
			new Canvas(shown).drawBitmap(drawing, 0, 0, null);
		}
	}

	/**
	 * The remaining SurfaceHolder methods do nothing. Only the frame size is real, and it matches
	 * the 1280x720 bitmaps.
	 */
	@Override public void addCallback(Callback callback) {}
	@Override public void removeCallback(Callback callback) {}
	@Override public boolean isCreating() { return false; }
	@Override public void setType(int type) {}
	@Override public void setFixedSize(int width, int height) {}
	@Override public void setSizeFromLayout() {}
	@Override public void setFormat(int format) {}
	@Override public void setKeepScreenOn(boolean screenOn) {}
	@Override public Rect getSurfaceFrame() { return new Rect(0, 0, 1280, 720); }
	@Override public Surface getSurface() { return null; }
}
