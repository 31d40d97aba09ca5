/*
 * Rolls an arena opponent of a random element whose level, quality and rank follow the team level
 * and the chosen tier.
 */
package garlaro.gameJJC;

import garlaro.data.PetData;
import garlaro.utils.Maths;

/**
 * Arena opponents: a pet of any element near the team's level. Tier 0 easy, 1 normal, 2 hard: a
 * higher tier is 2 levels higher, of a better quality and a higher rank, and the tier is kept as
 * the pet's type.
 */
public class JJCEnemy {

	public PetData petData(int level, int tier) {
		int xi = Maths.nextInt(6);
		// The level is clamped to 1..90. Example: team level 30 and tier 2 give level 32 and,
		// below, rank min(18, 5 + 4) = 9.
		PetData p = new PetData(xi, tier + 1, Math.max(1, Math.min(90, level - 2 + tier * 2)));
		p.setPetId(xi * 100 + Math.min(18, level / 6 + tier * 2));
		p.shengChengSkill();
		p.shengChengGeTi();
		p.setPetTyp(tier);
		return p;
	}
}
