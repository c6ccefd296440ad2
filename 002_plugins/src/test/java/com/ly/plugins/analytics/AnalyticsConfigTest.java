/*
 * Runs the analytics agents under a GameApp that removes config keys. It checks that the agents
 * needing those keys fail, while TrackingIO still starts with the app's channelId. The
 * StartActivity asks for permissions; the test denies every one and idles before checking, since
 * the Tracking init waits for that answer.
 */
package com.ly.plugins.analytics;

import static com.ly.plugins.analytics.AnalyticsTest.heard;
import static com.ly.plugins.analytics.AnalyticsTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.ly.core.nativ.JniAnalyticsManager;
import com.ly.core.ui.StartActivity;
import com.ly.plugins.Game;
import com.lywx.nativegame.NativeGame;
import com.lywx.shell.ShellApplication;
import com.reyun.tracking.sdk.Tracking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** A game whose config lacks the UMeng key and the AppLog app name, and has no TrackingIO channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnalyticsConfigTest.GameApp.class)
public class AnalyticsConfigTest {

    public static class GameApp extends ShellApplication {
        @Override
        public void onCreate() {
            // Removed before super.onCreate() so the shell's own start-up already sees the config
            // without these keys.
            NativeGame.properties().remove("UMENG_APPKEY");
            NativeGame.properties().remove("TouTiaoAppLog_appName");
            NativeGame.properties().remove("TrackingIO_ChannelId");
            // With no TrackingIO channel, the init record below shows TrackingIO taking this
            // channelId, "store".
            NativeGame.properties().put("channelId", "store");
            super.onCreate();
        }
    }

    @Test
    public void agentsWithoutKeysFailAndHearNothing() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(Tracking.events().isEmpty()); // waits for the player's answer on the phone state
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission is answered denied.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        Game.idle();

        // the permission is optional: a denial still inits; TrackingIO takes the app's channel
        assertEquals(3, status("UMengAnalytics"));
        // UMeng and AppLog end at 3, while TrackingIO reaches 2, the same status it has in
        // AnalyticsTest with a full config.
        assertEquals(3, status("TouTiaoAnalytics"));
        assertEquals(2, status("TrackingIOAnalytics"));
        assertEquals("[setDebugMode[false], initWithKeyAndChannelId[GameApp, trackingio-demo-key, store]]",
                Tracking.events().toString());
        // With UMeng and AppLog down, only TrackingIO hears c_video, as event_8; the level reaches
        // no one, since TrackingIO takes no levels.
        assertEquals("UMeng [] TrackingIO [setEvent[event_8]] AppLog []",
                heard(() -> JniAnalyticsManager.eventNumLabel("c_video", "x")));
        assertEquals("UMeng [] TrackingIO [] AppLog []", heard(() -> JniAnalyticsManager.setPlayerLevel(3)));
    }
}
