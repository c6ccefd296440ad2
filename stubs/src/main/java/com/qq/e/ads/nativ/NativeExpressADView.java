// Stand-in for the GDT ads SDK (com.qq.e): a native express ad; render() draws the plain ad at
// its size and reports it rendered, and exposed when it is on screen.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.PlainAd;

public class NativeExpressADView extends FrameLayout {

    private final ADSize mSize;
    private final String mPosId;
    private final NativeExpressAD.NativeExpressADListener mListener;
    private boolean mDestroyed = false;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mSize = size;
        mPosId = posId;
        mListener = listener;
    }

    public void render() {
        if (mDestroyed) {
            return;
        }
        removeAllViews();
        PlainAd.fill(this, mPosId, () -> mListener.onADClicked(this), () -> mListener.onADClosed(this));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = px(mSize.mWidth);
        params.height = px(mSize.mHeight);
        setLayoutParams(params);
        PlainAd.post(() -> {
            mListener.onRenderSuccess(this);
            if (isAttachedToWindow()) {
                mListener.onADExposure(this);
            }
        });
    }

    private int px(int dp) {
        return dp < 0 ? dp : PlainAd.dp(getContext(), dp);
    }

    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
