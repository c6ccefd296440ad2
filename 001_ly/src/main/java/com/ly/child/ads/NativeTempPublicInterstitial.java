package com.ly.child.ads;

import android.app.Activity;

/**
 * 原生插屏
 * */
public interface NativeTempPublicInterstitial {

    /**
     * 设置加载监听
     */
    void setAdListener(NativeTempPublicInterstitialListener listener);

    /**
     * 显示广告
     *
     * @param activity 当前的Activity
     */
    void show(Activity activity);

    /**
     * 销毁广告
     */
    void destroy();

}
