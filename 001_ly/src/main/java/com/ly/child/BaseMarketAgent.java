/*
 * Declares what a channel market agent provides: an optional exit dialog, optional account and
 * payment agents, and jumps to an app store or game center.
 */
package com.ly.child;

import android.app.Activity;

/**
 * 渠道市场代理基类
 */
public abstract class BaseMarketAgent extends BaseAgent {

    /**
     * 是否有渠道退出界面，确认结果通过 SdkManager.onConfirmExitGame 回调
     */
    public abstract boolean hasExitAppInterface();

    public abstract void openExitInterface(Activity activity);

    /**
     * 渠道账号代理，没有时返回null
     */
    public abstract BaseAccountAgent getAccountAgent();

    /**
     * 渠道支付代理，没有时返回null
     */
    public abstract BasePayAgent getPayAgent();

    /**
     * Each check method pairs with a jump method below, which returns its own boolean result.
     */
    public abstract boolean checkJumpToAppStore();

    public abstract boolean checkJumpToGameCenter();

    public abstract boolean jumpToAppStore(Activity activity, String pkgName, boolean isGray);

    public abstract boolean jumpToGameCenter(Activity activity, String pkgName, boolean isGray);
}
