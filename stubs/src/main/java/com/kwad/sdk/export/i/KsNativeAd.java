// Stand-in for the Kuaishou ad SDK (com.kwad): a native ad, materials that the app lays out itself.
package com.kwad.sdk.export.i;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.export.config.KSAdVideoPlayConfig;
import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;

import java.util.List;

public interface KsNativeAd {

    /** 1 video, 2 single image, 3 image group */
    int getMaterialType();

    /** 1 app download, 2 web page */
    int getInteractionType();

    String getAppIconUrl();

    String getAppName();

    String getAdDescription();

    String getActionDescription();

    List<KsImage> getImageList();

    void registerViewForInteraction(ViewGroup adView, List<View> clickViews, AdInteractionListener listener);

    void setDownloadListener(KsAppDownloadListener listener);

    void setVideoPlayListener(VideoPlayListener listener);

    View getVideoView(Context context, KSAdVideoPlayConfig config);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayComplete();
    }
}
