// Stand-in for the Sigmob (WindAd) SDK's rewarded video (one per process): loads make a placement
// ready, a show plays it once full screen (StandIn.play); a complete play closes with the reward.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.StandIn;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the real SDK, which fetches ads over the network, a load here succeeds one main-looper
 * turn later given a started app id and placement id, and the reward is complete only after a
 * fixed 15-second play.
 */
public class WindRewardedVideoAd {

    private static WindRewardedVideoAd sInstance;

    private final Set<String> mReady = new HashSet<>();
    private WindRewardedVideoAdListener mListener;

    public static WindRewardedVideoAd sharedInstance() {
        if (sInstance == null) {
            sInstance = new WindRewardedVideoAd();
        }
        return sInstance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        mListener = listener;
    }

    public boolean isReady(String placementId) {
        return mReady.contains(placementId);
    }

    public boolean loadAd(WindRewardAdRequest request) {
        String placementId = request.mPlacementId;
        StandIn.post(() -> {
            WindAdError error = StandIn.check(placementId);
            if (error != null) {
                mListener.onVideoAdLoadError(error, placementId);
            } else {
                mReady.add(placementId);
                mListener.onVideoAdLoadSuccess(placementId);
            }
        });
        return true;
    }

    public boolean show(Activity activity, String placementId, HashMap<String, Object> options) {
        if (!mReady.remove(placementId)) {
            StandIn.post(() -> mListener.onVideoAdPlayError(new WindAdError(500003, "ad not ready"), placementId));
            return false;
        }
        StandIn.play(activity, placementId, new StandIn.Player() {
            @Override
            public void onStart() {
                mListener.onVideoAdPlayStart(placementId);
            }

            @Override
            public void onClick() {
                mListener.onVideoAdClicked(placementId);
            }

            @Override
            public void onEnd() {
                mListener.onVideoAdPlayEnd(placementId);
            }

            @Override
            public void onClose(boolean complete) {
                mListener.onVideoAdClosed(new WindRewardInfo(complete), placementId);
            }
        });
        return true;
    }
}
