/*
 * Share payload holding the text to share, set when it is constructed.
 */
package com.ly.child.share.media;

/**
 * 分享文本
 */
public class TextMedia {
    public final String text;

    public TextMedia(String text) {
        this.text = text;
    }
}
