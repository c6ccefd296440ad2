// Stand-in for the GDT ads SDK (com.qq.e): an interstitial, shown as the plain ad in a dialog.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

public class InterstitialAD {

    private final Activity mActivity;
    private final String mAppId;
    private final String mPosId;
    private InterstitialADListener mListener;
    private boolean mLoaded = false;
    private Dialog mDialog;

    public InterstitialAD(Activity activity, String appId, String posId) {
        mActivity = activity;
        mAppId = appId;
        mPosId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        mListener = listener;
    }

    /**
     * Only checks the ids and answers on a later post; no ad is requested from the GDT server, as
     * the real SDK does.
     */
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
