package com.ly.plugins.aa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lywx.nativegame.NativeGame;
import android.app.Activity;
import android.view.View;

import com.ly.core.ui.SpAActivity;
import com.ly.core.ui.StartActivity;
import com.ly.plugins.Game;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The TouTiao agents run as the game runs them, and what they put on screen. */
final class TouTiao {

    static final String APP_ID = "5001001";
    static final String[] AGENTS = {"TouTiao", "TouTiaoFeed", "TouTiaoFeedExpress", "TouTiaoNative",
            "TouTiaoNativeExpress", "TouTiaoV", "TouTiaoVExpress"};

    private TouTiao() {
    }

    /** The start, then every TouTiao agent loads its ad source. */
    static StartActivity start() {
        StartActivity activity = Game.start();
        for (String agent : AGENTS) {
            Game.initAdSource(agent, APP_ID, "");
        }
        return activity;
    }

    /** Loads ad {@code id} and waits until native hears it loaded. */
    static void load(int id, String agent, String adType, String placementId) {
        Game.loadAd(id, agent, adType, APP_ID, "", placementId);
        await("nativeAdParamOnLoadSuccess", id);
    }

    /** Runs the main looper until native hears this (some loads fetch their images on a thread). */
    static void await(String name, Object... args) {
        for (int i = 0; i < 200 && !NativeGame.heard(name, args); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Game.idle();
        }
        assertTrue(name + Arrays.toString(args), NativeGame.heard(name, args));
    }

    /** The view under {@code root} that shows {@code text}. */
    static View find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, views.isEmpty());
        return views.get(0);
    }

    static void click(View view) {
        assertTrue(view.performClick());
        Game.idle();
    }

    /** The splash screen that showing a splash ad started from {@code activity}. */
    static SpAActivity splash(Activity activity) {
        SpAActivity splash = Robolectric.buildActivity(SpAActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Game.idle();
        return splash;
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
