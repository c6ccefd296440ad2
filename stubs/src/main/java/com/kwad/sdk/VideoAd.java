// Stand-in for the Kuaishou ad SDK (com.kwad): a rewarded or full-screen video. It plays once, on a
// full-screen page with the plain ad view; it is over after PLAY_MS, when a rewarded video rewards;
// the page's "X" closes it (a full-screen video closed before the end was skipped).
package com.kwad.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.video.VideoPlayConfig;

/**
 * The config argument is ignored, so showLandscape does not turn the page to landscape as it does
 * in the SDK.
 */
final class VideoAd implements KsRewardVideoAd, KsFullScreenVideoAd {

    static final long PLAY_MS = 15000;
    static final int ERROR_PLAY = 1;

    private final long mPosId;
    private RewardAdInteractionListener mListener;
    private Runnable mOnSkipped;
    private boolean mShown;
    private boolean mEnded;

    VideoAd(long posId) {
        mPosId = posId;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mOnSkipped = listener::onSkippedVideo;
        mListener = new RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onPageDismiss() {
                listener.onPageDismiss();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                listener.onVideoPlayError(code, extra);
            }

            @Override
            public void onVideoPlayEnd() {
                listener.onVideoPlayEnd();
            }

            @Override
            public void onVideoPlayStart() {
                listener.onVideoPlayStart();
            }

            @Override
            public void onRewardVerify() {
                // a full-screen video gives no reward
            }
        };
    }

    @Override
    public boolean isAdEnable() {
        return !mShown;
    }

    @Override
    public void showRewardVideoAd(Activity activity, VideoPlayConfig config) {
        play(activity);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, VideoPlayConfig config) {
        play(activity);
    }

    private void play(Activity activity) {
        if (mShown || activity.isFinishing()) {
            mListener.onVideoPlayError(ERROR_PLAY, mShown ? 1 : 0);
            return;
        }
        mShown = true;
        Dialog page = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Runnable end = () -> {
            mEnded = true;
            mListener.onVideoPlayEnd();
            mListener.onRewardVerify();
        };
        page.setContentView(KsStandIn.adView(activity, mPosId, Color.DKGRAY, () -> mListener.onAdClicked(), page::dismiss));
        page.setOnDismissListener(dialog -> {
            KsStandIn.MAIN.removeCallbacks(end);
            if (!mEnded && mOnSkipped != null) {
                mOnSkipped.run();
            }
            mListener.onPageDismiss();
        });
        page.show();
        mListener.onVideoPlayStart();
        KsStandIn.MAIN.postDelayed(end, PLAY_MS);
    }
}
