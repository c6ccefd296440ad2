/*
 * Wraps an SDK BannerView as a BaseBannerAdItem. load builds the view, registers a listener and
 * starts the request, and the listener turns SDK events into the base class hooks: onLoadSuccess,
 * onLoadFail, onShowSuccess, onClicked and onClosed. The only shared state is mBannerAd. show
 * attaches it through showBannerAdView when it is non-null, and reports failure with code 3003
 * when load has not left a view. Every no-ad or close path calls destroy before notifying, so the
 * item holds no view once it has finished.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;

public class BannerAdItem extends BaseBannerAdItem {
    public static final String TAG = "GDTAdsTag";

    /**
     * Non-null from load until destroy; show and destroy both branch on this null check.
     */
    private BannerView mBannerAd;

    public BannerAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity activity) {
        final BannerAdItem adItem = this;
        // The app and placement ids come from the base class getters; each load call puts a new
        // view in the field.
        mBannerAd = new BannerView(activity, ADSize.BANNER, getAppId(), getAdPlacementId());
        //设置不自动刷新
        mBannerAd.setRefresh(0);
        mBannerAd.setADListener(new BannerADListener() {
            @Override
            public void onADReceiv() {
                Log.d(TAG, "BannerAd onADReceiv");
                adItem.onLoadSuccess();
            }

            // The integer-code form of the no-ad callback, handled like the AdError form below
            // except that there is no message to copy.
            public void onNoAD(int errorCode) {
                Log.d(TAG, "BannerAd onNoAD, errorCode:" + errorCode);
                AdError error = new AdError(3000);
                error.setSdkCode(errorCode);
                // destroy runs before onLoadFail, so the failed view is already released and the
                // field is null when listeners hear of the failure.
                adItem.destroy();
                adItem.onLoadFail(error);
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                Log.d(TAG, "BannerAd onNoAD, errorCode:" + adError.getErrorCode() + ", errorMsg:" + adError.getErrorMsg());
                AdError error = new AdError(3000);
                error.setSdkCode(adError.getErrorCode());
                error.setSdkMsg(adError.getErrorMsg());
                adItem.destroy();
                adItem.onLoadFail(error);
            }

            @Override
            public void onADExposure() {
                Log.d(TAG, "BannerAd onADExposure");
                if (!adItem.isShow()) adItem.onShowSuccess();
            }

            @Override
            public void onADClosed() {
                Log.d(TAG, "BannerAd onADClosed");
                // The item is emptied before onClosed, so a handler reacting to the close sees no
                // banner held.
                adItem.destroy();
                adItem.onClosed();
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "BannerAd onADClicked");
                adItem.onClicked();
            }

            @Override
            public void onADLeftApplication() {
                Log.d(TAG, "BannerAd onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.d(TAG, "BannerAd onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.d(TAG, "BannerAd onADCloseOverlay");
            }
        });
        mBannerAd.loadAD();
    }

    @Override
    public void show(Activity activity) {
        if (mBannerAd != null) {
            this.showBannerAdView(activity, mBannerAd);
            // Success is reported right after attaching; onADExposure reports it only while the
            // banner is not shown.
            onShowSuccess();
        } else {
            onShowFailed(new AdError(3003, "no ad"));
            destroy();
        }
    }

    @Override
    public void destroy() {
        // The field is cleared before the view is detached and destroyed, so a repeated destroy
        // finds null and does nothing.
        if (mBannerAd != null) {
            BannerView tmpBannerAd = mBannerAd;
            mBannerAd = null;
            this.removeBannerAdView();
            tmpBannerAd.destroy();
        }
    }
}
