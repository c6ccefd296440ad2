// Stand-in for the GDT ads SDK (com.qq.e): one native-ad material; every second one of a batch
// advertises an app (not installed). Exposure and click are reported to the SDK's log.
package com.qq.e.ads.nativ;

import android.util.Log;
import android.view.View;

import com.qq.e.comm.util.PlainAd;

public class NativeADDataRef {

    private static final int APP_NOT_INSTALLED = 0;

    private final String mPosId;
    private final int mIndex;
    private final int mCount;
    private final String mImageUrl;

    NativeADDataRef(String posId, int index, int count, String imageUrl) {
        mPosId = posId;
        mIndex = index;
        mCount = count;
        mImageUrl = imageUrl;
    }

    public boolean isAPP() {
        return mIndex % 2 == 0;
    }

    public int getAPPStatus() {
        return APP_NOT_INSTALLED;
    }

    public String getTitle() {
        return "AD " + mPosId + " " + mIndex + "/" + mCount;
    }

    public String getDesc() {
        return "Native ad " + mIndex + " of " + mCount + " for placement " + mPosId;
    }

    public String getIconUrl() {
        return mImageUrl;
    }

    public String getImgUrl() {
        return mImageUrl;
    }

    public void onExposured(View view) {
        Log.d(PlainAd.TAG, "exposure: " + getTitle());
    }

    public void onClicked(View view) {
        Log.d(PlainAd.TAG, "click: " + getTitle());
    }
}
