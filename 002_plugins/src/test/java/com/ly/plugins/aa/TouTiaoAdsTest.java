/*
 * Drives each TouTiao ad form through the plug-in as the native game would: load or Game.loadAd
 * requests an ad under a numeric id, and Game.openAd shows it. heard and Game.times then check
 * which native callbacks the game received, by name and ad id. Placements are numeric code ids,
 * and StandInAd builds the ad from them. The ad view reads "AD" plus the code id, its close
 * control is "×", and timed steps wait PLAY_MILLIS (3000 ms) or DOWNLOAD_MILLIS (1000 ms).
 */
package com.ly.plugins.aa;

import static com.lywx.nativegame.NativeGame.heard;
import static com.ly.plugins.aa.TouTiao.click;
import static com.ly.plugins.aa.TouTiao.dialog;
import static com.ly.plugins.aa.TouTiao.find;
import static com.ly.plugins.aa.TouTiao.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.ly.child.PluginUtil;
import com.ly.core.ads.AdManager;
import com.ly.core.ui.SpAActivity;
import com.ly.core.ui.StartActivity;
import com.ly.plugins.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The TouTiao ads that the SDK draws: each item loads, shows, is clicked and closes as the game asks. */
@RunWith(RobolectricTestRunner.class)
public class TouTiaoAdsTest {

    private StartActivity mActivity;

    @Before
    public void start() {
        // Each test needs this activity before any ad call, since banners go into its ad container
        // and the splash is reached from it.
        mActivity = TouTiao.start();
    }

    private static void dislike() {
        // Item 0 is the first filter word, "not interested", in StandInAd's dislike menu. idle
        // then runs the posted work, so the close is reported before the next assertion.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Game.idle();
    }

    @Test
    public void agentsAreFoundAndLoadTheirAdSource() {
        for (String agent : TouTiao.AGENTS) {
            // Status 2 is what an agent reaches with the full game config; in AnalyticsConfigTest,
            // analytics agents that lack their keys end at 3 instead.
            assertEquals(agent, 2, AdManager.getInstance().getAgentByName(agent).getInitStatus());
            assertTrue(agent, heard("nativeOnAdSourceLoadSuccess", agent));
        }
        // Given an empty app id and key, the TouTiaoV source must report a load failure, not a
        // success.
        Game.initAdSource("TouTiaoV", "", "");
        assertTrue(heard("nativeOnAdSourceLoadFail", "TouTiaoV"));
    }

    @Test
    public void splashPlaysOnTheSplashScreenUntilItsTimeIsOver() {
        load(1, "TouTiao", "splash", "9001");
        Game.openAd(1);
        SpAActivity splash = TouTiao.splash(mActivity);
        assertTrue(heard("nativeAdParamOnShowSuccess", 1));
        click(find(splash.getRootView(), "AD 9001"));
        assertTrue(heard("nativeAdParamOnClicked", 1));
        // The splash plays for PLAY_MILLIS, 3000 ms. Idling that long ends it, so closed is
        // reported and the splash activity finishes.
        Game.idleFor(3000);
        assertTrue(heard("nativeAdParamOnClosed", 1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerShowsAtTheBottomAndGoesByItsDislikeMenu() {
        load(2, "TouTiao", "banner", "9002");
        Game.openAd(2);
        FrameLayout container = PluginUtil.getAdContainer(mActivity);
        // times rather than heard, so a second show report for one open fails the test;
        // StandInAd.onShown removes its attach listener after its first run.
        assertEquals(1, Game.times("nativeAdParamOnShowSuccess", 2));
        click(find(container, "AD 9002"));
        assertTrue(heard("nativeAdParamOnClicked", 2));
        // On a banner the close control only opens the dislike menu; the ad closes and the
        // container empties once a reason is chosen.
        click(find(container, "×"));
        dislike();
        assertTrue(heard("nativeAdParamOnClosed", 2));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsInADialogThatItsCloseControlCloses() {
        load(3, "TouTiao", "interstitial", "9003");
        Game.openAd(3);
        View dialog = dialog();
        assertTrue(heard("nativeAdParamOnShowSuccess", 3));
        click(find(dialog, "AD 9003"));
        assertTrue(heard("nativeAdParamOnClicked", 3));
        // The close control dismisses the ad's dialog, and that dismissal is what reports closed.
        click(find(dialog, "×"));
        assertTrue(heard("nativeAdParamOnClosed", 3));
    }

    @Test
    public void rewardVideoRewardsOnlyWhenPlayedThrough() {
        load(4, "TouTiao", "video", "9005");
        Game.openAd(4);
        assertTrue(heard("nativeAdParamOnShowSuccess", 4));
        // Waiting the full PLAY_MILLIS lets the play complete, so the reward is reported, exactly
        // once.
        Game.idleFor(3000);
        assertEquals(1, Game.times("nativeAdParamOnReward", 4));
        click(find(dialog(), "×"));
        assertTrue(heard("nativeAdParamOnClosed", 4));

        // This ad is closed before PLAY_MILLIS. StandInAd.play then cancels the pending completion
        // and reports a skip, so no reward may be heard for id 5.
        load(5, "TouTiaoNativeExpress", "video", "9006");
        Game.openAd(5);
        click(find(dialog(), "AD 9006"));
        assertTrue(heard("nativeAdParamOnClicked", 5));
        click(find(dialog(), "×"));
        assertTrue(heard("nativeAdParamOnClosed", 5));
        assertFalse(heard("nativeAdParamOnReward", 5));
    }

    @Test
    public void interstitialVideoPlaysFullScreen() {
        load(6, "TouTiaoV", "interstitial", "9007");
        load(7, "TouTiaoVExpress", "interstitial", "9008");
        // Ad 6 is loaded but never opened; only ad 7 is shown, and its reward must come from its
        // own play.
        Game.openAd(7);
        assertTrue(heard("nativeAdParamOnShowSuccess", 7));
        Game.idleFor(3000);
        assertTrue(heard("nativeAdParamOnReward", 7));
        click(find(dialog(), "×"));
        assertTrue(heard("nativeAdParamOnClosed", 7));
    }

    @Test
    public void nativeExpressBannerShowsItsRenderedViewAndGoesByItsDislikeMenu() {
        load(8, "TouTiaoNativeExpress", "banner", "9009");
        Game.openAd(8);
        FrameLayout container = PluginUtil.getAdContainer(mActivity);
        assertTrue(heard("nativeAdParamOnShowSuccess", 8));
        click(find(container, "AD 9009"));
        assertTrue(heard("nativeAdParamOnClicked", 8));
        click(find(container, "×"));
        dislike();
        assertTrue(heard("nativeAdParamOnClosed", 8));
        ArrayList<View> left = new ArrayList<>();
        // Beyond the empty container, no view with the ad's text may remain anywhere under it.
        container.findViewsWithText(left, "AD 9009", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(left.isEmpty());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeExpressInterstitialShowsItselfAndGoesByItsDislikeMenu() {
        load(9, "TouTiaoNativeExpress", "interstitial", "9010");
        Game.openAd(9);
        // Captured before the dislike menu opens, because that AlertDialog then becomes the latest
        // dialog, and the final check must be about the ad's own dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        View dialog = dialog();
        assertTrue(heard("nativeAdParamOnShowSuccess", 9));
        click(find(dialog, "AD 9010"));
        assertTrue(heard("nativeAdParamOnClicked", 9));
        click(find(dialog, "×"));
        dislike();
        assertTrue(heard("nativeAdParamOnClosed", 9));
        assertFalse(shown.isShowing());
    }

    @Test
    public void feedExpressInterstitialGoesByItsOwnDislikeDialog() {
        load(10, "TouTiaoFeedExpress", "interstitial", "9011");
        Game.openAd(10);
        View dialog = dialog();
        assertEquals(1, Game.times("nativeAdParamOnShowSuccess", 10));
        click(find(dialog, "AD 9011"));
        assertTrue(heard("nativeAdParamOnClicked", 10));
        click(find(dialog, "×"));
        // This form opens its own dislike view in a dialog, so the reason is picked by its text
        // rather than through dislike().
        click(find(dialog(), "not interested"));
        assertTrue(heard("nativeAdParamOnClosed", 10));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appAdToastsItsDownload() {
        // Code id 9014 ends in 4, which StandInAd takes as an app download, so a click starts a
        // download. The two toasts follow the download listener's active report and its finished
        // report, which comes DOWNLOAD_MILLIS (1000 ms) later.
        load(11, "TouTiao", "interstitial", "9014");
        Game.openAd(11);
        click(find(dialog(), "AD 9014"));
        assertEquals("下载中", ShadowToast.getTextOfLatestToast());
        Game.idleFor(1000);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPlacementFailsTheLoad() {
        Game.loadAd(12, "TouTiao", "banner", TouTiao.APP_ID, "", "");
        // A splash with no placement must fail as a load failure only, with no show failure
        // reported besides.
        assertTrue(heard("nativeAdParamOnLoadFail", 12, 3001));
        Game.loadAd(13, "TouTiao", "splash", TouTiao.APP_ID, "", "");
        assertTrue(heard("nativeAdParamOnLoadFail", 13, 3001));
        assertFalse(heard("nativeAdParamOnShowFailed", 13));
    }
}
