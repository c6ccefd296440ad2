package com.ly.child.ads;

public interface NativeTempPublicInterstitialListener {
    // +-------------- 广告展示 --------------+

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
}
