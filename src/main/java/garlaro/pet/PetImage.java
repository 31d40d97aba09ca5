/*
 * Draws one pet and plays its part of the replay as a small state machine. startFight picks a
 * run-up (GO) or an in-place hit (HIT), fight advances it each step, and show copies the Attack's
 * HP and status snapshot into both PetImages, reached through imageFight.petMy and petOther. run
 * brings the pet back toward homeX once returnBack is called, and it ticks the damage timer.
 */
package garlaro.pet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.atk.Attack;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.game.ImageFight;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * A pet on screen, standing with its feet at (x, y). In the replay the attacker runs up to the
 * other pet, the recorded HP and statuses show when it strikes, and after a pause the replay goes
 * on through imageFight.nextFight(). imageFight is null outside a fight (catch screen).
 */
public class PetImage {
	/**
	 * STAY is idle, GO is running up, and HIT is waiting after the strike.
	 */
	private static final int STAY = 0, GO = 1, HIT = 2;
	private static final String[] BUFF_NAME = { "", "混乱", "烧伤", "冰冻", "睡眠", "麻痹", "中毒" };
	private static final String YIN_YING = "/ui/yinying.png";

	public PetData petData;
	public ImageFight imageFight;
	public int x, y, homeX, side;
	public int hp, buff;
	/** The last damage taken, shown while hurtTime is above 0. */
	public int hurt, hurtTime;
	private String role;
	private DCharacter ren;
	private Image yinYing;
	private Attack attack;
	private int state, time;
	private boolean back;

	/**
	 * dir 0 shows the pet's own picture, any other the mirrored (_TRAN_) one; side is TxtFight.MY or
	 * OTHER.
	 */
	public PetImage(int x, int y, PetData petData, ImageFight imageFight, int dir, int side) {
		this.x = homeX = x;
		this.y = y;
		this.petData = petData;
		this.imageFight = imageFight;
		this.side = side;
		hp = petData.getMaxEndHP();
		role = dir == 0 ? PetDataBase.getPetChName(petData.getPetId()) : PetDataBase.getPetChName_2(petData.getPetId());
		ren = new DCharacter(ResManager.getDAnimat(role, 0));
		ren.setFrameSpeed((byte) 3);
		yinYing = ImageCreat.createImage(YIN_YING);
	}

	public void run() {
		if (back) {
			x = move(x, homeX);
		}
		if (hurtTime > 0) {
			hurtTime--;
		}
	}

	/**
	 * Steps 40 px and clamps at the target, so x lands on it exactly, which fight's x == to test
	 * needs. Example: 200 toward 290 gives 240, then 290.
	 */
	private static int move(int from, int to) {
		return from < to ? Math.min(to, from + 40) : Math.max(to, from - 40);
	}

	/** An attack on the other pet starts with a run-up; anything else plays where the pet stands. */
	public void startFight(Attack attack) {
		this.attack = attack;
		time = 0;
		// hurtPlayer equal to side covers a skipped turn, a status tick or a self hit, so there is
		// no run-up.
		if (attack.hurtPlayer != side) {
			state = GO;
			// Clearing back stops run from pulling the pet home during the run-up.
			back = false;
		} else {
			state = HIT;
			show();
		}
	}

	public void fight() {
		if (state == GO) {
			// Stops 150 px short of the other pet's home: on its left for side 0, on its right
			// otherwise.
			int to = imageFight.getOther(this).homeX + (side == 0 ? -150 : 150);
			x = move(x, to);
			if (x == to) {
				state = HIT;
				show();
			}
		} else if (state == HIT && ++time > 20) {
			state = STAY;
			imageFight.nextFight();
		}
	}

	private void show() {
		PetImage[] two = { imageFight.petMy, imageFight.petOther };
		for (int i = 0; i < 2; i++) {
			// Index 0 is petMy and 1 is petOther, the order in which Pet.record stores hp and
			// buff.
			two[i].hp = attack.hp[i];
			two[i].buff = attack.buff[i];
		}
		if (attack.hurt > 0) {
			two[attack.hurtPlayer].hurt = attack.hurt;
			// The number shows for 30 run steps.
			two[attack.hurtPlayer].hurtTime = 30;
		}
	}

	public void returnBack() {
		back = true;
	}

	public int getEndHP() {
		return hp;
	}

	public void setEndHP(int hp) {
		this.hp = hp;
	}

	/** The damage numbers of a round go with it. */
	public void roundEndBuff() {
		hurtTime = 0;
	}

	public void free() {
		ren.removeAllImage();
		ResManager.remove(role);
		ImageCreat.removeImage(YIN_YING);
	}

	public void drawYinYing(Graphics g) {
		if (yinYing != null) {
			Tools.drawImage(g, yinYing, x, y, 96);
		}
	}

	public void drawRen(Graphics g) {
		ren.paint(g, x, y, false);
	}

	/** The status over the pet and the damage it took, rising. */
	public void draw(Graphics g) {
		if (buff != 0) {
			Tools.drawString(g, BUFF_NAME[buff], x, y - 260, 0xffff00, 30, true, 0, 1);
		}
		if (hurtTime > 0) {
			// Rises 2 px per step, from y - 200 at hurtTime 30 to y - 258 at 1.
			Tools.drawString(g, "-" + hurt, x, y - 200 - (30 - hurtTime) * 2, 0xff0000, 35, true, 0xffffff, 1);
		}
	}
}
