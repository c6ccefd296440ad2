/*
 * Exercises the SdkManager jobs reached through JniSdkManager once the game has started: the exit
 * dialog, anti-addiction lookup, app info, market and mini-app jumps, the browser, APK download
 * and install, vibration, clipboard, agreement pages, toasts and a few queries. Many jobs post
 * their UI work to the main looper, so those tests run Game.idle() or Game.idleFor() before
 * checking dialogs, intents or what NativeGame heard. Started activities are read one at a time
 * from the StartActivity's shadow, so a null afterwards proves nothing else was started. Native
 * settings are placed in NativeGame.properties() before the call that reads them.
 */
package com.ly.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.webkit.WebView;
import android.widget.TextView;

import com.ly.core.nativ.JniSdkManager;
import com.ly.core.ui.StartActivity;
import com.ly.core.ui.UserAgreementActivity;
import com.lywx.framework.R;
import com.lywx.nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** The SdkManager jobs, called through JniSdkManager after the start. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the next intent the activity started, or null when none remain; each call uses one
     * intent up, so repeated calls do not see the same intent twice.
     */
    private static Intent nextStarted(StartActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void exitGameWithDefaultDialog() {
        StartActivity activity = Game.start().get();
        // With useDefaultExitGame set to "1", isExitGame answers true and openExitGame shows the
        // built-in dialog.
        NativeGame.properties().put("useDefaultExitGame", "1");
        assertTrue(JniSdkManager.isExitGame());
        // Opens the dialog twice, confirming once and declining once. Each click should close the
        // dialog and tell native whether to exit, with true only for the positive button.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            JniSdkManager.openExitGame();
            Game.idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.ly_exit_tips), shadowOf(dialog).getTitle().toString());
            assertEquals(activity.getString(R.string.ly_exit_game), shadowOf(dialog).getMessage().toString());
            assertEquals(activity.getString(R.string.ly_exit_yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            assertEquals(activity.getString(R.string.ly_exit_no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            dialog.getButton(button).performClick();
            Game.idle();
            assertFalse(dialog.isShowing());
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, NativeGame.last("nativeOnExitGame").args[0]);
        }
    }

    @Test
    public void exitGameWithoutDialogIsConfirmedAtOnce() {
        StartActivity activity = Game.start().get();
        // With the property absent, no dialog is shown and the exit is confirmed to native
        // straight away.
        NativeGame.properties().remove("useDefaultExitGame");
        assertFalse(JniSdkManager.isExitGame());
        JniSdkManager.openExitGame();
        Game.idle();
        assertEquals(true, NativeGame.last("nativeOnExitGame").args[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // The activity is checked as finishing only after 500 ms of looper time, not at the moment
        // of confirmation.
        Game.idleFor(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void antiAddictionFailsWithoutMarketAccount() {
        Game.start();
        JniSdkManager.doGetAntiAddictionInfo();
        Game.idle();
        // With no market account agent, the result is expected to be 0, an empty string and -1.
        assertTrue(NativeGame.heard("nativeGetAntiAddictionInfoResult", 0, "", -1));
    }

    @Test
    public void showAppInfo() {
        Game.start();
        // appid and channelId come from the native properties; the rest of the message comes from
        // the test application's package, label and version, and from Build.MODEL.
        NativeGame.properties().put("appid", "10086");
        NativeGame.properties().put("channelId", "ch7");
        JniSdkManager.showAppInfo();
        Game.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String text = shadowOf(dialog).getMessage().toString();
        assertTrue(text, text.contains("AppId : 10086") && text.contains("ChannelId : ch7"));
        assertTrue(text, text.contains("PackageName : com.lywx.framework") && text.contains("AppName : LY Game"));
        assertTrue(text, text.contains("Model : " + Build.MODEL) && text.contains("VersionName : 1.0"));
    }

    @Test
    public void marketJumpsAnswerFalseWithoutMarketAgent() {
        Game.start();
        // Jump types 0 to 2 are all expected to be unsupported, and both jumps below fail
        // whichever value the last flag has.
        for (int type = 0; type <= 2; type++) {
            assertFalse(JniSdkManager.checkJumpMarket(type));
        }
        assertFalse(JniSdkManager.jumpMarket(1, "com.example.game", false));
        assertFalse(JniSdkManager.jumpMarket(2, "com.example.game", true));
    }

    @Test
    public void openMiniApp() {
        StartActivity activity = Game.start().get();
        // Type 0 opens the URL as a VIEW intent, while type 1 is reported as unsupported and
        // starts nothing.
        assertTrue(JniSdkManager.isOpenMiniApp(0));
        assertTrue(JniSdkManager.openMiniApp(0, "https://mini.example.com/app?id=3"));
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://mini.example.com/app?id=3", intent.getDataString());
        assertFalse(JniSdkManager.isOpenMiniApp(1));
        assertFalse(JniSdkManager.openMiniApp(1, "pages/index"));
        assertNull(nextStarted(activity));
    }

    @Test
    public void openSysWebBrowser() {
        StartActivity activity = Game.start().get();
        assertTrue(JniSdkManager.openSysWebBrowser("https://www.example.com/"));
        assertEquals("https://www.example.com/", nextStarted(activity).getDataString());
        // An empty URL is refused without starting anything.
        assertFalse(JniSdkManager.openSysWebBrowser(""));
        assertNull(nextStarted(activity));
    }

    @Test
    public void downApp() {
        Game.start();
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // a device's download ids start at 1, the shadow's at 0 (which SdkManager reads as "none running")
        manager.enqueue(new DownloadManager.Request(android.net.Uri.parse("https://dl.example.com/first.apk")));
        // The first download is accepted and queued as the shadow's second request, at index 1. It
        // is saved under a name ending in the package name plus .apk, and a progress dialog is
        // shown.
        assertTrue(JniSdkManager.downApp("market", "https://dl.example.com/game.apk", "0123abcd", "com.example.game", true, true));
        Game.idle();
        ShadowDownloadManager dm = shadowOf(manager);
        assertEquals(2, dm.getRequestCount());
        DownloadManager.Request request = dm.getRequest(1);
        assertEquals("https://dl.example.com/game.apk", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/com.example.game.apk"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While that download runs, a second one is refused and adds no request.
        assertFalse(JniSdkManager.downApp("market", "https://dl.example.com/other.apk", "", "com.example.other", false, true));
        assertEquals(2, dm.getRequestCount());
        // Marking the request successful and letting 500 ms of looper time pass is expected to
        // close the progress dialog and start an install intent on the downloaded file's URI.
        // After that a new download is accepted again.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Game.idleFor(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(manager.getUriForDownloadedFile(1), install.getData());
        assertTrue(JniSdkManager.downApp("market", "https://dl.example.com/other.apk", "", "com.example.other", false, true));
    }

    @Test
    public void vibrate() {
        Game.start();
        ShadowVibrator v = shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(JniSdkManager.hasVibrator());
        // Only the duration reaches the checks: the shadow must report 300 ms, and the second
        // argument is not asserted.
        JniSdkManager.vibrate(300, 128);
        assertTrue(v.isVibrating());
        assertEquals(300, v.getMilliseconds());
        JniSdkManager.cancelVibrate();
        assertTrue(v.isCancelled());
    }

    @Test
    public void copyToClipboard() {
        Game.start();
        assertTrue(JniSdkManager.copyToClipboard("invite-42"));
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openUserAgreementAndPrivacyPolicy() {
        StartActivity activity = Game.start().get();
        // The expected title and URL of each page, indexed by type - 1 because the types run from
        // 1 to 2.
        String[][] pages = {
                {"用户服务协议", "https://www.vendor.example/agree/user_agreement.html"},
                {"隐私保护政策", "https://oss.vendor.example/privacy/policy.html"}};
        for (int type = 1; type <= 2; type++) {
            JniSdkManager.openUI(type);
            Game.idle();
            Intent intent = nextStarted(activity);
            assertEquals(UserAgreementActivity.class.getName(), intent.getComponent().getClassName());
            // The page is built from the started intent alone, so that intent must carry what
            // UserAgreementActivity needs to set its title and load its WebView.
            UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
            assertEquals(pages[type - 1][0], ((TextView) page.findViewById(R.id.ly_useragreement_title)).getText().toString());
            WebView webView = page.findViewById(R.id.ly_useragreement_webview);
            assertEquals(pages[type - 1][1], shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void smallJobs() {
        StartActivity activity = Game.start().get();
        assertNull(JniSdkManager.getSafeInsets()); // no display cutout
        // The test app's own package must count as installed, and a made-up package must not.
        assertTrue(JniSdkManager.checkAppInstalled(app().getPackageName()));
        assertFalse(JniSdkManager.checkAppInstalled("com.example.not.installed"));
        // The writable path is expected to be the app's internal files directory.
        assertEquals(app().getFilesDir().getAbsolutePath(), JniSdkManager.getWritablePath());
        JniSdkManager.showToast("hello");
        Game.idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreGameAndRemoveSplashScreen() {
        Game.start();
        // Before an action is set, isMoreGame is false and the first openMoreGame has nothing to
        // run. The counters are registered after that call, so only the calls made afterwards are
        // counted.
        assertFalse(JniSdkManager.isMoreGame());
        JniSdkManager.openMoreGame();
        int[] runs = new int[2];
        SdkManager.getInstance().setOpenMoreGame(() -> runs[0]++);
        ActivityLoader.setRemoveSplashScreenAction(() -> runs[1]++);
        assertTrue(JniSdkManager.isMoreGame());
        JniSdkManager.openMoreGame();
        JniSdkManager.removeSplashScreen();
        // Both actions run through the main looper, and each is expected exactly once.
        Game.idle();
        assertEquals(1, runs[0]);
        assertEquals(1, runs[1]);
    }
}
