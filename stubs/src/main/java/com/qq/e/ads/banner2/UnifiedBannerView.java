// Stand-in for the GDT ads SDK (com.qq.e): a banner view of the 2.0 API holding the plain ad; it
// reports exposure once it is on screen.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

public class UnifiedBannerView extends FrameLayout {

    private final String mAppId;
    private final String mPosId;
    private final UnifiedBannerADListener mListener;
    private boolean mExposed = false;
    private boolean mDestroyed = false;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
        PlainAd.fill(this, posId, listener::onADClicked, listener::onADClosed);
    }

    /**
     * Only checks the ids and answers on a later post; no ad is requested from the GDT server, as
     * the real SDK does.
     */
    public void loadAD() {
        AdError error = PlainAd.check(mAppId, mPosId);
        PlainAd.post(() -> {
            if (mDestroyed) {
                return;
            }
            if (error != null) {
                mListener.onNoAD(error);
            } else {
                mListener.onADReceive();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mExposed) {
            mExposed = true;
            PlainAd.post(mListener::onADExposure);
        }
    }

    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
