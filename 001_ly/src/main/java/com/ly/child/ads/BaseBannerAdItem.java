/*
 * Base for banner ads that owns one wrapper FrameLayout inside the activity's ad container.
 * Subclasses pass their SDK view to showBannerAdView and call removeBannerAdView to take it down.
 */
package com.ly.child.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ly.child.PluginUtil;

/**
 * Banner广告基类
 */
public abstract class BaseBannerAdItem extends AdItem {

    private FrameLayout mBannerContainer;

    public BaseBannerAdItem(AdParam adParam) {
        super(adParam);
    }

    /**
     * 把Banner视图放到广告层底部居中
     */
    protected void showBannerAdView(Activity activity, View view) {
        // Removing first keeps at most one wrapper, so a second show replaces the old banner
        // instead of stacking a new one.
        removeBannerAdView();
        FrameLayout container = PluginUtil.getAdContainer(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT with bottom and horizontal-center gravity pins the banner to the bottom
        // middle of the container.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mBannerContainer = new FrameLayout(activity);
        container.addView(mBannerContainer, params);
        mBannerContainer.addView(view);
    }

    /**
     * 移除Banner视图
     */
    protected void removeBannerAdView() {
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
            // The parent is checked for null because the wrapper may no longer be attached.
            ViewGroup parent = (ViewGroup) mBannerContainer.getParent();
            if (parent != null) {
                parent.removeView(mBannerContainer);
            }
            mBannerContainer = null;
        }
    }
}
