/*
 * Returns the Class objects of the start, splash-ad and native splash-ad activities for callers
 * that need a class reference.
 */
package com.ly.core;

import com.ly.core.ui.NSpAActivity;
import com.ly.core.ui.SpAActivity;
import com.ly.core.ui.StartActivity;

public class AM {
	public static Class<?> getStartActivityClass() {
		return StartActivity.class;
	}
	
	public static Class<?> getSplashAdActivityClass() {
		return SpAActivity.class;
	}
	
	public static Class<?> getNativeSplashAdActivityClass() {
		return NSpAActivity.class;
	}
}
