/*
 * Wraps the map from native code in a BaseMapParam and reads the agent name, app id and app key by
 * their fixed string keys.
 */
package com.ly.core.ads;

import com.ly.core.base.BaseMapParam;

import java.util.HashMap;

/**
 * 解析底层传入的广告源参数
 */
public class AdSourceParse {
    protected BaseMapParam mParams;

    public AdSourceParse(HashMap<String, Object> data) {
        mParams = new BaseMapParam(data);
    }

    public String getAdAgentName() {
        return mParams.getString("adAgentName");
    }

    public String getAppId() {
        return mParams.getString("appId");
    }

    public String getAppKey() {
        return mParams.getString("appKey");
    }
}
