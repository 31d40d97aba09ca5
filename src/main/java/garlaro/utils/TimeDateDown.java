/*
 * The Calendar is read only once, at construction, so an object made before midnight keeps
 * reporting the earlier date.
 */
package garlaro.utils;

import java.util.Calendar;

/**
 * Today's date on the local clock, taken on construction.
 */
public class TimeDateDown {

	private final Calendar now = Calendar.getInstance();

	/** 1 to 12. */
	public int getMonth() {
		// Calendar.MONTH counts January as 0, hence the added 1.
		return now.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return now.get(Calendar.DAY_OF_MONTH);
	}
}
