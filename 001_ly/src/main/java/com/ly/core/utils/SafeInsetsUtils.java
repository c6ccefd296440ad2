/*
 * Copies the display cutout's safe insets, read from the decor view's root window insets, into a
 * Rect. It also returns null below API 28, and while the decor view is not attached and its insets
 * are null.
 */
package com.ly.core.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class SafeInsetsUtils {

	/**
	 * 刘海屏安全区域，没有刘海时返回 null
	 */
	public static Rect getSafeInsets(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return null;
		}
		WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
		if (insets == null || insets.getDisplayCutout() == null) {
			return null;
		}
		DisplayCutout cutout = insets.getDisplayCutout();
		return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
	}
}
