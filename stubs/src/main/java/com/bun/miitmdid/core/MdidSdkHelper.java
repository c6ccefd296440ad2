// Stand-in for the MSA device-identifier SDK: this device offers no identifier service, so every
// request is answered "not supported" with no supplier.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {

    public static final int RESULT_NOT_SUPPORTED = -1;

    public static int InitSdk(Context context, boolean isSetDebug, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return RESULT_NOT_SUPPORTED;
    }
}
