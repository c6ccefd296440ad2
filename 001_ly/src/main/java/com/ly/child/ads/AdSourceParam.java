package com.ly.child.ads;

/**
 * 广告源参数
 */
public interface AdSourceParam {

    /**
     * 获取应用Id
     */
    String getAppId();

    /**
     * 获取应用密钥
     */
    String getAppKey();
}
