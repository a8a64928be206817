// Stand-in for the engine plug-in framework's user interface: the methods UserWDJ implements.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceUser {
	public void configDeveloperInfo(Hashtable<String, String> devInfo);
	public void login();
	public void logout();
	public boolean isLogined();
	public String getSessionID();
	public String getUserIDCard();
	public String getUserName();
	public String getPhoneNum();
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
}
