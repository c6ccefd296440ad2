package com.ly.child.ads;

/**
 * 广告样式（暂无内容）
 */
public class AdSize {
}
