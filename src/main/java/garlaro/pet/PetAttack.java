/*
 * Static fight rules over small tables: which element counters which, a skill's {element, power,
 * status, chance} built from UIData's skill tables, the pick of a new skill when a pet levels, and
 * the catch rate.
 */
package garlaro.pet;

import garlaro.data.PetData;
import garlaro.data.UIData;
import garlaro.utils.Maths;

/**
 * Element, skill and catch rules of the fight.
 */
public class PetAttack {
	/** KE[x] is the element x counters: rock > water > fire > grass > electric > flying > rock. */
	private static final int[] KE = { 2, 4, 1, 5, 3, 0 };
	/** The status an element's strong skill may give: rock confusion, fire burn, water freeze, electric paralysis, grass poison, flying sleep. */
	private static final int[] XI_BUFF = { Pet.HUN_LUAN, Pet.SHAO_SHANG, Pet.BING_DONG, Pet.MA_BI, Pet.ZHONG_DU, Pet.SHUI_MIAN };

	/** True when element xi counters element other; -1 (no element) counters nothing. */
	public static boolean keZhi(int xi, int other) {
		// Example: keZhi(0, 2) is true since KE[0] is 2, and keZhi(2, 0) is false since KE[2] is
		// 1.
		return xi != -1 && KE[xi] == other;
	}

	/**
	 * A skill of UIData's table as {element, power, status, chance %}: an element's strong skill
	 * (odd id from 3) gives its status 30% of the time.
	 */
	public static int[] skill(int id) {
		int xi = UIData.skillXi[id];
		// Strong means an odd id that has an element; even ids and element -1 give no status.
		boolean strong = xi != -1 && id % 2 == 1;
		return new int[] { xi, UIData.skillPower[id], strong ? XI_BUFF[xi] : 0, strong ? 30 : 0 };
	}

	/** A skill p does not have yet, of its element or a common one; -1 when it has them all. */
	public static int newSkill(PetData p, int[] have) {
		// The candidates are common skills 0 and 1 plus the two of the pet's element; element 2
		// gives {0, 1, 6, 7}.
		int[] all = { 0, 1, 2 + p.getSeriesNum() * 2, 3 + p.getSeriesNum() * 2 };
		int num = 0;
		for (int i = 0; i < all.length; i++) {
			if (all[i] != have[0] && all[i] != have[1] && all[i] != have[2] && all[i] != have[3]) {
				all[num++] = all[i];
			}
		}
		return num == 0 ? -1 : all[Maths.nextInt(num)];
	}

	/** Catch rate in %: 80, less 10 per rank (jieDuan 0..6) and 5 per quality. */
	public static int catchPetLv(PetData p, int jieDuan) {
		// Example: jieDuan 3 and quality 2 give 80 - 30 - 10 = 40.
		return 80 - jieDuan * 10 - p.getQuality() * 5;
	}
}
