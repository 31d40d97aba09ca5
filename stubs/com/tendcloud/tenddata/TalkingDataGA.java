// Stand-in for TalkingData Game Analytics (com.tendcloud.tenddata): accepts the calls and sends nothing; the device id is ANDROID_ID.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.Map;

public class TalkingDataGA {
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void init(Context context, String appId, String channelId) {
	}

	public static void setVerboseLogDisabled() {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(String eventId, Map<String, Object> data) {
	}
}
