/*
 * Checks the native and feed ad forms, whose materials the plug-in lays out in its own R layouts
 * instead of taking a finished view. Each test loads and opens an ad and finds it by the title
 * StandInAd gives the first ad, "AD <code id> #1". It then clicks, skips or closes through the
 * layout's controls, found by R id. For feed ads the placement picks the layout: StandInAd reads
 * the code id's second-to-last digit as the image mode.
 */
package com.ly.plugins.aa;

import static com.lywx.nativegame.NativeGame.heard;
import static com.ly.plugins.aa.TouTiao.click;
import static com.ly.plugins.aa.TouTiao.dialog;
import static com.ly.plugins.aa.TouTiao.find;
import static com.ly.plugins.aa.TouTiao.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ly.child.PluginUtil;
import com.ly.core.nativ.JniAdManager;
import com.ly.core.ui.SpAActivity;
import com.ly.core.ui.StartActivity;
import com.ly.plugins.Game;
import com.ly.plugins.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The TouTiao native and feed ads, drawn in the plug-in's own layouts from the ad's materials. */
@RunWith(RobolectricTestRunner.class)
public class TouTiaoNativeAdsTest {

    private StartActivity mActivity;

    @Before
    public void start() {
        mActivity = TouTiao.start();
    }

    @Test
    public void nativeSplashShowsItsMaterialsUntilSkipped() {
        load(1, "TouTiaoNative", "splash", "9101");
        Game.openAd(1);
        SpAActivity splash = TouTiao.splash(mActivity);
        assertTrue(heard("nativeAdParamOnShowSuccess", 1));
        find(splash.getRootView(), "AD 9101 #1");
        ImageView poster = splash.findViewById(R.id._tt_native_splash_img_poster);
        // A drawable on the poster shows that the placeholder image named in the materials was
        // loaded into it.
        assertNotNull(poster.getDrawable());
        click(splash.getRootView().getChildAt(0));
        assertTrue(heard("nativeAdParamOnClicked", 1));
        click(splash.findViewById(R.id._tt_native_splash_skip_view));
        // The test idles 5000 ms, past the 3000 ms play time, and requires exactly one closed
        // report, so the skip and the timer must not both close the ad.
        Game.idleFor(5000);
        assertEquals(1, Game.times("nativeAdParamOnClosed", 1));
    }

    @Test
    public void nativeInterstitialShowsInTheInterstitialDialogUntilTheGameClosesIt() {
        load(2, "TouTiaoNative", "interstitial", "9102");
        Game.openAd(2);
        // The close button's parent is the ad's clickable area; the test finds the title and
        // clicks there, not on the button.
        Button close = dialog().findViewById(R.id._tt_native_interstitial_close);
        assertTrue(heard("nativeAdParamOnShowSuccess", 2));
        find((View) close.getParent(), "AD 9102 #1");
        click((View) close.getParent());
        assertTrue(heard("nativeAdParamOnClicked", 2));
        // Here the game, not a control, closes the ad; idle runs the posted work before the
        // checks.
        JniAdManager.closeAd(2);
        Game.idle();
        assertTrue(heard("nativeAdParamOnClosed", 2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nativeBannerShowsAtTheBottomUntilClosed() {
        load(3, "TouTiaoNative", "banner", "9103");
        Game.openAd(3);
        FrameLayout container = PluginUtil.getAdContainer(mActivity);
        assertTrue(heard("nativeAdParamOnShowSuccess", 3));
        Button close = container.findViewById(R.id._tt_native_banner_close);
        find(container, "AD 9103 #1");
        click((View) close.getParent());
        assertTrue(heard("nativeAdParamOnClicked", 3));
        // On the native banner the close button closes at once, with no dislike menu, and empties
        // the container.
        click(close);
        assertTrue(heard("nativeAdParamOnClosed", 3));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedAdShowsInTheLayoutOfEachImageMode() {
        // small, large, group, video and vertical feed ads
        String[] placements = {"9123", "9133", "9143", "9153", "9163"};
        // Second-to-last digits 2 to 6 give image modes 2 small, 3 large, 4 group of three, 5
        // video and 16 vertical; each ad gets its own id, 10 to 14.
        for (int i = 0; i < placements.length; i++) {
            int id = 10 + i;
            load(id, "TouTiaoFeed", "interstitial", placements[i]);
            Game.openAd(id);
            View title = find(dialog(), "AD " + placements[i] + " #1");
            assertEquals(1, Game.times("nativeAdParamOnShowSuccess", id));
            click((View) title.getParent());
            assertTrue(heard("nativeAdParamOnClicked", id));
            // The same dislike id is looked up in every mode's layout.
            click(dialog().findViewById(R.id._tt_listitem_ad_small_pic_dislike));
            assertTrue(heard("nativeAdParamOnClosed", id));
        }
    }

    @Test
    public void feedAdOfAnImageModeWithoutLayoutFailsItsLoad() {
        Game.loadAd(21, "TouTiaoFeed", "interstitial", TouTiao.APP_ID, "", "9173"); // vertical video
        // Digit 7 in 9173 maps to image mode 15, which has no layout here, so the load must fail
        // with 3001.
        TouTiao.await("nativeAdParamOnLoadFail", 21, 3001);
    }

    @Test
    public void verticalAppFeedAdShowsItsDownloadOnItsButton() {
        // 9164 is image mode 16 (digit 6) with interaction type 4, an app download, so its buttons
        // track the download.
        load(20, "TouTiaoFeed", "interstitial", "9164");
        Game.openAd(20);
        assertTrue(heard("nativeAdParamOnShowSuccess", 20));
        Button creative = dialog().findViewById(R.id._tt_listitem_ad_large_video_creative);
        Button stop = dialog().findViewById(R.id._tt_listitem_ad_large_pic_download_btn_layout_stop);
        click(creative);
        // The click starts the download with 0 of APP_BYTES done, shown as 0%.
        assertEquals("0%", creative.getText().toString());
        click(stop);
        assertEquals("下载暂停", stop.getText().toString());
        // The second stop turns the download back on. StandInAd posts its finish DOWNLOAD_MILLIS
        // (1000 ms) later, and that puts the install label on the creative button.
        click(stop);
        Game.idleFor(1000);
        assertEquals("点击安装", creative.getText().toString());
    }
}
