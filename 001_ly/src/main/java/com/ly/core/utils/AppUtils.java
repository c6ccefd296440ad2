/*
 * Process and orientation checks. isMainProcess compares the package name with the name of the
 * running process whose pid is this one, using the context stored by init.
 */
package com.ly.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

import com.ly.core.SdkManager;

import java.util.List;

public class AppUtils {

	private static Context sContext;

	public static void init(Context base) {
		sContext = base;
	}

	/**
	 * 当前进程是否为主进程（进程名与包名相同）
	 * init 之前使用 SdkManager 的 Application
	 */
	public static boolean isMainProcess() {
		Context context = sContext != null ? sContext : SdkManager.getInstance().getApplication();
		// When no process entry matches, the name is null and equals returns false, so an unknown
		// process counts as not the main one.
		return context.getPackageName().equals(getProcessName(context));
	}

	private static String getProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			int pid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pid == pid) {
					return process.processName;
				}
			}
		}
		return null;
	}

	public static boolean isScreenPortrait(Context context) {
		Configuration configuration = context.getResources().getConfiguration();
		// Any orientation other than portrait, including undefined, returns false.
		return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
