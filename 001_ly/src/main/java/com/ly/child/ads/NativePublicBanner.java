package com.ly.child.ads;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 *  原生Banner
 * */
public interface NativePublicBanner {

    /**
     * 设置Banner获取监听
     */
    void setAdListener(NativePublicBannerListener listener);

    /**
     * 加载广告
     */
    void load();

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

    /**
     * 设置广告标识
     */
    void setAdTag(Bitmap bitmap);

    /**
     * 设置广告标识
     *
     * @param bitmap 广告标识
     */
    void setAdTag(Bitmap bitmap, int width, int height);
}
