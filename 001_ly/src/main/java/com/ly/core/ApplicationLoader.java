/*
 * Application-level entry points that bring up SdkManager and a fixed, ordered list of managers,
 * and track whether the app is in the foreground. attachBaseContext initialises each manager
 * allowed in the current process, then asks the MSA identifier library for device IDs and records
 * them in SysConfig. onCreate starts the X5 web environment and passes creation to SdkManager and
 * the managers. Outside the main process it then empties the manager list, so the ActivityLoader
 * relays reach no manager there. In the main process it counts started activities to announce
 * foreground and background changes.
 */
package com.ly.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.ly.core.account.AccountManager;
import com.ly.core.ads.AdManager;
import com.ly.core.analytics.AnalyticsManager;
import com.ly.core.base.BaseManager;
import com.ly.core.crash.CrashManager;
import com.ly.core.market.MarketManager;
import com.ly.core.pay.PayManager;
import com.ly.core.share.ShareManager;
import com.ly.core.utils.AppUtils;
import com.ly.core.utils.SysConfig;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLoader {
	/**
	 * Starts true; in this class it is changed only by the lifecycle callbacks that onCreate
	 * registers, and those exist only in the main process.
	 */
	public static boolean mIsBackground = true;

	/**
	 * Number of activities started but not yet stopped; moving up from 0 or back down to 0 is what
	 * triggers a foreground or background check.
	 */
	protected static int mRefCount = 0;
	/**
	 * Order matters: every relay walks this list front to back, so analytics and crash handling
	 * get each event before pay or share.
	 */
	protected static List<BaseManager> mManagerList = new ArrayList<BaseManager>() {
		{
			add(AnalyticsManager.getInstance());
			add(CrashManager.getInstance());
			add(MarketManager.getInstance());
			add(AccountManager.getInstance());
			add(AdManager.getInstance());
			add(PayManager.getInstance());
			add(ShareManager.getInstance());
		}
	};

	public static void attachBaseContext(Application application, Context base) {
		SdkManager.getInstance().applicationAttachBaseContext(application, base);
		for (BaseManager manager : mManagerList) {
			// A manager runs outside the main process only if it declares multi-process support;
			// here init always comes before applicationAttachBaseContext.
			if (AppUtils.isMainProcess() || manager.isSupportMultipleProcess()) {
				manager.init(application);
				manager.applicationAttachBaseContext(application, base);
			}
		}
		
        try {
            // throws if the MSA identifier library is not packaged
            Class.forName("com.bun.miitmdid.core.JLibrary");
            JLibrary.InitEntry(application);
            MdidSdkHelper.InitSdk(application, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        			// A null supplier, like any exception caught below, records all three IDs as
        			// null, so SysConfig still gets a value.
        			if (_supplier == null) {
        				SysConfig.setMDIDInfo(null, null, null);
        				return;
        			}
        			
        			String oaid = _supplier.getOAID();
        			String vaid = _supplier.getVAID();
        			String aaid = _supplier.getAAID();
        			
        			SysConfig.setMDIDInfo(oaid, vaid, aaid);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
			SysConfig.setMDIDInfo(null, null, null);
        }
	}
	
	/**
	 * Finds the process named after the package and reports background unless its importance is
	 * IMPORTANCE_FOREGROUND. If that process is missing or the list is null it returns false, so
	 * no background change is announced.
	 */
	private static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(context.getPackageName())) {
					if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
					else {
						return false;
					}
				}
			}
		}
		return false;
	}

	public static void onCreate(Application application) {
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的调用
                Log.d("x5", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {  
        		Log.d("x5", "onCoreInitFinished");
            }
        };
        QbSdk.initX5Environment(application.getApplicationContext(), cb);
        
		SdkManager.getInstance().applicationOnCreate(application);
		for (BaseManager manager : mManagerList) {
			if (AppUtils.isMainProcess() || manager.isSupportMultipleProcess()) {
				manager.applicationOnCreate(application);
			}
		}
		
		// The list is cleared only after applicationOnCreate has run, so multi-process managers
		// still get init and onCreate in this process but receive no later activity events.
		if (!AppUtils.isMainProcess()) {
			mManagerList.clear();
		}
		
		if (AppUtils.isMainProcess()) {
			application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				}

				@Override
				public void onActivityStarted(Activity activity) {
					// A count of 0 means this is the first visible activity; managers and
					// SdkManager are told only when the process really is in the foreground, and
					// the counter rises either way.
					if (mRefCount == 0) {
						if (!isBackground(activity)) {
							mIsBackground = false;
							for (BaseManager manager : mManagerList) {
								manager.onBecameForeground();
							}
							SdkManager.getInstance().onBecameForeground();
						}
					}
					mRefCount++;
				}

				@Override
				public void onActivityResumed(Activity activity) {
				}

				@Override
				public void onActivityPaused(Activity activity) {
				}

				@Override
				public void onActivityStopped(Activity activity) {
					// When the last started activity stops, the app is marked background only if
					// the process has left the foreground state.
					mRefCount--;
					if (mRefCount == 0) {
						if (isBackground(activity)) {
							mIsBackground = true;
							for (BaseManager manager : mManagerList) {
								manager.onBecameBackground();
							}
							SdkManager.getInstance().onBecameBackground();
						}
					}
				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				}

				@Override
				public void onActivityDestroyed(Activity activity) {
					
				}
			});
		}
	}

	public static void onLowMemory(Application application) {
	}

	public static void onTrimMemory(Application application, int level) {
	}

	public static void onConfigurationChanged(Application application, Configuration newConfig) {
	}
}
