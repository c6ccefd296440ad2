/*
 * Turns a native ad from the TTAdNative SDK into an interstitial popup. load requests one native
 * ad and keeps the first result. It then downloads the ad's icon and first poster image on a
 * worker thread, and reports success only when both bitmaps exist. show must follow a successful
 * load: it inflates the layout, fills it from the stored ad and bitmaps, and hands the view to a
 * NativeTempPublicInterstitial whose listener reports show, failure and close back to the base
 * class. mInterstitialAd marks an interstitial as being on screen, and destroy clears it.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativeTempAd;
import com.ly.child.ads.NativeTempPublicInterstitial;
import com.ly.child.ads.NativeTempPublicInterstitialListener;

import java.util.ArrayList;
import java.util.List;

public class NativeInterstitialAdItem extends BaseInterstitialAdItem {
    public static final String TAG = "TouTiaoAdsTag";

    private TTAdNative mTTAdNative;
    /**
     * Set by the load callback to the first returned ad, or null. show and bindData dereference it
     * without a check, so they rely on a successful load having happened first.
     */
    private TTNativeAd mTTNativeAd;

    /**
     * Written on the loader thread and read on the UI thread. Load succeeds only when both bitmaps
     * are non-null, so bindData normally finds both.
     */
    private Bitmap mIconBitmap = null;
    private Bitmap mPosterBitmap = null;

    /**
     * Non-null while an interstitial is on screen. show returns early while it is set, and destroy
     * clears it.
     */
    private NativeTempPublicInterstitial mInterstitialAd;

    private ViewGroup mAdView;
    private Button mClose;
    private TextView mTitle;
    private TextView mDescription;
    private ImageView mIcon;
    private ImageView mPoster;

    public NativeInterstitialAdItem(AdParam adParam, TTAdNative ttAdNative) {
        super(adParam);
        this.mTTAdNative = ttAdNative;
    }

    @Override
    public void load(Activity activity) {
        // Both sides come from the screen width, giving a square request at 80% of it. For
        // example, a width of 1080 gives 864.0, which is cast to 864 x 864.
        double width = PluginUtil.getScreenWidth() * 0.8;
        double height = PluginUtil.getScreenWidth() * 0.8;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdPlacementId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int)width, (int)height)
                .setNativeAdType(AdSlot.TYPE_INTERACTION_AD)
                .build();

        NativeInterstitialAdItem adapter = this;
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "NativeInterstitial onError: code = " + code + ", message = " + message);
                // SDK failures are mapped to code 3001 with the SDK's own code and message
                // attached. A null or empty ad list below yields 3000 instead.
                AdError adError = new AdError(3001);
                adError.setSdkCode(code);
                adError.setSdkMsg(message);
                adapter.onLoadFail(adError);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                Log.d(TAG, "NativeInterstitial onNativeAdLoad: size = " + (list == null ? null : list.size()));
                // Only the first ad is used; any extra ads in the list are ignored.
                mTTNativeAd = list == null || list.isEmpty() ? null : list.get(0);
                if (mTTNativeAd != null) {
                    loadData();
                } else {
                    adapter.onLoadFail(new AdError(3000, "native express adview is null"));
                }
            }
        });
    }

    // Downloads the icon and poster bitmaps off the UI thread before reporting the load result
    private void loadData() {
        // Glide's submit().get() blocks until each image is ready, so the two downloads run one
        // after the other on this new thread rather than on the caller's.
        new Thread(() -> {
            Application context = PluginUtil.getApplication();
            try {
                TTImage image = this.mTTNativeAd.getIcon();
                if (image != null && image.isValid()) {
                    this.mIconBitmap = Glide.with(context).asBitmap().load(image.getImageUrl()).submit().get();
                }

                // A null or empty image list throws here. The catch below turns that, like any
                // download error, into the same load failure as a missing bitmap.
                image = this.mTTNativeAd.getImageList().get(0);
                if (image != null && image.isValid()) {
                    this.mPosterBitmap = Glide.with(context).asBitmap().load(image.getImageUrl()).submit().get();
                }

                // The outcome is posted to the UI thread, so onLoadSuccess and onLoadFail run
                // there rather than on the worker thread.
                PluginUtil.runOnUiThread(() -> {
                    if (this.mIconBitmap != null && this.mPosterBitmap != null) {
                        this.onLoadSuccess();
                    } else {
                        this.onLoadFail(new AdError(3001, "资源加载失败"));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                PluginUtil.runOnUiThread(() -> this.onLoadFail(new AdError(3001, "资源加载失败")));
            }
        }).start();
    }

    @Override
    public void show(Activity activity) {
        // A second show while an interstitial is still up is ignored.
        if (this.mInterstitialAd != null) {
            return;
        }
        // initAdView must run before bindData, because bindData writes into the views it looks up
        // and registers the root it returns.
        this.mAdView = this.initAdView(activity);
        this.bindData(activity);

        NativeInterstitialAdItem adapter = this;
        this.mInterstitialAd = NativeAdUtil.createNativeTempPublicInterstitial(activity, this.getAdParam(), new NativeTempAd() {
            @Override
            public View getAdView() {
                // Returns the view already bound in show. The other callbacks here are empty, so
                // clicks reach the base class only through the SDK listener set in bindData.
                return mAdView;
            }

            @Override
            public void onExposured(View view) {

            }

            @Override
            public void onClicked(View view) {

            }

            @Override
            public void destroy() {

            }
        });
        this.mInterstitialAd.setAdListener(new NativeTempPublicInterstitialListener() {
            @Override
            public void onShowSuccess() {
                adapter.onShowSuccess();
            }

            @Override
            public void onShowFailed(AdError adError) {
                // destroy runs before the base callback, so mInterstitialAd is already null if
                // that callback starts a new show.
                adapter.destroy();
                adapter.onShowFailed(adError);
            }

            @Override
            public void onClosed() {
                adapter.destroy();
                adapter.onClosed();
            }
        });
        this.mInterstitialAd.show(activity);
    }

    private ViewGroup initAdView(Context context) {
        // Inflated without a parent; the root is handed to the interstitial wrapper through
        // getAdView.
        ViewGroup root = (ViewGroup)LayoutInflater.from(context).inflate(ResourcesUtil.getLayoutId("_tt_native_interstitial"), null);

        this.mClose = root.findViewById(ResourcesUtil.getId("_tt_native_interstitial_close"));
        this.mTitle = root.findViewById(ResourcesUtil.getId("_tt_native_interstitial_title"));
        this.mDescription = root.findViewById(ResourcesUtil.getId("_tt_native_interstitial_desc"));
        this.mIcon = root.findViewById(ResourcesUtil.getId("_tt_native_interstitial_icon"));
        this.mPoster = root.findViewById(ResourcesUtil.getId("_tt_native_interstitial_poster"));

        return root;
    }

    private void bindData(Context context) {
        this.mTitle.setText(this.mTTNativeAd.getTitle());
        this.mDescription.setText(this.mTTNativeAd.getDescription());

        if (this.mIconBitmap != null) {
            Glide.with(context).load(this.mIconBitmap).into(this.mIcon);
        }

        if (this.mPosterBitmap != null) {
            Glide.with(context).load(this.mPosterBitmap).into(this.mPoster);
        }

        // The whole root view is the click target, so a tap anywhere on it counts as an ad click.
        // Only onAdClicked is forwarded to the base class; the other two callbacks just log.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(this.mAdView);
        this.mTTNativeAd.registerViewForInteraction(this.mAdView, clickViewList, null, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    Log.d(TAG, "TTNativeAd onAdClicked");
                    onClicked();
                }
            }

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
        });

        // The close button does not wait for the wrapper's onClosed listener; it runs the same
        // destroy-then-onClosed sequence itself.
        this.mClose.setOnClickListener((v) -> {
            this.destroy();
            this.onClosed();
        });
    }

    @Override
    public void destroy() {
        if (this.mInterstitialAd != null) {
            // The field is cleared before destroy is called on the local copy. Any path that
            // re-enters this method during teardown finds null and returns.
            NativeTempPublicInterstitial interstitialAd = this.mInterstitialAd;
            this.mInterstitialAd = null;
            interstitialAd.destroy();
        }
    }
}
