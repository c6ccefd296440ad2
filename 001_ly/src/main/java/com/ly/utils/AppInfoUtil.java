/*
 * Thin static front for plugins. Every getter except isDebug and isDevelopmentDevice passes
 * straight through to SysConfig, and isDevelopmentDevice returns exactly what isDebug does.
 */
package com.ly.utils;

import android.content.pm.ApplicationInfo;

import com.ly.core.SdkManager;
import com.ly.core.utils.SysConfig;

/**
 * 插件使用的应用信息，取自 SysConfig
 */
public class AppInfoUtil {

	public static String getProperty(String key) {
		return SysConfig.getProperty(key);
	}

	public static String getAppChannelId() {
		return SysConfig.getChannelId();
	}

	public static String getAppName() {
		return SysConfig.getAppName();
	}

	public static String getVersionName() {
		return SysConfig.getVersionName();
	}

	public static String getPackageName() {
		return SysConfig.getPackageName();
	}

	/**
	 * The user id returned is SysConfig's device id.
	 */
	public static String getUserId() {
		return SysConfig.getDeviceId();
	}

	public static boolean isDebug() {
		ApplicationInfo info = SdkManager.getInstance().getApplication().getApplicationInfo();
		// True when the manifest marks the app debuggable, since FLAG_DEBUGGABLE is set from it.
		return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isDevelopmentDevice() {
		return isDebug();
	}
}
