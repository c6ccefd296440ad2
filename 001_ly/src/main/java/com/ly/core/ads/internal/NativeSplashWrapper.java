/*
 * Prepares a native splash ad and hands it to a separate activity for display. load fetches the
 * icon and poster bitmaps into public fields, then reports through the listener. show registers
 * the wrapper in a static list under a numeric id and starts the activity class from AM with that
 * id and the screen orientation. fetchNativeSplash removes the wrapper from the list by id. Access
 * to the list is synchronized on the list itself, and the three flags gate load, show and destroy.
 */
package com.ly.core.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativePublicSplash;
import com.ly.child.ads.NativePublicSplashListener;
import com.ly.core.AM;
import com.ly.core.SdkManager;
import com.ly.core.utils.AppUtils;
import com.ly.core.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NativeSplashWrapper implements NativePublicSplash {

    /**
     * Wrappers waiting to be displayed. show adds an entry and fetchNativeSplash removes it, so
     * each wrapper is handed out at most once.
     */
    private static List<NativeSplashWrapper> sNativeSplashList = new ArrayList<>();
    /**
     * Running id counter shared by all wrappers; the first wrapper gets 1.
     */
    private static int sCount = 0;

    boolean mIsLoaded = false;
    boolean mIsShown = false;
    boolean mIsDestroyed = false;
    public int id;
    public NativeAd mNativeAd;
    public AdParam mAdParam;
    public NativePublicSplashListener mAdListener;
    public Bitmap mAdTagBitmap = null;
    public Bitmap mAdIconBitmap = null;
    public Bitmap mAdPosterBitmap = null;

    // 按id取出并移除待展示的开屏广告
    public static NativeSplashWrapper fetchNativeSplash(int id) {

        // Returns null when no entry has this id, including when that entry was already fetched.
        synchronized (sNativeSplashList) {
            Iterator<NativeSplashWrapper> iterator = sNativeSplashList.iterator();
            NativeSplashWrapper nativeSplash = null;
            while (iterator.hasNext()) {
                nativeSplash = iterator.next();
                if (nativeSplash.getId() == id) {
                    iterator.remove();
                    return nativeSplash;
                }
            }
        }
        return null;
    }

    public NativeSplashWrapper(AdParam adParam, NativeAd nativeAd) {
        sCount++;
        id = sCount;
        mAdParam = adParam;
        mNativeAd = nativeAd;
    }

    public int getId() {
        return id;
    }

    @Override
    public void setAdListener(NativePublicSplashListener listener) {
        mAdListener = listener;
    }

    @Override
    public void setAdTag(Bitmap bitmap) {
        mAdTagBitmap = bitmap;
    }

    @Override
    public void load() {
        if (mIsDestroyed) {
            mAdListener.onLoadFail(new AdError(3001, "广告已销毁"));
            return;
        }

        // 开始加载bitmap资源
        Context context = SdkManager.getInstance().getApplicationContext();
        try {
            // Runs on the calling thread: FutureTarget.get blocks until each bitmap arrives. Glide
            // rejects this blocking get on the main thread, which ends in the catch with 3001. A
            // null URL skips that bitmap and leaves its field null.
            if (mNativeAd.getIconUrl() != null) {
                FutureTarget<Bitmap> ft = Glide.with(context)
                        .asBitmap()
                        .load(mNativeAd.getIconUrl())
                        .submit();
                mAdIconBitmap = ft.get();
            }

            if (mNativeAd.getImgUrl() != null) {
                FutureTarget<Bitmap> ft = Glide.with(context)
                        .asBitmap()
                        .load(mNativeAd.getImgUrl())
                        .submit();
                mAdPosterBitmap = ft.get();
            }

            // Set before the callback is posted, so show succeeds as soon as the listener hears of
            // the load.
            mIsLoaded = true;
            ThreadUtil.runOnUiThread(() -> {
                mAdListener.onLoadSuccess();
            });
        } catch (Exception e) {
            e.printStackTrace();
            ThreadUtil.runOnUiThread(() -> {
                mAdListener.onLoadFail(new AdError(3001, "资源加载失败"));
            });
        }
    }

    @Override
    public void show(Activity activity) {
        if (mIsDestroyed) {
            mAdListener.onShowFailed(new AdError(3003, "广告已被销毁"));
            return;
        }

        if (!mIsLoaded) {
            mAdListener.onShowFailed(new AdError(3003, "未加载成功"));
            return;
        }
        if (!mIsShown) {
            mIsShown = true;
            // The entry is in the list before the activity carrying its id is launched.
            synchronized (sNativeSplashList) {
                sNativeSplashList.add(this);
                Intent intent = new Intent(activity, AM.getNativeSplashAdActivityClass());
                intent.putExtra("id", id);
                // 传递当前屏幕方向，竖屏为0，横屏为1
                int orientation = AppUtils.isScreenPortrait(activity) ? 0 : 1;
                intent.putExtra("orientation", orientation);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void destroy() {
        if (!mIsDestroyed) {
            mIsDestroyed = true;
            // After release the ad reference is cleared; load and show return on mIsDestroyed
            // before they would read it.
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}
