// Stand-in for the GDT ads SDK (com.qq.e): a rewarded video, valid for 30 minutes after it has
// loaded, shown once full screen; it rewards when it has played to the end before its close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

public class RewardVideoAD {

    private static final long VALID_MS = 30 * 60 * 1000;

    private final Activity mActivity;
    private final String mAppId;
    private final String mPosId;
    private final RewardVideoADListener mListener;
    private long mExpireTimestamp = 0;
    private boolean mShown = false;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        mActivity = activity;
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        AdError error = PlainAd.check(mAppId, mPosId);
        PlainAd.post(() -> {
            if (error != null) {
                mListener.onError(error);
                return;
            }
            mExpireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            mShown = false;
            mListener.onADLoad();
            mListener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return mShown;
    }

    /** When the loaded video expires, on the clock of SystemClock.elapsedRealtime(); 0 before a load. */
    public long getExpireTimestamp() {
        return mExpireTimestamp;
    }

    public void showAD() {
        if (mExpireTimestamp == 0 || mShown) {
            return;
        }
        mShown = true;
        Dialog dialog = PlainAd.dialog(mActivity, mPosId, true, mListener::onADClick, mListener::onADClose);
        mListener.onADShow();
        mListener.onADExpose();
        PlainAd.postDelayed(() -> {
            if (dialog.isShowing()) {
                mListener.onVideoComplete();
                mListener.onReward();
            }
        }, PlainAd.VIDEO_MS);
    }
}
