/*
 * Forwards activity lifecycle calls and named events to TCAgent. onCreate must run before onEvent,
 * which reads the context that onCreate stores.
 */
package Td;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/** The game's calls to TalkingData App Analytics. */
public class Analytics {
	private static Context context;

	public static void onCreate(Activity activity) {
		// Stores the application context rather than the activity, so the static field does not
		// hold the activity itself.
		context = activity.getApplicationContext();
	}

	public static void onResume(Activity activity) {
		TCAgent.onResume(activity);
	}

	public static void onPause(Activity activity) {
		TCAgent.onPause(activity);
	}

	public static void onEvent(String eventId) {
		TCAgent.onEvent(context, eventId);
	}
}
