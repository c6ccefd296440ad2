/*
 * Looks up resource ids by name in a package that setResource stores once. setResource must run
 * before any getter, because getIdentifier reads both static fields.
 */
package com.ly.child;

import android.content.res.Resources;

/**
 * 按名称查找插件资源Id
 */
public class ResourcesUtil {

    private static Resources sResources;
    private static String sDefPackage;

    public static void setResource(Resources resources, String defPackage) {
        sResources = resources;
        sDefPackage = defPackage;
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    /**
     * Resources.getIdentifier returns 0 when no resource has that name and type, so callers get 0
     * rather than an exception.
     */
    private static int getIdentifier(String name, String type) {
        return sResources.getIdentifier(name, type, sDefPackage);
    }
}
