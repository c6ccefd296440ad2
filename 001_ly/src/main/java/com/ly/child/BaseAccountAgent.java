package com.ly.child;

import android.app.Activity;

import com.ly.core.account.LoginFinishListener;

/**
 * 账号代理基类
 */
public abstract class BaseAccountAgent extends BaseAgent {

    /**
     * 登录，结果通过 loginFinishListener 回调
     *
     * @param activity            当前Activity
     * @param loginFinishListener 登录结果监听
     */
    public abstract void login(Activity activity, LoginFinishListener loginFinishListener);

    /**
     * 获取防沉迷信息，结果通过 SdkManager.onGetAntiAddictionInfoSuccess / onGetAntiAddictionInfoFail 回调
     *
     * @param activity 当前Activity
     */
    public abstract void doGetAntiAddictionInfo(Activity activity);
}
