// Stand-in for Glide (image loading): the entry of the load chains that the SDK uses.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
