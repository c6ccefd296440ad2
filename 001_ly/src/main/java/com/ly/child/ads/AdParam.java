package com.ly.child.ads;

/**
 * 广告参数
 * */
public interface AdParam {

    /**
     * 获取应用Id
     */
    String getAppId();

    /**
     * 获取应用密钥
     */
    String getAppKey();

    /**
     * 获取广告位Id
     */
    String getAdPlacementId();

    /**
     * 是否含某一额外参数
     *
     * @param key 参数key
     */
    boolean hasParam(String key);

    /**
     * 获取String类型的额外参数
     *
     * @param key          参数key
     * @param defaultValue 默认值
     */
    String getParamString(String key, String defaultValue);

    /**
     * 获取Int类型的额外参数
     *
     * @param key          参数key
     * @param defaultValue 默认值
     */
    int getParamInt(String key, int defaultValue);

    /**
     * 获取Boolean类型的额外参数
     *
     * @param key          参数key
     * @param defaultValue 默认值
     */
    boolean getParamBoolean(String key, boolean defaultValue);

    /**
     * 是否含某一用户额外参数（外界运行时设置的参数）
     *
     * @param key 参数key
     */
    boolean hasUserParam(String key);

    /**
     * 获取Object类型的额外参数（外界运行时设置的参数）
     *
     * @param key 参数key
     */
    Object getUserParam(String key);

    /**
     * 设置用户额外参数
     *
     * @param key   参数key
     * @param value Object
     */
    void setUserParam(String key, Object value);

    /**
     * 移除用户额外参数
     *
     * @param key 参数key
     */
    void removeUserParam(String key);

    /**
     * 获取广告样式
     */
    AdSize getAdSize();

    /**
     * 获取广告类型
     */
    String getAdType();
}
