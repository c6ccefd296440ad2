/*
 * Share payload for a web page: title, description, page URL and thumbnail image path. All fields
 * are public and final, set once by the constructor.
 */
package com.ly.child.share.media;

/**
 * 分享网页
 */
public class WebpageMedia {
    public final String title;
    public final String description;
    public final String webPageUrl;
    public final String thumbImagePath;

    public WebpageMedia(String title, String description, String webPageUrl, String thumbImagePath) {
        this.title = title;
        this.description = description;
        this.webPageUrl = webPageUrl;
        this.thumbImagePath = thumbImagePath;
    }
}
