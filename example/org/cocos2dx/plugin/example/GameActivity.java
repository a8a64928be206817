/*
 * Hosts the game and forwards its lifecycle to the plug-in side: SDKWrapper is created in onCreate
 * and told of resume and destroy, while PluginUtil is told of resume, pause and destroy.
 */
package org.cocos2dx.plugin.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.plugin.PluginUtil;
import org.cocos2dx.plugin.SDKWrapper;

/**
 * The game's activity, as far as the plug-ins see it: it drives SDKWrapper and PluginUtil through
 * its lifecycle.
 */
public class GameActivity extends Activity {

	private SDKWrapper mWrapper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWrapper = new SDKWrapper();
		mWrapper.onCreate(this, savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PluginUtil.onResume();
		mWrapper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PluginUtil.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PluginUtil.onDestroy();
		mWrapper.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only when SDKWrapper reports that a quit is possible, which
		// PluginsTest shows needs SDK init first. Otherwise the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWrapper.HasQuitGame()) {
			mWrapper.QuitGame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
