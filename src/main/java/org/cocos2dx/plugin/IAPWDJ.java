/*
 * Payment plug-in: payForProduct hands the order map to SDKWrapper.addPayment on the main thread,
 * and payResult passes the outcome back to the game through IAPWrapper.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

/**
 * WDJ payment plugin
 */
public class IAPWDJ implements InterfaceIAP {

	protected static String TAG 			= "IAPWDJ";
	private static Context mContext 		= null;
	private static boolean isDebug 			= false;
	/**
	 * Static, so the most recently constructed instance receives every payResult, and its context
	 * is used for all payments.
	 */
	public static InterfaceIAP mAdapter		= null;

	protected static void LogD(String msg) {
		if(isDebug)
			Log.d(TAG, msg);
	}

	public IAPWDJ(Context context) {
		mContext = context;
		mAdapter = this;
	}

	public void setDebugMode(boolean debug) {
		isDebug = debug;
		SDKWrapper.setDebugMode(debug);
	}

	@Override
	public void payForProduct(final Hashtable<String, String> info) {
		LogD("payForProduct " + info);
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The context must be an Activity, or this cast fails on the main thread.
				SDKWrapper.addPayment((Activity) mContext, info);
			}
		});
	}

	/*
	 * 将支付结果交给游戏
	 */
	public static void payResult(int code, String msg) {
		IAPWrapper.onPayResult(mAdapter, code, msg);
	}
}
