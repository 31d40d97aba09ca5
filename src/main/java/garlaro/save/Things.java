/*
 * A plain value holder: the constructor stores its four arguments unchanged into public fields
 * that callers may change later.
 */
package garlaro.save;

/**
 * One queued save: which array (saveId), the index, the value and the type (0 add, else set).
 */
public class Things {

	public int saveId, saveIndex, saveValue, type;

	public Things(int saveId, int saveIndex, int saveValue, int type) {
		this.saveId = saveId;
		this.saveIndex = saveIndex;
		this.saveValue = saveValue;
		this.type = type;
	}
}
