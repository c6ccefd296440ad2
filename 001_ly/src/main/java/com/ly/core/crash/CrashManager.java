/*
 * Forwards a scene tag or a game exception report to every agent in the inherited mAgentList whose
 * init status is 2, casting each to BaseCrashAgent. Agents at any other status are skipped, so
 * with none at status 2 both calls do nothing. The singleton is built, and init() run, on the
 * first getInstance call only.
 */
package com.ly.core.crash;

import android.app.Activity;

import com.ly.child.BaseAgent;
import com.ly.child.BaseCrashAgent;
import com.ly.core.base.BaseManager;

/**
 * 把场景标记和游戏异常发给所有已初始化的崩溃上报代理
 */
public class CrashManager extends BaseManager {

    private static CrashManager mInstance = null;

    public static CrashManager getInstance() {
        if (mInstance == null) {
            mInstance = new CrashManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    protected String getPluginsPackagePath() {
        // Sub-package name handed to BaseManager through this override; MarketManager and
        // ShareManager return "market" and "share" the same way.
        return "crash";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseCrashAgent.class;
    }

    public void setUserSceneTag(Activity activity, int userSceneTag) {
        for (BaseAgent agent : mAgentList) {
            if (agent.getInitStatus() == 2) {
                ((BaseCrashAgent) agent).setUserSceneTag(activity, userSceneTag);
            }
        }
    }

    public void reportException(Activity activity, int category, String exceptionType, String message, String traceback) {
        for (BaseAgent agent : mAgentList) {
            if (agent.getInitStatus() == 2) {
                ((BaseCrashAgent) agent).reportException(activity, category, exceptionType, message, traceback);
            }
        }
    }
}
