/*
 * Shows text through one reused Toast, created on first use from the SDK's application context; if
 * no context is available yet, show calls do nothing.
 */
package com.ly.core.utils;

import android.content.Context;
import android.widget.Toast;

import com.ly.core.SdkManager;

public class ToastUtil {

	public static void show(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}

	public static void show(String msg, int duration) {
		Toast t = getToast();
		if (t != null) {
			t.setDuration(duration);
			// String.valueOf turns a null message into the text "null".
			t.setText(String.valueOf(msg));
			t.show();
		}
	}

	private static Toast sToast;

	private static Toast getToast() {
		if (sToast == null) {
			Context context = SdkManager.getInstance().getApplicationContext();
			if (context == null) {
				return null;
			}
			synchronized (ToastUtil.class) {
				sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
			}
		}
		return sToast;
	}
}
