// Stand-in for the host shell's Application: it loads the SDK's POFactoryImpl by name and forwards
// the Application callbacks to its application loader.
package com.lywx.shell;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.lywx.bridge.POFactory;

public class ShellApplication extends Application {

    private POFactory mFactory;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            mFactory = (POFactory) Class.forName("com.ly.core.bridge.POFactoryImpl")
                    .getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load POFactoryImpl", e);
        }
        mFactory.setResource(getResources(), getPackageName());
        mFactory.getApplicationLoader().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mFactory.getApplicationLoader().onCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mFactory.getApplicationLoader().onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        mFactory.getApplicationLoader().onTrimMemory(this, level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mFactory.getApplicationLoader().onConfigurationChanged(this, newConfig);
    }
}
