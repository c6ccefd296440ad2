package com.ly.plugins.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lywx.nativegame.NativeGame;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ly.child.PluginUtil;
import com.ly.core.nativ.JniAdManager;
import com.ly.core.ui.SpAActivity;
import com.ly.core.ui.StartActivity;
import com.ly.plugins.Game;
import com.qq.e.comm.util.PlainAd;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ads of the agents GDT, GDTTwo and GDTTwoV, as the game runs them. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GdtAdsTest {

    /**
     * The app id for every init and load; errorsWithoutAppIdOrPlacement passes an empty string in
     * its place to reach the failure paths.
     */
    private static final String APP = "1101152570";

    /**
     * The activity Game.start returns; splash tests read the intent it started, and banner tests
     * read its ad container.
     */
    private StartActivity game;

    /**
     * Runs before every test, so each test starts with the three agents inited and their load
     * success already heard, which agentsLoadTheirAdSource checks.
     */
    @Before
    public void start() {
        game = Game.start();
        Game.initAdSource("GDT", APP, "");
        Game.initAdSource("GDTTwo", APP, "");
        Game.initAdSource("GDTTwoV", APP, "");
    }

    /** Shows ad id, checks show, click and close through the plain ad in root. */
    private static void showClickClose(int id, View root) {
        // Show success is checked first; each click that follows must then be heard under the same
        // id.
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", id));
        root.findViewWithTag(PlainAd.AD).performClick();
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", id));
        root.findViewWithTag(PlainAd.CLOSE).performClick();
        // The closed callback is checked only after Game.idle, so work that the close click posts
        // to the main looper has run first.
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", id));
    }

    /**
     * Fails the test unless the latest dialog Robolectric recorded is showing, then returns its
     * decor view so tagged views anywhere in the window can be found.
     */
    private static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * Agents that are not inited in start, such as "GDTNative", must also load from the same app
     * id when inited here.
     */
    @Test
    public void agentsLoadTheirAdSource() {
        assertTrue(NativeGame.heard("nativeOnAdSourceLoadSuccess", "GDT"));
        assertTrue(NativeGame.heard("nativeOnAdSourceLoadSuccess", "GDTTwo"));
        assertTrue(NativeGame.heard("nativeOnAdSourceLoadSuccess", "GDTTwoV"));
        Game.initAdSource("GDTNative", APP, "");
        Game.initAdSource("GDTNativeExpress", APP, "");
        Game.initAdSource("GDTNativeV", APP, "");
        assertTrue(NativeGame.heard("nativeOnAdSourceLoadSuccess", "GDTNative"));
        assertTrue(NativeGame.heard("nativeOnAdSourceLoadSuccess", "GDTNativeExpress"));
        assertTrue(NativeGame.heard("nativeOnAdSourceLoadSuccess", "GDTNativeV"));
    }

    @Test
    public void splashShowsInTheSplashScreen() {
        Game.loadAd(1, "GDT", "splash", APP, "", "2001");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 1));
        Game.openAd(1);
        // Game.openAd only starts the splash activity; building SpAActivity from the intent
        // recorded on the game and calling setup runs it through create, start and resume.
        SpAActivity splash = Robolectric.buildActivity(SpAActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        Game.idle();
        // The ad view's text is "AD " plus the placement id, which gives "AD 2001" here.
        assertEquals("AD 2001", ((TextView) splash.getRootView().findViewWithTag(PlainAd.AD)).getText().toString());
        showClickClose(1, splash.getRootView());
        // Closing the splash ad must also finish the splash activity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerAtTheBottomOfTheGame() {
        Game.loadAd(2, "GDT", "banner", APP, "", "2002");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 2));
        Game.openAd(2);
        FrameLayout container = PluginUtil.getAdContainer(game);
        // Exactly one show success is expected for id 2, not merely at least one.
        assertEquals(1, Game.times("nativeAdParamOnShowSuccess", 2));
        showClickClose(2, container);
        // After the close, no view tagged PlainAd.AD remains in the container.
        assertNull(container.findViewWithTag(PlainAd.AD));
    }

    @Test
    public void interstitialInADialog() {
        Game.loadAd(3, "GDT", "interstitial", APP, "", "2003");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 3));
        Game.openAd(3);
        showClickClose(3, dialogRoot());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardVideoRewardsWhenPlayed() {
        Game.loadAd(4, "GDT", "video", APP, "", "2004");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 4));
        Game.openAd(4);
        View root = dialogRoot();
        // No reward may come before the video time; after Game.idleFor(PlainAd.VIDEO_MS) the
        // reward for id 4 must be heard.
        assertFalse(NativeGame.heard("nativeAdParamOnReward", 4));
        Game.idleFor(PlainAd.VIDEO_MS);
        assertTrue(NativeGame.heard("nativeAdParamOnReward", 4));
        showClickClose(4, root);
    }

    /**
     * An empty placement (10) fails to load, and while 11 is loaded the load of 12 is not reported
     * until 11 closes. A second open of 11 fails with 3003, 12 fails to show once time has run on,
     * and a new load (13) succeeds after that.
     */
    @Test
    public void rewardVideoRulesOneAtATimeOnceUntilExpiry() {
        Game.loadAd(10, "GDT", "video", APP, "", "");
        Game.loadAd(11, "GDT", "video", APP, "", "2011");
        Game.loadAd(12, "GDT", "video", APP, "", "2012");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadFail", 10, 3000, "", "4002"));
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 11));
        assertFalse(NativeGame.heard("nativeAdParamOnLoadSuccess", 12)); // waits until 11 has closed
        Game.openAd(11);
        Game.openAd(11);
        assertTrue(NativeGame.heard("nativeAdParamOnShowFailed", 11, 3003, "广告已展示过"));
        dialogRoot().findViewWithTag(PlainAd.CLOSE).performClick();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 12));
        // 31 * 60 * 1000 is 1,860,000 ms, or 31 minutes, run before 12 is opened.
        Game.idleFor(31 * 60 * 1000);
        Game.openAd(12);
        assertTrue(NativeGame.heard("nativeAdParamOnShowFailed", 12, 3003, "广告已过期"));
        Game.loadAd(13, "GDT", "video", APP, "", "2013");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 13));
    }

    @Test
    public void twoBannerAtTheBottomOfTheGame() {
        Game.loadAd(5, "GDTTwo", "banner", APP, "", "2005");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 5));
        Game.openAd(5);
        assertEquals(1, Game.times("nativeAdParamOnShowSuccess", 5));
        // JniAdManager.closeAd closes the banner from the game's side with no click; after
        // Game.idle the ad view must be gone.
        JniAdManager.closeAd(5);
        Game.idle();
        assertNull(PluginUtil.getAdContainer(game).findViewWithTag(PlainAd.AD));
    }

    @Test
    public void twoInterstitialOfBothAgents() {
        Game.loadAd(6, "GDTTwo", "interstitial", APP, "", "2006");
        Game.loadAd(7, "GDTTwoV", "interstitial", APP, "", "2007");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 6));
        Game.openAd(7);
        showClickClose(7, dialogRoot());
        Game.openAd(6);
        // Called only for its check that the dialog for 6 is showing.
        dialogRoot();
        JniAdManager.closeAd(6);
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 6));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void errorsWithoutAppIdOrPlacement() {
        // Init with an empty app id must fail, and the next load fails with 3001 until the agent
        // is inited again with the real id.
        Game.initAdSource("GDT", "", "");
        assertTrue(NativeGame.heard("nativeOnAdSourceLoadFail", "GDT"));
        Game.loadAd(20, "GDT", "banner", APP, "", "2020");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadFail", 20, 3001));
        Game.initAdSource("GDT", APP, "");
        Game.loadAd(21, "GDT", "banner", APP, "", "");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadFail", 21, 3000, "", "4002"));
        Game.openAd(21);
        assertTrue(NativeGame.heard("nativeAdParamOnShowFailed", 21, 3003, "no ad"));
        // The splash is loaded with an empty app id and its load is not checked; failure 4001 is
        // expected once the splash activity runs.
        Game.loadAd(22, "GDT", "splash", "", "", "2022");
        Game.openAd(22);
        Robolectric.buildActivity(SpAActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnShowFailed", 22, 3000, "", "4001"));
        Game.loadAd(23, "GDTTwo", "interstitial", APP, "", "");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadFail", 23, 3000, "", "4002"));
    }
}
