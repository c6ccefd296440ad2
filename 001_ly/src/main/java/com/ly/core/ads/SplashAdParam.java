/*
 * Pairs a splash callback with an id from a static counter, so ids start at 1 and rise by one per
 * instance.
 */
package com.ly.core.ads;

import com.ly.child.ads.SplashCallback;

public class SplashAdParam {
    private static int sCount = 0;

    public int id;
    public SplashCallback splashCallback;

    public SplashAdParam(SplashCallback splashCallback) {
        sCount++;
        id = sCount;
        this.splashCallback = splashCallback;
    }

    public int getId() {
        return id;
    }
}
