/*
 * Checks the "sigmob" agent's splash in SpAActivity and its rewarded video in a dialog, and the
 * "sigmobV" agent's full-screen video in a dialog. start clears NativeGame, starts the game, and
 * inits both agents with app id "6000" and key "key". find locates ad views by the text they show:
 * "AD " plus the placement for the ad, and "X" for the close. The tests cover closes by click and
 * by JniAdManager.closeAd, a reward only after the full video time, and failures when the
 * placement is empty.
 */
package com.ly.plugins.aa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.core.nativ.JniAdManager;
import com.ly.core.ui.SpAActivity;
import com.ly.core.ui.StartActivity;
import com.ly.plugins.Game;
import com.lywx.nativegame.NativeGame;
import com.sigmob.windad.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Sigmob agents "sigmob" (splash, rewarded video) and "sigmobV" (full-screen video). */
@RunWith(RobolectricTestRunner.class)
public class SigmobTest {

    /**
     * The game activity, read for the intents of started splash screens.
     */
    private StartActivity mGame;

    @Before
    public void start() {
        // NativeGame.reset runs before the game starts and before the inits, so the inits'
        // callbacks are heard after it.
        NativeGame.reset();
        mGame = Game.start();
        Game.initAdSource("sigmob", "6000", "key");
        Game.initAdSource("sigmobV", "6000", "key");
    }

    /** The first view under {@code root} whose text begins with {@code text}. */
    private static View find(View root, String text) {
        // Searches depth first, checking a view before its children, and compares by prefix. For
        // example, "X" matches any text that starts with X, so the first match in tree order wins.
        // It returns null when nothing matches, and callers call performClick on the result
        // directly.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View view = find(((ViewGroup) root).getChildAt(i), text);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    private static View adScreen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void agentsLoadTheirAdSource() {
        assertTrue(NativeGame.heard("nativeOnAdSourceLoadSuccess", "sigmob"));
        assertTrue(NativeGame.heard("nativeOnAdSourceLoadSuccess", "sigmobV"));
        Game.initAdSource("sigmobV", "", "key");
        assertTrue(NativeGame.heard("nativeOnAdSourceLoadFail", "sigmobV"));
    }

    @Test
    public void splashShowsOnTheSplashScreen() {
        Game.loadAd(1, "sigmob", "splash", "6000", "key", "sp1");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 1));
        Game.openAd(1);
        Intent intent = shadowOf(mGame).getNextStartedActivity();
        SpAActivity splash = Robolectric.buildActivity(SpAActivity.class, intent).setup().get();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 1));
        find(splash.getRootView(), "AD sp1").performClick();
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 1));
        find(splash.getRootView(), "X").performClick();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rewardVideoRewardsAPlayedVideo() {
        Game.loadAd(2, "sigmob", "video", "6000", "key", "rv2");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 2));
        Game.openAd(2);
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 2));
        find(adScreen(), "AD rv2").performClick();
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 2));
        // The full video time passes before the close, so the reward is expected along with the
        // closed callback.
        Game.idleFor(StandIn.VIDEO_MILLIS);
        find(adScreen(), "X").performClick();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnReward", 2));
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 2));
    }

    @Test
    public void fullScreenVideoShowsAndCloses() {
        Game.loadAd(3, "sigmobV", "interstitial", "6000", "key", "fs3");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadSuccess", 3));
        Game.openAd(3);
        assertTrue(NativeGame.heard("nativeAdParamOnShowSuccess", 3));
        find(adScreen(), "AD fs3").performClick();
        assertTrue(NativeGame.heard("nativeAdParamOnClicked", 3));
        find(adScreen(), "X").performClick();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 3));
    }

    @Test
    public void splashWithoutPlacementFailsToShow() {
        Game.loadAd(4, "sigmob", "splash", "6000", "key", "");
        Game.openAd(4);
        Robolectric.buildActivity(SpAActivity.class, shadowOf(mGame).getNextStartedActivity()).setup();
        Game.idle();
        // The show fails with 3001 and "500002", and no show success may be heard.
        assertTrue(NativeGame.heard("nativeAdParamOnShowFailed", 4, 3001, "", "500002"));
        assertFalse(NativeGame.heard("nativeAdParamOnShowSuccess", 4));
    }

    @Test
    public void splashClosedByTheGame() {
        Game.loadAd(5, "sigmob", "splash", "6000", "key", "sp5");
        Game.openAd(5);
        ActivityController<SpAActivity> splash = Robolectric.buildActivity(SpAActivity.class,
                shadowOf(mGame).getNextStartedActivity()).setup();
        Game.idle();
        // Closing from the game must finish the splash; the closed callback is checked only after
        // the activity is destroyed.
        JniAdManager.closeAd(5);
        Game.idle();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 5));
    }

    @Test
    public void rewardVideoClosedEarlyGivesNoReward() {
        Game.loadAd(6, "sigmob", "video", "6000", "key", "rv6");
        Game.openAd(6);
        // Half the video time, then a close: closed must be heard but no reward.
        Game.idleFor(StandIn.VIDEO_MILLIS / 2);
        find(adScreen(), "X").performClick();
        Game.idle();
        assertTrue(NativeGame.heard("nativeAdParamOnClosed", 6));
        assertFalse(NativeGame.heard("nativeAdParamOnReward", 6));
    }

    @Test
    public void videoWithoutPlacementFailsToLoadAndToShow() {
        Game.loadAd(7, "sigmob", "video", "6000", "key", "");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadFail", 7, 3001, "", "500002"));
        Game.openAd(7);
        // After the failed load, opening id 7 fails with 3002 and "not ready".
        assertTrue(NativeGame.heard("nativeAdParamOnShowFailed", 7, 3002, "not ready"));
        Game.loadAd(8, "sigmobV", "interstitial", "6000", "key", "");
        assertTrue(NativeGame.heard("nativeAdParamOnLoadFail", 8, 3001, "", "500002"));
    }
}
