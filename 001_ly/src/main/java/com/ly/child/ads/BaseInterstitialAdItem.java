/*
 * Base for interstitial ads; it adds nothing to AdItem.
 */
package com.ly.child.ads;

/**
 * 插屏广告基类
 */
public abstract class BaseInterstitialAdItem extends AdItem {

    public BaseInterstitialAdItem(AdParam adParam) {
        super(adParam);
    }
}
