/*
 * Bridges share requests into ShareManager: share reads a numeric mediaType from the parameter
 * map, builds the matching media object from named string keys, and hands it with the current game
 * activity and platform name to ShareManager. The isSupportShare methods forward capability
 * checks, and nativeOnShareFinish is the native entry for reporting a share result back.
 */
package com.ly.core.nativ;

import android.app.Activity;

import com.ly.child.share.media.MiniAppMedia;
import com.ly.child.share.media.MusicMedia;
import com.ly.child.share.media.PictureMedia;
import com.ly.child.share.media.TextMedia;
import com.ly.child.share.media.VideoMedia;
import com.ly.child.share.media.WebpageMedia;
import com.ly.core.SdkManager;
import com.ly.core.base.BaseMapParam;
import com.ly.core.share.ShareManager;

import java.util.HashMap;

public class JniShareManager {

	public static void share(String sharePlatform, HashMap<String, Object> param) {
		Activity activity = SdkManager.getInstance().getGameActivity();
		// With no game activity there is nothing to share from, so the request is dropped
		// silently.
		if (activity == null) {
			return;
		}
		BaseMapParam shareParam = new BaseMapParam(param);
		// A mediaType value that is not a decimal integer makes parseInt throw
		// NumberFormatException, which is not caught here.
		int mediaType = Integer.parseInt(shareParam.getString("mediaType"));
		// 0 text, 1 picture, 2 music, 3 video, 4 webpage, 5 mini app
		switch (mediaType) {
		case 0:
			ShareManager.getInstance().shareText(activity, sharePlatform, genTextMedia(shareParam));
			break;

		case 1:
			ShareManager.getInstance().sharePicture(activity, sharePlatform, genPictureMedia(shareParam));
			break;

		case 2:
			ShareManager.getInstance().shareMusic(activity, sharePlatform, genMusicMedia(shareParam));
			break;

		case 3:
			ShareManager.getInstance().shareVideo(activity, sharePlatform, genVideoMedia(shareParam));
			break;

		case 4:
			ShareManager.getInstance().shareWebpage(activity, sharePlatform, genWebpageMedia(shareParam));
			break;

		case 5:
			ShareManager.getInstance().ShareMiniApp(activity, sharePlatform, genMiniAppMedia(shareParam));
			break;
		}
	}

	/**
	 * Both overloads delegate to ShareManager; the no-argument form asks about sharing in general,
	 * the other about one named platform.
	 */
	public static boolean isSupportShare() {
		return ShareManager.getInstance().isSupportShare();
	}

	public static boolean isSupportShare(String platform) {
		return ShareManager.getInstance().isSupportShare(platform);
	}

	private static TextMedia genTextMedia(BaseMapParam shareParam) {
		String text = shareParam.getString("text");
		TextMedia textMedia = new TextMedia(text);
		return textMedia;
	}

	private static PictureMedia genPictureMedia(BaseMapParam shareParam) {
		String path = shareParam.getString("image");
		PictureMedia pictureMedia = new PictureMedia(path);
		return pictureMedia;
	}

	/**
	 * Music, video and webpage media use one layout: title, the "text" key as description, a
	 * type-specific path or URL key, and "thumbImage".
	 */
	private static MusicMedia genMusicMedia(BaseMapParam shareParam) {
		String title = shareParam.getString("title");
		String description = shareParam.getString("text");
		String path = shareParam.getString("music");
		String thumbImagePath = shareParam.getString("thumbImage");
		MusicMedia musicMedia = new MusicMedia(title, description, path, thumbImagePath);
		return musicMedia;
	}

	private static VideoMedia genVideoMedia(BaseMapParam shareParam) {
		String title = shareParam.getString("title");
		String description = shareParam.getString("text");
		String path = shareParam.getString("video");
		String thumbImagePath = shareParam.getString("thumbImage");
		VideoMedia videoMedia = new VideoMedia(title, description, path, thumbImagePath);
		return videoMedia;
	}

	private static WebpageMedia genWebpageMedia(BaseMapParam shareParam) {
		String title = shareParam.getString("title");
		String description = shareParam.getString("text");
		String webPageUrl = shareParam.getString("url");
		String thumbImagePath = shareParam.getString("thumbImage");
		WebpageMedia webpageMedia = new WebpageMedia(title, description, webPageUrl, thumbImagePath);
		return webpageMedia;
	}

	/**
	 * Mini app media takes the title, the "text" description, the "thumbImage" value, "miniAppId"
	 * and "path", in that order.
	 */
	private static MiniAppMedia genMiniAppMedia(BaseMapParam shareParam) {
		String title = shareParam.getString("title");
		String description = shareParam.getString("text");
		String webPageUrl = shareParam.getString("thumbImage");
		String miniAppId = shareParam.getString("miniAppId");
		String path = shareParam.getString("path");
		MiniAppMedia miniAppMedia = new MiniAppMedia(title, description, webPageUrl, miniAppId, path);
		return miniAppMedia;
	}

	/**
	 * Declared native, so its body is bound from a loaded JNI library; calling it before that
	 * library is loaded throws UnsatisfiedLinkError.
	 */
	public static native void nativeOnShareFinish(int result, String error_msg);

}
