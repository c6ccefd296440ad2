/*
 * Holds the timestamp, token and open id of a successful login, which is passed to
 * LoginFinishListener.OnLoginSuccess.
 */
package com.ly.child.account;

/**
 * 登录成功信息
 */
public class LoginInfo {
    /**
     * Set only by the constructor; the class has no setters.
     */
    private int mTimestamp;
    private String mToken;
    private String mOpenId;

    public LoginInfo(int timestamp, String token, String openId) {
        mTimestamp = timestamp;
        mToken = token;
        mOpenId = openId;
    }

    public int getTimestamp() {
        return mTimestamp;
    }

    public String getToken() {
        return mToken;
    }

    public String getOpenId() {
        return mOpenId;
    }
}
