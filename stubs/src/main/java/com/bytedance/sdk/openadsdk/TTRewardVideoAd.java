// Stand-in for the Pangle ad SDK's rewarded video ad: plays in a full-screen dialog and grants the
// reward when it has played to the end.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final StandInAd mAd;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(StandInAd ad) {
        mAd = ad;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mAd.downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        mAd.play(activity, () -> mListener.onAdVideoBarClick(), () -> mListener.onAdShow(), () -> {
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, 1, "reward");
        }, () -> mListener.onSkippedVideo(), () -> mListener.onAdClose());
    }
}
