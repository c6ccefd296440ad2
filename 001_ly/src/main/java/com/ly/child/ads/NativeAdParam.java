/*
 * Parameters for native ad data: agent name, app id, key and placement id.
 */
package com.ly.child.ads;

public interface NativeAdParam {
    String getAdAgentName();

    String getAppId();

    String getAppKey();

    String getAdPlacementId();
}
