/*
 * Reports whether an ad source loaded, with an AdError on failure.
 */
package com.ly.child.ads;

/**
 * 广告源加载监听
 */
public interface AdSourceLoadListener {

    void onLoadSuccess();

    void onLoadFail(AdError adError);
}
