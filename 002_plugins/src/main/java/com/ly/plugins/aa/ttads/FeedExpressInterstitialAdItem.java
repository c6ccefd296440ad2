/*
 * Presents a ByteDance native express (template) ad as an interstitial. load() requests one ad,
 * binds click, show and render listeners plus a dislike dialog, then calls render(). Load success
 * is reported only from onRenderSuccess, after the rendered view is stored in mAdView, so a render
 * failure surfaces as a load failure. show() hands mAdView to a NativeTempPublicInterstitial built
 * by NativeAdUtil and forwards its show, fail and close events to this item. mInterstitialAd marks
 * an interstitial in progress: show() does nothing while it is set, and destroy() clears it.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativeTempAd;
import com.ly.child.ads.NativeTempPublicInterstitial;
import com.ly.child.ads.NativeTempPublicInterstitialListener;

import java.util.List;

public class FeedExpressInterstitialAdItem extends BaseInterstitialAdItem {

    public static final String TAG = "TouTiaoAdsTag";

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTNativeExpressAd;
    /**
     * The rendered template view is null until onRenderSuccess and is handed to the interstitial
     * wrapper through getAdView().
     */
    private View mAdView;
    private NativeTempPublicInterstitial mInterstitialAd;

    public FeedExpressInterstitialAdItem(AdParam adParam, TTAdNative ttAdNative) {
        super(adParam);
        this.mTTAdNative = ttAdNative;
    }

    @Override
    public void load(Activity activity) {
        /* 竖屏时宽度取屏幕宽度(dp)，横屏时固定 300dp */
        int width = 300;
        if (PluginUtil.isScreenPortrait(activity)) {
            // In portrait the screen width is converted from pixels to dp, so a 1080px screen at
            // 3x density gives 360dp; otherwise the width stays at 300dp.
            width = PluginUtil.px2dp(PluginUtil.getScreenWidth());
        }
        // The height is passed as 0 so only the width of the template view is fixed. Only one ad
        // is requested, which is why the load callback reads index 0 alone.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdPlacementId()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(width, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();

        FeedExpressInterstitialAdItem adItem = this;
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "loadNativeExpressAd onError: code = " + code + ", message = " + message);
                AdError error = new AdError(3001);
                error.setSdkCode(code);
                error.setSdkMsg(message);
                adItem.onLoadFail(error);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is treated as a load failure with code 3001, and the logged
                // message records the size as null or 0.
                if (ads == null || ads.size() == 0) {
                    String msg = "loadNativeExpressAd onNativeExpressAdLoad: ad.size = " + (ads == null ? null : ads.size());
                    Log.d(TAG, msg);
                    adItem.onLoadFail(new AdError(3001, msg));
                    return;
                }
                // Only the first ad is kept; any further entries in the list are ignored.
                mTTNativeExpressAd = ads.get(0);
                int viewType = mTTNativeExpressAd.getImageMode();
                Log.d(TAG, "loadNativeExpressAd onNativeExpressAdLoad: size = " + ads.size() + ", viewType = " + viewType);
                bindAdListener();
                // Always called with customStyle true, so the custom dislike dialog branch is the
                // one taken.
                bindDislike(activity, true);
                // 模板广告渲染成功后再展示
                mTTNativeExpressAd.render();
            }
        });
    }

    /**
     * Requires mTTNativeExpressAd to be assigned; render success and failure are translated here
     * into this item's load success and load failure.
     */
    private void bindAdListener() {
        //设置广告互动监听回调
        FeedExpressInterstitialAdItem adItem = this;
        mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                adItem.onClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                if (!adItem.isShow()) adItem.onShowSuccess();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdError error = new AdError(3001);
                error.setSdkCode(code);
                error.setSdkMsg(msg);
                adItem.onLoadFail(error);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // mAdView is set before onLoadSuccess, so a show() triggered from that callback
                // already has the view.
                mAdView = view;
                adItem.onLoadSuccess();
            }
        });
    }

    private void bindDislike(Context context, boolean customStyle) {
        if (customStyle) {
            //使用自定义dislike弹窗
            List<FilterWord> filterWords = mTTNativeExpressAd.getFilterWords();
            // With no filter words there is nothing to list, so no dislike handler is attached at
            // all.
            if (filterWords == null || filterWords.isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(context, filterWords);
            FeedExpressInterstitialAdItem adItem = this;
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterword) {
                    // Picking any reason destroys the wrapper interstitial and reports the ad as
                    // closed.
                    adItem.destroy();
                    adItem.onClosed(); // 不再显示广告
                }
            });
            mTTNativeExpressAd.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认个性化模板中默认dislike弹出样式
            FeedExpressInterstitialAdItem adItem = this;
            // This branch needs an Activity and casts the context to one, so a non-Activity
            // context would throw here.
            mTTNativeExpressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    adItem.destroy();
                    adItem.onClosed(); // 不再显示广告
                }

                @Override
                public void onCancel() {
                    adItem.destroy();
                    adItem.onClosed(); // 不再显示广告
                }
            });
        }
    }

    @Override
    public void show(Activity activity) {
        // A second show() is ignored while an interstitial from an earlier call has not yet been
        // destroyed.
        if (mInterstitialAd != null) return;
        FeedExpressInterstitialAdItem adItem = this;
        mInterstitialAd = NativeAdUtil.createNativeTempPublicInterstitial(activity, this.getAdParam(), new NativeTempAd() {
            @Override
            public View getAdView() {
                return mAdView;
            }

            @Override
            public void destroy() {
                mTTNativeExpressAd.destroy();
            }

            @Override
            public void onClicked(View adContainer) {
            }

            @Override
            public void onExposured(View adContainer) {
            }
        });
        mInterstitialAd.setAdListener(new NativeTempPublicInterstitialListener() {
            @Override
            public void onShowSuccess() {
                adItem.onShowSuccess();
            }

            @Override
            public void onShowFailed(AdError error) {
                // Failures and closes destroy the wrapper first, which clears mInterstitialAd so
                // that a later show() can build a new one.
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
        // 先清空引用再销毁，避免销毁回调中重复进入
        NativeTempPublicInterstitial interstitialAd = mInterstitialAd;
        if (interstitialAd != null) {
            // Once the field is cleared, show() is no longer blocked by its guard. mAdView is
            // kept, so the same rendered view can be wrapped again.
            mInterstitialAd = null;
            interstitialAd.destroy();
        }
    }
}
