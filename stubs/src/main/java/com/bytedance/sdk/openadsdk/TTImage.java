// Stand-in for the Pangle ad SDK's image of a native ad: its URL.
package com.bytedance.sdk.openadsdk;

public class TTImage {

    private final String mUrl;

    TTImage(String url) {
        mUrl = url;
    }

    public boolean isValid() {
        return mUrl != null && !mUrl.isEmpty();
    }

    public String getImageUrl() {
        return mUrl;
    }
}
