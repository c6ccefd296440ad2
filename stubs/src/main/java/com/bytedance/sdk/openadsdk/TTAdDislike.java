// Stand-in for the Pangle ad SDK's "not interested" menu of an ad: the callback of the reason chosen.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
