/*
 * Static store of owned pets, with ids and team slots kept in step. makeAllInfo and getAllToString
 * form the save round trip; removeByOnePet also compacts the team slots.
 */
package garlaro.data;

import java.util.Vector;

import garlaro.utils.DDeBug;
import garlaro.utils.Tools;

/**
 * The player's pets. Getters hand out the stored objects, so callers change them in place and
 * then save. The team is SHOP_NUM[4..6] (petAllIds, -1 = empty, filled from 4 upward).
 */
public class SavePetData {

	/**
	 * List order is insertion order, and getOneById and getAllToString depend on it.
	 */
	private static Vector<PetData> pets = new Vector<PetData>();

	public static int getNum() {
		return pets.size();
	}

	/** 所有萌宠, 出战的按出战顺序排在前面 */
	public static PetData[] getPetALL_OneIsChuZhan() {
		Vector<PetData> all = new Vector<PetData>();
		// Team pets come first, in slot order. Empty slots, and ids that match no owned pet, are
		// skipped.
		for (int i = 4; i < 7; i++) {
			if (NeedSaveData.SHOP_NUM[i] != -1 && isHaveByPetAllId(NeedSaveData.SHOP_NUM[i])) {
				all.addElement(getOneByPetAllId(NeedSaveData.SHOP_NUM[i]));
			}
		}
		for (PetData p : pets) {
			// PetData does not override equals, so contains compares identity; a team pet is
			// therefore not listed a second time.
			if (!all.contains(p)) {
				all.addElement(p);
			}
		}
		return all.toArray(new PetData[all.size()]);
	}

	public static PetData[] getPetALL_OneIsRemove(int id, int count) {
		// Passes the same id twice, so only one pet is left out.
		return getPetALL_TwoIsRemove(id, id, count);
	}

	/** 去掉已选的 count 只(petAllId id1, id2) */
	public static PetData[] getPetALL_TwoIsRemove(int id1, int id2, int count) {
		Vector<PetData> rest = new Vector<PetData>();
		for (PetData p : getPetALL_OneIsChuZhan()) {
			if (p.getPetAllId() != id1 && p.getPetAllId() != id2) {
				rest.addElement(p);
			}
		}
		return rest.toArray(new PetData[rest.size()]);
	}

	public static PetData getOneByPetAllId(int petAllId) {
		for (PetData p : pets) {
			if (p.getPetAllId() == petAllId) {
				return p;
			}
		}
		return null;
	}

	/** -1 (空出战位) 也算拥有 */
	public static boolean isHaveByPetAllId(int petAllId) {
		// Treating an empty slot as owned lets slot checks pass when a slot is empty.
		return petAllId == -1 || getOneByPetAllId(petAllId) != null;
	}

	/** true 表示出战位有重复的萌宠 */
	public static boolean isRightPetId() {
		int[] s = NeedSaveData.SHOP_NUM;
		// True only when two non-empty slots hold the same id: {2, -1, 2} gives true, and {-1, -1,
		// -1} gives false.
		return s[4] != -1 && (s[4] == s[5] || s[4] == s[6]) || s[5] != -1 && s[5] == s[6];
	}

	/** petAllId of the pet at list position index */
	public static int getOneById(int index) {
		return pets.elementAt(index).getPetAllId();
	}

	/** 添加萌宠, 没有或重复的 petAllId 换成新的 */
	public static void addPetData(PetData p) {
		// A missing (negative) or clashing id is replaced, so petAllIds stay unique within the
		// list.
		if (p.getPetAllId() < 0 || getOneByPetAllId(p.getPetAllId()) != null) {
			p.setPetAllId(usePetAllid());
		}
		pets.addElement(p);
	}

	public static int usePetAllid() {
		// Returns one above the highest id: ids {0, 4, 2} give 5, and an empty list gives 0.
		int id = 0;
		for (PetData p : pets) {
			if (p.getPetAllId() >= id) {
				id = p.getPetAllId() + 1;
			}
		}
		return id;
	}

	/** 放生; 出战位里的也去掉, 其余出战位前移 */
	public static void removeByOnePet(PetData p) {
		// Removal is by identity.
		pets.removeElement(p);
		int[] s = NeedSaveData.SHOP_NUM;
		// Copies the kept ids forward from slot 4 and fills the rest with -1: {5, 3, 8} with pet 3
		// removed becomes {5, 8, -1}.
		int n = 4;
		for (int i = 4; i < 7; i++) {
			if (s[i] != p.getPetAllId() && s[i] != -1) {
				s[n++] = s[i];
			}
		}
		while (n < 7) {
			s[n++] = -1;
		}
	}

	public static void removeByAll() {
		pets.removeAllElements();
	}

	public static void showAllString() {
		DDeBug.pl("pets: " + getAllToString());
	}

	/** 记录用 "|" 连接, 没有萌宠时为 "" */
	public static String getAllToString() {
		String s = "";
		for (int i = 0; i < pets.size(); i++) {
			// Joins the PetData.toString records with "|", so no record may contain "|".
			s += (i > 0 ? "|" : "") + pets.elementAt(i);
		}
		return s;
	}

	/** 用存档替换所有萌宠 */
	public static void makeAllInfo(String s) {
		removeByAll();
		// An empty record means no pets, which matches what getAllToString writes for an empty
		// list.
		if (s.length() > 0) {
			String[] all = Tools.split(s, "|");
			for (int i = 0; i < all.length; i++) {
				pets.addElement(new PetData(all[i]));
			}
		}
	}
}
