// Stand-in for the GDT ads SDK (com.qq.e): a request for native-ad materials, which it makes
// from the placement id and the count asked for.
package com.qq.e.ads.nativ;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeADDataRef adData);

        void onADError(NativeADDataRef adData, AdError adError);
    }

    private final Activity mActivity;
    private final String mAppId;
    private final String mPosId;
    private final NativeAdListener mListener;

    public NativeAD(Activity activity, String appId, String posId, NativeAdListener listener) {
        mActivity = activity;
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
    }

    /**
     * The materials are built locally from the placement id and the count; the GDT SDK requests
     * them from its ad server instead.
     */
    public void loadAD(int count) {
        AdError error = PlainAd.check(mAppId, mPosId);
        List<NativeADDataRef> list = new ArrayList<>();
        if (error == null) {
            String imageUrl = PlainAd.imageUrl(mActivity);
            for (int i = 1; i <= count; i++) {
                list.add(new NativeADDataRef(mPosId, i, count, imageUrl));
            }
        }
        PlainAd.post(() -> {
            if (error != null) {
                mListener.onNoAD(error);
            } else {
                mListener.onADLoaded(list);
            }
        });
    }
}
