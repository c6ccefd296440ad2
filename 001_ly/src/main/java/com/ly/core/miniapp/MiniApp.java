/*
 * Lazily created singleton whose openMiniApp hands the activity and path unchanged to
 * SdkManager.openSysWebBrowser; it holds no state of its own.
 */
package com.ly.core.miniapp;

import android.app.Activity;

import com.ly.core.SdkManager;

/**
 * 内置小程序：用系统浏览器打开地址
 */
public class MiniApp {

    private static MiniApp mInstance = null;

    public static MiniApp getInstance() {
        if (mInstance == null) {
            mInstance = new MiniApp();
        }
        return mInstance;
    }

    public void openMiniApp(Activity activity, String path) {
        SdkManager.getInstance().openSysWebBrowser(activity, path);
    }
}
