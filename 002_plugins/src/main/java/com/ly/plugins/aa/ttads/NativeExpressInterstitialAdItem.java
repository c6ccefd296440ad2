/*
 * Loads an SDK-rendered (express) interstitial and lets the SDK show it as a popup. load requests
 * one 350x350 ad; when it arrives, bindData attaches the listeners and starts rendering. Load
 * success comes only from onRenderSuccess. This item holds no view of its own: show passes the
 * activity to showInteractionExpressAd. Dislike selection and destroy both release the stored ad.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;

import java.util.List;

/**
 * 穿山甲模板插屏AD适配器
 */
public class NativeExpressInterstitialAdItem extends BaseInterstitialAdItem {
	
	public static final String TAG = "TouTiaoAdsTag";
	
	private TTAdNative mTTAdNative;
	
	private TTNativeExpressAd mTTNativeExpressAd;
	
	public NativeExpressInterstitialAdItem(AdParam adParam, TTAdNative ttAdNative) {
		super(adParam);
		mTTAdNative = ttAdNative;
	}

	@Override
	public void load(Activity activity) {
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(getAdPlacementId())
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(350, 350)
				.setImageAcceptedSize(640, 320)
				.build();
		
		final NativeExpressInterstitialAdItem adItem= this;
		mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

			@Override
			public void onError(int code, String message) {
				Log.d(TAG, "loadInteractionExpressAd onError: code = " + code + ", message = " + message);
				AdError adError = new AdError(3001);
                adError.setSdkCode(code);
                adError.setSdkMsg(message);
				adItem.onLoadFail(adError);
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				if (ads == null || ads.size() == 0) {
					String msg = "loadInteractionExpressAd onNativeExpressAdLoad: ad.size = " + (ads == null ? null : ads.size());
					Log.d(TAG, msg);
					adItem.onLoadFail(new AdError(3001, msg));
				} else {
					Log.d(TAG, "loadInteractionExpressAd onNativeExpressAdLoad: size = " + ads.size());
					// Only the first ad is kept. It is stored before rendering, so show can see it
					// even if rendering has not finished or has failed.
					mTTNativeExpressAd = ads.get(0);
					if (mTTNativeExpressAd != null) {
						// Starts rendering through bindData; the load result arrives later through
						// the render callbacks.
						bindData(activity);
					} else {
						adItem.onLoadFail(new AdError(3000, "native express adview is null"));
					}
					
				}
			}
		});
		
	}
	
	private void bindData(Activity activity) {
		final NativeExpressInterstitialAdItem adItem= this;
		mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

			@Override
			public void onAdClicked(View view, int type) {
				adItem.onClicked();
			}

			@Override
			public void onAdShow(View view, int type) {
				// Unlike the banner item, this reports every SDK show callback without an isShow()
				// check.
				adItem.onShowSuccess();
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				String failMsg = "loadInteractionExpressAd onRenderFail: code = " + code + ", msg = " + msg;
				Log.d(TAG, failMsg);
				// A render failure counts as a load failure: error 3001 with the SDK code and
				// message in its text.
				adItem.onLoadFail(new AdError(3001, failMsg));
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				Log.d(TAG, "loadInteractionExpressAd onRenderSuccess");
				adItem.onLoadSuccess();
			}

		});
		mTTNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

			@Override
			public void onCancel() {
			}

			@Override
			public void onSelected(int position, String value) {
				Log.d(TAG, "TTNativeExpressAd Dislike onSelected: value = " + value);
				// Choosing a dislike reason releases the ad, then onClosed is reported.
				adItem.destroy();
				adItem.onClosed();
			}
		});
		// 4 = download interaction
		if (mTTNativeExpressAd.getInteractionType() == 4) {
			mTTNativeExpressAd.setDownloadListener(new DownloadListener(activity));
		}
		// Render is started only after the listeners are attached, so its result is not missed.
		mTTNativeExpressAd.render();
	}

	@Override
	public void show(Activity activity) {
		// Only checks that an ad object exists, which load sets as soon as the SDK returns one.
		if (mTTNativeExpressAd != null) {
			mTTNativeExpressAd.showInteractionExpressAd(activity);
		} else {
			onShowFailed(new AdError(3003, "no ad"));
			destroy();
		}
	}

	@Override
	public void destroy() {
		// The field is cleared before the SDK ad is destroyed, so a repeated call, or show
		// afterwards, finds null.
		TTNativeExpressAd ttNativeExpressAd = mTTNativeExpressAd;
		if (ttNativeExpressAd != null) {
			mTTNativeExpressAd = null;

			ttNativeExpressAd.destroy();
		}
	}

}
