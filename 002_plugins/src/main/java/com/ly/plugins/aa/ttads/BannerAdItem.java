/*
 * Loads a ByteDance banner through the given TTAdNative, sizes it from the screen orientation, and
 * reports loads, clicks, shows and closes to the BaseBannerAdItem callbacks. load() must run first.
 * Its success callback stores the TTBannerAd in mBannerAd, and load() has already fixed
 * bannerWidth and bannerHeight. show() then wraps the banner view in a FrameLayout of exactly that
 * size. destroy() drops the stored ad and removes the shown view, so a show() after destroy()
 * reports failure.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseBannerAdItem;

public class BannerAdItem extends BaseBannerAdItem {

    public static final String TAG = "TouTiaoAdsTag";

    private TTAdNative mTTAdNative;
    /**
     * Pixel size chosen in load() and reused by show() for the container layout, so the requested
     * image size and the displayed size match.
     */
    private int bannerWidth;
    private int bannerHeight;
    private TTBannerAd mBannerAd;

    public BannerAdItem(AdParam adParam, TTAdNative ttAdNative) {
        super(adParam);
        this.mTTAdNative = ttAdNative;
    }

    @Override
    public void load(Activity activity) {
        /* 横屏时按 600*90 的比例计算 banner 尺寸 */
        if (PluginUtil.isScreenLandScape(activity)) {
            bannerWidth = PluginUtil.dp2px(300.0F);
            // In landscape the width is 300dp in pixels and the height keeps the 600:90 ratio with
            // integer division; for example, if dp2px(300) gives 900, the height is 900*90/600 =
            // 135.
            bannerHeight = bannerWidth * 90 / 600;
        } else {
            // In portrait the banner spans the full screen width in pixels with a fixed 57dp
            // height.
            bannerWidth = PluginUtil.getScreenWidth();
            bannerHeight = PluginUtil.dp2px(57.0F);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdPlacementId()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(bannerWidth, bannerHeight)
                .build();
        //请求广告
        BannerAdItem adItem = this;
        // The result arrives asynchronously. onError wraps the SDK code and message in an AdError
        // with code 3001 and reports it as a load failure.
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "loadBannerAd onError, code =" + code + ", message =" + message);
                AdError error = new AdError(3001);
                error.setSdkCode(code);
                error.setSdkMsg(message);
                adItem.onLoadFail(error);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                Log.d(TAG, "loadBannerAd onBannerAdLoad");
                // Storing the ad here is what lets show() succeed; until this callback runs,
                // show() takes its failure branch.
                mBannerAd = ad;
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "ttBannerAd onAdClicked: type = " + type);
                        adItem.onClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "ttBannerAd onAdShow: type = " + type);
                        if (!adItem.isShow()) adItem.onShowSuccess();
                    }
                });
                // Choosing a dislike reason removes the banner through destroy(); cancelling the
                // dislike menu only logs and leaves the banner in place.
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Log.d(TAG, "ttBannerAd onSelected: position = " + position + ", value = " + value);
                        adItem.destroy();
                        adItem.onClosed();
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "ttBannerAd onCancel");
                    }
                });
                // Download state changes for app-download ads are shown as toasts by
                // DownloadListener.
                ad.setDownloadListener(new DownloadListener(activity));
                adItem.onLoadSuccess();
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (mBannerAd != null) {
            FrameLayout frameLayout = new FrameLayout(activity);
            // The container uses the same bannerWidth and bannerHeight computed in load(), so
            // show() depends on load() having run.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.addView(mBannerAd.getBannerView());
            showBannerAdView(activity, frameLayout);
            if (!isShow()) onShowSuccess();
        } else {
            // With no loaded ad, destroy() does nothing because it acts only when mBannerAd is
            // set; the failure is then reported with code 3003 and message "no ad".
            destroy();
            onShowFailed(new AdError(3003, "no ad"));
        }
    }

    @Override
    public void destroy() {
        // The null check makes repeated destroy() calls harmless and skips removeBannerAdView when
        // no ad was stored.
        if (mBannerAd != null) {
            mBannerAd = null;
            removeBannerAdView();
        }
    }
}
