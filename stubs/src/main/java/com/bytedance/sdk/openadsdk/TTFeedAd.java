// Stand-in for the Pangle ad SDK's feed ad: a native ad with an image mode, a source, the control
// of its app download and, in video mode, a video view that plays once on screen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTFeedAd extends TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    private VideoAdListener mVideoListener;

    TTFeedAd(StandInAd ad) {
        super(ad);
    }

    public int getImageMode() {
        return mAd.imageMode();
    }

    public String getSource() {
        return "placement " + mAd.slot.mCodeId;
    }

    /** The stand-in's download needs no Activity. */
    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mAd.downloadListener = listener;
    }

    public DownloadStatusController getDownloadStatusController() {
        return mAd.interactionType() == 4 ? mAd : null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        registerViewForInteraction(container, clickViews, creativeViews, null, listener);
    }

    public void setVideoAdListener(VideoAdListener listener) {
        mVideoListener = listener;
    }

    public View getAdView() {
        View video = mAd.view(null, null);
        StandInAd.onShown(video, () -> {
            if (mVideoListener != null) {
                mVideoListener.onVideoAdStartPlay(this);
                StandInAd.MAIN.postDelayed(() -> mVideoListener.onVideoAdComplete(this), StandInAd.PLAY_MILLIS);
            }
        });
        return video;
    }
}
