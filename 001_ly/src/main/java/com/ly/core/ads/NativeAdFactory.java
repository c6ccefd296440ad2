/*
 * Keeps a static registry of native ad data keyed by ids from JniAdManager.getNativeAdDataId.
 * Items enter unclaimed; callers count and claim unclaimed items whose parameters match, read text
 * and image fields by id, and destroy them, which releases the SDK ad and removes the entry. Every
 * access to the map synchronizes on it.
 */
package com.ly.core.ads;

import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativeAdParam;
import com.ly.core.nativ.JniAdManager;

import java.util.HashMap;
import java.util.Map;

public class NativeAdFactory {
    /**
     * Claimed items stay here until destroyed, so lookups by id keep working after
     * fetchNativeAdData.
     */
    private static Map<Integer, NativeAdData> sNativeAdDataMap = new HashMap<>();

    public static NativeAdData createNativeAdData(NativeAdParam nativeAdParam, NativeAd sdkNativeAdData) {
        synchronized (sNativeAdDataMap) {
            // Were this id already present, put would replace the earlier item without destroying
            // its SDK ad.
            int id = JniAdManager.getNativeAdDataId();
            NativeAdData nativeAdData = new NativeAdData(nativeAdParam, id, sdkNativeAdData);
            sNativeAdDataMap.put(nativeAdData.getId(), nativeAdData);
            return nativeAdData;
        }
    }

    /**
     * Counts unclaimed matches only: three matching items of which one was fetched give 2. Each
     * stored parameter is cast to NativeAdParamImpl, so another NativeAdParam type would throw
     * ClassCastException.
     */
    public static int getLoadedNativeAdDataCount(NativeAdParamImpl nativeAdParam) {
        int count = 0;
        synchronized (sNativeAdDataMap) {
            for (Map.Entry<Integer, NativeAdData> entry : sNativeAdDataMap.entrySet() ) {
                NativeAdData nativeAdData = entry.getValue();
                NativeAdParamImpl nativeAdParam2 = (NativeAdParamImpl)nativeAdData.getNativeAdParam();
                if (nativeAdParam.isEqual(nativeAdParam2)) {
                    if (!nativeAdData.mIsUsed) {
                        count++;
                    }
                }
            }
        }
        return count;
    }
    
    /**
     * Claims the first unclaimed match by setting mIsUsed and returns it, or null; HashMap order
     * is unspecified, so the first match need not be the first loaded.
     */
    public static NativeAdData fetchNativeAdData(NativeAdParamImpl nativeAdParam) {
        synchronized (sNativeAdDataMap) {
            for (Map.Entry<Integer, NativeAdData> entry : sNativeAdDataMap.entrySet() ) {
                NativeAdData nativeAdData = entry.getValue();
                NativeAdParamImpl nativeAdParam2 = (NativeAdParamImpl)nativeAdData.getNativeAdParam();
                if (nativeAdParam.isEqual(nativeAdParam2)) {
                    if (!nativeAdData.mIsUsed) {
                        nativeAdData.mIsUsed = true;
                        return nativeAdData;
                    }
                }
            }
        }
        return null;
    }

    public static NativeAdData getNativeAdData(int id) {
        synchronized (sNativeAdDataMap) {
            for (Map.Entry<Integer, NativeAdData> entry : sNativeAdDataMap.entrySet()) {
                NativeAdData nativeAdData = entry.getValue();
                if (nativeAdData.getId() == id) {
                    return nativeAdData;
                }
            }
        }
        return null;
    }

    /**
     * An unregistered id or any key other than the five exact, case-sensitive names gives null.
     */
    public static String getNativeAdDataValue(int id, String key) {
        NativeAdData nativeAdData = getNativeAdData(id);
        if (nativeAdData != null) {
            if ("title".equals(key)) {
                return nativeAdData.getTitle();
            } else if ("desc".equals(key)) {
                return nativeAdData.getDesc();
            } else if ("iconUrl".equals(key)) {
                return nativeAdData.getIconUrl();
            } else if ("imgUrl".equals(key)) {
                return nativeAdData.getImgUrl();
            } else if ("logoUrl".equals(key)) {
                return nativeAdData.getLogoUrl();
            }
        }
        return null;
    }

    /**
     * Destroys the registered SDK ad for the id, if any; removing an absent id is harmless, so
     * repeated calls do nothing more.
     */
    public static void destroyNativeAdData(int id) {
        synchronized (sNativeAdDataMap) {
            NativeAdData nativeAdData = sNativeAdDataMap.get(id);
            if (nativeAdData != null) {
                nativeAdData.destroyNativeAd();
            }
            sNativeAdDataMap.remove(id);
        }
    }

    /**
     * Looks up by the item's id and destroys the registered entry rather than the argument itself;
     * a null argument does nothing.
     */
    public static void destroyNativeAdData(NativeAdData nativeAdData) {
        synchronized (sNativeAdDataMap) {
            if (nativeAdData != null) {
                int id = nativeAdData.getId();
                NativeAdData temp = sNativeAdDataMap.get(id);
                if (temp != null) {
                    temp.destroyNativeAd();
                }
                sNativeAdDataMap.remove(id);
            }
        }
    }

}
