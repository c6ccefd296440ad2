/*
 * Carries one ad request: named getters read fixed keys from the BaseMapParam given at
 * construction, and setters write into that same map object, so its holder sees the change. The ad
 * size is kept apart from the map, and per-request user values live in a second map that every
 * access synchronizes on.
 */
package com.ly.core.ads;

import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSize;
import com.ly.core.base.BaseMapParam;

public class AdParamImpl implements AdParam {
    protected int mAdParamId = 0;
    protected BaseMapParam mAdParams;
    protected AdSize mAdSize;

    /**
     * A separate map, so user values never collide with request keys such as "adType".
     */
    protected BaseMapParam mUserParams = new BaseMapParam();

    public AdParamImpl(int adParamId, BaseMapParam adParams) {
        mAdParamId = adParamId;
        mAdParams = adParams;
    }

    public int getAdParamId() {
        return mAdParamId;
    }

    /**
     * AdManager.loadAd compares this, ignoring case, with each agent's name to choose the agent.
     */
    public String getAdAgentName() {
        return mAdParams.getString("adAgentName");
    }

    @Override
    public String getAdType() {
        return mAdParams.getString("adType");
    }

    public String getAdPositionName() {
        return mAdParams.getString("adPositionName");
    }

    public void setAdPositionName(String adPositionName) {
        mAdParams.setString("adPositionName", adPositionName);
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

    @Override
    public AdSize getAdSize() {
        return mAdSize;
    }

    /**
     * Not stored in the parameter map, so hasParam and the getParam methods never see the size.
     */
    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    @Override
    public boolean hasParam(String key) {
        return mAdParams.hasKey(key);
    }

    @Override
    public int getParamInt(String key, int defValue) {
        return mAdParams.getInt(key, defValue);
    }
    public void setParamInt(String key, int value) {
        mAdParams.setInt(key, value);
    }

    @Override
    public String getParamString(String key, String defValue) {
        return mAdParams.getString(key, defValue);
    }

    public void setParamString(String key, String value) {
        mAdParams.setString(key, value);
    }

    @Override
    public boolean getParamBoolean(String key, boolean defValue) {
        return mAdParams.getBoolean(key, defValue);
    }

    public void setParamBoolean(String key, boolean value) {
        mAdParams.setBoolean(key, value);
    }

    @Override
    public void setUserParam(String key, Object value) {
        // A null key is ignored rather than stored.
        if (key != null) {
            synchronized (mUserParams) {
                mUserParams.putObject(key, value);
            }
        }
    }

    @Override
    public Object getUserParam(String key) {
        synchronized (mUserParams) {
            return mUserParams.getObject(key);
        }
    }

    @Override
    public boolean hasUserParam(String key) {
        synchronized (mUserParams) {
            return mUserParams.hasKey(key);
        }
    }

    @Override
    public void removeUserParam(String key) {
        synchronized (mUserParams) {
            mUserParams.removeKey(key);
        }
    }

}
