/*
 * Checks the native splash and interstitial that NativeAdUtil builds from an ad with only text.
 * Both the ad and the listeners are dynamic proxies: the ad answers false to every boolean method,
 * "text" to getTitle and getDesc, and null to the rest, while each listener records the name and
 * thread of every callback. The interstitial is expected to fail its load without images and the
 * splash to succeed. The splash's answer is expected to be posted to the main looper rather than
 * given on the thread that loaded it.
 */
package com.ly.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativePublicInterstitial;
import com.ly.child.ads.NativePublicInterstitialListener;
import com.ly.child.ads.NativePublicSplash;
import com.ly.child.ads.NativePublicSplashListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The native splash and interstitial that the ad plug-ins build through NativeAdUtil. */
@RunWith(RobolectricTestRunner.class)
public class NativeWrapperTest {

    /**
     * Callback names in arrival order; the thread at the same index in threads is the one that
     * made that call.
     */
    private final List<String> heard = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();

    /** An ad with no materials but its title and description. */
    private static NativeAd adWithoutImages() {
        return (NativeAd) Proxy.newProxyInstance(NativeAd.class.getClassLoader(), new Class<?>[]{NativeAd.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false
                        : method.getName().equals("getTitle") || method.getName().equals("getDesc") ? "text" : null);
    }

    /** A listener that keeps the name and thread of each call. */
    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            heard.add(method.getName());
            threads.add(Thread.currentThread());
            return null;
        }));
    }

    @Test
    public void interstitialWithoutImagesFailsToLoad() {
        NativePublicInterstitial ad = NativeAdUtil.createNativePublicInterstitial(Game.start().get(), null, adWithoutImages());
        ad.setAdListener(listener(NativePublicInterstitialListener.class));
        ad.load();
        Game.idle();
        assertEquals(Arrays.asList("onLoadFail"), heard);
    }

    @Test
    public void splashLoadedOffTheMainThreadAnswersOnIt() throws Exception {
        Game.start();
        NativePublicSplash ad = NativeAdUtil.createNativePublicSplash(null, adWithoutImages());
        ad.setAdListener(listener(NativePublicSplashListener.class));
        // Loads on a separate thread and joins it, so that heard being still empty afterwards
        // shows the callback is waiting on the main looper and was not made on the loader thread.
        Thread loader = new Thread(ad::load);
        loader.start();
        loader.join();
        assertTrue(heard.isEmpty());
        Game.idle();
        assertEquals(Arrays.asList("onLoadSuccess"), heard);
        // The recorded thread must be the test thread, which is the one Robolectric runs the main
        // looper on.
        assertEquals(Thread.currentThread(), threads.get(0));
    }
}
