/*
 * Builds the table once, when the class loads: 5n² + 20n for level n. Level 1 needs 25 and level
 * 10 needs 700. Callers share the array itself.
 */
package garlaro.data;

/**
 * Experience to go from level L to L + 1, read as levelExp()[L - 1] (levels 1..89; 90 is the cap).
 */
public class PetExp {

	private static final int[] exp = new int[90];

	static {
		for (int i = 0; i < exp.length; i++) {
			exp[i] = 5 * (i + 1) * (i + 1) + 20 * (i + 1);
		}
	}

	public static int[] levelExp() {
		return exp;
	}
}
