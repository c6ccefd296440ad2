/*
 * Shows a native ad from the TTAdNative SDK as a full-screen splash with a skip countdown. load
 * requests one native ad sized to the screen, keeps the first result, and downloads its icon and
 * first poster on a worker thread. It reports success only when both bitmaps exist. show asks the
 * base class for a splash host through a SplashCallback; when the host is ready, the ad layout is
 * built into the host's root view, filled, and a 5000 ms countdown starts. Skip, countdown end,
 * host close and host failure all run destroy, which stops the timer and closes the host.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.SplashBridge;
import com.ly.child.ads.SplashCallback;
import com.ly.utils.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeSplashAdItem extends BaseSplashAdItem {
    public static final String TAG = "TouTiaoAdsTag";

    private TTAdNative mTTAdNative;
    private TTNativeAd mTTNativeAd;

    private Bitmap mIconBitmap = null;
    private Bitmap mPosterBitmap = null;

    /**
     * Set in onShow and cleared in destroy; a non-null value means the splash host is open.
     */
    private SplashBridge mSplashBridge;

    /**
     * At most one timer is kept: createCountDownTimer cancels any previous one, and destroy
     * cancels and clears it.
     */
    private CountDownTimer mCountDownTimer;

    private ViewGroup mAdView;
    private Button mSkip;
    private TextView mTitle;
    private TextView mDescription;
    private ImageView mIcon;
    private ImageView mPoster;

    public NativeSplashAdItem(AdParam adParam, TTAdNative ttAdNative) {
        super(adParam);
        this.mTTAdNative = ttAdNative;
    }

    @Override
    public void load(Activity activity) {
        int widthPixels = PluginUtil.getScreenWidth();
        // The accepted image size is the full screen in pixels, for example 1080 x 2340, rather
        // than the interstitial's square.
        int heightPixels = PluginUtil.getScreenHeight();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdPlacementId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(widthPixels, heightPixels)
                .setNativeAdType(AdSlot.TYPE_INTERACTION_AD)
                .build();

        NativeSplashAdItem adapter = this;
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "NativeSplash onError: code = " + code + ", message = " + message);
                // SDK errors become code 3001 carrying the SDK code and message. An empty result
                // below becomes 3000 instead.
                AdError adError = new AdError(3001);
                adError.setSdkCode(code);
                adError.setSdkMsg(message);
                adapter.onLoadFail(adError);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> adList) {
                Log.d(TAG, "NativeSplash onNativeAdLoad");
                // A null or empty list leaves mTTNativeAd null; otherwise only the first ad is
                // kept.
                mTTNativeAd = adList == null || adList.isEmpty() ? null : adList.get(0);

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
        // Both Glide downloads block on get(), so they run one after the other on this new thread
        // instead of on the caller's.
        new Thread(() -> {
            Application context = PluginUtil.getApplication();
            try {
                TTImage image = this.mTTNativeAd.getIcon();
                if (image != null && image.isValid()) {
                    this.mIconBitmap = Glide.with(context).asBitmap().load(image.getImageUrl()).submit().get();
                }

                // A null or empty image list throws here and lands in the catch, which reports the
                // same 3001 load failure as a missing bitmap.
                image = this.mTTNativeAd.getImageList().get(0);
                if (image != null && image.isValid()) {
                    this.mPosterBitmap = Glide.with(context).asBitmap().load(image.getImageUrl()).submit().get();
                }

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
        NativeSplashAdItem adapter = this;
        createSplashActivity(activity, new SplashCallback() {
            @Override
            public void onShow(SplashBridge splashBridge) {
                mSplashBridge = splashBridge;
                // Clears the host's timeout. From here on, the countdown started below, the skip
                // button or the host's own close ends the splash.
                mSplashBridge.clearTimeout();
                mAdView = initAdView(activity);
                // The view is attached before bindData, so registerViewForInteraction receives a
                // view that is already inside the host's root view.
                mSplashBridge.getRootView().addView(mAdView);
                bindData(activity);
                // createCountDownTimer uses mSkip without a null check, so the inflated layout
                // must contain the skip view.
                createCountDownTimer(5000);
                adapter.onShowSuccess();
            }

            @Override
            public void onFail() {
                // Host failures tear down first and are then reported as code 3003.
                adapter.destroy();
                adapter.onShowFailed(new AdError(3003));
            }

            @Override
            public void onClose() {
                adapter.destroy();
                adapter.onClosed();
            }
        });
    }

    private FrameLayout initAdView(Context context) {
        // A MATCH_PARENT frame wraps the inflated layout so it fills the host's root view; the
        // layout is attached to the frame directly.
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LayoutInflater.from(context).inflate(ResourcesUtil.getLayoutId("_tt_native_splash"), root, true);

        int id;
        // Each lookup is skipped when getId returns 0, which leaves that field null. bindData
        // checks each of these view fields before using it.
        id = ResourcesUtil.getId("_tt_native_splash_skip_view");
        if (id != 0) {
            this.mSkip = root.findViewById(id);
        }

        id = ResourcesUtil.getId("_tt_native_splash_tv_title");
        if (id != 0) {
            this.mTitle = root.findViewById(id);
        }

        id = ResourcesUtil.getId("_tt_native_splash_tv_desc");
        if (id != 0) {
            this.mDescription = root.findViewById(id);
        }

        id = ResourcesUtil.getId("_tt_native_splash_img_icon");
        if (id != 0) {
            this.mIcon = root.findViewById(id);
        }

        id = ResourcesUtil.getId("_tt_native_splash_img_poster");
        if (id != 0) {
            this.mPoster = root.findViewById(id);
        }

        // The app's own name, version name and launcher icon go into these views when their ids
        // exist; none of them depends on the loaded ad.
        id = ResourcesUtil.getId("_tt_native_splash_app_title");
        if (id != 0) {
            TextView appTitleV = root.findViewById(id);
            appTitleV.setText(AppInfoUtil.getAppName());
        }

        id = ResourcesUtil.getId("_tt_native_splash_app_desc");
        if (id != 0) {
            TextView appVersionV = root.findViewById(id);
            appVersionV.setText(AppInfoUtil.getVersionName());
        }

        id = ResourcesUtil.getId("_tt_native_splash_app_icon");
        if (id != 0) {
            ImageView iconV = root.findViewById(id);
            PackageManager pm = PluginUtil.getApplication().getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(AppInfoUtil.getPackageName(), 0);
                iconV.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return root;
    }

    private void bindData(Context context) {
        if (this.mTitle != null) {
            this.mTitle.setText(this.mTTNativeAd.getTitle());
        }

        if (this.mDescription != null) {
            this.mDescription.setText(this.mTTNativeAd.getDescription());
        }

        // Each bitmap is bound only when both its view and the downloaded bitmap exist.
        if (this.mIcon != null && this.mIconBitmap != null) {
            Glide.with(context).load(this.mIconBitmap).into(this.mIcon);
        }

        if (this.mPoster != null && this.mPosterBitmap != null) {
            Glide.with(context).load(this.mPosterBitmap).into(this.mPoster);
        }

        // The whole root frame is the click area. Only onAdClicked reaches the base class; the
        // creative-click and show callbacks just log.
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
    }

    private void createCountDownTimer(long duration) {
        // Cancelling first means a repeated call cannot leave an older timer running that would
        // still close the splash later.
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
        }

        this.mSkip.setVisibility(View.VISIBLE);

        NativeSplashAdItem adapter = this;

        // Tapping skip ends the splash the same way the timer's onFinish does: destroy, then
        // onClosed.
        this.mSkip.setOnClickListener((view) -> {
            adapter.destroy();
            adapter.onClosed();
        });

        // Ticks every 100 ms, so the label changes soon after each whole-second boundary is
        // crossed.
        this.mCountDownTimer = new CountDownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The number shown is whole seconds left plus one. At 4350 ms left, 4350 / 1000 =
                // 4 and the label shows 5s; at 950 ms it shows 1s.
                mSkip.setText("跳过" + (millisUntilFinished / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {
                adapter.destroy();
                adapter.onClosed();
            }
        }.start();
    }


    @Override
    public void destroy() {
        // Both fields are nulled after being stopped, so a later call to destroy does nothing.
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
        }
        if (this.mSplashBridge != null) {
            this.mSplashBridge.close();
            this.mSplashBridge = null;
        }
    }
}
