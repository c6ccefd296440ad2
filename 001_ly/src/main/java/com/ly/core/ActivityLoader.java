/*
 * Static relay from an activity's lifecycle callbacks to every manager in
 * ApplicationLoader.mManagerList, called in list order with the same arguments. onCreate also runs
 * a once-per-process setup for whichever activity arrives first: each manager's firstInit, a
 * permission request, and twenty delayed permission rechecks. SdkManager hears about creation
 * before the managers and about destruction after them. Splash-screen calls go to the native
 * layer, except removal, which runs an action registered from Java.
 */
package com.ly.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ly.core.base.BaseManager;
import com.ly.core.nativ.JniSdkManager;
import com.ly.core.nativ.JniSysConfig;
import com.ly.core.utils.ThreadUtil;

import java.util.ArrayList;

public class ActivityLoader {
	/**
	 * Static, so the first-init block in onCreate runs once per process, not once per activity.
	 */
	private static boolean mIsFirstInitDone = false;
	private static Runnable mRemoveSplashScreenAction;
	private static int mStartActivityRequestCode = 1000;

	/**
	 * Returns 1000, then 1001 and so on, one new code per call, so activities started with these
	 * codes can be told apart in onActivityResult.
	 */
	public static int getNewStartActivityRequestCode() {
		return mStartActivityRequestCode++;
	}
	
	/**
	 * Does nothing until setRemoveSplashScreenAction has stored an action; the action is kept and
	 * runs again on any later call.
	 */
	public static void removeSplashScreen() {
		if (mRemoveSplashScreenAction != null) {
			mRemoveSplashScreenAction.run();
		}
	}
	
	public static void setRemoveSplashScreenAction(Runnable removeSplashAction) {
		ActivityLoader.mRemoveSplashScreenAction = removeSplashAction;
	}
	
	public static void setSplashScreen(boolean isSplashScreen) {
		JniSdkManager.nativeSetSplashScreen(isSplashScreen);
	}

	public static void onSplashScreenFinish() {
		JniSdkManager.nativeOnSplashScreenFinish();
	}
	
	public static void onCreate(Activity activity) {
		SdkManager.getInstance().activityOnCreate(activity);
		if (!mIsFirstInitDone) {
			mIsFirstInitDone = true;
			for (BaseManager manager : ApplicationLoader.mManagerList) {
				manager.firstInit(activity);
			}
			BaseManager.requestPermission(activity);
			
			// Schedules rechecks at 3 s, 6 s and so on up to 60 s after the first create; each
			// pass calls checkPermission on every manager with that first activity.
			for (int i = 1; i <= 20; i++) {
				ThreadUtil.getHandler().postDelayed(() -> {
					for (BaseManager manager : ApplicationLoader.mManagerList) {
						manager.checkPermission(activity);
					}
				}, i * 3000);
			}
		}
		// Runs for every activity, after the one-time setup when it applies, so managers get
		// firstInit before their first activityOnCreate.
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnCreate(activity);
		}
	}

	public static void onResume(Activity activity) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnResume(activity);
		}
	}

	public static void onPause(Activity activity) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnPause(activity);
		}
	}

	public static void onDestroy(Activity activity) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnDestroy(activity);
		}
		// SdkManager is notified last here, the reverse of onCreate, where it is notified first.
		SdkManager.getInstance().activityOnDestroy(activity);
	}

	public static void onStart(Activity activity) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnStart(activity);
		}
	}

	public static void onRestart(Activity activity) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnRestart(activity);
		}
	}

	public static void onStop(Activity activity) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnStop(activity);
		}
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnNewIntent(activity, intent);
		}
	}

	public static void onBackPressed(Activity activity) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnBackPressed(activity);
		}
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public static void onConfigurationChanged(Activity activity, Configuration config) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnConfigurationChanged(activity, config);
		}
	}

	public static void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnRestoreInstanceState(activity, savedInstanceState);
		}
	}

	public static void onSaveInstanceState(Activity activity, Bundle bundle) {
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.activityOnSaveInstanceState(activity, bundle);
		}
	}

	public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
	}
	
	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// Starts native device-info setup when at least one of READ_PHONE_STATE or INTERNET is
		// granted in this result; the scan stops at the first such match. grantResults must be at
		// least as long as permissions, because it is indexed by the same position.
		if (permissions != null && grantResults != null) {
			boolean isCheckPermission = false;
			ArrayList<String> checkPermissionList = new ArrayList<String>() {{
				add(Manifest.permission.READ_PHONE_STATE);
				add(Manifest.permission.INTERNET);
			}};
			for (int i = 0; i < permissions.length; i++) {
				String permission = permissions[i];
				boolean exitLoop = false;
				for (String checkedPermission : checkPermissionList) {
					if (checkedPermission.equals(permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						exitLoop = true;
						isCheckPermission = true;
						break;
					}
				}
				if (exitLoop) {
					break;
				}
			}
			if (isCheckPermission) {
				JniSysConfig.nativeInitDeviceInfo();
			}
		}
		// Managers get the result even when the arrays are null or no watched permission was
		// granted.
		for (BaseManager manager : ApplicationLoader.mManagerList) {
			manager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		}
	}
}
