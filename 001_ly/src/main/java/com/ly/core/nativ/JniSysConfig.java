/*
 * Gathers device and app identity for native code and reports the network type. initDeviceInfo
 * fills a string map with IMEI and IMSI only when READ_PHONE_STATE is granted, the wlan0 MAC when
 * INTERNET is granted, then Android ID, package name, app label and version, swallowing most
 * failures so keys end up absent or empty. getSubId and isUsableSubIdValue use reflection on
 * SubscriptionManager to pick a subscription ID that the IMSI lookup passes to subscription-aware
 * TelephonyManager methods.
 */
package com.ly.core.nativ;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ly.core.SdkManager;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class JniSysConfig {

	private static int checkSelfPermission(Context context, String permission) {
		if (permission == null) {
			throw new IllegalArgumentException("permission is null");
		}
		// Checks against this process's own pid and uid, so it answers whether the app itself
		// holds the permission.
		return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
	}

	private static int getSubId() {
		// Starts at -1 and is returned unchanged if the first reflective call fails.
		int id = -1;
		try {
			Class<?> sClass = Class.forName("android.telephony.SubscriptionManager");
			Method method = sClass.getDeclaredMethod("getDefaultDataSubscriptionId");
			// The methods are static, so the receiver passed to invoke is ignored. Each later
			// default (SMS, voice, then general) is tried only when the previous ID is not usable;
			// an exception at any step keeps the last ID read.
			id = (int) method.invoke(sClass);
			if (!isUsableSubIdValue(id)) {
				method = sClass.getDeclaredMethod("getDefaultSmsSubscriptionId");
				id = (int) method.invoke(sClass);
				if (!isUsableSubIdValue(id)) {
					method = sClass.getDeclaredMethod("getDefaultVoiceSubscriptionId");
					id = (int) method.invoke(sClass);
					if (!isUsableSubIdValue(id)) {
						method = sClass.getDeclaredMethod("getDefaultSubscriptionId");
						id = (int) method.invoke(sClass);
					}
				}
			}
		} catch (Throwable e) {
		}
		return id;
	}

	private static boolean isUsableSubIdValue(int id) {
		boolean isUsable = false;
		try {
			Class<?> sClass = Class.forName("android.telephony.SubscriptionManager");
			Method method = sClass.getDeclaredMethod("isUsableSubIdValue", int.class);
			// Any reflection failure leaves false, which makes getSubId move on to the next
			// default.
			isUsable = (boolean) method.invoke(sClass, id);
		} catch (Throwable e) {
		}
		return isUsable;
	}

	public static HashMap<String, String> initDeviceInfo() {
		Context context = SdkManager.getInstance().getApplication();
		HashMap<String, String> map = new HashMap<String, String>();
		if (checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String p_imei = null;
			try {
				p_imei = telephonyManager.getDeviceId();
			} catch (Throwable e) {
			}
			if (p_imei == null) {
				p_imei = "";
			}
			map.put("imei", p_imei);
			Method method = null;
			try {
				// Tries the int-parameter variant first, then long; if neither exists, method
				// stays null and the invoke below throws, landing in the no-argument fallback.
				method = telephonyManager.getClass().getDeclaredMethod("getSubscriberId", int.class);
			} catch (NoSuchMethodException e) {
				try {
					method = telephonyManager.getClass().getDeclaredMethod("getSubscriberId", long.class);
				} catch (NoSuchMethodException e1) {
				}
			}

			String p_imsi = null;
			try {
				int subId = getSubId();
				p_imsi = (String) method.invoke(telephonyManager, subId);
			} catch (Throwable throwable) {
				try {
					p_imsi = telephonyManager.getSubscriberId();
				} catch (Throwable e) {
				}
			}
			// An empty or null IMSI is replaced by the SIM operator code, still stored under
			// "imsi", found with the same int, long, then no-argument fallback order.
			if (TextUtils.isEmpty(p_imsi)) {
				method = null;
				try {
					method = telephonyManager.getClass().getDeclaredMethod("getSimOperator", int.class);
				} catch (NoSuchMethodException e) {
					try {
						method = telephonyManager.getClass().getDeclaredMethod("getSimOperator", long.class);
					} catch (NoSuchMethodException e1) {
					}
				}
				try {
					int subId = getSubId();
					p_imsi = (String) method.invoke(telephonyManager, subId);
				} catch (Throwable throwable) {
					try {
						p_imsi = telephonyManager.getSimOperator();
					} catch (Throwable e) {
					}
				}
				if (p_imsi == null) {
					p_imsi = "";
				}
			}
			map.put("imsi", p_imsi);
		}
		if (checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
			try {
				List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
				for (NetworkInterface nif : interfaces) {
					if (!nif.getName().equalsIgnoreCase("wlan0"))
						continue;
					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes != null) {
						StringBuilder macHex = new StringBuilder();
						for (byte b : macBytes) {
							// Each byte becomes two lowercase hex digits with no separators, so a
							// six-byte address yields a 12-character string.
							macHex.append(String.format("%02x", b));
						}
						String wifiMac = macHex.toString();
						map.put("wifiMac", wifiMac);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String androidId = null;
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Throwable e) {
		}
		if (androidId == null) {
			androidId = "";
		}
		map.put("deviceId", androidId);

		String packageName = context.getPackageName();
		map.put("packageName", packageName);
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			// If the label is not a resource (labelRes 0) getString throws, and because the puts
			// come after it, appName, versionName and versionCode are all left out.
			int labelRes = packageInfo.applicationInfo.labelRes;
			String app_name = context.getResources().getString(labelRes);
			String version_name = packageInfo.versionName;
			String version_code = String.valueOf(packageInfo.versionCode);
			map.put("appName", app_name);
			map.put("versionName", version_name);
			map.put("versionCode", version_code);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}

	public static int getNetState() {
		Context context = SdkManager.getInstance().getApplication();
		// Returns the ConnectivityManager type of the active network, for example 1 for Wi-Fi or 0
		// for mobile, or -1 when there is no active network.
		int retType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();   
        if(networkInfo != null){   
            retType = networkInfo.getType();   
        }
		return retType;
	}

	public static native void nativeInitDeviceInfo();
	public static native String nativeGetProperty(String key);

}
