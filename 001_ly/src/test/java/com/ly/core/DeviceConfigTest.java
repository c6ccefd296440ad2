/*
 * Robolectric tests that call JniSysConfig, SysConfig and the resource lookups directly. One
 * lifecycle test runs through Game.start and counts the native foreground and background calls
 * that NativeGame records.
 */
package com.ly.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.provider.Settings;

import com.ly.child.ResourcesUtil;
import com.ly.core.bridge.POFactoryImpl;
import com.ly.core.nativ.JniSysConfig;
import com.ly.core.ui.StartActivity;
import com.ly.core.utils.ResUtil;
import com.ly.core.utils.SysConfig;
import com.lywx.bridge.POFactory;
import com.lywx.framework.R;
import com.lywx.nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.HashMap;

/**
 * Device facts, config and resources, which the shell Application's start already serves; and
 * background/foreground, the one test here that starts StartActivity (the count of started
 * activities is kept in a static, as in one app process).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void initDeviceInfo() {
        // ANDROID_ID is set before initDeviceInfo so the deviceId assertion below can check it
        // against a known value.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        HashMap<String, String> info = JniSysConfig.initDeviceInfo();
        assertEquals("com.lywx.framework", info.get("packageName"));
        assertEquals("LY Game", info.get("appName"));
        assertEquals("1.0", info.get("versionName"));
        assertEquals("1", info.get("versionCode"));
        assertEquals("a1b2c3d4", info.get("deviceId"));
    }

    @Test
    public void netState() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi network yields its type, TYPE_WIFI; with no active network the value
        // is -1.
        assertEquals(ConnectivityManager.TYPE_WIFI, JniSysConfig.getNetState());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, JniSysConfig.getNetState());
    }

    @Test
    public void propertyInt() {
        // Properties put in NativeGame are what SysConfig.getProperty reads back in this test run.
        NativeGame.properties().put("maxLevel", "42");
        NativeGame.properties().put("title", "abc");
        assertEquals(42, SysConfig.getPropertyInt("maxLevel", 5));
        // "abc" fails to parse and a missing key has no value, so both fall back to the default 5.
        assertEquals(5, SysConfig.getPropertyInt("title", 5));
        assertEquals(5, SysConfig.getPropertyInt("noSuchKey", 5));
    }

    @Test
    public void resourcesByName() {
        POFactory factory = POFactoryImpl.getInstance();
        // Resources go in through the POFactory before any lookup by name.
        factory.setResource(app().getResources(), app().getPackageName());
        assertEquals(R.style.ly_SplashTheme, ResUtil.getStyleId("ly_SplashTheme"));
        assertEquals(R.layout.ly_useragreement, ResourcesUtil.getLayoutId("ly_useragreement"));
        assertEquals(R.id.ly_useragreement_title, ResourcesUtil.getId("ly_useragreement_title"));
        // An unknown name yields 0 rather than an exception.
        assertEquals(0, ResourcesUtil.getDrawableId("no_such_drawable"));
    }

    /**
     * Replaces the process list with one entry for this package and pid at the given importance,
     * so code that reads its own importance sees the state the test chose.
     */
    private static void setImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app().getPackageName(), Process.myPid(), null);
        process.importance = importance;
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void backgroundAndForeground() {
        ActivityController<StartActivity> controller = Game.start();
        assertEquals(1, NativeGame.calls("nativeOnBecameForeground").size());
        // Importance is set to cached before pause and stop, so anything that reads importance
        // while the activity stops sees a background process.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause().stop();
        // Idling the main looper runs work posted during the stop before the count is checked.
        Game.idle();
        assertEquals(1, NativeGame.calls("nativeOnBecameBackground").size());
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // Back in the foreground, restart and resume must add exactly one more foreground call,
        // for two in all.
        controller.restart().resume();
        Game.idle();
        assertEquals(2, NativeGame.calls("nativeOnBecameForeground").size());
    }
}
