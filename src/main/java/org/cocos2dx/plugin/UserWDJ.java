/*
 * Adapts a user-account SDK to the plugin's InterfaceUser contract by forwarding login, logout,
 * session and game-info calls to SDKWrapper. The constructor stores its context and itself in
 * static fields, so the most recently built instance is the one reported to UserWrapper and used
 * by every later call. configDeveloperInfo should run before login, because a failed login re-runs
 * SDK initialization with the developer info it saved. Initialization, login, logout and the
 * dialogs are posted to the main thread through PluginWrapper.
 */
package org.cocos2dx.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cc.thedream.DreamAlertDialog;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * WDJ plugin
 */
public class UserWDJ implements InterfaceUser {

	protected static String TAG 			= "UserWDJ";
	private static Context mContext 		= null;
	private static boolean isDebug 			= false;
	/**
	 * Kept so that login can retry initialization with the same developer info that
	 * configDeveloperInfo supplied.
	 */
	private static Hashtable<String, String> mCurInfo;
	public static InterfaceUser mAdapter	= null;

	protected static void LogE(String msg, Exception e) {
		Log.e(TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		// Debug output appears only after setDebugMode(true), while LogE always logs.
		if(isDebug)
			Log.d(TAG, msg);
	}

	public UserWDJ(Context context) {
		mContext = context;
		mAdapter = this;
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {

		mCurInfo = devInfo;

		PluginWrapper.runOnMainThread(new Runnable() {
			@Override            
			public void run() {
				SDKWrapper.initSDK(mContext, mCurInfo, isDebug);
			}
		});
	}

	public void setGameInfo(JSONObject gameInfo){
		SDKWrapper.userGameRoleLogin(gameInfo);
	}

	public void registerGameInfo(JSONObject info){
		SDKWrapper.registerGameInfo(info);
	}

	public void createRole(Hashtable<String, String> info) {
	}

	@Override
	public void login() {
		LogD("Logining!!!!!");
		if(!SDKWrapper.SDKInited()){
			LogD("init fail!!!!!");
			// Failure is reported with code 1 before the init retry is queued, and the method
			// returns without logging in, so the caller has to call login again once
			// initialization succeeds.
			UserWrapper.onActionResult(mAdapter, 1, "SDK init failed");
			PluginWrapper.runOnMainThread(new Runnable() {  
				@Override            
				public void run() {
					SDKWrapper.initSDK(mContext, mCurInfo, isDebug);
				}
			});
			return;
		}
		PluginWrapper.runOnMainThread(new Runnable() {             
			@Override            
			public void run() {
				SDKWrapper.userLogin();
			}         
		});
	}

	@Override
	public void logout() {
		// When no user is logged in, this returns without calling the SDK or reporting any result.
		if (!isLogined()) {
			LogD("User not logined!");
			return;
		}
		PluginWrapper.runOnMainThread(new Runnable() {             
			@Override            
			public void run() {
				SDKWrapper.userLogout(mContext);
			}         
		});
	}

	@Override
	public boolean isLogined() {
		return SDKWrapper.isLogined();
	}

	@Override
	public String getSessionID() {
		LogD("getSessionID() invoked!");
		return SDKWrapper.getSessionID();
	}

	@Override
	public String getUserIDCard() {
		// Returns an empty string rather than null, as getUserName and getPhoneNum do.
		return "";
	}

	@Override
	public String getUserName() {
		return "";
	}

	@Override
	public String getPhoneNum() {
		return "";
	}

	@Override
	public void setDebugMode(boolean debug) {
		isDebug = debug;
		SDKWrapper.setDebugMode(debug);
	}

	@Override
	public String getSDKVersion() {
		return SDKWrapper.getSDKVersion();
	}

	@Override
	public String getPluginVersion() {
		return "0.0.0";
	}

	public void showCenter() 
	{
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				final DreamAlertDialog dialog = new DreamAlertDialog(mContext);
				// The dialog cannot be dismissed by back or an outside touch, so one of its two
				// buttons must be pressed; the left one goes through logout and its logged-in
				// check.
				dialog.setCancelable(false);
				dialog.setMessage("是否退出当前账号?");
				dialog.setCanceledOnTouchOutside(false);
				dialog.setRightButton("返回游戏", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setLeftButton("退出登录", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						UserWDJ.this.logout();
					}
				});
				dialog.show();
			}
		});
	}

	public void showFourm(String url) 
	{
		// A null or empty URL shows a notice dialog instead of launching a browser. The intent is
		// started on the calling thread, not posted to the main thread.
		if(url != null && !TextUtils.isEmpty(url))
		{
			Intent intent = new Intent();        
			intent.setAction(Intent.ACTION_VIEW);    
			intent.setData(Uri.parse(url));  
			mContext.startActivity(intent);
		}
		else
		{
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(mContext)  
					.setTitle("提示")  
					.setMessage("论坛暂未开放！")
					.setNegativeButton("返回游戏",  
							new DialogInterface.OnClickListener() {  
						@Override  
						public void onClick(DialogInterface dialog,  
								int which) {  
							dialog.cancel();  
						}  
					}).create().show();
				}
			});
		}
	}
	
	public String currentUserName() 
	{
		// Returns the SDK's user id, not a display name.
		return SDKWrapper.getUid();
	}
	

}
