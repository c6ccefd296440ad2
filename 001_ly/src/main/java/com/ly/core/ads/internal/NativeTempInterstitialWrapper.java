/*
 * Presents a native template ad as a full-screen dialog that acts as an interstitial. The caller
 * builds it with the ad, sets a listener with setAdListener, and then calls show, which builds the
 * layout, opens the dialog, reports exposure to the ad and signals success. Every dismissal,
 * whether from destroy or another path, goes through one dismiss listener that marks the wrapper
 * destroyed, signals close and destroys the ad. The listener is used without a null check, so it
 * must be set before show or any dismissal.
 */
package com.ly.core.ads.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ly.child.ads.AdParam;
import com.ly.child.ads.NativeTempAd;
import com.ly.child.ads.NativeTempPublicInterstitial;
import com.ly.child.ads.NativeTempPublicInterstitialListener;
import com.lywx.framework.R;

public class NativeTempInterstitialWrapper extends Dialog implements NativeTempPublicInterstitial {
    AdParam mAdParam;
    NativeTempAd mNativeTempAd;
    NativeTempPublicInterstitialListener mAdListener;
    boolean mIsDestroyed = false;

    public NativeTempInterstitialWrapper(Activity activity, AdParam param, NativeTempAd ad) {
        super(activity, R.style.ly_InterstitialTheme);
        this.mAdParam = param;
        mNativeTempAd = ad;
        // Running teardown in the dismiss listener keeps the close callback and ad destruction on
        // every dismissal path, not only on destroy().
        this.setOnDismissListener(dialog -> {
            mIsDestroyed = true;
            mAdListener.onClosed();
            mNativeTempAd.destroy();
        });
    }

    @Override
    public void setAdListener(NativeTempPublicInterstitialListener adListener) {
        this.mAdListener = adListener;
    }

    /**
     * requestWindowFeature has to run before setContentView, as Android requires. The ad view then
     * sits in a wrap-content container centred in a full-screen transparent root.
     */
    protected View initAdView(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout rootView = new FrameLayout(context);
        setContentView(rootView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        FrameLayout adViewContainer = new FrameLayout(context);
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.gravity = Gravity.CENTER;

        rootView.addView(adViewContainer, containerLayoutParams);
        adViewContainer.addView(mNativeTempAd.getAdView());

        return rootView;
    }

    @Override
    public void show(Activity activity) {
        View view = initAdView(activity);
        super.show();
        // Exposure is reported only after super.show(), so the reported view is already attached
        // to a visible window.
        mNativeTempAd.onExposured(view);
        mAdListener.onShowSuccess();
    }

    @Override
    public void destroy() {
        // Repeated destroy calls do nothing, and a dialog that was dismissed another way already
        // has the flag set by the dismiss listener.
        if (!mIsDestroyed) {
            mIsDestroyed = true;
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the ad don't close it, so only an explicit dismiss or destroy ends it.
        setCanceledOnTouchOutside(false);
    }
}
