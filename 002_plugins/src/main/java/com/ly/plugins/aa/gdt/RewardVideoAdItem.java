/*
 * Wraps the SDK's RewardVideoAD and lets only one item at a time hold the in-flight ad. A static
 * current-item slot and a static wait queue serialize load() across all instances. The SDK
 * listener forwards load, show, reward, click and close events to the base-class callbacks. On
 * close or error the slot is freed and the next queued item is loaded with the same activity.
 * show() refuses an ad that was already shown or is within one second of expiring.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseVideoAdItem;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoAdItem extends BaseVideoAdItem {
	public static final String TAG = "GDTAdsTag";
	private RewardVideoAD mRewardVideoAd;
	/**
	 * The item whose ad is in flight; it is cleared only on close, on an SDK error, or when show()
	 * finds its own ad expired.
	 */
	private static RewardVideoAdItem mCurrentRewardVideoAdItem;
	/**
	 * Items whose load() came while the slot was taken, drained first-in first-out by
	 * loadVideoNext.
	 */
	private static List<RewardVideoAdItem> mWaitRewardVideoAdItem = new ArrayList<RewardVideoAdItem>();

	public RewardVideoAdItem(AdParam adparam) {
		super(adparam);
	}

	@Override
	public void load(final Activity activity) {
		if (mCurrentRewardVideoAdItem != null) {
			// A queued item gets no callback until its turn, and its load then runs with the
			// finishing item's activity, not the one passed here.
			mWaitRewardVideoAdItem.add(this);
			return;
		}
		mCurrentRewardVideoAdItem = this;

		final RewardVideoAdItem adItem = this;
		mRewardVideoAd = new RewardVideoAD(activity, getAppId(), getAdPlacementId(), new RewardVideoADListener() {
			@Override
			public void onADLoad() {
				Log.d(TAG, "RewardVideoAd onLoadSuccess");
				// Load success is reported on onADLoad; onVideoCached only logs, so success can
				// come before the video is cached.
				adItem.onLoadSuccess();
			}

			@Override
			public void onVideoCached() {
				Log.d(TAG, "RewardVideoAd onVideoCached");
			}

			@Override
			public void onADShow() {
				Log.d(TAG, "RewardVideoAd onADShow");
				adItem.onShowSuccess();
			}

			@Override
			public void onADExpose() {
				Log.d(TAG, "RewardVideoAd onADExpose");
			}

			@Override
			public void onReward() {
				Log.d(TAG, "RewardVideoAd onReward");
				adItem.onReward();
			}

			@Override
			public void onADClick() {
				Log.d(TAG, "RewardVideoAd onADClick");
				adItem.onClicked();
			}

			@Override
			public void onVideoComplete() {
				Log.d(TAG, "RewardVideoAd onVideoComplete");
			}

			@Override
			public void onADClose() {
				Log.d(TAG, "RewardVideoAd onADClose");
				adItem.onClosed();
				// The slot is freed after onClosed so the next queued item can start loading.
				mCurrentRewardVideoAdItem = null;
				loadVideoNext(activity);
			}

			@Override
			public void onError(com.qq.e.comm.util.AdError error) {
				Log.d(TAG, "RewardVideoAd onError, errorCode:" + error.getErrorCode() + ", errorMsg:" + error.getErrorMsg());
				com.ly.child.ads.AdError adError = new com.ly.child.ads.AdError(3000);
				adError.setSdkCode(error.getErrorCode());
				adError.setSdkMsg(error.getErrorMsg());
				// Every SDK error is reported as a load failure with code 3000, even one that
				// arrives after the ad was shown.
				adItem.onLoadFail(adError);
				mCurrentRewardVideoAdItem = null;
				loadVideoNext(activity);
			}});
		mRewardVideoAd.loadAD();
	}

	@Override
	public void show(Activity activity) {
		if(mRewardVideoAd!=null) {
			// An ad that was already shown fails with 3003 without touching the slot.
			if(mRewardVideoAd.hasShown()){
				destroy();
				onShowFailed(new com.ly.child.ads.AdError(3003, "广告已展示过"));
				return;
			}

			// Milliseconds, the same unit as elapsedRealtime; with an expiry of 50,000, showAD
			// runs only while elapsedRealtime is below 49,000.
			long delta = 1000;
			//离过期不足1秒时不再展示

			if (SystemClock.elapsedRealtime() < (mRewardVideoAd.getExpireTimestamp() - delta)) {
				mRewardVideoAd.showAD();
			} else {
				destroy();
				onShowFailed(new com.ly.child.ads.AdError(3003, "广告已过期"));
				// Only the item that holds the slot frees it, so an item outside the slot cannot
				// clear another item's claim.
				if (mCurrentRewardVideoAdItem == this) {
					mCurrentRewardVideoAdItem = null;
					loadVideoNext(activity);
				}
			}
		}else{
			destroy();
			onShowFailed(new com.ly.child.ads.AdError(3003, "no ad"));
		}
	}

	@Override
	public void destroy() {
	}

    protected void loadVideoNext(Activity activity) {
		// Takes the head of the queue and calls its load(), which claims the now-empty slot; if
		// the slot is already taken by then, that item goes to the back of the queue.
		if(mWaitRewardVideoAdItem.size()>0){
			RewardVideoAdItem item = mWaitRewardVideoAdItem.get(0);
			mWaitRewardVideoAdItem.remove(0);
			item.load(activity);
		}
    }

}
