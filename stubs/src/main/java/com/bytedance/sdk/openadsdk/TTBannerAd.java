// Stand-in for the Pangle ad SDK's banner ad: a view whose close control opens the "not
// interested" menu when the app asks for one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTBannerAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final StandInAd mAd;
    private AdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislike;
    private View mView;

    TTBannerAd(StandInAd ad) {
        mAd = ad;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        mDislike = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mAd.downloadListener = listener;
    }

    public View getBannerView() {
        if (mView == null) {
            mView = mAd.view(() -> mListener.onAdClicked(mView, mAd.interactionType()),
                    mDislike == null ? null : () -> mAd.dislike(mAd.context, mDislike));
            StandInAd.onShown(mView, () -> mListener.onAdShow(mView, mAd.interactionType()));
        }
        return mView;
    }
}
