/*
 * Lazily created singleton that loads analytics agents from the "analytics" plugin package and
 * sends every call to the agents that finished initializing. Each public method rebuilds that list
 * from mAgentList, so an agent that succeeds later starts getting calls, and agents still
 * initializing or failed are skipped without notice. Calls reach agents in list order on the
 * caller's thread, and an exception from one agent stops delivery to the rest.
 */
package com.ly.core.analytics;

import android.app.Activity;

import com.ly.child.BaseAgent;
import com.ly.child.BaseAnalyticsAgent;
import com.ly.core.base.BaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 把每个统计调用发给所有已初始化的统计代理
 */
public class AnalyticsManager extends BaseManager {

    private static AnalyticsManager mInstance = null;

    /**
     * Calls the inherited init once, right after construction, on first access.
     */
    public static AnalyticsManager getInstance() {
        if (mInstance == null) {
            mInstance = new AnalyticsManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    protected String getPluginsPackagePath() {
        return "analytics";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseAnalyticsAgent.class;
    }

    /**
     * Builds a fresh list on each call and keeps only status 2, the success state from
     * BaseAgentWrapper, so statuses 0, 1 and 3 are left out. For example, agents with statuses 2,
     * 1 and 2 give the first and third. The cast expects mAgentList to hold BaseAnalyticsAgent
     * instances, matching getPluginBaseClass.
     */
    private List<BaseAnalyticsAgent> getInitedAgents() {
        List<BaseAnalyticsAgent> agents = new ArrayList<>();
        for (BaseAgent agent : mAgentList) {
            if (agent.getInitStatus() == 2) {
                agents.add((BaseAnalyticsAgent) agent);
            }
        }
        return agents;
    }

    /**
     * Agents that do not override the profile methods reach the empty base defaults.
     */
    public void profileSignIn(Activity activity, String id) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.profileSignIn(activity, id);
        }
    }

    public void profileSignIn(Activity activity, String provider, String id) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.profileSignIn(activity, provider, id);
        }
    }

    public void profileSignOff(Activity activity) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.profileSignOff(activity);
        }
    }

    public void setPlayerLevel(Activity activity, int level) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.setPlayerLevel(activity, level);
        }
    }

    /**
     * payType goes in as the agent's cash argument and currencyAmount as its coin; only the names
     * differ, not the values.
     */
    public void pay(Activity activity, int payType, double currencyAmount, String currencyType) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.pay(activity, payType, currencyAmount, currencyType);
        }
    }

    /**
     * orderId lands in the agent's item parameter, itemCount in number and itemPrice in price.
     */
    public void pay(Activity activity, int payType, String orderId, int itemCount, double itemPrice, String currencyType) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.pay(activity, payType, orderId, itemCount, itemPrice, currencyType);
        }
    }

    public void buy(Activity activity, String itemId, int itemCount, double itemPrice) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.buy(activity, itemId, itemCount, itemPrice);
        }
    }

    public void use(Activity activity, String itemId, int itemCount, double itemPrice) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.use(activity, itemId, itemCount, itemPrice);
        }
    }

    /**
     * bonusType maps to the agent's trigger argument, and itemPrice to its coin amount.
     */
    public void bonus(Activity activity, double itemPrice, int bonusType) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.bonus(activity, itemPrice, bonusType);
        }
    }

    public void bonus(Activity activity, String itemId, int itemCount, double itemPrice, int bonusType) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.bonus(activity, itemId, itemCount, itemPrice, bonusType);
        }
    }

    public void startLevel(Activity activity, String level) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.startLevel(activity, level);
        }
    }

    /**
     * result goes in unchanged as the agent's id argument, and failLevel passes reason the same
     * way.
     */
    public void finishLevel(Activity activity, String level, String result) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.finishLevel(activity, level, result);
        }
    }

    public void failLevel(Activity activity, String level, String reason) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.failLevel(activity, level, reason);
        }
    }

    public void event(Activity activity, String eventId) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.event(activity, eventId);
        }
    }

    public void event(Activity activity, String eventId, String label) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.event(activity, eventId, label);
        }
    }

    public void event(Activity activity, String eventId, HashMap<String, String> attributes) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.event(activity, eventId, attributes);
        }
    }

    /**
     * duration passes through unchanged as the agent's int time argument.
     */
    public void event(Activity activity, String eventId, HashMap<String, String> attributes, int duration) {
        for (BaseAnalyticsAgent agent : getInitedAgents()) {
            agent.event(activity, eventId, attributes, duration);
        }
    }
}
