/*
 * String ad type values that AdManager.loadAd compares, ignoring case, to choose which ad to
 * create.
 */
package com.ly.core.ads;

public class AdDef {
    public final static String AdType_Splash = "splash";
    public final static String AdType_Banner = "banner";
    public final static String AdType_Interstitial = "interstitial";
    public final static String AdType_Video = "video";
}
