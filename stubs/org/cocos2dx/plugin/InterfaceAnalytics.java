// Stand-in for the engine plug-in framework's analytics interface: the methods AnalyticsWDJ implements.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceAnalytics {
	public void setDebugMode(boolean debug);
	public String getPluginVersion();
	public String getSDKVersion();
	public void logEvent(String eventName);
	public void logEvent(String eventName, Hashtable<String, String> params);
	public void logTimedEventBegin(String eventName);
	public void logTimedEventEnd(String eventName);
	public void logError(String errorId, String message);
	public void startSession(String s);
	public void stopSession();
	public void setSessionContinueMillis(int millis);
	public void setCaptureUncaughtException(boolean enabled);
}
