/*
 * Checks the "GDTNative", "GDTNativeExpress" and "GDTNativeV" agents. It covers native splash,
 * banner and interstitial layouts filled from an ad's title and description, express splash and
 * interstitial views, and a video interstitial. It also checks the native ad data the game reads
 * field by field through JniAdManager. start launches the game and inits the three agents; each
 * test loads under an id, opens it, and checks the callbacks native hears. Exposure and click
 * reports to the ad library are checked through its log lines with sdkLogged, and some loads are
 * awaited with Game.await instead of being checked at once.
 */
package com.ly.plugins.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lywx.nativegame.NativeGame;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ly.child.PluginUtil;
import com.ly.core.nativ.JniAdManager;
import com.ly.core.ui.NSpAActivity;
import com.ly.core.ui.SpAActivity;
import com.ly.core.ui.StartActivity;
import com.ly.plugins.Game;
import com.lywx.framework.R;
import com.qq.e.comm.util.PlainAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/** The ads of the agents GDTNative, GDTNativeExpress and GDTNativeV, and GDTNative's native ad data. */
@RunWith(RobolectricTestRunner.class)
public class GdtNativeAdsTest {

    /**
     * The app id for every init, every load and the native ad data request.
     */
    private static final String APP = "1101152570";

    private StartActivity game;

    @Before
    public void start() {
        game = Game.start();
        Game.initAdSource("GDTNative", APP, "");
        Game.initAdSource("GDTNativeExpress", APP, "");
        Game.initAdSource("GDTNativeV", APP, "");
    }

    private static boolean sdkLogged(String message) {
        // True when any line logged under PlainAd.TAG equals message exactly, so "exposure: AD
        // 3001 1/1" does not match a longer or shorter line.
        return ShadowLog.getLogsForTag(PlainAd.TAG).stream().anyMatch(log -> log.msg.equals(message));
    }

    /** A tap on view, which the first of it and its parents that listens for clicks takes. */
    private static void tap(View view) {
        // Climbs the parents until one has a click listener, since a title text view inside a
        // clickable layout has none of its own.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static Dialog dialog() {
        // Fails unless the latest dialog is showing; it returns the dialog itself, so tests can
        // look up layout ids with findViewById.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * A native splash opens NSpAActivity rather than SpAActivity, and setup alone must bring show
     * success and an exposure log. In "AD 3001 1/1", 3001 is the placement and 1/1 is item 1 of 1
     * loaded.
     */
    @Test
    public void nativeSplashInTheNativeSplashScreen() {
        Game.loadAd(1, "GDTNative", "splash", APP, "", "3001");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 1));
        Game.openAd(1);
        ActivityController<NSpAActivity> splash = Robolectric.buildActivity(NSpAActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 1));
        assertTrue(sdkLogged("exposure: AD 3001 1/1"));
        TextView title = splash.get().findViewById(R.id.ly_native_splash_title);
        assertEquals("AD 3001 1/1", title.getText().toString());
        tap(title);
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 1));
        assertTrue(sdkLogged("click: AD 3001 1/1"));
        splash.get().findViewById(R.id.ly_native_splash_skip).performClick();
        assertTrue(splash.get().isFinishing());
        // The closed callback is checked only after the controller has paused, stopped and
        // destroyed the activity the skip click finished.
        splash.pause().stop().destroy();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 1));
    }

    @Test
    public void nativeBannerAtTheBottomOfTheGame() throws InterruptedException {
        Game.loadAd(2, "GDTNative", "banner", APP, "", "3002");
        // Waits for the load success rather than checking once, as the other "GDTNative" and
        // "GDTNativeV" layout tests also do.
        assertTrue(Game.await("nativeAdParamOnLoadSuccess", 2));
        Game.openAd(2);
        View container = PluginUtil.getAdContainer(game);
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 2));
        TextView title = container.findViewById(R.id.ly_native_banner_title);
        assertEquals("AD 3002 1/1", title.getText().toString());
        tap(title);
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 2));
        container.findViewById(R.id.ly_native_banner_close).performClick();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 2));
        // After the close click, the banner layout's title view is gone from the container.
        assertNull(container.findViewById(R.id.ly_native_banner_title));
    }

    @Test
    public void nativeInterstitialInADialog() throws InterruptedException {
        Game.loadAd(3, "GDTNative", "interstitial", APP, "", "3003");
        assertTrue(Game.await("nativeAdParamOnLoadSuccess", 3));
        Game.openAd(3);
        Dialog dialog = dialog();
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 3));
        TextView desc = dialog.findViewById(R.id.ly_native_interstitial_desc);
        // The description names the item as 1 of 1 and the placement as 3003.
        assertEquals("Native ad 1 of 1 for placement 3003", desc.getText().toString());
        dialog.findViewById(R.id.ly_native_interstitial_close).performClick();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 3));
    }

    /**
     * Requests 2 items for the placement; fetchNativeAdData takes one out and returns its id, so
     * the loaded count drops from 2 to 1. Its title "AD 3004 1/2" and its description mark it as
     * the first of two, and both image fields hold file URLs. Exposure and click for that id must
     * be logged by the library, and after destroyNativeAdData the title reads null.
     */
    @Test
    public void nativeAdDataForTheGame() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("adAgentName", "GDTNative");
        data.put("appId", APP);
        data.put("adPlacementId", "3004");
        JniAdManager.loadNativeAdData(data, 2);
        Game.idle();
        assertEquals(2, JniAdManager.getLoadedNativeAdDataCount(data));
        int id = JniAdManager.fetchNativeAdData(data);
        assertEquals(1, JniAdManager.getLoadedNativeAdDataCount(data));
        assertEquals("AD 3004 1/2", JniAdManager.getNativeAdDataValue(id, "title"));
        assertEquals("Native ad 1 of 2 for placement 3004", JniAdManager.getNativeAdDataValue(id, "desc"));
        assertTrue(JniAdManager.getNativeAdDataValue(id, "iconUrl").startsWith("file:"));
        assertTrue(JniAdManager.getNativeAdDataValue(id, "imgUrl").startsWith("file:"));
        JniAdManager.nativeAdDataOnExposured(id, "");
        JniAdManager.nativeAdDataOnClicked(id, "");
        assertTrue(sdkLogged("exposure: AD 3004 1/2"));
        assertTrue(sdkLogged("click: AD 3004 1/2"));
        JniAdManager.destroyNativeAdData(id);
        assertNull(JniAdManager.getNativeAdDataValue(id, "title"));
        // an inited agent without native ad data loads none
        HashMap<String, Object> express = new HashMap<>(data);
        express.put("adAgentName", "GDTNativeExpress");
        JniAdManager.loadNativeAdData(express, 2);
        assertEquals(0, JniAdManager.getLoadedNativeAdDataCount(express));
    }

    /**
     * The express splash closes itself: after a click, Game.idleFor(5000) alone must bring the
     * closed callback and finish the splash.
     */
    @Test
    public void expressSplashInTheSplashScreenForFiveSeconds() {
        Game.loadAd(5, "GDTNativeExpress", "splash", APP, "", "3005");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 5));
        Game.openAd(5);
        SpAActivity splash = Robolectric.buildActivity(SpAActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 5));
        splash.getRootView().findViewWithTag(PlainAd.AD).performClick();
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 5));
        Game.idleFor(5000);
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 5));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void expressInterstitialInADialog() {
        Game.loadAd(6, "GDTNativeExpress", "interstitial", APP, "", "3006");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 6));
        Game.openAd(6);
        View root = dialog().getWindow().getDecorView();
        // Exactly one show success is expected for id 6.
        assertEquals(1, Game.times("nativeAdParamOnShowSuccess", 6));
        root.findViewWithTag(PlainAd.AD).performClick();
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 6));
        root.findViewWithTag(PlainAd.CLOSE).performClick();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 6));
    }

    @Test
    public void videoInterstitialInADialog() throws InterruptedException {
        Game.loadAd(7, "GDTNativeV", "interstitial", APP, "", "3007");
        assertTrue(Game.await("nativeAdParamOnLoadSuccess", 7));
        Game.openAd(7);
        Dialog dialog = dialog();
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 7));
        // The video interstitial uses the plugin's own R ids, not the framework's. Its title reads
        // "AD 3007 video 1", and its poster holds a view tagged PlainAd.AD that reads "AD 3007".
        TextView title = dialog.findViewById(com.ly.plugins.R.id._gdt_native_interstitial_title);
        assertEquals("AD 3007 video 1", title.getText().toString());
        View poster = dialog.findViewById(com.ly.plugins.R.id._gdt_native_interstitial_poster);
        assertEquals("AD 3007", ((TextView) poster.findViewWithTag(PlainAd.AD)).getText().toString());
        tap(title);
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 7));
        dialog.findViewById(com.ly.plugins.R.id._gdt_native_interstitial_close).performClick();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 7));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void errorsWithoutPlacement() {
        Game.loadAd(20, "GDTNative", "banner", APP, "", "");
        // Each empty placement fails to load with 3000; the first three checks also expect "" and
        // "4002", and the last one checks only the id and the code.
        assertTrue(NativeGame.heard("nativeAdParamOnLoadFail", 20, 3000, "", "4002"));
        Game.loadAd(21, "GDTNativeV", "interstitial", APP, "", "");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadFail", 21, 3000, "", "4002"));
        Game.loadAd(22, "GDTNativeExpress", "splash", APP, "", "");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadFail", 22, 3000, "", "4002"));
        Game.loadAd(23, "GDTNativeExpress", "interstitial", APP, "", "");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadFail", 23, 3000));
    }
}
