// Stand-in for the Kuaishou ad SDK (com.kwad): a feed or draw ad, the plain ad view that the app
// places; it reports show when on a window, click when tapped, and (feed) dislike on its "X".
package com.kwad.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.kwad.sdk.export.i.KsDrawAd;
import com.kwad.sdk.export.i.KsFeedAd;

final class ViewAd implements KsFeedAd, KsDrawAd {

    private final long mPosId;
    private KsFeedAd.AdInteractionListener mFeedListener;
    private KsDrawAd.AdInteractionListener mDrawListener;
    private boolean mVideoSound;

    ViewAd(long posId) {
        mPosId = posId;
    }

    @Override
    public void setVideoSoundEnable(boolean enable) {
        mVideoSound = enable;
    }

    @Override
    public void setAdInteractionListener(KsFeedAd.AdInteractionListener listener) {
        mFeedListener = listener;
    }

    @Override
    public void setAdInteractionListener(KsDrawAd.AdInteractionListener listener) {
        mDrawListener = listener;
    }

    @Override
    public View getFeedView(Activity activity) {
        View view = KsStandIn.adView(activity, mPosId, Color.BLUE,
                () -> mFeedListener.onAdClicked(), () -> mFeedListener.onDislikeClicked());
        KsStandIn.whenShown(view, () -> mFeedListener.onAdShow());
        return view;
    }

    @Override
    public View getDrawView(Activity activity) {
        View view = KsStandIn.adView(activity, mPosId, Color.MAGENTA, () -> mDrawListener.onAdClicked(), null);
        KsStandIn.whenShown(view, () -> mDrawListener.onAdShow());
        return view;
    }
}
