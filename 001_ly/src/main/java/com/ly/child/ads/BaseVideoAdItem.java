/*
 * Base for rewarded video ads; it adds nothing to AdItem.
 */
package com.ly.child.ads;

/**
 * 激励视频广告基类
 */
public abstract class BaseVideoAdItem extends AdItem {

    public BaseVideoAdItem(AdParam adParam) {
        super(adParam);
    }
}
