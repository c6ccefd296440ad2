/*
 * Fronts one channel market agent: getMarketAgent picks the first agent in mAgentList whose init
 * status is 2, and each public method repeats that lookup on every call. When no agent qualifies,
 * the boolean methods return false, the agent getters return null and openExitInterface does
 * nothing. Callers therefore need no null check of the market agent, but must handle those
 * defaults.
 */
package com.ly.core.market;

import android.app.Activity;

import com.ly.child.BaseAccountAgent;
import com.ly.child.BaseAgent;
import com.ly.child.BaseMarketAgent;
import com.ly.child.BasePayAgent;
import com.ly.core.base.BaseManager;

/**
 * 渠道市场：退出界面、渠道账号和支付代理、跳转应用商店或游戏中心
 */
public class MarketManager extends BaseManager {

    private static MarketManager mInstance = null;

    public static MarketManager getInstance() {
        if (mInstance == null) {
            mInstance = new MarketManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    protected String getPluginsPackagePath() {
        return "market";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseMarketAgent.class;
    }

    /**
     * 第一个已初始化的渠道市场代理，没有时返回null
     */
    private BaseMarketAgent getMarketAgent() {
        // List order decides the choice: if two agents are at status 2, only the earlier one is
        // ever used.
        for (BaseAgent agent : mAgentList) {
            if (agent.getInitStatus() == 2) {
                return (BaseMarketAgent) agent;
            }
        }
        return null;
    }

    public boolean hasExitAppInterface() {
        BaseMarketAgent marketAgent = getMarketAgent();
        // With no agent the && stops before any call and gives false.
        return marketAgent != null && marketAgent.hasExitAppInterface();
    }

    public void openExitInterface(Activity activity) {
        BaseMarketAgent marketAgent = getMarketAgent();
        if (marketAgent != null) {
            marketAgent.openExitInterface(activity);
        }
    }

    public BaseAccountAgent getMarketAccountAgent() {
        BaseMarketAgent marketAgent = getMarketAgent();
        // A market agent that is present can still return null here; that value is passed through
        // as is.
        return marketAgent != null ? marketAgent.getAccountAgent() : null;
    }

    public BasePayAgent getMarketPayAgent() {
        BaseMarketAgent marketAgent = getMarketAgent();
        return marketAgent != null ? marketAgent.getPayAgent() : null;
    }

    public boolean checkJumpToAppStore() {
        BaseMarketAgent marketAgent = getMarketAgent();
        return marketAgent != null && marketAgent.checkJumpToAppStore();
    }

    public boolean checkJumpToGameCenter() {
        BaseMarketAgent marketAgent = getMarketAgent();
        return marketAgent != null && marketAgent.checkJumpToGameCenter();
    }

    public boolean jumpToAppStore(Activity activity, String pkgName, boolean isGray) {
        BaseMarketAgent marketAgent = getMarketAgent();
        // The result is whatever the agent reports, so false covers both "no agent" and a failed
        // jump, and a caller cannot tell them apart.
        return marketAgent != null && marketAgent.jumpToAppStore(activity, pkgName, isGray);
    }

    public boolean jumpToGameCenter(Activity activity, String pkgName, boolean isGray) {
        BaseMarketAgent marketAgent = getMarketAgent();
        return marketAgent != null && marketAgent.jumpToGameCenter(activity, pkgName, isGray);
    }
}
