/*
 * Share payload holding the one image path for a picture share.
 */
package com.ly.child.share.media;

/**
 * 分享图片
 */
public class PictureMedia {
    public final String imagePath;

    public PictureMedia(String imagePath) {
        this.imagePath = imagePath;
    }
}
