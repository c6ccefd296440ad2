// Stand-in for the Pangle ad SDK's full-screen video ad: plays in a full-screen dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final StandInAd mAd;
    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd(StandInAd ad) {
        mAd = ad;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        mAd.play(activity, () -> mListener.onAdVideoBarClick(), () -> mListener.onAdShow(),
                () -> mListener.onVideoComplete(), () -> mListener.onSkippedVideo(), () -> mListener.onAdClose());
    }
}
