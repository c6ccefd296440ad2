package com.ly.child.ads;

/**
 * 原生开屏监听
 * */
public interface NativePublicSplashListener {
    // +-------------- 广告展示 --------------+

    /**
     * 加载成功
     */
    void onLoadSuccess();

    /**
     * 加载失败
     *
     * @param error {@link AdError}
     */
    void onLoadFail(AdError error);

    /**
     * 显示成功
     */
    void onShowSuccess();

    /**
     * 显示失败
     *
     * @param error {@link AdError}
     */
    void onShowFailed(AdError error);

    /**
     * 关闭广告
     */
    void onClosed();

    /**
     * 点击广告
     */
    void onClicked();
}
