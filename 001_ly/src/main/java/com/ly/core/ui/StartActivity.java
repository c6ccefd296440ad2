/*
 * The launcher activity of the game. It forwards each of its lifecycle callbacks to the activity
 * loader of POFactoryImpl, as the host shell does with its own activity.
 */
package com.ly.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ly.core.bridge.POFactoryImpl;
import com.lywx.bridge.IActivityLoader;

public class StartActivity extends Activity {

    /**
     * Looks the loader up on every callback instead of caching it, so each event goes to whatever
     * loader POFactoryImpl holds at that moment.
     */
    private IActivityLoader getLoader() {
        return POFactoryImpl.getInstance().getActivityLoader();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In every override except onBackPressed, super runs before the loader, so the loader acts
        // after the platform's own handling of the same event.
        super.onCreate(savedInstanceState);
        getLoader().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getLoader().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getLoader().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLoader().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getLoader().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getLoader().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLoader().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getLoader().onNewIntent(this, intent);
    }

    /**
     * Only forwarded: the game decides whether back leaves it (its exit flow finishes the activity).
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never finishes the activity by
        // itself.
        getLoader().onBackPressed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getLoader().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the manifest lets the activity handle;
        // other changes recreate it through onDestroy and onCreate instead.
        getLoader().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getLoader().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The loader gets the same outState after the platform has written its view state, so
        // anything it adds to the bundle is saved alongside.
        getLoader().onSaveInstanceState(this, outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getLoader().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results arrive only for permission requests made from this activity, carrying the
        // request code the requester chose.
        getLoader().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
