/*
 * Calls JniAnalyticsManager the way the native game does and checks what each of the three SDK
 * records received. heard notes each record's size before the job and returns only the entries
 * added after it. It does so because a record such as AppLog's is a static list that keeps every
 * call across tests. The same reason makes agentsStartFromTheGameConfig use contains rather than
 * equality. Each test starts the game first, so the agents are already initialized from the game
 * config.
 */
package com.ly.plugins.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.ly.core.analytics.AnalyticsManager;
import com.ly.core.nativ.JniAnalyticsManager;
import com.ly.core.ui.StartActivity;
import com.ly.plugins.Game;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.commonsdk.UMEvents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;

/** The analytics jobs, called as the native game calls them, read from the three SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void start() {
        Game.start();
    }

    /** What each SDK was given while {@code job} ran. */
    static String heard(Runnable job) {
        // The sizes mark where the job's entries begin: with AppLog holding 5 entries and the job
        // adding one, tail returns just that sixth entry.
        int u = UMEvents.all().size(), t = Tracking.events().size(), a = AppLog.events().size();
        job.run();
        return "UMeng " + tail(UMEvents.all(), u) + " TrackingIO " + tail(Tracking.events(), t)
                + " AppLog " + tail(AppLog.events(), a);
    }

    private static List<String> tail(List<String> list, int from) {
        // A view from the mark to the current end, read right away when heard builds its string.
        return list.subList(from, list.size());
    }

    static int status(String agentName) {
        // Reads the init status from the analytics manager, not the ad manager: 2 with a full
        // config, 3 for an agent missing its keys.
        return AnalyticsManager.getInstance().getAgentByName(agentName).getInitStatus();
    }

    @Test
    public void agentsStartFromTheGameConfig() {
        assertEquals(2, status("UMengAnalytics"));
        assertEquals(2, status("TrackingIOAnalytics"));
        assertEquals(2, status("TouTiaoAnalytics"));
        // UMeng and TrackingIO start with the ShellApplication context and channel demo. AppLog
        // starts with the StartActivity and the InitConfig values its toString lists.
        assertTrue(UMEvents.all().contains("UMConfigure.init[ShellApplication, 5f0000000000000000000001, demo, 1, ]"));
        assertTrue(Tracking.events().contains("initWithKeyAndChannelId[ShellApplication, trackingio-demo-key, demo]"));
        assertTrue(AppLog.events().contains(
                "init[StartActivity, {appId=300001, channel=demo, appName=lygame, uriConfig=0, enablePlay=true}]"));
    }

    @Test
    public void signInAndOff() {
        assertEquals("UMeng [onProfileSignIn[u1]] TrackingIO [setLoginSuccessBusiness[u1]] AppLog []",
                heard(() -> JniAnalyticsManager.profileSignIn("u1")));
        // The two-argument sign-in passes the provider to UMeng only; TrackingIO still gets just
        // the user id.
        assertEquals("UMeng [onProfileSignIn[qq, u2]] TrackingIO [setLoginSuccessBusiness[u2]] AppLog []",
                heard(() -> JniAnalyticsManager.profileSignIn("qq", "u2")));
        // Sign-off reaches UMeng alone.
        assertEquals("UMeng [onProfileSignOff[]] TrackingIO [] AppLog []", heard(JniAnalyticsManager::profileSignOff));
    }

    @Test
    public void levels() {
        // The player level also reaches AppLog, through GameReportHelper; no level call reaches
        // TrackingIO.
        assertEquals("UMeng [setPlayerLevel[7]] TrackingIO [] AppLog [onEventUpdateLevel[7]]",
                heard(() -> JniAnalyticsManager.setPlayerLevel(7)));
        assertEquals("UMeng [startLevel[1-1]] TrackingIO [] AppLog []", heard(() -> JniAnalyticsManager.startLevel("1-1")));
        // The result text ("win", "timeout") is not passed on: UMeng gets only the level name.
        assertEquals("UMeng [finishLevel[1-1]] TrackingIO [] AppLog []",
                heard(() -> JniAnalyticsManager.finishLevel("1-1", "win")));
        assertEquals("UMeng [failLevel[1-2]] TrackingIO [] AppLog []",
                heard(() -> JniAnalyticsManager.failLevel("1-2", "timeout")));
    }

    @Test
    public void payBuyUseBonus() {
        // cash in cents, the provider as UMeng's number (unknown ones 0)
        assertEquals("UMeng [pay[5.99, 100.0, 2]] TrackingIO [] AppLog []",
                heard(() -> JniAnalyticsManager.pay(599, 100.0, "alipay")));
        // 1000 cents gives 10.0, as 599 gave 5.99 above, and "wechat" ends up as provider 0 while
        // "alipay" gave 2.
        assertEquals("UMeng [pay[10.0, gem, 10, 1.0, 0]] TrackingIO [] AppLog []",
                heard(() -> JniAnalyticsManager.pay(1000, "gem", 10, 1.0, "wechat")));
        assertEquals("UMeng [buy[sword, 1, 50.0]] TrackingIO [] AppLog []", heard(() -> JniAnalyticsManager.buy("sword", 1, 50.0)));
        assertEquals("UMeng [use[potion, 2, 5.0]] TrackingIO [] AppLog []", heard(() -> JniAnalyticsManager.use("potion", 2, 5.0)));
        assertEquals("UMeng [bonus[20.0, 1]] TrackingIO [] AppLog []", heard(() -> JniAnalyticsManager.bonus(20.0, 1)));
        assertEquals("UMeng [bonus[gem, 3, 1.0, 2]] TrackingIO [] AppLog []",
                heard(() -> JniAnalyticsManager.bonus("gem", 3, 1.0, 2)));
    }

    @Test
    public void events() {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("item", "gem");
        // c_splash and v_banner are among the ad ids TrackingIO maps, to event_7 and event_2.
        assertEquals("UMeng [onEvent[StartActivity, c_splash]] TrackingIO [setEvent[event_7]] AppLog []",
                heard(() -> JniAnalyticsManager.eventNum("c_splash")));
        // AppLog gets the event with empty params: the label goes to UMeng only.
        assertEquals("UMeng [onEvent[StartActivity, v_banner, home]] TrackingIO [setEvent[event_2]] AppLog [onEventV3[v_banner, {}]]",
                heard(() -> JniAnalyticsManager.eventNumLabel("v_banner", "home")));
        // Attributes reach AppLog as JSON; the duration version below reaches UMeng alone, as
        // onEventValue with 30.
        assertEquals("UMeng [onEvent[StartActivity, shop, {item=gem}]] TrackingIO [] AppLog [onEventV3[shop, {\"item\":\"gem\"}]]",
                heard(() -> JniAnalyticsManager.eventNumAttributes("shop", attributes)));
        assertEquals("UMeng [onEventValue[StartActivity, shop, {item=gem}, 30]] TrackingIO [] AppLog []",
                heard(() -> JniAnalyticsManager.eventNumAttributesDuration("shop", attributes, 30)));
        // TrackingIO knows only the eight ad ids
        assertEquals("UMeng [onEvent[StartActivity, open_shop]] TrackingIO [] AppLog []",
                heard(() -> JniAnalyticsManager.eventNum("open_shop")));
    }

    @Test
    public void umengHearsTheActivityLifecycle() {
        ActivityController<StartActivity> game = Robolectric.buildActivity(StartActivity.class);
        // setup gives init then onResume; pause and resume afterwards each add only their own
        // call.
        assertEquals("UMeng [init[StartActivity], onResume[StartActivity]] TrackingIO [] AppLog []", heard(game::setup));
        assertEquals("UMeng [onPause[StartActivity]] TrackingIO [] AppLog []", heard(game::pause));
        assertEquals("UMeng [onResume[StartActivity]] TrackingIO [] AppLog []", heard(game::resume));
    }
}
