/*
 * Checks the splash host activity that PluginUtil.createSplashActivity opens. openSplash starts
 * the game and registers a SplashCallback that records each callback and keeps the SplashBridge
 * given to onShow. It then builds and sets up the SpAActivity from the intent that StartActivity
 * launched. The tests expect the bridge to expose that activity and its root view, and the screen
 * to finish by itself after five seconds. A close asked for while paused must wait for resume, and
 * an exception thrown from onShow must be reported as a failure followed by close.
 */
package com.ly.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ly.child.PluginUtil;
import com.ly.child.ads.SplashBridge;
import com.ly.child.ads.SplashCallback;
import com.ly.core.ui.SpAActivity;
import com.ly.core.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The splash host screen that PluginUtil.createSplashActivity opens for a splash ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashHostTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * Set inside onShow, so it is only available after setup() has run the host activity.
     */
    private SplashBridge bridge;

    /**
     * failInShow makes onShow throw after recording "show", which drives the failure path.
     */
    private ActivityController<SpAActivity> openSplash(boolean failInShow) {
        StartActivity activity = Game.start().get();
        PluginUtil.createSplashActivity(activity, new SplashCallback() {
            @Override
            public void onShow(SplashBridge splashBridge) {
                heard.add("show");
                bridge = splashBridge;
                if (failInShow) {
                    throw new IllegalStateException("no ad view");
                }
            }

            @Override
            public void onFail() {
                heard.add("fail");
            }

            @Override
            public void onClose() {
                heard.add("close");
            }
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpAActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SpAActivity.class, intent).setup();
    }

    @Test
    public void showsThenClosesOnTimeout() {
        ActivityController<SpAActivity> splash = openSplash(false);
        SpAActivity screen = splash.get();
        assertSame(screen, bridge.getActivity());
        assertSame(screen.getRootView(), bridge.getRootView());
        assertSame(screen.findViewById(android.R.id.content), bridge.getRootView().getParent());
        // 4900 ms is just short of the timeout, and 100 ms more reaches 5000 ms, which pins the
        // close to that moment.
        Game.idleFor(4900);
        assertFalse(screen.isFinishing());
        Game.idleFor(100);
        assertTrue(screen.isFinishing());
        // onClose is expected only after the activity has gone through destroy.
        splash.pause().stop().destroy();
        assertEquals(Arrays.asList("show", "close"), heard);
    }

    @Test
    public void closeWhilePausedWaitsForResume() {
        ActivityController<SpAActivity> splash = openSplash(false);
        // A close asked for while paused does not finish the activity; the resume that follows
        // carries it out.
        splash.pause();
        bridge.close();
        assertFalse(splash.get().isFinishing());
        splash.resume();
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void failureInShowIsReportedAndCloses() {
        ActivityController<SpAActivity> splash = openSplash(true);
        assertTrue(splash.get().isFinishing());
        splash.destroy();
        assertEquals(Arrays.asList("show", "fail", "close"), heard);
    }
}
