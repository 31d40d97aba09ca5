/*
 * Fight HUD built for each attack. It copies both PetImages' HP into barHp and hands a real skill
 * to MoveSkillName. Then run eases each bar toward its pet's current HP, and draw paints names,
 * levels, bars and the quick-fight button at key1X/key1Y.
 */
package garlaro.gameUI;

import javax.microedition.lcdui.Graphics;

import garlaro.atk.Attack;
import garlaro.data.UIData;
import garlaro.game.Freestyle;
import garlaro.pet.PetImage;
import garlaro.pet.effect.MoveSkillName;
import garlaro.utils.Tools;

/**
 * The fight HUD: name, level and HP bar of both pets (the bars follow the HP a step at a time) and
 * the quick-fight button. Built for each attack, whose skill name it shows.
 */
public class GameUI {
	public int key1X = 1040, key1Y = 620, keyW = 200, keyH = 70;
	private PetImage[] pets;
	private int[] barHp;

	public GameUI(PetImage my, PetImage other, Attack attack, MoveSkillName moveSkillName, Freestyle freestyle) {
		pets = new PetImage[] { my, other };
		barHp = new int[] { my.getEndHP(), other.getEndHP() };
		// Skill -1 is what Pet.record stores for a skipped turn or a status tick, so no name shows
		// for those.
		if (attack != null && attack.skill != -1) {
			moveSkillName.setSkill(attack.skill);
		}
	}

	public void run() {
		for (int i = 0; i < 2; i++) {
			// The step is a thirtieth of max HP, at least 1. Example: with max 300, bar 300 and HP
			// 250, the bar reads 290, 280 and so on, and stops at 250 after five runs without
			// overshooting.
			int step = Math.max(1, pets[i].petData.getMaxEndHP() / 30);
			int hp = pets[i].getEndHP();
			barHp[i] = barHp[i] > hp ? Math.max(hp, barHp[i] - step) : Math.min(hp, barHp[i] + step);
		}
	}

	public void draw(Graphics g) {
		for (int i = 0; i < 2; i++) {
			PetImage p = pets[i];
			// The left pet is at x 40 and the right one at 836.
			int x = 40 + i * 796;
			int max = p.petData.getMaxEndHP();
			UIData.drawPetName1(g, x, 30, p.petData);
			Tools.drawString(g, "Lv." + p.petData.getLevel(), x + 300, 30, 0xffffff, 35, true, 0, 0);
			Tools.drawRoundRect(g, x, 80, 404, 29, 10, 10, 0xff);
			// The inner width is 400 * barHp / max, so a full bar fills 400 px inside the 404 px
			// frame.
			Tools.drawRoundRect(g, x + 2, 82, 400 * barHp[i] / max, 25, 10, 10, 0x33cc33);
			Tools.drawString(g, p.getEndHP() + "/" + max, x + 202, 80, 0xffffff, 25, true, 0, 1);
		}
		Tools.drawRoundRect(g, key1X, key1Y, keyW, keyH, 15, 15, 0x6BE2FC);
		Tools.drawString(g, "快速战斗", key1X + keyW / 2, key1Y + 17, 0xffffff, 35, true, 0, 1);
	}

	public void free() {
	}
}
