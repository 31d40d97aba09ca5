/*
 * Static lists of arena and auction pets. The jjc and pm flags record whether each list has been
 * filled; nothing here clears either list.
 */
package garlaro.data;

import java.util.Vector;

/**
 * Arena opponents (36, in grid order) and the auction's lots, kept for the app session only.
 */
public class JJCSavePetData {

	// 竞技场已生成
	public static boolean jjc;
	public static Vector vector = new Vector();
	// 拍卖已生成
	public static boolean pm;
	public static Vector vectorPaiMai = new Vector();

	public static void addPetData(PetData p) {
		vector.addElement(p);
	}

	public static PetData[] getAll() {
		PetData[] all = new PetData[vector.size()];
		// Copies only the references into a new array; the PetData objects are shared with the
		// list.
		vector.copyInto(all);
		return all;
	}

	public static PetData getOnePet(int index) {
		// Throws if index is outside 0..size-1.
		return (PetData) vector.elementAt(index);
	}

	public static void addPaiMai(PetData p) {
		vectorPaiMai.addElement(p);
	}
}
