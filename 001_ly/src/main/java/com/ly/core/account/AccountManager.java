/*
 * Lazily created singleton that loads account agents from the "account" plugin package and sends
 * each login to one of them. An empty login type falls back to the market's account agent. An
 * unsupported type or an agent that has not initialized is reported to the listener on the calling
 * thread; only a ready agent's login runs on the UI thread.
 */
package com.ly.core.account;

import android.app.Activity;
import android.text.TextUtils;

import com.ly.child.BaseAccountAgent;
import com.ly.core.base.BaseManager;
import com.ly.core.market.MarketManager;
import com.ly.core.utils.ThreadUtil;

public class AccountManager extends BaseManager {

    private static AccountManager mInstance = null;

    public static AccountManager getInstance() {
        if (mInstance == null) {
            mInstance = new AccountManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    protected String getPluginsPackagePath() {
        return "account";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseAccountAgent.class;
    }

    /**
     * 登录方式为空时使用渠道账号
     */
    private BaseAccountAgent getAccountAgent(String loginType) {
        if (TextUtils.isEmpty(loginType)) {
            return MarketManager.getInstance().getMarketAccountAgent();
        }
        return (BaseAccountAgent) getAgentByName(loginType);
    }

    public boolean isSupportLogin(String loginType) {
        return getAccountAgent(loginType) != null;
    }

    public void login(final Activity activity, String loginType, final LoginFinishListener loginFinishListener) {
        final BaseAccountAgent accountAgent = getAccountAgent(loginType);
        if (accountAgent == null) {
            loginFinishListener.onLoginFail("不支持的登录方式：" + loginType);
        } else if (accountAgent.getInitStatus() != 2) {
            loginFinishListener.onLoginFail("登录Sdk未初始化成功：" + loginType);
        } else {
            ThreadUtil.runOnUiThread(() -> accountAgent.login(activity, loginFinishListener));
        }
    }
}
