/*
 * Base for an ad agent that runs one ad source load at a time and keeps its state. The final
 * loadAdSource records the parameters and listener, marks the status as loading, then hands off to
 * the subclass's abstract two-argument loadAdSource. The subclass reports the outcome through
 * onAdSourceLoadSuccess or onAdSourceLoadFail, which set the final status, forward it to the
 * stored listener and then drop it. The create methods return null unless a subclass overrides the
 * ones for the ad types it serves.
 */
package com.ly.child;

import android.app.Activity;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdItem;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceLoadListener;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.BaseNativeAdItem;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.child.ads.NativeAdParam;

public abstract class BaseAdAgent extends BaseAgent {

    /**
     * Only loadAdSource and the two notify methods change this value after construction.
     */
    private int mAdSourceLoadStatus; // 广告源加载状态：0未加载，1加载中，2加载成功，3加载失败

    private AdSourceParam mAdSourceParam; // 本次加载的广告源参数

    private AdSourceLoadListener mAdSourceLoadListener; // 本次广告源加载监听

    public BaseAdAgent() {
        mAdSourceLoadStatus = 0;
    }

    @Override
    public String getAgentName() {
        return getAdAgentName();
    }

    /**
     * 获取最新一次参数
     */
    public final AdSourceParam getAdSourceParam() {
        return mAdSourceParam;
    }

    /**
     * 广告源加载状态：0未加载，1加载中，2加载成功，3加载失败
     */
    public final int getAdSourceLoadStatus() {
        return mAdSourceLoadStatus;
    }
    

    /**
     * 加载广告源
     *
     * @param activity        当前Activity
     * @param adSourceParam   广告源参数
     * @param loadListener    加载监听
     */
    public final void loadAdSource(Activity activity, AdSourceParam adSourceParam, AdSourceLoadListener loadListener) {
        // Status, parameters and listener are stored before the subclass load starts, so a
        // subclass that reports its result inside loadAdSource still finds the listener in place.
        mAdSourceLoadStatus = 1;
        mAdSourceParam = adSourceParam;
        mAdSourceLoadListener = loadListener;
        // Overload resolution picks the abstract two-argument method implemented by the subclass.
        loadAdSource(activity, adSourceParam);
    }

    /**
     * 通知 - 广告源加载成功
     */
    public final void onAdSourceLoadSuccess() {
        mAdSourceLoadStatus = 2;
        mAdSourceLoadListener.onLoadSuccess();
        // Clearing the listener ties it to this one load; the next loadAdSource call installs a
        // new one.
        mAdSourceLoadListener = null;
    }

    /**
     * 通知 - 广告源加载失败
     * 
     * @param adError 错误码
     */
    public final void onAdSourceLoadFail(AdError adError) {
        // The status is set before the listener runs, so a listener that reads
        // getAdSourceLoadStatus sees 3.
        mAdSourceLoadStatus = 3;
        mAdSourceLoadListener.onLoadFail(adError);
        mAdSourceLoadListener = null;
    }

    /**
     * The default factories return null; a subclass overrides only the ad types it supports.
     */
    public BaseSplashAdItem createSplashAd(AdParam adParam) {
        return null;
    }

    public BaseBannerAdItem createBannerAd(AdParam adParam) {
        return null;
    }

    public BaseInterstitialAdItem createInterstitialAd(AdParam adParam) {
        return null;
    }

    public BaseVideoAdItem createVideoAd(AdParam adParam) {
        return null;
    }

    public AdItem createNativeAdaptAd(AdParam adParam) {
        return null;
    }

    public BaseNativeAdItem createNativeAdData(NativeAdParam adParam, int count) {
        return null;
    }

    /**
     * 获取广告代理名
     */
    public abstract String getAdAgentName();

    /**
     * 加载广告源
     *
     * @param activity      当前Activity
     * @param adSourceParam 广告源参数
     */
    public abstract void loadAdSource(Activity activity, AdSourceParam adSourceParam);
}
