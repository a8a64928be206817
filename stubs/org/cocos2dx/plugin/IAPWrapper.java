// Stand-in for the engine plug-in framework's IAPWrapper, where a payment plug-in's result is
// handed to the game: it logs the result.
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPWrapper {
	private static final String TAG = "IAPWrapper";

	public static void onPayResult(InterfaceIAP obj, int ret, String msg) {
		// Only logs here; the framework's version posts the result to the GL thread for native
		// code.
		Log.d(TAG, obj.getClass().getSimpleName() + " " + ret + " " + msg);
	}
}
