// Stand-in for the UMeng game analytics SDK (com.umeng.analytics.game): keeps each call and its
// values in UMeng's record (UMEvents).
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.commonsdk.UMEvents;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Each method only appends a line with its name and arguments to the in-memory UMEvents list and
 * logs it, unlike the UMeng SDK, which collects and reports game statistics. No argument is
 * checked, any Context is stored as its class's simple name, and overloads share one name,
 * differing only in values.
 */
public class UMGameAgent {

    public static void init(Context context) {
        UMEvents.record("init", context);
    }

    public static void onResume(Context context) {
        UMEvents.record("onResume", context);
    }

    public static void onPause(Context context) {
        UMEvents.record("onPause", context);
    }

    public static void onKillProcess(Context context) {
        UMEvents.record("onKillProcess", context);
    }

    public static void setOpenGLContext(GL10 gl) {
        UMEvents.record("setOpenGLContext", gl);
    }

    public static void onProfileSignIn(String userId) {
        UMEvents.record("onProfileSignIn", userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        UMEvents.record("onProfileSignIn", provider, userId);
    }

    public static void onProfileSignOff() {
        UMEvents.record("onProfileSignOff");
    }

    public static void setPlayerLevel(int level) {
        UMEvents.record("setPlayerLevel", level);
    }

    public static void pay(double money, double coin, int source) {
        UMEvents.record("pay", money, coin, source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        UMEvents.record("pay", money, item, number, price, source);
    }

    public static void buy(String item, int number, double price) {
        UMEvents.record("buy", item, number, price);
    }

    public static void use(String item, int number, double price) {
        UMEvents.record("use", item, number, price);
    }

    public static void bonus(double coin, int trigger) {
        UMEvents.record("bonus", coin, trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        UMEvents.record("bonus", item, number, price, trigger);
    }

    public static void startLevel(String level) {
        UMEvents.record("startLevel", level);
    }

    public static void finishLevel(String level) {
        UMEvents.record("finishLevel", level);
    }

    public static void failLevel(String level) {
        UMEvents.record("failLevel", level);
    }

    public static void onEvent(Context context, String id) {
        UMEvents.record("onEvent", context, id);
    }

    public static void onEvent(Context context, String id, String label) {
        UMEvents.record("onEvent", context, id, label);
    }

    public static void onEvent(Context context, String id, Map<String, String> map) {
        UMEvents.record("onEvent", context, id, map);
    }

    public static void onEventValue(Context context, String id, Map<String, String> map, int value) {
        UMEvents.record("onEventValue", context, id, map, value);
    }
}
