/*
 * Splash ads load lazily: load reports success at once. show asks the base class for a host
 * screen, and when that screen calls onShow, the SDK splash is built inside the bridge's root
 * view. The bridge is kept so destroy can close the host screen. Each ending path calls destroy
 * before it reports to the base class: presentation failure, SDK close, and the bridge's own fail
 * or close.
 */
package com.ly.plugins.aa.Sigmob;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.SplashBridge;
import com.ly.child.ads.SplashCallback;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class SplashAdItem extends BaseSplashAdItem {
    public static final String TAG = "SigmobAdsTag";

    private SplashBridge mSplashBridge;
    private WindSplashAD mWindSplashAD;

    public SplashAdItem(AdParam adParam) {
        super(adParam);
    }

    @Override
    public void load(Activity activity) {
        // No SDK request is made here; the actual fetch happens only when show runs.
        onLoadSuccess();
    }

    @Override
    public void show(Activity activity) {
        // Captures the outer item for use inside the anonymous callbacks, where this refers to the
        // callback object.
        SplashAdItem adItem = this;
        createSplashActivity(activity, new SplashCallback() {
            @Override
            public void onShow(SplashBridge bridge) {
                // Stored before the SDK view is built, so destroy can close the host screen even
                // if presentation fails.
                mSplashBridge = bridge;
                WindSplashAdRequest adRequest = new WindSplashAdRequest(adItem.getAdPlacementId(), "", null);
                adRequest.setDisableAutoHideAd(false);
                adRequest.setFetchDelay(5);
                mWindSplashAD = new WindSplashAD(bridge.getActivity(), bridge.getRootView(), adRequest, new WindSplashADListener() {
                    @Override
                    public void onSplashAdSuccessPresentScreen() {
                        Log.d(TAG, "SplashAd onSplashAdSuccessPresentScreen");
                        adItem.onShowSuccess();
                    }

                    @Override
                    public void onSplashAdFailToPresent(WindAdError windAdError, String placeId) {
                        Log.d(TAG, "SplashAd onSplashAdFailToPresent: errorCode: " + windAdError.getErrorCode() + ", errorMsg: " + windAdError.getMessage());
                        // A presentation failure is reported as 3001 with the SDK details, while a
                        // host-screen failure below uses 3003.
                        AdError error = new AdError(3001);
                        error.setSdkCode(windAdError.getErrorCode());
                        error.setSdkMsg(windAdError.getMessage());
                        adItem.destroy();
                        adItem.onShowFailed(error);
                    }

                    @Override
                    public void onSplashAdClicked() {
                        Log.d(TAG, "SplashAd onSplashAdClicked");
                        adItem.onClicked();
                    }

                    @Override
                    public void onSplashClosed() {
                        Log.d(TAG, "SplashAd onSplashClosed");
                        adItem.destroy();
                        adItem.onClosed();
                    }
                });
            }

            @Override
            public void onFail() {
                // This path can run before onShow has stored a bridge, which is why destroy checks
                // it for null.
                adItem.destroy();
                adItem.onShowFailed(new AdError(3003));
            }

            @Override
            public void onClose() {
                adItem.destroy();
                adItem.onClosed();
            }
        });
    }

    @Override
    public void destroy() {
        // Null when show never reached onShow; in that case destroy does nothing.
        if (mSplashBridge != null) {
            mSplashBridge.close();
        }
        return;
    }
}
