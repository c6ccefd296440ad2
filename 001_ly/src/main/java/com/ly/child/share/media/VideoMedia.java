/*
 * Share payload for video: title, description, video path and thumbnail image path. All fields are
 * public and final, set once by the constructor.
 */
package com.ly.child.share.media;

/**
 * 分享视频
 */
public class VideoMedia {
    public final String title;
    public final String description;
    public final String videoPath;
    public final String thumbImagePath;

    public VideoMedia(String title, String description, String videoPath, String thumbImagePath) {
        this.title = title;
        this.description = description;
        this.videoPath = videoPath;
        this.thumbImagePath = thumbImagePath;
    }
}
