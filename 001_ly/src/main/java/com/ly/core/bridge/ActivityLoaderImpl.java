/*
 * Adapts the bridge interface IActivityLoader to the static ActivityLoader, passing each Activity
 * callback and its arguments through unchanged. It holds no state of its own, so any instance
 * works the same. Code that knows only the interface can reach ActivityLoader's static methods
 * through it.
 */
package com.ly.core.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ly.core.ActivityLoader;
import com.lywx.bridge.IActivityLoader;

public class ActivityLoaderImpl implements IActivityLoader {

    /**
     * No method checks its arguments, so a null activity reaches ActivityLoader unchanged.
     */
    @Override
    public void onCreate(Activity activity) {
        ActivityLoader.onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        ActivityLoader.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        ActivityLoader.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        ActivityLoader.onDestroy(activity);
    }

    @Override
    public void onStart(Activity activity) {
        ActivityLoader.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        ActivityLoader.onRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        ActivityLoader.onStop(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        ActivityLoader.onNewIntent(activity, intent);
    }

    /**
     * This method returns void, so no handled flag comes back through this adapter.
     */
    @Override
    public void onBackPressed(Activity activity) {
        ActivityLoader.onBackPressed(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityLoader.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration config) {
        ActivityLoader.onConfigurationChanged(activity, config);
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        ActivityLoader.onRestoreInstanceState(activity, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        ActivityLoader.onSaveInstanceState(activity, bundle);
    }

    /**
     * Window focus and permission results have no matching hooks in BaseAgentWrapper, but they
     * still go to ActivityLoader.
     */
    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        ActivityLoader.onWindowFocusChanged(activity, hasFocus);
    }

    /**
     * Android returns the request code used when asking, such as
     * ActivityRequestCode.REQUEST_PERMISSIONS_CODE, with matching arrays of permissions and grant
     * results.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ActivityLoader.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
