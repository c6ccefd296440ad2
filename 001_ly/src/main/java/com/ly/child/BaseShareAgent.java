/*
 * Declares one share method for each media kind, each taking the current Activity and a holder
 * with final fields. No share method returns a value, so outcomes must be reported separately. A
 * query and a call cover opening a mini app.
 */
package com.ly.child;

import android.app.Activity;

import com.ly.child.share.media.MiniAppMedia;
import com.ly.child.share.media.MusicMedia;
import com.ly.child.share.media.PictureMedia;
import com.ly.child.share.media.TextMedia;
import com.ly.child.share.media.VideoMedia;
import com.ly.child.share.media.WebpageMedia;
import com.ly.core.share.ShareManager;

/**
 * 分享代理基类，分享结果通过 ShareManager.onShareFinish 回调
 */
public abstract class BaseShareAgent extends BaseAgent {

    public abstract void shareText(Activity activity, TextMedia media);

    public abstract void sharePicture(Activity activity, PictureMedia media);

    public abstract void shareMusic(Activity activity, MusicMedia media);

    public abstract void shareVideo(Activity activity, VideoMedia media);

    public abstract void shareWebpage(Activity activity, WebpageMedia media);

    public abstract void shareMiniApp(Activity activity, MiniAppMedia media);

    /**
     * Tells whether this agent can open a mini app; openMiniApp returns a boolean and also reports
     * through its callback.
     */
    public abstract boolean isOpenMiniApp();

    public abstract boolean openMiniApp(Activity activity, String path, String extra, ShareManager.OpenMiniAppCallback callback);
}
