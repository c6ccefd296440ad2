/*
 * Adapts an SDK UnifiedBannerView to BaseBannerAdItem. load creates the view with its listener and
 * requests an ad, and the listener forwards load, exposure, click and close events to the base
 * class hooks. mBannerAd is the only state: load sets it and destroy clears it. show needs it
 * non-null, and in landscape it narrows the view to 300 dp before attaching it. Failure and close
 * paths destroy the view before notifying, so the item is already empty when callers react.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ly.child.PluginUtil;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class BannerTwoAdItem extends BaseBannerAdItem {
    public static final String TAG = "GDTAdsTag";

    private UnifiedBannerView mBannerAd;

    public BannerTwoAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity activity) {
        final BannerTwoAdItem adItem = this;
        // The listener is given at construction, so no separate listener step is needed before
        // loadAD.
        mBannerAd = new UnifiedBannerView(activity, getAppId(), getAdPlacementId(), new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                Log.d(TAG, "UnifiedBannerView onADReceiv");
                adItem.onLoadSuccess();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "UnifiedBannerView onNoAD, errorCode:" + adError.getErrorCode() + ", errorMsg:" + adError.getErrorMsg());
                // The name is fully qualified because AdError here means the SDK's type; the
                // plugin error gets code 3000 plus the SDK code and message.
                com.ly.child.ads.AdError error = new com.ly.child.ads.AdError(3000);
                error.setSdkCode(adError.getErrorCode());
                error.setSdkMsg(adError.getErrorMsg());
                // Releasing first means the field is null by the time onLoadFail reaches the
                // caller.
                adItem.destroy();
                adItem.onLoadFail(error);
            }

            @Override
            public void onADExposure() {
                Log.d(TAG, "UnifiedBannerView onADExposure");
                if (!adItem.isShow()) adItem.onShowSuccess();
            }

            @Override
            public void onADClosed() {
                Log.d(TAG, "UnifiedBannerView onADClosed");
                // Destroy before onClosed, so the item is empty when the close is handled.
                adItem.destroy();
                adItem.onClosed();
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "UnifiedBannerView onADClicked");
                adItem.onClicked();
            }

            @Override
            public void onADLeftApplication() {
                Log.d(TAG, "UnifiedBannerView onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.d(TAG, "UnifiedBannerView onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.d(TAG, "UnifiedBannerView onADCloseOverlay");
            }
        });
        mBannerAd.loadAD();
    }

    @Override
    public void show(Activity activity) {
        if (mBannerAd != null) {
            // In landscape the banner gets a 300 dp width with wrapped height; in portrait no
            // layout params are set here.
            if (PluginUtil.isScreenLandScape(activity)) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        PluginUtil.dp2px(300.0F),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mBannerAd.setLayoutParams(params);
            }
            this.showBannerAdView(activity, mBannerAd);
            // Reported at once after attaching; the exposure callback reports success only while
            // the banner is not shown.
            onShowSuccess();
        } else {
            // Fully qualified to pick the plugin AdError, not the imported SDK one.
            onShowFailed(new com.ly.child.ads.AdError(3003, "no ad"));
            destroy();
        }
    }

    @Override
    public void destroy() {
        // Clearing the field first makes destroy a no-op when it is called again.
        if (mBannerAd != null) {
            UnifiedBannerView tmpBannerAd = mBannerAd;
            mBannerAd = null;
            this.removeBannerAdView();
            tmpBannerAd.destroy();
        }
    }
}
