/*
 * Share payload for a mini app: title, description, web page URL, mini app id and path. All fields
 * are public and final, set once by the constructor.
 */
package com.ly.child.share.media;

/**
 * 分享小程序
 */
public class MiniAppMedia {
    public final String title;
    public final String description;
    public final String webPageUrl;
    public final String miniAppId;
    public final String path;

    public MiniAppMedia(String title, String description, String webPageUrl, String miniAppId, String path) {
        this.title = title;
        this.description = description;
        this.webPageUrl = webPageUrl;
        this.miniAppId = miniAppId;
        this.path = path;
    }
}
