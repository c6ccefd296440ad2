/*
 * Gives native code static entry points for login. login asks the account manager to sign in on
 * the current game activity and sends the outcome back through the two native methods below.
 * isSupportLogin passes the login type check straight through.
 */
package com.ly.core.nativ;

import android.app.Activity;

import com.ly.child.account.LoginInfo;
import com.ly.core.SdkManager;
import com.ly.core.account.AccountManager;
import com.ly.core.account.LoginFinishListener;

public class JniAccountManager {

    public static boolean isSupportLogin(String loginType) {
        return AccountManager.getInstance().isSupportLogin(loginType);
    }

    public static void login(String loginType) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        // With no game activity the call returns at once, so native code gets neither the success
        // callback nor the failure callback.
        if (activity == null) {
            return;
        }
        AccountManager.getInstance().login(activity, loginType, new LoginFinishListener() {
            @Override
            public void OnLoginSuccess(LoginInfo loginInfo) {
                // Only the timestamp, token and open id from LoginInfo cross into native code.
                nativeOnLoginSuccess(loginInfo.getTimestamp(), loginInfo.getToken(), loginInfo.getOpenId());
            }

            @Override
            public void onLoginFail(String msg) {
                nativeOnLoginFail(msg);
            }
        });
    }

    public static native void nativeOnLoginSuccess(int timeStamp, String token, String openId);

    public static native void nativeOnLoginFail(String msg);
}
