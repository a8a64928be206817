// Stand-in for the channel's game SDK (sign-in and billing), which no registry serves. It keeps
// the registered receivers and answers each call later on the main thread by delivering an event
// to their @Subscribe methods. Billing answers unpaid unless a test's own call says otherwise.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static UCGameSdk sdk;

	private final ArrayList<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private boolean inited = false;
	private boolean logined = false;
	private boolean orderCreated = false;

	public static UCGameSdk defaultSdk() {
		if (sdk == null) {
			sdk = new UCGameSdk();
		}
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (!receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		ParamInfo gameParams = (ParamInfo) params.get("gameParams");
		if (gameParams == null || gameParams.getGameId() <= 0) {
			deliver(2, "invalid gameId");
			return;
		}
		inited = true;
		deliver(1, null);
	}

	/**
	 * Answers success at once with a random UUID as the session id. The SDK itself shows its
	 * sign-in screen and answers only after the player acts.
	 */
	public void login(Activity activity, SDKParams params) throws AliNotInitException {
		checkInited();
		logined = true;
		deliver(4, UUID.randomUUID().toString());
	}

	public void logout(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		checkInited();
		if (!logined) {
			deliver(14, null);
			return;
		}
		logined = false;
		deliver(13, null);
	}

	/**
	 * Answers at once without any payment screen and uses the params only for logging. The SDK's
	 * pay shows its own payment UI first.
	 */
	public void pay(Activity activity, SDKParams params) throws AliNotInitException {
		checkInited();
		Log.d(TAG, "pay " + params);
		deliver(orderCreated ? 7 : 8, new OrderInfo());
	}

	public void exit(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		checkInited();
		deliver(15, "exit");
	}

	/**
	 * For tests only: whether pay answers that the order was created instead of unpaid.
	 */
	public void setOrderCreatedForTest(boolean created) {
		orderCreated = created;
	}

	/**
	 * Delivers an event with its argument, as the SDK does for what a player does in its own
	 * screens, e.g. event 23 when the player switches account.
	 */
	public void deliver(final int event, final Object arg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
					for (Method method : receiver.getClass().getDeclaredMethods()) {
						Subscribe subscribe = method.getAnnotation(Subscribe.class);
						if (subscribe == null || subscribe.event() != event) {
							continue;
						}
						try {
							method.setAccessible(true);
							if (method.getParameterCount() == 0) {
								method.invoke(receiver);
							} else {
								method.invoke(receiver, arg);
							}
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				}
			}
		});
	}

	private void checkInited() throws AliNotInitException {
		if (!inited) {
			throw new AliNotInitException();
		}
	}
}
