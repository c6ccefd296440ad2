/*
 * Loads, opens and closes the ads of the six "Ks" agents as the game does, passing app id "90001"
 * and "ks" to every init and load. Most tests act on the latest dialog through its views tagged
 * "ad" and "close", or through layout ids from the plugin's R. Native interstitials go through
 * loadNative, which polls for the load result because their images load on a worker thread. The
 * tests cover a reward only after the video time, closes by control, by dislike and by
 * JniAdManager.closeAd, and the failure codes that reach the game.
 */
package com.ly.plugins.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lywx.nativegame.NativeGame;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ly.core.nativ.JniAdManager;
import com.ly.plugins.Game;
import com.ly.plugins.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Kuaishou agents and their items, run as the native game runs them; the stand-in's ads are
 * views tagged "ad" with a "close" control, and its native materials depend on the placement id
 * (posId % 3: 0 video, 1 single image, 2 image group; posId / 3 % 2: 0 app download, 1 web page).
 */
@RunWith(RobolectricTestRunner.class)
public class KsAdsTest {

    private static final String APP_ID = "90001";
    /**
     * Inited in this order by start; agentsLoadTheirSource expects a load success for each one.
     */
    private static final String[] AGENTS = {"KsAd", "KsAdDraw", "KsAdFeed", "KsAdNative", "KsAdNativeV", "KsAdV"};

    @Before
    public void start() {
        Game.start();
        for (String agent : AGENTS) {
            Game.initAdSource(agent, APP_ID, "ks");
        }
    }

    /**
     * Fails unless the latest dialog is showing, and returns its decor view as the root for tag
     * and id lookups.
     */
    private static View shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static void click(View root, String tag) {
        root.findViewWithTag(tag).performClick();
        // Every click is followed by Game.idle, so close work posted to the main looper has run
        // before the next check.
        Game.idle();
    }

    /** The native item loads its images on a worker thread. */
    private static void loadNative(int id, String agent, String placementId) throws InterruptedException {
        Game.loadAd(id, agent, "interstitial", APP_ID, "ks", placementId);
        // Polls at most 300 times, with a 10 ms sleep and Game.idle each time (about 3 seconds),
        // and stops at either load success or load fail. It asserts nothing, so a timeout shows up
        // only in the test's later checks.
        for (int i = 0; i < 300 && !NativeGame.heard("nativeAdParamOnLoadSuccess", id)
                && !NativeGame.heard("nativeAdParamOnLoadFail", id); i++) {
            Thread.sleep(10);
            Game.idle();
        }
    }

    @Test
    public void agentsLoadTheirSource() {
        for (String agent : AGENTS) {
            assertTrue(agent, NativeGame.heard("nativeOnAdSourceLoadSuccess", agent));
        }
        // Init again with an empty app id must fail for "KsAdDraw".
        Game.initAdSource("KsAdDraw", "", "ks");
        assertTrue(NativeGame.heard("nativeOnAdSourceLoadFail", "KsAdDraw"));
    }

    @Test
    public void rewardVideoRewardsWhenPlayed() {
        Game.loadAd(1, "KsAd", "video", APP_ID, "ks", "1001");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 1));
        Game.openAd(1);
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 1));
        View page = shown();
        click(page, "ad");
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 1));
        // The click must not bring the reward; it is heard only after Game.idleFor(15000).
        assertFalse(NativeGame.heard("nativeAdParamOnReward", 1));
        Game.idleFor(15000);
        assertTrue(NativeGame.heard("nativeAdParamOnReward", 1));
        click(page, "close");
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 1));
    }

    @Test
    public void fullScreenVideoCloses() {
        // The load is not checked; the open must still show.
        Game.loadAd(11, "KsAdV", "interstitial", APP_ID, "ks", "1011");
        Game.openAd(11);
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 11));
        click(shown(), "close");
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 11));
    }

    @Test
    public void feedInterstitialClosesOnDislike() {
        Game.loadAd(21, "KsAdFeed", "interstitial", APP_ID, "ks", "1021");
        Game.openAd(21);
        assertEquals(1, Game.times("nativeAdParamOnShowSuccess", 21));
        View dialog = shown();
        click(dialog, "ad");
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 21));
        click(dialog, "close");
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 21));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drawAdClosesOnItsCloseImage() {
        Game.loadAd(31, "KsAdDraw", "interstitial", APP_ID, "ks", "1031");
        Game.openAd(31);
        assertEquals(1, Game.times("nativeAdParamOnShowSuccess", 31));
        View dialog = shown();
        click(dialog, "ad");
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 31));
        // The draw ad closes through its own close image by layout id, not through a view tagged
        // "close".
        dialog.findViewById(R.id._ksad_draw_close).performClick();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 31));
    }

    @Test
    public void nativeInterstitialSingleImageWebPage() throws Exception {
        // Placement 1000: 1000 % 3 = 1 gives a single image, and 1000 / 3 = 333 with 333 % 2 = 1
        // gives a web page, so the h5 view must be visible.
        loadNative(41, "KsAdNative", "1000");
        Game.openAd(41);
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 41));
        View dialog = shown();
        assertNotNull(((ImageView) dialog.findViewById(R.id._ksad_native_single_image_image)).getDrawable());
        View h5 = dialog.findViewById(R.id._ksad_native_single_image_h5);
        assertEquals(View.VISIBLE, h5.getVisibility());
        ((View) h5.getParent()).performClick();
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 41));
        dialog.findViewById(R.id._ksad_native_single_image_dislike).performClick();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 41));
    }

    @Test
    public void nativeInterstitialGroupImageAndVideoApps() throws Exception {
        // Placement 1004: 1004 % 3 = 2 gives an image group, and 1004 / 3 = 334 with 334 % 2 = 0
        // gives an app download, so the group image and the app download icon are both filled.
        loadNative(42, "KsAdNativeV", "1004");
        Game.openAd(42);
        View dialog = shown();
        assertNotNull(((ImageView) dialog.findViewById(R.id._ksad_native_group_image_right)).getDrawable());
        assertNotNull(((ImageView) dialog.findViewById(R.id._ksad_native_app_download_icon)).getDrawable());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id._ksad_native_group_image_app).getVisibility());
        JniAdManager.closeAd(42);
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 42));

        // Placement 1002: 1002 % 3 = 0 gives a video, so the video frame must hold exactly one
        // child.
        loadNative(43, "KsAdNativeV", "1002");
        Game.openAd(43);
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 43));
        assertEquals(1, ((FrameLayout) shown().findViewById(R.id._ksad_native_video_video)).getChildCount());
    }

    @Test
    public void failuresReachTheGame() {
        // Placement "0" must fail to load with 3001 and "40002", and opening it then fails with
        // "no ad".
        Game.loadAd(51, "KsAdFeed", "interstitial", APP_ID, "ks", "0");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadFail", 51, 3001, "", "40002"));
        Game.openAd(51);
        assertTrue(NativeGame.heard("nativeAdParamOnShowFailed", 51, 3003, "no ad"));

        Game.loadAd(52, "KsAdNative", "interstitial", APP_ID, "ks", "0");
        // The native load of 52 is not awaited or checked; only its show failure is.
        Game.openAd(52);
        assertTrue(NativeGame.heard("nativeAdParamOnShowFailed", 52, 3003, "no ad"));

        Game.loadAd(53, "KsAd", "video", APP_ID, "ks", "1053");
        Game.openAd(53);
        // The second open of the same reward video must fail with "no ad".
        Game.openAd(53);
        assertTrue(NativeGame.heard("nativeAdParamOnShowFailed", 53, 3003, "no ad"));
    }
}
