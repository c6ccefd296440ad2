/*
 * getStyleId looks a style up by name in the Resources and package stored by setResource, which
 * must run first; an unknown name gives 0.
 */
package com.ly.core.utils;

import android.content.res.Resources;

public class ResUtil {

	private static Resources sResources;
	private static String sDefPackage;

	public static void setResource(Resources resources, String defPackage) {
		sResources = resources;
		sDefPackage = defPackage;
	}

	public static int getStyleId(String name) {
		return sResources.getIdentifier(name, "style", sDefPackage);
	}
}
