/*
 * Adapts the bridge interface IApplicationLoader to the static ApplicationLoader, passing each
 * application callback and its arguments straight through with no state and no checks.
 */
package com.ly.core.bridge;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ly.core.ApplicationLoader;
import com.lywx.bridge.IApplicationLoader;

public class ApplicationLoaderImpl implements IApplicationLoader {

    @Override
    public void attachBaseContext(Application application, Context base) {
        ApplicationLoader.attachBaseContext(application, base);
    }

    @Override
    public void onCreate(Application application) {
        ApplicationLoader.onCreate(application);
    }

    @Override
    public void onLowMemory(Application application) {
        ApplicationLoader.onLowMemory(application);
    }

    @Override
    public void onTrimMemory(Application application, int level) {
        // level is the Android trim level, passed through unchanged.
        ApplicationLoader.onTrimMemory(application, level);
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        ApplicationLoader.onConfigurationChanged(application, newConfig);
    }
}
