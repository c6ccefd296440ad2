// Stand-in for the Pangle ad SDK's ad loader: each load answers its listener on the main looper
// with the ads made from the request, or with an error (see StandInAd).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class TTAdNative {

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private StandInAd ad(AdSlot slot) {
        return new StandInAd(mContext, slot, 0);
    }

    private <T> List<T> ads(AdSlot slot, Function<StandInAd, T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.mAdCount); i++) {
            ads.add(make.apply(new StandInAd(mContext, slot, i)));
        }
        return ads;
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        StandInAd.answer(slot, listener::onError, () -> listener.onInteractionAdLoad(new TTInteractionAd(ad(slot))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StandInAd.answer(slot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(ad(slot)));
            // The cached callback follows the load at once here, whereas the SDK sends it only
            // after the video has downloaded.
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        StandInAd.answer(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(ad(slot)));
            listener.onRewardVideoCached();
        });
    }

    /** The answer comes at once from the main looper, within any timeout. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        // timeoutMillis is not used and onTimeout is never called here, unlike the SDK, which
        // calls onTimeout when no ad arrives within that time.
        StandInAd.answer(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(ad(slot))));
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        StandInAd.answer(slot, listener::onError, () -> listener.onBannerAdLoad(new TTBannerAd(ad(slot))));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        StandInAd.answer(slot, listener::onError, () -> listener.onNativeExpressAdLoad(ads(slot, TTNativeExpressAd::new)));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        StandInAd.answer(slot, listener::onError, () -> listener.onNativeAdLoad(ads(slot, TTNativeAd::new)));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        StandInAd.answer(slot, listener::onError, () -> listener.onFeedAdLoad(ads(slot, TTFeedAd::new)));
    }
}
