/*
 * Keeps a static, process-wide cache of native ad data entries per placement id, shared by every
 * item that loads through it. load() reports success at once when the placement already has an
 * entry; otherwise it asks the SDK for the requested number and appends each non-null result.
 * Callers check getLoadedDataSize and then take entries with useLoadedData, which hands them out
 * oldest first and removes them.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeLoadData {
    public interface AdLoadListener {
        void onLoadSuccess();
        void onLoadFail(int code, String msg);
    }
    /**
     * Placement ids map to lists in arrival order; a list is created when its first entry arrives.
     */
    public static Map<String, List<NativeADDataRef>> m_loadDatas = new HashMap<>();

    public static void load(Activity activity, String appId, final String posId, int size, final AdLoadListener adLoadListener) {
        synchronized (m_loadDatas) {
            List<NativeADDataRef> loadDatas = m_loadDatas.get(posId);
            // A cache hit reports success without any SDK request.
            if(loadDatas != null && loadDatas.size() >= 1) {
                adLoadListener.onLoadSuccess();
                return;
            }

            final NativeAD nativeAd = new NativeAD(activity, appId, posId, new NativeAD.NativeAdListener(){
                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    // Null entries are skipped, and results are appended behind entries already
                    // cached.
                    for (NativeADDataRef adDataRef : list) {
                        if (adDataRef != null) {
                            List<NativeADDataRef> loadDatas = m_loadDatas.get(posId);
                            if (loadDatas == null) {
                                loadDatas = new ArrayList<>();
                            }
                            loadDatas.add(adDataRef);
                            m_loadDatas.put(posId, loadDatas);
                        }
                    }
                    // Success is reported even if every result was null, which is why callers
                    // check the count before consuming.
                    adLoadListener.onLoadSuccess();
                }

                public void onNoAD(int errorCode) {
                    // The int-code variants report an empty message because they have only a code.
                    adLoadListener.onLoadFail(errorCode, "");
                }
                @Override
                public void onNoAD(AdError error) {
                    adLoadListener.onLoadFail(error.getErrorCode(), error.getErrorMsg());
                }

                public void onADError(int errorCode) {
                    adLoadListener.onLoadFail(errorCode, "");
                }
                @Override
                public void onADError(NativeADDataRef nativeADDataRef, AdError error) {
                    adLoadListener.onLoadFail(error.getErrorCode(), error.getErrorMsg());
                }
                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

                }
            });
            // The request is asynchronous; results and errors arrive later through the listener
            // above.
            nativeAd.loadAD(size);
        }
    }

    /**
     * An unknown placement counts as 0.
     */
    public static int getLoadedDataSize(String posId) {
        List<NativeADDataRef> loadDatas = m_loadDatas.get(posId);
        if(loadDatas != null) {
            return loadDatas.size();
        }
        return 0;
    }

    /**
     * Removes and returns the oldest entry, or null when the placement's list is empty.
     */
    public static NativeADDataRef useLoadedData(String posId) {
        synchronized (m_loadDatas) {
            NativeADDataRef adDataRef = null;
            List<NativeADDataRef> loadDatas = m_loadDatas.get(posId);
            if (!loadDatas.isEmpty()) {
                adDataRef = loadDatas.get(0);
                loadDatas.remove(0);
            }
            return adDataRef;
        }
    }
}
