// Stand-in for the Pangle ad SDK's template (express) ad: render() makes its view, which the app
// shows, or which shows itself in a dialog; its close control opens the "not interested" menu or
// the app's own dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.List;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final StandInAd mAd;
    private ExpressAdInteractionListener mListener;
    private Runnable mDislike;
    private View mView;

    TTNativeExpressAd(StandInAd ad) {
        mAd = ad;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislike = () -> mAd.dislike(activity, callback);
    }

    public void setDislikeDialog(Dialog dialog) {
        mDislike = dialog::show;
    }

    public List<FilterWord> getFilterWords() {
        return mAd.filterWords();
    }

    public int getInteractionType() {
        return mAd.interactionType();
    }

    public int getImageMode() {
        return mAd.imageMode();
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mAd.downloadListener = listener;
    }

    public void render() {
        mView = mAd.view(() -> mListener.onAdClicked(mView, mAd.interactionType()), () -> {
            if (mDislike != null) {
                mDislike.run();
            }
        });
        StandInAd.onShown(mView, () -> mListener.onAdShow(mView, mAd.interactionType()));
        // Rendering here never fails and reports the slot's express size as given, whereas the SDK
        // can call onRenderFail.
        StandInAd.MAIN.post(() -> mListener.onRenderSuccess(mView, mAd.slot.mExpressWidth, mAd.slot.mExpressHeight));
    }

    public void showInteractionExpressAd(Activity activity) {
        mAd.dialog(activity, mView, false, null);
    }

    public void destroy() {
        mAd.remove(mView);
    }
}
