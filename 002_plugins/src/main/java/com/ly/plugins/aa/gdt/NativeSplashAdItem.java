/*
 * Loads one native ad for the placement through NativeLoadData, wraps it in a NativeAd adapter and
 * hands it to a NativePublicSplash built by NativeAdUtil, which then does its own load and the
 * actual showing. The splash listener forwards each event to this item's base-class callbacks, and
 * destroy() runs before any failure or close is reported. show() works only after a successful
 * load has set mSplashAd; otherwise it reports error 3003 "no ad".
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.view.View;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativePublicSplash;
import com.ly.child.ads.NativePublicSplashListener;
import com.qq.e.ads.nativ.NativeADDataRef;

public class NativeSplashAdItem  extends BaseSplashAdItem {
	public static final String TAG = "GDTAdsTag";
	private NativePublicSplash mSplashAd;

	public NativeSplashAdItem(AdParam adparam) {
		super(adparam);
	}

	@Override
	public void load(Activity activity) {
		// Captured so the anonymous listeners below can call this item's callbacks; inside them a
		// bare onLoadSuccess() or onLoadFail() would resolve to the listener's own method.
		final NativeSplashAdItem adItem = this;
		// Asks for a single ad (count 1); success is then judged by whether data for the placement
		// is actually stored.
		NativeLoadData.load(activity, getAppId(), getAdPlacementId(), 1, new NativeLoadData.AdLoadListener() {
			@Override
			public void onLoadSuccess() {
				// A success callback alone is not enough: if no data is stored for this placement,
				// the load fails with code 3000.
				if(NativeLoadData.getLoadedDataSize(getAdPlacementId())>0) {
					final NativeADDataRef nativeADDataRef = NativeLoadData.useLoadedData(getAdPlacementId());
					NativeAd nativeAd = new NativeAd() {
						@Override
						public boolean isApp() {
							return nativeADDataRef.isAPP();
						}
						
						@Override
						public boolean isAppInstalled() {
							// An app status of 1 is read as installed; every other value counts as
							// not installed.
							return nativeADDataRef.getAPPStatus() == 1;
						}
						
						@Override
						public String getTitle() {
							return nativeADDataRef.getTitle();
						}
						
						@Override
						public String getDesc() {
							return nativeADDataRef.getDesc();
						}
						
						@Override
						public String getIconUrl() {
							return nativeADDataRef.getIconUrl();
						}
						
						@Override
						public String getImgUrl() {
							return nativeADDataRef.getImgUrl();
						}

						@Override
						public String getLogoUrl() {
							// No logo URL is available from this data, so an empty string is
							// returned.
							return "";
						}

						@Override
						public void onExposured(View view) {
							nativeADDataRef.onExposured(view);
						}
						
						@Override
						public void onClicked(View view) {
							nativeADDataRef.onClicked(view);
						}

						@Override
						public void destroy() {
						}
					};

					// Assigned before the listener is set and load() is called, so show() and
					// destroy() can reach the splash as soon as loading starts.
					mSplashAd = NativeAdUtil.createNativePublicSplash(adItem.getAdParam(), nativeAd);
					mSplashAd.setAdListener(new NativePublicSplashListener() {
						@Override
						public void onLoadSuccess() {
							adItem.onLoadSuccess();
						}
						
						@Override
						public void onLoadFail(AdError error) {
							// Destroying before reporting the failure means a later show() finds
							// mSplashAd null and reports "no ad".
							adItem.destroy();
							adItem.onLoadFail(error);
						}
						
						@Override
						public void onShowSuccess() {
							adItem.onShowSuccess();
						}
						
						@Override
						public void onShowFailed(AdError error) {
							adItem.destroy();
							adItem.onShowFailed(error);
						}
						
						@Override
						public void onClosed() {
							adItem.destroy();
							adItem.onClosed();
						}
						
						@Override
						public void onClicked() {
							adItem.onClicked();
						}
					});
					mSplashAd.load();
				}else{
					adItem.destroy();
					adItem.onLoadFail(new AdError(3000));
				}
			}

			@Override
			public void onLoadFail(int code, String message) {
				// The SDK's own code and message ride along on the generic 3000 error.
				AdError error = new AdError(3000);
				error.setSdkCode(code);
				error.setSdkMsg(message);
				adItem.destroy();
				adItem.onLoadFail(error);
			}
		});
	}

	@Override
	public void show(Activity activity) {
		if(mSplashAd!=null){
			mSplashAd.show(activity);
		}else{
			destroy();
			onShowFailed(new AdError(3003, "no ad"));
		}
	}

	@Override
	public void destroy() {
		if (mSplashAd != null) {
			// The field is cleared before destroy is called on the splash, so a destroy() reached
			// again during that call finds null and does nothing.
			NativePublicSplash splashAd = mSplashAd;
			mSplashAd = null;
			splashAd.destroy();
		}
	}

}
