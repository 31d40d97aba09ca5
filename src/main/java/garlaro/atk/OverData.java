/*
 * A plain holder for both pets' end-of-fight HP, written and read through setters and getters.
 */
package garlaro.atk;

/**
 * Final HP of the fight: Zero is my pet, One the other pet.
 */
public class OverData {
	private int zeroHp;
	private int oneHp;

	public void setZeroHp(int hp) {
		zeroHp = hp;
	}

	public void setOneHp(int hp) {
		oneHp = hp;
	}

	public int getZeroHp() {
		return zeroHp;
	}

	public int getOneHp() {
		return oneHp;
	}
}
