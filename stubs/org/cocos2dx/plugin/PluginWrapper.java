// Stand-in for the engine plug-in framework's PluginWrapper: runs plug-in work on the main thread.
package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {

	public static void runOnMainThread(Runnable r) {
		// Posts without needing init; the framework's version does nothing until init has created
		// its handler.
		new Handler(Looper.getMainLooper()).post(r);
	}
}
