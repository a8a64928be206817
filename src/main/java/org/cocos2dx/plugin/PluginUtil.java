/*
 * Keeps a static list of PluginListener objects and forwards the Activity's resume, pause,
 * new-intent, stop and destroy calls to each of them. _isRunning tracks whether the Activity is
 * currently resumed. SDKWrapper uses that flag to choose between delivering a result at once and
 * registering a one-shot listener that delivers it on the next onResume. Everything here is
 * static, so all callers share one list.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/*
 * 将上下文监听器归类起来，由Activity的对应生命周期的方法转发给各个监听器
 */
public class PluginUtil {
	/**
	 * True between onResume and onPause; false before the first resume.
	 */
	private static boolean _isRunning = false;

	private static ArrayList<PluginListener> listeners = new ArrayList<PluginListener>();

	public static boolean isRunning() {
		return _isRunning;
	}

	public static String getAppName(Context context) {
		return context.getPackageManager()
				.getApplicationLabel(context.getApplicationInfo()).toString();
	}

	/*
	 * 注册一个上下文生命周期监听器
	 */
	public static void watchContext(PluginListener listener) {
		// Adding the same listener twice is ignored, so it is notified only once per event.
		if (listeners.contains(listener)) {
			return;
		}
		listeners.add(listener);
	}

	/*
	 * 将监听器从列表中移出
	 */
	public static void unWatchContext(PluginListener listener) {
		if (!listeners.contains(listener)) {
			return;
		}
		listeners.remove(listener);
	}

	public static void unWatchContextALL() {
		listeners.clear();
	}

	/*
	 * 对应的onResume() 生命周期
	 */
	public static void onResume() {
		// The flag is set before any listener runs, so a listener sees the Activity as running.
		_isRunning = true;
		// The loop iterates over a copy because listeners unregister themselves inside onResume;
		// removing from the list while iterating it would throw ConcurrentModificationException.
		ArrayList<PluginListener> rms = new ArrayList<PluginListener>(listeners);
		for (PluginListener l : rms) {
			l.onResume();
		}
	}

	/*
	 * 对应onPause() 生命周期
	 */
	public static void onPause() {
		_isRunning = false;
		ArrayList<PluginListener> rms = new ArrayList<PluginListener>(listeners);
		for (PluginListener l : rms) {
			l.onPause();
		}
	}

	/*
	 * 对应onNewIntent() 生命周期
	 */
	public static void onNewIntent(Intent intent) {
		ArrayList<PluginListener> rms = new ArrayList<PluginListener>(listeners);
		for (PluginListener l : rms) {
			l.onNewIntent(intent);
		}
	}

	public static void onDestroy() {
		ArrayList<PluginListener> rms = new ArrayList<PluginListener>(listeners);
		for (PluginListener l : rms) {
			l.onDestroy();
		}
		// After destroy the list is emptied, so no listener survives into a recreated Activity.
		unWatchContextALL();
	}
	
	public static void onStop() {
		ArrayList<PluginListener> rms = new ArrayList<PluginListener>(listeners);
		for (PluginListener l : rms) {
			l.onStop();
		}
	}

	public static String getAppVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns an empty string when the package lookup fails.
		return pi != null ? pi.versionName : "";
	}

	/**
	 * 上下文监听器 主动实现该类，监听各个状态然后主动取消监听
	 */
	public abstract static class PluginListener {

		public abstract void onResume();

		public abstract void onPause();

		/**
		 * These callbacks default to doing nothing; only onResume and onPause must be implemented.
		 */
		public void onNewIntent(Intent intent) {
		};

		public void onDestroy() {
		};
		
		public void onStop() {
		};

	}

}
