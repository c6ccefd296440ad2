/*
 * Base for concrete ad items that passes the ad parameters to AdItemWrapper. It marks every getter
 * and event notification final, so a subclass reports load, show, reward, close and click events
 * only through the wrapper's handling. The subclass implements load, show and destroy itself.
 */
package com.ly.child.ads;

import android.app.Activity;

import com.ly.core.ads.AdItemWrapper;

/**
 * 广告基类
 * */
public abstract class AdItem extends AdItemWrapper {

    public AdItem(AdParam adParam) {
        super(adParam);
    }

    @Override
    public final AdParam getAdParam() {
        return super.getAdParam();
    }

    @Override
    public final String getAppId() {
        return super.getAppId();
    }

    @Override
    public final String getAppKey() {
        return super.getAppKey();
    }

    @Override
    public final String getAdPlacementId() {
        return super.getAdPlacementId();
    }
    
    /**
     * Subclasses call these to report events; because they are final, a subclass cannot change how
     * the wrapper handles them.
     */
    @Override
    public final void onLoadSuccess() {
        super.onLoadSuccess();
    }

    @Override
    public final void onLoadFail(AdError error) {
        super.onLoadFail(error);
    }

    @Override
    public final void onShowSuccess() {
        super.onShowSuccess();
    }

    @Override
    public final void onShowFailed(AdError error) {
        super.onShowFailed(error);
    }
    
    @Override
    public final void onReward() {
        super.onReward();
    }
    
    @Override
    public final void onClosed() {
        super.onClosed();
    }
    
    @Override
    public final void onClicked() {
        super.onClicked();
    }

    /**
     * 加载广告
     *
     * @param activity 当前的Activity
     */
    @Override
    public abstract void load(Activity activity);
    
    /**
     * 显示广告
     *
     * @param activity 当前的Activity
     */
    @Override
    public abstract void show(Activity activity);

    /**
     * 销毁广告
     */
    @Override
    public abstract void destroy();
}
