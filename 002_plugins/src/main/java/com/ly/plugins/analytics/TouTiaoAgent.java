/*
 * Adapts the analytics-agent interface to the AppLog SDK. init reads app name, channel and app id
 * from app properties, configures and starts AppLog, then reports success or failure to the base
 * class. Afterwards only player level and the labelled and map-based events are forwarded. Every
 * other callback is an empty no-op. Forwarded calls assume init succeeded first, since nothing
 * here checks it.
 */
package com.ly.plugins.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.ly.child.BaseAnalyticsAgent;
import com.ly.utils.AppInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

public class TouTiaoAgent extends BaseAnalyticsAgent {
    @Override
    public String getAgentName() {
        return "TouTiaoAnalytics";
    }

    @Override
    public void setDebugMode(boolean debug) {

    }

    @Override
    public List<String> getOptionalPermissionList() {
        // Double-brace initialisation builds an anonymous ArrayList subclass holding the single
        // optional permission.
        List<String> permissionList = new ArrayList<String>() {
            {
                add("android.permission.READ_PHONE_STATE");
            }
        };
        return permissionList;
    }

    @Override
    public void init(Activity activity) {
        String appName = AppInfoUtil.getProperty("TouTiaoAppLog_appName");
        String channelId = AppInfoUtil.getProperty("TouTiaoAppLog_channel");
        String appId = AppInfoUtil.getProperty("TouTiaoAppLog_appId");
        // All three properties are required; if any is empty, failure is reported and AppLog is
        // never initialised.
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(appId)) {
            onInitFail();
            return;
        }
        InitConfig config = new InitConfig(appId, channelId);
        config.setAppName(appName);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        // SDK logging follows the app's debug flag and is set before AppLog.init runs.
        AppLog.setEnableLog(AppInfoUtil.isDebug());
        AppLog.init(activity, config);
        onInitSuccess();
    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void setPlayerLevel(Context context, int level) {
        // Levels are reported through the game helper rather than as a custom event.
        GameReportHelper.onEventUpdateLevel(level);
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

    }

    @Override
    public void event(Context context, String id, String label) {
        // Only the id is sent, with an empty parameter object; the label is not included.
        AppLog.onEventV3(id, new JSONObject());
    }

    @Override
    public void event(Context context, String id, HashMap<String, String> map) {
        // Each map entry becomes a string property of one JSON object. If put throws, the stack
        // trace is printed and the event is not sent at all.
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            AppLog.onEventV3(id, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String id, HashMap<String, String> map, int time) {

    }

}
