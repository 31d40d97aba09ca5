/*
 * Holds at most one skill-name image. setSkill releases the last one and loads the new, run counts
 * steps, and draw moves it up 2 px per step from y 260 at the screen's centre.
 */
package garlaro.pet.effect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.UIData;
import garlaro.main.MainMIDlet;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * The name picture of a skill in use: it rises over the field for 30 steps, then goes.
 */
public class MoveSkillName {
	private Image image;
	private String url;
	private int time;

	public void setSkill(int skill) {
		remove();
		url = UIData.getJiNengNAME(skill);
		image = ImageCreat.createImage(url);
		time = 0;
	}

	private void remove() {
		if (url != null) {
			ImageCreat.removeImage(url);
			url = null;
			image = null;
		}
	}

	public void run() {
		// Released on the 31st run after setSkill; draw then shows nothing until the next
		// setSkill.
		if (url != null && ++time > 30) {
			remove();
		}
	}

	public void draw(Graphics g) {
		if (image != null) {
			Tools.drawImage(g, image, MainMIDlet.WIDTH / 2, 260 - time * 2, 96);
		}
	}
}
