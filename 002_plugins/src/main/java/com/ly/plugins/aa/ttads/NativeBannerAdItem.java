/*
 * Builds a banner from raw native ad data instead of an SDK-rendered view. load requests one
 * banner-type ad, and loadData then downloads its icon on a worker thread. Success or failure is
 * reported back on the UI thread, and load success requires a fetched icon. show inflates the
 * plugin's layout, fills it from mTTNativeAd and mIconBitmap, and registers the views with the SDK
 * so it can track impressions and clicks. The close button tears the banner down through destroy.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ly.child.PluginUtil;
import com.ly.child.ResourcesUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseBannerAdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲横幅AD适配器
 */
public class NativeBannerAdItem extends BaseBannerAdItem {
	
	public static final String TAG = "TouTiaoAdsTag";
	
	private TTAdNative mTTAdNative;
	
	private TTNativeAd mTTNativeAd;
	
	private Bitmap mIconBitmap = null;
	private ViewGroup mAdView;
	private TextView mTitle;
	private TextView mDescription;
	private ImageView mIcon;
	private Button mClose;
	private Button mAction;
	
	public NativeBannerAdItem(AdParam adParam, TTAdNative ttAdNative) {
		super(adParam);
		mTTAdNative = ttAdNative;
	}
	
	@Override
	public void load(Activity activity) {
		// Asks for exactly one ad with 600x257 images; the native type 1 marks it as a banner.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(getAdPlacementId())
				.setSupportDeepLink(true)
				.setImageAcceptedSize(600, 257)
				// 1 = banner
				.setNativeAdType(1)
				.setAdCount(1)
				.build();
		
		final NativeBannerAdItem adItem = this;
		mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
			
			@Override
			public void onError(int code, String message) {
				Log.d(TAG, "NativeBanner onError: code = " + code + ", message = " + message);
				AdError adError = new AdError(3001);
				adError.setSdkCode(code);
				adError.setSdkMsg(message);
				NativeBannerAdItem.this.onLoadFail(adError);
			}
			
			@Override
			public void onNativeAdLoad(List<TTNativeAd> ads) {
				Log.d(TAG, "NativeBanner onNativeAdLoad: size = " + (ads == null ? null : ads.size()));
				// Only the first ad is used. A null or empty list becomes load failure 3000.
				mTTNativeAd = ads == null || ads.isEmpty() ? null : ads.get(0);
				if (mTTNativeAd != null) {
					loadData();
				} else {
					adItem.onLoadFail(new AdError(3000, "native express adview is null"));
				}
			}
		});

	}

	private void loadData() {
		// Glide's submit().get() blocks until the image arrives, so the download runs on a new
		// thread. Results go back to the UI thread through runOnUiThread.
		new Thread(() -> {

					Application application = PluginUtil.getApplication();
					try {
						TTImage ttImage = mTTNativeAd.getIcon();
						// A missing or invalid icon leaves mIconBitmap null, and the UI-thread
						// step below then reports this as a load failure.
						if (ttImage != null && ttImage.isValid()) {
							mIconBitmap = Glide.with(application).asBitmap().load(ttImage.getImageUrl()).submit().get();
						}
						
						PluginUtil.runOnUiThread(() -> {

                            if (mIconBitmap == null) {
                                onLoadFail(new AdError(3001, "资源加载失败"));
                            } else {
                                onLoadSuccess();
                            }

                        });
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception from the blocking fetch is reported as the same 3001
						// failure, also on the UI thread.
						PluginUtil.runOnUiThread(() -> onLoadFail(new AdError(3001, "资源加载失败")));
					}
		
				}).start();
	}
	
	@Override
	public void show(Activity activity) {
		// Each show inflates a fresh view and replaces mAdView. It reads mTTNativeAd, so it needs
		// a successful load first.
		mAdView = initAdView(activity);
		// Must follow initAdView, because bindData fills the view fields and registers mAdView
		// that initAdView has just set.
		bindData(activity);
		
		showBannerAdView(activity, mAdView);
		onShowSuccess();
	}
	
	private ViewGroup initAdView(Context context) {
		// Layout, view and drawable ids are looked up by name through ResourcesUtil. The view is
		// inflated without a parent; showBannerAdView attaches it later.
		ViewGroup adViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(ResourcesUtil.getLayoutId("_tt_native_banner"), null);
		mClose = adViewGroup.findViewById(ResourcesUtil.getId("_tt_native_banner_close"));
		mTitle = adViewGroup.findViewById(ResourcesUtil.getId("_tt_native_banner_title"));
		mDescription = adViewGroup.findViewById(ResourcesUtil.getId("_tt_native_banner_desc"));
		mIcon = adViewGroup.findViewById(ResourcesUtil.getId("_tt_native_banner_icon"));
		mAction = adViewGroup.findViewById(ResourcesUtil.getId("_tt_native_banner_action"));
		
		Drawable drawable = null;
		// 4 = download interaction
		if(mTTNativeAd.getInteractionType() == 4){
			drawable = context.getResources().getDrawable(ResourcesUtil.getDrawableId("_tt_banner_install_btn"));
        }else {
        	drawable = context.getResources().getDrawable(ResourcesUtil.getDrawableId("_tt_banner_detail_btn"));
        }
		mAction.setBackgroundDrawable(drawable);
		
		return adViewGroup;
	}
	
	private void bindData(Context context) {
		mTitle.setText(mTTNativeAd.getTitle());
		mDescription.setText(mTTNativeAd.getDescription());
		
		if (mIconBitmap != null) {
			Glide.with(context).load(mIconBitmap).into(mIcon);
		}
		
		List<View> clickViews = new ArrayList<>();
		// The whole banner is the click area, and the action button is the creative view. Only
		// onAdClicked forwards to onClicked; the creative-click and show callbacks just log.
		clickViews.add(mAdView);
		
		List<View> creativeViews = new ArrayList<>();
		creativeViews.add(mAction);
		
		mTTNativeAd.registerViewForInteraction(mAdView, clickViews, creativeViews, null, new TTNativeAd.AdInteractionListener() {
			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
				if (ad != null) {
	                Log.d(TAG, "TTNativeAd onAdCreativeClick");
	            }
			}
			
			@Override
			public void onAdShow(TTNativeAd ad) {
				if (ad != null) {
	                Log.d(TAG, "TTNativeAd onAdShow");
	            }
			}
			
			@Override
			public void onAdClicked(View view, TTNativeAd ad) {
				if (ad != null) {
	                Log.d(TAG, "TTNativeAd onAdClicked");
	                onClicked();
	            }
			}
		});
		
		mClose.setOnClickListener(v -> {

                // Destroy first, so the view is removed before onClosed is reported.
                destroy();
                onClosed();

            });
	}
	
	@Override
	public void destroy() {
		// Clearing mAdView makes a second destroy call do nothing; the banner container is removed
		// only on the first call.
		if (mAdView != null) {
			mAdView = null;

			removeBannerAdView();
		}
	}

}
