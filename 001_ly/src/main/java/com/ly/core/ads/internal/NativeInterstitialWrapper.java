/*
 * Shows a native ad as a centered, non-animated dialog over the activity given at construction.
 * load picks one of three layouts based on which of icon URL, poster URL, title and description
 * are present. It then applies any tips and ad tag settings stored beforehand, installs a dismiss
 * listener, and downloads the bitmaps its layout needs on a background thread before reporting
 * success. show opens the dialog only after that success. A dismissal from the close view or from
 * destroy on a shown dialog goes through the dismiss listener, which releases the ad. mIsLoaded,
 * mIsShown and mIsDestroyed gate each step.
 */
package com.ly.core.ads.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativePublicInterstitial;
import com.ly.child.ads.NativePublicInterstitialListener;
import com.ly.core.utils.ThreadUtil;
import com.lywx.framework.R;

public class NativeInterstitialWrapper extends Dialog implements NativePublicInterstitial {

    boolean mIsLoaded = false;
    boolean mIsShown = false;
    boolean mIsDestroyed = false;
    NativeAd mNativeAd;
    AdParam mAdParam;
    /**
     * Root of the chosen layout; it is the click target and the view passed to onExposured.
     */
    View mAdView;  // 广告view
    /**
     * Set only by layouts that contain these views; a null view tells the loading thread to skip
     * that download.
     */
    ImageView mAdIconView = null;
    ImageView mAdPosterView = null;
    View mCloseView;
    Bitmap mAdTagBitmap = null;
    /**
     * -1 means no size was given; both must be set through the three-argument setAdTag for the tag
     * view to be resized.
     */
    int mAdTagWidth = -1;
    int mAdTagHeight = -1;
    /**
     * Applied once inside load, so setTipsVisible and setTipsText must be called before it.
     */
    boolean mTipsVisible = false;
    String mTipsText = null;
    NativePublicInterstitialListener mAdListener;

    public NativeInterstitialWrapper(Activity activity, AdParam adParam, NativeAd nativeAd) {
        super(activity, R.style.ly_InterstitialTheme);
        mAdParam = adParam;
        mNativeAd = nativeAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    public static int dpToPx(float dp) {
        // Scales by the system display density and rounds, e.g. 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    @Override
    public void setAdListener(NativePublicInterstitialListener listener) {
        mAdListener = listener;
    }

    @Override
    public void load() {
        if (mIsDestroyed) {
            mAdListener.onLoadFail(new AdError(3001, "广告已销毁"));
            return;
        }

        // For example, icon and poster present but title empty gives initAdView3, and icon only
        // gives initAdView2. With neither, load fails at once with 3001 and sets up no view or
        // listener.
        if (!TextUtils.isEmpty(mNativeAd.getIconUrl()) && !TextUtils.isEmpty(mNativeAd.getImgUrl())) {
            // 有图标且有海报
            if (!TextUtils.isEmpty(mNativeAd.getTitle()) && !TextUtils.isEmpty(mNativeAd.getDesc())) {
                // 有标题且有详情，展示普通样式
                mAdView = initAdView();
            } else {
                // 无标题或无详情，展示宽图样式
                mAdView = initAdView3();
            }
        } else if (!TextUtils.isEmpty(mNativeAd.getIconUrl())) {
            // 有图标无海报，展示icon样式
            mAdView = initAdView2();
        } else if (!TextUtils.isEmpty(mNativeAd.getImgUrl())) {
            // 无图标有海报，展示宽图样式
            mAdView = initAdView3();
        } else {
            mAdListener.onLoadFail(new AdError(3001, "资源加载失败"));
            return;
        }
        // Each of the three init methods assigns mCloseView, so it is set here.
        mAdView.setOnClickListener(v -> {
            mNativeAd.onClicked(v);
            mAdListener.onClicked();
        });
        mCloseView.setOnClickListener(v -> {
            dismiss();
        });

        // Looked up in the dialog's content; a layout without this view returns null and the tips
        // settings are skipped.
        TextView adTips = findViewById(R.id.ly_native_interstitial_tips);
        if (adTips != null) {
            if (mTipsText != null) {
                adTips.setText(mTipsText);
            }
            if (!mTipsVisible) {
                adTips.setVisibility(View.INVISIBLE);
            } else {
                adTips.setVisibility(View.VISIBLE);
            }
        }
        ImageView adTag = findViewById(R.id.ly_native_interstitial_tag);
        if (adTag != null) {
            // 展示广告标签
            if (mAdTagBitmap != null) {
                Glide.with(getContext()).load(mAdTagBitmap).into(adTag);
            }
            // 调整广告标签尺寸
            if (mAdTagWidth != -1 && mAdTagHeight != -1) {
                ViewGroup.LayoutParams params = adTag.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(mAdTagWidth, mAdTagHeight);
                }
                params.width = mAdTagWidth;
                params.height = mAdTagHeight;
                adTag.setLayoutParams(params);
            }
        }

        // Runs when a shown dialog is dismissed. It marks the ad destroyed so later load or show
        // calls fail, releases the native ad, and reports onClosed only if show had succeeded.
        setOnDismissListener(dialog -> {
            mIsDestroyed = true;
            mNativeAd.destroy();
            if (mIsShown) {
                mAdListener.onClosed();
            }
        });

        // The downloads run one after another on a new thread because FutureTarget.get blocks. A
        // failure in either reports 3001, and no image is applied.
        Thread t = new Thread(() -> {
            Context context = getContext();
            try {
                Bitmap iconBitmap = null;
                if (mAdIconView != null && mNativeAd.getIconUrl() != null) {
                    FutureTarget<Bitmap> ft = Glide.with(context)
                            .asBitmap()
                            .load(mNativeAd.getIconUrl())
                            .submit();
                    iconBitmap = ft.get();
                }

                Bitmap posterBitmap = null;
                if (mAdPosterView != null && mNativeAd.getImgUrl() != null) {
                    FutureTarget<Bitmap> ft = Glide.with(context)
                            .asBitmap()
                            .load(mNativeAd.getImgUrl())
                            .submit();
                    posterBitmap = ft.get();
                }

                // Copied into effectively final locals so the UI lambda can capture them.
                Bitmap iconBitmap2 = iconBitmap;
                Bitmap posterBitmap2 = posterBitmap;
                // Both images are set and success is reported in one step, so mIsLoaded turns true
                // only after every needed image has arrived.
                ThreadUtil.runOnUiThread(() -> {
                    if (mAdIconView != null && iconBitmap2 != null) {
                        Glide.with(context).load(iconBitmap2).into(mAdIconView);
                    }
                    if (mAdPosterView != null && posterBitmap2 != null) {
                        Glide.with(context).load(posterBitmap2).into(mAdPosterView);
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

    protected View initAdView() {
        Context context = getContext();
        // Inflated without a parent; setContentView then attaches it before the window is sized.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ly_native_interstitial, null);
        setContentView(view);

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The window takes 90 percent of the screen width, e.g. 972 px on a 1080 px screen, with
        // its height wrapped to the content.
        layoutParams.width = (int) (width * 0.9);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setWindowAnimations(R.style.ly_NoAnimation_Dialog);

        mCloseView = view.findViewById(R.id.ly_native_interstitial_close);
        mAdIconView = view.findViewById(R.id.ly_native_interstitial_icon);
        mAdPosterView = view.findViewById(R.id.ly_native_interstitial_poster);

        TextView title = view.findViewById(R.id.ly_native_interstitial_title);
        TextView desc = view.findViewById(R.id.ly_native_interstitial_desc);
        if (mNativeAd != null) {
            title.setText(mNativeAd.getTitle() != null?mNativeAd.getTitle():"");
            desc.setText(mNativeAd.getDesc() != null?mNativeAd.getDesc():"");
        }
        return view;
    }

    protected View initAdView2() {
        Context context = getContext();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The integer division happens first: a 1080 by 2340 portrait screen gives 1080/10*9 =
        // 972, and a 2340 by 1080 landscape screen gives 1080/10*8 = 864.
        int adBgWidth = width < height ? (width / 10 * 9) : (height / 10 * 8);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ly_native_interstitial2, null);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // A square window at 70 percent of the width, e.g. 756 by 756 px on a 1080 px wide screen.
        layoutParams.width = (int) (width * 0.7);
        layoutParams.height = layoutParams.width;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setWindowAnimations(R.style.ly_NoAnimation_Dialog);
        setContentView(view);

        mCloseView = view.findViewById(R.id.ly_native_interstitial_close);
        mAdIconView = view.findViewById(R.id.ly_native_interstitial_icon);
        TextView desc = view.findViewById(R.id.ly_native_interstitial_desc);
        TextView title = view.findViewById(R.id.ly_native_interstitial_title);
        if (mNativeAd != null) {
            title.setText(mNativeAd.getTitle() != null?mNativeAd.getTitle():"");
            desc.setText(mNativeAd.getDesc() != null?mNativeAd.getDesc():"");

            // The icon edge is 30 percent of adBgWidth, e.g. 972 * 0.3 = 291.6, which the int cast
            // truncates to 291 px.
            ViewGroup.LayoutParams lp = mAdIconView.getLayoutParams();
            lp.width = (int) (adBgWidth * 0.3);
            lp.height = (int) (adBgWidth * 0.3);
            mAdIconView.setLayoutParams(lp);
        }
        return view;
    }

    protected View initAdView3() {
        Context context = getContext();
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ly_native_interstitial3, null);
        setContentView(view);

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (width * 0.9);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setWindowAnimations(R.style.ly_NoAnimation_Dialog);

        mCloseView = view.findViewById(R.id.ly_native_interstitial_close);
        // This layout binds no icon, title or description, so the loading thread fetches only the
        // poster.
        mAdPosterView = view.findViewById(R.id.ly_native_interstitial_poster);
        return view;
    }


    @Override
    public void setAdTag(Bitmap bitmap) {
        mAdTagBitmap = bitmap;
    }

    @Override
    public void setAdTag(Bitmap bitmap, int width, int height) {
        // These values take effect only in a later load, which resizes the tag view.
        mAdTagBitmap = bitmap;
        mAdTagWidth = width;
        mAdTagHeight = height;
    }

    @Override
    public void setTipsVisible(boolean show) {
        mTipsVisible = show;
    }

    @Override
    public void setTipsText(String text) {
        mTipsText = text;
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
        if (!mIsShown) {
            mIsShown = true;
            // Shows the dialog in the activity given to the constructor; the activity argument is
            // not used here.
            super.show();
            mNativeAd.onExposured(mAdView);
            mAdListener.onShowSuccess();
        }
    }

    @Override
    public void destroy() {
        if (!mIsDestroyed) {
            mIsDestroyed = true;
            if (!mIsShown) {
                mNativeAd.destroy();    // the dismiss listener only runs for a shown dialog
            }
            // For a shown dialog, this dismissal triggers the listener set in load, which releases
            // the native ad and reports onClosed.
            dismiss();
        }
    }
}
