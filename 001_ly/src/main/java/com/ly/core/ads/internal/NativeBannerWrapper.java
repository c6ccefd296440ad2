/*
 * Shows a native ad as a banner view pinned to the bottom center of an activity's ad container.
 * The caller sets a listener, calls load, then calls show. load inflates one of two layouts
 * depending on whether the ad is for an app, fills in the title and description, and fetches the
 * icon on a background thread before reporting success. show attaches the view only after that
 * success. The flags mIsLoaded, mIsShown and mIsDestroyed gate each step, and destroy, which the
 * close icon also calls, detaches the view and releases the ad once.
 */
package com.ly.core.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativePublicBanner;
import com.ly.child.ads.NativePublicBannerListener;
import com.ly.core.SdkManager;
import com.ly.core.utils.ThreadUtil;
import com.lywx.framework.R;

public class NativeBannerWrapper extends RelativeLayout implements NativePublicBanner {

    /**
     * mIsLoaded is set only in the icon callback, mIsShown makes show act once, and mIsDestroyed
     * makes load and show fail with code 3001.
     */
    boolean mIsLoaded = false;
    boolean mIsShown = false;
    boolean mIsDestroyed = false;
    NativeAd mNativeAd;
    AdParam mAdParam;
    /**
     * Read when the icon arrives, so setAdTag must be called before then for the tag to appear.
     */
    Bitmap mAdTagBitmap = null;
    NativePublicBannerListener mAdListener;

    public NativeBannerWrapper(AdParam adParam, NativeAd nativeAd) {
        // Built on the application context, so the view belongs to no activity until show places
        // it.
        super(SdkManager.getInstance().getApplicationContext());
        mAdParam = adParam;
        mNativeAd = nativeAd;
    }

    @Override
    public void setAdListener(NativePublicBannerListener listener) {
        mAdListener = listener;
    }

    @Override
    public void load() {
        if (mIsDestroyed) {
            mAdListener.onLoadFail(new AdError(3001, "广告已销毁"));
            return;
        }
        Context context = SdkManager.getInstance().getApplicationContext();
        if (mNativeAd.isApp()) {
            // app类型banner
            LayoutInflater.from(context).inflate(R.layout.ly_native_banner2, this, true);
            Button action = findViewById(R.id.ly_native_banner_action);
            // A non-clickable button does not consume the tap, so it reaches the banner's own
            // click listener.
            action.setClickable(false);
            if (mNativeAd.isAppInstalled()) {
                action.setBackground(getResources().getDrawable(R.drawable.ly_banner_detail_btn));
            }
        } else {
            // 非app类型banner
            LayoutInflater.from(context).inflate(R.layout.ly_native_banner1, this, true);
        }

        ImageView close = findViewById(R.id.ly_native_banner_close);
        // Closing goes through destroy, which removes the banner and reports onClosed if it had
        // been shown.
        close.setOnClickListener(v -> {
            destroy();
        });

        TextView title = findViewById(R.id.ly_native_banner_title);
        title.setText(mNativeAd.getTitle() != null?mNativeAd.getTitle():"");
        TextView desc = findViewById(R.id.ly_native_banner_desc);
        desc.setText(mNativeAd.getDesc() != null?mNativeAd.getDesc():"");

        setOnClickListener(v -> {
            mNativeAd.onClicked(v);
            mAdListener.onClicked();
        });

        // FutureTarget.get blocks, so the icon is fetched on a new thread, and view changes and
        // callbacks are handed to ThreadUtil.runOnUiThread.
        Thread t = new Thread(() -> {
            FutureTarget<Bitmap> ft = Glide.with(context)
                    .asBitmap()
                    .load(mNativeAd.getIconUrl())
                    .submit();
            try {
                Bitmap icon = ft.get();
                ThreadUtil.runOnUiThread(() -> {
                    ImageView iconView = findViewById(R.id.ly_native_banner_icon);
                    Glide.with(context).load(icon).into(iconView);
                    // 展示广告标签
                    if (mAdTagBitmap != null) {
                        ImageView tagView = findViewById(R.id.ly_native_banner_tag);
                        Glide.with(getContext()).load(mAdTagBitmap).into(tagView);
                    }
                    mIsLoaded = true;
                    mAdListener.onLoadSuccess();
                });
            } catch (Exception e) {
                e.printStackTrace();
                ThreadUtil.runOnUiThread(() -> {
                    mAdListener.onLoadFail(new AdError(3001, "资源加载失败"));
                });
            }
        });
        t.start();
    }

    @Override
    public void show(Activity activity) {
        if (mIsDestroyed) {
            mAdListener.onShowFailed(new AdError(3001, "广告已销毁"));
            return;
        }
        if (!mIsLoaded) {
            mAdListener.onShowFailed(new AdError(3003, "未加载成功"));
            return;
        }
        // A later show after success does nothing and sends no callback.
        if (!mIsShown) {
            mIsShown = true;

            FrameLayout container = PluginUtil.getAdContainer(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // destroy relies on this wrapper: it reaches the container through getParent twice and
            // removes the wrapper.
            FrameLayout adContainer = new FrameLayout(activity);
            container.addView(adContainer, params);
            adContainer.addView(this);
            mNativeAd.onExposured(this);
            mAdListener.onShowSuccess();
        }
    }

    @Override
    public void setAdTag(Bitmap bitmap) {
        mAdTagBitmap = bitmap;
    }

    @Override
    public void setAdTag(Bitmap bitmap, int width, int height) {
        mAdTagBitmap = bitmap;
    }

    @Override
    public void destroy() {
        FrameLayout adContainer = (FrameLayout) getParent();
        // Detaching runs on every call. Releasing the ad happens only the first time, and onClosed
        // only if show had succeeded.
        if (adContainer != null) {
            FrameLayout parent = (FrameLayout) adContainer.getParent();
            if (parent != null) {
                parent.removeView(adContainer);
            }
        }
        if (!mIsDestroyed) {
            mIsDestroyed = true;

            mNativeAd.destroy();
            if (mIsShown) {
                mAdListener.onClosed();
            }
        }
    }
}
