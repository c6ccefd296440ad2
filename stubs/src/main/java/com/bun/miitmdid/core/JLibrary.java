// Stand-in for the MSA device-identifier SDK: its library entry.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    // the real library readies its native part here; this stand-in has none to ready
    public static void InitEntry(Context context) {
    }
}
