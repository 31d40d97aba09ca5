/*
 * Maps a stage, given as da and xiao, to its end-dialogue path; null means the stage has no
 * dialogue.
 */
package garlaro.data;

/**
 * End-of-stage dialogue scripts: the opening stage 1-1 and the last stage 7-30 have one.
 */
public class DiologData {

	public static String getEnd_Yes_String(int da, int xiao) {
		if (da == 1 && xiao == 1) {
			return "/diolog/s2.xml";
		}
		if (da == 7 && xiao == 30) {
			return "/diolog/s3.xml";
		}
		return null;
	}
}
