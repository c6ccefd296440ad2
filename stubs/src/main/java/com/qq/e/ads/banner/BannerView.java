// Stand-in for the GDT ads SDK (com.qq.e): a banner view holding the plain ad; it reports
// exposure once it is on screen, and reloads every refresh seconds when that is not 0.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

public class BannerView extends FrameLayout {

    private final String mAppId;
    private final String mPosId;
    private BannerADListener mListener;
    private int mRefresh = 0;
    private boolean mExposed = false;
    private boolean mDestroyed = false;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        mAppId = appId;
        mPosId = posId;
        PlainAd.fill(this, posId, () -> mListener.onADClicked(), () -> mListener.onADClosed());
    }

    public void setRefresh(int seconds) {
        mRefresh = seconds;
    }

    public void setADListener(BannerADListener listener) {
        mListener = listener;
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
                return;
            }
            mListener.onADReceiv();
            if (mRefresh > 0) {
                PlainAd.postDelayed(this::loadAD, mRefresh * 1000L);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mExposed) {
            mExposed = true;
            PlainAd.post(() -> mListener.onADExposure());
        }
    }

    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
