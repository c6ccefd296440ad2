// Stand-in for the Sigmob (WindAd) SDK's full-screen video (one per process): loads make a
// placement ready, a show plays it once full screen (StandIn.play).
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import com.sigmob.windad.StandIn;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the real SDK, which fetches its ads over the network, a load here succeeds on the next
 * main-looper turn whenever the SDK was started with an app id and the placement id is not empty.
 */
public class WindFullScreenVideoAd {

    private static WindFullScreenVideoAd sInstance;

    private final Set<String> mReady = new HashSet<>();
    private WindFullScreenVideoAdListener mListener;

    public static WindFullScreenVideoAd sharedInstance() {
        if (sInstance == null) {
            sInstance = new WindFullScreenVideoAd();
        }
        return sInstance;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        mListener = listener;
    }

    public boolean isReady(String placementId) {
        return mReady.contains(placementId);
    }

    public boolean loadAd(WindFullScreenAdRequest request) {
        String placementId = request.mPlacementId;
        StandIn.post(() -> {
            WindAdError error = StandIn.check(placementId);
            if (error != null) {
                mListener.onFullScreenVideoAdLoadError(error, placementId);
            } else {
                mReady.add(placementId);
                mListener.onFullScreenVideoAdLoadSuccess(placementId);
            }
        });
        return true;
    }

    public boolean show(Activity activity, String placementId, HashMap<String, Object> options) {
        if (!mReady.remove(placementId)) {
            StandIn.post(() -> mListener.onFullScreenVideoAdPlayError(new WindAdError(500003, "ad not ready"), placementId));
            return false;
        }
        StandIn.play(activity, placementId, new StandIn.Player() {
            @Override
            public void onStart() {
                mListener.onFullScreenVideoAdPlayStart(placementId);
            }

            @Override
            public void onClick() {
                mListener.onFullScreenVideoAdClicked(placementId);
            }

            @Override
            public void onEnd() {
                mListener.onFullScreenVideoAdPlayEnd(placementId);
            }

            @Override
            public void onClose(boolean complete) {
                mListener.onFullScreenVideoAdClosed(placementId);
            }
        });
        return true;
    }
}
