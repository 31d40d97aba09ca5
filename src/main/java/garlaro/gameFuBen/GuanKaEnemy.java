/*
 * A static block fills, once, a fixed table of enemy ids for 7 regions of 30 stages. petData turns
 * a chosen id into a fresh enemy PetData with rolled skills and individual values.
 */
package garlaro.gameFuBen;

import garlaro.data.PetData;

/**
 * The enemies of the stages: sa[region][stage] lists pet ids + 1. A stage has 1 to 3 enemies, more
 * in later stages of a region, of elements that change from stage to stage and of ranks that
 * grow with the region. A boss stage (every fifth) lists four stronger ones, three of them fight.
 */
public class GuanKaEnemy {
	public static int[][][] sa = new int[7][30][];

	static {
		for (int r = 0; r < 7; r++) {
			for (int s = 0; s < 30; s++) {
				boolean boss = s % 5 == 4;
				// Non-boss stages have 1 + s/10 enemies: 1 in stages 0-9, 2 in 10-19, 3 in 20-29.
				// s % 5 == 4 marks stages 4, 9, 14 and so on.
				sa[r][s] = new int[boss ? 4 : 1 + s / 10];
				for (int k = 0; k < sa[r][s].length; k++) {
					// The element is (r+s+k) mod 6 in the hundreds, and the capped sum plus 1 is
					// the rest. Example: region 0, stage 4 (a boss), k 0 gives 4*100 + min(18,
					// 0+0+0+2) + 1 = 403.
					sa[r][s][k] = (r + s + k) % 6 * 100 + Math.min(18, r * 2 + s / 10 + k + (boss ? 2 : 0)) + 1;
				}
			}
		}
	}

	/** A new enemy pet of the given id at the given level, with rolled individual values and skills. */
	public static PetData petData(int level, int id) {
		// id / 100 picks the element, and the pet's id is then set to the whole id.
		PetData p = new PetData(id / 100, 1, level);
		p.setPetId(id);
		p.shengChengSkill();
		p.shengChengGeTi();
		return p;
	}
}
