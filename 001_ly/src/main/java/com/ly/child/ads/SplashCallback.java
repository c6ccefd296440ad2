/*
 * onShow hands over a SplashBridge; onFail and onClose end the splash.
 */
package com.ly.child.ads;

/**
 * 开屏Activity回调
 */
public interface SplashCallback {

    void onShow(SplashBridge bridge);

    void onFail();

    void onClose();
}
