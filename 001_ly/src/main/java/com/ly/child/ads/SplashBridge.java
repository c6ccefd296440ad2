/*
 * Lets a splash ad reach its host Activity, add views to the root layout, manage the auto-close
 * timer and close.
 */
package com.ly.child.ads;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 开屏Activity提供给广告的接口
 */
public interface SplashBridge {

    Activity getActivity();

    /**
     * 全屏根布局，广告视图加到其中
     */
    ViewGroup getRootView();

    /**
     * 设置自动关闭时间（毫秒）
     */
    void setTimeout(long mills);

    void clearTimeout();

    void close();
}
