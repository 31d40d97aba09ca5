/*
 * Holds one pet's saved fields and its derived stats. The maxEnd stats are cached: makeAll
 * recomputes them from the PetDataBase base stats, level, zooid values, pinZhi and count. Any
 * change to those inputs needs a following makeAll; the constructors and generators call it, but
 * the plain setters do not. toString and the String constructor form the save format and must stay
 * in step.
 */
package garlaro.data;

import garlaro.utils.Maths;
import garlaro.utils.Tools;

/**
 * One pet. Its record is 20 comma fields: petAllId, petId, seriesNum, level, quality, zooid
 * HP/ATK/DEF/SPEED, skill_1..4 (-1 = empty), experience, pinZhi (aptitude), unlockSkill, count,
 * isUseJiaoNang, jjcLose, petTyp.
 */
public class PetData {

	// 个体值的除数
	public int xiShu = 2;

	/**
	 * A petAllId of -1 means no id yet; SavePetData.addPetData replaces any negative id.
	 */
	private int petAllId = -1, petId, seriesNum, level = 1, quality = 1;
	private int zooidHP, zooidATK, zooidDEF, zooidSPEED;
	private int skill_1 = -1, skill_2 = -1, skill_3 = -1, skill_4 = -1;
	private int experience, pinZhi, unlockSkill;
	// 属性倍数(十分之一): 10 普通, 12 圣兽丹加成
	private int count = 10;
	private int isUseJiaoNang, jjcLose, petTyp;
	private int maxEndHP, maxEndATK, maxEndDEF, maxEndSPEED;

	public PetData() {
		makeAll();
	}

	public PetData(int series, int quality, int level) {
		this.seriesNum = series;
		// Every new pet of a series starts on that series' first petId, for example series 2 gives
		// 200.
		this.petId = series * 100;
		this.quality = quality;
		this.level = level;
		makeAll();
	}

	public PetData(String s) {
		// The record must hold at least 20 comma fields; the indexes below follow the order
		// written by toString.
		int[] v = Tools.getIntArray(Tools.split(s, ","));
		petAllId = v[0]; petId = v[1]; seriesNum = v[2]; level = v[3]; quality = v[4];
		zooidHP = v[5]; zooidATK = v[6]; zooidDEF = v[7]; zooidSPEED = v[8];
		skill_1 = v[9]; skill_2 = v[10]; skill_3 = v[11]; skill_4 = v[12];
		experience = v[13]; pinZhi = v[14]; unlockSkill = v[15]; count = v[16];
		isUseJiaoNang = v[17]; jjcLose = v[18]; petTyp = v[19];
		makeAll();
	}

	public String toString() {
		// Writes the 20 fields in the order the String constructor reads them. xiShu and the
		// maxEnd stats are not stored; makeAll rebuilds them on load.
		return petAllId + "," + petId + "," + seriesNum + "," + level + "," + quality + ","
				+ zooidHP + "," + zooidATK + "," + zooidDEF + "," + zooidSPEED + ","
				+ skill_1 + "," + skill_2 + "," + skill_3 + "," + skill_4 + ","
				+ experience + "," + pinZhi + "," + unlockSkill + "," + count + ","
				+ isUseJiaoNang + "," + jjcLose + "," + petTyp;
	}

	/** 重新计算属性 */
	public void makeAll() {
		// Each stat uses the matching PetDataBase base value (HP, ATK, DEF, SPEED = indexes 0..3)
		// together with the matching zooid value.
		maxEndHP = stat(getHabitus(), zooidHP);
		maxEndATK = stat(getAssault(), zooidATK);
		maxEndDEF = stat(getDefense(), zooidDEF);
		maxEndSPEED = stat(getAgile(), zooidSPEED);
	}

	private int stat(int base, int zooid) {
		// Example: base 100, level 10, zooid 20, xiShu 2, pinZhi 60, count 10 gives 2000/100 = 20,
		// plus 10 + 10, plus 10, plus 10, which is 60. With count 12 the result is 72. Each
		// division truncates on its own.
		return (base * 2 * level / 100 + level + 10 + zooid / xiShu + pinZhi / 6) * count / 10;
	}

	/** 资质上限 */
	private int pinZhiMax() {
		// Quality 1 gives 60, quality 2 gives 120, and quality 3 gives 255.
		return quality == 3 ? 255 : quality * 60;
	}

	/** 随机个体值, 品质越高范围越大 */
	public void shengChengGeTi() {
		// The bound grows with quality: quality 1 uses 11 and quality 3 uses 31.
		zooidHP = Maths.nextInt(quality * 10 + 1);
		zooidATK = Maths.nextInt(quality * 10 + 1);
		zooidDEF = Maths.nextInt(quality * 10 + 1);
		zooidSPEED = Maths.nextInt(quality * 10 + 1);
		makeAll();
	}

	/**
	 * Skill 1 is the element's basic skill; skill 2 is its strong skill, more often the later the
	 * stage (PetDataBase.getJieDuan), else a common skill. Ids: see UIData.skillName.
	 */
	public void shengChengSkill() {
		// The basic skill of element seriesNum; for example series 1 gives skill 4, and its strong
		// skill is 5.
		skill_1 = 2 + seriesNum * 2;
		// The strong skill is chosen when the roll is below the stage value from getJieDuan.
		// Otherwise one of the common skills, 0 or 1, is rolled.
		skill_2 = Maths.nextInt(7) < PetDataBase.getJieDuan(petId) ? skill_1 + 1 : Maths.nextInt(2);
	}

	/** 重新随机资质 */
	public int addPinZhi() {
		// Only returns the roll. The caller must call setPinZhi and then makeAll for the roll to
		// take effect.
		return Maths.nextInt(pinZhiMax() + 1);
	}

	/** 技能槽是否可用, -1 为重置资质按钮 */
	public boolean unlockSkill(int slot) {
		// Slots 0 and 1, and -1, are always open. Slot 2 needs unlockSkill of at least 1, and slot
		// 3 needs at least 2.
		return slot < 2 || slot - 1 <= unlockSkill;
	}

	public void setGeTi(PetData p) {
		zooidHP = p.zooidHP;
		zooidATK = p.zooidATK;
		zooidDEF = p.zooidDEF;
		zooidSPEED = p.zooidSPEED;
		makeAll();
	}

	/** 0 去掉圣兽丹加成, 1 由 AddShuXing 加上 */
	public void setIsUseJiaoNang(int i) {
		isUseJiaoNang = i;
		// Every value of i resets the multiplier to 10, so the bonus has to be applied again
		// through AddShuXing afterwards.
		count = 10;
		makeAll();
	}

	/** 圣兽丹: 属性 +20%, 重复调用不叠加 */
	public void AddShuXing(PetData p) {
		// Sets the multiplier on p, not on this object; setting it to 12 is why a repeated call
		// adds nothing.
		p.count = 12;
		p.makeAll();
	}

	public int getHabitus() {
		// Looks up the base stats on every call; makeAll calls these four getters, so it does four
		// lookups.
		return PetDataBase.getPetDataBse(seriesNum, petId)[0];
	}

	public int getAssault() {
		return PetDataBase.getPetDataBse(seriesNum, petId)[1];
	}

	public int getDefense() {
		return PetDataBase.getPetDataBse(seriesNum, petId)[2];
	}

	public int getAgile() {
		return PetDataBase.getPetDataBse(seriesNum, petId)[3];
	}

	public int getMaxEndHP() {
		return maxEndHP;
	}

	public int getMaxEndATK() {
		return maxEndATK;
	}

	public int getMaxEndDEF() {
		return maxEndDEF;
	}

	public int getMaxEndSPEED() {
		return maxEndSPEED;
	}

	public int getZooidHP() {
		return zooidHP;
	}

	public int getZooidATK() {
		return zooidATK;
	}

	public int getZooidDEF() {
		return zooidDEF;
	}

	public int getZooidSPEED() {
		return zooidSPEED;
	}

	public int getPetAllId() {
		return petAllId;
	}

	public void setPetAllId(int petAllId) {
		this.petAllId = petAllId;
	}

	public int getPetId() {
		return petId;
	}

	public void setPetId(int petId) {
		this.petId = petId;
	}

	public int getSeriesNum() {
		return seriesNum;
	}

	public void setSeriesNum(int seriesNum) {
		this.seriesNum = seriesNum;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getPinZhi() {
		return pinZhi;
	}

	public void setPinZhi(int pinZhi) {
		this.pinZhi = pinZhi;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getSkill_1() {
		return skill_1;
	}

	public void setSkill_1(int skill_1) {
		this.skill_1 = skill_1;
	}

	public int getSkill_2() {
		return skill_2;
	}

	public void setSkill_2(int skill_2) {
		this.skill_2 = skill_2;
	}

	public int getSkill_3() {
		return skill_3;
	}

	public void setSkill_3(int skill_3) {
		this.skill_3 = skill_3;
	}

	public int getSkill_4() {
		return skill_4;
	}

	public void setSkill_4(int skill_4) {
		this.skill_4 = skill_4;
	}

	public int getUnlockSkill() {
		return unlockSkill;
	}

	public void setUnlockSkill(int unlockSkill) {
		this.unlockSkill = unlockSkill;
	}

	public int getCount() {
		return count;
	}

	public int getJjcLose() {
		return jjcLose;
	}

	public void setJjcLose(int jjcLose) {
		this.jjcLose = jjcLose;
	}

	public int getPetTyp() {
		return petTyp;
	}

	public void setPetTyp(int petTyp) {
		this.petTyp = petTyp;
	}
}
