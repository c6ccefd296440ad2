// Stand-in for the Sigmob (WindAd) SDK's splash ad: made, it loads and shows the plain ad in the
// container, which hides itself after StandIn.SPLASH_MILLIS (unless auto hide is off) or on its
// close control.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.StandIn;
import com.sigmob.windad.WindAdError;

public class WindSplashAD {

    private final Activity mActivity;
    private final ViewGroup mContainer;
    private final WindSplashAdRequest mRequest;
    private final WindSplashADListener mListener;
    private View mAdView;

    public WindSplashAD(Activity activity, ViewGroup container, WindSplashAdRequest request,
                        WindSplashADListener listener) {
        mActivity = activity;
        mContainer = container;
        mRequest = request;
        mListener = listener;
        StandIn.post(this::present);
    }

    private void present() {
        WindAdError error = StandIn.check(mRequest.mPlacementId);
        if (error != null) {
            mListener.onSplashAdFailToPresent(error, mRequest.mPlacementId);
            return;
        }
        mAdView = StandIn.adView(mActivity, mRequest.mPlacementId, v -> mListener.onSplashAdClicked(),
                v -> hide());
        mContainer.addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mListener.onSplashAdSuccessPresentScreen();
        if (!mRequest.mDisableAutoHideAd) {
            StandIn.postDelayed(this::hide, StandIn.SPLASH_MILLIS);
        }
    }

    /** Once, and only while its activity is on: a finished screen takes its ad with it. */
    private void hide() {
        if (mAdView == null || mActivity.isFinishing()) {
            return;
        }
        mContainer.removeView(mAdView);
        mAdView = null;
        mListener.onSplashClosed();
    }
}
