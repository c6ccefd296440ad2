// Stand-in for the Kuaishou ad SDK (com.kwad): the ad manager of an inited SDK. Each load answers on
// the main thread: an error when the app id is not a number or the placement (posId) is not a
// positive number, else adNum ads made for the placement.
package com.kwad.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

final class AdRequests implements IAdRequestManager {

    static final int ERROR_APP_ID = 40001;
    static final int ERROR_POS_ID = 40002;

    private final Context mContext;
    private final SdkConfig mConfig;

    AdRequests(Context context, SdkConfig config) {
        mContext = context;
        mConfig = config;
    }

    @Override
    public void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener) {
        answer(scene, listener::onError, () -> new VideoAd(scene.posId), listener::onRewardVideoAdLoad);
    }

    @Override
    public void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener) {
        answer(scene, listener::onError, () -> new VideoAd(scene.posId), listener::onFullScreenVideoAdLoad);
    }

    @Override
    public void loadFeedAd(AdScene scene, FeedAdListener listener) {
        answer(scene, listener::onError, () -> new ViewAd(scene.posId), listener::onFeedAdLoad);
    }

    @Override
    public void loadDrawAd(AdScene scene, DrawAdListener listener) {
        answer(scene, listener::onError, () -> new ViewAd(scene.posId), listener::onDrawAdLoad);
    }

    @Override
    public void loadNativeAd(AdScene scene, NativeAdListener listener) {
        answer(scene, listener::onError, () -> new NativeAd(mContext, scene.posId), listener::onNativeAdLoad);
    }

    private interface OnError {
        void onError(int code, String msg);
    }

    private <T> void answer(AdScene scene, OnError onError, Supplier<T> make, Consumer<List<T>> onLoad) {
        if (mConfig.debug) {
            Log.d(KsStandIn.TAG, "load posId " + scene.posId + ", adNum " + scene.adNum);
        }
        // The answer is made locally with no network request, whereas the SDK fetches its ads from
        // its server.
        KsStandIn.MAIN.post(() -> {
            if (TextUtils.isEmpty(mConfig.appId) || !TextUtils.isDigitsOnly(mConfig.appId)) {
                onError.onError(ERROR_APP_ID, "app id is not a number: " + mConfig.appId);
            } else if (scene.posId <= 0) {
                onError.onError(ERROR_POS_ID, "no such placement: " + scene.posId);
            } else {
                List<T> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(make.get());
                }
                onLoad.accept(ads);
            }
        });
    }
}
