/*
 * Shows one full-screen native express ad as a splash screen. load() requests a single ad sized to
 * the device screen in dp, and onADLoaded stores the returned view and reports load success.
 * show() must come after a successful load: it asks the base class for a splash host, then
 * attaches the stored view inside an inflated layout, renders it and starts a five-second skip
 * countdown. The SDK close callback, the skip tap, the countdown finishing and the host failing or
 * closing all end in the shared destroy() before the base callback runs.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ly.child.PluginUtil;
import com.ly.child.ResourcesUtil;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.SplashBridge;
import com.ly.child.ads.SplashCallback;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressSplashAdItem extends BaseSplashAdItem {
    public static final String TAG = "GDTAdsTag";

    /**
     * Handed over by the splash host in onShow and kept so destroy() can close the host.
     */
    private SplashBridge mSplashBridge;
    /**
     * At most one countdown runs: createCountDownTimer cancels any previous one, and destroy()
     * cancels and drops it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set by onADLoaded and read by show(), so show() depends on a load having succeeded;
     * destroy() clears it.
     */
    private NativeExpressADView mNativeExpressADView;
    private TextView mSkipView;

    public NativeExpressSplashAdItem(AdParam adParam) {
        super(adParam);
    }

    public void load(final Activity activity) {
        // Inside the anonymous listener, "this" is the listener, so the item is captured here to
        // reach its own callbacks.
        final NativeExpressSplashAdItem self = this;
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, getAdSize(), getAppId(), getAdPlacementId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The SDK error becomes the plugin's 3000 error, keeping the SDK's own code and
                // message for reporting.
                com.ly.child.ads.AdError error = new com.ly.child.ads.AdError(3000);
                error.setSdkCode(adError.getErrorCode());
                error.setSdkMsg(adError.getErrorMsg());
                // Teardown runs before the failure is reported, so the item is already released
                // when listeners react.
                self.destroy();
                self.onLoadFail(error);
            }
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Only the first view is used because loadAD is called with a count of 1.
                mNativeExpressADView = list.get(0);
                if(mNativeExpressADView != null) {
                    self.onLoadSuccess();
                } else {
                    self.destroy();
                    self.onLoadFail(new com.ly.child.ads.AdError(3000, "native express adview is null"));
                }
            }
            @Override public void onRenderFail(NativeExpressADView nativeExpressADView) {
                self.destroy();
                self.onShowFailed(new com.ly.child.ads.AdError(3003));
            }
            @Override public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // Show success is reported from render success, or from exposure when render
                // success has not reported it, so base listeners receive it once per display.
                self.onShowSuccess();
            }

            @Override public void onADExposure(NativeExpressADView nativeExpressADView) {
                if (!self.isShow()) self.onShowSuccess();
            }
            @Override public void onADClicked(NativeExpressADView nativeExpressADView) {
                self.onClicked();
            }
            @Override public void onADClosed(NativeExpressADView nativeExpressADView) {
                // An ad closing itself is handled the same way as a skip tap or the countdown
                // ending.
                self.destroy();
                self.onClosed();
            }
            @Override public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }
            @Override public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }
            @Override public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }
        });
        // The request is asynchronous; the outcome arrives through the listener above.
        nativeExpressAD.loadAD(1);
    }

    public void show(final Activity activity) {
        final NativeExpressSplashAdItem self = this;
        createSplashActivity(activity, new SplashCallback() {
            @Override
            public void onShow(SplashBridge bridge) {
                mSplashBridge = bridge;
                // The host's timeout is cleared once the splash is on screen, so from here closing
                // is driven by the countdown, the skip view or the ad's close callback.
                mSplashBridge.clearTimeout();
                FrameLayout frameLayout = createSplashLayout(activity, mNativeExpressADView);
                mSplashBridge.getRootView().addView(frameLayout);
                FrameLayout adContainer = frameLayout.findViewById(ResourcesUtil.getId("_gdt_native_express_splash_ad_view"));
                // The ad view is attached before render() so the result can come back through
                // onRenderSuccess or onRenderFail.
                adContainer.addView(mNativeExpressADView);
                mNativeExpressADView.render();
                mSkipView = frameLayout.findViewById(ResourcesUtil.getId("_gdt_native_express_splash_skip_view"));
                // The countdown runs for 5000 ms and needs mSkipView, so it starts only after the
                // view has been looked up.
                createCountDownTimer(5000);
            }
            @Override
            public void onFail() {
                self.destroy();
                self.onShowFailed(new com.ly.child.ads.AdError(3003));
            }
            @Override
            public void onClose() {
                self.destroy();
                self.onClosed();
            }
        });
    }

    @Override
    public void destroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mSplashBridge != null) {
            mSplashBridge.close();
            mSplashBridge = null;
        }
        if (mNativeExpressADView != null) {
            NativeExpressADView adView = mNativeExpressADView;
            mNativeExpressADView = null;
            adView.destroy();
        }
    }

    private ADSize getAdSize() {
        // System display metrics give the full physical screen, and px2dp converts them because
        // ADSize is built from the converted values.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new ADSize(PluginUtil.px2dp(width), PluginUtil.px2dp(height));
    }

    private FrameLayout createSplashLayout(Activity activity, NativeExpressADView adView) {
        FrameLayout frameLayout = new FrameLayout(activity);
        // MATCH_PARENT makes the wrapper fill the host root; the inflate below attaches the
        // layout's children directly into it.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(activity);
        inflater.inflate(ResourcesUtil.getLayoutId("_gdt_native_express_splash"), frameLayout, true);
        return frameLayout;
    }

    private void createCountDownTimer(long millisInFuture) {
        // Cancelling the old timer keeps two countdowns from both firing onFinish.
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mSkipView.setVisibility(View.VISIBLE);
        final NativeExpressSplashAdItem self = this;
        // Tapping skip ends the splash the same way the countdown finishing does.
        mSkipView.setOnClickListener(v -> {
            self.destroy();
            self.onClosed();
        });
        // Ticks every 100 ms; onTick shows millisUntilFinished/1000+1, so 4950 ms and 4000 ms both
        // show 5, and 3999 ms shows 4.
        mCountDownTimer = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSkipView.setText("跳过" + (millisUntilFinished / 1000 + 1) + "s");
            }
            @Override
            public void onFinish() {
                self.destroy();
                self.onClosed();
            }
        };
        mCountDownTimer.start();
    }
}
