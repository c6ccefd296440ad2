// Stand-in for the GDT ads SDK (com.qq.e): a splash ad, fetched and shown in a container; the
// plain ad stays there for five seconds or until its close control is tapped.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

public class SplashAD {

    private static final long SHOW_MS = 5000;

    private final String mAppId;
    private final String mPosId;
    private final SplashADListener mListener;
    private FrameLayout mAdView;
    private boolean mDismissed = false;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdError error = PlainAd.check(mAppId, mPosId);
        PlainAd.post(() -> {
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            mAdView = new FrameLayout(container.getContext());
            PlainAd.fill(mAdView, mPosId, mListener::onADClicked, this::dismiss);
            container.addView(mAdView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mListener.onADPresent();
            mListener.onADExposure();
            PlainAd.postDelayed(this::dismiss, SHOW_MS);
        });
    }

    private void dismiss() {
        if (!mDismissed && mAdView.isAttachedToWindow()) {
            mDismissed = true;
            mListener.onADDismissed();
        }
    }
}
