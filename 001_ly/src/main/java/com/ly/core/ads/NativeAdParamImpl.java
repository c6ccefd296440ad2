/*
 * Native ad request parameters read from a BaseMapParam, with isEqual deciding which loaded ads
 * NativeAdFactory treats as serving the same request.
 */
package com.ly.core.ads;

import android.text.TextUtils;

import com.ly.child.ads.NativeAdParam;
import com.ly.core.base.BaseMapParam;

public class NativeAdParamImpl implements NativeAdParam {
    protected BaseMapParam mAdParams;

    public NativeAdParamImpl(BaseMapParam adParams) {
        mAdParams = adParams;
    }

    @Override
    public String getAdAgentName() {
        return mAdParams.getString("adAgentName");
    }

    @Override
    public String getAppId() {
        return mAdParams.getString("appId");
    }

    @Override
    public String getAppKey() {
        return mAdParams.getString("appKey");
    }

    @Override
    public String getAdPlacementId() {
        return mAdParams.getString("adPlacementId");
    }

    /**
     * Compares agent name, app id, app key and placement id only; TextUtils.equals treats two
     * nulls as equal, and the agent name comparison is case sensitive, unlike AdManager's lookups.
     * A null argument throws.
     */
    public boolean isEqual(NativeAdParamImpl nativeAdParam) {
        if (TextUtils.equals(getAdAgentName(), nativeAdParam.getAdAgentName())
            && TextUtils.equals(getAppId(), nativeAdParam.getAppId())
            && TextUtils.equals(getAppKey(), nativeAdParam.getAppKey())
            && TextUtils.equals(getAdPlacementId(), nativeAdParam.getAdPlacementId())) {
            return true;
        }
        return false;
    }
}
