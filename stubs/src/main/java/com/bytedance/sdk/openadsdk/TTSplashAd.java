// Stand-in for the Pangle ad SDK's splash ad: a view that plays for a while once on screen, with a
// skip control.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final StandInAd mAd;
    private AdInteractionListener mListener;
    private View mView;

    TTSplashAd(StandInAd ad) {
        mAd = ad;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        if (mView == null) {
            Runnable timeOver = () -> mListener.onAdTimeOver();
            mView = mAd.view(() -> mListener.onAdClicked(mView, mAd.interactionType()), () -> {
                StandInAd.MAIN.removeCallbacks(timeOver);
                mListener.onAdSkip();
            });
            StandInAd.onShown(mView, () -> {
                mListener.onAdShow(mView, mAd.interactionType());
                StandInAd.MAIN.postDelayed(timeOver, StandInAd.PLAY_MILLIS);
            });
        }
        return mView;
    }
}
