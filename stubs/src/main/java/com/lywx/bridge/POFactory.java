// Stand-in for the host shell's bridge interface: the entry object the host gets from the SDK.
package com.lywx.bridge;

import android.content.res.Resources;

public interface POFactory {
    void setResource(Resources resources, String defPackage);

    IApplicationLoader getApplicationLoader();

    IActivityLoader getActivityLoader();
}
