/*
 * Checks the pay, account, share and crash jobs as they are reached through the Jni* static entry
 * points after the game has started. With no pay, account or share agent present, each query is
 * expected to answer "not supported" at once. Each request is expected to report a failure back to
 * the native side, heard only after Game.idle() has run the main looper. The crash test instead
 * relies on TestCrashAgent being found, and on each call landing in its HEARD list with no looper
 * run in between.
 */
package com.ly.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ly.child.pay.PayDef;
import com.ly.core.nativ.JniAccountManager;
import com.ly.core.nativ.JniCrashManager;
import com.ly.core.nativ.JniPayManager;
import com.ly.core.nativ.JniShareManager;
import com.ly.core.share.ShareManager;
import com.ly.plugins.crash.TestCrashAgent;
import com.lywx.nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;
import java.util.HashMap;

/** Pay, account, share and crash, called through their Jni* statics after the start. */
@RunWith(RobolectricTestRunner.class)
public class ManagerJobsTest {

    /**
     * Builds a map from alternating key, value arguments; a trailing key with no value is dropped,
     * because the loop stops once i + 1 reaches the length. Example: map("id", "7", "x") gives
     * {id=7}.
     */
    private static HashMap<String, Object> map(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void payAnswersNoPayWithoutPayAgent() {
        Game.start();
        assertFalse(JniPayManager.isPay());
        // The first request passes id as a String and the second as an Integer, one with a payType
        // and one without; both are expected to come back as the integer ids 7 and 8 in
        // nativeOnPayFinish.
        JniPayManager.pay(map("id", "7", "productId", "gold", "price", "6.00"));
        JniPayManager.pay(map("id", 8, "payType", PayDef.PAY_TYPE_WXPay));
        // Pay results come back through the main looper, so they are heard only after it has run.
        Game.idle();
        assertTrue(NativeGame.heard("nativeOnPayFinish", 7, PayDef.PAY_RESULT_FAIL, PayDef.PAY_ERRORCODE_NoPay));
        assertTrue(NativeGame.heard("nativeOnPayFinish", 8, PayDef.PAY_RESULT_FAIL, PayDef.PAY_ERRORCODE_NoPay));
    }

    /** The SIM of the default subscription, which Robolectric does not model per subscription. */
    @Implements(TelephonyManager.class)
    public static class ShadowSimTelephony extends ShadowTelephonyManager {
        /**
         * Sends the per-subscription lookup to the shadow's single SIM operator value, so that the
         * setSimOperator calls in payOperatorFromSim reach this form of the query as well.
         */
        @Implementation
        protected String getSimOperator(int subId) {
            return getSimOperator();
        }
    }

    @Test
    @Config(shadows = ShadowSimTelephony.class)
    public void payOperatorFromSim() {
        Game.start();
        // READ_PHONE_STATE is granted before the operator is read. The same shadow's operator is
        // then changed between the two assertions, and the two different results show that
        // getPayOperator reads the SIM afresh on each call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46000");
        assertEquals(PayDef.PAY_OPERATOR_CMCC, JniPayManager.getPayOperator());
        shadowOf(tm).setSimOperator("31026");
        assertEquals(PayDef.PAY_OPERATOR_UNKNOW, JniPayManager.getPayOperator());
    }

    @Test
    public void loginFailsWithoutAccountAgent() {
        Game.start();
        assertFalse(JniAccountManager.isSupportLogin("wx"));
        assertFalse(JniAccountManager.isSupportLogin(""));
        JniAccountManager.login("wx");
        Game.idle();
        // Only checks that the first argument of the last login failure mentions the login type
        // that was asked for.
        assertTrue(NativeGame.last("nativeOnLoginFail").args[0].toString().contains("wx"));
    }

    @Test
    public void shareFailsWithoutShareAgent() {
        Game.start();
        assertFalse(JniShareManager.isSupportShare());
        assertFalse(JniShareManager.isSupportShare("WeChatShare"));
        // Media types 0 through 5 are sent as strings. NativeGame.reset() clears the earlier
        // calls, so each pass's failure is heard only for its own media type.
        for (int mediaType = 0; mediaType <= 5; mediaType++) {
            NativeGame.reset();
            JniShareManager.share("WeChatShare", map("mediaType", String.valueOf(mediaType), "text", "hi", "title", "t"));
            Game.idle();
            assertTrue("media " + mediaType, NativeGame.heard("nativeOnShareFinish", ShareManager.SHARE_RESULT_FAIL));
        }
    }

    @Test
    public void crashReportsReachTheAgents() {
        Game.start();
        JniCrashManager.setUserSceneTag(12);
        JniCrashManager.reportException(1, "lua", "nil value", "at main.lua:3");
        JniCrashManager.reportException(2, "js", "undefined", "at game.js:9", true);
        // HEARD keeps the calls in order; the extra true argument on the second report does not
        // appear in the recorded text.
        assertEquals(Arrays.asList("scene 12", "1 lua nil value at main.lua:3", "2 js undefined at game.js:9"), TestCrashAgent.HEARD);
    }
}
