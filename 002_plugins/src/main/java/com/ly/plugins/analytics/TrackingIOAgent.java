/*
 * Adapts the analytics-agent interface to the Tracking SDK. init reads an app key and a channel,
 * falling back to the app's own channel id when the channel property is empty, then starts
 * Tracking with the application context and reports the outcome to the base class. After that,
 * only sign-in and a fixed set of ad event ids are forwarded. Every other callback is a no-op.
 * Event calls depend on init having succeeded, which nothing here checks.
 */
package com.ly.plugins.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ly.child.BaseAnalyticsAgent;
import com.ly.utils.AppInfoUtil;
import com.reyun.tracking.sdk.Tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class TrackingIOAgent extends BaseAnalyticsAgent {

    private boolean mIsSdkInited = false;

    @Override
    public String getAgentName() {
        return "TrackingIOAnalytics";
    }

    @Override
    public void setDebugMode(boolean debug) {

    }

    @Override
    public List<String> getOptionalPermissionList() {
        List<String> permissionList = new ArrayList<String>() {
            {
                add("android.permission.READ_PHONE_STATE");
            }
        };
        return permissionList;
    }

    @Override
    public void init(Activity activity) {
        String appKey = AppInfoUtil.getProperty("TrackingIO_APPKEY");
        String channelId = AppInfoUtil.getProperty("TrackingIO_ChannelId");
        // The channel property is optional because the app channel id stands in for it; the key
        // has no fallback, so an empty key always fails init.
        if (TextUtils.isEmpty(channelId)) {
            channelId = AppInfoUtil.getAppChannelId();
        }
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channelId)) {
            onInitFail();
            return;
        }
        Tracking.setDebugMode(AppInfoUtil.isDebug());
        // The Application, not the Activity, is handed to the SDK.
        Tracking.initWithKeyAndChannelId(activity.getApplication(), appKey, channelId);
        onInitSuccess();
    }

    @Override

    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void profileSignIn(Context context, String userId) {
        // Only the user id is reported here; setLoginSuccessBusiness receives nothing else.
        Tracking.setLoginSuccessBusiness(userId);
    }

    @Override
    public void profileSignIn(Context context, String provider, String userId) {
        // The provider argument is not passed on, so both overloads report the same thing.
        Tracking.setLoginSuccessBusiness(userId);
    }

    @Override
    public void profileSignOff(Context context) {

    }

    @Override
    public void setPlayerLevel(Context context, int level) {

    }

    @Override
    public void pay(Context context, int cash, double coin, String provider) {

    }

    @Override
    public void pay(Context context, int cash, String item, int number, double price, String provider) {

    }

    @Override
    public void buy(Context context, String item, int amount, double price) {

    }

    @Override
    public void use(Context context, String item, int amount, double price) {

    }

    @Override
    public void bonus(Context context, double coin, int trigger) {

    }

    @Override
    public void bonus(Context context, String item, int amount, double price, int trigger) {

    }

    @Override
    public void startLevel(Context context, String level) {

    }

    @Override
    public void finishLevel(Context context, String level, String id) {

    }

    @Override
    public void failLevel(Context context, String level, String id) {

    }

    @Override
    public void event(Context context, String id) {
        // Only eight ids are recognised. The v_ ids map to event_1 to event_4 and the c_ ids to
        // event_5 to event_8, each in the order interstitial, banner, splash, video; for example
        // "c_splash" becomes "event_7". Any other id, including null, returns without reporting
        // anything.
        String eventId = null;
        if ("v_interstitial".equals(id)) {
            eventId = "event_1";
        } else if ("v_banner".equals(id)) {
            eventId = "event_2";
        } else if ("v_splash".equals(id)) {
            eventId = "event_3";
        } else if ("v_video".equals(id)) {
            eventId = "event_4";
        } else if ("c_interstitial".equals(id)) {
            eventId = "event_5";
        } else if ("c_banner".equals(id)) {
            eventId = "event_6";
        } else if ("c_splash".equals(id)) {
            eventId = "event_7";
        } else if ("c_video".equals(id)) {
            eventId = "event_8";
        } else {
            return;
        }
        Tracking.setEvent(eventId);
    }

    @Override
    public void event(Context context, String id, String label) {
        // The label is discarded and the id goes through the same fixed mapping, so unrecognised
        // ids are still dropped.
        event(context, id);
    }

    @Override
    public void event(Context context, String id, HashMap<String, String> map) {

    }

    @Override
    public void event(Context context, String id, HashMap<String, String> map, int time) {

    }

}
