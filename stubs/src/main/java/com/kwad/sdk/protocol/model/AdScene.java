// Stand-in for the Kuaishou ad SDK (com.kwad): an ad request, the placement (posId) and how many ads.
package com.kwad.sdk.protocol.model;

public class AdScene {

    public final long posId;

    public int adNum = 1;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
