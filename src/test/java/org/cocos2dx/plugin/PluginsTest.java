/*
 * Runs UserWDJ, IAPWDJ and AnalyticsWDJ in GameActivity while UCGameSdk answers each call with
 * events posted to the main looper. Outcomes are read back from ShadowLog by tag. Plug-in calls
 * only post work, so each step calls idle() before asserting. setUp clears the static state in
 * SDKWrapper, UCGameSdk and PluginUtil, which would otherwise carry from one test into the next.
 */
package org.cocos2dx.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.uc.gamesdk.UCGameSdk;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.plugin.example.GameActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The plug-ins in the game's activity, with the SDK stand-in answering. What the game receives is
 * what UserWrapper and IAPWrapper log.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	private UserWDJ user;
	private IAPWDJ iap;

	@Before
	public void setUp() throws Exception {
		// SDKWrapper keeps these flags in static fields, so they are reset by reflection. Renaming
		// one makes every test fail here with NoSuchFieldException.
		for (String flag : new String[] { "isInited", "isCalled", "isLogining", "mLogined",
				"perLogining" }) {
			setStatic(SDKWrapper.class, flag, false);
		}
		setStatic(SDKWrapper.class, "sessionId", "");
		// With a null instance, defaultSdk() builds a fresh one: no receivers, not inited, orders
		// unpaid.
		setStatic(UCGameSdk.class, "sdk", null);
		PluginUtil.unWatchContextALL();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		user = new UserWDJ(activity);
		iap = new IAPWDJ(activity);
		user.setDebugMode(false);
	}

	@Test
	public void initRetriesAfterBadGameId() {
		// UCGameSdk rejects a gameId of 0 or less. After two failures the valid 100 still
		// initialises, so a failed init does not block a retry.
		init("abc");
		assertFalse(SDKWrapper.SDKInited());
		init("0");
		assertFalse(SDKWrapper.SDKInited());
		init("100");
		assertTrue(SDKWrapper.SDKInited());
	}

	@Test
	public void initAgainInRecreatedActivityStillGetsLoginAnswer() {
		init("100");
		// Destroying runs PluginUtil.onDestroy and SDKWrapper.onDestroy. A second init from the
		// new activity must still yield exactly one login answer.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		user = new UserWDJ(controller.get());
		login();
		assertEquals(asList("UserWDJ 0 PluginUtil is Running"), logs("UserWrapper"));
	}

	@Test
	public void loginAfterInitGivesSession() {
		login();
		assertEquals(asList("UserWDJ 0 PluginUtil is Running"), logs("UserWrapper"));
		assertTrue(user.isLogined());
		assertFalse(user.getSessionID().isEmpty());
	}

	@Test
	public void loginBeforeInitFails() {
		// There is no init first; the game must get code 1 rather than an exception.
		user.login();
		idle();
		assertEquals(asList("UserWDJ 1 SDK init failed"), logs("UserWrapper"));
		assertFalse(user.isLogined());
	}

	@Test
	public void loginAnsweredWhilePausedReachesGameOnNextResumeOnce() {
		init("100");
		user.login();
		// Pausing before idle() makes the login answer arrive while paused. It must reach the game
		// on the next resume, and only once.
		controller.pause();
		idle();
		assertEquals(asList(), logs("UserWrapper"));
		controller.resume();
		idle();
		controller.pause().resume();
		idle();
		assertEquals(asList("UserWDJ 0 PluginUtil not Running"), logs("UserWrapper"));
	}

	@Test
	public void logoutOnlyEndsALoggedInSession() {
		init("100");
		// Not logged in, so UCGameSdk.logout delivers 14, and the game must hear nothing.
		user.logout();
		idle();
		assertEquals(asList(), logs("UserWrapper"));
		user.login();
		idle();
		user.logout();
		idle();
		assertEquals(asList("UserWDJ 0 PluginUtil is Running", "UserWDJ 2 PluginUtil not Running"),
				logs("UserWrapper"));
		assertFalse(user.isLogined());
		assertEquals("", user.getSessionID());
	}

	@Test
	public void accountSwitchIsReportedAsOneLogout() {
		login();
		// An account switch (23) followed by a logout event (13) must reach the game as a single
		// code 2.
		UCGameSdk.defaultSdk().deliver(23, "other account");
		UCGameSdk.defaultSdk().deliver(13, null);
		idle();
		assertEquals(asList("UserWDJ 0 PluginUtil is Running", "UserWDJ 2 PluginUtil not Running"),
				logs("UserWrapper"));
		assertFalse(user.isLogined());
	}

	@Test
	public void roleInfoKeepsOnlyNonEmptyStringsAndPositiveNumbers() throws Exception {
		user.setGameInfo(new JSONObject(
				"{\"userId\":\"r1\",\"userName\":\"Hero\",\"serverId\":\"s1\",\"serverName\":\"One\"}"));
		// An empty userId keeps r1 while s2 replaces s1. systemInit below keeps Hero the same way
		// and takes Two.
		user.registerGameInfo(new JSONObject("{\"userId\":\"\",\"serverId\":\"s2\"}"));
		AnalyticsWDJ analytics = new AnalyticsWDJ(activity);
		analytics.systemInit(new JSONObject("{\"userName\":\"\",\"serverName\":\"Two\"}"));
		List<String> bugly = logs("BuglyWrapper");
		assertEquals(asList("setGameServerId s2", "setGameUserId r1", "setGameServerName Two",
				"setGameUserName Hero", "ReportErrorMessage RoleEnterGame serverId: s2",
				"ReportErrorMessage RoleEnterGame roleId: r1"),
				bugly.subList(bugly.size() - 6, bugly.size()));

		// A 0 and a non-number both leave the old 7; the string "15" is parsed to 15.
		assertEquals(7, SDKWrapper.saveLongData(7, new JSONObject("{\"userLevel\":0}"), "userLevel"));
		assertEquals(7, SDKWrapper.saveLongData(7, new JSONObject("{\"userLevel\":\"x\"}"), "userLevel"));
		assertEquals(15, SDKWrapper.saveLongData(7, new JSONObject("{\"userLevel\":\"15\"}"), "userLevel"));
		// Unlike saveLongData, userLevelUp lets a bad number escape.
		assertThrows(NumberFormatException.class, () -> analytics.userLevelUp("12a"));
	}

	@Test
	public void payHandsOrderToSdkAndReportsResult() {
		init("100");
		iap.payForProduct(product());
		idle();
		// Expects price 6 as amount=6.00, token sig|acc-7 split into sign and accountId, billNO as
		// cpOrderId, and NOTIFY_URL from init as notifyUrl.
		String pay = last(logs("UCGameSdk"));
		for (String param : new String[] { "amount=6.00", "accountId=acc-7", "sign=sig",
				"cpOrderId=bill-1", "notifyUrl=http://localhost/notify" }) {
			assertTrue(pay, pay.contains(param));
		}
		// orderCreated starts false, so UCGameSdk answers with event 8, which reaches the game as
		// code 1.
		assertEquals(asList("IAPWDJ 1 pay fail"), logs("IAPWrapper"));

		iap.setDebugMode(true);
		// With debug mode on and the order marked created, the payment sends amount=1.00 and ends
		// as code 0. The finally block restores both settings even if a step fails.
		UCGameSdk.defaultSdk().setOrderCreatedForTest(true);
		try {
			iap.payForProduct(product());
			idle();
		} finally {
			UCGameSdk.defaultSdk().setOrderCreatedForTest(false);
			iap.setDebugMode(false);
		}
		assertTrue(last(logs("UCGameSdk")).contains("amount=1.00"));
		assertEquals(asList("IAPWDJ 1 pay fail", "IAPWDJ 0 pay success"), logs("IAPWrapper"));
	}

	@Test
	public void centerDialogLeftButtonLogsOutRightOnlyCloses() {
		login();
		user.showCenter();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(1, withText(dialog, "是否退出当前账号?").size());
		// The button that only closes hides the dialog and keeps the login.
		withText(dialog, "返回游戏").get(0).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(user.isLogined());

		user.showCenter();
		idle();
		dialog = ShadowDialog.getLatestDialog();
		// The other button closes the dialog and logs out, which reaches the game as code 2.
		withText(dialog, "退出登录").get(0).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(user.isLogined());
		assertEquals("UserWDJ 2 PluginUtil not Running", last(logs("UserWrapper")));
	}

	@Test
	public void forumOpensUrlElseNoticeDialog() {
		user.showFourm("http://localhost/forum");
		// Read without idle(), because a non-empty URL starts the view intent inside showFourm.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/forum", intent.getDataString());

		for (String url : new String[] { "", null }) {
			// Cleared each round so that the dialog checked is the one this URL produced.
			ShadowAlertDialog.reset();
			user.showFourm(url);
			idle();
			AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(notice.isShowing());
			assertEquals("论坛暂未开放！", shadowOf(notice).getMessage());
		}
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void quitNeedsInitThenFinishesAndExitsWithZero() {
		SDKWrapper wrapper = new SDKWrapper();
		assertFalse(wrapper.HasQuitGame());
		init("100");
		assertTrue(wrapper.HasQuitGame());

		final int[] status = { -1 };
		// Turns System.exit into a SecurityException that records the code. The empty
		// checkPermission keeps the manager from blocking anything else.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			wrapper.QuitGame();
			// QuitGame only posts its work, so the exit fails inside idle(); SecurityException is
			// itself a RuntimeException.
			assertThrows(RuntimeException.class, this::idle);
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(0, status[0]);
		assertTrue(activity.isFinishing());
	}

	private void init(String gameId) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		// Only gameId varies between tests; NOTIFY_URL reappears as notifyUrl in the payment test.
		info.put("cpId", "1");
		info.put("gameId", gameId);
		info.put("serverId", "1");
		info.put("NOTIFY_URL", "http://localhost/notify");
		user.configDeveloperInfo(info);
		idle();
	}

	private void login() {
		init("100");
		user.login();
		idle();
	}

	private static Hashtable<String, String> product() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("name", "gems");
		info.put("price", "6");
		info.put("billNO", "bill-1");
		info.put("token", "sig|acc-7");
		return info;
	}

	/** Runs what is posted to the main thread, the deferred deliveries too. */
	private void idle() {
		// Moving the clock 10 ms also runs tasks posted with a delay of up to 10 ms, which a plain
		// idle() would leave queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static String last(List<String> messages) {
		return messages.get(messages.size() - 1);
	}

	private static ArrayList<View> withText(Dialog dialog, String text) {
		ArrayList<View> views = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		return views;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
