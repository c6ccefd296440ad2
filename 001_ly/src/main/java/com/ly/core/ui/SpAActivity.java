/*
 * Hosts a splash ad drawn by the SplashAdParam registered under the "id" intent extra. The
 * activity supplies an empty full-screen FrameLayout and hands the param's callback a
 * SplashBridge. Through it the ad code gets the activity and root view, changes a timeout and asks
 * to close. A Handler message with what 1 is the timeout and goes through close, which uses
 * canJump so finishing waits until the activity is resumed. onDestroy reports onClose to the
 * callback.
 */
package com.ly.core.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ly.child.ads.SplashBridge;
import com.ly.core.ads.AdManager;
import com.ly.core.ads.SplashAdParam;
import com.ly.core.utils.ResUtil;

public class SpAActivity extends Activity {
    private static final String TAG = "lyads";

    private FrameLayout mRootLayout;

    private SplashAdParam mSplashAdParam;
    private boolean mIsDestroyed = false;

    private boolean canJump = false;

    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int orientation = getIntent().getIntExtra("orientation", 0);
        setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setTheme(ResUtil.getStyleId("ly_SplashTheme"));

        mRootLayout = new FrameLayout(this);
        setContentView(mRootLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (initParams()) {
            try {
                // Created in onCreate on the main thread, so timeout messages run there; what 1 is
                // the only message handled.
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            close();
                        }
                    }
                };

                // Each bridge method forwards to this activity, so the ad code drives the same
                // timeout and close path as the activity itself.
                SplashBridge bridge = new SplashBridge() {
                    @Override
                    public Activity getActivity() {
                        return SpAActivity.this;
                    }

                    @Override
                    public ViewGroup getRootView() {
                        return SpAActivity.this.getRootView();
                    }

                    @Override
                    public void setTimeout(long mills) {
                        SpAActivity.this.setTimeout(mills);
                    }

                    @Override
                    public void clearTimeout() {
                        SpAActivity.this.clearTimeout();
                    }

                    @Override
                    public void close() {
                        SpAActivity.this.close();
                    }
                };

                mSplashAdParam.splashCallback.onShow(bridge);
                // Set after onShow returns, so it replaces any timeout the callback set during
                // onShow. The callback can still change or clear it later through the bridge.
                setTimeout(5000);
            } catch (Throwable e) {
                // An exception from onShow is reported as a failure. onDestroy will still send
                // onClose, since the param was found.
                mSplashAdParam.splashCallback.onFail();
                finish();
            }
        } else {
            finish();
        }
    }

    private void setTimeout(long time) {
        // Removing the pending message first means only the latest timeout fires: setTimeout(3000)
        // after setTimeout(5000) closes at 3000 ms.
        clearTimeout();
        mHandler.sendEmptyMessageDelayed(1, time);
    }

    private void clearTimeout() {
        mHandler.removeMessages(1);
    }

    /**
     * Returns false, and onCreate then finishes without callbacks, when no param is registered for
     * the id or the lookup throws.
     */
    private boolean initParams() {
        try {
            int id = getIntent().getIntExtra("id", -1);
            mSplashAdParam = AdManager.getInstance().fetchSplashAdParam(id);
            if (mSplashAdParam == null) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public FrameLayout getRootView() {
        return mRootLayout;
    }

    /**
     * Needs two calls to finish, with onResume counting as one, so a timeout or bridge close
     * during a pause waits for the next onResume. After destruction it returns at once, so a
     * timeout message still queued then does nothing.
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
        this.overridePendingTransition(0, 0);
        super.onPause();
        // Cleared so that a close requested while paused is deferred until onResume.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            close();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        mIsDestroyed = true;

        if (mSplashAdParam != null) {
            mSplashAdParam.splashCallback.onClose();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the splash cannot be dismissed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
