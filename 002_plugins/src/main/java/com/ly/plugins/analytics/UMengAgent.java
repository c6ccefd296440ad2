/*
 * Adapts the analytics-agent interface to the UMeng game analytics SDK. The SDK is configured in
 * applicationOnCreate from app properties, and the result is kept in a flag that init later turns
 * into success or failure, so applicationOnCreate must run before init. Activity lifecycle calls,
 * sign-in, player level, payments, purchases, item use, bonuses, level progress and events are
 * then forwarded to UMGameAgent one to one. Payment providers are translated to numeric ids, and
 * cash is rescaled before sending.
 */
package com.ly.plugins.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ly.child.BaseAnalyticsAgent;
import com.ly.utils.AppInfoUtil;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UMengAgent extends BaseAnalyticsAgent {

    /**
     * Written only at the end of a successful applicationOnCreate; init reads it.
     */
    private boolean mIsSdkInited = false;

    @Override
    public String getAgentName() {
        return "UMengAnalytics";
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
    public void applicationOnCreate(Application application) {
        String appKey = AppInfoUtil.getProperty("UMENG_APPKEY");
        String channelId = AppInfoUtil.getProperty("UMENG_ChannelId");
        // The channel property is optional, and the app's channel id is used when it is empty.
        if (TextUtils.isEmpty(channelId)) {
            channelId = AppInfoUtil.getAppChannelId();
        }
        // Missing settings return silently, leaving the flag false so that init later reports
        // failure.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channelId)) {
            return;
        }
        // SDK logging follows the development-device check, not the debug flag used elsewhere.
        UMConfigure.setLogEnabled(AppInfoUtil.isDevelopmentDevice());
        String deviceType = AppInfoUtil.getProperty("UMENG_DeviceType");
        int type;
        // Only "phone" and "box" are recognised; a missing or unrecognised value is treated as a
        // phone.
        if ("phone".equals(deviceType)) {
            type = UMConfigure.DEVICE_TYPE_PHONE;
        } else if ("box".equals(deviceType)) {
            type = UMConfigure.DEVICE_TYPE_BOX;
        } else {
            type = UMConfigure.DEVICE_TYPE_PHONE;
        }
        // The push secret property is passed as read, with no emptiness check.
        UMConfigure.init(application, appKey, channelId, type, AppInfoUtil.getProperty("UMENG_PushSecret"));
        mIsSdkInited = true;
    }

    @Override
    public void init(Activity activity) {
        // Only reports the outcome of applicationOnCreate and does not configure anything itself.
        if (!mIsSdkInited) {
            onInitFail();
            return;
        }
        onInitSuccess();
    }

    @Override
    public void onCreate(Activity activity) {
        UMGameAgent.init(activity);
    }

    @Override
    public void onResume(Activity activity) {
        UMGameAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        UMGameAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Activity destruction is reported as a process kill.
        UMGameAgent.onKillProcess(activity);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
        UMGameAgent.setOpenGLContext(gl);
    }

    @Override
    public void profileSignIn(Context context, String userId) {
        UMGameAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignIn(Context context, String provider, String userId) {
        UMGameAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void profileSignOff(Context context) {
        UMGameAgent.onProfileSignOff();
    }

    @Override
    public void setPlayerLevel(Context context, int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    /**
     * Maps eight known provider names to 1 through 8 with case-sensitive matches; for example
     * "paypal" gives 8, while any unlisted name gives 0.
     */
    private static int convertPayType(String provider) {
        int providerId = 0;
        if (provider.equals("google")) {
            providerId = 1;
        } else if (provider.equals("alipay")) {
            providerId = 2;
        } else if (provider.equals("netbank")) {
            providerId = 3;
        } else if (provider.equals("cft")) {
            providerId = 4;
        } else if (provider.equals("mm")) {
            providerId = 5;
        } else if (provider.equals("wo")) {
            providerId = 6;
        } else if (provider.equals("egame")) {
            providerId = 7;
        } else if (provider.equals("paypal")) {
            providerId = 8;
        }
        return providerId;
    }

    @Override
    public void pay(Context context, int cash, double coin, String provider) {
        // Cash is divided by 100.0 before sending, so 599 is reported as 5.99; coin passes through
        // unchanged.
        UMGameAgent.pay(cash / 100.0, coin, convertPayType(provider));
    }

    @Override
    public void pay(Context context, int cash, String item, int number, double price, String provider) {
        // The same cash scaling applies here; item, number and price are passed as given.
        UMGameAgent.pay(cash / 100.0, item, number, price, convertPayType(provider));
    }

    @Override
    public void buy(Context context, String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(Context context, String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(Context context, double coin, int trigger) {
        UMGameAgent.bonus(coin, trigger);
    }

    @Override
    public void bonus(Context context, String item, int amount, double price, int trigger) {
        UMGameAgent.bonus(item, amount, price, trigger);
    }

    @Override
    public void startLevel(Context context, String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(Context context, String level, String id) {
        // The id argument is not forwarded; only the level name reaches the SDK, as in failLevel.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(Context context, String level, String id) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void event(Context context, String id) {
        UMGameAgent.onEvent(context, id);

    }

    @Override
    public void event(Context context, String id, String label) {
        UMGameAgent.onEvent(context, id, label);
    }

    @Override
    public void event(Context context, String id, HashMap<String, String> map) {
        UMGameAgent.onEvent(context, id, map);
    }

    @Override
    public void event(Context context, String id, HashMap<String, String> map, int time) {
        // The time argument becomes the event's numeric value through onEventValue.
        UMGameAgent.onEventValue(context, id, map, time);
    }
}
