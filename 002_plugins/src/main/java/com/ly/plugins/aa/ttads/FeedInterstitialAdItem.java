/*
 * Loads one feed ad through the TTAdNative SDK and shows it as an interstitial built from a plugin
 * layout. load requests a single ad and picks an AdViewHolder subclass by the ad's image mode. It
 * then prefetches that holder's bitmaps on a worker thread and reports success or failure on the
 * UI thread. show asks the chosen holder to inflate and bind its view, wraps the view into a
 * NativeTempPublicInterstitial through NativeAdUtil, and forwards show, fail and close events to
 * the base item. The holders register the view with the SDK for clicks and impressions, keep the
 * buttons in step with download progress, and destroy releases the interstitial so show can build
 * a new one.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ly.child.PluginUtil;
import com.ly.child.ResourcesUtil;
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

/**
 * Interstitial ad item backed by a feed ad. load must succeed before show, because the view holder
 * that show uses is only created in load's callback.
 */
public class FeedInterstitialAdItem extends BaseInterstitialAdItem {
    /**
     * Log tag used by the load callbacks.
     */
    public static final String TAG = "TouTiaoAdsTag";
    /**
     * The ad kept from the last successful load. It is also handed to the holder, which reads its
     * text, images and interaction type.
     */
    private TTFeedAd mTTFeedAd;
    /**
     * Holder chosen from the ad's image mode. It stays null until a load result with a supported
     * mode arrives.
     */
    private AdViewHolder mAdViewHolder;
    /**
     * SDK loader passed in by the caller and used for every load request.
     */
    private TTAdNative mTTAdNative;
    /**
     * Interstitial currently held, or null. While it is non-null, show returns at once; destroy
     * sets it back to null.
     */
    private NativeTempPublicInterstitial mInterstitialAd;
    /**
     * View inflated by the holder in show and handed to the interstitial through the NativeTempAd
     * wrapper.
     */
    private View mAdView;

    /**
     * Keeps the given loader; no request is made until load is called.
     */
    public FeedInterstitialAdItem(AdParam adParam, TTAdNative ttAdNative) {
        super(adParam);
        mTTAdNative = ttAdNative;
    }

    /**
     * Requests one feed ad for this item's placement ID and reports the outcome through
     * onLoadSuccess or onLoadFail.
     */
    @Override
    public void load(Activity context) {
        // Asks for a 640 by 320 image and a single ad, with deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdPlacementId()) //广告位ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1) //请求广告数量为1条
                .build();
        // Captures the item itself, because inside the anonymous listener below "this" would mean
        // the listener.
        FeedInterstitialAdItem adItem = this;
        //加载信息流广告
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // SDK failures become AdError 3001, with the SDK's own code and message kept
                // alongside it.
                Log.d(TAG, "loadFeedAd onError: code = " + code + ", message = " + message);
                AdError adError = new AdError(3001);
                adError.setSdkCode(code);
                adError.setSdkMsg(message);
                adItem.onLoadFail(adError);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list counts as a load failure. The message records null for a
                // missing list or 0 for an empty one.
                if (ads == null || ads.size() == 0) {
                    String msg = "loadFeedAd onFeedAdLoad: ad.size = " + (ads == null ? null : ads.size());
                    Log.d(TAG, msg);
                    adItem.onLoadFail(new AdError(3001, msg));
                } else {
                    // Only the first ad is kept, which matches the count of one requested in the
                    // slot.
                    mTTFeedAd = ads.get(0);
                    // The image mode picks the holder: 2 small picture, 3 large picture, 4
                    // three-picture group, 5 video, 16 vertical. Any other mode fails the load
                    // with the mode in the message, and no holder is built.
                    int viewType = mTTFeedAd.getImageMode();
                    Log.d(TAG, "loadFeedAd onFeedAdLoad: size = " + ads.size() + ", viewType = " + viewType);
                    //根据图片模式选择对应的ViewHolder
                    if (mTTFeedAd.getImageMode() == 2) {
                        mAdViewHolder = new SmallAdViewHolder(adItem, mTTFeedAd);
                    } else if (mTTFeedAd.getImageMode() == 3) {
                        mAdViewHolder = new LargeAdViewHolder(adItem, mTTFeedAd);
                    } else if (mTTFeedAd.getImageMode() == 4) {
                        mAdViewHolder = new GroupAdViewHolder(adItem, mTTFeedAd);
                    } else if (mTTFeedAd.getImageMode() == 5) {
                        mAdViewHolder = new VideoAdViewHolder(adItem, mTTFeedAd);
                    } else if (mTTFeedAd.getImageMode() == 16) {
                        mAdViewHolder = new VerticalAdViewHolder(adItem, mTTFeedAd);
                    } else {
                        adItem.onLoadFail(new AdError(3001, "loadFeedAd onFeedAdLoad: viewType = " + viewType));
                        return;
                    }
                    // loadData blocks on Glide's submit().get(), so it runs on a new thread with
                    // the application context. The result is posted back so the success or failure
                    // callback happens on the UI thread.
                    new Thread(() -> {
                        boolean loadResult = mAdViewHolder.loadData(PluginUtil.getApplication());
                        PluginUtil.runOnUiThread(() -> {
                            // A false result, such as a missing icon or image, reports error 3001
                            // instead of success.
                            if (loadResult)
                                adItem.onLoadSuccess();
                            else
                                adItem.onLoadFail(new AdError(3001, "资源加载失败"));
                        });
                    }).start();
                }
            }
        });
    }

    /**
     * Builds and shows the interstitial. A second call while one is still held does nothing until
     * destroy clears it.
     */
    @Override
    public void show(Activity context) {
        if (mInterstitialAd != null)
            return;
        // Inflates and binds a fresh view with a null group, so the holder returns the layout root
        // itself.
        mAdView = mAdViewHolder.getAdView(context, null);
        FeedInterstitialAdItem adItem = this;
        (mInterstitialAd = NativeAdUtil.createNativeTempPublicInterstitial(context, getAdParam(), new NativeTempAd() {
            // The wrapper only supplies the view, and its exposure, click and destroy hooks do
            // nothing. Clicks and impressions reach the item through the SDK listener registered
            // in bindData.
            @Override
            public View getAdView() {
                return mAdView;
            }

            @Override
            public void onExposured(View parentView) {
            }

            @Override
            public void onClicked(View parentView) {
            }

            @Override
            public void destroy() {
            }
        })).setAdListener(new NativeTempPublicInterstitialListener() {
            // The SDK's onAdShow in bindData also calls onShowSuccess, but only while isShow() is
            // false.
            @Override
            public void onShowSuccess() {
                adItem.onShowSuccess();
            }

            // destroy runs before the callback, so the failed interstitial is released and the
            // next show can build a new one.
            @Override
            public void onShowFailed(AdError adError) {
                adItem.destroy();
                adItem.onShowFailed(adError);
            }

            // Same order as on failure: the held interstitial is released first, then the close is
            // reported.
            @Override
            public void onClosed() {
                adItem.destroy();
                adItem.onClosed();
            }
        });
        // Shows the interstitial in the given activity. Later events arrive through the listener
        // set above.
        mInterstitialAd.show(context);
    }

    /**
     * Releases the current interstitial if one is held. Calling it again, or with nothing held,
     * does nothing.
     */
    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            // The field is cleared before ad.destroy(). A nested destroy during that call
            // therefore finds null and does not destroy the same ad twice.
            NativeTempPublicInterstitial ad = mInterstitialAd;
            mInterstitialAd = null;
            ad.destroy();
        }
    }

    /**
     * item标签的基类，持有监控item的根布局childView的引用
     * 用于注册视图
     */
    private static abstract class AdViewHolder {
        /**
         * View references that each subclass's getAdView fills from its own layout. bindData then
         * writes the ad's title, description, source and icon into them.
         */
        TextView mTitle;
        TextView mDescription;
        TextView mSource;
        ImageView mIcon;
        Button mCreativeButton;//交互按钮
        /**
         * Null-checked before every use, so a layout without a stop button still binds.
         */
        Button mStopButton;//停止按钮
        /**
         * The remove button and the creative button are used without null checks, so every layout
         * must contain them.
         */
        Button mRemoveButton;
        ImageView mDislike;

        /**
         * Icon fetched ahead of time by loadData, so getAdView can bind it without waiting on the
         * network.
         */
        Bitmap mIconBitmap;

        /**
         * Item that receives click, show and close events from the bound view.
         */
        AdItem mAdItem;
        TTFeedAd mTTFeedAd;

        /**
         * Holds the item and the ad; the views are looked up later in getAdView.
         */
        public AdViewHolder(AdItem adItem, TTFeedAd ad) {
            mAdItem = adItem;
            mTTFeedAd = ad;
        }

        /**
         * Fetches the ad's icon synchronously and returns true only when a valid icon was
         * downloaded. It must not run on the UI thread, because get() waits for Glide. Subclasses
         * call it first and give up when it returns false.
         */
        public boolean loadData(Context context) {
            boolean result = false;
            try {
                TTImage icon = mTTFeedAd.getIcon();
                if (icon != null && icon.isValid()) {
                    mIconBitmap = Glide.with(context).asBitmap().load(icon.getImageUrl()).submit().get();
                    result = true;
                }
            } catch (ExecutionException e) {
                // A failed or interrupted download is logged and leaves the result false, which
                // load turns into a load failure.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Inflates the subclass's layout into the given group, stores its child views in the
         * fields and binds the ad to them. show passes a null group.
         */
        public abstract View getAdView(Context context, ViewGroup group);

        /**
         * Wires the dislike button, registers the root with the SDK, and fills in text, icon and
         * buttons. The fields must already be set, so subclasses call it after their findViewById
         * calls.
         */
        protected void bindData(Context context, View root) {
            AdItem adItem = mAdItem;
            bindDislikeCustom();
            // The whole root counts as a click area, and the creative button is registered
            // separately as the creative view. Both kinds of click are forwarded to onClicked.
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(root);
            ArrayList<View> creativeViews = new ArrayList<>();
            creativeViews.add(mCreativeButton);
            //可以被点击的view, 也可以把convertView放进来意味item可被点击
            mTTFeedAd.registerViewForInteraction((ViewGroup) root, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        adItem.onClicked();
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        adItem.onClicked();
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // Reports the impression only while the item does not yet report itself as
                    // shown, so an earlier onShowSuccess is not repeated.
                    if (ad != null && !adItem.isShow()) {
                        adItem.onShowSuccess();
                    }
                }
            });

            mTitle.setText(mTTFeedAd.getTitle());
            mDescription.setText(mTTFeedAd.getDescription());
            // A null source falls back to the fixed label "广告来源".
            mSource.setText(mTTFeedAd.getSource() == null ? "广告来源" : mTTFeedAd.getSource());

            // Only a bitmap already fetched by loadData is used. Without one, the icon view keeps
            // its layout default.
            if (mIconBitmap != null) {
                Glide.with(context).load(mIconBitmap).into(mIcon);
            }

            final Button creativeButton = mCreativeButton;
            // The interaction type decides which buttons appear and what the creative button says.
            // Only type 4 casts the context to Activity, so that path needs an Activity, which
            // show provides.
            int interactionType = mTTFeedAd.getInteractionType();
            switch (interactionType) {
                // Type 4 shows all three buttons and attaches the download listener and status
                // controller, whose callbacks then drive the button labels.
                case 4:
                    mTTFeedAd.setActivityForDownloadApp((Activity) context);
                    creativeButton.setVisibility(View.VISIBLE);
                    if (mStopButton != null) {
                        mStopButton.setVisibility(View.VISIBLE);
                    }
                    mRemoveButton.setVisibility(View.VISIBLE);
                    bindDownloadListener();
                    bindDownLoadStatusController();
                    break;
                // Types 2 and 3 share one branch: only the creative button shows, labelled "查看详情".
                case 2:
                case 3:
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText("查看详情");
                    if (mStopButton != null) {
                        mStopButton.setVisibility(View.GONE);
                    }
                    mRemoveButton.setVisibility(View.GONE);
                    break;
                // Type 5 matches types 2 and 3 except for the label "立即拨打".
                case 5:
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText("立即拨打");
                    if (mStopButton != null) {
                        mStopButton.setVisibility(View.GONE);
                    }
                    mRemoveButton.setVisibility(View.GONE);
                    break;
                // Any other type hides every button and shows a toast, but the ad view is still
                // returned and shown.
                default:
                    creativeButton.setVisibility(View.GONE);
                    if (mStopButton != null) {
                        mStopButton.setVisibility(View.GONE);
                    }
                    mRemoveButton.setVisibility(View.GONE);
                    PluginUtil.showToast("交互类型异常");
            }

        }

        /**
         * The dislike icon closes the ad by destroying the item and then reporting onClosed, the
         * same order the interstitial's close callback uses.
         */
        protected void bindDislikeCustom() {
            //点击不喜欢按钮时关闭广告
            AdItem adItem = mAdItem;
            mDislike.setOnClickListener(v -> {
                adItem.destroy();
                adItem.onClosed();
            });
        }

        /**
         * 注册下载监听器
         */
        protected void bindDownloadListener() {
            // Each callback rewrites the creative button label, and the stop button label when
            // present, for the current download state. While downloading or paused, the creative
            // button shows a percentage.
            TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    if (!isValid()) {
                        return;
                    }
                    mCreativeButton.setText("开始下载");
                    if (mStopButton != null) {
                        mStopButton.setText("开始下载");
                    }
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!isValid()) {
                        return;
                    }
                    // Progress is currBytes * 100 / totalBytes in long arithmetic, rounded down:
                    // 250 of 1000 bytes gives "25%". A total of 0 or less shows "0%" instead of
                    // dividing by zero.
                    if (totalBytes <= 0L)
                        mCreativeButton.setText("0%");
                    else
                        mCreativeButton.setText(currBytes * 100 / totalBytes + "%");
                    if (mStopButton != null) {
                        mStopButton.setText("下载中");
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!isValid()) {
                        return;
                    }
                    // Uses the same percentage as the active state, so the creative button keeps
                    // the last progress and only the stop button says paused.
                    if (totalBytes <= 0L)
                        mCreativeButton.setText("0%");
                    else
                        mCreativeButton.setText(currBytes * 100 / totalBytes + "%");
                    if (mStopButton != null) {
                        mStopButton.setText("下载暂停");
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!isValid()) {
                        return;
                    }
                    // After a failure both buttons show the retry label.
                    mCreativeButton.setText("重新下载");
                    if (mStopButton != null) {
                        mStopButton.setText("重新下载");
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (!isValid()) {
                        return;
                    }
                    // A finished download switches both labels to install; onInstalled later
                    // switches them to open.
                    mCreativeButton.setText("点击安装");
                    if (mStopButton != null) {
                        mStopButton.setText("点击安装");
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (!isValid()) {
                        return;
                    }
                    mCreativeButton.setText("点击打开");
                    if (mStopButton != null) {
                        mStopButton.setText("点击打开");
                    }
                }

                /**
                 * 始终视为有效
                 */
                private boolean isValid() {
                    return true;
                }
            };
            //设置下载状态监听
            mTTFeedAd.setDownloadListener(downloadListener);
        }

        /**
         * Both buttons act through the SDK's download controller. If the ad returns no controller,
         * clicking them does nothing.
         */
        protected void bindDownLoadStatusController() {
            //下载状态控制器，可以帮助用户控制下载的状态
            final DownloadStatusController downloadStatusController = mTTFeedAd.getDownloadStatusController();

            // The stop button toggles the download through changeDownloadStatus. No listener is
            // set when the layout has no stop button.
            if (mStopButton != null) mStopButton.setOnClickListener(v -> {
                if (downloadStatusController != null)
                    downloadStatusController.changeDownloadStatus();
            });
            // The remove button cancels the download.
            mRemoveButton.setOnClickListener(v -> {
                if (downloadStatusController != null)
                    downloadStatusController.cancelDownload();
            });
        }
    }

    /**
     * Holder for image mode 2: icon plus one picture. Its layout and view IDs are looked up by
     * name through ResourcesUtil rather than the generated R class.
     */
    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
        Bitmap mSmallImageBitmap;

        public SmallAdViewHolder(AdItem adItem, TTFeedAd ad) {
            super(adItem, ad);
        }

        /**
         * Needs both the icon from the base method and a valid first entry in the image list; if
         * either is missing, the load fails.
         */
        @Override
        public boolean loadData(Context context) {
            if (!super.loadData(context))
                return false;
            boolean result = false;
            try {
                TTFeedAd ttFeedAd = mTTFeedAd;
                // Only the first entry of the image list is used, even if more are present.
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        mSmallImageBitmap = Glide.with(context).asBitmap().load(image.getImageUrl()).submit().get();
                        result = true;
                    }
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public View getAdView(Context context, ViewGroup group) {
            // Resource names are resolved at run time, and the returned root is tagged with this
            // holder.
            View convertView = LayoutInflater.from(context).inflate(ResourcesUtil.getLayoutId("_tt_listitem_ad_small_pic"), group);
            mTitle = convertView.findViewById(ResourcesUtil.getId("_tt_listitem_ad_large_video_title"));
            mSource = convertView.findViewById(ResourcesUtil.getId("_tt_listitem_ad_small_pic_source"));
            mDescription = convertView.findViewById(ResourcesUtil.getId("_tt_listitem_ad_large_pic_desc"));
            mSmallImage = convertView.findViewById(ResourcesUtil.getId("_tt_listitem_ad_large_pic_image"));
            mIcon = convertView.findViewById(ResourcesUtil.getId("_tt_listitem_ad_small_pic_mute_icon"));
            mDislike = convertView.findViewById(ResourcesUtil.getId("_tt_listitem_ad_small_pic_dislike"));
            mCreativeButton = convertView.findViewById(ResourcesUtil.getId("_tt_listitem_ad_large_video_creative"));
            mStopButton = convertView.findViewById(ResourcesUtil.getId("_tt_listitem_ad_large_pic_download_btn_layout_stop"));
            mRemoveButton = convertView.findViewById(ResourcesUtil.getId("_tt_listitem_ad_large_pic_download_btn_layout_remove"));

            convertView.setTag(this);
            // Binding runs only after every field is assigned, because bindData writes into them.
            bindData(context, convertView);

            // The prefetched picture is set after binding; it stays empty if loadData did not
            // fetch it.
            if (mSmallImageBitmap != null)
                Glide.with(context).load(mSmallImageBitmap).into(mSmallImage);
            return convertView;
        }
    }

    /**
     * Holder for image mode 3: same data rules as the small holder, with one large picture and the
     * layout taken from the R class.
     */
    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
        Bitmap mLargeImageBitmap;

        public LargeAdViewHolder(AdItem adItem, TTFeedAd ad) {
            super(adItem, ad);
        }

        /**
         * Fails unless the icon and the first image of the list both load.
         */
        @Override
        public boolean loadData(Context context) {
            if (!super.loadData(context))
                return false;
            boolean result = false;
            try {
                TTFeedAd ttFeedAd = mTTFeedAd;
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        mLargeImageBitmap = Glide.with(context).asBitmap().load(image.getImageUrl()).submit().get();
                        result = true;
                    }
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public View getAdView(Context context, ViewGroup group) {
            // The child IDs here match those used by the other layouts, so the shared fields bind
            // the same way.
            View convertView = LayoutInflater.from(context).inflate(R.layout._tt_listitem_ad_large_pic, group);
            mTitle = convertView.findViewById(R.id._tt_listitem_ad_large_video_title);
            mDescription = convertView.findViewById(R.id._tt_listitem_ad_large_pic_desc);
            mSource = convertView.findViewById(R.id._tt_listitem_ad_small_pic_source);
            mLargeImage = convertView.findViewById(R.id._tt_listitem_ad_large_pic_image);
            mIcon = convertView.findViewById(R.id._tt_listitem_ad_small_pic_mute_icon);
            mDislike = convertView.findViewById(R.id._tt_listitem_ad_small_pic_dislike);
            mCreativeButton = convertView.findViewById(R.id._tt_listitem_ad_large_video_creative);
            mStopButton = convertView.findViewById(R.id._tt_listitem_ad_large_pic_download_btn_layout_stop);
            mRemoveButton = convertView.findViewById(R.id._tt_listitem_ad_large_pic_download_btn_layout_remove);

            convertView.setTag(this);
            bindData(context, convertView);

            if (mLargeImageBitmap != null)
                Glide.with(context).load(mLargeImageBitmap).into(mLargeImage);
            return convertView;
        }
    }

    /**
     * Holder for image mode 4: icon plus three pictures taken from the first three image list
     * entries.
     */
    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        Bitmap mGroupImage1Bitmap;
        ImageView mGroupImage2;
        Bitmap mGroupImage2Bitmap;
        ImageView mGroupImage3;
        Bitmap mGroupImage3Bitmap;

        public GroupAdViewHolder(AdItem adItem, TTFeedAd ad) {
            super(adItem, ad);
        }

        /**
         * Needs the icon and at least three image list entries. An invalid entry is skipped but
         * still counts as success: with three entries and the second invalid, the result is true,
         * mGroupImage2Bitmap stays null and the second view stays empty.
         */
        @Override
        public boolean loadData(Context context) {
            if (!super.loadData(context))
                return false;
            boolean result = false;
            try {
                TTFeedAd ttFeedAd = mTTFeedAd;
                // A list with fewer than three entries fails the load; two valid images are not
                // enough.
                if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() >= 3) {
                    TTImage image1 = ttFeedAd.getImageList().get(0);
                    TTImage image2 = ttFeedAd.getImageList().get(1);
                    TTImage image3 = ttFeedAd.getImageList().get(2);
                    if (image1 != null && image1.isValid()) {
                        mGroupImage1Bitmap = Glide.with(context).asBitmap().load(image1.getImageUrl()).submit().get();
                    }
                    if (image2 != null && image2.isValid()) {
                        mGroupImage2Bitmap = Glide.with(context).asBitmap().load(image2.getImageUrl()).submit().get();
                    }
                    if (image3 != null && image3.isValid()) {
                        mGroupImage3Bitmap = Glide.with(context).asBitmap().load(image3.getImageUrl()).submit().get();
                    }
                    result = true;
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public View getAdView(Context context, ViewGroup group) {
            View convertView = LayoutInflater.from(context).inflate(R.layout._tt_listitem_ad_group_pic, group);
            mTitle = convertView.findViewById(R.id._tt_listitem_ad_large_video_title);
            mSource = convertView.findViewById(R.id._tt_listitem_ad_small_pic_source);
            mDescription = convertView.findViewById(R.id._tt_listitem_ad_large_pic_desc);
            mGroupImage1 = convertView.findViewById(R.id._tt_listitem_ad_large_pic_listitem_image1);
            mGroupImage2 = convertView.findViewById(R.id._tt_listitem_ad_large_pic_listitem_image2);
            mGroupImage3 = convertView.findViewById(R.id._tt_listitem_ad_large_pic_listitem_image3);

            mIcon = convertView.findViewById(R.id._tt_listitem_ad_small_pic_mute_icon);
            mDislike = convertView.findViewById(R.id._tt_listitem_ad_small_pic_dislike);
            mCreativeButton = convertView.findViewById(R.id._tt_listitem_ad_large_video_creative);
            mStopButton = convertView.findViewById(R.id._tt_listitem_ad_large_pic_download_btn_layout_stop);
            mRemoveButton = convertView.findViewById(R.id._tt_listitem_ad_large_pic_download_btn_layout_remove);

            convertView.setTag(this);
            bindData(context, convertView);

            // Each image view is filled only when its bitmap was fetched, so a skipped entry
            // leaves that slot blank.
            if (mGroupImage1Bitmap != null)
                Glide.with(context).load(mGroupImage1Bitmap).into(mGroupImage1);
            if (mGroupImage2Bitmap != null)
                Glide.with(context).load(mGroupImage2Bitmap).into(mGroupImage2);
            if (mGroupImage3Bitmap != null)
                Glide.with(context).load(mGroupImage3Bitmap).into(mGroupImage3);
            return convertView;
        }
    }

    /**
     * Holder for image mode 5. It keeps the base loadData, so only the icon is prefetched; the
     * video view comes from the SDK when getAdView runs.
     */
    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;

        public VideoAdViewHolder(AdItem adItem, TTFeedAd ad) {
            super(adItem, ad);
        }

        @Override
        public View getAdView(Context context, ViewGroup group) {
            View convertView = LayoutInflater.from(context).inflate(R.layout._tt_listitem_ad_large_video, group);
            mTitle = convertView.findViewById(R.id._tt_listitem_ad_large_video_title);
            mDescription = convertView.findViewById(R.id._tt_listitem_ad_large_pic_desc);
            mSource = convertView.findViewById(R.id._tt_listitem_ad_small_pic_source);
            videoView = convertView.findViewById(R.id._tt_listitem_ad_large_video_video);
            mIcon = convertView.findViewById(R.id._tt_listitem_ad_small_pic_mute_icon);
            mDislike = convertView.findViewById(R.id._tt_listitem_ad_small_pic_dislike);
            mCreativeButton = convertView.findViewById(R.id._tt_listitem_ad_large_video_creative);
            mStopButton = convertView.findViewById(R.id._tt_listitem_ad_large_pic_download_btn_layout_stop);
            mRemoveButton = convertView.findViewById(R.id._tt_listitem_ad_large_pic_download_btn_layout_remove);

            convertView.setTag(this);
            // Every video callback is empty, so no video events reach the item.
            mTTFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {

                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                }
            });

            bindData(context, convertView);

            if (videoView != null) {//为了兼容复用view
                View adView = mTTFeedAd.getAdView();
                // The SDK's view is added only while it has no parent, since Android rejects
                // adding a view that already has one. The container is cleared first, so it holds
                // at most that one view.
                if (adView != null && adView.getParent() == null) {
                    videoView.removeAllViews();
                    //父视图为空 ,可以直接添加
                    videoView.addView(adView);
                }
            }
            return convertView;
        }
    }

    /**
     * Holder for image mode 16: icon plus one vertical picture taken from the first image list
     * entry.
     */
    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;
        Bitmap mVerticalImageBitmap;

        public VerticalAdViewHolder(AdItem adItem, TTFeedAd ad) {
            super(adItem, ad);
        }

        /**
         * Same rule as the small and large holders: the icon and the first image must both load.
         */
        @Override
        public boolean loadData(Context context) {
            if (!super.loadData(context))
                return false;
            boolean result = false;
            try {
                TTFeedAd ttFeedAd = mTTFeedAd;
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        mVerticalImageBitmap = Glide.with(context).asBitmap().load(image.getImageUrl()).submit().get();
                        result = true;
                    }
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public View getAdView(Context context, ViewGroup group) {
            View convertView = LayoutInflater.from(context).inflate(R.layout._tt_listitem_ad_vertical_pic, group);
            mTitle = convertView.findViewById(R.id._tt_listitem_ad_large_video_title);
            mSource = convertView.findViewById(R.id._tt_listitem_ad_small_pic_source);
            mDescription = convertView.findViewById(R.id._tt_listitem_ad_large_pic_desc);
            mVerticalImage = convertView.findViewById(R.id._tt_listitem_ad_large_pic_image);
            mIcon = convertView.findViewById(R.id._tt_listitem_ad_small_pic_mute_icon);
            mDislike = convertView.findViewById(R.id._tt_listitem_ad_small_pic_dislike);
            mCreativeButton = convertView.findViewById(R.id._tt_listitem_ad_large_video_creative);
            mStopButton = convertView.findViewById(R.id._tt_listitem_ad_large_pic_download_btn_layout_stop);
            mRemoveButton = convertView.findViewById(R.id._tt_listitem_ad_large_pic_download_btn_layout_remove);

            // Binds after the view lookups, then sets the prefetched picture if there is one.
            bindData(context, convertView);

            if (mVerticalImageBitmap != null)
                Glide.with(context).load(mVerticalImageBitmap).into(mVerticalImage);
            return convertView;
        }
    }
}
