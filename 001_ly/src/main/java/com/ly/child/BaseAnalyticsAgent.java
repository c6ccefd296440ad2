/*
 * Declares the analytics calls that each analytics agent implements. The three profile methods
 * have empty defaults, so an agent overrides them only if it tracks user profiles; every other
 * call is abstract.
 */
package com.ly.child;

import android.content.Context;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * 统计代理基类
 */
public abstract class BaseAnalyticsAgent extends BaseAgent {

    public abstract void setDebugMode(boolean debug);

    public abstract void setOpenGLContext(GL10 gl);

    /**
     * Empty by default; AnalyticsManager calls it on every initialized agent, so agents that
     * ignore profiles need not override it.
     */
    public void profileSignIn(Context context, String userId) {
    }

    public void profileSignIn(Context context, String provider, String userId) {
    }

    public void profileSignOff(Context context) {
    }

    public abstract void setPlayerLevel(Context context, int level);

    /**
     * One pay overload records an amount of currency; the other records an item with a count and
     * unit price.
     */
    public abstract void pay(Context context, int cash, double coin, String provider);

    public abstract void pay(Context context, int cash, String item, int number, double price, String provider);

    public abstract void buy(Context context, String item, int amount, double price);

    public abstract void use(Context context, String item, int amount, double price);

    public abstract void bonus(Context context, double coin, int trigger);

    public abstract void bonus(Context context, String item, int amount, double price, int trigger);

    public abstract void startLevel(Context context, String level);

    public abstract void finishLevel(Context context, String level, String id);

    public abstract void failLevel(Context context, String level, String id);

    /**
     * Successive event overloads add a label, then an attribute map, then a map with an integer
     * time.
     */
    public abstract void event(Context context, String id);

    public abstract void event(Context context, String id, String label);

    public abstract void event(Context context, String id, HashMap<String, String> map);

    public abstract void event(Context context, String id, HashMap<String, String> map, int time);
}
