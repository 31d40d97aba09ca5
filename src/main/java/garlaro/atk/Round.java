/*
 * A first-in, first-out queue of Attack records: attacks are added at the end and taken from the
 * front.
 */
package garlaro.atk;

import java.util.Vector;

/**
 * One round: the attacks in the order they happened, handed out once each.
 */
public class Round {
	private Vector<Attack> attacks = new Vector<Attack>();

	public void addFightData(Attack attack) {
		attacks.addElement(attack);
	}

	public boolean haseNext() {
		return !attacks.isEmpty();
	}

	public Attack getNext() {
		// Removing the head gives out each attack only once; check haseNext() first, because
		// removing from an empty Vector throws.
		return attacks.remove(0);
	}
}
