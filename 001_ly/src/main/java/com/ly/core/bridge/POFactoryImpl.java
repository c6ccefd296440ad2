/*
 * Builds one shared factory the first time getInstance is called and hands out the single
 * application loader and activity loader that init creates for it. setResource passes the same
 * Resources object and default package name to two resource helpers, ResUtil and ResourcesUtil, so
 * both resolve resources against the same package.
 */
package com.ly.core.bridge;

import android.content.res.Resources;

import com.ly.child.ResourcesUtil;
import com.ly.core.utils.ResUtil;
import com.lywx.bridge.IActivityLoader;
import com.lywx.bridge.IApplicationLoader;
import com.lywx.bridge.POFactory;

public class POFactoryImpl implements POFactory {

    private static POFactoryImpl mInstance;
    ApplicationLoaderImpl mApplicationLoaderImpl;
    ActivityLoaderImpl mActivityLoaderImpl;

    /**
     * Sets the loader fields through init before returning the instance, so callers of getInstance
     * never see null loaders. The first-call check has no locking.
     */
    public static POFactoryImpl getInstance() {
        if (mInstance == null) {
            mInstance = new POFactoryImpl();
            mInstance.init();
        }
        return mInstance;
    }

    private void init() {
        mApplicationLoaderImpl = new ApplicationLoaderImpl();
        mActivityLoaderImpl = new ActivityLoaderImpl();
    }

    @Override
    public void setResource(Resources resources, String defPackage) {
        ResUtil.setResource(resources, defPackage);
        ResourcesUtil.setResource(resources, defPackage);
    }

    @Override
    public IApplicationLoader getApplicationLoader() {
        return mApplicationLoaderImpl;
    }

    @Override
    public IActivityLoader getActivityLoader() {
        return mActivityLoaderImpl;
    }
}
