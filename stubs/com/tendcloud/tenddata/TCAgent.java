// Stand-in for TalkingData App Analytics (com.tendcloud.tenddata): accepts the calls and sends nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TCAgent {
	public static boolean LOG_ON;

	public static void init(Context context) {
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
