/*
 * Connects the KsAdSDK to BaseAdAgent for reward video and owns the SDK setup that the other Ks
 * agents reuse. initSdk sets up the SDK once for each new app id and stores the resulting
 * IAdRequestManager in a public field. It returns false only for a null or empty id, and
 * loadAdSource maps that result to success or error 1001. Reward video items are built with the
 * stored manager, so they receive null until initSdk has run with a non-empty id.
 */
package com.ly.plugins.aa;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.plugins.aa.ksads.RewardVideoAdItem;
import com.ly.utils.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class KsAdsAgent extends BaseAdAgent {

    public static final String TAG = "KsAdsTag";

    private static KsAdsAgent mInstance;

    public static final String AGENTNAME = "KsAd";

    /**
     * Creates the instance on the first call and returns the same one afterwards; the Ks agents
     * reach initSdk through this shared object.
     */
    public static KsAdsAgent getInstance()
    {
        if(mInstance== null)
        {
            mInstance = new KsAdsAgent();
        }
        return mInstance;
    }

    /**
     * 代理商加载
     * @param activity
     */
    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        // Passes an empty app name, whereas the Ks agents that delegate here pass the source's app
        // key as the name.
        if(initSdk(activity, param.getAppId(), ""))
        {
            onAdSourceLoadSuccess();
        }
        else{
            onAdSourceLoadFail(new AdError(1001));
        }
    }

    /**
     * 代理商初始化
     * @param activity
     */
    @Override
    public void init(Activity activity) {
        // Reports success without SDK work; setup waits for loadAdSource, where the app id is
        // available.
        onInitSuccess();
    }

    @Override
    public List<String> getOptionalPermissionList() {
        // Builds a new list on every call, in the order phone state, fine location, coarse
        // location.
        List<String> list = new ArrayList<String>()
        {
            {   add(Manifest.permission.READ_PHONE_STATE);
                add(Manifest.permission.ACCESS_FINE_LOCATION);
                add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        };
        return  list;
    }

    /**
     * The id the SDK was last set up with; the Ks agents that delegate here share it because they
     * call initSdk on this one instance.
     */
    private String mCurrentInitedSdkAppid;

    /**
     * Set from KsAdSDK.getAdManager() right after each init; the delegating Ks agents copy this
     * reference after their initSdk call.
     */
    public IAdRequestManager mAdRequestManager;

    @Override
    protected boolean initSdk(Activity activity, String sdkAppid, String sdkAppName) {
        // A repeat of the same id returns true without setting up the SDK again, so whichever Ks
        // agent loads first fixes the app name used for that id.
        if(!TextUtils.isEmpty(mCurrentInitedSdkAppid) && mCurrentInitedSdkAppid.equals(sdkAppid)) {
            return true;
        }
        else if(!TextUtils.isEmpty(sdkAppid) && !sdkAppid.equals(mCurrentInitedSdkAppid))
        {
            // Exceptions from KsAdSDK.init are not caught here, so a throw leaves the cached id
            // and manager unchanged and propagates out of loadAdSource.
            KsAdSDK.init(activity, new SdkConfig.Builder()
                    .appId(sdkAppid)
                    .appName(sdkAppName)
                    .showNotification(true) // 是否展示下载通知栏
                    .debug(AppInfoUtil.isDebug()) // 是否开启sdk调试日志
                    .build());
            mAdRequestManager =  KsAdSDK.getAdManager();
            // Recorded only after init and getAdManager return, so a call that throws is attempted
            // again on the next load.
            mCurrentInitedSdkAppid = sdkAppid;
            return true;
        }
        else {
            // Reached only for a null or empty id.
            return false;
        }
    }

    @Override
    public BaseVideoAdItem createVideoAd(AdParam param) {
        // Passes whatever manager the latest initSdk with a new id stored, or null if none has run
        // yet.
        return new RewardVideoAdItem(param, mAdRequestManager);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }

}
