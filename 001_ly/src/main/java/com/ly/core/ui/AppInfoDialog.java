package com.ly.core.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the app and device info text that SdkManager.showAppInfo builds, with one close button.
 */
public class AppInfoDialog extends AlertDialog {

    public AppInfoDialog(Activity activity, String text) {
        super(activity);
        setTitle("应用信息");
        setMessage(text);
        setButton(BUTTON_POSITIVE, "关闭", (dialog, which) -> dismiss());
    }
}
