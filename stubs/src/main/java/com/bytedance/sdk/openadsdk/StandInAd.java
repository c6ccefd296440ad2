// Part of the stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): what its ads share. A
// load is answered on the main looper, with an error when the app id or the code id is not a
// number. An ad's materials are made from its request: the code id's last digit is its interaction
// type (2 browser, 3 landing page, 4 app download, 5 call; other digits 3), the digit before it the
// image mode of a feed ad (2 small, 3 large, 4 group of three, 5 video, 6 vertical (16), 7 vertical
// video (15); other digits 3); its images are a placeholder written once to the cache dir. Shown,
// it is a plain view ("AD" and the code id) that reports its show when it is on screen, a click
// when tapped, and a close control; a click on an app ad starts its download, which reports to the
// download listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

final class StandInAd implements DownloadStatusController {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a video or a splash plays. */
    static final long PLAY_MILLIS = 3000;
    static final long DOWNLOAD_MILLIS = 1000;
    static final long APP_BYTES = 1 << 20;
    static final int ERROR_APP_ID = 101;
    static final int ERROR_CODE_ID = 102;
    private static final int COLOR = 0xFF3F51B5;

    final Context context;
    final AdSlot slot;
    final int index;
    TTAppDownloadListener downloadListener;
    private boolean mDownloading;
    private Dialog mDialog;
    private final Runnable mDownloadFinish = this::finishDownload;

    StandInAd(Context context, AdSlot slot, int index) {
        this.context = context;
        this.slot = slot;
        this.index = index;
    }

    static void answer(AdSlot slot, BiConsumer<Integer, String> onError, Runnable onLoad) {
        MAIN.post(() -> {
            String appId = TTAdSdk.sConfig == null ? null : TTAdSdk.sConfig.mAppId;
            if (!isNumber(appId)) {
                onError.accept(ERROR_APP_ID, "app id is not a number: " + appId);
            } else if (!isNumber(slot.mCodeId)) {
                onError.accept(ERROR_CODE_ID, "code id is not a number: " + slot.mCodeId);
            } else {
                onLoad.run();
            }
        });
    }

    private static boolean isNumber(String text) {
        return text != null && text.matches("[0-9]+");
    }

    private int digit(int fromEnd) {
        String id = slot.mCodeId;
        return id.length() < fromEnd ? 0 : id.charAt(id.length() - fromEnd) - '0';
    }

    int interactionType() {
        int digit = digit(1);
        return digit >= 2 && digit <= 5 ? digit : 3;
    }

    int imageMode() {
        int digit = digit(2);
        return digit == 6 ? 16 : digit == 7 ? 15 : digit >= 2 && digit <= 5 ? digit : 3;
    }

    String title() {
        return "AD " + slot.mCodeId + " #" + (index + 1);
    }

    String description() {
        return "ad " + (index + 1) + " of " + Math.max(1, slot.mAdCount) + " for placement " + slot.mCodeId;
    }

    List<TTImage> images(int count) {
        List<TTImage> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            images.add(new TTImage(imageUrl()));
        }
        return images;
    }

    List<FilterWord> filterWords() {
        return Arrays.asList(new FilterWord("not interested"), new FilterWord("seen " + title() + " too often"));
    }

    private String imageUrl() {
        File file = new File(context.getApplicationContext().getCacheDir(), "tt_ad_placeholder.png");
        synchronized (StandInAd.class) {
            if (!file.exists()) {
                Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(COLOR);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    return "";
                }
            }
        }
        return "file:" + file.getAbsolutePath();
    }

    /** The plain ad view; {@code onClick} (may be null) hears a tap, {@code onClose} (may be null) its close control. */
    View view(Runnable onClick, Runnable onClose) {
        TextView ad = new TextView(context);
        ad.setText("AD " + slot.mCodeId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(COLOR);
        if (onClick != null) {
            ad.setOnClickListener(v -> {
                onClick.run();
                clicked();
            });
        }
        if (onClose == null) {
            return ad;
        }
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> onClose.run());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Runs {@code onShow} once, when the view is on screen. */
    static void onShown(View view, Runnable onShow) {
        if (view.isAttachedToWindow()) {
            onShow.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows the view in a dialog of its own; its dismissal (by the close control too) runs {@code onDismiss}. */
    void dialog(Activity activity, View view, boolean fullScreen, Runnable onDismiss) {
        mDialog = fullScreen ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(activity);
        mDialog.setContentView(view);
        mDialog.setOnDismissListener(d -> {
            mDialog = null;
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        mDialog.show();
    }

    /** Shows the ad in a dialog: its show, click and close go to the runnables. */
    void show(Activity activity, boolean fullScreen, Runnable onClick, Runnable onShow, Runnable onClose) {
        View view = view(onClick, () -> mDialog.dismiss());
        onShown(view, onShow);
        dialog(activity, view, fullScreen, onClose);
    }

    /** Plays the ad as a full-screen video: done after PLAY_MILLIS, skipped when closed before. */
    void play(Activity activity, Runnable onClick, Runnable onShow, Runnable onComplete, Runnable onSkip, Runnable onClose) {
        boolean[] played = {false};
        Runnable complete = () -> {
            played[0] = true;
            onComplete.run();
        };
        show(activity, true, onClick, () -> {
            onShow.run();
            MAIN.postDelayed(complete, PLAY_MILLIS);
        }, () -> {
            MAIN.removeCallbacks(complete);
            if (!played[0]) {
                onSkip.run();
            }
            onClose.run();
        });
    }

    /** Takes the ad off the screen. */
    void remove(View view) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The "not interested" menu: the reason chosen, or the cancel, goes to the callback. */
    void dislike(Context dialogContext, TTAdDislike.DislikeInteractionCallback callback) {
        List<FilterWord> words = filterWords();
        String[] names = new String[words.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = words.get(i).getName();
        }
        new AlertDialog.Builder(dialogContext)
                .setItems(names, (d, which) -> callback.onSelected(which, names[which]))
                .setOnCancelListener(d -> callback.onCancel())
                .show();
    }

    void clicked() {
        if (interactionType() == 4 && !mDownloading) {
            changeDownloadStatus();
        }
    }

    @Override
    public void changeDownloadStatus() {
        if (downloadListener == null) {
            return;
        }
        mDownloading = !mDownloading;
        if (mDownloading) {
            downloadListener.onDownloadActive(APP_BYTES, 0, slot.mCodeId + ".apk", title());
            MAIN.postDelayed(mDownloadFinish, DOWNLOAD_MILLIS);
        } else {
            MAIN.removeCallbacks(mDownloadFinish);
            downloadListener.onDownloadPaused(APP_BYTES, 0, slot.mCodeId + ".apk", title());
        }
    }

    @Override
    public void cancelDownload() {
        MAIN.removeCallbacks(mDownloadFinish);
        mDownloading = false;
        if (downloadListener != null) {
            downloadListener.onIdle();
        }
    }

    private void finishDownload() {
        mDownloading = false;
        downloadListener.onDownloadFinished(APP_BYTES, slot.mCodeId + ".apk", title());
    }
}
