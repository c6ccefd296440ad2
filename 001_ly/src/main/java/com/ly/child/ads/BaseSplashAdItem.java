/*
 * Base for splash ads whose helper asks PluginUtil to open a splash Activity. The ad then shows
 * through the SplashCallback passed in.
 */
package com.ly.child.ads;

import android.app.Activity;

import com.ly.child.PluginUtil;

/**
 * 开屏广告基类
 */
public abstract class BaseSplashAdItem extends AdItem {

    public BaseSplashAdItem(AdParam adParam) {
        super(adParam);
    }

    /**
     * 打开开屏Activity，由 callback 在其中显示广告
     */
    protected void createSplashActivity(Activity activity, SplashCallback callback) {
        PluginUtil.createSplashActivity(activity, callback);
    }
}
