/*
 * Keeps static snapshots of four game arrays. The make methods replace a snapshot with a fresh
 * clone of the live array. The update methods write a snapshot back into the live array in place.
 * The get methods re-clone before turning the values into decimal strings, so a get call discards
 * any edit made to its snapshot since the last update. The fields are static, so every NeedSave
 * instance shares the same four snapshots.
 */
package garlaro.save;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;

/**
 * Copies of the saved game arrays: make* copies the game array in, update* copies it back element
 * by element (MOVE_CARD is final), get* gives it as strings.
 */
public class NeedSave {

	public static int[] ShopData = NeedSaveData.SHOP_NUM.clone();
	public static int[] MOVE_CARD = NeedSaveData.MOVE_CARD.clone();
	public static int[] TECHE_GUANKA = NeedSaveData.TECHE_GUANKA.clone();
	public static int[] PROP_NUM = PropData.propsNum.clone();

	public void makeShopData() {
		ShopData = NeedSaveData.SHOP_NUM.clone();
	}

	public void makeMOVE_CARD() {
		MOVE_CARD = NeedSaveData.MOVE_CARD.clone();
	}

	public void makeTECHE_GUANKA() {
		TECHE_GUANKA = NeedSaveData.TECHE_GUANKA.clone();
	}

	public void makePROP_NUM() {
		PROP_NUM = PropData.propsNum.clone();
	}

	public void updateShopData() {
		copy(ShopData, NeedSaveData.SHOP_NUM);
	}

	public void updateMOVE_CARD() {
		copy(MOVE_CARD, NeedSaveData.MOVE_CARD);
	}

	public void updateTECHE_GUANKA() {
		copy(TECHE_GUANKA, NeedSaveData.TECHE_GUANKA);
	}

	public void updatePROP_NUM() {
		copy(PROP_NUM, PropData.propsNum);
	}

	private static void copy(int[] from, int[] to) {
		// Copies only the shorter length: with 8 entries in from and 10 in to, to[8] and to[9]
		// keep their old values, and neither array is resized.
		System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
	}

	public String[] getShopDataArray() {
		makeShopData();
		return strings(ShopData);
	}

	public String[] getMOVE_CARD() {
		makeMOVE_CARD();
		return strings(MOVE_CARD);
	}

	public String[] getTECHE_GUANKA() {
		makeTECHE_GUANKA();
		return strings(TECHE_GUANKA);
	}

	public String[] getPROP_NUM() {
		makePROP_NUM();
		return strings(PROP_NUM);
	}

	private static String[] strings(int[] a) {
		String[] s = new String[a.length];
		for (int i = 0; i < a.length; i++) {
			s[i] = "" + a[i];
		}
		return s;
	}
}
