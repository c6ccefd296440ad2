/*
 * Shows toast messages as an app download started from an ad changes state. mHasShowDownloadActive
 * limits the in-progress toast to one per active stretch. It is set on the first progress callback
 * and cleared when the download goes idle or is paused, so resuming shows the toast again.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.ly.child.PluginUtil;

import java.lang.ref.WeakReference;

public class DownloadListener implements TTAppDownloadListener {

    boolean mHasShowDownloadActive = false;
    WeakReference<Activity> activityWeakReference;

    public DownloadListener(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void onIdle() {
        mHasShowDownloadActive = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress callbacks repeat throughout a download; this check stops each one from showing
        // its own toast.
        if (!mHasShowDownloadActive) {
            mHasShowDownloadActive = true;
            PluginUtil.showToast("下载中");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        mHasShowDownloadActive = false;
        PluginUtil.showToast("下载暂停，点击下载区域继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        PluginUtil.showToast("下载失败，点击下载区域重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        PluginUtil.showToast("下载完成");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        PluginUtil.showToast("安装完成");
    }
}
