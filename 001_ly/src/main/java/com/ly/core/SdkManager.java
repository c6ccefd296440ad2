/*
 * Connects the Android app and activity lifecycle to the native layer and gives the game access to
 * platform services: exit confirmation, market jumps, mini-app opening, APK download and install,
 * vibration, clipboard and agreement pages. applicationAttachBaseContext loads the native library
 * in the main process and sets mIsNativeInit, which update() checks before calling native code.
 * activityOnCreate keeps the current activity through a weak reference, and only on its first call
 * does it start native first-activity setup and a delayed update check. Asynchronous flows such as
 * exit, market jump, anti-addiction lookup and download store their callback or id in a field,
 * then report later, mostly through work posted to the UI thread by ThreadUtil.
 */
package com.ly.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.ly.child.BaseAccountAgent;
import com.ly.core.market.MarketManager;
import com.ly.core.miniapp.MiniApp;
import com.ly.core.nativ.JniSdkManager;
import com.ly.core.share.ShareManager;
import com.ly.core.ui.AppInfoDialog;
import com.ly.core.ui.UserAgreementActivity;
import com.ly.core.utils.AppUtils;
import com.ly.core.utils.DownloadManagerUtil;
import com.ly.core.utils.LocalStorageUtil;
import com.ly.core.utils.Rect;
import com.ly.core.utils.SafeInsetsUtils;
import com.ly.core.utils.SysConfig;
import com.ly.core.utils.ThreadUtil;
import com.ly.core.utils.ToastUtil;
import com.lywx.framework.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class SdkManager {

    /**
     * Created and initialized on the first getInstance call; the null check and assignment are not
     * synchronized.
     */
    static SdkManager mInstance = null;

    /**
     * init runs before the instance is returned, so ThreadUtil's handler is ready for every later
     * method that posts work.
     */
    public static SdkManager getInstance() {
        if( mInstance == null ) {
            mInstance = new SdkManager();
            mInstance.init();
        }
        return mInstance;
    }

    /**
     * Set only after the native library is loaded in applicationAttachBaseContext, so in other
     * processes update() never reaches native code.
     */
    boolean mIsNativeInit = false;
    private SdkManager(){}
    public void init() {
        ThreadUtil.init();
    }
    public void update() {
        if( mIsNativeInit ) {
            JniSdkManager.nativeUpdate();
        }
    }
    public ClassLoader getClassLoader() {
        return getClass().getClassLoader();
    }

    /**
     * A weak reference, so the singleton does not keep a destroyed activity alive; getActivity and
     * getGameActivity return null once it is cleared or collected.
     */
    static WeakReference<Activity> mActivity = null;
    static Application mApplication = null;

    public Application getApplication() {
        return mApplication;
    }
    /**
     * Only the main process loads the "lygame" library and calls nativeInit, while every process
     * still initializes AppUtils and LocalStorageUtil. mApplication is set first so
     * getApplicationContext works from here on.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        mApplication = application;

        if( AppUtils.isMainProcess() ) {
            System.loadLibrary("lygame");
            JniSdkManager.nativeInit(0);
            mIsNativeInit = true;
        }
        AppUtils.init(base);
        LocalStorageUtil.init(application);
    }
    public void applicationOnCreate(Application application) {
        mApplication = application;
    }

    /**
     * Throws NullPointerException if called before applicationAttachBaseContext or
     * applicationOnCreate has set mApplication.
     */
    public Context getApplicationContext() {
        return mApplication.getApplicationContext();
    }

    public Activity getActivity() {
        if( mActivity != null ) {
            return mActivity.get();
        }
        return null;
    }

    public Activity getGameActivity() {
        if( mActivity != null ) {
            return mActivity.get();
        }
        return null;
    }

    /**
     * Guards the one-time first-activity setup; later activities, such as one recreated after a
     * configuration change, only replace the weak reference.
     */
    boolean mIsActivityInited = false;
    public void activityOnCreate(Activity activity) {
        mActivity = new WeakReference<>( activity );

        if( !mIsActivityInited ) {
            mIsActivityInited = true;
            JniSdkManager.nativeFirstActivityInit();
            // The update check gets the activity captured by this call, not whichever activity is
            // current 3000 ms later.
            ThreadUtil.getHandler().postDelayed(() -> {
                // 延迟3秒再检测更新
                doAppUpdate(activity);
            }, 3000);
        }
    }
    public void activityOnDestroy(Activity activity) {
        // The argument is not compared with the stored activity, so the reference is dropped
        // whichever activity is destroyed.
        mActivity = null;
    }

    public void onBecameForeground() {
        JniSdkManager.nativeOnBecameForeground();
        // Coming back to the foreground is how a pending market jump is completed; see
        // onJumpReturn.
        onJumpReturn();
    }

    public void onBecameBackground() {
        JniSdkManager.nativeOnBecameBackground();
    }

    public boolean checkAppInstalled( String packageName ) {
        Context context = getApplicationContext();
        try {
            // An absent package makes getPackageInfo throw, and the catch maps that to false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception ignored ) {
        }
        return false;
    }

    public void showToast( String text ) {
        // Posted to the UI thread, so callers on any thread, native ones included, can show a
        // toast.
        ThreadUtil.runOnUiThread(() ->{
            ToastUtil.show( text );
        });
    }

    /**
     * Having this runnable set is the only thing isMoreGame checks.
     */
    Runnable mOpenMoreGameExecute = null;
    public void setOpenMoreGame( Runnable execute ) {
        mOpenMoreGameExecute = execute;
    }
    public boolean isMoreGame() {
        if( mOpenMoreGameExecute != null ) {
            return true;
        }
        return false;
    }
    public void openMoreGame() {
        ThreadUtil.runOnUiThread( () ->{
            // Null is checked inside the posted task, so a runnable cleared before the UI thread
            // runs is skipped.
            if( mOpenMoreGameExecute != null ) {
                mOpenMoreGameExecute.run();
            }
        });
    }

    /**
     * Each callback field holds only the latest request's callback; a new request replaces the
     * earlier one.
     */
    Runnable mOpenExitGameExecute = null;
    ExitGameCallback mExitGameCallback = null;
    JumpMarketCallback mJumpMarketCallback = null;
    GetAntiAddictionInfoCallback mGetAntiAddictionInfoCallback = null;

    public void setOpenExitGame( Runnable execute ) {
        mOpenExitGameExecute = execute;
    }
    /**
     * Uses the same priority as openExitGame: market exit interface, then the custom runnable,
     * then config useDefaultExitGame == 1. It returns false when only the direct-exit fallback is
     * left.
     */
    public boolean isExitGame() {
        if( MarketManager.getInstance().hasExitAppInterface() ) {
            return true;
        } else if( mOpenExitGameExecute != null ) {
            return true;
        } else if( SysConfig.getPropertyInt("useDefaultExitGame", 0) == 1 ) {
            return true;
        }
        return false;
    }
    public void openExitGame(Activity activity, final ExitGameCallback callback ) {
        // Stored before posting, so onConfirmExitGame can report to it whether it is reached from
        // the market interface, the runnable or the default dialog. With no handler at all, the
        // game exits at once as if the user confirmed.
        mExitGameCallback = callback;

        ThreadUtil.runOnUiThread( () ->{
            if( MarketManager.getInstance().hasExitAppInterface() ) {
                MarketManager.getInstance().openExitInterface( activity );
            } else if( mOpenExitGameExecute != null ) {
                mOpenExitGameExecute.run();
            } else if( SysConfig.getPropertyInt("useDefaultExitGame", 0) == 1 ) {
                openDefaultExitGame(activity);
            } else {
                onConfirmExitGame( true );
            }
        });
    }

    /**
     * The agent reports later through onGetAntiAddictionInfoSuccess or onGetAntiAddictionInfoFail,
     * which deliver to the stored callback on the UI thread. Without an account agent, failure
     * code 0 is reported at once on the calling thread.
     */
    public void doGetAntiAddictionInfo(Activity activity, GetAntiAddictionInfoCallback callback ) {
        mGetAntiAddictionInfoCallback = callback;
        BaseAccountAgent accountAgent = MarketManager.getInstance().getMarketAccountAgent();
        if( accountAgent != null ) {
            accountAgent.doGetAntiAddictionInfo( activity );
        } else {
            mGetAntiAddictionInfoCallback.onFailure(0);
        }
    }
    public void onGetAntiAddictionInfoSuccess( String realName, int age ) {
        ThreadUtil.runOnUiThread( () ->{
            if( mGetAntiAddictionInfoCallback != null ) {
                mGetAntiAddictionInfoCallback.onSuccess(realName, age);
            }
        });
    }
    public void onGetAntiAddictionInfoFail( int resultCode ) {
        ThreadUtil.runOnUiThread( () ->{
            if( mGetAntiAddictionInfoCallback != null ) {
                mGetAntiAddictionInfoCallback.onFailure( resultCode );
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. Each button dismisses it
     * and passes its choice to onConfirmExitGame.
     */
    public void openDefaultExitGame(Activity activity) {
        ThreadUtil.runOnUiThread( () ->{
            new AlertDialog.Builder( activity )
                    .setTitle( R.string.ly_exit_tips )
                    .setMessage( R.string.ly_exit_game )
                    .setPositiveButton( R.string.ly_exit_yes, (dialog, which) -> {
                        dialog.dismiss();
                        onConfirmExitGame(true);
                    })
                    .setNegativeButton( R.string.ly_exit_no, (dialog, which) -> {
                        dialog.dismiss();
                        onConfirmExitGame(false);
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        });
    }

    public void onConfirmExitGame( boolean isConfirmExit ) {
        // The callback hears both choices before any shutdown is scheduled.
        if( mExitGameCallback != null ) {
            mExitGameCallback.onExitGame( isConfirmExit );
        }
        if( isConfirmExit ) {
            // finish and killProcess run 500 ms later on the ThreadUtil handler. If the weak
            // activity reference is gone by then, neither runs.
            ThreadUtil.getHandler().postDelayed(() -> {
                Activity activity = getGameActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            }, 500);
        }
    }

    /**
     * Builds one "Label : value" line per field, separated by CRLF, on the calling thread. It is
     * copied into finalAppInfo because the lambda can capture only an effectively final variable.
     */
    public void showAppInfo(Activity activity) {
        String appInfo = "";
        appInfo += "AppId : " + SysConfig.getAppid();
        appInfo += "\r\n";
        appInfo += "ProjectId : " + SysConfig.getProjectId();
        appInfo += "\r\n";
        appInfo += "ChannelId : " + SysConfig.getChannelId();
        appInfo += "\r\n";
        appInfo += "DeviceId : " + SysConfig.getDeviceId();
        appInfo += "\r\n";
        appInfo += "WifiMac : " + SysConfig.getWifiMac();
        appInfo += "\r\n";
        appInfo += "Imei : " + SysConfig.getImei();
        appInfo += "\r\n";
        appInfo += "Imsi : " + SysConfig.getImsi();
        appInfo += "\r\n";
        appInfo += "Model : " + SysConfig.getModel();
        appInfo += "\r\n";
        appInfo += "OSVersion : " + SysConfig.getOSVersion();
        appInfo += "\r\n";
        appInfo += "PackageName : " + SysConfig.getPackageName();
        appInfo += "\r\n";
        appInfo += "AppName : " + SysConfig.getAppName();
        appInfo += "\r\n";
        appInfo += "VersionName : " + SysConfig.getVersionName();
        appInfo += "\r\n";
        appInfo += "VersionCode : " + SysConfig.getVersionCode();
        appInfo += "\r\n";
        appInfo += "mm_id : " + SysConfig.getMmid();
        appInfo += "\r\n";
        String finalAppInfo = appInfo;
        ThreadUtil.runOnUiThread( () ->{
            AppInfoDialog dialog = new AppInfoDialog(activity, finalAppInfo);
            dialog.show();
        });
    }

    /**
     * jumpType 0 accepts either target, trying the app store first and then the game center; 1
     * checks only the app store, 2 only the game center, and any other value gives false. For
     * example, jumpType 0 with no app store returns checkJumpToGameCenter().
     */
    public boolean checkJumpMarket( int jumpType ) {
        if( jumpType == 0 ) {
            if (MarketManager.getInstance().checkJumpToAppStore()) {
                return true;
            }
            return MarketManager.getInstance().checkJumpToGameCenter();
        } else if( jumpType == 1 ) {
            return MarketManager.getInstance().checkJumpToAppStore();
        } else if( jumpType == 2 ) {
            return MarketManager.getInstance().checkJumpToGameCenter();
        }
        return false;
    }

    /**
     * Set only when a jump actually launched; cleared by the delayed task in onJumpReturn.
     */
    boolean mIsJumpingMarket = false;
    public boolean isJumpingMarket() {
        return mIsJumpingMarket;
    }
    /**
     * Only types 1 and 2 jump. For 0 or any other value, isJump stays false and the method returns
     * false, but the callback is still stored.
     */
    public boolean jumpMarket( Activity activity, JumpMarketCallback callback, int jumpType, String pkgName, boolean isGray ) {
        mJumpMarketCallback = callback;
        boolean isJump = false;
        if( jumpType == 1 ) {
            isJump = MarketManager.getInstance().jumpToAppStore(activity, pkgName, isGray);
        } else if( jumpType == 2 ) {
            isJump = MarketManager.getInstance().jumpToGameCenter(activity, pkgName, isGray);
        }
        if( isJump ) {
            mIsJumpingMarket = true;
        }
        return isJump;
    }

    /**
     * Does nothing unless a jump is pending. Otherwise, 100 ms later it clears the flag and
     * notifies the callback.
     */
    public void onJumpReturn() {
        if( !mIsJumpingMarket ) {
            return;
        }
        ThreadUtil.getHandler().postDelayed(() -> {
            // Checked again inside the task, so two foreground events within 100 ms deliver
            // onJumpReturn only once.
            if( !mIsJumpingMarket ) {
                return;
            }
            mIsJumpingMarket = false;
            if( mJumpMarketCallback != null ) {
                mJumpMarketCallback.onJumpReturn();
            }
        }, 100);
    }

    /**
     * Type 0 is always available through MiniApp; type 1 depends on the "WeChatShare" share
     * channel; other types give false.
     */
    public boolean isOpenMiniApp(int type) {
        if( type == 0 ) {
            return true;
        } else if( type == 1 ) {
            return ShareManager.getInstance().isOpenMiniApp( "WeChatShare" );
        }
        return false;
    }
    /**
     * For type 1, the result reaches native code asynchronously through nativeOnOpenMiniAppReturn.
     * The return value here is whatever ShareManager.openMiniApp reports.
     */
    public boolean openMiniApp(Activity activity, int type, String path) {
        if( type == 0 ) {
            MiniApp.getInstance().openMiniApp(activity, path);
            return true;
        } else if( type == 1 ) {
            return ShareManager.getInstance().openMiniApp(activity, "WeChatShare", path, "", (isSuccess) -> {
                JniSdkManager.nativeOnOpenMiniAppReturn(isSuccess);
            } );
        }
        return false;
    }

    public boolean openWhShare(Activity activity, int type, String title, String content, String pic, String dsp, String url) {
        return false;
    }

    public boolean openSysWebBrowser(Activity activity, String url) {
        // A null or empty url returns false without building an intent.
        if( TextUtils.isEmpty( url ) ) {
            return false;
        }
        try {
            Intent action = new Intent();
            action.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            action.setData(uri);
            activity.startActivity(action);
            return true;
        } catch ( Exception e ) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 0 means idle, -1 means accepted but not yet enqueued, and any other value is the id returned
     * by DownloadManagerUtil.download. Only one download runs at a time.
     */
    private long mDownloadId = 0;
    /**
     * Returns false while another download is active. Otherwise it returns true at once, before
     * the UI thread has enqueued anything.
     */
    public boolean downApp(Activity activity, String appName, String desc, String packageName, String url, boolean showDownloadDialog, boolean autoInstall) {
        if( mDownloadId != 0 ) {
            return false;
        }
        mDownloadId = -1;	// busy until the UI thread has enqueued the download
        ThreadUtil.runOnUiThread( () ->{
            ProgressDialog progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
            DownloadManagerUtil dm = new DownloadManagerUtil( activity, new DownloadManagerUtil.Callback(){
                @Override
                public void onDownloadFinish(boolean isSuccess) {
                    // Finishing always passes progress 100, so the dialog closes and mDownloadId
                    // resets whether or not the download succeeded. Install happens only when both
                    // autoInstall and isSuccess are true.
                    updateDownProgressDialog(activity, progressDialog, 100, packageName, mDownloadId, autoInstall && isSuccess );
                }

                @Override
                public void onDownloadChange(long id, int progress) {
                    // mDownloadId is read when the callback fires, not when it is registered.
                    updateDownProgressDialog(activity, progressDialog, progress, packageName, mDownloadId, autoInstall );
                }
            } );
            // The progress dialog is set up only after this call, so its cancel button holds the
            // real download id.
            mDownloadId = dm.download( appName, desc, packageName, url );
            if( showDownloadDialog ) {
                showDownProgressDialog(activity, progressDialog, mDownloadId, dm );
            } else {
                // Already on the UI thread, so this post just queues the toast behind the current
                // task.
                ThreadUtil.runOnUiThread( () ->{
                    ToastUtil.show("正在下载" + appName );
                });
            }
        });
        return true;
    }

    private void showDownProgressDialog(Activity activity, ProgressDialog progressDialog, final long id, DownloadManagerUtil dm )
    {
    	ThreadUtil.runOnUiThread( () ->{
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        progressDialog.setMessage("正在下载...");
	        progressDialog.setCancelable(false);
	        // Cancel stops the download whose id was captured when the dialog was set up. Because
	        // setCancelable(false) is set, back and outside taps do not close the dialog.
	        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dm.stopDownload( id );
				}
	        });
	        progressDialog.show();
        });
    }
    /**
     * Progress 100 is the finish signal: it resets mDownloadId to 0 so downApp can run again,
     * installs if asked, and dismisses the dialog. Other values only move the bar.
     */
    final void updateDownProgressDialog(Activity activity, ProgressDialog progressDialog, final int progress, String packageName, final long downloadId, boolean autoInstall )
    {
    	ThreadUtil.runOnUiThread( () ->{
	        // For package "com.example.game", the path is getApkDownPath(activity) followed by
	        // "com.example.game.apk". installApk receives this path but finds the file through the
	        // download id instead.
	        String downloadPath = DownloadManagerUtil.getApkDownPath(activity) + packageName + ".apk";
	        if( progress == 100 ) {
	            mDownloadId = 0;	// reset downloadId
                if( autoInstall ) {
                    installApk(activity, downloadId, downloadPath);
                }
	            progressDialog.dismiss();
	        } else {
	            progressDialog.setProgress( progress );
	        }
        });
    }

    /**
     * Resolves the file through DownloadManager's URI for the id, and logs an error when that URI
     * is null.
     */
    private void installApk(Context context, long downloadApkId, String apkPath) {
        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri downloadFileUri = dManager.getUriForDownloadedFile(downloadApkId);
        if (downloadFileUri != null) {
            Log.e("DownloadManager", downloadFileUri.toString());
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI.
            // FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity context.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        } else {
            Log.e("DownloadManager", "download error");
        }
    }

    /**
     * Loads AppUpdateUtil by name and invokes its static doUpdate(Activity) through reflection.
     * Any failure, including the class being absent, is swallowed, so the update check is
     * optional.
     */
    public void doAppUpdate( Activity activity ) {
        ClassLoader loader = getClassLoader();
        try {
            Class<?> clazz = loader.loadClass("com.lygame.framework.utils.AppUpdateUtil");
            Method method = clazz.getMethod( "doUpdate", Activity.class );
            method.invoke(null, activity);
        } catch ( Exception ignored ) {
        }
    }

    public Rect getSafeInsets( Activity activity ) {
        return SafeInsetsUtils.getSafeInsets( activity );
    }

    /**
     * Fetched once from the system service and reused by every vibration method.
     */
    private Vibrator mVibrator;
    public Vibrator initVibrator(Context context ) {
        if( mVibrator == null ) {
            mVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return mVibrator;
    }
    /**
     * Each vibration method calls initVibrator first, so mVibrator is populated before use.
     */
    public boolean hasVibrator(Context context) {
        initVibrator( context );
        return mVibrator.hasVibrator();
    }
    public void vibrate(Context context, int milliseconds, int amplitude) {
        initVibrator( context );

        // On API 26 and later, amplitude is honoured through VibrationEffect; it must be 1–255 or
        // DEFAULT_AMPLITUDE, or createOneShot throws. Older versions ignore amplitude.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVibrator.vibrate( VibrationEffect.createOneShot( milliseconds, amplitude ) );
        } else {
            mVibrator.vibrate(milliseconds);
        }
    }
    public void cancelVibrate(Context context) {
        initVibrator( context );
        mVibrator.cancel();
    }

    /**
     * Tries the clipboard on the calling thread first; if that throws, it retries on the UI
     * thread. It returns true either way, even if the retry fails later.
     */
    public boolean copyToClipboard(final Context context, final String text) {
        try {
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            cm.setPrimaryClip(clipData);
            return true;
        } catch ( Exception e ) {
        }
        // retry on the UI thread
        ThreadUtil.runOnUiThread( () -> {
            try {
                ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", text);
                cm.setPrimaryClip(clipData);
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        });
        return true;
    }

    /**
     * Type 1 opens the user agreement and type 2 the privacy policy; any other type does nothing.
     */
    public void openUI( Context context, int type ) {
        ThreadUtil.runOnUiThread( () -> {
            switch( type ) {
                case 1: // 用户协议
                    UserAgreementActivity.openUserAgreement( context );
                    break;
                case 2:	// 隐私政策
                    UserAgreementActivity.openPrivacyPolicy( context );
                    break;
            }
        });
    }

    /**
     * Implemented by the caller of doGetAntiAddictionInfo, and called on the UI thread when the
     * account agent reports back.
     */
    public interface GetAntiAddictionInfoCallback {
        void onSuccess( String realname, int age );
        void onFailure( int errorCode );
    }
    public interface ExitGameCallback {
        void onExitGame( boolean isExit );
    }
    public interface JumpMarketCallback {
        void onJumpReturn();
    }


}
