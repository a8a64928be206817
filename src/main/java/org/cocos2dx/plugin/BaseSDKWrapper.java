/*
 * Base class whose Activity lifecycle, input and quit hooks do nothing by default, so a subclass
 * such as SDKWrapper overrides only the hooks it needs.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/*
 * 基类SDKWrapper，将Activity和相关的接口包装起来，隔离
 */
public class BaseSDKWrapper {

	public void onCreate(Activity activity, Bundle savedInstanceState){}
	public void onActivityResult(int requestCode, int resultCode, Intent data){}
	public void onNewIntent(Intent intent){}
	public void onWindowFocusChanged(boolean hasFocus){}
	public void onRestart(){}
	public void onStart(){}
	public void onStop(){}
	public void onPause(){}
	public void onResume(){}
	public void onDestroy(){}
	/**
	 * Returns true unless a subclass overrides it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){return true;}
	public void onBackPressed(){}
	public void dispatchTouchEvent (MotionEvent ev){}
	public void dispatchKeyEvent (KeyEvent event){}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){}
	
	public void QuitGame(){}
	/**
	 * False by default; SDKWrapper overrides this to report whether its SDK init succeeded.
	 */
	public boolean HasQuitGame() {
		return false;
	}
}
