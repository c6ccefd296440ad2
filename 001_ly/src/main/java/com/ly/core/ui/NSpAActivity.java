/*
 * Shows a native splash ad full screen, using a NativeSplashWrapper looked up by the "id" intent
 * extra. It picks one of three layouts by which of the wrapper's icon and poster bitmaps are
 * present. Each layout fills its views, makes the whole root clickable and reports exposure and
 * show success to the ad and its listener. A five-second countdown on the skip label then ends the
 * screen. close is shared by the timer, the skip label and onResume, and it only finishes while
 * the activity is in front, deferring otherwise. onDestroy destroys the wrapper, reports onClosed
 * and detaches the click listeners.
 */
package com.ly.core.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ly.child.ads.AdError;
import com.ly.core.SdkManager;
import com.ly.core.ads.internal.NativeSplashWrapper;
import com.ly.core.utils.ResUtil;
import com.ly.core.utils.SysConfig;
import com.lywx.framework.R;

public class NSpAActivity extends Activity {
    private static final String TAG = "lyads";

    /**
     * Starts as the plain FrameLayout set in onCreate. Each showAd variant replaces it with the
     * root of its inflated layout, which is the view that takes clicks and exposure.
     */
    private ViewGroup mRootLayout;
    /**
     * Set only by the showAd variants. createCountDownTimer reads it, so it must run after one of
     * them.
     */
    private TextView mSkip;

    private NativeSplashWrapper mNativeSplash;
    /**
     * Once true, close does nothing, so a late timer end or skip tap after finishing or
     * destruction cannot call finish again.
     */
    private boolean mIsDestroyed = false;

    /**
     * True while the activity is resumed and close may finish at once. onPause clears it, and a
     * close call while it is false only sets it so the next onResume can finish.
     */
    private boolean canJump = false;

    private CountDownTimer mCountDownTimer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An extra of 0, or a missing extra, gives portrait; any other value gives landscape.
        int orientation = getIntent().getIntExtra("orientation", 0);
        setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setTheme(ResUtil.getStyleId("ly_SplashTheme"));

        mRootLayout = new FrameLayout(this);
        setContentView(mRootLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // When no wrapper is found the screen just finishes, with no listener callback, since
        // mNativeSplash stays null.
        if (initParams()) {
            try {

                // Icon and poster both present selects showAd2, icon only showAd, poster only
                // showAd3. With neither, the failure is reported and the method returns before any
                // timer starts.
                if (mNativeSplash.mAdIconBitmap != null) {
                    if (mNativeSplash.mAdPosterBitmap != null) {
                        showAd2();
                    } else {
                        showAd();
                    }
                } else {
                    if (mNativeSplash.mAdPosterBitmap != null) {
                        showAd3();
                    } else {
                        mNativeSplash.mAdListener.onShowFailed(new AdError(3003, "native data error"));
                        finish();
                        return;
                    }
                }
                // Started after the layout so mSkip exists; 5000 ms total with a tick every 100
                // ms.
                createCountDownTimer(5000);

            } catch (Throwable e) {
                // Any error while filling a layout is reported as a show failure. onDestroy still
                // sends onClosed afterwards because the wrapper was found.
                mNativeSplash.mAdListener.onShowFailed(new AdError(3003, "native error"));
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Returns true only when a wrapper is registered for the id extra. A missing extra passes -1
     * to fetchNativeSplash, and any exception counts as not found.
     */
    private boolean initParams() {
        try {
            int id = getIntent().getIntExtra("id", -1);
            mNativeSplash = NativeSplashWrapper.fetchNativeSplash(id);
            if (mNativeSplash == null) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private void createCountDownTimer(long time) {
        // Cancelling a previous timer keeps two countdowns from both calling close.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // The showAd variants hide the label until here, so it appears only once the countdown
        // runs.
        mSkip.setVisibility(View.VISIBLE);
        mCountDownTimer = new CountDownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds rounded up: at 4900 ms left it reads 4900/1000+1 = 5, and at
                // 950 ms it reads 1.
                mSkip.setText("跳过" + (millisUntilFinished / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {
                // Goes through close, so if the activity is paused at this moment it only marks
                // canJump and finishes on the next onResume.
                close();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Fills the host app's name, version name and launcher icon into whichever of these views the
     * current layout has; a view that is absent is skipped. If the package is not found, the logo
     * keeps whatever the layout gave it.
     */
    public void initAppInfoView() {
        TextView appTitle_tv = findViewById(R.id.ly_native_splash_app_title);
        if (appTitle_tv != null) {
            appTitle_tv.setText(SysConfig.getAppName());
        }

        TextView appDesc_tv = findViewById(R.id.ly_native_splash_app_desc);
        if (appDesc_tv != null) {
            appDesc_tv.setText(SysConfig.getVersionName());
        }

        ImageView appLogo_iv = findViewById(R.id.ly_native_splash_app_icon);
        if (appLogo_iv != null) {
            Drawable appIcon_dw = null;
            PackageManager manager = SdkManager.getInstance().getApplication().getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(SysConfig.getPackageName(), 0);
                appIcon_dw = info.applicationInfo.loadIcon(manager);
                appLogo_iv.setImageDrawable(appIcon_dw);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Layout for an ad with an icon but no poster. Unlike showAd2, the title, description and icon
     * views are used without null checks, so this layout must contain them.
     */
    public void showAd() {
        setContentView(R.layout.ly_native_splash);

        initAppInfoView();

        mSkip = findViewById(R.id.ly_native_splash_skip);
        mSkip.setVisibility(View.INVISIBLE);
        mSkip.setOnClickListener(v -> close());

        TextView title_tv = findViewById(R.id.ly_native_splash_title);
        TextView desc_tv = findViewById(R.id.ly_native_splash_desc);
        ImageView icon_iv = findViewById(R.id.ly_native_splash_icon);

        // A null title or description shows as empty text.
        title_tv.setText(mNativeSplash.mNativeAd.getTitle() != null ? mNativeSplash.mNativeAd.getTitle() : "");
        desc_tv.setText(mNativeSplash.mNativeAd.getDesc() != null ? mNativeSplash.mNativeAd.getDesc() : "");

        // A failed image load is ignored, so the ad still shows without its icon.
        try {
            Glide.with(this).load(mNativeSplash.mAdIconBitmap).into(icon_iv);
        } catch (Throwable t) {
        }

        // The first child of the content frame is the root of the inflated layout; it replaces the
        // FrameLayout created in onCreate.
        mRootLayout = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // A tap anywhere on the layout reports the click to the native ad with the tapped view,
        // and then to the listener.
        mRootLayout.setOnClickListener(v -> {
            mNativeSplash.mNativeAd.onClicked(v);
            mNativeSplash.mAdListener.onClicked();
        });

        // Exposure is reported on the whole layout before the listener hears of a successful show.
        mNativeSplash.mNativeAd.onExposured(mRootLayout);

        mNativeSplash.mAdListener.onShowSuccess();
    }

    /**
     * Layout for an ad with both icon and poster. Every view is optional here, and each missing
     * one is skipped.
     */
    public void showAd2() {
        setContentView(R.layout.ly_native_splash2);

        initAppInfoView();

        mSkip = findViewById(R.id.ly_native_splash_skip);
        mSkip.setVisibility(View.INVISIBLE);
        mSkip.setOnClickListener(v -> close());

        TextView title_tv = findViewById(R.id.ly_native_splash_title);
        TextView desc_tv = findViewById(R.id.ly_native_splash_desc);
        ImageView icon_iv = findViewById(R.id.ly_native_splash_icon);
        ImageView poster_iv = findViewById(R.id.ly_native_splash_poster);

        if (title_tv != null) {
            title_tv.setText(mNativeSplash.mNativeAd.getTitle() != null ? mNativeSplash.mNativeAd.getTitle() : "");
        }
        if (desc_tv != null) {
            desc_tv.setText(mNativeSplash.mNativeAd.getDesc() != null ? mNativeSplash.mNativeAd.getDesc() : "");
        }
        if (icon_iv != null) {
            try {
                Glide.with(this).load(mNativeSplash.mAdIconBitmap).into(icon_iv);
            } catch (Throwable t) {
            }
        }
        if (poster_iv != null) {
            try {
                Glide.with(this).load(mNativeSplash.mAdPosterBitmap).into(poster_iv);
            } catch (Throwable t) {
            }
        }

        mRootLayout = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        mRootLayout.setOnClickListener((v) -> {
            mNativeSplash.mNativeAd.onClicked(v);
            mNativeSplash.mAdListener.onClicked();
        });

        mNativeSplash.mNativeAd.onExposured(mRootLayout);

        mNativeSplash.mAdListener.onShowSuccess();
    }

    /**
     * Layout for a poster-only ad: no app info or text, just the poster and skip label, with the
     * same click and exposure reporting.
     */
    private void showAd3() {
        setContentView(R.layout.ly_native_splash3);

        mSkip = findViewById(R.id.ly_native_splash_skip);
        mSkip.setVisibility(View.INVISIBLE);
        mSkip.setOnClickListener(v -> close());

        ImageView poster_iv = findViewById(R.id.ly_native_splash_poster);

        try {
            Glide.with(this).load(mNativeSplash.mAdPosterBitmap).into(poster_iv);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        mRootLayout = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        mRootLayout.setOnClickListener((v) -> {
            mNativeSplash.mNativeAd.onClicked(v);
            mNativeSplash.mAdListener.onClicked();
        });

        mNativeSplash.mNativeAd.onExposured(mRootLayout);

        mNativeSplash.mAdListener.onShowSuccess();
    }


    /**
     * Finishes only on the second of two calls, where onResume counts as one. A timer end or skip
     * tap while resumed finishes at once; one that comes during a pause waits for onResume.
     */
    public void close() {
        if (mIsDestroyed) {
            return;
        }
        if (canJump) {
            mIsDestroyed = true;
            finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        // Passing zero for both animations removes the transition when this screen is left.
        this.overridePendingTransition(0, 0);
        super.onPause();
        // Cleared after pausing so that a close arriving while another screen is in front, for
        // example after an ad click, is deferred.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A close that came in while paused left canJump true, so the activity finishes now.
        // Otherwise resuming only re-arms immediate closing.
        if (canJump) {
            close();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        // Set first so any close reached during teardown returns at once.
        mIsDestroyed = true;

        if (mNativeSplash != null) {
            // The wrapper is destroyed before onClosed goes out. onClosed is sent on every destroy
            // that found a wrapper, including after a show failure.
            mNativeSplash.destroy();
            mNativeSplash.mAdListener.onClosed();
        }

        // Cancelled so a running countdown stops ticking and cannot call close after destruction.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        if (mSkip != null) {
            mSkip.setOnClickListener(null);
        }

        if (mRootLayout != null) {
            mRootLayout.setOnClickListener(null);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the user from leaving before the countdown ends or skip is tapped.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
