/*
 * Checks PluginUtil's static listener registry and its app name and version lookups under
 * Robolectric.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.cocos2dx.plugin.PluginUtil.PluginListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginUtilTest {

	@Test
	public void listenerWatchedTwiceIsCalledOnceAndDestroyDropsAll() {
		// The registry is static, so listeners left behind by earlier tests are cleared first.
		PluginUtil.unWatchContextALL();
		final int[] resumes = { 0 };
		PluginListener listener = new PluginListener() {
			@Override
			public void onResume() {
				resumes[0]++;
			}

			@Override
			public void onPause() {
			}
		};
		PluginUtil.watchContext(listener);
		// Watching the same listener twice must not make onResume count 2.
		PluginUtil.watchContext(listener);
		PluginUtil.onResume();
		assertEquals(1, resumes[0]);
		PluginUtil.onDestroy();
		// After onDestroy no listener is left, so the count stays at 1.
		PluginUtil.onResume();
		assertEquals(1, resumes[0]);
	}

	@Test
	public void appNameAndVersionAnswerForTheApp() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(context.getPackageName(), PluginUtil.getAppName(context));
		// Robolectric's package manager lets the test set versionName directly, which gives a
		// known value to compare.
		shadowOf(context.getPackageManager())
				.getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.2";
		assertEquals("1.2", PluginUtil.getAppVersion(context));
	}
}
