// Stand-in for Glide's RequestManager: starts a request for a Bitmap.
package com.bumptech.glide;

import android.graphics.Bitmap;

public class RequestManager {

    public RequestBuilder asBitmap() {
        return new RequestBuilder(null);
    }

    public RequestBuilder load(Bitmap bitmap) {
        return new RequestBuilder(bitmap);
    }
}
