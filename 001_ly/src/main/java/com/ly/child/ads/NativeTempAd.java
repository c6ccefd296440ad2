package com.ly.child.ads;

import android.view.View;

/**
 * 原生临时广告
 * */
public interface NativeTempAd {

    /**
     * 获取原生广告的View
     */
    View getAdView();

    /**
     * 曝光接口的调用
     *
     * @param view 广告View
     */
    void onExposured(View view);

    /**
     * 点击接口的调用
     *
     * @param view 广告View
     */
    void onClicked(View view);

    /**
     * 销毁广告
     */
    void destroy();
}
