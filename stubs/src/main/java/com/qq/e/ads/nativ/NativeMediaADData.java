// Stand-in for the GDT ads SDK (com.qq.e): one native video ad. Its video is local, so a preload
// ends at once; bound to a MediaView it shows the plain ad there, and a play runs for
// PlainAd.VIDEO_MS. Exposure and click are reported to the listener of its request.
package com.qq.e.ads.nativ;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.PlainAd;

public class NativeMediaADData {

    private static final int PATTERN_VIDEO = 2;

    private final String mPosId;
    private final int mIndex;
    private final String mImageUrl;
    private final NativeMediaAD.NativeMediaADListener mADListener;
    private MediaListener mMediaListener;
    private MediaView mMediaView;
    private boolean mVideoLoaded = false;
    private boolean mPlaying = false;
    private boolean mDestroyed = false;

    NativeMediaADData(String posId, int index, String imageUrl, NativeMediaAD.NativeMediaADListener listener) {
        mPosId = posId;
        mIndex = index;
        mImageUrl = imageUrl;
        mADListener = listener;
    }

    public int getAdPatternType() {
        return PATTERN_VIDEO;
    }

    public void preLoadVideo() {
        if (!mVideoLoaded) {
            mVideoLoaded = true;
            mADListener.onADVideoLoaded(this);
        }
    }

    public String getTitle() {
        return "AD " + mPosId + " video " + mIndex;
    }

    public String getDesc() {
        return "Native video ad " + mIndex + " for placement " + mPosId;
    }

    public String getIconUrl() {
        return mImageUrl;
    }

    public void bindView(MediaView mediaView, boolean autoPlay) {
        mMediaView = mediaView;
        mediaView.removeAllViews();
        mediaView.addView(PlainAd.label(mediaView.getContext(), mPosId, null), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (autoPlay) {
            play();
        }
    }

    public void setMediaListener(MediaListener listener) {
        mMediaListener = listener;
    }

    /**
     * No video is decoded or played here: playing only posts the ready and start callbacks and,
     * after PlainAd.VIDEO_MS, completion, whereas the GDT SDK plays the ad's real video in the
     * MediaView.
     */
    public void play() {
        if (mMediaView == null || mPlaying || mDestroyed) {
            return;
        }
        mPlaying = true;
        PlainAd.post(() -> {
            if (mMediaListener != null) {
                mMediaListener.onVideoReady(PlainAd.VIDEO_MS);
                mMediaListener.onVideoStart();
            }
        });
        PlainAd.postDelayed(() -> {
            if (mPlaying && !mDestroyed) {
                mPlaying = false;
                if (mMediaListener != null) {
                    mMediaListener.onVideoComplete();
                }
            }
        }, PlainAd.VIDEO_MS);
    }

    /**
     * Only logs in this stub; in the GDT SDK it turns the video's sound on or off.
     */
    public void setVolumeOn(boolean on) {
        Log.d(PlainAd.TAG, "volume " + (on ? "on" : "off") + ": " + getTitle());
    }

    public void onExposured(View view) {
        mADListener.onADExposure(this);
    }

    public void onClicked(View view) {
        mADListener.onADClicked(this);
    }

    public void destroy() {
        mDestroyed = true;
        mPlaying = false;
    }
}
