/*
 * Caches native media ads per placement id in a static map that all callers share. load() asks the
 * SDK for ads only when the placement has no ready entry, keeps only video-pattern ads and starts
 * preloading their videos, and onADVideoLoaded later marks those entries ready. getLoadedDataSize
 * counts ready entries, and useLoadedData removes and returns the first one, so callers load,
 * check the size, then take an entry. Failed ads are dropped from the cache by identity.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeVideoLoadData {
	/**
	 * Each list holds the ads fetched for one placement, both ready ones and ones whose video is
	 * still preloading.
	 */
	public static Map<String, List<NativeVideoData>> m_loadDatas = new HashMap<>();

	public interface AdLoadListener {
		void onLoadSuccess();
		
		void onLoadFail(int code, String message);
	}

	public static void load(Activity activity, String appId, final String adPlacementId, int count, final AdLoadListener listener) {
		synchronized(m_loadDatas) {
			List<NativeVideoData> nativeVideoDatas = m_loadDatas.get(adPlacementId);
			// An entry still preloading counts as zero here, so a second load() can start another
			// fetch while earlier videos are still loading.
			if(getLoadedDataSize(adPlacementId)<1) {
				new NativeMediaAD(activity.getApplicationContext(), appId, adPlacementId, new NativeMediaAD.NativeMediaADListener() {
					// Set once success is reported, so a later per-ad error does not also report a
					// load failure to the same listener.
					private boolean mLoadReported = false;

					@Override
					public void onADLoaded(List<NativeMediaADData> list) {
						for(NativeMediaADData data : list) {
							if(data == null) {
								continue;
							}
							// 2: video pattern type
							if(data.getAdPatternType() == 2) {
								// The list is created on first use, and put() stores it back under
								// the placement id.
								List<NativeVideoData> videoDatas = m_loadDatas.get(adPlacementId);
								if(videoDatas == null) {
									videoDatas = new ArrayList<>();
								}
								videoDatas.add(new NativeVideoData(data));
								m_loadDatas.put(adPlacementId, videoDatas);

								data.preLoadVideo();
							}else{
								// Non-video ads are destroyed and never cached.
								data.destroy();
							}
						}
						mLoadReported = true;
						// Success is reported right after preloading starts, before
						// onADVideoLoaded has marked anything ready, and even if no video ad was
						// kept. A size check at this moment counts only entries that finished
						// earlier.
						listener.onLoadSuccess();
					}

					@Override
					public void onNoAD(AdError adError) {
						listener.onLoadFail(adError.getErrorCode(), adError.getErrorMsg());
					}

					@Override
					public void onADStatusChanged(NativeMediaADData nativeMediaADData) {

					}

					@Override
					public void onADError(NativeMediaADData nativeMediaADData, AdError adError) {
						List<NativeVideoData> nativeVideoDatas = m_loadDatas.get(adPlacementId);
						if (nativeVideoDatas != null) {
							for (NativeVideoData nativeVideoData : nativeVideoDatas) {
								if (nativeVideoData.nativeMediaADData == nativeMediaADData) {
									// The loop breaks right after remove, so the iteration never
									// continues over the changed list.
									nativeVideoDatas.remove(nativeVideoData);
									break;
								}
							}
						}
						if (!mLoadReported) listener.onLoadFail(adError.getErrorCode(), adError.getErrorMsg());
					}

					@Override
					public void onADExposure(NativeMediaADData nativeMediaADData) {

					}

					@Override
					public void onADClicked(NativeMediaADData nativeMediaADData) {

					}

					@Override
					public void onADVideoLoaded(NativeMediaADData nativeMediaADData) {
						List<NativeVideoData> nativeVideoDatas = m_loadDatas.get(adPlacementId);
						if (nativeVideoDatas != null) {
							for (NativeVideoData nativeVideoData : nativeVideoDatas) {
								if (nativeVideoData.nativeMediaADData == nativeMediaADData) {
									// There is no break here, so every entry holding this same ad
									// object is marked ready.
									nativeVideoData.isVideoLoaded = true;
								}
							}
						}
					}
				}).loadAD(count);
			}else{
				// This branch runs only when at least one entry is ready, so the list is non-null
				// and onLoadSuccess fires exactly once without a network request.
				for(NativeVideoData nativeVideoData : nativeVideoDatas) {
					if(nativeVideoData.isVideoLoaded) {
						listener.onLoadSuccess();
						break;
					}
				}
			}
		}
	}

    public static int getLoadedDataSize(String adPlacementId) {
        // Only ready entries count; for example, three cached ads with one finished video give 1,
        // and an unknown placement gives 0.
        int cnt = 0;
		List<NativeVideoData> nativeVideoDatas = m_loadDatas.get(adPlacementId);
        if(nativeVideoDatas!=null) {
        	for(NativeVideoData videoData: nativeVideoDatas){
        		if(videoData.isVideoLoaded){
        			cnt++;
        		}
			}
        }
        return cnt;
    }

    public static NativeMediaADData useLoadedData(String adPlacementId) {
    	NativeMediaADData data = null;
		NativeVideoData videoData = null;
    	synchronized(m_loadDatas) {
			List<NativeVideoData> nativeVideoDatas = m_loadDatas.get(adPlacementId);
			if(nativeVideoDatas!=null) {
				// Takes the first ready entry in list order and removes it from the cache; the
				// method returns null when no entry is ready.
				for(NativeVideoData nativeVideoData: nativeVideoDatas) {
					if(nativeVideoData.isVideoLoaded){
						nativeVideoDatas.remove(nativeVideoData);
						videoData = nativeVideoData;
						break;
					}
				}
			}
		}
		if(videoData!=null){
			data = videoData.nativeMediaADData;
		}
		return data;
	}
}
