// Stand-in for the Pangle ad SDK's native ad: materials made from the request, and the app's own
// views registered for its show and clicks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    final StandInAd mAd;
    private final TTImage mIcon;
    private final List<TTImage> mImages;

    TTNativeAd(StandInAd ad) {
        mAd = ad;
        mIcon = ad.images(1).get(0);
        mImages = ad.images(ad.imageMode() == 4 ? 3 : 1);
    }

    public TTImage getIcon() {
        return mIcon;
    }

    public List<TTImage> getImageList() {
        return mImages;
    }

    public String getTitle() {
        return mAd.title();
    }

    public String getDescription() {
        return mAd.description();
    }

    public int getInteractionType() {
        return mAd.interactionType();
    }

    /** The ad shows with {@code container}; a tap on a click view or a creative view is its click. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                listener.onAdClicked(v, this);
                mAd.clicked();
            });
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> {
                    listener.onAdCreativeClick(v, this);
                    mAd.clicked();
                });
            }
        }
        StandInAd.onShown(container, () -> listener.onAdShow(this));
    }
}
