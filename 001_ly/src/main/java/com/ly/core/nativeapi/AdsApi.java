/*
 * Declares native entry points for opening, closing and querying ad scenes; openAd2 also takes a
 * callback reporting whether the ad opened and how it closed.
 */
package com.ly.core.nativeapi;

public class AdsApi {
	public static native void openAd(String scene);
	public static native void openAd2(String scene, AdsApi.OpenAdCallback callback);
	public static native void closeAd(String scene);
	public static native void closeAllBannerAd();
	public static native boolean isAdReady(String Scene);
	
	public interface OpenAdCallback {
		public void onOpenAdResult(boolean isSuccess);
		public void onAdClosed(boolean isForce);
	}
}
