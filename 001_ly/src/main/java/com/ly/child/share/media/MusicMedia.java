/*
 * Share payload for music: title, description, music path and thumbnail image path. All fields are
 * public and final, set once by the constructor.
 */
package com.ly.child.share.media;

/**
 * 分享音乐
 */
public class MusicMedia {
    public final String title;
    public final String description;
    public final String musicPath;
    public final String thumbImagePath;

    public MusicMedia(String title, String description, String musicPath, String thumbImagePath) {
        this.title = title;
        this.description = description;
        this.musicPath = musicPath;
        this.thumbImagePath = thumbImagePath;
    }
}
