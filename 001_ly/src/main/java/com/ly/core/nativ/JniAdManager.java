/*
 * Lets native game code set up ad sources, load, show and close ads, and read or report native ad
 * data by integer id, all through the ad manager. The on* methods take ad events and pass them to
 * native callbacks keyed by the ad param id; failure events also carry the error details. A shared
 * map from id to AdItem holds the items that openAd and closeAd can act on. Entries enter through
 * setAdItem and leave on closeAd, on the onClose event, or when banners are closed together.
 * Methods that need an activity do nothing, or return a default, when there is no current game
 * activity.
 */
package com.ly.core.nativ;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdItem;
import com.ly.core.SdkManager;
import com.ly.core.ads.AdManager;
import com.ly.core.ads.AdParamImpl;
import com.ly.core.ads.AdSourceParamImpl;
import com.ly.core.ads.AdSourceParse;
import com.ly.core.ads.NativeAdData;
import com.ly.core.ads.NativeAdFactory;
import com.ly.core.ads.NativeAdParamImpl;
import com.ly.core.base.BaseMapParam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JniAdManager {

    private static final String TAG = "adlis";

    /**
     * Keyed by the integer id that native code passes to openAd and closeAd. Every access locks on
     * this map, so the walk in closeAllBannerAd never overlaps a put, get or remove.
     */
    private static HashMap<Integer, AdItem> mAdItemMap = new HashMap<>();

    public static void setAdItem(int id, AdItem adItem) {
        synchronized (mAdItemMap) {
            mAdItemMap.put(id, adItem);
        }
    }

    /**
     * Reads the "id" entry of the string map. A missing or non-numeric value makes parseInt throw;
     * the catch turns that into null, the same result as an unknown id.
     */
    protected static AdItem getAdItem(HashMap<String, String> data) {
        try {
            synchronized (mAdItemMap) {
                return mAdItemMap.get(Integer.parseInt(data.get("id")));
            }
        } catch (Throwable e) {
            return null;
        }
    }

    protected static AdItem getAdItem(int id) {
        synchronized (mAdItemMap) {
            return mAdItemMap.get(id);
        }
    }

    /**
     * Removing an id that is not in the map changes nothing, so onClose can run after closeAd has
     * already removed the entry.
     */
    protected static void removeAdItem(int id) {
        synchronized (mAdItemMap) {
            mAdItemMap.remove(id);
        }
    }

    public static void clearAllAd() {
        synchronized (mAdItemMap) {
            mAdItemMap.clear();
        }
    }

    // 初始化广告源
    public static void initAdSource(HashMap<String, Object> data) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        // AdSourceParse pulls the agent name, app id and app key out of the raw map. The id and
        // key become the source param, and the agent name selects the source inside the ad
        // manager.
        AdSourceParse adSourceParse = new AdSourceParse(data);
        String adAgentName = adSourceParse.getAdAgentName();
        AdSourceParamImpl adSourceParam = new AdSourceParamImpl(adSourceParse.getAppId(), adSourceParse.getAppKey());
        AdManager.getInstance().initAdSource(activity, adAgentName, adSourceParam);
    }

    // 加载广告
    public static void loadAd(int id, HashMap<String, Object> data) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        // The raw map is wrapped in BaseMapParam. The log line reads the agent name and ad type
        // back from the built param.
        AdParamImpl adParam = new AdParamImpl(id, new BaseMapParam(data));
        Log.d(TAG, "loadAd, id = " + id + ", adAgentName = " + adParam.getAdAgentName() + ", adType = " + adParam.getAdType());
        AdManager.getInstance().loadAd(activity, adParam);
    }

    /**
     * Ids for native ad data come from native code, not from this class.
     */
    public static int getNativeAdDataId() {
        return nativeGetNewNativeAdDataId();
    }

    // 加载原生广告数据
    public static void loadNativeAdData(HashMap<String, Object> data, int count) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        // The count goes straight to the ad manager together with the param built from the map.
        NativeAdParamImpl nativeAdParam = new NativeAdParamImpl(new BaseMapParam(data));
        AdManager.getInstance().loadNativeAdData(activity, nativeAdParam, count);
    }

    // 获取缓存原生广告数量
    public static int getLoadedNativeAdDataCount(HashMap<String, Object> data) {
        // Builds the same kind of param as loadNativeAdData so the factory can count cached items
        // that match it. This needs no activity, so it works even when none is current.
        NativeAdParamImpl nativeAdParam = new NativeAdParamImpl(new BaseMapParam(data));
        return NativeAdFactory.getLoadedNativeAdDataCount(nativeAdParam);
    }

    // 获取原生广告
    public static int fetchNativeAdData(HashMap<String, Object> data) {
        NativeAdParamImpl nativeAdParam = new NativeAdParamImpl(new BaseMapParam(data));
        NativeAdData nativeAdData = NativeAdFactory.fetchNativeAdData(nativeAdParam);
        // -1 tells native code that nothing matched. Otherwise it gets the item's id, which it
        // later passes to getNativeAdDataValue, the exposure and click reports, and
        // destroyNativeAdData.
        return nativeAdData != null ? nativeAdData.getId() : -1;
    }

    // 获取广告数据
    public static String getNativeAdDataValue(int id, String key) {
        return NativeAdFactory.getNativeAdDataValue(id, key);
    }

    // 原生广告曝光
    public static void nativeAdDataOnExposured(int id, String dummy) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        // An unknown or destroyed id finds no data and is ignored. The dummy argument is not read.
        NativeAdData nativeAdData = NativeAdFactory.getNativeAdData(id);
        if (nativeAdData != null) {
            // The exposure is reported against the activity's decor view, not against a particular
            // ad view.
            View view = activity.getWindow().getDecorView();
            nativeAdData.onExposured(view);
        }
    }

    // 原生广告点击
    public static void nativeAdDataOnClicked(int id, String dummy) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        NativeAdData nativeAdData = NativeAdFactory.getNativeAdData(id);
        if (nativeAdData != null) {
            // Same lookup as the exposure report, and the click is also tied to the decor view.
            View view = activity.getWindow().getDecorView();
            nativeAdData.onClicked(view);
        }
    }

    public static void destroyNativeAdData(int id) {
        NativeAdFactory.destroyNativeAdData(id);
    }

    public static void openAd(int id, String adPosName) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        // Only ids stored through setAdItem can be shown; any other id is ignored. The cast
        // expects the item's param to be an AdParamImpl.
        AdItem adItem = getAdItem(id);
        if (adItem != null) {
            AdParamImpl adParam = (AdParamImpl)adItem.getAdParam();
            Log.d(TAG, "showAd, id = " + id + ", adAgentName = " + adParam.getAdAgentName() + ", adType = " + adParam.getAdType());
            // The position name is stored on the param before showAd, so the show request already
            // carries it.
            adParam.setAdPositionName(adPosName);
            AdManager.getInstance().showAd(activity, adItem);
        }
    }

    public static void closeAd(int id) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        AdItem adItem = getAdItem(id);
        if (adItem != null) {
            AdParamImpl adParam = (AdParamImpl)adItem.getAdParam();
            Log.d(TAG, "closeAd, id = " + id + ", adAgentName = " + adParam.getAdAgentName() + ", adType = " + adParam.getAdType());
            // The entry is removed before closeAd. A later closeAd, or the onClose event, for the
            // same id then finds nothing.
            removeAdItem(id);
            AdManager.getInstance().closeAd(activity, adItem);
        }
    }

    public static void closeAllBannerAd() {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        synchronized (mAdItemMap) {
            // The iterator's own remove is used so entries can be dropped during the walk without
            // a ConcurrentModificationException. closeAd runs while the map lock is still held.
            Iterator<Map.Entry<Integer, AdItem>> iter = mAdItemMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, AdItem> entry = iter.next();
                int id = entry.getKey();
                AdItem adItem = entry.getValue();
                AdParamImpl adParam = (AdParamImpl)adItem.getAdParam();
                // Only items that are currently shown and whose ad type equals "banner", ignoring
                // case, are closed. Other items stay in the map.
                if (adItem.isShow() && "banner".equalsIgnoreCase(adParam.getAdType())) {
                    Log.d(TAG, "closeAllBannerAd, id = " + id + ", adAgentName = " + adParam.getAdAgentName() + ", adType = " + adParam.getAdType());
                    iter.remove();
                    AdManager.getInstance().closeAd(activity, adItem);
                }
            }
        }
    }

    public static void checkAd(int id) {
    }

    public static void onAdSouceLoadSuccess(String adAgentName) {
        nativeOnAdSourceLoadSuccess(adAgentName);
    }

    public static void onAdSourceLoadFail(String adAgentName) {
        nativeOnAdSourceLoadFail(adAgentName);
    }

    public static void onLoadSuccess(AdParamImpl adParam) {
        // Each event passes the param's getAdParamId to the matching native callback. The two
        // failure events also pass the error's code, message, SDK code and SDK message.
        nativeAdParamOnLoadSuccess(adParam.getAdParamId());
    }

    public static void onLoadFail(AdParamImpl adParam, AdError error) {
        nativeAdParamOnLoadFail(adParam.getAdParamId(), error.getCode(), error.getMsg(), error.getSdkCode(), error.getSdkMsg());
    }

    public static void onShowSuccess(AdParamImpl adParam) {
        nativeAdParamOnShowSuccess(adParam.getAdParamId());
    }

    public static void onShowFailed(AdParamImpl adParam, AdError error) {
        nativeAdParamOnShowFailed(adParam.getAdParamId(), error.getCode(), error.getMsg(), error.getSdkCode(), error.getSdkMsg());
    }

    public static void onReward(AdParamImpl adParam) {
        nativeAdParamOnReward(adParam.getAdParamId());
    }

    public static void onClose(AdParamImpl adParam) {
        // The entry is dropped before native code is told. An openAd issued from the native close
        // handler therefore finds no item for this id unless setAdItem stores it again.
        removeAdItem(adParam.getAdParamId());
        nativeAdParamOnClosed(adParam.getAdParamId());
    }

    public static void onClicked(AdParamImpl adParam) {
        nativeAdParamOnClicked(adParam.getAdParamId());
    }

    public static native void nativeOnAdSourceLoadSuccess(String adAgentName);
    public static native void nativeOnAdSourceLoadFail(String adAgentName);
    public static native void nativeAdParamSetManualCheck(int id);
    private static native int nativeGetNewNativeAdDataId();
    private static native void nativeAdParamOnLoadSuccess(int id);
    private static native void nativeAdParamOnLoadFail(int id, int code, String msg, String sdkCode, String sdkMsg);
    private static native void nativeAdParamOnShowSuccess(int id);
    private static native void nativeAdParamOnShowFailed(int id, int code, String msg, String sdkCode, String sdkMsg);
    private static native void nativeAdParamOnReward(int id);
    private static native void nativeAdParamOnClosed(int id);
    private static native void nativeAdParamOnClicked(int id);
}
