/*
 * Each getter reads its value afresh on every call. Only the MDID identifiers are cached, and they
 * stay null until setMDIDInfo runs.
 */
package com.ly.core.utils;

import android.os.Build;
import android.text.TextUtils;

import com.ly.core.nativ.JniSysConfig;

/**
 * 设备信息取自 JniSysConfig.initDeviceInfo()，其它配置由游戏通过 nativeGetProperty 提供
 */
public class SysConfig {

	public static class MDIDInfo {
		public String oaid;
		public String vaid;
		public String aaid;
	}

	private static MDIDInfo sMDIDInfo;

	public static void setMDIDInfo(String oaid, String vaid, String aaid) {
		MDIDInfo info = new MDIDInfo();
		info.oaid = oaid;
		info.vaid = vaid;
		info.aaid = aaid;
		// The three values go into a new object that is swapped in at once, so a reader never sees
		// a mix of old and new ids.
		sMDIDInfo = info;
	}

	public static MDIDInfo getMDIDInfo() {
		return sMDIDInfo;
	}

	public static String getProperty(String key) {
		return JniSysConfig.nativeGetProperty(key);
	}

	public static int getPropertyInt(String key, int defaultValue) {
		String value = getProperty(key);
		// Worked cases: "42" gives 42 and " 7 " is trimmed to 7. "abc" throws
		// NumberFormatException and gives the default, and null or "" returns the default before
		// any parsing.
		if (TextUtils.isEmpty(value)) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static String getDeviceInfo(String key) {
		// initDeviceInfo is called on every lookup; a key absent from its map gives null.
		return JniSysConfig.initDeviceInfo().get(key);
	}

	public static String getAppid() {
		return getProperty("appid");
	}

	public static String getProjectId() {
		return getProperty("projectId");
	}

	public static String getChannelId() {
		return getProperty("channelId");
	}

	public static String getMmid() {
		return getProperty("mmid");
	}

	public static String getDeviceId() {
		return getDeviceInfo("deviceId");
	}

	public static String getWifiMac() {
		return getDeviceInfo("wifiMac");
	}

	public static String getImei() {
		return getDeviceInfo("imei");
	}

	public static String getImsi() {
		return getDeviceInfo("imsi");
	}

	public static String getPackageName() {
		return getDeviceInfo("packageName");
	}

	public static String getAppName() {
		return getDeviceInfo("appName");
	}

	public static String getVersionName() {
		return getDeviceInfo("versionName");
	}

	public static String getVersionCode() {
		return getDeviceInfo("versionCode");
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
}
