// Stand-in for the Kuaishou ad SDK (com.kwad): an image of a native ad.
package com.kwad.sdk.nativead;

public interface KsImage {

    boolean isValid();

    String getImageUrl();
}
