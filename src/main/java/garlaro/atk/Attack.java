/*
 * Stores one step of a fight for the replay. The fields are public and are read directly; showAll
 * prints the step for debugging.
 */
package garlaro.atk;

import garlaro.utils.DDeBug;

/**
 * One recorded action of the worked-out fight: who acted, the skill (-1 = none: the pet could not
 * act, or a status hurt it at the end of the round), who lost HP and how much, and the HP and
 * status of both pets (index 0 my pet, 1 the other) after it.
 */
public class Attack {
	public int myPlayer;
	public int skill;
	public int hurtPlayer;
	public int hurt;
	public int[] hp;
	public int[] buff;

	public Attack(int myPlayer, int skill, int hurtPlayer, int hurt, int[] hp, int[] buff) {
		this.myPlayer = myPlayer;
		this.skill = skill;
		this.hurtPlayer = hurtPlayer;
		this.hurt = hurt;
		// The hp and buff arrays are kept as given, not copied, so each Attack needs its own
		// arrays for its snapshot to stay unchanged.
		this.hp = hp;
		this.buff = buff;
	}

	/** Every action is one strike; 2 would be a follow-up hit, made without going back first. */
	public int getLianJi() {
		return 1;
	}

	public int getMyPlayer() {
		return myPlayer;
	}

	public void showAll() {
		// Reads hp[0] and hp[1], so hp must have at least two entries.
		DDeBug.pl("attack " + myPlayer + " skill " + skill + " hurt " + hurtPlayer + ":" + hurt + " hp " + hp[0] + "/" + hp[1]);
	}
}
