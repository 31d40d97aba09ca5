/*
 * One parsed dialogue line, created only by DiologMain through the package-private constructor. id
 * is a public field; the other values are read through getters.
 */
package garlaro.diolog;

/**
 * One line of a dialogue script: its id, the speaker (see DiologUI.getPlayerNameString), the side
 * (0 left, 1 right) and the text.
 */
public class DiologInfo {
	public int id;
	private int imageName;
	private int weiZhi;
	private String diolog;

	DiologInfo(int id, int imageName, int weiZhi, String diolog) {
		this.id = id;
		this.imageName = imageName;
		this.weiZhi = weiZhi;
		this.diolog = diolog;
	}

	public int getImageName() {
		return imageName;
	}

	public int getWeiZhi() {
		return weiZhi;
	}

	public String getDiolog() {
		return diolog;
	}
}
