/*
 * Wraps UCGameSdk for init, login, logout, payment and exit, with all state held in static fields.
 * The SDK reports results to the receiver's @Subscribe methods. These set the login and payment
 * flags and call loginSuccess, loginFail, paysuccess, payFail or logoutSuccess. Each of those
 * passes the result to UserWrapper or IAPWDJ immediately if PluginUtil reports the Activity as
 * running; otherwise it registers a one-shot listener that delivers the result on the next resume.
 * onCreate must store the Activity before initSDK, because every SDK call passes mActivity. Role
 * data merged by saveData is mirrored into BuglyWrapper.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.util.Hashtable;

import org.cocos2dx.bugly.BuglyWrapper;
import org.cocos2dx.plugin.PluginUtil.PluginListener;
import org.json.JSONObject;

public class SDKWrapper extends BaseSDKWrapper {
	private static String TAG = "WDJWrapper";
	/**
	 * Besides gating LogD, debug mode makes addPayment send an amount of 1.
	 */
	private static boolean isDebug = false;

	protected static void LogE(String msg, Exception e) {
		Log.e(TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}

	/*
	 * 开启或关闭调试模式
	 */
	public static void setDebugMode(boolean debug) {
		isDebug = debug;
	}

	/**
	 * Set only by the receiver's init-success callback; userLogin and HasQuitGame read it.
	 */
	private static boolean isInited = false;
	private static boolean isLogining = false;
	private static boolean mLogined = false;
	/**
	 * Records that a login was requested, so onInitSucc can start the login once init finishes.
	 */
	private static boolean perLogining = false;
	/**
	 * Stops a second initSDK call; init failure clears it so initSDK can be retried.
	 */
	private static boolean isCalled = false;
	private static String sessionId = "";
	private static String userId = "";
	private static Hashtable<String, String> mCpInfo;
	private static Activity mActivity;
	private static String NOTIFY_URL = "";
	private static boolean isPaying = false;

	private static String roleId = "";
	private static String roleName = "";
	/**
	 * Starts at 0, but resetData sets it to 1.
	 */
	private static long roleLevel = 0;
	private static String zoneId = "";
	private static String zoneName;
	private static String guildName = "公会";
	@SuppressWarnings("unused")
	private static long createTs = 0;

	/*
	 * 初始化sdk，带有cp自己的cpInfo参数，包含cpId、gameId、serverId和NOTIFY_URL
	 */
	public static void initSDK(Context context, Hashtable<String, String> cpInfo,
			boolean debug) {
		/*
		 * preventing re-init from activity recreate
		 */
		if (isCalled) {
			return;
		}
		isCalled = true;
		mCpInfo = cpInfo;
		// With a null cpInfo, SDKInit's first lookup throws inside its outer catch, which clears
		// isCalled.
		SDKInit();
	}

	public static void SDKInit() {
		try {
			String cpId = mCpInfo.get("cpId");
			String gameId = mCpInfo.get("gameId");
			@SuppressWarnings("unused")
			String serverId = mCpInfo.get("serverId");
			NOTIFY_URL = mCpInfo.get("NOTIFY_URL");
			UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
			ParamInfo gameParamInfo = new ParamInfo();
			// A missing or non-numeric gameId throws NumberFormatException; the outer catch then
			// resets the flags so initSDK can run again.
			gameParamInfo.setGameId(Integer.parseInt(gameId));
			gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
			SDKParams sdkParams = new SDKParams();
			sdkParams.put("logLevel", UCLogLevel.DEBUG);
			sdkParams.put("gameParams", gameParamInfo);
			sdkParams.put("debugMode", false);
			try {
				// A missing Activity here is only printed, and isCalled stays true, so later
				// initSDK calls return early.
				UCGameSdk.defaultSdk().initSdk(mActivity, sdkParams);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			isCalled = false;
			isInited = false;
		}
	}

	public static boolean SDKInited() {
		return isInited;
	}
 
	public static boolean isLandscape(Context context) {
		Configuration mConfiguration = context.getResources()
				.getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		// Any orientation other than landscape, including undefined, is treated as portrait, so
		// the method returns true only for landscape.
		if (ori != Configuration.ORIENTATION_LANDSCAPE)
			ori = Configuration.ORIENTATION_PORTRAIT;

		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		}

		return false;
	}

	/*
	 * 获取将要提交到cp服务器的sessionId
	 */
	public static String getSessionID() {
		return sessionId;
	}

	/*
	 * 获取UID
	 */
	public static String getUid() {
		return userId;
	}

	/*
	 * 获取用户显示名字
	 */
	public static String getUserName() {
		return "";
	}

	/*
	 * 用户登录方法
	 */
	public static void userLogin() {
		// Set before the init check, so a login requested too early is replayed by onInitSucc.
		perLogining = true;
		if (!SDKInited()) {
			LogD("isInited false");
			return;
		}

		// Repeated calls are dropped until a login result, a logout or onResume clears isLogining.
		if (isLogining) {
			LogD("isLogining");
			return;
		}

		try {
			isLogining = true;
			UCGameSdk.defaultSdk().login(mActivity, null);
		} catch (Exception e) {
			mLogined = false;
			LogE("login fail->" + e.getMessage(), e);
			// A synchronous SDK exception is reported as a login failure (code 1) through the same
			// path as the failure event.
			loginFail();
		}
	}

	/*
	 * 用户登出
	 */
	public static void userLogout(Context context) {
		try {
			// Any logout result arrives through the receiver; exceptions here are only printed.
			UCGameSdk.defaultSdk().logout(mActivity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 返回Login状态
	 */
	public static boolean isLogined() {
		return mLogined;
	}

	/*
	 * 调用支付
	 */
	public static void addPayment(Activity activity, Hashtable<String, String> data) {
		String curSKU = data.get("name");
		String amount = data.get("price");
		final String cpOrderId = data.get("billNO");
		String token = data.get("token");
		// The token must look like "sign|accountId": "abc|42" gives sign "abc" and account "42". A
		// token without a '|' makes params[1] throw before the pay call.
		String[] params = token.split("\\|");
		if (isDebug) {
			amount = "1";
		}
        LogD("SIGN " + params[0]);
        LogD("ACCOUNT_ID " + params[1]);
		SDKParams ucparams = new SDKParams();
		ucparams.put("callbackInfo", cpOrderId);
		ucparams.put("notifyUrl", NOTIFY_URL);
		// The price gains ".00": a price of "6" is sent as "6.00", and debug mode sends "1.00".
		ucparams.put("amount", amount + ".00");
		ucparams.put("cpOrderId", cpOrderId);
		ucparams.put("accountId", params[1]);
		ucparams.put("signType", "MD5");
		ucparams.put("sign", params[0]);
        LogD(ucparams.toString());
		try {
			isPaying = true;
			// If the call throws, isPaying is cleared and no result reaches IAPWDJ.
			UCGameSdk.defaultSdk().pay(mActivity, ucparams);
		} catch (Exception e) {
			e.printStackTrace();
			isPaying = false;
		}

	}

	// ===========================================================
	// 结果事件包装方法
	// ===========================================================

	private static PluginListener paySuccessLister = new PluginListener() {

		@Override
		public void onResume() {
			// The listener removes itself first so it fires only once. It then posts the result
			// with a 1 ms delay on a Handler bound to the thread running onResume.
			PluginUtil.unWatchContext(paySuccessLister);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					IAPWDJ.payResult(0, "pay success");
				}
			}, 1);

		}

		@Override
		public void onPause() {

		}
	};

	private static PluginListener payFailLister = new PluginListener() {

		@Override
		public void onResume() {
			// Same deferred pattern as the success listener, reporting code 1.
			PluginUtil.unWatchContext(payFailLister);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					IAPWDJ.payResult(1, "pay fail");
				}
			}, 1);
		}

		@Override
		public void onPause() {

		}
	};

	private static PluginListener loginSuccessLister = new PluginListener() {

		@Override
		public void onResume() {
			PluginUtil.unWatchContext(loginSuccessLister);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Sets the login flags again because onResume may have cleared isLogining
					// since loginSuccess ran.
					isLogining = false;
					mLogined = true;
					// The codes passed to onActionResult here are 0 for login success, 1 for login
					// failure and 2 for logout.
					UserWrapper.onActionResult(UserWDJ.mAdapter, 0,
							"PluginUtil not Running");
				}
			}, 1);
		}

		@Override
		public void onPause() {

		}
	};
	private static PluginListener loginFailLister = new PluginListener() {

		@Override
		public void onResume() {
			PluginUtil.unWatchContext(loginFailLister);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					UserWrapper.onActionResult(UserWDJ.mAdapter, 1,
							"PluginUtil not Running");

				}
			}, 1);
		}

		@Override
		public void onPause() {

		}
	};

	private static PluginListener logoutSuccessLister = new PluginListener() {

		@Override
		public void onResume() {
			PluginUtil.unWatchContext(logoutSuccessLister);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					LogD("Logout Success");
					isLogining = false;
					mLogined = false;
					UserWrapper.onActionResult(UserWDJ.mAdapter, 2,
							"PluginUtil not Running");
				}
			}, 1);
		}

		@Override
		public void onPause() {

		}
	};

	/**
	 * Called when the receiver sees a created order; the result goes to IAPWDJ now, or on the next
	 * resume if the Activity is paused.
	 */
	private static void paysuccess() {
		isPaying = false;
		if (PluginUtil.isRunning()) {
			IAPWDJ.payResult(0, "pay success");

		} else {
			PluginUtil.watchContext(paySuccessLister);
		}
	}

	private static void payFail() {
		isPaying = false;
		if (PluginUtil.isRunning()) {
			IAPWDJ.payResult(1, "pay fail");

		} else {
			PluginUtil.watchContext(payFailLister);
		}
	}

	private static void loginSuccess() {
		isLogining = false;
		mLogined = true;
		if (PluginUtil.isRunning()) {
			UserWrapper.onActionResult(UserWDJ.mAdapter, 0,
					"PluginUtil is Running");
		} else {
			PluginUtil.watchContext(loginSuccessLister);
		}
	}

	/**
	 * Used both for failure events and for exceptions thrown by userLogin.
	 */
	private static void loginFail() {
		isLogining = false;
		mLogined = false;
		if (PluginUtil.isRunning()) {
			UserWrapper.onActionResult(UserWDJ.mAdapter, 1,
					"PluginUtil is Running");
		} else {
			PluginUtil.watchContext(loginFailLister);
		}
	}

	public static void logoutSuccess() {
		isLogining = false;
		// Returns early when not logged in, so a repeated logout or account-switch event reports
		// nothing and keeps the role data.
		if (!mLogined)
			return;
		mLogined = false;
		sessionId = "";
		// Clears the role and zone fields so the next role's data starts empty.
		resetData();
		if (PluginUtil.isRunning()) {
			UserWrapper.onActionResult(UserWDJ.mAdapter, 2,
					"PluginUtil not Running");
		} else {
			PluginUtil.watchContext(logoutSuccessLister);
		}
	}

	static SDKEventReceiver receiver = new SDKEventReceiver() {   

		@Subscribe(event = 1)   
		private void onInitSucc() {
			//SDK初始化成功回调   
			isInited = true;   
			LogD("onInitSucc");
			BuglyWrapper.SDKInit(mActivity);
			// Replays a login that userLogin saw requested before init finished.
			if (perLogining)   
				userLogin();   
		}   

		@Subscribe(event = 2)   
		private void onInitFailed(String msg) {   
			// SDK初始化失败回调   
			isCalled = false;   
			isInited = false;     
			LogD("onInitFailed:" + msg);
		}   

		@Subscribe(event = 4)   
		private void onLoginSucc(String sid) {   
			sessionId = sid;
			loginSuccess();   
		}   

		@Subscribe(event = 5)   
		private void onLoginFailed(String msg) {   
			LogD("onLoginFailed:" + msg);
			loginFail();   
		}   

		@Subscribe(event = 23)   
		private void onAccountSwitchRequest(String newm) {   
			// An account-switch request is handled as a logout.
			logoutSuccess();   
		}   

		@Subscribe(event = 13)   
		private void onLogoutSucc() {   
			logoutSuccess();   
		}   

		@Subscribe(event = 14)   
		private void onLogoutFailed() {   

		}   

		@Subscribe(event = 15)   
		private void onExit(String msg) {   
			mActivity.finish();
			// Ends the whole process after finishing the Activity.
			System.exit(0);
		}   

		@Subscribe(event = 16)   
		private void onExitCanceled(String msg) {   
		}   

		@Subscribe(event = 7)   
		private void onCreateOrderSucc(OrderInfo order) {   
			paysuccess();
		}   

		@Subscribe(event = 8)   
		private void onPayUserExit(OrderInfo order) {   
			// Leaving the payment flow is reported to IAPWDJ as a failure, code 1.
			payFail();
		}   
	}; 

	/*
	 * SDK Interface implement
	 */
	public static void resetData() {
		roleId = "";
		roleName = "";
		// Level resets to 1, not to its initial 0.
		roleLevel = 1;
		zoneId = "";
		zoneName = "";
		guildName = "";
	}
	
	public static void saveData(JSONObject info) {
		// Each field keeps its old value when its key is missing, empty or not positive. For
		// example, {"userId":"r1","userLevel":0} sets roleId to "r1" and leaves roleLevel
		// unchanged.
		roleId  = saveStringData(roleId, info, "userId");
		roleName = saveStringData(roleName, info, "userName");
		roleLevel = saveLongData(roleLevel, info, "userLevel");
		zoneId = saveStringData(zoneId, info, "serverId");
		zoneName = saveStringData(zoneName, info, "serverName");
		guildName = saveStringData(guildName, info, "guildName");
		createTs = saveLongData(createTs, info, "createTs");
		// The merged values, not the raw input, are the ones sent to BuglyWrapper.
		BuglyWrapper.setGameServerId(zoneId);
		BuglyWrapper.setGameUserId(roleId); 
		BuglyWrapper.setGameServerName(zoneName); 
		BuglyWrapper.setGameUserName(roleName); 
		BuglyWrapper.ReportErrorMessage("RoleEnterGame serverId",  zoneId);
		BuglyWrapper.ReportErrorMessage("RoleEnterGame roleId",  roleId);
	}
	
	public static String saveStringData(String oData, JSONObject info, String key) {
		String data = oData;
		try {
			// A missing key throws, and the catch keeps the old value.
			data = info.getString(key);
			if (data != null && !TextUtils.isEmpty(data)) {
				
			} else {
				data = oData;
			}
		} catch (Exception e) {
			data = oData;
		}
		return data;
	}
	
	public static int saveIntData(int oData, JSONObject info, String key) {
		int data = oData;
		try {
			data = info.getInt(key);
			// Zero and negative numbers keep the old value.
			if (data > 0) {

			} else {
				data = oData;
			}
		} catch (Exception e) {
			data = oData;
		}
		return data;
	}

	public static long saveLongData(long oData, JSONObject info, String key) {
		long data = oData;
		try {
			data = info.getLong(key);
			if (data > 0) {
			
			} else {
				data = oData;
			}
		} catch (Exception e) {
			data = oData;
		}
		return data;
	}
	
	public static void userLevelUp(int level) {
		// Unlike saveData, this accepts any level, including zero or negatives.
		roleLevel = level;
	}

	public static void registerGameInfo(JSONObject info) {
		saveData(info);
	}

	public static void userGameRoleLogin(JSONObject info) {
		saveData(info);
	}

	public static void systemInit(JSONObject info) {
		saveData(info);
	}
	
	public static void showAccountCenter() {

	}

	public static void toastOnMainThread(final String msg) {
		// Toasts must be shown on the main thread, so the call is posted there and uses the stored
		// Activity.
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

			}
		});
	}
	
	

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		// Every SDK call uses this Activity, so onCreate must run before initSDK.
		mActivity = activity;
		// A recreated activity takes the SDK events again; initSDK does not init a second time.
		if (isCalled) {
			UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		}
	}

	@Override
	public void onResume() {
		// Clears the in-progress flag on each resume, so a login screen closed without a result
		// does not block the next userLogin.
		isLogining = false;
	}

	@Override
	public void onDestroy() {
		// Paired with the re-registration in onCreate, so a recreated Activity gets the receiver
		// back.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
	}

	@Override
	public void QuitGame() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exit confirmation or cancel comes back through the receiver's onExit or
					// onExitCanceled.
					UCGameSdk.defaultSdk().exit(mActivity, null);
				} catch (AliLackActivityException e) {
					e.printStackTrace();
				} catch (AliNotInitException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean HasQuitGame() {
		// Returns true only after SDK init has succeeded.
		return isInited;
	}

	public static String getSDKVersion() {
		return "0.0.0";
	};
}
