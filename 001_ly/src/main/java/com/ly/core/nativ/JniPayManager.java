/*
 * Lets native code ask whether payment is supported and which pay operator is in use, and start a
 * payment. pay turns the raw map into a PayRequest through PayFactory and hands it to the pay
 * manager with the current game activity.
 */
package com.ly.core.nativ;

import android.app.Activity;

import com.ly.child.pay.PayRequest;
import com.ly.core.SdkManager;
import com.ly.core.pay.PayFactory;
import com.ly.core.pay.PayManager;
import com.ly.core.pay.PayTools;

import java.util.HashMap;

public class JniPayManager {

    public static int getPayOperator() {
        return PayTools.getPayOperator();
    }

    public static boolean isPay() {
        return PayManager.getInstance().isSupportPay();
    }

    public static void pay(HashMap<String, Object> data) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        // With no game activity, no request is built or sent.
        if (activity == null) {
            return;
        }

        PayRequest payRequest = PayFactory.createPayRequest(data);
        PayManager.getInstance().pay(activity, payRequest);
    }

    public static native void nativeOnPayFinish(int resultCode, int payOperator, int money, String payCode, String payType, HashMap<String, String> extra);
}
