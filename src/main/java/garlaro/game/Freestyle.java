/*
 * Drives one fight in two phases on the canvas frame calls. run first lets TxtFight compute the
 * result off-screen while the tip and bar fill. It then builds ImageFight with two PetImages and
 * replays the result. draw and input are forwarded to whichever phase is active; input is ignored
 * until the replay exists.
 */
package garlaro.game;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import garlaro.data.PetData;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.Pet;
import garlaro.pet.PetFightData;
import garlaro.pet.PetImage;
import garlaro.utils.Maths;
import garlaro.utils.Tools;

/**
 * One fight between two pets. State 0: TxtFight works the whole fight out while a tip and the
 * loading bar (jiaZai) show. State 1: ImageFight replays it. type 1 is a stage, 2 the arena.
 */
public class Freestyle {
	/**
	 * One tip is chosen at random per fight and shown while the bar fills.
	 */
	public static String[] tieshi = { "岩石克水、水克火、火克草、草克电、电克飞行、飞行克岩石",
			"烧伤每回合减少1/8的生命，攻击力减半", "麻痹时实际速度减半，速度快的萌兽先出手",
			"萌兽品阶越高越难抓捕，使用“粘着剂”后萌兽将不会逃跑", "战斗胜利后萌兽可获得一定经验，最高90级" };
	public static String down = "";

	public MainCanvas game;
	public int randomMap;
	/**
	 * Loading progress from 0 to 100, in steps of 10.
	 */
	public int jiaZai;
	public boolean zanTing;
	public int state;
	public PetFightData petFightData;
	public TxtFight txtFight;
	public ImageFight imageFight;
	public Pet petMy;
	public Pet petOther;
	public String petTwoString;
	private String tip;

	/**
	 * The enemy comes first. Both pets start with the HP carried over in mc.myHp / mc.otherHP (0 is
	 * full HP).
	 */
	public Freestyle(PetData other, PetData my, MainCanvas mc, int randomMap, int type) {
		game = mc;
		this.randomMap = randomMap;
		// Keeps the enemy's record string as it was when the fight began.
		petTwoString = other.toString();
		petFightData = new PetFightData();
		txtFight = new TxtFight(this);
		petMy = new Pet(my, txtFight, TxtFight.MY, mc.myHp);
		petOther = new Pet(other, txtFight, TxtFight.OTHER, mc.otherHP);
		// The worked-out fight starts here, but TxtFight.run is what sets it going.
		txtFight.startFight(petMy, petOther);
		tip = tieshi[Maths.nextInt(tieshi.length)];
	}

	/**
	 * Starts the worked-out fight once; the replay begins when it is over and the bar is full. The
	 * replay stands still while zanTing (the quit prompt) is set.
	 */
	public void run() {
		if (state == 0) {
			// At best: one call runs txtFight, ten calls fill the bar, and the next call builds
			// the replay.
			if (!txtFight.isStart) {
				txtFight.run();
			} else if (txtFight.isOver && jiaZai >= 100) {
				imageFight = new ImageFight(this);
				PetImage my = new PetImage(MainMIDlet.WIDTH / 4, 560, petMy.petData, imageFight, 0, TxtFight.MY);
				PetImage other = new PetImage(MainMIDlet.WIDTH * 3 / 4, 560, petOther.petData, imageFight, 1, TxtFight.OTHER);
				// A carried HP of 0 keeps the image's own getEndHP value.
				my.setEndHP(game.myHp > 0 ? game.myHp : my.getEndHP());
				other.setEndHP(game.otherHP > 0 ? game.otherHP : other.getEndHP());
				imageFight.startFight(my, other);
				state = 1;
			} else {
				jiaZai += 10;
			}
		} else if (!zanTing) {
			imageFight.run();
		}
	}

	public void draw(Graphics g) {
		if (state == 0) {
			txtFight.draw(g);
			// The tip and bar are drawn after a full-screen fill laid over txtFight's output.
			Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0);
			Tools.drawString(g, tip, MainMIDlet.WIDTH / 2, 300, 860, 0xffffff, 35);
			Tools.drawRoundRect(g, 208, 628, 864, 29, 10, 10, 0xff);
			Tools.drawRoundRect(g, 210, 630, 860, 25, 10, 10, 0x6BE2FC);
			// Bar width scales with progress: 50 gives 430 of 860.
			Tools.drawRoundRect(g, 210, 630, jiaZai * 860 / 100, 25, 10, 10, 0xFDBE00);
		} else {
			imageFight.draw(g);
		}
	}

	public void free() {
		if (imageFight != null) {
			imageFight.free();
		}
	}

	public void keyDown(int keyCode) {
		// Keys are ignored during loading, because imageFight is null until the replay starts.
		if (imageFight != null) {
			imageFight.keyDown(keyCode);
		}
	}

	public void keyDown(MotionEvent event) {
		if (imageFight != null) {
			imageFight.keyDown(event);
		}
	}

	public void keyUp(int keyCode) {
		if (imageFight != null) {
			imageFight.keyUp(keyCode);
		}
	}
}
