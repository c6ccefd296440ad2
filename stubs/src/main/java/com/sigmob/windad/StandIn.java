// Stand-in for the Sigmob (WindAd) SDK: the parts its ads share - the main-looper post, the check of
// a request, the plain ad view and the full-screen video player.
package com.sigmob.windad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandIn {

    public static final String TAG = "WindAds";
    /** How long a video plays before it counts as complete. */
    public static final long VIDEO_MILLIS = 15000;
    /** How long a splash ad stays before it hides itself. */
    public static final long SPLASH_MILLIS = 5000;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long millis) {
        sHandler.postDelayed(runnable, millis);
    }

    /** The error that a request for {@code placementId} gets, or null when it can be served. */
    public static WindAdError check(String placementId) {
        WindAdOptions options = WindAds.sharedAds().mOptions;
        if (options == null || TextUtils.isEmpty(options.mAppId)) {
            return new WindAdError(500001, "sdk not started: app id is empty");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new WindAdError(500002, "placement id is empty");
        }
        return null;
    }

    /** The plain ad: solid colour, "AD" and the placement id, with a close control "X" at the top right. */
    public static View adView(Context context, String placementId, View.OnClickListener onClick,
                              View.OnClickListener onClose) {
        FrameLayout layout = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("AD " + placementId);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(40, 90, 160));
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(onClick);
        layout.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(onClose);
        layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return layout;
    }

    /** What a played video tells its ad. */
    public interface Player {
        void onStart();

        void onClick();

        void onEnd();

        void onClose(boolean complete);
    }

    /**
     * Plays a video ad full screen: starts at once, ends after {@link #VIDEO_MILLIS}; its close
     * control or a dismiss closes it, complete when it had ended.
     */
    public static void play(Activity activity, String placementId, Player player) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        boolean[] ended = new boolean[1];
        dialog.setContentView(adView(activity, placementId, v -> player.onClick(), v -> dialog.dismiss()));
        dialog.setOnDismissListener(d -> player.onClose(ended[0]));
        dialog.show();
        post(player::onStart);
        postDelayed(() -> {
            if (dialog.isShowing()) {
                ended[0] = true;
                player.onEnd();
            }
        }, VIDEO_MILLIS);
    }
}
