// Stand-in for the Pangle ad SDK's interaction (interstitial) ad: shown in a dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private final StandInAd mAd;
    private AdInteractionListener mListener;

    TTInteractionAd(StandInAd ad) {
        mAd = ad;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public int getInteractionType() {
        return mAd.interactionType();
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mAd.downloadListener = listener;
    }

    public void showInteractionAd(Activity activity) {
        mAd.show(activity, false, () -> mListener.onAdClicked(), () -> mListener.onAdShow(), () -> mListener.onAdDismiss());
    }
}
