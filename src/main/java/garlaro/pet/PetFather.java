/*
 * The arrays are static, so every Pet writes into the same four; setLevelAdd overwrites only the
 * slot it is given.
 */
package garlaro.pet;

/**
 * The level-up results of the last experience given, per team slot 0..2.
 */
public class PetFather {
	public static int[] levelNew = new int[3];
	public static boolean[] levelTrue = new boolean[3];
	public static boolean[] skillTrue = new boolean[3];
	public static int[] skillNew = new int[3];
}
