/*
 * Shows a native video ad inside the plugin's interstitial wrapper. load() obtains one media ad
 * entry through NativeVideoLoadData, downloads its icon on a worker thread with Glide and reports
 * success back on the UI thread. show() builds the ad view with initAdView, wraps it in a
 * NativeTempPublicInterstitial whose listener relays show, failure and close events, and resumes
 * playback when the wrapper reports it is shown. destroy() releases the wrapper; the wrapper
 * releases the media data through the NativeTempAd adapter.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.ly.child.PluginUtil;
import com.ly.child.ResourcesUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativeTempAd;
import com.ly.child.ads.NativeTempPublicInterstitial;
import com.ly.child.ads.NativeTempPublicInterstitialListener;
import com.qq.e.ads.nativ.MediaListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaADData;

public class NativeInterstitialVideoAdItem extends BaseInterstitialAdItem {
    public static final String TAG = "GDTAdsTag";

    /**
     * Taken from the cache during load() and used afterwards by initAdView and the wrapper
     * callbacks, so show() depends on a successful load.
     */
    private NativeMediaADData mNativeMediaADData;
    /**
     * Non-null while a show is in progress; show() returns early while it is set.
     */
    private NativeTempPublicInterstitial mInterstitialAd;
    private View mAdView;
    /**
     * Written by the loader thread and read on the UI thread in initAdView; it stays null when the
     * ad has no icon URL.
     */
    public Bitmap mAdIconBitmap;

    public NativeInterstitialVideoAdItem(AdParam adParam) {
        super(adParam);
    }

    @Override
    public void load(final Activity activity) {
        final NativeInterstitialVideoAdItem adItem = this;
        NativeVideoLoadData.load(activity, getAppId(), getAdPlacementId(), 1, new NativeVideoLoadData.AdLoadListener() {
            @Override
            public void onLoadSuccess() {
                if(NativeVideoLoadData.getLoadedDataSize(getAdPlacementId()) > 0) {
                    // Consuming the entry removes it from the shared cache, so it backs only this
                    // item.
                    mNativeMediaADData = NativeVideoLoadData.useLoadedData(getAdPlacementId());

                    // Preload the icon off the UI thread before reporting success
                    new Thread(() -> {
                        try {
                            if(mNativeMediaADData.getIconUrl() != null) {
                                // submit() returns a future whose get() blocks until the bitmap is
                                // ready, which is why this runs off the UI thread.
                                FutureTarget<Bitmap> futureTarget = Glide.with(PluginUtil.getApplication()).asBitmap().load(mNativeMediaADData.getIconUrl()).submit();
                                mAdIconBitmap = futureTarget.get();
                            }
                            // Success is posted back to the UI thread so the base callbacks and
                            // later view work run there.
                            PluginUtil.runOnUiThread(() -> adItem.onLoadSuccess());
                        } catch (Exception e) {
                            e.printStackTrace();
                            PluginUtil.runOnUiThread(() -> {
                                mNativeMediaADData.destroy();
                                adItem.destroy();
                                adItem.onLoadFail(new AdError(3001, "资源加载失败"));
                            });
                        }
                    }).start();
                } else {
                    // An empty cache after a reported success is turned into a 3000 load failure.
                    adItem.destroy();
                    adItem.onLoadFail(new AdError(3000));
                }
            }
            @Override
            public void onLoadFail(int code, String msg) {
                AdError error = new AdError(3000);
                error.setSdkCode(code);
                error.setSdkMsg(msg);
                adItem.destroy();
                adItem.onLoadFail(error);
            }
        });
    }

    /**
     * Inflates the interstitial layout and wires it to the media data: clicks, close, icon, video
     * binding, text and playback. It then sets a fixed 300 dp height and returns the view for the
     * wrapper to display.
     */
    protected View initAdView(Context context) {
        final NativeInterstitialVideoAdItem adItem = this;
        RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(ResourcesUtil.getLayoutId("_gdt_native_interstitial"), null);
        // A tap anywhere on the layout is reported both to the SDK data object and to the base
        // listener.
        layout.setOnClickListener(v -> {
            mNativeMediaADData.onClicked(v);
            adItem.onClicked();
        });

        ImageView closeView = layout.findViewById(ResourcesUtil.getId("_gdt_native_interstitial_close"));
        // The close button tears down and reports closing, the same as the wrapper's own close.
        closeView.setOnClickListener(v -> {
            adItem.destroy();
            adItem.onClosed();
        });

        ImageView iconView = layout.findViewById(ResourcesUtil.getId("_gdt_native_interstitial_icon"));
        MediaView mediaView = layout.findViewById(ResourcesUtil.getId("_gdt_native_interstitial_poster"));
        TextView titleView = layout.findViewById(ResourcesUtil.getId("_gdt_native_interstitial_title"));
        TextView descView = layout.findViewById(ResourcesUtil.getId("_gdt_native_interstitial_desc"));

        // The icon is optional: with no preloaded bitmap it is skipped, and any error while
        // setting it is swallowed so the rest of the ad still shows.
        if(mAdIconBitmap != null) {
            try {
                Glide.with(context).load(mAdIconBitmap).into(iconView);
            } catch (Throwable ignored) {
            }
        }
        // The media view is bound before play() so playback has a surface to render into.
        mNativeMediaADData.bindView(mediaView, true);
        // Null title or description becomes an empty label rather than being passed to setText.
        titleView.setText(mNativeMediaADData.getTitle() != null ? mNativeMediaADData.getTitle() : "");
        descView.setText(mNativeMediaADData.getDesc() != null ? mNativeMediaADData.getDesc() : "");
        mNativeMediaADData.play();

        mNativeMediaADData.setMediaListener(new MediaListener() {
            @Override
            public void onVideoReady(long videoDuration) {
                Log.d(TAG,"onVideoReady, videoDuration = "+videoDuration);
            }
            @Override
            public void onVideoStart() {
                Log.d(TAG,"onVideoStart");
            }
            @Override
            public void onVideoPause() {
                Log.d(TAG,"onVideoPause");
            }
            @Override
            public void onVideoComplete() {
                Log.d(TAG,"onVideoComplete");
            }
            @Override
            public void onVideoError(com.qq.e.comm.util.AdError adError) {
                Log.d(TAG, String.format("onVideoError, errorCode: %d, errorMsg: %s", adError.getErrorCode(), adError.getErrorMsg()));
            }
            @Override
            public void onReplayButtonClicked() {
                Log.d(TAG,"onReplayButtonClicked");
            }
            @Override
            public void onADButtonClicked() {
                Log.d(TAG,"onADButtonClicked");
            }
            @Override
            public void onFullScreenChanged(boolean inFullScreen) {
                Log.d(TAG, "onFullScreenChanged, inFullScreen = " + inFullScreen);
                // Sound is on only in full screen; leaving full screen mutes the video again.
                if (inFullScreen) {
                    mNativeMediaADData.setVolumeOn(true);
                } else {
                    mNativeMediaADData.setVolumeOn(false);
                }
            }
        });

        // dp2px turns 300 dp into pixels for the current density; width stays WRAP_CONTENT.
        int height = PluginUtil.dp2px(300);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        return layout;
    }

    @Override
    public void show(Activity activity) {
        // A second show() while one is active returns without building another view.
        if(mInterstitialAd != null) {
            return;
        }

        final NativeInterstitialVideoAdItem adItem = this;
        AdParam adParam = getAdParam();

        // The view must exist before the wrapper is created, because the adapter's getAdView
        // returns this field.
        mAdView = initAdView(activity);

        mInterstitialAd = NativeAdUtil.createNativeTempPublicInterstitial(activity, adParam, new NativeTempAd() {
            @Override
            public View getAdView() {
                return mAdView;
            }
            @Override
            public void onExposured(View adView) {
                // Exposure is passed to the SDK data with the view the wrapper reports as shown.
                mNativeMediaADData.onExposured(adView);
            }
            @Override
            public void onClicked(View view) {

            }
            @Override
            public void destroy() {
                // Releasing the media data happens here, when the wrapper destroys its ad, not in
                // the item's own destroy().
                mNativeMediaADData.destroy();
            }
        });

        mInterstitialAd.setAdListener(new NativeTempPublicInterstitialListener() {
            @Override
            public void onShowSuccess() {
                // Playback is started again once the wrapper reports the ad on screen.
                mNativeMediaADData.play();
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
        });

        mInterstitialAd.show(activity);
    }

    @Override
    public void destroy() {
        if(mInterstitialAd != null) {
            // The field is cleared before the wrapper is destroyed, so the destroy-then-close path
            // cannot release it twice.
            com.ly.child.ads.NativeTempPublicInterstitial interstitialAd = mInterstitialAd;
            mInterstitialAd = null;
            interstitialAd.destroy();
        }
    }
}
