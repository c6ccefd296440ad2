// Stand-in for the Sigmob (WindAd) SDK's splash request: the placement and display settings (user and options are not used here).
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {

    final String mPlacementId;
    boolean mDisableAutoHideAd;
    int mFetchDelay; // seconds the load may take; the stand-in answers at once

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        mPlacementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        mDisableAutoHideAd = disableAutoHideAd;
    }

    public void setFetchDelay(int fetchDelay) {
        mFetchDelay = fetchDelay;
    }
}
