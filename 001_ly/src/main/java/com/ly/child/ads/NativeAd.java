package com.ly.child.ads;

import android.view.View;

/**
 * 原生广告
 */
public interface NativeAd {
    /**
     * 获取广告的标题
     */
    String getTitle();

    /**
     * 获取广告的描述信息
     */
    String getDesc();

    /**
     * 获取广告的图片地址
     */
    String getImgUrl();

    /**
     * 获取广告的ICON图片地址
     */
    String getIconUrl();

    /**
     * 获取广告的LOGO地址
     */
    String getLogoUrl();

    /**
     * 当前广告是否被用户安装
     */
    boolean isAppInstalled();

    /**
     * 当前广告是否是应用下载类型
     */
    boolean isApp();

    /**
     * 注册广告被曝光事件
     */
    void onExposured(View view);

    /**
     * 注册广告被点击事件
     */
    void onClicked(View view);

    /**
     * 销毁广告
     */
    void destroy();
}
