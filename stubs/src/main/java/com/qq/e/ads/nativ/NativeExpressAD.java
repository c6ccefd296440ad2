// Stand-in for the GDT ads SDK (com.qq.e): a request for native express ads (ads that the SDK
// renders itself), as many views of the given size as the count asked for.
package com.qq.e.ads.nativ;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }

    private final Activity mActivity;
    private final ADSize mSize;
    private final String mAppId;
    private final String mPosId;
    private final NativeExpressADListener mListener;

    public NativeExpressAD(Activity activity, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        mActivity = activity;
        mSize = size;
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
    }

    /**
     * The views are made locally, one for each of the count asked for, rather than fetched from
     * the GDT ad server as the real SDK does.
     */
    public void loadAD(int count) {
        AdError error = PlainAd.check(mAppId, mPosId);
        PlainAd.post(() -> {
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            List<NativeExpressADView> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(new NativeExpressADView(mActivity, mSize, mPosId, mListener));
            }
            mListener.onADLoaded(list);
        });
    }
}
