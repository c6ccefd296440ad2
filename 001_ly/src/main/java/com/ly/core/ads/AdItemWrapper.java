/*
 * Base for every ad. It registers itself with JniAdManager before loading and leaves load, show
 * and destroy to subclasses. It forwards each SDK event (load, show, reward, close, click) to
 * JniAdManager, keyed by its AdParamImpl, and logs it under one tag. It also tracks whether the ad
 * is currently on screen.
 */
package com.ly.core.ads;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdItem;
import com.ly.child.ads.AdParam;
import com.ly.core.nativ.JniAdManager;

/**
 * 广告基类：把广告的加载、显示、销毁及其结果通知底层
 */
public abstract class AdItemWrapper {

    private AdParam mAdParam;

    private boolean mIsShow = false; // 显示成功后到关闭或销毁前为true

    public AdItemWrapper(AdParam adParam) {
        mAdParam = adParam;
    }

    public AdParam getAdParam() {
        return mAdParam;
    }

    public String getAppId() {
        return mAdParam.getAppId();
    }

    public String getAppKey() {
        return mAdParam.getAppKey();
    }

    public String getAdPlacementId() {
        return mAdParam.getAdPlacementId();
    }

    public boolean isShow() {
        return mIsShow;
    }

    /**
     * Casts the stored param, so the AdParam given to the constructor must be an AdParamImpl, or
     * every event method throws ClassCastException.
     */
    private AdParamImpl getAdParamImpl() {
        return (AdParamImpl) mAdParam;
    }

    public void loadAd(Activity activity) {
        // Registering before load lets native code find this item by its param id when callbacks
        // arrive; the cast requires the subclass to be an AdItem.
        JniAdManager.setAdItem(getAdParamImpl().getAdParamId(), (AdItem) this);
        load(activity);
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    public void destroyAd() {
        // Cleared before destroy runs, so isShow reports false even if the subclass never calls
        // onClosed.
        mIsShow = false;
        destroy();
    }

    public void onLoadSuccess() {
        Log.d(AdManager.AdListenerTAG, "onLoadSuccess, id = " + getAdParamImpl().getAdParamId());
        JniAdManager.onLoadSuccess(getAdParamImpl());
    }

    public void onLoadFail(AdError error) {
        Log.d(AdManager.AdListenerTAG, "onLoadFail, id = " + getAdParamImpl().getAdParamId() + ", code = " + error.getCode() + ", msg = " + error.getMsg());
        JniAdManager.onLoadFail(getAdParamImpl(), error);
    }

    public void onShowSuccess() {
        Log.d(AdManager.AdListenerTAG, "onShowSuccess, id = " + getAdParamImpl().getAdParamId());
        // Set before native code is notified, so isShow already returns true inside any handler
        // that JniAdManager runs synchronously.
        mIsShow = true;
        JniAdManager.onShowSuccess(getAdParamImpl());
    }

    public void onShowFailed(AdError error) {
        Log.d(AdManager.AdListenerTAG, "onShowFailed, id = " + getAdParamImpl().getAdParamId() + ", code = " + error.getCode() + ", msg = " + error.getMsg());
        JniAdManager.onShowFailed(getAdParamImpl(), error);
    }

    public void onReward() {
        Log.d(AdManager.AdListenerTAG, "onReward, id = " + getAdParamImpl().getAdParamId());
        JniAdManager.onReward(getAdParamImpl());
    }

    public void onClosed() {
        Log.d(AdManager.AdListenerTAG, "onClosed, id = " + getAdParamImpl().getAdParamId());
        // Cleared before onClose is forwarded, in the same order as onShowSuccess.
        mIsShow = false;
        JniAdManager.onClose(getAdParamImpl());
    }

    public void onClicked() {
        Log.d(AdManager.AdListenerTAG, "onClicked, id = " + getAdParamImpl().getAdParamId());
        JniAdManager.onClicked(getAdParamImpl());
    }

    /**
     * 加载广告
     *
     * @param activity 当前的Activity
     */
    public abstract void load(Activity activity);

    /**
     * 显示广告
     *
     * @param activity 当前的Activity
     */
    public abstract void show(Activity activity);

    /**
     * 销毁广告
     */
    public abstract void destroy();
}
