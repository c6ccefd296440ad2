/*
 * Adapts the SDK's one shared full-screen video instance to many ad item objects. Every item that
 * calls load joins a static list. The SDK callbacks name only a placement id, so each callback is
 * routed to list items with a matching id. The mIsShow flag decides which phase an item is in:
 * load results go to items not yet shown, and playback events go to items being shown. init must
 * run before load or show, because both use the static SDK reference that init sets.
 */
package com.ly.plugins.aa.Sigmob;

import android.app.Activity;
import android.util.Log;

import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FullScreenVideoAdItem extends BaseInterstitialAdItem {
    public static final String TAG = "SigmobAdsTag";
    /**
     * Once this is true, later init calls return at once, so the listener is attached to the
     * shared instance a single time.
     */
    public static boolean sIsInited = false;

    private static WindFullScreenVideoAd mWindFullScreenVideoAd;
    // Items served by the shared SDK instance; callbacks are matched to them by placement id.
    private static List<FullScreenVideoAdItem> sAdItemList = new ArrayList<>();

    /**
     * Set by show and never cleared. In the callbacks below it splits items still waiting on a
     * load from items whose ad is playing.
     */
    private boolean mIsShow = false;

    public FullScreenVideoAdItem(AdParam adParam) {
        super(adParam);
    }

    /**
     * Posts to the UI thread, then scans the whole list. Every waiting item whose own placement is
     * ready gets onLoadSuccess, not only items for the placement named in the callback.
     */
    private static void checkAdItems() {
        PluginUtil.runOnUiThread(() -> {
            for (FullScreenVideoAdItem adItem: sAdItemList) {
                if (!adItem.mIsShow && mWindFullScreenVideoAd.isReady(adItem.getAdPlacementId())) {
                    adItem.onLoadSuccess();
                }
            }
        });
    }

    public static void init() {
        if (sIsInited) {
            return;
        }
        sIsInited = true;

        mWindFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        // Preload failure and play end only log, so an item waiting on a failed preload stays in
        // the list until some other callback matches it.
        mWindFullScreenVideoAd.setWindFullScreenVideoAdListener(new WindFullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdPreLoadSuccess(String placeId) {
                Log.d(TAG, "FullScreenVideoAd onFullScreenVideoAdPreLoadSuccess");
                // The incoming placeId is ignored here; readiness per item decides who is
                // notified.
                checkAdItems();
            }

            @Override
            public void onFullScreenVideoAdPreLoadFail(String placeId) {
                Log.d(TAG, "FullScreenVideoAd onFullScreenVideoAdPreLoadFail");
            }

            @Override
            public void onFullScreenVideoAdLoadSuccess(String placeId) {
                Log.d(TAG, "FullScreenVideoAd onFullScreenVideoAdLoadSuccess");
                checkAdItems();
            }

            @Override
            public void onFullScreenVideoAdPlayStart(String placeId) {
                Log.d(TAG, "FullScreenVideoAd onFullScreenVideoAdPlayStart");
                // Each showing item with this placement id is notified, so two items that showed
                // the same placement would both get onShowSuccess.
                for (FullScreenVideoAdItem adItem: sAdItemList) {
                    if (adItem.mIsShow && placeId.equals(adItem.getAdPlacementId())) {
                        adItem.onShowSuccess();
                    }
                }
            }

            @Override
            public void onFullScreenVideoAdPlayEnd(String placeId) {
                Log.d(TAG, "FullScreenVideoAd onFullScreenVideoAdPlayEnd");
            }

            @Override
            public void onFullScreenVideoAdClicked(String placeId) {
                Log.d(TAG, "FullScreenVideoAd onFullScreenVideoAdClicked");
                for (FullScreenVideoAdItem adItem: sAdItemList) {
                    if (adItem.mIsShow && placeId.equals(adItem.getAdPlacementId())) {
                        adItem.onClicked();
                    }
                }
            }

            @Override
            public void onFullScreenVideoAdClosed(String placeId) {
                Log.d(TAG, "FullScreenVideoAd onFullScreenVideoAdClosed");
                // An explicit iterator lets matched items be removed during the scan; calling
                // list.remove inside a for-each loop would throw ConcurrentModificationException.
                Iterator<FullScreenVideoAdItem> it = sAdItemList.iterator();
                while (it.hasNext()) {
                    FullScreenVideoAdItem adItem = it.next();
                    if (adItem.mIsShow && placeId.equals(adItem.getAdPlacementId())) {
                        // The item is dropped before onClosed runs, so it gets no further
                        // callbacks and must call load again to rejoin the list.
                        it.remove();
                        adItem.destroy();
                        adItem.onClosed();
                    }
                }
            }

            @Override
            public void onFullScreenVideoAdLoadError(WindAdError windAdError, String placeId) {
                Log.d(TAG, "FullScreenVideoAd onFullScreenVideoAdLoadError: errorCode: " + windAdError.getErrorCode() + ", errorMsg: " + windAdError.getMessage());
                Iterator<FullScreenVideoAdItem> it = sAdItemList.iterator();
                while (it.hasNext()) {
                    FullScreenVideoAdItem adItem = it.next();
                    // Only items still waiting on a load fail here. An item already showing the
                    // same placement stays in the list for its own playback callbacks.
                    if (!adItem.mIsShow && placeId.equals(adItem.getAdPlacementId())) {
                        // This file uses 3001 for load errors, 3002 for a show that was not ready,
                        // and 3003 for playback errors. The SDK's code and message are attached
                        // alongside.
                        AdError error = new AdError(3001);
                        error.setSdkCode(windAdError.getErrorCode());
                        error.setSdkMsg(windAdError.getMessage());
                        it.remove();
                        adItem.destroy();
                        adItem.onLoadFail(error);
                    }
                }
            }

            @Override
            public void onFullScreenVideoAdPlayError(WindAdError windAdError, String placeId) {
                Log.d(TAG, "FullScreenVideoAd onFullScreenVideoAdPlayError: errorCode: " + windAdError.getErrorCode() + ", errorMsg: " + windAdError.getMessage());
                Iterator<FullScreenVideoAdItem> it = sAdItemList.iterator();
                while (it.hasNext()) {
                    FullScreenVideoAdItem adItem = it.next();
                    if (adItem.mIsShow && placeId.equals(adItem.getAdPlacementId())) {
                        AdError error = new AdError(3003);
                        error.setSdkCode(windAdError.getErrorCode());
                        error.setSdkMsg(windAdError.getMessage());
                        it.remove();
                        adItem.destroy();
                        adItem.onShowFailed(error);
                    }
                }
            }
        });
    }

    @Override
    public void load(Activity activity) {
        // Calling load again while the item is still in the list does nothing, which avoids a
        // duplicate entry and a second request.
        if (!sAdItemList.contains(this)) {
            sAdItemList.add(this);
            // An already cached placement is reported at once. Otherwise a request is sent and
            // success arrives later through checkAdItems.
            if (mWindFullScreenVideoAd.isReady(getAdPlacementId())) {
                onLoadSuccess();
            } else {
                WindFullScreenAdRequest adRequest = new WindFullScreenAdRequest(getAdPlacementId(), "", null);
                mWindFullScreenVideoAd.loadAd(adRequest);
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // The flag is set before the readiness check so the play callbacks can match this item. On
        // the not-ready path it stays true, but the item is removed anyway.
        mIsShow = true;
        if (mWindFullScreenVideoAd.isReady(getAdPlacementId())) {
            mWindFullScreenVideoAd.show(activity, getAdPlacementId(), new HashMap<>());
        } else {
            // Nothing is sent to the SDK here; the item leaves the list and the failure is
            // reported right away.
            sAdItemList.remove(this);
            destroy();
            onShowFailed(new AdError(3002, "not ready"));
        }
    }

    @Override
    public void destroy() {
        return;
    }
}
