/*
 * Static helpers. catchPetData stamps a caught pet with a new id and stores it in SavePetData; the
 * isHave methods return fixed reward slots.
 */
package garlaro.data;

/**
 * Caught pets and the stage reward slots. A slot gives {1, prop index} or {0, -1}; the slots hold
 * the opening's rewards (数码球, 粘着剂, 强化石), the only stage that asks for them.
 */
public class AddPetData {

	/** 捕捉成功的萌宠加入已有萌宠 */
	public static void catchPetData(PetData p) {
		// Gives an id one above the highest id held, so addPetData keeps it unchanged.
		p.setPetAllId(SavePetData.usePetAllid());
		// Clears jjcLose before the pet joins the saved list.
		p.setJjcLose(0);
		SavePetData.addPetData(p);
	}

	public static int[] isHaveOne() {
		return new int[] { 1, PropData.ITEM_SHUMABAOXIAO };
	}

	public static int[] isHaveTwo() {
		return new int[] { 1, PropData.ITEM_NIANXIAO };
	}

	public static int[] isHaveThree() {
		return new int[] { 1, PropData.ITEM_PUTONGSHI };
	}

	public static int[] isHaveFour() {
		return new int[] { 0, -1 };
	}
}
