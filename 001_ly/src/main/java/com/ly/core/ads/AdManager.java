/*
 * Routes ad requests to pluggable ad agents and reports results back through JniAdManager. An
 * agent is found in the inherited agent list by case-insensitive name, or loaded by class name and
 * added to that list. initAdSource then initializes it, or parks it in mWaitLoadAdSource until
 * checkPermission sees its permissions granted, and loadAdSource readies its ad source. loadAd,
 * showAd and closeAd create, display and destroy ads on the UI thread. showSplash hands a callback
 * to a splash activity through an id, and getAdContainer keeps one overlay layout per activity.
 */
package com.ly.core.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ly.child.BaseAdAgent;
import com.ly.child.BaseAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdItem;
import com.ly.child.ads.AdSourceLoadListener;
import com.ly.child.ads.BaseNativeAdItem;
import com.ly.child.ads.SplashCallback;
import com.ly.core.AM;
import com.ly.core.SdkManager;
import com.ly.core.base.BaseAgentWrapper;
import com.ly.core.base.BaseManager;
import com.ly.core.nativ.JniAdManager;
import com.ly.core.utils.AppUtils;
import com.ly.core.utils.ThreadUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdManager extends BaseManager {
    private final static String TAG = "AdManager";

    private static AdManager mInstance = null;

    /**
     * The first call creates the instance and runs init once; every later call returns that same
     * instance.
     */
    public static AdManager getInstance() {
        if (null == mInstance) {
            mInstance = new AdManager();
            mInstance.init();
        }
        return mInstance;
    }

    public static final String AdListenerTAG = "lyadlis";

    /**
     * Bound to the main looper, so checkPermission retries run on the UI thread; checkPermission
     * is its only user and clears all its pending posts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts checkPermission passes since an agent was last queued; initAdSource resets it to 0.
     */
    private int mCheckPermissionNum = 0;
    /**
     * Agents waiting for permissions, each with the parameters to load once granted; a repeated
     * request for a queued agent replaces its earlier parameters.
     */
    private Map<BaseAdAgent, AdSourceParamImpl> mWaitLoadAdSource = new HashMap<>();
    /**
     * Weak keys let a finished activity be collected, while its layout stays mapped until
     * activityOnDestroy prunes the entry.
     */
    private Map<WeakReference<Activity>, FrameLayout> mAdContainerMap = new HashMap<>();
    private Runnable mOnResetGameFocusRunnable = null;
    /**
     * Splash parameters waiting to be fetched by id; guarded by synchronizing on the list itself.
     */
    private List<SplashAdParam> mSplashAdParamList = new ArrayList<>();

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected String getPluginsPackagePath() {
        return "aa";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseAdAgent.class;
    }

    /**
     * Returns the first listed agent whose name matches ignoring case, or null; unlike
     * initAdSource it never loads a new agent class.
     */
    public BaseAdAgent getAdAgent(String adAgentName) {
        for (BaseAgent agent : mAgentList) {
            BaseAdAgent adAgent = (BaseAdAgent)agent;
            if (adAgent.getAdAgentName().equalsIgnoreCase(adAgentName)) {
                return adAgent;
            }
        }
        return null;
    }

    /**
     * Resolves the agent on the UI thread, preferring one already in the list. Otherwise each
     * listed class name is loaded through the SDK class loader, and if the class extends
     * BaseAdAgent its static getInstance is invoked; the first instance with a matching name is
     * initialized and appended to the list. Classes that fail are logged and skipped.
     */
    public void initAdSource(final Activity activity, final String adAgentName, final AdSourceParamImpl adSourceParam) {
        ThreadUtil.runOnUiThread(()->{
            for (BaseAgent agent: mAgentList) {
                BaseAdAgent adAgent = (BaseAdAgent)agent;
                if (adAgent.getAdAgentName().equalsIgnoreCase(adAgentName)) {
                    initAdSource(activity, adAgent, adSourceParam);
                    return;
                }
            }
            ClassLoader classLoader = SdkManager.getInstance().getClassLoader();
            for (String className : mAgentClassNameList) {
                try {
                    Class<BaseAdAgent> baseClass = BaseAdAgent.class;
                    Class clazz = classLoader.loadClass(className);
                    if (baseClass.isAssignableFrom(clazz)) {
                        try {
                            // Invoked with a null receiver, so getInstance must be a public static
                            // no-argument method; a class without one throws and is skipped.
                            Method getInstanceMethod = clazz.getMethod("getInstance");
                            BaseAdAgent adAgent = (BaseAdAgent) getInstanceMethod.invoke(null);
                            if (adAgent != null && adAgent.getAdAgentName().equalsIgnoreCase(adAgentName)) {
                                initAdSource(activity, adAgent, adSourceParam);
                                mAgentList.add(adAgent);
                                return;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * An init status of 2 goes straight to loadAdSource. Otherwise, with permissions present,
     * loadInit success continues into loadAdSource and failure is reported as a source load
     * failure; without them the agent is queued and polling restarts from a count of 0.
     */
    public void initAdSource(final Activity activity, final BaseAdAgent adAgent, final AdSourceParamImpl adSourceParam) {
        if (adAgent.getInitStatus() != 2) {
            if (adAgent.checkNecessaryPermission()) {
                adAgent.loadInit(activity, new BaseAgentWrapper.InitListener() {
                    @Override
                    public void onInitSuccess() {
                        loadAdSource(activity, adAgent, adSourceParam);
                    }

                    @Override
                    public void onInitFail() {
                        JniAdManager.onAdSourceLoadFail(adAgent.getAdAgentName());
                    }
                });
            } else {
                mCheckPermissionNum = 0;
                mWaitLoadAdSource.put(adAgent, adSourceParam);
                checkPermission();
            }
        } else {
            loadAdSource(activity, adAgent, adSourceParam);
        }
    }

    /**
     * Each queued agent whose permissions are now granted leaves the queue, initializes against
     * the current game activity and loads its source on success. While any remain, pending posts
     * are cleared and one pass is posted 3000 ms later. Passes run at counts 0 to 20, so from 0
     * the 22nd call, about 63 s after the first, fails every remaining agent and empties the
     * queue.
     */
    public void checkPermission() {
        if (mCheckPermissionNum <= 20) {
            mCheckPermissionNum++;
            Iterator<Map.Entry<BaseAdAgent, AdSourceParamImpl>> it = mWaitLoadAdSource.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BaseAdAgent, AdSourceParamImpl> entry = it.next();
                final BaseAdAgent adAgent = entry.getKey();
                final AdSourceParamImpl adSourceParam = entry.getValue();
                if (adAgent.checkNecessaryPermission()) {
                    it.remove();
                    Activity activity = SdkManager.getInstance().getGameActivity();
                    if (activity != null) {
                        adAgent.loadInit(activity, new BaseAgentWrapper.InitListener() {
                            @Override
                            public void onInitSuccess() {
                                loadAdSource(activity, adAgent, adSourceParam);
                            }

                            @Override
                            public void onInitFail() {
                                JniAdManager.onAdSourceLoadFail(adAgent.getAdAgentName());
                            }
                        });
                    }
                }
            }
            if (mWaitLoadAdSource.size() > 0) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(()->checkPermission(), 3000);
            }
        } else {
            // Out of retries: each agent still waiting gets a load failure callback.
            for (BaseAdAgent adAgent : mWaitLoadAdSource.keySet()) {
                JniAdManager.onAdSourceLoadFail(adAgent.getAdAgentName());
            }
            mWaitLoadAdSource.clear();
        }
    }

    /**
     * Reports success without reloading when source load status is 2 and the stored parameters
     * match; otherwise the agent loads the source and the listener relays the outcome to
     * JniAdManager, passing only the agent name, not the AdError.
     */
    public void loadAdSource(Activity activity, final BaseAdAgent adAgent, final AdSourceParamImpl adSourceParam) {
        if (adAgent.getAdSourceLoadStatus() == 2
            && adSourceParam.isEqual(adAgent.getAdSourceParam())) {
            JniAdManager.onAdSouceLoadSuccess(adAgent.getAdAgentName());
            return;
        }

        AdSourceLoadListener adSourceLoadListener = new AdSourceLoadListener() {
            @Override
            public void onLoadSuccess() {
                JniAdManager.onAdSouceLoadSuccess(adAgent.getAdAgentName());
            }

            @Override
            public void onLoadFail(AdError adError) {
                JniAdManager.onAdSourceLoadFail(adAgent.getAdAgentName());
            }
        };
        adAgent.loadAdSource(activity, adSourceParam, adSourceLoadListener);
    }

    /**
     * Only the first agent whose name matches decides the outcome: it needs source load status 2,
     * the type picks the factory method, and the created item loads itself. Every failure path,
     * including an agent name that matches nothing, reports error code 3001 to JniAdManager with a
     * message.
     */
    public void loadAd(final Activity activity, final AdParamImpl adParam) {
        synchronized (this) {
            ThreadUtil.runOnUiThread(()->{
                AdItem adItem = null;
                String adAgentName = adParam.getAdAgentName();
                String adType = adParam.getAdType();
                for (BaseAgent agent: mAgentList) {
                    BaseAdAgent adAgent = (BaseAdAgent) agent;
                    if (adAgent.getAdAgentName().equalsIgnoreCase(adAgentName)) {
                        if (adAgent.getAdSourceLoadStatus() == 2) {
                            // Comparisons ignore case, so an adType of "Banner" still selects
                            // createBannerAd.
                            if (AdDef.AdType_Splash.equalsIgnoreCase(adType)) {
                                adItem = adAgent.createSplashAd(adParam);
                            } else if (AdDef.AdType_Banner.equalsIgnoreCase(adType)) {
                                adItem = adAgent.createBannerAd(adParam);
                            } else if (AdDef.AdType_Interstitial.equalsIgnoreCase(adType)) {
                                adItem = adAgent.createInterstitialAd(adParam);
                            } else if (AdDef.AdType_Video.equalsIgnoreCase(adType)) {
                                adItem = adAgent.createVideoAd(adParam);
                            } else {
                                AdError adError = new AdError(3001, "广告类型错误");
                                JniAdManager.onLoadFail(adParam, adError);
                                return;
                            }

                            if (null != adItem) {
                                adItem.loadAd(activity);
                            } else {
                                AdError adError = new AdError(3001, "创建广告失败");
                                JniAdManager.onLoadFail(adParam, adError);
                            }
                        } else {
                            AdError adError = new AdError(3001, "广告Sdk未初始化成功");
                            JniAdManager.onLoadFail(adParam, adError);
                        }
                        // Stops at the matching agent whatever the outcome, so the no-match report
                        // below runs only when no name matched.
                        return;
                    }
                }
                AdError adError = new AdError(3001, "无匹配广告Sdk");
                JniAdManager.onLoadFail(adParam, adError);
            });
        }
    }

    /**
     * Unlike loadAd this runs on the calling thread, checks init status rather than source load
     * status, and does not stop at the first match: every matching agent with init status 2
     * creates and loads native data for count ads. A null item, or no match, reports nothing.
     */
    public void loadNativeAdData(final Activity activity, final NativeAdParamImpl nativeAdParam, final int count) {
        synchronized (this) {
            String adAgentName = nativeAdParam.getAdAgentName();
            for (BaseAgent agent : mAgentList) {
                BaseAdAgent adAgent = (BaseAdAgent) agent;
                if (adAgent.getInitStatus() == 2
                        && adAgent.getAdAgentName().equalsIgnoreCase(adAgentName)) {
                    BaseNativeAdItem nativeAdItem = adAgent.createNativeAdData(nativeAdParam, count);
                    if (nativeAdItem != null) {
                        nativeAdItem.load(activity);
                    }
                }
            }
        }
    }

    /**
     * Display is delegated to the item on the UI thread; closeAd likewise calls destroyAd on it.
     */
    public void showAd(final Activity activity, final AdItem adItem) {
        synchronized (this) {
            ThreadUtil.runOnUiThread(() -> adItem.showAd(activity));
        }
    }

    public void closeAd(final Activity activity, final AdItem adItem) {
        synchronized (this) {
            ThreadUtil.runOnUiThread(() -> adItem.destroyAd());
        }
    }

    /**
     * Removes and returns the parameter with the given id, so each id can be fetched once; a
     * repeat or unknown id gives null. Returning right after the remove keeps the loop's iterator
     * from advancing past the change.
     */
    public SplashAdParam fetchSplashAdParam(int id) {
        synchronized (mSplashAdParamList) {
            for (SplashAdParam splashAdParam : mSplashAdParamList) {
                if (splashAdParam.getId() == id) {
                    mSplashAdParamList.remove(splashAdParam);
                    return splashAdParam;
                }
            }
        }
        return null;
    }

    /**
     * Registers the callback under a fresh id before starting the splash activity, so that
     * activity can fetch it with the "id" extra; "orientation" is 0 for portrait and 1 otherwise.
     */
    public void showSplash(Context context, SplashCallback splashCallback) {
        SplashAdParam splashAdParam = new SplashAdParam(splashCallback);
        synchronized (mSplashAdParamList) {
            mSplashAdParamList.add(splashAdParam);
            Intent intent = new Intent(context, AM.getSplashAdActivityClass());
            intent.putExtra("id", splashAdParam.getId());
            intent.putExtra("orientation", AppUtils.isScreenPortrait(context) ? 0 : 1);
            context.startActivity(intent);
        }
    }

    /**
     * Returns null off the UI thread. On it, the activity's existing overlay is reused; the first
     * call adds a FrameLayout filling the window over the activity's content, so all ads for that
     * activity share one container.
     */
    public FrameLayout getAdContainer(@NonNull Activity activity) {
        if (ThreadUtil.isUiThread()) {
            // keys are weak references, so match on the referenced activity
            FrameLayout adContainer = null;
            for (Map.Entry<WeakReference<Activity>, FrameLayout> entry : mAdContainerMap.entrySet()) {
                if (entry.getKey().get() == activity) {
                    adContainer = entry.getValue();
                    break;
                }
            }
            if (adContainer == null) {
                adContainer = new FrameLayout(activity);
                activity.addContentView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mAdContainerMap.put(new WeakReference<>(activity), adContainer);
            }
            return adContainer;
        }
        return null;
    }

    /**
     * Drops the entry of the destroyed activity and, in the same pass, any entry whose activity
     * has already been collected.
     */
    @Override
    public void activityOnDestroy(Activity activity) {
        super.activityOnDestroy(activity);
        Iterator<Map.Entry<WeakReference<Activity>, FrameLayout>> it = mAdContainerMap.entrySet().iterator();
        while (it.hasNext()) {
            Activity ref = it.next().getKey().get();
            if (ref == null || ref == activity) {
                it.remove();
            }
        }
    }

    /**
     * Every agent hears the back press even after one handled it; the result is true once any
     * agent returned true, and later answers cannot change it.
     */
    public boolean onBackPressed(Activity activity) {
        boolean handled = false;
        for (BaseAgent agent : mAgentList) {
            BaseAdAgent adAgent = (BaseAdAgent) agent;
            if (handled) {
                adAgent.onBackPressed(activity);
            } else {
                handled = adAgent.onBackPressed(activity);
            }
        }
        return handled;
    }

    /**
     * Stored as given; null makes resetGameFocus do nothing.
     */
    public void setOnResetGameFocus(Runnable runnable) {
        mOnResetGameFocusRunnable = runnable;
    }

    /**
     * The runnable is read when the posted task runs, so a newer setOnResetGameFocus call made
     * before then takes effect.
     */
    public void resetGameFocus() {
        ThreadUtil.runOnUiThread(()->{
            if (mOnResetGameFocusRunnable != null) {
                mOnResetGameFocusRunnable.run();
            }
        });
    }
}
