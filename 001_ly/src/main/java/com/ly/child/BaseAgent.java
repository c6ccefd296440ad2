package com.ly.child;

import android.app.Activity;

import com.ly.core.base.BaseAgentWrapper;

/**
 * 插件代理基类
 */
public abstract class BaseAgent extends BaseAgentWrapper {

    /**
     * 初始化Sdk，由需要应用Id的代理重写
     *
     * @param activity 当前Activity
     * @param appId    应用Id
     * @return 是否初始化成功
     */
    protected boolean initSdk(Activity activity, String appId) {
        return false;
    }

    /**
     * 初始化Sdk，由需要应用Id和应用密钥的代理重写
     *
     * @param activity 当前Activity
     * @param appId    应用Id
     * @param appKey   应用密钥
     * @return 是否初始化成功
     */
    protected boolean initSdk(Activity activity, String appId, String appKey) {
        return false;
    }
}
