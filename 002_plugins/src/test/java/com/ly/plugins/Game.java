package com.ly.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ly.core.nativ.JniAdManager;
import com.ly.core.ui.StartActivity;
import com.lywx.nativegame.NativeGame;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;

/**
 * Runs the game as the native game does: the start, then the Jni* statics. What the native side
 * heard is in NativeGame.
 */
public final class Game {

    private Game() {
    }

    /** The start, and the player grants every permission that it asks for. */
    public static StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void initAdSource(String agentName, String appId, String appKey) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("adAgentName", agentName);
        data.put("appId", appId);
        data.put("appKey", appKey);
        JniAdManager.initAdSource(data);
        idle();
    }

    /** Loads ad {@code id}; {@code extra} is more key, value pairs of the ad's params. */
    public static void loadAd(int id, String agentName, String adType, String appId, String appKey,
                              String placementId, Object... extra) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("adAgentName", agentName);
        data.put("adType", adType);
        data.put("appId", appId);
        data.put("appKey", appKey);
        data.put("adPlacementId", placementId);
        for (int i = 0; i + 1 < extra.length; i += 2) {
            data.put((String) extra[i], extra[i + 1]);
        }
        JniAdManager.loadAd(id, data);
        idle();
    }

    public static void openAd(int id) {
        JniAdManager.openAd(id, "test");
        idle();
    }

    /** How many times native heard {@code name} for ad {@code id}. */
    public static long times(String name, int id) {
        return NativeGame.calls(name).stream().filter(call -> call.args[0].equals(id)).count();
    }

    /** Like heard, but first waits (up to 5 s) for it, for work that other threads post to the main looper. */
    public static boolean await(String name, Object... args) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!NativeGame.heard(name, args) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        return NativeGame.heard(name, args);
    }
}
