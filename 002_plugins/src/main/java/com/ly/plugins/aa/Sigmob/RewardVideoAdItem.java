/*
 * Bridges the SDK's one shared rewarded video instance to per-item ad objects. Each item that
 * calls load is added to a static list. Every SDK callback carries only a placement id and is
 * delivered to list items with that id. The mIsShow flag picks the phase: load outcomes go to
 * items not yet shown, and playback outcomes go to items being shown. init must be called first,
 * because load and show use the static SDK reference it assigns.
 */
package com.ly.plugins.aa.Sigmob;

import android.app.Activity;
import android.util.Log;

import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseVideoAdItem;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RewardVideoAdItem extends BaseVideoAdItem {
    public static String TAG = "SigmobAdsTag";
    /**
     * Guards init so the shared listener is installed only on the first call.
     */
    public static boolean sIsInited = false;

    private static WindRewardedVideoAd mWindRewardedVideoAd;
    // Items served by the shared SDK instance; callbacks are matched to them by placement id.
    private static List<RewardVideoAdItem> sAdItemList = new ArrayList<>();

    /**
     * Becomes true in show and stays true. Callbacks use it to tell load-phase items from playing
     * ones.
     */
    private boolean mIsShow = false;

    public RewardVideoAdItem(AdParam adParam) {
        super(adParam);
    }

    /**
     * Runs on the UI thread and re-checks every item not yet shown. It reports success for each
     * item whose own placement is ready, whichever placement triggered the callback.
     */
    private static void checkAdItems() {
        PluginUtil.runOnUiThread(() -> {
            for (RewardVideoAdItem adItem: sAdItemList) {
                if (!adItem.mIsShow && mWindRewardedVideoAd.isReady(adItem.getAdPlacementId())) {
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

        mWindRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        mWindRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdPreLoadSuccess(String placeId) {
                Log.d(TAG, "RewardedAd onVideoAdPreLoadSuccess");
                // The placeId argument is not used; readiness per item decides the outcome.
                checkAdItems();
            }

            @Override
            public void onVideoAdPreLoadFail(String placeId) {
                Log.d(TAG, "RewardedAd onVideoAdPreLoadFail");
            }

            @Override
            public void onVideoAdLoadSuccess(String placeId) {
                Log.d(TAG, "RewardedAd onVideoAdLoadSuccess");
                checkAdItems();
            }

            @Override
            public void onVideoAdPlayStart(String placeId) {
                Log.d(TAG, "RewardedAd onVideoAdPlayStart");
                // Every showing item with this placement id receives onShowSuccess.
                for (RewardVideoAdItem adItem: sAdItemList) {
                    if (adItem.mIsShow && placeId.equals(adItem.getAdPlacementId())) {
                        adItem.onShowSuccess();
                    }
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placeId) {
                Log.d(TAG, "RewardedAd onVideoAdPlayEnd");
            }

            @Override
            public void onVideoAdClicked(String placeId) {
                Log.d(TAG, "RewardedAd onVideoAdClicked");
                for (RewardVideoAdItem adItem: sAdItemList) {
                    if (adItem.mIsShow && placeId.equals(adItem.getAdPlacementId())) {
                        adItem.onClicked();
                    }
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo info, String placeId) {
                Log.d(TAG, "RewardedAd onVideoAdClosed");
                // Uses an iterator so matched items can be removed mid-scan without a
                // ConcurrentModificationException.
                Iterator<RewardVideoAdItem> it = sAdItemList.iterator();
                while (it.hasNext()) {
                    RewardVideoAdItem adItem = it.next();
                    if (adItem.mIsShow && placeId.equals(adItem.getAdPlacementId())) {
                        // The reward is granted only when the SDK reports the video as complete.
                        // It fires before onClosed, so listeners see the reward first and the
                        // close second.
                        if (info.isComplete()) {
                            adItem.onReward();
                        }
                        // Removal precedes destroy and onClosed, so the item is out of the list
                        // before any outer code reacts.
                        it.remove();
                        adItem.destroy();
                        adItem.onClosed();
                    }
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String placeId) {
                Log.d(TAG, "RewardedAd onVideoAdLoadError: errorCode: " + windAdError.getErrorCode() + ", errorMsg: " + windAdError.getMessage());
                Iterator<RewardVideoAdItem> it = sAdItemList.iterator();
                while (it.hasNext()) {
                    RewardVideoAdItem adItem = it.next();
                    // Items already showing are skipped; only those still awaiting a load get the
                    // 3001 error with the SDK code and message attached.
                    if (!adItem.mIsShow && placeId.equals(adItem.getAdPlacementId())) {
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
            public void onVideoAdPlayError(WindAdError windAdError, String placeId) {
                Log.d(TAG, "RewardedAd onVideoAdPlayError: errorCode: " + windAdError.getErrorCode() + ", errorMsg: " + windAdError.getMessage());
                Iterator<RewardVideoAdItem> it = sAdItemList.iterator();
                while (it.hasNext()) {
                    RewardVideoAdItem adItem = it.next();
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
        // A repeated load while the item is still listed is a no-op. After any removal, load adds
        // the item back and checks again.
        if (!sAdItemList.contains(this)) {
            sAdItemList.add(this);
            // A placement that is already cached succeeds immediately; otherwise the request
            // result comes back through checkAdItems or onVideoAdLoadError.
            if (mWindRewardedVideoAd.isReady(getAdPlacementId())) {
                onLoadSuccess();
            } else {
                WindRewardAdRequest adRequest = new WindRewardAdRequest(getAdPlacementId(), "", null);
                mWindRewardedVideoAd.loadAd(adRequest);
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // Set first so onVideoAdPlayStart, clicks and close can find this item. A not-ready show
        // leaves it set, but the item is removed.
        mIsShow = true;
        if (mWindRewardedVideoAd.isReady(getAdPlacementId())) {
            mWindRewardedVideoAd.show(activity, getAdPlacementId(), new HashMap<>());
        } else {
            // The show fails locally with 3002 and no SDK call, and the item is removed from the
            // list.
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
