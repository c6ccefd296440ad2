// Stand-in for the Sigmob (WindAd) SDK's reward info, given when a rewarded video closes.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {

    private final boolean mComplete;

    WindRewardInfo(boolean complete) {
        mComplete = complete;
    }

    public boolean isComplete() {
        return mComplete;
    }
}
