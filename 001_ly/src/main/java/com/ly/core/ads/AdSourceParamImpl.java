/*
 * Holds an app id and key as an AdSourceParam and can compare itself with another param.
 */
package com.ly.core.ads;

import android.text.TextUtils;

import com.ly.child.ads.AdSourceParam;

public class AdSourceParamImpl implements AdSourceParam {
    private String mAppId;
    private String mAppKey;

    public AdSourceParamImpl(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so two sources that both lack an id and key
     * match; a null argument throws NullPointerException.
     */
    public boolean isEqual(AdSourceParam adSourceParam) {
        if (TextUtils.equals(getAppId(), adSourceParam.getAppId())
            && TextUtils.equals(getAppKey(), adSourceParam.getAppKey())) {
            return true;
        }
        return false;
    }
}
