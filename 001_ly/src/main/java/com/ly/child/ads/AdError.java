/*
 * Carries an ad failure's own code and message plus an optional code and message from the
 * underlying SDK. The SDK fields start as empty strings, so readers get "" until a setter runs.
 */
package com.ly.child.ads;

/**
 * 广告错误信息：错误码、错误描述，及Sdk返回的错误码、错误描述
 */
public class AdError {
    private int mCode;
    private String mMsg;
    private String mSdkCode = "";
    private String mSdkMsg = "";

    public AdError(int code) {
        this(code, "");
    }

    public AdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getSdkCode() {
        return mSdkCode;
    }

    /**
     * Stores the decimal text, so -1 becomes "-1", and both setters share one string field.
     */
    public void setSdkCode(int sdkCode) {
        mSdkCode = String.valueOf(sdkCode);
    }

    public void setSdkCode(String sdkCode) {
        mSdkCode = sdkCode;
    }

    public String getSdkMsg() {
        return mSdkMsg;
    }

    public void setSdkMsg(String sdkMsg) {
        mSdkMsg = sdkMsg;
    }
}
