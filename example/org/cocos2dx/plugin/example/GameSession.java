/*
 * Plays one scripted session against the real plug-ins inside a Robolectric activity: configure,
 * log in, set role and level, pay, open the forum, log out through the center dialog, then quit.
 * Plug-in calls post their work to the main looper, so every step is followed by waitForMainThread
 * before its effect is printed or the next step relies on it.
 */
package org.cocos2dx.plugin.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;

import org.cocos2dx.plugin.AnalyticsWDJ;
import org.cocos2dx.plugin.IAPWDJ;
import org.cocos2dx.plugin.UserWDJ;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The engine's part: loads the plug-ins into the game's activity and plays one game session.
 * Every value comes from a system property (see README). The back key at the end quits the game,
 * which ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSession {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		UserWDJ user = new UserWDJ(activity);
		AnalyticsWDJ analytics = new AnalyticsWDJ(activity);
		IAPWDJ iap = new IAPWDJ(activity);
		user.setDebugMode(true);
		analytics.setDebugMode(true);
		iap.setDebugMode(true);

		Hashtable<String, String> devInfo = new Hashtable<String, String>();
		for (String key : new String[] { "cpId", "gameId", "serverId", "NOTIFY_URL" }) {
			// Hashtable rejects null values, so an unset system property stops the run here with a
			// NullPointerException. The same holds for the product keys below.
			devInfo.put(key, System.getProperty(key));
		}
		user.configDeveloperInfo(devInfo);
		waitForMainThread();

		user.login();
		waitForMainThread();
		System.out.println("isLogined: " + user.isLogined() + ", session: " + user.getSessionID());

		user.setGameInfo(new JSONObject(System.getProperty("role")));
		analytics.userLevelUp(System.getProperty("level"));

		Hashtable<String, String> product = new Hashtable<String, String>();
		for (String key : new String[] { "name", "price", "billNO", "token" }) {
			product.put(key, System.getProperty(key));
		}
		iap.payForProduct(product);
		waitForMainThread();

		user.showFourm(System.getProperty("forum"));
		waitForMainThread();
		// A forum URL starts a view intent. Without one, the plug-in shows a notice dialog
		// instead, and its message is printed.
		Intent forum = shadowOf(activity).getNextStartedActivity();
		System.out.println("forum: " + (forum != null ? forum.getAction() + " " + forum.getDataString()
				: "notice " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

		user.showCenter();
		waitForMainThread();
		ArrayList<View> logout = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewsWithText(logout, "退出登录", View.FIND_VIEWS_WITH_TEXT);
		// Throws IndexOutOfBoundsException if the center dialog has no button with that text.
		logout.get(0).performClick();
		waitForMainThread();
		System.out.println("isLogined: " + user.isLogined() + ", session: " + user.getSessionID());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitForMainThread();
	}

	/** Runs what the plug-ins posted to the main thread, as the engine's thread would wait. */
	private static void waitForMainThread() {
		// idle() runs only tasks that are already due. Unlike PluginsTest.idle it does not advance
		// the clock, so delayed posts stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
