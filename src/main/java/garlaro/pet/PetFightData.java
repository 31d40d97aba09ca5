/*
 * Queue of rounds in a Vector: addFightData appends, getNext removes and returns the head, and
 * haseNext is false once all are taken. The final HP is kept apart in overData.
 */
package garlaro.pet;

import java.util.Vector;

import garlaro.atk.OverData;
import garlaro.atk.Round;
import garlaro.utils.DDeBug;

/**
 * The whole worked-out fight: its rounds, handed out once each in order, and the final HP. A null
 * round is kept like any other; the replay reads it as the end.
 */
public class PetFightData {
	private Vector<Round> rounds = new Vector<Round>();
	private OverData overData;

	public void addFightData(Round round) {
		rounds.addElement(round);
	}

	public boolean haseNext() {
		return !rounds.isEmpty();
	}

	public Round getNext() {
		return rounds.remove(0);
	}

	public void setOverData(OverData overData) {
		this.overData = overData;
	}

	public OverData getOverData() {
		return overData;
	}

	public void showAll() {
		// Reads overData, so setOverData must come first.
		DDeBug.pl("rounds " + rounds.size() + " hp " + overData.getZeroHp() + "/" + overData.getOneHp());
	}
}
