// Stand-in for the Sigmob (WindAd) SDK's full-screen video request: the placement (user and options are not used here).
package com.sigmob.windad.fullscreenvideo;

import java.util.Map;

public class WindFullScreenAdRequest {

    final String mPlacementId;

    public WindFullScreenAdRequest(String placementId, String userId, Map<String, Object> options) {
        mPlacementId = placementId;
    }
}
