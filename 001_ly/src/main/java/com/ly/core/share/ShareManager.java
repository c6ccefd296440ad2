/*
 * Routes share and mini-app requests to the agent registered under a platform name, found through
 * BaseManager's getAgentByName and accepted only at init status 2. The share methods resolve the
 * agent on the calling thread, then post the agent's call through ThreadUtil.runOnUiThread. If no
 * agent qualifies, they report SHARE_RESULT_FAIL through onShareFinish instead, so the game always
 * gets a result. The mini-app methods use the plain lookup and just return false.
 */
package com.ly.core.share;

import android.app.Activity;
import android.text.TextUtils;

import com.ly.child.BaseAgent;
import com.ly.child.BaseShareAgent;
import com.ly.child.share.media.MiniAppMedia;
import com.ly.child.share.media.MusicMedia;
import com.ly.child.share.media.PictureMedia;
import com.ly.child.share.media.TextMedia;
import com.ly.child.share.media.VideoMedia;
import com.ly.child.share.media.WebpageMedia;
import com.ly.core.base.BaseManager;
import com.ly.core.nativ.JniShareManager;
import com.ly.core.utils.ThreadUtil;

/**
 * 把分享请求发给平台名对应的分享代理
 */
public class ShareManager extends BaseManager {

    /**
     * Result code passed to the native side when no agent can take a share request.
     */
    public static final int SHARE_RESULT_FAIL = 1;

    private static ShareManager mInstance = null;

    public static ShareManager getInstance() {
        if (mInstance == null) {
            mInstance = new ShareManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    protected String getPluginsPackagePath() {
        return "share";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseShareAgent.class;
    }

    /**
     * 平台名对应的已初始化分享代理，没有时返回null
     */
    private BaseShareAgent getShareAgent(String platform) {
        // TextUtils.isEmpty covers both null and "", so either name returns null before any
        // lookup.
        if (TextUtils.isEmpty(platform)) {
            return null;
        }
        BaseAgent agent = getAgentByName(platform);
        // An agent found by name but at another status counts as absent, the same as an unknown
        // name.
        if (agent != null && agent.getInitStatus() == 2) {
            return (BaseShareAgent) agent;
        }
        return null;
    }

    /**
     * 同 getShareAgent，没有时回调分享失败
     */
    private BaseShareAgent getShareAgentOrFail(String platform) {
        BaseShareAgent shareAgent = getShareAgent(platform);
        if (shareAgent == null) {
            // The platform name goes into the message as is; a null name shows as "null".
            onShareFinish(SHARE_RESULT_FAIL, "不支持的分享平台：" + platform);
        }
        return shareAgent;
    }

    public boolean isSupportShare() {
        // True as soon as any agent is at status 2, whatever platform it serves.
        for (BaseAgent agent : mAgentList) {
            if (agent.getInitStatus() == 2) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportShare(String platform) {
        return getShareAgent(platform) != null;
    }

    public void shareText(final Activity activity, String platform, final TextMedia media) {
        final BaseShareAgent shareAgent = getShareAgentOrFail(platform);
        if (shareAgent != null) {
            // Only the agent's call is posted; the lookup, and the posting of any failure result,
            // already happened on the caller's thread.
            ThreadUtil.runOnUiThread(() -> shareAgent.shareText(activity, media));
        }
    }

    public void sharePicture(final Activity activity, String platform, final PictureMedia media) {
        final BaseShareAgent shareAgent = getShareAgentOrFail(platform);
        if (shareAgent != null) {
            ThreadUtil.runOnUiThread(() -> shareAgent.sharePicture(activity, media));
        }
    }

    public void shareMusic(final Activity activity, String platform, final MusicMedia media) {
        final BaseShareAgent shareAgent = getShareAgentOrFail(platform);
        if (shareAgent != null) {
            ThreadUtil.runOnUiThread(() -> shareAgent.shareMusic(activity, media));
        }
    }

    public void shareVideo(final Activity activity, String platform, final VideoMedia media) {
        final BaseShareAgent shareAgent = getShareAgentOrFail(platform);
        if (shareAgent != null) {
            ThreadUtil.runOnUiThread(() -> shareAgent.shareVideo(activity, media));
        }
    }

    public void shareWebpage(final Activity activity, String platform, final WebpageMedia media) {
        final BaseShareAgent shareAgent = getShareAgentOrFail(platform);
        if (shareAgent != null) {
            ThreadUtil.runOnUiThread(() -> shareAgent.shareWebpage(activity, media));
        }
    }

    public void ShareMiniApp(final Activity activity, String platform, final MiniAppMedia media) {
        final BaseShareAgent shareAgent = getShareAgentOrFail(platform);
        if (shareAgent != null) {
            ThreadUtil.runOnUiThread(() -> shareAgent.shareMiniApp(activity, media));
        }
    }

    public boolean isOpenMiniApp(String platform) {
        BaseShareAgent shareAgent = getShareAgent(platform);
        // Unlike the share methods, no failure result is reported here when the platform is
        // unknown.
        return shareAgent != null && shareAgent.isOpenMiniApp();
    }

    public boolean openMiniApp(Activity activity, String platform, String path, String extra, OpenMiniAppCallback callback) {
        BaseShareAgent shareAgent = getShareAgent(platform);
        // The callback goes to the agent untouched; with no agent it is never called and the
        // method returns false.
        return shareAgent != null && shareAgent.openMiniApp(activity, path, extra, callback);
    }

    /**
     * 回调分享结果
     *
     * @param result   0成功，SHARE_RESULT_FAIL 失败
     * @param errorMsg 错误描述
     */
    public void onShareFinish(final int result, final String errorMsg) {
        // The native callback is made through ThreadUtil.runOnUiThread, the same route the agents'
        // share calls take.
        ThreadUtil.runOnUiThread(() -> {
            JniShareManager.nativeOnShareFinish(result, errorMsg);
        });
    }

    /**
     * 打开小程序后返回游戏的回调
     */
    public interface OpenMiniAppCallback {
        void onOpenMiniAppReturn(boolean isSuccess);
    }
}
