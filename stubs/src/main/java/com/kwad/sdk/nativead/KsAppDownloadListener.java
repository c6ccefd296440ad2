// Stand-in for the Kuaishou ad SDK (com.kwad): hears the state of a native ad's app download.
package com.kwad.sdk.nativead;

public interface KsAppDownloadListener {

    void onIdle();

    void onProgressUpdate(int percent);

    void onDownloadFinished();

    void onInstalled();
}
