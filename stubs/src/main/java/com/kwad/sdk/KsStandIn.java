// Stand-in for the Kuaishou ad SDK (com.kwad): the parts its ads share - the main-thread post, the
// plain ad view, the report of a view shown, and the placeholder image of the ad materials.
package com.kwad.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class KsStandIn {

    static final String TAG = "KsAdSDK";

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private KsStandIn() {
    }

    /** A solid view with "AD" and the placement id; a tap on it runs onClick, on its "X" onClose. */
    static FrameLayout adView(Context context, long posId, int colour, Runnable onClick, Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setTag("ad");
        view.setBackgroundColor(colour);
        TextView text = new TextView(context);
        text.setText("AD " + posId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(96, 96, 96, 96);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.run());
        }
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setTag("close");
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setPadding(24, 24, 24, 24);
            close.setOnClickListener(v -> onClose.run());
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return view;
    }

    /** Runs shown once, when the view is first on a window (the ad's exposure). */
    static void whenShown(View view, Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A file: URL of a plain image in the app's cache, written the first time it is asked for. */
    static synchronized String placeholderUrl(Context context) {
        File file = new File(context.getCacheDir(), "ksad_placeholder.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.w(TAG, "cannot write the placeholder image", e);
            }
        }
        return "file:" + file.getAbsolutePath();
    }
}
