/*
 * Loads one native ad from the SDK and shows it as an interstitial built from a plugin layout.
 * load requests a single ad and picks a view holder by the ad's material type. The holder then
 * pre-fetches its bitmaps with Glide on a worker thread, and success or failure is reported back
 * on the UI thread. show asks that holder to inflate and bind the ad view, wraps it in a
 * NativeTempPublicInterstitial, and forwards that wrapper's show, failure and close events to the
 * base class. Clicks and dislike-closes are reported by listeners the holder binds itself. show
 * uses the ad and holder stored by load, so load must run first.
 */
package com.ly.plugins.aa.ksads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.kwad.sdk.export.config.KSAdVideoPlayConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;
import com.kwad.sdk.protocol.model.AdScene;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdItem;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativeTempAd;
import com.ly.child.ads.NativeTempPublicInterstitial;
import com.ly.child.ads.NativeTempPublicInterstitialListener;
import com.ly.plugins.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class NativeInterstitialAdItem extends BaseInterstitialAdItem {

    /**
     * Log tag; RewardVideoAdItem declares the same value, so both ad kinds log under one tag.
     */
    public static String TAG = "KsAdsTag";

    /**
     * Supplied by the caller and used only to issue the native ad request in load.
     */
    private IAdRequestManager mAdRequestManager;

    /**
     * First ad of the last load that returned a list; show reports 3003 while this is still null.
     */
    private KsNativeAd mKsNativeAd;

    /**
     * Builder chosen in load for the ad's material type; it keeps the pre-fetched bitmaps from
     * load until show binds them to views.
     */
    private AdViewHolder mAdViewHolder;

    /**
     * View built by the holder in show and handed to the interstitial through
     * NativeTempAd.getAdView.
     */
    private View mAdView;

    /**
     * Interstitial of the current show; destroy clears it, so repeated destroy calls do nothing
     * after the first.
     */
    private NativeTempPublicInterstitial mInterstitialAd;
    /**
     * Only stores the request manager; nothing is requested until load.
     */
    public NativeInterstitialAdItem(AdParam adParam, IAdRequestManager adRequestManager) {
        super(adParam);
        this.mAdRequestManager = adRequestManager;
    }

    @Override
    public void load(Activity activity) {
        // The placement id must be a decimal number: a non-numeric id makes parseLong throw
        // NumberFormatException before any request is sent.
        AdScene adScene = new AdScene(Long.parseLong(getAdPlacementId()));
        adScene.adNum = 1;
        // The listener callbacks run later and report through this reference to the item.
        final NativeInterstitialAdItem adItem = this;
        IAdRequestManager.NativeAdListener adListener = new IAdRequestManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "KsNativeInterstitialAd onError: code = " + code + ", message = " + msg);
                // SDK load errors map to code 3001, with the SDK's own code and message attached.
                AdError error = new AdError(3001);
                error.setSdkCode(code);
                error.setSdkMsg(msg);
                adItem.onLoadFail(error);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> adList) {
                // A null or empty list counts as a load failure rather than a success with nothing
                // to show.
                if (adList == null || adList.size() == 0) {
                    Log.d(TAG, "KsNativeInterstitialAd load fail: adList is empty");
                    adItem.onLoadFail(new AdError(3001, "adList is empty"));
                    return;
                }
                Log.d(TAG, "KsNativeInterstitialAd onNativeAdLoad: adList size = " + (adList == null ? null : adList.size()));
                // Only the first ad is used, matching the request for a single ad.
                mKsNativeAd = adList.get(0);
                Log.d(TAG, "KsNativeInterstitialAd onNativeAdLoad: MaterialType = " + mKsNativeAd.getMaterialType());
                // material type: 1 = video, 2 = single image, 3 = image group
                mAdViewHolder = null;
                // A material type other than 1, 2 or 3 matches no case, leaves the holder null and
                // is rejected below.
                switch (mKsNativeAd.getMaterialType()) {
                    case 1:
                        mAdViewHolder = new VideoAdViewHolder(adItem, mKsNativeAd);
                        break;
                    case 2:
                        mAdViewHolder = new SingleImageAdViewHolder(adItem, mKsNativeAd);
                        break;
                    case 3:
                        mAdViewHolder = new GroupImageAdViewHolder(adItem, mKsNativeAd);
                        break;
                }
                if (mAdViewHolder == null) {
                    adItem.onLoadFail(new AdError(3001, "未知广告素材类型"));
                    return;
                }
                // images are fetched synchronously, so load them off the UI thread
                new Thread(()->{
                    // Bitmaps are fetched here before success is reported, so show can bind them
                    // without any network wait.
                    boolean result = mAdViewHolder.loadData(PluginUtil.getApplication());
                    // Posting back means the base class gets its load callback on the UI thread,
                    // not on this worker thread.
                    PluginUtil.runOnUiThread(()->{
                        if (result) {
                            adItem.onLoadSuccess();
                        }
                        else {
                            adItem.onLoadFail(new AdError(3001, "资源加载失败"));
                        }
                    });
                }).start();
            }
        };
        // Results arrive asynchronously through adListener; load itself returns at once.
        mAdRequestManager.loadNativeAd(adScene, adListener);
    }

    @Override
    public void show(Activity activity) {
        // Show before a successful load fails with 3003 instead of building a view.
        if (mKsNativeAd == null) {
            onShowFailed(new AdError(3003, "no ad"));
            return;
        }
        // A null parent makes the holder return its inflated root unattached, so the interstitial
        // can host it.
        mAdView = mAdViewHolder.getAdView(activity, null);
        final NativeInterstitialAdItem adItem = this;
        // This NativeTempAd only supplies the prebuilt view; clicks are reported instead by the
        // listener registered in bindData.
        mInterstitialAd = NativeAdUtil.createNativeTempPublicInterstitial(activity, getAdParam(), new NativeTempAd() {
            @Override
            public View getAdView() {
                return mAdView;
            }

            @Override
            public void onExposured(View view) {

            }

            @Override
            public void onClicked(View view) {

            }

            @Override
            public void destroy() {

            }
        });
        mInterstitialAd.setAdListener(new NativeTempPublicInterstitialListener() {
            @Override
            public void onShowSuccess() {
                adItem.onShowSuccess();
            }

            @Override
            public void onShowFailed(AdError adError) {
                // The interstitial is released before the base class learns of the failure.
                adItem.destroy();
                adItem.onShowFailed(adError);
            }

            @Override
            public void onClosed() {
                // Same order on close: release the interstitial first, then report the close.
                adItem.destroy();
                adItem.onClosed();
            }
        });
        mInterstitialAd.show(activity);
    }

    @Override
    public void destroy() {
        // The field is cleared before temp.destroy, so any destroy call made while temp is torn
        // down finds null and returns.
        if (mInterstitialAd != null) {
            NativeTempPublicInterstitial temp = mInterstitialAd;
            mInterstitialAd = null;
            temp.destroy();
        }
    }

    /**
     * Base for the three material builders. loadData runs on a worker thread to fetch bitmaps;
     * getAdView later inflates a layout, assigns the shared view fields below and calls bindData.
     * Each subclass must assign every shared field before bindData, which uses them all.
     */
    private static abstract class AdViewHolder {
        AdItem mAdItem;

        KsNativeAd mKsNativeAd;

        public AdViewHolder(AdItem adItem, KsNativeAd ksNativeAd) {
            this.mAdItem = adItem;
            this.mKsNativeAd = ksNativeAd;
        }

        /**
         * Views common to every layout, assigned by each subclass's getAdView; the app and H5
         * containers are shown or hidden by interaction type.
         */
        TextView mAdDes;
        ImageView mDislikeBtn;
        ViewGroup mAppContainer;
        ImageView mAppIcon;
        /**
         * Filled by loadData for download ads only; stays null when the icon URL is empty or its
         * fetch fails.
         */
        Bitmap mAppIconBitmap;
        TextView mAppName;
        TextView mAppDesc;
        TextView mAppDownloadBtn;

        ViewGroup mH5Container;
        TextView mH5Desc;
        TextView mH5OpenBtn;

        /**
         * Blocking on target.get is only acceptable because load calls this on a worker thread. It
         * always returns true, so a missing icon never fails the load; subclasses call it first
         * and then add their own image checks.
         */
        public boolean loadData(Context context) {
            // interaction type 1: app download
            if (mKsNativeAd.getInteractionType() == 1) {
                String appIconUrl = mKsNativeAd.getAppIconUrl();
                try {
                    if (!TextUtils.isEmpty(appIconUrl)) {
                        FutureTarget<Bitmap> target = Glide.with(context).asBitmap().load(appIconUrl).submit();
                        mAppIconBitmap = target.get();
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        public abstract View getAdView(Context context, ViewGroup parent);

        protected void bindData(Context context, ViewGroup adView) {
            final AdItem adItem = mAdItem;
            // The whole ad view is the only click target, so a tap anywhere on it counts as a
            // click.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adView);
            // The SDK reports clicks through this listener, which forwards them to the base class.
            mKsNativeAd.registerViewForInteraction(adView, clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    adItem.onClicked();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                }
            });
            mAdDes.setText(mKsNativeAd.getAdDescription());
            // interaction type 1: app download, 2: open in browser
            switch (mKsNativeAd.getInteractionType()) {
                case 1:
                    // Visibility follows the URL, not the bitmap: a URL whose fetch failed still
                    // shows an empty icon slot.
                    if (TextUtils.isEmpty(mKsNativeAd.getAppIconUrl())) {
                        mAppIcon.setVisibility(View.GONE);
                    }
                    else {
                        mAppIcon.setVisibility(View.VISIBLE);
                        if (mAppIconBitmap != null) {
                            Glide.with(context).load(mAppIconBitmap).into(mAppIcon);
                        }
                    }
                    mAppName.setText(mKsNativeAd.getAppName());
                    mAppDesc.setText(mKsNativeAd.getAdDescription());
                    mAppDownloadBtn.setText(mKsNativeAd.getActionDescription());
                    // From here on the SDK's download events relabel the download button.
                    bindDownloadListener();
                    mAppContainer.setVisibility(View.VISIBLE);
                    mH5Container.setVisibility(View.GONE);
                    break;
                // An interaction type other than 1 or 2 skips both branches, so neither
                // container's visibility is changed from the layout.
                case 2:
                    mH5Desc.setText(mKsNativeAd.getAdDescription());
                    mH5OpenBtn.setText(mKsNativeAd.getActionDescription());
                    mAppContainer.setVisibility(View.GONE);
                    mH5Container.setVisibility(View.VISIBLE);
                    break;
            }
            // Dislike closes from inside the view: the item is destroyed first, then the base
            // class is told it closed.
            mDislikeBtn.setOnClickListener(v -> {
                adItem.destroy();
                adItem.onClosed();
            });
        }

        /**
         * Keeps the download button label in step with the SDK's download state; until an event
         * arrives it shows the action text set in bindData.
         */
        private void bindDownloadListener() {
            KsAppDownloadListener downloadListener = new KsAppDownloadListener() {

                @Override
                public void onIdle() {
                    mAppDownloadBtn.setText(mKsNativeAd.getActionDescription());
                }

                @Override
                public void onProgressUpdate(int percent) {
                    // Progress shows as a fraction of 100, e.g. percent 42 gives "42/100".
                    mAppDownloadBtn.setText(String.format("%s/100", percent));
                }

                @Override
                public void onDownloadFinished() {
                    // Fixed labels replace the action text when the download finishes and again
                    // once the app is installed.
                    mAppDownloadBtn.setText("立即安装");
                }

                @Override
                public void onInstalled() {
                    mAppDownloadBtn.setText("立即打开");
                }
            };
            mKsNativeAd.setDownloadListener(downloadListener);
        }
    }

    /**
     * Builds the three-image layout, with up to three pre-fetched bitmaps, one per image slot.
     */
    private static class GroupImageAdViewHolder extends AdViewHolder {

        ImageView mAdImageLeft;
        ImageView mAdImageMid;
        ImageView mAdImageRight;

        Bitmap mAdImageLeftBitmap;
        Bitmap mAdImageMidBitmap;
        Bitmap mAdImageRightBitmap;

        public GroupImageAdViewHolder(AdItem adItem, KsNativeAd ksNativeAd) {
            super(adItem, ksNativeAd);
        }

        @Override
        public boolean loadData(Context context) {
            if (!super.loadData(context)) {
                return false;
            }
            try {
                List<KsImage> imageList = mKsNativeAd.getImageList();
                KsImage image;
                // A missing or empty list fails the load, but a list whose entries are all invalid
                // still succeeds with no images.
                if (imageList == null || imageList.isEmpty()) {
                    return false;
                }
                // Slots follow list position: index 0 fills the left slot, 1 the middle and 2 the
                // right; a null or invalid entry leaves its slot's bitmap null.
                for (int i = 0; i < imageList.size(); i++) {
                    image = mKsNativeAd.getImageList().get(i);
                    if (image != null && image.isValid()) {
                        FutureTarget<Bitmap> target = Glide.with(context).asBitmap().load(image.getImageUrl()).submit();
                        if (i == 0) {
                            mAdImageLeftBitmap = target.get();
                        }
                        else if (i == 1) {
                            mAdImageMidBitmap = target.get();
                        }
                        else if (i == 2) {
                            mAdImageRightBitmap = target.get();
                        }
                    }
                }
                return true;
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public View getAdView(Context context, ViewGroup parent) {

            ViewGroup groupImageAdView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout._ksad_native_group_image, parent);
            // Width is 90% of the screen, e.g. 1080 px gives 972. With a null parent the layout's
            // own params are not applied, so they are set here and centred.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(PluginUtil.getScreenWidth() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            groupImageAdView.setBackgroundColor(Color.WHITE);
            groupImageAdView.setLayoutParams(layoutParams);
            mAdDes = groupImageAdView.findViewById(R.id._ksad_native_group_image_desc);
            mDislikeBtn = groupImageAdView.findViewById(R.id._ksad_native_group_image_dislike);
            mAdImageLeft = groupImageAdView.findViewById(R.id._ksad_native_group_image_left);
            mAdImageMid = groupImageAdView.findViewById(R.id._ksad_native_group_image_mid);
            mAdImageRight = groupImageAdView.findViewById(R.id._ksad_native_group_image_right);

            mAppContainer = groupImageAdView.findViewById(R.id._ksad_native_group_image_app);
            mH5Container = groupImageAdView.findViewById(R.id._ksad_native_group_image_h5);

            mAppIcon = groupImageAdView.findViewById(R.id._ksad_native_app_download_icon);
            mAppName = groupImageAdView.findViewById(R.id._ksad_native_app_download_title);
            mAppDesc = groupImageAdView.findViewById(R.id._ksad_native_app_download_desc);
            mAppDownloadBtn = groupImageAdView.findViewById(R.id._ksad_native_app_download_download_btn);

            mH5Desc = groupImageAdView.findViewById(R.id._ksad_native_h5_desc);
            mH5OpenBtn = groupImageAdView.findViewById(R.id._ksad_native_h5_open_btn);

            // bindData uses the shared fields, so it must run after every findViewById above.
            bindData(context, groupImageAdView);

            // The bitmaps were fetched in loadData, so Glide here only puts ready images into the
            // views.
            if (mAdImageLeftBitmap != null) {
                Glide.with(context).load(mAdImageLeftBitmap).into(mAdImageLeft);
            }
            if (mAdImageMidBitmap != null) {
                Glide.with(context).load(mAdImageMidBitmap).into(mAdImageMid);
            }
            if (mAdImageRightBitmap != null) {
                Glide.with(context).load(mAdImageRightBitmap).into(mAdImageRight);
            }
            return groupImageAdView;
        }
    }

    /**
     * Builds the single-image layout from the first image in the ad's list.
     */
    private static class SingleImageAdViewHolder extends AdViewHolder {

        ImageView mAdImage;
        Bitmap mAdImageBitmap;

        public SingleImageAdViewHolder(AdItem adItem, KsNativeAd ksNativeAd) {
            super(adItem, ksNativeAd);
        }

        @Override
        public boolean loadData(Context context) {
            if (!super.loadData(context)) {
                return false;
            }
            try {
                // Only the first image counts: a missing list, or a null or invalid first entry,
                // fails the load.
                if (mKsNativeAd.getImageList() == null || mKsNativeAd.getImageList().isEmpty()) {
                    return false;
                }
                KsImage image = mKsNativeAd.getImageList().get(0);
                if (image == null || !image.isValid()) {
                    return false;
                }
                FutureTarget<Bitmap> target = Glide.with(context).asBitmap().load(image.getImageUrl()).submit();
                mAdImageBitmap = target.get();
                return true;
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public View getAdView(Context context, ViewGroup parent) {
            ViewGroup singleImageAdView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout._ksad_native_single_image, parent);

            // Same 90%-width, centred params as the other layouts, since the root is inflated
            // without a parent.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(PluginUtil.getScreenWidth() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            singleImageAdView.setBackgroundColor(Color.WHITE);
            singleImageAdView.setLayoutParams(layoutParams);
            mAdDes = singleImageAdView.findViewById(R.id._ksad_native_single_image_desc);
            mDislikeBtn = singleImageAdView.findViewById(R.id._ksad_native_single_image_dislike);
            mAdImage = singleImageAdView.findViewById(R.id._ksad_native_single_image_image);
            mAppContainer = singleImageAdView.findViewById(R.id._ksad_native_single_image_app);
            mH5Container = singleImageAdView.findViewById(R.id._ksad_native_single_image_h5);

            mAppIcon = singleImageAdView.findViewById(R.id._ksad_native_app_download_icon);
            mAppName = singleImageAdView.findViewById(R.id._ksad_native_app_download_title);
            mAppDesc = singleImageAdView.findViewById(R.id._ksad_native_app_download_desc);
            mAppDownloadBtn = singleImageAdView.findViewById(R.id._ksad_native_app_download_download_btn);

            mH5Desc = singleImageAdView.findViewById(R.id._ksad_native_h5_desc);
            mH5OpenBtn = singleImageAdView.findViewById(R.id._ksad_native_h5_open_btn);

            bindData(context, singleImageAdView);

            if (mAdImageBitmap != null) {
                Glide.with(context).load(mAdImageBitmap).into(mAdImage);
            }
            return singleImageAdView;
        }
    }

    /**
     * Builds the video layout; the player view comes from the SDK at view time, so no bitmap is
     * pre-fetched.
     */
    private static class VideoAdViewHolder extends AdViewHolder {

        FrameLayout mVideoView;

        public VideoAdViewHolder(AdItem adItem, KsNativeAd ksNativeAd) {
            super(adItem, ksNativeAd);
        }

        /**
         * Only the base icon fetch runs here, so a video ad fails to load only if that base check
         * does.
         */
        @Override
        public boolean loadData(Context context) {
            if (!super.loadData(context)) {
                return false;
            }
            return true;
        }

        @Override
        public View getAdView(Context context, ViewGroup parent) {
            ViewGroup videoAdView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout._ksad_native_video, parent);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(PluginUtil.getScreenWidth() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            videoAdView.setBackgroundColor(Color.WHITE);
            videoAdView.setLayoutParams(layoutParams);
            mAdDes = videoAdView.findViewById(R.id._ksad_native_video_desc);
            mDislikeBtn = videoAdView.findViewById(R.id._ksad_native_video_dislike);
            mVideoView = videoAdView.findViewById(R.id._ksad_native_video_video);

            mAppContainer = videoAdView.findViewById(R.id._ksad_native_video_app);
            mH5Container = videoAdView.findViewById(R.id._ksad_native_video_h5);

            mAppIcon = videoAdView.findViewById(R.id._ksad_native_app_download_icon);
            mAppName = videoAdView.findViewById(R.id._ksad_native_app_download_title);
            mAppDesc = videoAdView.findViewById(R.id._ksad_native_app_download_desc);
            mAppDownloadBtn = videoAdView.findViewById(R.id._ksad_native_app_download_download_btn);

            mH5Desc = videoAdView.findViewById(R.id._ksad_native_h5_desc);
            mH5OpenBtn = videoAdView.findViewById(R.id._ksad_native_h5_open_btn);

            bindData(context, videoAdView);


            // Play events are not forwarded; show success for this item comes from the
            // interstitial listener instead.
            mKsNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                }

                @Override
                public void onVideoPlayComplete() {
                }
            });
            KSAdVideoPlayConfig videoPlayConfig = new KSAdVideoPlayConfig.Builder()
                    .setVideoSoundEnable(true)
                    .setDataFlowAutoStart(true)
                    .build();
            // The config above is passed to the SDK, which returns the player view or null.
            View videoPlayView = mKsNativeAd.getVideoView(context, videoPlayConfig);
            if (videoPlayView != null) {
                // An already-attached player is left in place and the container stays empty;
                // otherwise the container is cleared so it holds a single player.
                if (videoPlayView.getParent() == null) {
                    mVideoView.removeAllViews();
                    mVideoView.addView(videoPlayView);
                }
            }
            return videoAdView;
        }
    }
}
