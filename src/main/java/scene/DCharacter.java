/*
 * Counts logic steps in tick and draws the single frame of its DAnimat. paint both advances and
 * draws, so drawing each frame through paint also moves the animation on.
 */
package scene;

import javax.microedition.lcdui.Graphics;

import garlaro.utils.ImageCreat;

/**
 * Plays one animation; each frame shows for frameSpeed steps. The placeholder art has one frame
 * per action, so an action has played through after frameSpeed steps; it then stays on that frame
 * and isOver() stays true until setDire starts an action again.
 */
public class DCharacter {

	private final DAnimat animat;
	private int frameSpeed = 1;
	private int tick;
	private int x, y;

	public DCharacter(DAnimat animat) {
		this.animat = animat;
	}

	public void setDire(byte dire) {
		// The direction itself is not kept; only the step count starts again.
		tick = 0;
	}

	public void setFrameSpeed(byte speed) {
		frameSpeed = speed;
	}

	public boolean isOver() {
		// With the default speed of 1, a single logicAnimation call makes this true.
		return tick >= frameSpeed;
	}

	public void logicAnimation(int x, int y) {
		this.x = x;
		this.y = y;
		tick++;
	}

	/**
	 * (x, y) is the bottom centre of the frame.
	 */
	public void drawAnimation(Graphics g, boolean b) {
		// Example: a 60x80 frame at (100, 200) gets its top-left at (70, 120).
		g.getCanvas().drawBitmap(animat.frame.getBitmap(), x - animat.frame.getWidth() / 2,
				y - animat.frame.getHeight(), null);
	}

	public void paint(Graphics g, int x, int y, boolean b) {
		logicAnimation(x, y);
		drawAnimation(g, b);
	}

	public void removeAllImage() {
		// Only the image cache entry is dropped; ResManager's animation entry needs its own
		// remove, as Tools.freePlay does.
		ImageCreat.removeImage(animat.path);
	}
}
