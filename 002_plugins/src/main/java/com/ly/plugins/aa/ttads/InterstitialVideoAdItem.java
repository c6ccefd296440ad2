/*
 * Adapts a full-screen video ad from the TTAdNative SDK to the plugin's interstitial item. load
 * builds an AdSlot whose orientation follows the activity's current screen, then stores the
 * returned ad and attaches an interaction listener to it. That listener forwards show, click,
 * completion and close events to the base item. Load success is reported only once the SDK says
 * the video is cached. show depends on the ad stored by an earlier load.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;

/**
 * 穿山甲插屏_视频AD适配器
 */
public class InterstitialVideoAdItem extends BaseInterstitialAdItem{
	
	public static final String TAG = "TouTiaoAdsTag";
	
	private TTAdNative mTTAdNative;
	
	private TTFullScreenVideoAd mTTFullScreenVideoAd;
	
	public InterstitialVideoAdItem(AdParam adParam, TTAdNative ttAdNative) {
		super(adParam);
		mTTAdNative = ttAdNative;
	}
	
	@Override
	public void load(Activity activity) {
		// Orientation follows the activity at load time: a portrait activity gives 1 and a
		// landscape one gives 2.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(getAdPlacementId())
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				// 1 = vertical, 2 = horizontal
				.setOrientation(
						PluginUtil.isScreenPortrait(activity) ? 1 : 2)
				.build();
		
		final InterstitialVideoAdItem adItem = this;
		mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
			
			@Override
			public void onError(int code, String message) {
				Log.d(TAG, "loadFullScreenVideoAd onError: code = " + code + ", message = " + message);
				// Error 3001 carries the SDK's own code and message, so callers can see why the
				// request failed.
				AdError adError = new AdError(3001);
				adError.setSdkCode(code);
				adError.setSdkMsg(message);
				adItem.onLoadFail(adError);
			}
			
			@Override
			public void onFullScreenVideoCached() {
				Log.d(TAG, "loadFullScreenVideoAd onFullScreenVideoCached");
				// This is the only place that reports load success, so an ad that is returned but
				// never cached never counts as loaded.
				adItem.onLoadSuccess();
			}
			
			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
				Log.d(TAG, "loadFullScreenVideoAd onFullScreenVideoAdLoad");
				// Stored before caching finishes. show checks only this field, not whether caching
				// is done.
				mTTFullScreenVideoAd = ad;
				mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
					
					@Override
					public void onSkippedVideo() {
						Log.d(TAG, "loadFullScreenVideoAd onSkippedVideo");
					}
					
					@Override
					public void onVideoComplete() {
						Log.d(TAG, "loadFullScreenVideoAd onVideoComplete");
						// Finishing the video is what triggers the reward callback; skipping only
						// logs.
						adItem.onReward();
					}
					
					@Override
					public void onAdVideoBarClick() {
						Log.d(TAG, "loadFullScreenVideoAd onAdVideoBarClick");
						adItem.onClicked();
					}
					
					@Override
					public void onAdShow() {
						Log.d(TAG, "loadFullScreenVideoAd onAdShow");
						adItem.onShowSuccess();
					}
					
					@Override
					public void onAdClose() {
						Log.d(TAG, "loadFullScreenVideoAd onAdClose");
						// destroy runs before onClosed is reported.
						adItem.destroy();
						adItem.onClosed();
					}
				});
			}
		});

	}

	@Override
	public void show(Activity activity) {
		if (mTTFullScreenVideoAd != null) {
			mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
		} else {
			// Reached when no ad was ever stored, for example when load failed or was never
			// called.
			onShowFailed(new AdError(3003, "no ad"));
			destroy();
		}
	}

	@Override
	public void destroy() {
	}

}
