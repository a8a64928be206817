/*
 * Forwards two analytics calls into SDKWrapper's static role data: level-ups and system-init info.
 * The level-up path takes either an int or a numeric string. System init merges a JSON object into
 * the stored role fields. The remaining interface callbacks have empty bodies. The debug flag is
 * static, so every instance shares it, and only LogD reads it.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

import org.json.JSONObject;

/*
 * 分析插件用户APP内部数据统计的interface 请使用方按照下面的说明，实现该interface中的方法
 */
public class AnalyticsWDJ implements InterfaceAnalytics {
	/**
	 * Log tag shared by LogE and LogD.
	 */
	protected static String TAG = "AnalyticsWDJ";
	private static boolean isDebug = false;

	/**
	 * Errors are always written to the log and their stack traces printed, whatever the debug flag
	 * says.
	 */
	protected static void LogE(String msg, Exception e) {
		Log.e(TAG, msg, e);
		e.printStackTrace();
	}

	/**
	 * Debug lines appear only after setDebugMode(true); the flag starts false.
	 */
	protected static void LogD(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}

	public AnalyticsWDJ(Context context) {
	}

	/*
	 * 开启或关闭调试模式 （非必须） 默认关闭
	 */
	@Override
	public void setDebugMode(boolean debug) {
		isDebug = debug;
	}

	/*
	 * 用户等级
	 */
	public void userLevelUp(int level) {
		// Overwrites SDKWrapper's stored role level directly, with no check that the level is
		// positive.
		SDKWrapper.userLevelUp(level);
	}

	public void userLevelUp(String level) {
		// The string must parse as a decimal int: "12" becomes 12, while "abc" or null throws
		// NumberFormatException to the caller.
		userLevelUp(Integer.parseInt(level));
	}

	public void systemInit(JSONObject info) {
		// SDKWrapper merges the fields of info into its role data and pushes the server and user
		// values to BuglyWrapper.
		SDKWrapper.systemInit(info);
	}

	/*
	 * 获取插件版本号
	 */
	@Override
	public String getPluginVersion() {
		// A fixed version string; nothing is read from the SDK.
		return "0.0.0";
	}

	/*
	 * 获取sdk版本号
	 */
	@Override
	public String getSDKVersion() {
		return "0.0.0";
	}

	/*
	 * 不带自定义参数的事件统计
	 */
	@Override
	public void logEvent(String eventName) {
		

	}

	/*
	 * 带自定参数的事件统计
	 */
	@Override
	public void logEvent(String eventName, Hashtable<String, String> params) {


	}

	/*
	 * 开始记录事件
	 */
	@Override
	public void logTimedEventBegin(String eventName) {
		

	}

	/*
	 * 带自定义参数，开始记录事件
	 */
	public void logTimedEventBeginWithParams(JSONObject eventData) {
		

	}

	/*
	 * 结束记录事件
	 */
	@Override
	public void logTimedEventEnd(String eventName) {
		

	}

	/*
	 * 上报错误
	 */
	@Override
	public void logError(String errorId, String message) {
	

	}

	/*
	 * 开启session或是一次会话
	 * @see org.cocos2dx.plugin.InterfaceAnalytics#startSession(java.lang.String)
	 */
	@Override
	public void startSession(String s) {
	
	}
	
	/*
	 * 结束session或是一次会话
	 * @see org.cocos2dx.plugin.InterfaceAnalytics#stopSession()
	 */
	@Override
	public void stopSession() {
		
	}
	
	
	/*
	 * 设置游戏服
	 */
	public void setGameServer(String gameSvr)
	{
		

	}
	
	/*
	 * 设置渠道号
	 */
	public void setChannel(String s)
	{
		
	}
	
	/*
	 * 设置用户ID
	 */
	public void setUserId(String id)
	{
		
	}

	/*
	 * 设置用户名
	 */
	public void setUserName(String name)
	{
		
	}
	/*
	 * 判断是否上报session close
	 *  
	 */
	public void setSessionReportsOnCloseEnabled(String b)
	{
		
	}
	/*
	 *寻找session继续的时间 
	 */
	@Override
	public void setSessionContinueMillis(int millis) {
		

	}
	
	/*
	 * 判断是否上报位置
	 */
	public void setReportLocation(boolean b)
	{
		
	}
	
	/*
	 * 设置用户位置
	 */
	public void setLocation(JSONObject info)
	{
		

	}
	
	/*
	 * 设置用户性别
	 */
	public void setGender(int gender)
	{
		
	}
	
	/*
	 * 设置用户年龄
	 */
	public void setAge(int age)
	{
		
	}
	
	/*
	 * 是否捕捉未知异常
	 */
	@Override
	public void setCaptureUncaughtException(boolean enabled) {
		

	}
	
	
	/*
	 * 记录用户登录
	 */
	public void setAccountWithID(String uid)
	{
		
	}
	
	/*
	 * 用户注册
	 */
	public void registerUser(String uid)
	{
		
	}
	
	/*
	 * 用户登录
	 */
	public void login(JSONObject info)
	{
		

	}
	
	/*
	 * 用户登出
	 */
	public void logout()
	{
		
	}

	/*
	 * 设置渠道ID
	 */
	public void setChannelId(String s)
	{
	
	}
	
	/*
	 * 判断是否需要报错
	 */
	public void setCrashReportingEnabled(String s)
	{
		
	}
	
	/*
	 * Page view 
	 */
	public void logPageView() {

	}
	/*
	 * 在游戏暂停时被调用
	 */
	public void onPause() {
		
	}
	/*
	 * 在游戏恢复时被调用
	 */
	public void onResume() {
		
	}
	
}
