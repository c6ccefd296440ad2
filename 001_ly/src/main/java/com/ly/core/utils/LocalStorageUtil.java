/*
 * init opens the app-private SharedPreferences file "ly_local_storage" and keeps it in a static
 * field.
 */
package com.ly.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorageUtil {

	private static SharedPreferences sPreferences;

	public static void init(Context context) {
		sPreferences = context.getSharedPreferences("ly_local_storage", Context.MODE_PRIVATE);
	}
}
