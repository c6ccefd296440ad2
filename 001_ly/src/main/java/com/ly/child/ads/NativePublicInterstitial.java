package com.ly.child.ads;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 原生插屏
 * */
public interface NativePublicInterstitial {

    /**
     * 设置原生插页监听
     */
    void setAdListener(NativePublicInterstitialListener listener);
    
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

    /**
     * 设置提示文字
     *
     * @param text 文字
     */
    void setTipsText(String text);

    /**
     * 设置是否展示提示文字
     *
     * @param visible 是否可见
     */
    void setTipsVisible(boolean visible);
}
