/*
 * Lets native code record analytics: sign-in and sign-off, player level, payments, purchases, item
 * use, bonuses, level start, finish and failure, and custom events. Each method gets the current
 * game activity and, if there is one, passes its arguments unchanged to the matching
 * AnalyticsManager method. With no activity the record is dropped, not queued for later.
 */
package com.ly.core.nativ;

import android.app.Activity;

import com.ly.core.SdkManager;
import com.ly.core.analytics.AnalyticsManager;

import java.util.HashMap;

public class JniAnalyticsManager {

    /**
     * The one-argument sign-in sends only the user id. The overload below also names the provider.
     */
    public static void profileSignIn(String id) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().profileSignIn(activity, id);
    }

    public static void profileSignIn(String provider, String id) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().profileSignIn(activity, provider, id);
    }

    public static void profileSignOff() {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().profileSignOff(activity);
    }

    public static void setPlayerLevel(int level) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().setPlayerLevel(activity, level);
    }

    /**
     * There are two payment forms. This one records a currency amount with a currency type. The
     * next one records an order id with item count and unit price. payType is passed along without
     * checks.
     */
    public static void pay(int payType, double currencyAmount, String currencyType) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().pay(activity, payType, currencyAmount, currencyType);
    }

    public static void pay(int payType, String orderId, int itemCount, double itemPrice, String currencyType) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().pay(activity, payType, orderId, itemCount, itemPrice, currencyType);
    }

    /**
     * buy and use take the same item id, count and price. They differ only in which analytics call
     * receives them.
     */
    public static void buy(String itemId, int itemCount, double itemPrice) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().buy(activity, itemId, itemCount, itemPrice);
    }

    public static void use(String itemId, int itemCount, double itemPrice) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().use(activity, itemId, itemCount, itemPrice);
    }

    /**
     * Bonus either records a bare value or names the item and count. bonusType is passed through
     * unchanged in both forms.
     */
    public static void bonus(double itemPrice, int bonusType) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().bonus(activity, itemPrice, bonusType);
    }

    public static void bonus(String itemId, int itemCount, double itemPrice, int bonusType) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().bonus(activity, itemId, itemCount, itemPrice, bonusType);
    }

    /**
     * Level start, finish and fail all take the level as a string. Finish adds a result and fail
     * adds a reason, both passed as given.
     */
    public static void startLevel(String level) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().startLevel(activity, level);
    }

    public static void finishLevel(String level, String result) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().finishLevel(activity, level, result);
    }

    public static void failLevel(String level, String reason) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().failLevel(activity, level, reason);
    }

    /**
     * The four eventNum methods map to AnalyticsManager.event overloads. They are picked by which
     * extras native code supplies: none, a label, an attribute map, or an attribute map plus a
     * duration.
     */
    public static void eventNum(String eventId) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().event(activity, eventId);
    }

    public static void eventNumLabel(String eventId, String label) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().event(activity, eventId, label);
    }

    public static void eventNumAttributes(String eventId, HashMap<String, String> attributes) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().event(activity, eventId, attributes);
    }

    /**
     * The integer duration goes to the analytics manager without any conversion or range check.
     */
    public static void eventNumAttributesDuration(String eventId, HashMap<String, String> attributes, int duration) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        AnalyticsManager.getInstance().event(activity, eventId, attributes, duration);
    }
}
