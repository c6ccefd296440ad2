// Stand-in for the host shell's bridge interface: the Application callbacks the host forwards to the SDK.
package com.lywx.bridge;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationLoader {
    void attachBaseContext(Application application, Context base);

    void onCreate(Application application);

    void onLowMemory(Application application);

    void onTrimMemory(Application application, int level);

    void onConfigurationChanged(Application application, Configuration newConfig);
}
