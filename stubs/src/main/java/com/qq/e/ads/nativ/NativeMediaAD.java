// Stand-in for the GDT ads SDK (com.qq.e): a request for native video ads, which it makes from
// the placement id and the count asked for.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

import java.util.ArrayList;
import java.util.List;

public class NativeMediaAD {

    public interface NativeMediaADListener {
        void onADLoaded(List<NativeMediaADData> list);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeMediaADData adData);

        void onADError(NativeMediaADData adData, AdError adError);

        void onADExposure(NativeMediaADData adData);

        void onADClicked(NativeMediaADData adData);

        void onADVideoLoaded(NativeMediaADData adData);
    }

    private final Context mContext;
    private final String mAppId;
    private final String mPosId;
    private final NativeMediaADListener mListener;

    public NativeMediaAD(Context context, String appId, String posId, NativeMediaADListener listener) {
        mContext = context;
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
    }

    /**
     * The video ads are built locally from the placement id and the count; the GDT SDK requests
     * them from its ad server instead.
     */
    public void loadAD(int count) {
        AdError error = PlainAd.check(mAppId, mPosId);
        List<NativeMediaADData> list = new ArrayList<>();
        if (error == null) {
            String imageUrl = PlainAd.imageUrl(mContext);
            for (int i = 1; i <= count; i++) {
                list.add(new NativeMediaADData(mPosId, i, imageUrl, mListener));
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
