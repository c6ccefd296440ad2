// Stand-in for the Sigmob (WindAd) SDK's rewarded video request: the placement (user and options are not used here).
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {

    final String mPlacementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        mPlacementId = placementId;
    }
}
