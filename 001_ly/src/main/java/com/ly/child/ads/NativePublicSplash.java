package com.ly.child.ads;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 原生开屏
 * */
public interface NativePublicSplash {
    
    /**
     * 设置开屏广告监听
     */
    void setAdListener(NativePublicSplashListener listener);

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
}
