// Stand-in for the Kuaishou ad SDK (com.kwad): a native ad whose materials are made from its
// placement: posId % 3 picks video (0), single image (1) or image group (2), posId / 3 % 2 picks
// app download (0) or web page (1); the images and the app icon are the placeholder image.
package com.kwad.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.export.config.KSAdVideoPlayConfig;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;

import java.util.ArrayList;
import java.util.List;

final class NativeAd implements KsNativeAd {

    private final long mPosId;
    private final String mImageUrl;
    private VideoPlayListener mVideoPlayListener;

    NativeAd(Context context, long posId) {
        mPosId = posId;
        mImageUrl = KsStandIn.placeholderUrl(context);
    }

    @Override
    public int getMaterialType() {
        return (int) (mPosId % 3) + 1;
    }

    @Override
    public int getInteractionType() {
        return (int) (mPosId / 3 % 2) + 1;
    }

    private boolean isApp() {
        return getInteractionType() == 1;
    }

    @Override
    public String getAppIconUrl() {
        return isApp() ? mImageUrl : null;
    }

    @Override
    public String getAppName() {
        return isApp() ? "App " + mPosId : null;
    }

    @Override
    public String getAdDescription() {
        return "Ad " + mPosId;
    }

    @Override
    public String getActionDescription() {
        return isApp() ? "Download" : "Open";
    }

    @Override
    public List<KsImage> getImageList() {
        List<KsImage> images = new ArrayList<>();
        for (int i = getMaterialType() == 3 ? 3 : 1; i > 0; i--) {
            images.add(new KsImage() {
                @Override
                public boolean isValid() {
                    return mImageUrl != null;
                }

                @Override
                public String getImageUrl() {
                    return mImageUrl;
                }
            });
        }
        return images;
    }

    @Override
    public void registerViewForInteraction(ViewGroup adView, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        KsStandIn.whenShown(adView, () -> listener.onAdShow(this));
    }

    @Override
    public void setDownloadListener(KsAppDownloadListener listener) {
        listener.onIdle(); // nothing is downloaded until the player asks
    }

    @Override
    public void setVideoPlayListener(VideoPlayListener listener) {
        mVideoPlayListener = listener;
    }

    /** The video of a video ad (else null); it plays when shown if it may start by itself, else when tapped. */
    @Override
    public View getVideoView(Context context, KSAdVideoPlayConfig config) {
        if (getMaterialType() != 1) {
            return null;
        }
        View view = KsStandIn.adView(context, mPosId, Color.DKGRAY, null, null);
        Runnable play = () -> {
            if (mVideoPlayListener != null) {
                mVideoPlayListener.onVideoPlayStart();
                KsStandIn.MAIN.postDelayed(() -> mVideoPlayListener.onVideoPlayComplete(), VideoAd.PLAY_MS);
            }
        };
        if (config != null && config.dataFlowAutoStart) {
            KsStandIn.whenShown(view, play);
        } else {
            view.setOnClickListener(v -> play.run());
        }
        return view;
    }
}
