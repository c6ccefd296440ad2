/*
 * Shows an SDK splash ad inside a host screen created by createSplashActivity. load() reports
 * success at once with no network request; the fetch happens in show(). There, the SplashBridge
 * callback supplies the activity and root view that SplashAD fetches into and displays. SDK and
 * bridge events are mapped to base-class callbacks, and each close or failure first calls
 * destroy(), which closes the bridge.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.SplashBridge;
import com.ly.child.ads.SplashCallback;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

public class SplashAdItem extends BaseSplashAdItem {
	public static final String TAG = "GDTAdsTag";
	private SplashBridge mSplashBridge;

	public SplashAdItem(AdParam adparam) {
		super(adparam);
	}

	@Override
	public void load(Activity activity) {
		// No ad is requested here, so load success says nothing about whether one exists; a
		// missing ad shows up later as onShowFailed.
		onLoadSuccess();
	}

	@Override
	public void show(Activity activity) {
		final SplashAdItem adItem = this;
		createSplashActivity(activity, new SplashCallback() {
			@Override
			public void onShow(SplashBridge splashBridge) {
				// Kept so onADPresent and destroy() can reach the bridge.
				mSplashBridge = splashBridge;
				SplashAD splash = new SplashAD(splashBridge.getActivity(), getAppId(), getAdPlacementId(),
						new SplashADListener() {
							@Override
							public void onADDismissed() {
								Log.d(TAG, "SplashAd onAdDismissed");
								adItem.destroy();
								adItem.onClosed();
							}

							// An overload without @Override that takes only an int code; it builds
							// the same 3000 error but with no SDK message.
							public void onNoAD(int errorCode) {
								Log.d(TAG, "SplashAd onNoAD, errorCode: "+errorCode);
								AdError error = new AdError(3000);
								error.setSdkCode(errorCode);
								adItem.destroy();
								adItem.onShowFailed(error);
							}

							@Override
							public void onNoAD(com.qq.e.comm.util.AdError adError) {
								Log.d(TAG, "SplashAd onNoAD, errorCode" + adError.getErrorCode() + ", errorMsg:" + adError.getErrorMsg());
								AdError error = new AdError(3000);
								error.setSdkCode(adError.getErrorCode());
								error.setSdkMsg(adError.getErrorMsg());
								adItem.destroy();
								adItem.onShowFailed(error);
							}

							@Override
							public void onADPresent() {
								Log.d(TAG, "SplashAd onADPresent");
								// Stops the bridge's timeout once the ad is on screen, then
								// reports show success.
								if(mSplashBridge!=null){
									mSplashBridge.clearTimeout();
								}
								adItem.onShowSuccess();
							}

							@Override
							public void onADClicked() {
								Log.d(TAG, "SplashAd onADClicked");
								adItem.onClicked();
							}

							@Override
							public void onADTick(long timeMs) {
								Log.d(TAG, "SplashAd onADTick: " + timeMs + "ms");
							}

							@Override
							public void onADExposure() {
								Log.d(TAG, "SplashAd onADExposure");
							}

							@Override
							public void onADLoaded(long expireTimestamp) {
								Log.d(TAG, "SplashAd onADLoaded");
							}

						});
				// Fetches and displays in one step, inside the bridge's root view.
				splash.fetchAndShowIn(splashBridge.getRootView());
			}

			@Override
			public void onFail() {
				adItem.destroy();
				// A bridge failure maps to error 3003 with no SDK code attached.
				adItem.onShowFailed(new AdError(3003));
			}

			@Override
			public void onClose() {
				adItem.destroy();
				adItem.onClosed();
			}

		});
	}

	@Override
	public void destroy() {
		// The bridge exists only after show() has reached onShow; before that there is nothing to
		// close.
		if(mSplashBridge!=null){
			mSplashBridge.close();
		}
	}

}
