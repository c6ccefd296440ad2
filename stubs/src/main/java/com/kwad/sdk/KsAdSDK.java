// Stand-in for the Kuaishou ad SDK (com.kwad): the SDK entry. init keeps the app and its config;
// the ad manager answers the requests of the app id it was inited with.
package com.kwad.sdk;

import android.content.Context;

import com.kwad.sdk.export.i.IAdRequestManager;

public class KsAdSDK {

    private static IAdRequestManager sAdManager;

    public static void init(Context context, SdkConfig config) {
        sAdManager = new AdRequests(context.getApplicationContext(), config);
    }

    public static IAdRequestManager getAdManager() {
        return sAdManager;
    }
}
