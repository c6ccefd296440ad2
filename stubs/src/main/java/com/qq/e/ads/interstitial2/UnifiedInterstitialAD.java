// Stand-in for the GDT ads SDK (com.qq.e): an interstitial of the 2.0 API, shown as the plain ad
// in a dialog; it keeps the video settings it is given.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

public class UnifiedInterstitialAD {

    private final Activity mActivity;
    private final String mAppId;
    private final String mPosId;
    private final UnifiedInterstitialADListener mListener;
    private VideoOption mVideoOption;
    private int mVideoPlayPolicy;
    private boolean mLoaded = false;
    private Dialog mDialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        mActivity = activity;
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
    }

    /**
     * This stub stores the video option here and the play policy below but never reads either, so
     * they do not change what show() displays; the GDT SDK applies them to the interstitial's
     * video.
     */
    public void setVideoOption(VideoOption videoOption) {
        mVideoOption = videoOption;
    }

    public void setVideoPlayPolicy(int policy) {
        mVideoPlayPolicy = policy;
    }

    public void loadAD() {
        AdError error = PlainAd.check(mAppId, mPosId);
        PlainAd.post(() -> {
            if (error != null) {
                mListener.onNoAD(error);
            } else {
                mLoaded = true;
                mListener.onADReceive();
            }
        });
    }

    public void show() {
        if (mLoaded && mDialog == null) {
            mDialog = PlainAd.dialog(mActivity, mPosId, false, mListener::onADClicked, mListener::onADClosed);
            mListener.onADOpened();
            mListener.onADExposure();
        }
    }

    public void destroy() {
        mLoaded = false;
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
