// Stand-in for the GDT ads SDK (com.qq.e): the parts that its ad types share - the post to the
// main looper, the check of a request, the plain ad view with its close control, the ad dialog
// and the placeholder image of native-ad materials.
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PlainAd {

    public static final String TAG = "GDTSDK";
    /** Tags of the plain ad view and of its close control. */
    public static final String AD = "AD";
    public static final String CLOSE = "close";
    /** How long a video of this stand-in plays. */
    public static final long VIDEO_MS = 3000;

    private static final int COLOR = 0xFF2B6CB0;

    private PlainAd() {
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** The answer to a request without app id or placement id, else null. */
    public static AdError check(String appId, String posId) {
        if (TextUtils.isEmpty(appId)) {
            return new AdError(4001, "appId is empty");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(4002, "posId is empty");
        }
        return null;
    }

    /** The plain ad: a solid view with the word AD and the placement id; a click runs onClick. */
    public static TextView label(Context context, String posId, Runnable onClick) {
        TextView view = new TextView(context);
        view.setTag(AD);
        view.setBackgroundColor(COLOR);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(context, 50));
        view.setText("AD " + posId);
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.run());
        }
        return view;
    }

    /** Fills frame with the plain ad and, at its top right, a close control that runs onClose. */
    public static void fill(FrameLayout frame, String posId, Runnable onClick, Runnable onClose) {
        Context context = frame.getContext();
        frame.addView(label(context, posId, onClick), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setTag(CLOSE);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(dp(context, 8), 0, dp(context, 8), 0);
        close.setOnClickListener(v -> onClose.run());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Shows the plain ad in a dialog, full screen or not; its dismissal, by any means, runs onDismiss. */
    public static Dialog dialog(Activity activity, String posId, boolean fullScreen, Runnable onClick, Runnable onDismiss) {
        Dialog dialog = new Dialog(activity, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        FrameLayout frame = new FrameLayout(activity);
        fill(frame, posId, onClick, dialog::dismiss);
        dialog.setContentView(frame, new ViewGroup.LayoutParams(fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                : dp(activity, 300), fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : dp(activity, 250)));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }

    /** The file: URL of the placeholder image, which is written once to the app's cache dir. */
    public static synchronized String imageUrl(Context context) {
        File file = new File(context.getCacheDir(), "gdt_ad.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOR);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.w(TAG, "placeholder image not written: " + e);
            }
        }
        return Uri.fromFile(file).toString();
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
