// Stand-in for the game's link to its crash-report service, which can't be had here: each call
// logs what it got.
package org.cocos2dx.bugly;

import android.app.Activity;
import android.util.Log;

public class BuglyWrapper {
	private static final String TAG = "BuglyWrapper";

	public static void SDKInit(Activity activity) {
		Log.d(TAG, "SDKInit " + activity);
	}

	public static void setGameServerId(String id) {
		Log.d(TAG, "setGameServerId " + id);
	}

	public static void setGameUserId(String id) {
		Log.d(TAG, "setGameUserId " + id);
	}

	public static void setGameServerName(String name) {
		Log.d(TAG, "setGameServerName " + name);
	}

	public static void setGameUserName(String name) {
		Log.d(TAG, "setGameUserName " + name);
	}

	public static void ReportErrorMessage(String title, String message) {
		Log.d(TAG, "ReportErrorMessage " + title + ": " + message);
	}
}
