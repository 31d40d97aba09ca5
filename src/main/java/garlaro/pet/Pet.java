/*
 * Runs one side of a simulated fight. startFight decides whether the pet can act, useSkill acts
 * and hands control back through txtFight.nextAtk, and roundEndBuff applies status damage and
 * countdowns. Each step records an Attack snapshot of both pets' HP and status for the replay. A
 * Pet built with no arguments instead serves setLevelAdd, which writes level-up results into
 * PetFather's shared arrays per team slot, and arenaData, which reads isWin.
 */
package garlaro.pet;

import garlaro.atk.Attack;
import garlaro.data.PetData;
import garlaro.data.PetExp;
import garlaro.game.TxtFight;
import garlaro.utils.Maths;

/**
 * A pet in the worked-out fight (TxtFight), and with no fight the helper that gives experience and
 * arena rewards.
 */
public class Pet extends PetFather {
	/** Statuses, in the order of the in-game help. */
	public static final int HUN_LUAN = 1, SHAO_SHANG = 2, BING_DONG = 3, SHUI_MIAN = 4, MA_BI = 5, ZHONG_DU = 6;
	public static final int MAX_LEVEL = 90;

	public boolean fightOver;
	public boolean isWin;
	public PetData petData;
	public TxtFight txtFight;
	public int side;
	public int hp;
	public int buff;
	public int buffRound;
	/** Thaw chance in % of a frozen pet, and the rounds a poison has lasted. */
	public int jieDong, duCount;
	public boolean cantAct;

	public Pet() {
	}

	/**
	 * startHp 0 means full HP; otherwise it is the HP carried over from the last wave.
	 */
	public Pet(PetData petData, TxtFight txtFight, int side, int startHp) {
		this.petData = petData;
		this.txtFight = txtFight;
		this.side = side;
		// Example: startHp 0 gives getMaxEndHP(), and startHp 37 keeps 37.
		hp = startHp > 0 ? startHp : petData.getMaxEndHP();
	}

	/** Turn start: sleep and freeze keep the pet still, paralysis one turn in four. */
	public void startFight() {
		switch (buff) {
		case SHUI_MIAN:
			cantAct = true;
			break;
		case BING_DONG:
			// jieDong is the thaw chance. It is 25 on freezing, so the first turn thaws when the
			// roll is under 25. A thaw clears the freeze, and the pet acts at once.
			cantAct = Maths.nextInt(100) >= jieDong;
			if (!cantAct) {
				buff = 0;
			}
			break;
		case MA_BI:
			// nextInt(4) == 0 holds for one roll in four.
			cantAct = Maths.nextInt(4) == 0;
			break;
		// Burn, poison and confusion never stop the pet acting here.
		default:
			cantAct = false;
		}
	}

	/**
	 * Records this pet's action. Nothing is recorded once a pet is at 0 HP (a status at the end of
	 * the last round can do that); nextAtk then ends the fight.
	 */
	public void useSkill() {
		Pet other = txtFight.getOther(this);
		// Both pets must still have HP. fightOver and nextAtk run either way, so the fight always
		// moves on.
		if (hp > 0 && other.hp > 0) {
			if (cantAct) {
				// A skipped turn is recorded as skill -1 hitting its own side for 0.
				record(-1, side, 0);
			} else {
				int skill = chooseSkill();
				// A confused pet hits itself one time in two.
				Pet target = buff == HUN_LUAN && Maths.nextInt(2) == 0 ? this : other;
				int n = getHurt(skill, target);
				target.hp = Math.max(0, target.hp - n);
				int[] s = PetAttack.skill(skill);
				// A status lands only on the other pet, only if it survived and has no status yet,
				// and only for a skill that carries one, with that skill's chance in percent.
				if (target != this && target.hp > 0 && target.buff == 0 && s[2] != 0 && Maths.nextInt(100) < s[3]) {
					target.addBuff(s[2]);
				}
				// Recorded after HP and status change, so the snapshot shows the outcome.
				record(skill, target.side, n);
			}
		}
		fightOver = true;
		txtFight.nextAtk();
	}

	private int chooseSkill() {
		int[] all = { petData.getSkill_1(), petData.getSkill_2(), petData.getSkill_3(), petData.getSkill_4() };
		int num = 0;
		for (int i = 0; i < all.length; i++) {
			if (all[i] != -1) {
				// Compacts the set skills to the front; num counts them, and the pick is uniform
				// among them.
				all[num++] = all[i];
			}
		}
		return all[Maths.nextInt(num)];
	}

	/**
	 * The damage of a skill: (level*2/5+2)*power*ATK/DEF/50+2, ATK halved by a burn, doubled when
	 * the skill's element counters the target's.
	 */
	public int getHurt(int skill, Pet target) {
		int[] s = PetAttack.skill(skill);
		int atk = buff == SHAO_SHANG ? petData.getMaxEndATK() / 2 : petData.getMaxEndATK();
		// The integer steps truncate in this order. Example: level 50, power 80, ATK 120 and
		// target DEF 100 give 22*80*120/100/50 + 2 = 42 + 2 = 44, or 88 when countered.
		int n = (petData.getLevel() * 2 / 5 + 2) * s[1] * atk / target.petData.getMaxEndDEF() / 50 + 2;
		return PetAttack.keZhi(s[0], target.petData.getSeriesNum()) ? n * 2 : n;
	}

	/** Confusion, burn and sleep last 2-3 rounds, poison 2-5; freeze lasts until it thaws. */
	public void addBuff(int b) {
		buff = b;
		// Poison lasts 2 + nextInt(4) = 2..5 rounds, the others 2 + nextInt(2) = 2..3. Freeze also
		// gets a count, but roundEndBuff never lowers it.
		buffRound = b == ZHONG_DU ? 2 + Maths.nextInt(4) : 2 + Maths.nextInt(2);
		// A new status resets the thaw chance and the poison count, so a fresh poison starts again
		// at 1/16.
		jieDong = 25;
		duCount = 0;
	}

	private void record(int skill, int hurtPlayer, int hurt) {
		Pet my = txtFight.petMy;
		Pet other = txtFight.petOther;
		txtFight.addAttack(new Attack(side, skill, hurtPlayer, hurt, new int[] { my.hp, other.hp },
				new int[] { my.buff, other.buff }));
	}

	public int getEndHP() {
		return hp;
	}

	/** Paralysis halves the speed. */
	public int getEndSPEED() {
		return buff == MA_BI ? petData.getMaxEndSPEED() / 2 : petData.getMaxEndSPEED();
	}

	/** True when this pet's element counters the other pet's. */
	public boolean keZhiXianChuShou() {
		return PetAttack.keZhi(petData.getSeriesNum(), txtFight.getOther(this).petData.getSeriesNum());
	}

	/**
	 * Round end: a burn takes 1/8 of the HP, a poison 1/16, 2/16, 3/16 ... (recorded as an action of
	 * skill -1), a frozen pet's thaw chance grows by 10%, and a timed status counts down.
	 */
	public void roundEndBuff() {
		int n = 0;
		if (buff == SHAO_SHANG) {
			n = petData.getMaxEndHP() / 8;
		} else if (buff == ZHONG_DU) {
			// duCount is raised first, so the first tick is 1/16. Example: max HP 160 loses 10, 20
			// and 30 on successive rounds.
			n = petData.getMaxEndHP() * ++duCount / 16;
		}
		if (buff == BING_DONG) {
			jieDong += 10;
		} else if (buff != 0 && --buffRound == 0) {
			buff = 0;
		}
		if (n > 0) {
			// HP floors at 0, and the tick is recorded on the pet's own side with skill -1.
			hp = Math.max(0, hp - n);
			record(-1, side, n);
		}
	}

	/**
	 * Gives p the experience of a fight of the given level (level*50) and raises its level while the
	 * experience reaches PetExp's; each level has a chance of one new skill in an open slot. Returns
	 * the experience given, or -1 when p is already at level 90.
	 */
	public int setLevelAdd(PetData p, int level, int slot) {
		// The slot's flags are cleared first, so a pet at level 90 reports no level-up or new
		// skill.
		levelTrue[slot] = false;
		skillTrue[slot] = false;
		if (p.getLevel() >= MAX_LEVEL) {
			return -1;
		}
		int add = level * 50;
		int exp = p.getExperience() + add;
		int lv = p.getLevel();
		// levelExp()[lv - 1] is the experience needed to leave level lv, and leftovers carry on.
		// Example: a level-10 fight gives 500; if leaving the pet's level needs 400, 100 remains
		// toward the next.
		while (lv < MAX_LEVEL && exp >= PetExp.levelExp()[lv - 1]) {
			exp -= PetExp.levelExp()[lv - 1];
			lv++;
			levelTrue[slot] = true;
			levelNew[slot] = lv;
			// The chance is 30 percent per level gained, so a jump of several levels gets several
			// tries.
			if (Maths.nextInt(100) < 30) {
				learnSkill(p, slot);
			}
		}
		p.setLevel(lv);
		// At level 90 the leftover experience is dropped.
		p.setExperience(lv == MAX_LEVEL ? 0 : exp);
		// Called after the new level and experience are set.
		p.makeAll();
		return add;
	}

	private void learnSkill(PetData p, int slot) {
		int[] have = { p.getSkill_1(), p.getSkill_2(), p.getSkill_3(), p.getSkill_4() };
		for (int i = 0; i < have.length; i++) {
			// Only the first empty, unlocked slot is tried; the method returns after it whether or
			// not a skill was found.
			if (have[i] == -1 && p.unlockSkill(i)) {
				int skill = PetAttack.newSkill(p, have);
				if (skill != -1) {
					if (i == 0) {
						p.setSkill_1(skill);
					} else if (i == 1) {
						p.setSkill_2(skill);
					} else if (i == 2) {
						p.setSkill_3(skill);
					} else {
						p.setSkill_4(skill);
					}
					skillTrue[slot] = true;
					skillNew[slot] = skill;
				}
				return;
			}
		}
	}

	/**
	 * The arena reward after the match: 0 for a loss, otherwise more the higher the enemy's level
	 * stands above myLevel (at least 1).
	 */
	public int arenaData(int myLevel, PetData enemy) {
		// Example: enemy level 35 and myLevel 30 give 15; enemy level 15 and myLevel 30 give -5,
		// raised to 1.
		return isWin ? Math.max(1, enemy.getLevel() - myLevel + 10) : 0;
	}
}
