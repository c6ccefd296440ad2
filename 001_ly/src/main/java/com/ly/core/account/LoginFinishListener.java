/*
 * BaseAccountAgent.login reports here: a LoginInfo on success, a message on failure.
 */
package com.ly.core.account;

import com.ly.child.account.LoginInfo;

/**
 * 登录结果监听
 */
public interface LoginFinishListener {

    void OnLoginSuccess(LoginInfo loginInfo);

    void onLoginFail(String msg);
}
